/*
 * Single-method contract that executes work against a given Android Activity.
 */
package com.alipay.test.ui.core;

import android.app.Activity;

public interface ITestCaseRunner {
    public void execute(Activity activity);
}
