// Stand-in for the AliUser login SDK's login-history store: keeps the saved accounts in memory, latest first.
package com.ali.user.mobile.db;

import com.ali.user.mobile.rpc.HistoryAccount;

import java.util.LinkedList;

public class LoginHistoryOperater {
    private static final LoginHistoryOperater sInstance = new LoginHistoryOperater();
    private final LinkedList<HistoryAccount> mHistory = new LinkedList<HistoryAccount>();

    public static LoginHistoryOperater getInstance() {
        return sInstance;
    }

    /** A later save of the same account (hid) replaces the earlier entry. */
    public synchronized void saveHistory(HistoryAccount account, String salt) {
        for (HistoryAccount old : mHistory) {
            if (old.hid == account.hid) {
                mHistory.remove(old);
                break;
            }
        }
        mHistory.addFirst(account);
    }

    public synchronized HistoryAccount getLatestHistory() {
        return mHistory.isEmpty() ? null : mHistory.getFirst();
    }
}
