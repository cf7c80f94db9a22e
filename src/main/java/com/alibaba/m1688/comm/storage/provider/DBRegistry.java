package com.alibaba.m1688.comm.storage.provider;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * use for registing the "TableDefinition implement class" of current app.
 */
public final class DBRegistry {

    /**
     * This is the same authority as DBProvider's. addUriMapping uses DBProvider's constant.
     */
    public static final String DB_PROVIDER_AUTHORITY = "org.coolin.z.comm.storage.db.provider.DBProvider";

    private static Map<String, TableDefinition> sTableReg = new HashMap<>();

    //UriMatcher
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static Map<Integer, String> sUrlMapping = new HashMap<>();

    private static synchronized void addUriMapping(String tbName, int urlCode) {
        sUriMatcher.addURI(DBProvider.DB_PROVIDER_AUTHORITY, tbName, urlCode);
        sUrlMapping.put(urlCode, tbName);
    }

    public static synchronized boolean registerTable(TableDefinition tableDefinition) {
        if (tableDefinition == null || TextUtils.isEmpty(tableDefinition.getTableName())) {
            return false;
        }

        boolean isNew = !sTableReg.containsKey(tableDefinition.getTableName());
        sTableReg.put(tableDefinition.getTableName(), tableDefinition);
        // The code is the map size after the put, so the first table gets 1 and the second 2.
        // Registering an existing name again keeps its code and only replaces the definition.
        // These codes are separate from DBProvider's, which start at 0.
        if (isNew) {
            addUriMapping(tableDefinition.getTableName(), sTableReg.size());
        }

        return true;
    }

    /**
     * Returns null, not an empty list, when nothing is registered. Order follows HashMap key
     * order, not registration order.
     */
    public static synchronized List<TableDefinition> getTableDefinitions() {
        if (sTableReg.size() == 0) {
            return null;
        } else {
            List<TableDefinition> retSet = new ArrayList<TableDefinition>();
            Set<String> keys = sTableReg.keySet();
            for (String key : keys) {
                TableDefinition td = sTableReg.get(key);
                if (td != null) {
                    retSet.add(td);
                }
            }

            return retSet;
        }
    }


    /**
     * Hands out the shared matcher itself, outside the lock.
     */
    public static UriMatcher getUrlMatcher() {
        return sUriMatcher;
    }

    /**
     * Returns null for a null URI or a path with no registered table.
     */
    public static synchronized TableDefinition getTableDefinition(Uri uri) {
        if (uri == null) {
            return null;
        } else {
            Integer num = sUriMatcher.match(uri);
            String tName = sUrlMapping.get(num);
            return sTableReg.get(tName);
        }
    }
}
