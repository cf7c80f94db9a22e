/*
 * Stores a BaseStoragePojo in a named private SharedPreferences file as one string entry per valid
 * field, keyed by the pojo's primary key joined to the field name, and reads such pojos back from
 * a map of primary key values. savePojoData writes and commits each field in turn and bumps a
 * counter that getCount returns. The counter is static, so all instances share it, and it lives
 * only in memory.
 */
package com.alibaba.m1688.comm.storage.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.m1688.comm.storage.BaseStorageOpt;
import com.alibaba.m1688.comm.storage.BaseStoragePojo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SharedPreferencesStorage extends BaseStorageOpt {
    /**
     * Separator for several primary key values in one getPojoDataKV parameter; for example "a;b"
     * reads back two pojos.
     */
    public static String MUTI_PRIMARY_KEY_SPLITE_STR = ";";

    private SharedPreferences shared = null;
    private SharedPreferences.Editor edit = null;
    protected static Long countNum = 0L;

    public SharedPreferencesStorage(Context c, String prefName) {
        try {
            type = 1;
            shared = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            edit = shared.edit();
        } catch (Exception e) {
            handleException(e);
            return;
        }
    }

    @Override
    public long savePojoData(BaseStoragePojo data) {
        int num = 0;
        List<Field> fields = data.getValidField();
        String key = data.getPrimaryKey();

        // A pojo with primary key "u1" and a field called name writes the key "u1name", holding
        // String.valueOf of the field's value.
        for (Field f : fields) {
            String Sharedkey = key + f.getName();
            String SharedValue = String.valueOf(data.getFieldValue(f));

            // Each field is committed on its own. The method returns 1 if any commit succeeded and
            // 0 otherwise, including when there are no valid fields, and each success advances
            // countNum and sets the pojo's ID to it.
            if (edit.putString(Sharedkey, SharedValue).commit()) {
                num = 1;
                countNum++;
                data.setID(countNum);
                data.setID(getCount(null));
            }
        }

        return num;
    }

    @Override
    public long delPojoData(long id, Class<? extends BaseStoragePojo> cls) {
        return 0;
    }

    @Override
    public long delPojoData(BaseStoragePojo data) {
        return 0;
    }

    @Override
    public long delPojoData(List<BasicNameValuePair> keyIds, Class<? extends BaseStoragePojo> cls) {
        return 0;
    }

    @Override
    public long clearAllPojoData(Class<? extends BaseStoragePojo> cls) {
        return 0;
    }

    @Override
    public long updatePojoData(BaseStoragePojo data) {
        return 0;
    }

    @Override
    public BaseStoragePojo getPojoData(long id, Class<? extends BaseStoragePojo> cls) {
        return null;
    }

    @Override
    public List<BaseStoragePojo> getPojoDataKV(Map<String, String> paras, Class<? extends BaseStoragePojo> cls) {
        List<BaseStoragePojo> rtn = new ArrayList<BaseStoragePojo>();

        try {
            BaseStoragePojo pojo = cls.newInstance();
            pojo.setType(1);

            String prmKey = pojo.getPrimaryKey();
            List<Field> validFields = pojo.getValidField();

            // If paras has no entry for the primary key, split throws on null; the exception goes
            // to handleException and the list comes back empty.
            String prmVal = paras.get(prmKey);
            String[] prmVals = prmVal.split(MUTI_PRIMARY_KEY_SPLITE_STR);

            for (String val : prmVals) {
                for (Field f : validFields) {
                    String sharedKey = val + f.getName();
                    String sharedValue = shared.getString(sharedKey, null);

                    // Missing entries leave the field as the fresh instance set it; stored values
                    // are passed to setFieldValue as strings.
                    if (sharedValue != null) {
                        pojo.setFieldValue(f, sharedValue);
                    }
                }

                // one filled pojo per primary key value
                rtn.add(pojo);
                pojo = cls.newInstance();
                pojo.setType(1);
            }
        } catch (Exception e) {
            handleException(e);
        }

        return rtn;
    }

    @Override
    public Long getCount(String tableName) {
        return countNum;
    }
}
