package com.alibaba.m1688.comm.storage;

import com.alibaba.m1688.comm.log.OwLog;

/**
 * Base of the storage helpers: a failure while storing or reading is logged, never thrown.
 */
public class BaseStorage {

    public void handleException(Exception e) {
        OwLog.e(e);
    }
}
