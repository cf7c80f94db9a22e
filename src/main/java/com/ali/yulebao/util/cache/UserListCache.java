/*
 * Holds the user id that subclasses such as MyZhongchouListCache use in their queries and deletes;
 * setUserId changes it for later loads and requests.
 */
package com.ali.yulebao.util.cache;

import java.util.ArrayList;

/**
 * 需要区分当前登陆用户，且缓存数据存放在ArrayList中的集合。
 */
public abstract class UserListCache<T> extends ArrayListCache<T> {

    protected String mUserId = null;

    public UserListCache(int dataBindedPage, IDataCacheListener<ArrayList<T>> listener) {
        super(dataBindedPage, listener);
    }

    public void setUserId(String uid) {
        this.mUserId = uid;
    }

    public String getUserId() {
        return this.mUserId;
    }

}
