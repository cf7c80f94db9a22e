/*
 * Lifecycle contract for starting and closing, with setters for an Android Context and daemon
 * flag.
 */
package com.alipay.test.ui.core;

import android.content.Context;

public interface IWebServer {
    public void start();
    public void close();
    public void setContext(Context context);
    public void setDaemon(boolean value);
}
