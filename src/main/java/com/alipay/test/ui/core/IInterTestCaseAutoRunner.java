/*
 * Contract for code that runs automatically given only an Android Activity.
 */
package com.alipay.test.ui.core;

import android.app.Activity;

public interface IInterTestCaseAutoRunner {
    public void autoRunWithActivity(Activity activity);
}
