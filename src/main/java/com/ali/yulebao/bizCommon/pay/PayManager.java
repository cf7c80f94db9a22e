/*
 * Runs an Alipay payment that starts from a URL. startPay reads the trade number and pay phase id
 * from the URL's query. startAsncPayUrl2 asks the server for a pay item while a shared loading
 * dialog shows. pay then builds a quoted key="value" order string for PayTask. Outcomes reach the
 * caller only as Handler messages whose what is one of the RESULT_ constants, and each step also
 * commits an analytics event. The static mLoadingDialog doubles as a cancel flag: if the user
 * cancels the dialog before the request returns, the callback reports a cancel instead of paying.
 */
package com.ali.yulebao.bizCommon.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.PayItem;
import com.ali.yulebao.net.pojo.resp.AppAlipayUrlGetResp;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.PackageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.UrlUtil;
import com.ali.yulebao.widget.LoadingDialog;
import com.alipay.android.app.pay.PayTask;

import java.util.Properties;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付
 */
public class PayManager {

    /**
     * 支付成功
     */
    public static final int RESULT_PAY_SUCCESS = 10001;
    /**
     * 支付失败
     */
    public static final int RESULT_PAY_ERROR = 10002;
    /**
     * 支付URL解析错误
     */
    public static final int RESULT_URL_PARSE_ERROR = 20001;
    /**
     * 支付URL获取失败
     */
    public static final int RESULT_URL_REQUEST_ERROR = 20002;
    /**
     * 取消支付
     */
    public static final int RESULT_USER_CANCEL_ERROR = 30001;

    /**
     * URL中取对应得Url参数(支付宝交易号)
     */
    public static final String URL_PAY_RODER_NO = "alipay_trade_no";

    /**
     * URL中取对应得Url参数(支付ID)
     */
    public static final String URL_PAY_PHASE_ID = "payPhaseId";

    /**
     * URL中取对应得Url参数(内部订单id)
     */
    public static final String URL_PAY_ORDER_ID = "pay_order_id";

    /**
     * Shared by all payments. It is created on first use with that call's context and reused until
     * dismissProgressDialog or a user cancel clears it. The request callbacks treat a null field as the user having
     * cancelled.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * Passes PayTask's outcome to the caller's Handler as RESULT_PAY_SUCCESS or RESULT_PAY_ERROR,
     * with obj set to an Object[] of {resultStatus, memo, result}. Both outcomes are also logged
     * under the same "pay_finish" event, which is committed even when the handler is null.
     */
    private static class OnPayListenerWithResult implements PayTask.OnPayListener {

        private Handler mHandler;

        public OnPayListenerWithResult(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void onPaySuccess(Context context, String resultStatus, String mmeo, String result) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = RESULT_PAY_SUCCESS;
                msg.obj = new Object[]{resultStatus, mmeo, result};
                mHandler.sendMessage(msg);
            }
            final Properties properties = new Properties();
            properties.put("resultStatus", resultStatus);
            properties.put("memo", mmeo);
            properties.put("result", result);
            UtUtil.commitEvent("pay_finish", properties);
        }

