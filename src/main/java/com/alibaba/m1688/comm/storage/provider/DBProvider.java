/*
 * Exposes the database from BaseProviderDBHelper as a ContentProvider whose URIs each name one
 * table. A static UriMatcher maps a path to an integer code, and sUrlMapping maps that code back
 * to a table name; getTableName resolves a URI this way for query, insert, delete and update.
 * Unknown URIs and SQL exceptions do not throw: exceptions are printed, and each operation returns
 * null or 0 instead.
 */
package com.alibaba.m1688.comm.storage.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DBProvider extends ContentProvider {

    public static final String DB_PROVIDER_AUTHORITY = "org.coolin.z.comm.storage.db.provider.DBProvider";

    public static final String DB_PROVIDER = "content://" + DB_PROVIDER_AUTHORITY;

    private BaseProviderDBHelper mDbHelper;

    /**
     * Schema of the one table BaseProviderDBHelper creates itself; the static block registers the
     * same name so that it can be reached by URI.
     */
    public static final String createTabSql_1 = "Create table search_history (id integer primary key autoincrement,word text);";

    //UriMatcher
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static Map<Integer, String> sUrlMapping = new HashMap<>();
    /**
     * Next match code to hand out; codes start at 0, so search_history gets 0 and the next mapped
     * table gets 1.
     */
    private static int URI_COUNT = 0;

    static {
        addUriMapping("search_history");
    }

    public static boolean addUriMapping(String tbName) {
        if (!TextUtils.isEmpty(tbName)) {
            sUriMatcher.addURI(DBProvider.DB_PROVIDER_AUTHORITY, tbName, URI_COUNT);
            sUrlMapping.put(URI_COUNT, tbName);
            URI_COUNT ++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database lazily, so the schema is built on the first
        // get*Database call inside an operation, not here.
        mDbHelper = new BaseProviderDBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor c = null;

        String tableName = getTableName(uri);
        if (tableName != null) {
            try {
                c = db.query(tableName, null, selection, selectionArgs, null, null, sortOrder);
            } catch (Exception e) {
                handleException(e);
            }

        }

        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long rowId = -1;
        String tableName = getTableName(uri);
        if (tableName != null) {
            try {
                rowId = db.insert(tableName, null, values);
            } catch (Exception e) {
                handleException(e);
            }

        }

        Uri insertedUri = null;
        // rowId stays -1 when the URI maps to no table or the insert throws, and
        // SQLiteDatabase.insert itself returns -1 on failure; otherwise the id is appended, so row
        // 5 gives .../search_history/5.
        if (rowId != -1) {
            insertedUri = ContentUris.withAppendedId(uri, rowId);
        }
        return insertedUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int deletedNum = 0;

        String tableName = getTableName(uri);

        if (tableName != null) {
            try {
                deletedNum = db.delete(tableName, selection, selectionArgs);
            } catch (Exception e) {
                handleException(e);
            }

        }

        return deletedNum;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int updatedNum = 0;

        String tableName = getTableName(uri);

        if (tableName != null) {
            try {
                updatedNum = db.update(tableName, values, selection, selectionArgs);
            } catch (Exception e) {
                handleException(e);
            }

        }

        return updatedNum;
    }

    public BaseProviderDBHelper getmDbHelper() {
        return mDbHelper;
    }

    public String getTableName(Uri uri) {
        if (uri == null) {
            return null;
        } else {
            // An unmatched URI yields UriMatcher.NO_MATCH (-1), which has no entry in sUrlMapping,
            // so the result is null.
            Integer num = sUriMatcher.match(uri);
            String tName = sUrlMapping.get(num);
            return tName;
        }
    }

    public void handleException(Throwable e) {
        e.printStackTrace();
    }
}
