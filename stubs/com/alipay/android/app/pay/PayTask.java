// Stand-in for the Alipay mobile cashier PayTask: no payment service here, so every order answers unpaid unless a test sets it.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PayTask {
    public interface OnPayListener {
        void onPaySuccess(Context context, String resultStatus, String memo, String result);

        void onPayFailed(Context context, String resultStatus, String memo, String result);
    }

    private static volatile boolean sPaidForTest;

    private final Activity mActivity;
    private final OnPayListener mListener;

    public PayTask(Activity activity, OnPayListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /** For tests only: makes later orders answer paid (true) or unpaid (false, the default). */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /** Answers later on the main thread, as the cashier would after its screen. */
    public void pay(final String orderInfo, Object extra) {
        final boolean paid = sPaidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                String result = orderInfo == null ? "" : orderInfo;
                if (paid) {
                    mListener.onPaySuccess(mActivity, "paid", "", result);
                } else {
                    mListener.onPayFailed(mActivity, "unpaid", "payment service not available", result);
                }
            }
        });
    }
}