        @Override
        public void onPayFailed(Context context, String resultStatus, String mmeo, String result) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = RESULT_PAY_ERROR;
                msg.obj = new Object[]{resultStatus, mmeo, result};
                mHandler.sendMessage(msg);
            }
            final Properties properties = new Properties();
            properties.put("resultStatus", resultStatus);
            properties.put("memo", mmeo);
            properties.put("result", result);
            UtUtil.commitEvent("pay_finish", properties);
        }
    }


    /**
     * A URL without a non-blank alipay_trade_no gets RESULT_URL_PARSE_ERROR and is counted as an
     * "h5" start. Otherwise it is counted as "native" and the server request begins. payPhaseId is
     * passed on even when absent. A null handler only suppresses the messages, not the events.
     */
    public static void startPay(Context context, String url, Handler handler) {
        String tradeNo = UrlUtil.getUrlParasRequestByName(url, URL_PAY_RODER_NO);
        String payPhaseId = UrlUtil.getUrlParasRequestByName(url, URL_PAY_PHASE_ID);
        if (StringUtils.isNullOrEmptyOrSpace(tradeNo)) {
            if (handler != null) {
                handler.sendEmptyMessage(RESULT_URL_PARSE_ERROR);
            }
            final Properties properties = new Properties();
            properties.put("page", "h5");
            UtUtil.commitEvent("pay_start", properties);
        } else {
            final Properties properties = new Properties();
            properties.put("page", "native");
            UtUtil.commitEvent("pay_start", properties);
            startAsncPayUrl2(context, tradeNo, payPhaseId, handler);
        }
    }

    /**
     * Shows the dialog, then requests the pay item asynchronously. Both callbacks first test the
     * dialog field: null means the user cancelled in the meantime, so only
     * RESULT_USER_CANCEL_ERROR is sent. Otherwise the dialog is dismissed before any further
     * result goes out.
     */
    private static void startAsncPayUrl2(final Context context, String tradeNo, String payPhaseId, final Handler handler) {
        showProgressDialog(context, "正在启动支付宝。。。");
        ApiHelper.getAlipayUrl(tradeNo, payPhaseId, new ApiHelper.RequestListener<AppAlipayUrlGetResp>() {

            @Override
            public void onSuccess(IMTOPDataObject request, AppAlipayUrlGetResp response) {

                if (!isProgressDialog()) {//直接取消支付
                    if (handler != null) {
                        handler.sendEmptyMessage(RESULT_USER_CANCEL_ERROR);
                    }
                    final Properties properties = new Properties();
                    properties.put("error", "user_cancel");
                    UtUtil.commitEvent("pay_error", properties);
                } else {
                    PayManager.dismissProgressDialog();

                    if (!response.isApiSuccess()) {
                        if (handler != null) {
                            handler.sendEmptyMessage(RESULT_URL_REQUEST_ERROR);
                        }
                        final Properties properties = new Properties();
                        properties.put("error", "data_error");
                        UtUtil.commitEvent("pay_error", properties);
                    } else {
                        // The cashier URL is only checked for presence; the payment itself is
                        // built from the PayItem.
                        if (!response.isBusinessSuccess() || StringUtils.isNullOrEmptyOrSpace(response.getResultObject().getSimplyCashierUrl())) {
                            if (handler != null) {
                                handler.sendEmptyMessage(RESULT_URL_REQUEST_ERROR);
                            }
                            final Properties properties = new Properties();
                            properties.put("error", "data_parse_error");
                            UtUtil.commitEvent("pay_error", properties);
                        } else {
                            PayItem payItem = response.getResultObject().getPayItem();
                            pay(context, payItem, handler);
                        }
                    }
                }

            }

            @Override
            public void onError(IMTOPDataObject request, int errorType, String resultCode, String resultMessage) {

                if (!isProgressDialog()) {//直接取消支付
                    if (handler != null) {
                        handler.sendEmptyMessage(RESULT_USER_CANCEL_ERROR);
                    }
                    final Properties properties = new Properties();
                    properties.put("error", "user_cancel");
                    UtUtil.commitEvent("pay_error", properties);
                } else {
                    PayManager.dismissProgressDialog();

                    // Only errorType 2 and 4 send RESULT_URL_REQUEST_ERROR; any other type
                    // dismisses the dialog and sends the handler nothing.
                    if (errorType == 2) {
                        if (handler != null) {
                            handler.sendEmptyMessage(RESULT_URL_REQUEST_ERROR);
                        }
                        final Properties properties = new Properties();
                        properties.put("error", "server_error");
                        UtUtil.commitEvent("pay_error", properties);
                    } else if (errorType == 4) {
                        if (handler != null) {
                            handler.sendEmptyMessage(RESULT_URL_REQUEST_ERROR);
                        }
                        final Properties properties = new Properties();
                        properties.put("error", "data_error");
                        UtUtil.commitEvent("pay_error", properties);
                    }
                }

            }


        });
    }

    /**
     * The extern token, trade number and partner from the server must all be non-blank, otherwise
     * the caller gets RESULT_URL_REQUEST_ERROR. context must be an Activity, because PayTask is
     * built with a cast.
     */
    private static void pay(Context context, PayItem payItem, Handler handler) {

        String externToken = payItem.getExtern_token();
        String tradeNo = payItem.getAlipay_trade_no();
        String partnerId = payItem.getPartner();
        String payPhaseId = payItem.getPayPhaseId();
        if (StringUtils.isNullOrEmptyOrSpace(externToken) || StringUtils.isNullOrEmptyOrSpace(tradeNo) ||
                StringUtils.isNullOrEmptyOrSpace(partnerId)) {
            if (handler != null) {
                handler.sendEmptyMessage(RESULT_URL_REQUEST_ERROR);
            }
            final Properties properties = new Properties();
            properties.put("error", "server_return_error");
            UtUtil.commitEvent("pay_error", properties);
        } else {
            PayTask payTask = new PayTask((Activity) context, new OnPayListenerWithResult(handler));
            // For trade T, token K, partner P and phase H this yields
            // trade_no="T"&extern_token="K"&partner="P"&payPhaseId="H". Any extras follow, each
            // with its own leading &.
            String taobaoOrderInfo = getTaobaoOrderInfo(tradeNo, externToken, partnerId, payPhaseId);
            String other_parm = getOtherParams(context, payItem);
            String orderInfo = "";
            if (!StringUtils.isNullOrEmptyOrSpace(other_parm)) {
                orderInfo = taobaoOrderInfo + other_parm;
            } else {
                orderInfo = taobaoOrderInfo;
            }
            payTask.pay(orderInfo, null);
        }

    }

    /**
     * Each value is placed inside double quotes as given. payPhaseId is left out when blank, so
     * the string then ends at partner.
     */
    private static String getTaobaoOrderInfo(String tradeNo, String externToken, String partnerId, String payPhaseId) {
        StringBuilder result = new StringBuilder();
        result.append("trade_no=" + "\"" + tradeNo + "\"");
        result.append("&extern_token=" + "\"" + externToken + "\"");
        result.append("&partner=" + "\"" + partnerId + "\"");
        if (!StringUtils.isNullOrEmptyOrSpace(payPhaseId)) {
            result.append("&payPhaseId=" + "\"" + payPhaseId + "\"");
        }
        return result.toString();
    }

    /**
     * Each optional field is appended only when non-blank and carries its own leading &. An empty
     * result means no extras, and pay then sends the base order string alone.
     */
    private static String getOtherParams(Context context, PayItem payItem) {

        StringBuffer strBuf = new StringBuffer();
        if (!StringUtils.isNullOrEmptyOrSpace(payItem.getOtherOutTradeNo())) {
            strBuf.append("&outTradeNo=" + "\"" + payItem.getOtherOutTradeNo() + "\"");
        }

        if (!StringUtils.isNullOrEmptyOrSpace(payItem.getOtherBizType())) {
            strBuf.append("&bizType=" + "\"" + payItem.getOtherBizType() + "\"");
        }

        if (!StringUtils.isNullOrEmptyOrSpace(payItem.getOtherFromAppScheme())) {
            strBuf.append("&fromAppScheme=" + "\"" + payItem.getOtherFromAppScheme() + "\"");
        }
        if (!StringUtils.isNullOrEmptyOrSpace(payItem.getOtherOrderSuffix())) {
            strBuf.append("&orderSuffix=" + "\"" + payItem.getOtherOrderSuffix() + "\"");
        }
        // A non-blank appenv on the pay item only switches this parameter on; the value sent is
        // built locally by formatAppEnv.
        if (!StringUtils.isNullOrEmptyOrSpace(payItem.getAppenv())) {
            strBuf.append("&appenv=" + "\"" + formatAppEnv(context) + "\"");
        }
        if (!StringUtils.isNullOrEmptyOrSpace(payItem.getApp_name())) {
            strBuf.append("&app_name=" + "\"" + payItem.getApp_name() + "\"");
        }
        return strBuf.toString();
    }

    /**
     * Joins the fixed app id and system with the installed version name using ^, e.g.
     * appid=taobao^system=android^version=1.0 for version name 1.0.
     */
    private static String formatAppEnv(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("appid=").append("taobao");
        sb.append("^system=").append("android");
        sb.append("^version=").append(PackageUtils.getAppVersionName(context));
        return sb.toString();
    }

    /**
     * Builds a dialog only when none is held, so an overlapping payment reuses the existing dialog
     * and the context it was made with. Cancelling nulls the field, which is the signal the
     * request callbacks read.
     */
    private static void showProgressDialog(Context context, String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mLoadingDialog = null;
                }
            });
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    /**
     * Clearing the field after dismiss makes isProgressDialog false and lets the next
     * showProgressDialog build a fresh dialog.
     */
    private static void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * True while a dialog is held, that is, shown and neither dismissed nor cancelled since.
     */
    private static boolean isProgressDialog() {
        return (mLoadingDialog != null) ? true : false;
    }
}
