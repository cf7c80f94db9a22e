// Stand-in for the AliUser login SDK's end-of-login notifier: told how a login ended (a LoginResActions action).
package com.ali.user.mobile.login;

public abstract class AbsNotifyFinishCaller {
    /** message, when not null, is shown to the user. */
    public abstract void notifyFinish(String action, String message);
}
