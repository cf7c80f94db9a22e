/*
 * Stores, loads and deletes pojos in SQLite tables through a BaseSqliteDBHelper. Reflection turns
 * each pojo's valid fields into columns, and rows are turned back into pojos the same way. A
 * pojo's status picks the write: 1000 means insert, 1001 means update by _id, and save and update
 * hand off to each other on those values. Row counts per table are kept in a static map that all
 * instances share. Each write adjusts a count only when one is already cached; otherwise the next
 * getCount runs a COUNT query. Most methods log exceptions and return 0 or null instead of
 * throwing.
 */
package com.alibaba.m1688.comm.storage.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.m1688.comm.log.OwLog;
import com.alibaba.m1688.comm.storage.BaseStorageOpt;
import com.alibaba.m1688.comm.storage.BaseStoragePojo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class SqliteDBStorage extends BaseStorageOpt {
    private BaseSqliteDBHelper db = null;
    public final static String SQL_KEY_WROD_DISTINCT = "distinct";
    public final static String SQL_KEY_WROD_GROUP_BY = "groupBy";
    public final static String SQL_KEY_WROD_HAVING = "having";
    public final static String SQL_KEY_WROD_ORDER_BY = "orderBy";
    public final static String SQL_KEY_WROD_LIMIT = "limit";
    /**
     * Maps table name to cached row count. Being static, it is shared by every storage instance
     * and database that uses the same table name.
     */
    protected final static Map<String, Long> COUNT_MAP = new HashMap<String, Long>();

    public SqliteDBStorage(BaseSqliteDBHelper dbHelper) {
        db = dbHelper;
    }

    @Override
    public long savePojoData(BaseStoragePojo data) {
        long rtn = 0;
        checkTabbleExist((BaseSqlitePojo) data);
        SQLiteDatabase wdb = db.getWritableDatabase();
        // A status of 1000 leads to an insert, 1001 is routed to updatePojoData, and any other
        // value writes nothing and returns 0.
        if (data.getStatus() == 1000) {
            // The status is set to 1001 before the insert runs. It stays 1001 even if the insert
            // returns -1 or throws, so a later save on this pojo goes down the update path.
            data.setStatus(1001);
            try {
                List<Field> fields = data.getValidField();
                ContentValues value = new ContentValues();
                for (Field f : fields) {
                    // A null field is stored as SQL NULL.
                    Object v = data.getFieldValue(f);
                    value.put(f.getName(), v != null ? String.valueOf(v) : null);
                }
                String table = data.getStorageName();
                // insert returns the new row id or -1. The method itself returns 1 for a stored
                // row and 0 otherwise, not the row id.
                long size = wdb.insert(table, null, value);
                if (size > 0) {
                    rtn = 1;
                    Long count = COUNT_MAP.get(table);
                    // Only a count that is already cached is bumped. With no entry, the next
                    // getCount queries the table and includes this row.
                    if (count != null) {
                        setCount(table, count + 1);
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        } else if (data.getStatus() == 1001) {
            rtn = updatePojoData(data);
        }
        return rtn;
    }

    @Override
    public long delPojoData(long id, Class<? extends BaseStoragePojo> cls) {
        long rtn = 0;
        try {
            SQLiteDatabase wdb = db.getWritableDatabase();
            String table = cls.newInstance().getStorageName();
            rtn = wdb.delete(table, "_id=?",
                    new String[]{String.valueOf(id)});
            if (rtn > 0) {
                // getCount may run a COUNT query here if the table has no cached entry. The
                // decrement never goes below 0.
                long count = getCount(table);
                if (count > 0) {
                    count--;
                }
                setCount(table, count);
            }

        } catch (Exception e) {
            handleException(e);
        }
        return rtn;
    }

    @Override
    public long delPojoData(BaseStoragePojo data) {
        long rtn = 0;
        try {
            SQLiteDatabase wdb = db.getWritableDatabase();
            String table = data.getStorageName();
            // With status 1001 the row is deleted by _id, and that overload already adjusts the
            // count. The later count update is limited to status 1000 so the count is not lowered
            // twice.
            if (data.getStatus() == 1001) {
                rtn = delPojoData(data.getID(), data.getClass());
            } else if (data.getStatus() == 1000) {
                List<Field> fields = data.getValidField();
                StringBuilder where = new StringBuilder();
                String[] whereArg = new String[fields.size()];
                int i = 0;

                // Only non-null fields become conditions. For example, with a=1, b=null and c="x",
                // the clause is "a=? AND c=? AND " and the arguments are ["1","x"].
                for (Field f : fields) {
                    Object v = data.getFieldValue(f);
                    if (v != null) {
                        where.append(f.getName()).append("=? AND ");
                        whereArg[i] = String.valueOf(v);
                        i++;
                    }
                }
                String[] args = new String[i];
                for (int idx = 0; idx < i; idx++) {
                    args[idx] = whereArg[idx];
                }
                // Removing 4 characters cuts the trailing "AND ". For example, "a=? AND c=? AND "
                // becomes "a=? AND c=? ".
                if (where.length() > 1) {
                    where.setLength(where.length() - 4);
                }
                // If every field is null there is no condition, so nothing is deleted and 0 is
                // returned instead of emptying the table.
                if (i > 0) {
                    rtn = wdb.delete(table, where.toString(), args);
                }
            }
            if (rtn > 0 && data.getStatus() == 1000) {
                Long count = COUNT_MAP.get(table);
                if (count != null) {
                    // The cached count drops by the number of rows the delete reports and is held
                    // at 0 or above. For example, a cached count of 5 with 3 rows deleted becomes
                    // 2.
                    setCount(table, Math.max(0, count - rtn));
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return rtn;
    }

    @Override
    public long delPojoData(List<BasicNameValuePair> para,
                            Class<? extends BaseStoragePojo> cls) {
        long rtn = 0;
        try {
            String table = null;
            table = cls.newInstance().getStorageName();
            // Each pair becomes a name=? condition, and all of them are joined with AND. A null or
            // empty list falls through to clearAllPojoData, which drops and recreates the table.
            if (para != null && para.size() >= 1) {
                SQLiteDatabase wdb = db.getWritableDatabase();
                StringBuilder where = new StringBuilder();
                String[] whereArg = new String[para.size()];
                int i = 0;
                for (BasicNameValuePair p : para) {
                    where.append(p.getName()).append("=? AND ");
                    whereArg[i] = p.getValue();
                    i++;
                }
                if (where.length() > 1) {
                    where.setLength(where.length() - 4);
                }
                rtn = wdb.delete(table, where.toString(), whereArg);
            } else {
                // clearAllPojoData has already set the cached count to 0, so the adjustment below
                // keeps it at 0.
                rtn = clearAllPojoData(cls);
            }
            if (rtn > 0) {
                Long count = COUNT_MAP.get(table);
                if (count != null) {
                    setCount(table, Math.max(0, count - rtn));
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return rtn;
    }

    @Override
    public long clearAllPojoData(Class<? extends BaseStoragePojo> cls) {
        long rtn = 0;
        try {
            BaseStoragePojo pojo = cls.newInstance();
            // The returned number of removed rows is the count read before dropping, from the
            // cache or from a COUNT query. If any step throws, the method returns 0.
            rtn = getCount(pojo.getStorageName());
            SQLiteDatabase wdb = db.getWritableDatabase();
            // The table is dropped and rebuilt from the pojo's own CREATE TABLE statement. Any
            // indexes or data outside that statement are lost.
            final String sql = "DROP TABLE " + pojo.getStorageName() + ";";
            wdb.execSQL(sql);
            wdb.execSQL(((BaseSqlitePojo) pojo).getCreateTableSql());
            setCount(pojo.getStorageName(), 0l);
        } catch (Exception e) {
            rtn = 0;
            handleException(e);
        }
        return rtn;
    }

    @Override
    public long updatePojoData(BaseStoragePojo data) {
        long rtn = 0;
        try {
            checkTabbleExist((BaseSqlitePojo) data);
            if (data.getStatus() == 1001) {
                SQLiteDatabase wdb = db.getWritableDatabase();
                List<Field> fields = data.getValidField();
                ContentValues value = new ContentValues();
                for (Field f : fields) {
                    Object v = data.getFieldValue(f);
                    // Unlike savePojoData, which writes null fields as SQL NULL, an update skips
                    // null fields and leaves those columns unchanged.
                    if (v != null) {
                        value.put(f.getName(), String.valueOf(v));
                    }
                }
                // If every field is null there is nothing to set, so no update runs and 0 is
                // returned.
                if (value.size() > 0) {
                    rtn = wdb.update(data.getStorageName(), value,
                            "_id=?",
                            new String[]{String.valueOf(data.getID())});
                }
            } else if (data.getStatus() == 1000) {
                // This hands off to savePojoData, which inserts because the status is 1000.
                // savePojoData only calls back here for status 1001, so the two methods do not
                // loop.
                rtn = savePojoData(data);
            }
        } catch (Exception e) {
            handleException(e);
        }
        return rtn;
    }

    @Override
    public BaseStoragePojo getPojoData(long id,
                                       Class<? extends BaseStoragePojo> cls) {
        BaseStoragePojo rtn = null;
        Cursor c = null;
        try {
            BaseStoragePojo pojo = cls.newInstance();
            checkTabbleExist((BaseSqlitePojo) pojo);
            SQLiteDatabase rdb = db.getReadableDatabase();
            c = rdb.query(true, pojo.getStorageName(), null,
                    "_id=?",
                    new String[]{String.valueOf(id)}, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    rtn = cls.newInstance();
                    // The loaded pojo gets status 1001, so a later save on it updates the row by
                    // _id.
                    rtn.setStatus(1001);
                    parse2pojo(rtn, c);
                }
            }
        } catch (Exception e) {
            handleException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return rtn;
    }

    @Override
    public List<BaseStoragePojo> getPojoDataKV(Map<String, String> map,
                                               Class<? extends BaseStoragePojo> cls) {
        boolean distinct = false;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        // The five option keys are read and then removed from the caller's map, which is changed
        // in place. Whatever entries remain become equality conditions on columns.
        if (map != null) {
            String distinctValue = map
                    .get(SqliteDBStorage.SQL_KEY_WROD_DISTINCT);
            if (!TextUtils.isEmpty(distinctValue)) {
                // Boolean.valueOf is true only for "true" in any letter case. Any other non-empty
                // value gives false.
                distinct = Boolean.valueOf(distinctValue);
                map.remove(SqliteDBStorage.SQL_KEY_WROD_DISTINCT);
            }
            String groupByValue = map
                    .get(SqliteDBStorage.SQL_KEY_WROD_GROUP_BY);
            if (!TextUtils.isEmpty(groupByValue)) {
                groupBy = groupByValue;
                map.remove(SqliteDBStorage.SQL_KEY_WROD_GROUP_BY);
            }
            String havingValue = map.get(SqliteDBStorage.SQL_KEY_WROD_HAVING);
            if (!TextUtils.isEmpty(havingValue)) {
                having = havingValue;
                map.remove(SqliteDBStorage.SQL_KEY_WROD_HAVING);
            }
            String orderByValue = map
                    .get(SqliteDBStorage.SQL_KEY_WROD_ORDER_BY);
            if (!TextUtils.isEmpty(orderByValue)) {
                orderBy = orderByValue;
                map.remove(SqliteDBStorage.SQL_KEY_WROD_ORDER_BY);
            }
            String limitValue = map.get(SqliteDBStorage.SQL_KEY_WROD_LIMIT);
            if (!TextUtils.isEmpty(limitValue)) {
                limit = limitValue;
                map.remove(SqliteDBStorage.SQL_KEY_WROD_LIMIT);
            }
        }
        return getPojoDataKV(map, cls, distinct, groupBy, having, orderBy,
                limit);
    }

    public List<BaseStoragePojo> getPojoDataKV(Map<String, String> para,
                                               Class<? extends BaseStoragePojo> cls, boolean distinct,
                                               String groupBy, String having, String orderBy, String limit) {
        ArrayList<BaseStoragePojo> rtn = null;
        Cursor c = null;
        try {
            BaseStoragePojo pojo = cls.newInstance();
            checkTabbleExist((BaseSqlitePojo) pojo);
            SQLiteDatabase rdb = db.getReadableDatabase();
            // A null map runs a plain query on the whole table, and distinct, groupBy, having,
            // orderBy and limit are not applied.
            if (para == null) {
                c = rdb.query(pojo.getStorageName(), null, null, null, null,
                        null, null);
            } else {
                StringBuilder sel = new StringBuilder();
                String[] selArg = new String[para.size()];
                String selection = "";
                Set<String> keys = para.keySet();
                int i = 0;
                // Conditions follow the map's key order, and selArg is filled in that same order,
                // so each ? lines up with its value.
                for (String k : keys) {
                    sel.append(k).append("=? AND ");
                    selArg[i] = para.get(k);
                    i++;
                }
                // Cutting 5 characters removes the trailing " AND ". An empty map leaves the
                // selection as "", which still passes an empty argument array to the query.
                if (sel.length() > 5) {
                    selection = sel.substring(0, sel.length() - 5);
                }
                c = rdb.query(distinct, pojo.getStorageName(), null, selection,
                        selArg, groupBy, having, orderBy, limit);
            }

            // When no rows match, or the query throws, the result is null rather than an empty
            // list.
            if (c != null && c.getCount() > 0) {
                rtn = getPojoList(cls, c);
            }
        } catch (Exception e) {
            rtn = null;
            handleException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return rtn;
    }

    /**
     * The caller owns the returned cursor and must close it. The result is null if the query
     * throws.
     */
    public Cursor execQuery(boolean distinct, String table, String[] columns,
                            String selection, String[] selectionArgs, String groupBy,
                            String having, String orderBy, String limit) {
        Cursor c = null;
        try {
            SQLiteDatabase rdb = db.getReadableDatabase();
            c = rdb.query(distinct, table, columns, selection, selectionArgs, groupBy,
                    having, orderBy, limit);
        } catch (Exception e) {
            handleException(e);
        }
        return c;
    }

    public boolean execSql(String sql) {
        boolean rtn = false;
        try {
            SQLiteDatabase wdb = db.getReadableDatabase();
            wdb.execSQL(sql);
            rtn = true;
        } catch (Exception e) {
            OwLog.e("SqliteDBStorage", "sql:" + sql);
            handleException(e);
        }
        return rtn;
    }

    @Override
    public Long getCount(String table) {
        // A cached value is returned without checking the table. Only a missing entry triggers a
        // COUNT(_id) query, whose result is then cached.
        Long rtn = COUNT_MAP.get(table);
        if (rtn == null) {
            Cursor c = null;
            try {
                // If the query fails, 0 is returned and nothing is cached, so the next call
                // queries again.
                rtn = 0l;
                SQLiteDatabase rdb = db.getReadableDatabase();
                c = rdb.query(true, table,
                        new String[]{"COUNT(_id) AS c"}, null, null, null, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        rtn = c.getLong(0);
                        COUNT_MAP.put(table, rtn);
                    }
                }
            } catch (Exception e) {
                handleException(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return rtn;
    }

    public void setCount(String table, Long count) {
        COUNT_MAP.put(table, count);
    }

    public ArrayList<BaseStoragePojo> getPojoList(Class<? extends BaseStoragePojo> cls,
                                                  Cursor cursor) {
        ArrayList<BaseStoragePojo> rtn = null;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    rtn = new ArrayList<BaseStoragePojo>(cursor.getCount());
                    // moveToNext starts from the cursor's current position. A freshly returned
                    // cursor sits before the first row, so every row is read.
                    while (cursor.moveToNext()) {
                        BaseStoragePojo pojo = cls.newInstance();
                        pojo.setStatus(1001);
                        parse2pojo(pojo, cursor);
                        rtn.add(pojo);
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
        return rtn;
    }

    private void parse2pojo(BaseStoragePojo pojo, Cursor c) {
        List<Field> field = pojo.getValidField();
        //先设置主键
        int primaryIdx = c.getColumnIndex(pojo.getPrimaryKey());
        if(primaryIdx > -1) {
            switch (c.getType(primaryIdx)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    pojo.setFieldValue(pojo.getPrimaryField(), c.getLong(primaryIdx));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    pojo.setFieldValue(pojo.getPrimaryField(), c.getDouble(primaryIdx));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    pojo.setFieldValue(pojo.getPrimaryField(), c.getString(primaryIdx));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    pojo.setFieldValue(pojo.getPrimaryField(), c.getBlob(primaryIdx));
                    break;
                // A NULL column value matches no case, so the field keeps whatever value the new
                // pojo already had.
                default:
                    break;
            }
        }
        for (Field f : field) {
            int index = c.getColumnIndex(f.getName());
            // Each value is read with the getter for the column's stored SQLite type: INTEGER as
            // long, FLOAT as double, TEXT as String and BLOB as byte[].
            switch (c.getType(index)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    pojo.setFieldValue(f, c.getLong(index));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    pojo.setFieldValue(f, c.getDouble(index));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    pojo.setFieldValue(f, c.getString(index));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    pojo.setFieldValue(f, c.getBlob(index));
                    break;
                default:
                    break;
            }
        }
    }

    private void checkTabbleExist(BaseSqlitePojo pojo) {
        // The flag key joins the database name and the table name, for example "shop.db_Order". If
        // the flag is false or was never written, the create statement is run.
        if (!SqliteDBpref.getInstance(db.getContext()).isTableExsit(db.getDatabaseName() + "_"+ pojo.getStorageName())) {
            try {
                SQLiteDatabase wdb = db.getWritableDatabase();
                wdb.execSQL(pojo.getCreateTableSql());
            } catch (Exception e) {
                // Failure is only logged, so the calling read or write goes on and handles any
                // later error itself.
                OwLog.e("SqliteDBStorage", e);
            }
        }
    }
}
