package com.ali.yulebao.bizCommon.login.utils;

/**
 * Login broadcasts sent through LocalBroadcastManager; the action string is the constant's name().
 */
public enum LoginAction {
    NOTIFY_LOGIN_FAILED
}
