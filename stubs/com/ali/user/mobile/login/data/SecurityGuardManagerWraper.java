// Stand-in for the AliUser login SDK's history index keeper: remembers the account (hid) last logged in.
package com.ali.user.mobile.login.data;

public class SecurityGuardManagerWraper {
    private static Long sLastHistoryIndex;

    public static synchronized void updateLoginHistoryIndex(Long hid) {
        sLastHistoryIndex = hid;
    }
}
