// Stand-in for the AliUser login SDK's history index keeper: takes the account (hid) last logged in; nothing reads it.
package com.ali.user.mobile.login.data;

public class SecurityGuardManagerWraper {
    public static void updateLoginHistoryIndex(Long hid) {
    }
}
