/*
 * Contract for running with an Activity plus a list of string parameters.
 */
package com.alipay.test.ui.core;

import android.app.Activity;

import java.util.List;

public interface IInterTestCaseRunner {
    public void runWithActivity(Activity activity,List<String> params);
}
