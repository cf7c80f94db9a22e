/*
 * Callback for update results; its only event reports an invalid session.
 */
package com.taobao.android.taotv.update;

public interface OnUpdateResultListener {
    /** session失效，用户需要重新登陆 **/
    public void onSessionInvalid();
}
