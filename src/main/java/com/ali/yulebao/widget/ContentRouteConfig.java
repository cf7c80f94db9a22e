/*
 * Holds Fragment instances by string key; getFragmentCache exposes the live map for filling, and
 * getMFragment returns null for unknown keys.
 */
package com.ali.yulebao.widget;

import android.support.v4.app.Fragment;

import java.util.HashMap;

public class ContentRouteConfig {
    private HashMap<String, Fragment> fragmentHashMap = new HashMap<String, Fragment>();

    public HashMap<String, Fragment> getFragmentCache(){
        return fragmentHashMap;
    }

    public Fragment getMFragment(String key){
        return fragmentHashMap.get(key);
    }
}
