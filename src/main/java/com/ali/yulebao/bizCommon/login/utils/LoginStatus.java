package com.ali.yulebao.bizCommon.login.utils;

/**
 * Process-wide login state shared between the login flow and the web pages that started it.
 */
public class LoginStatus {
    /**
     * URL of the page that asked for login, sent with login broadcasts so it can be reopened.
     */
    public static volatile String browserRefUrl = null;
}
