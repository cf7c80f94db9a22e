/*
 * Implements the IServiceAdapter operations behind the bound payment service: order strings,
 * whether built from arguments or parsed out of a URL, are handed to PayEntrance.pay. Client
 * callbacks are wrapped and registered with TradeManager, and also with the MspInitAssistService
 * instance when one exists. getAlixpayBinder returns an AIDL stub that forwards each call back to
 * this adapter through a WeakReference and returns an empty or false result once the adapter is
 * gone. The trade number passed to the three-argument Pay is kept in mTradeNo and in GlobalContext
 * so getTradeNo can return it.
 */
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alipay.android.app.base.pay.PayEntrance;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.pay.IAlixPayCallback;
import com.alipay.android.app.pay.Result;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.tid.TidInfo;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;

/**
 * 
 * 支付的实现.<br>
 */
public class WallServiceAdapter implements IServiceAdapter {

    /**
     * 订单数据-private
     */
    private String mTradeNo;

    /**
     * Fills TAOBAO_ORDER_FORMAT with the three arguments, e.g. ("T1","E2","P3") gives
     * trade_no="T1"&extern_token="E2"&partner="P3"&app_name="tb". The trade number is stored
     * before paying, so getTradeNo already reports it while the payment runs.
     */
    @Override
    public String Pay(String tradeNo, String externToken, String partner) throws RemoteException {

        String orderInfo = String.format(TAOBAO_ORDER_FORMAT, tradeNo, externToken, partner);
        mTradeNo = tradeNo;
        GlobalContext.getInstance().setmTradeNo(tradeNo);
        return PayEntrance.pay(orderInfo);
    }

    @Override
    public String test() throws RemoteException {

        return "OK";
    }

    /**
     * 注册回调
     */
    @Override
    public void registerCallback(final IRemoteServiceCallback cb) throws RemoteException {
        // A null callback is ignored: nothing is registered and no error is raised.
        if (cb != null) {
            // Wraps the client's IRemoteServiceCallback so TradeManager and the SDK instance can
            // call it through IRemoteCallback; a RemoteException thrown by the client propagates
            // back to them.
            IRemoteCallback callback = new IRemoteCallback() {
                @Override
                public void startActivity(String packageName, String className,
                                          int iCallingPid, Bundle bundle) throws RemoteException {
                    cb.startActivity(packageName, className, iCallingPid, bundle);
                }

                @Override
                public void payEnd(boolean isSuccess, String retInfo)
                        throws RemoteException {
                    cb.payEnd(isSuccess, retInfo);
                }

                @Override
                public boolean isHideLoadingScreen()
                        throws RemoteException {
                    return cb.isHideLoadingScreen();
                }
            };
            // Registered with TradeManager in every case, and also with the MspInitAssistService
            // instance when getMspInstance returns one.
            TradeManager.getInstance().registerRemoteCallback(callback);

            MspInitAssistService sdkInstance = MspInitAssistService.getMspInstance();
            if (sdkInstance != null) {
                sdkInstance.registerCallback(callback);
            }
        }
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
        // Clears whatever remote callback TradeManager holds, and the one held by the
        // MspInitAssistService instance when it exists, regardless of which callback is passed in.
        TradeManager.getInstance().removeRemoteCallback();

        MspInitAssistService sdkInstance = MspInitAssistService.getMspInstance();
        if (sdkInstance != null) {
            sdkInstance.unregisterCallback();
        }
    }

    @Override
    public void deployFastConnect() {

    }

    /**
     * Quoted key=value layout used by the three-argument Pay; the field order and app_name are
     * fixed, and only the three %s slots vary.
     */
    private static final String TAOBAO_ORDER_FORMAT = "trade_no=\"%s\"&extern_token=\"%s\"&partner=\"%s\"&app_name=\"tb\"";

    @Override
    public String pay(String paramString) throws RemoteException {

        // Passes the order string through unchanged; payWithURL and the stub's single-argument Pay
        // both reach PayEntrance this way.
        return PayEntrance.pay(paramString);
    }

    /**
     * 暂没逻辑
     * @param orderinfo
     * @return
     */
    @Override
    public String prePay(String orderinfo) throws RemoteException {

        return "";
    }

    @Override
    public boolean manager(String tid) throws RemoteException {

        // A null or empty tid is passed on as is; otherwise the payment_setting biz context is
        // appended, e.g. abc becomes abc&bizcontext="{"biz_type":"payment_setting"}". The pay
        // result is discarded and true is returned in every case.
        if (!TextUtils.isEmpty(tid)) {
            tid += "&bizcontext=\"{\"biz_type\":\"payment_setting\"}\"";
        }

        PayEntrance.pay(tid);
        return true;
    }

    @Override
    public String payWithURL(String paramString) throws RemoteException {

        String ret = null;

        // Any failure in this block is reported as Result.getParamsError(): a null argument, no
        // '?' (data[1] is then out of bounds), an unsupported address, or an exception from pay.
        try {
            // data[0] is the text before the first '?' and data[1] the text up to the next '?', so
            // anything after a second '?' is dropped.
            String[] data = paramString.split("\\?");

            if (!isSupportedUrl(data[0])) {
                throw new MalformedURLException();
            }

            String[] URLParam = data[1].split("&");

            // For example, an address containing alipay with the query sid=S&trade_no=T yields
            // extern_token="S"&trade_no="T"&app_name="tb"&partner="TAOBAO_PARTNER_ORDER".
            String tradeInfo = getOrderInfoFromUrl(data[0], URLParam);

            ret = pay(tradeInfo);

        } catch (Exception e) {
            ret = Result.getParamsError();
        }

        return ret;
    }

    private String getOrderInfoFromUrl(String URL, String[] URLParamList) {

        String tradeInfo = null;

        // Chooses the parser by substring: an address containing alipay anywhere is read for the
        // sid and trade_no fields, and every other supported address for a signStr field.
        if (URL.contains("alipay")) {
            tradeInfo = getOrderInfoFromAlipayParams(URLParamList);
        } else {
            tradeInfo = getOrderInfoFromTaobaoParams(URLParamList);
        }

        return tradeInfo;
    }

    private String getOrderInfoFromTaobaoParams(String[] URLParamList) {
        String orderInfo = null;

        // The first parameter containing signStr wins, and everything after signStr= is taken as
        // the order string; if no parameter matches, the result is null.
        for (String URLParam : URLParamList) {
            if (URLParam.contains("signStr")) {
                orderInfo = URLParam
                        .substring(URLParam.indexOf("signStr=") + "signStr=".length());
                break;
            }
        }

        return orderInfo;
    }

    private String getOrderInfoFromAlipayParams(String[] URLParamList) {
        String sid = null;
        String trade_no = null;
        String appevn = null;
        String payPhaseId = null;

        // Fields are matched by containment, in the order sid, trade_no, appevn, payPhaseId, so a
        // parameter whose name merely contains one of these is read as that field, and a later
        // duplicate overwrites an earlier value.
        for (String URLParam : URLParamList) {
            if (URLParam.contains("sid")) {
                sid = URLParam.substring(URLParam.indexOf("sid=") + "sid=".length());
            } else if (URLParam.contains("trade_no")) {
                trade_no = URLParam
                        .substring(URLParam.indexOf("trade_no=") + "trade_no=".length());
            } else if (URLParam.contains("appevn")) {
                appevn = URLParam
                        .substring(URLParam.indexOf("appevn=") + "appevn=".length());
            } else if (URLParam.contains("payPhaseId")) {
                payPhaseId = URLParam.substring(URLParam.indexOf("payPhaseId=")
                        + "payPhaseId=".length());
            }
        }

        // A missing sid or trade_no is formatted as the text null. appevn and payPhaseId are
        // appended only when they are non-empty.
        String orderInfo = String.format("extern_token=\"%s\"&trade_no=\"%s\"" +
                "&app_name=\"tb\"&partner=\"TAOBAO_PARTNER_ORDER\"", sid, trade_no);

        if (!TextUtils.isEmpty(appevn)) {
            orderInfo += ("&appevn=\"" + appevn + "\"");
        }
        if (!TextUtils.isEmpty(payPhaseId)) {
            orderInfo += ("&payPhaseId=\"" + payPhaseId + "\"");
        }
        return orderInfo;
    }

    private boolean isSupportedUrl(String url) {

        boolean isSupported = false;

        // Substring test on the whole address, so the word can appear anywhere in it, the path
        // included.
        if (url.contains("alipay") || url.contains("taobao")) {
            isSupported = true;
        }

        return isSupported;
    }

    @Override
    public boolean checkAccountIfExist() throws RemoteException {
        // True when TidInfo currently holds a non-empty tid.
        return !TextUtils.isEmpty(TidInfo.getTidInfo().getTid());
    }

    @Override
    public void registerCallback(final IAlixPayCallback cb) throws RemoteException {
        if (cb != null) {
            // Wraps the client's IAlixPayCallback, forwarding only startActivity, then registers
            // it with TradeManager and, when present, the MSP instance; a null cb is ignored.
            IAlipayCallback callback = new IAlipayCallback() {
                @Override
                public void startActivity(String packageName, String className,
                                          int iCallingPid, Bundle bundle) throws RemoteException {
                    cb.startActivity(packageName, className, iCallingPid, bundle);
                }
            };
            TradeManager.getInstance().registerCallback(callback);

            MspInitAssistService sdkInstance = MspInitAssistService.getMspInstance();
            if (sdkInstance != null) {
                sdkInstance.registerCallback(callback);
            }
        }
    }

    @Override
    public void unregisterCallback(IAlixPayCallback callback) throws RemoteException {
        // Clears the Alipay callback held by TradeManager and by the MSP instance, if one exists,
        // without comparing it against the argument.
        TradeManager.getInstance().unregisterAlipayCallback();

        MspInitAssistService sdkInstance = MspInitAssistService.getMspInstance();
        if (sdkInstance != null) {
            sdkInstance.unregisterAlipayCallback();
        }
    }

    /**
     * 获取唯一TID-public
     */
    @Override
    public String loadTID() throws RemoteException {
        String ret = null;
        // Only the SDK_TYPE "AliChannelInfo" gets the tid; every other build gets null.
        if ("AliChannelInfo".equals(GlobalConstant.SDK_TYPE)) {
            ret = TidInfo.getTidInfo().getTid();
        }
        return ret;
    }

    @Override
    public String getTradeNo() {
        return mTradeNo;
    }

    @Override
    public IBinder getAlipayBinder() {
        return null;
    }

    @Override
    public IBinder getAlixpayBinder() {
        // Each call creates a new stub that holds this adapter only weakly, so the stub does not
        // keep the adapter alive.
        return new AlixPayServiceStub(WallServiceAdapter.this);
    }

    /**
     * AIDL stub whose methods forward to the adapter while it is still reachable; once it is gone
     * they return "" or false, or do nothing.
     */
    public class AlixPayServiceStub extends IAlixPay.Stub {
        private WeakReference<IServiceAdapter> serviceAdapter;

        public AlixPayServiceStub(IServiceAdapter adapter) {
            serviceAdapter = new WeakReference<IServiceAdapter>(adapter);
        }

        /**
         * The stub's single-argument Pay maps to the adapter's lower-case pay, which takes a full
         * order string, not to the three-argument Pay.
         */
        @Override
        public String Pay(String info) throws RemoteException {
            return serviceAdapter.get() != null ? serviceAdapter.get().pay(info) : "";
        }

        @Override
        public String test() throws RemoteException {
            return serviceAdapter.get() != null ? serviceAdapter.get().test() : "";
        }

        @Override
        public void registerCallback(IRemoteServiceCallback cb) throws RemoteException {
            if (null != serviceAdapter.get()) {
                serviceAdapter.get().registerCallback(cb);
            }
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback iRemoteServiceCallback) throws RemoteException {
            if (null != serviceAdapter.get()) {
                serviceAdapter.get().unregisterCallback(iRemoteServiceCallback);
            }
        }

        @Override
        public String prePay(String info) throws RemoteException {
            return serviceAdapter.get() != null ? serviceAdapter.get().prePay(info) : "";
        }

        @Override
        public void deployFastConnect() {
            if (null != serviceAdapter.get()) {
                serviceAdapter.get().deployFastConnect();
            }
        }

        @Override
        public boolean manager(String tid) throws RemoteException {
            return serviceAdapter.get() != null ? serviceAdapter.get().manager(tid) : false;
        }
    }

    /**
     * Uses the same weak forwarding pattern but does not extend a Binder stub; its Pay forwards to
     * the adapter's three-argument Pay, which builds the order string.
     */
    public class AliPayServiceStub{
        private WeakReference<IServiceAdapter> serviceAdapter;

        public AliPayServiceStub(IServiceAdapter adapter) {
            serviceAdapter = new WeakReference<IServiceAdapter>(adapter);
        }

        public String Pay(String t, String e, String p) throws RemoteException {
            return serviceAdapter.get() != null ? serviceAdapter.get().Pay(t, e, p) : "";
        }

        public String test() throws RemoteException {
            return serviceAdapter.get() != null ? serviceAdapter.get().test() : "";
        }

        public void registerCallback(IRemoteServiceCallback cb) throws RemoteException {
            if (null != serviceAdapter.get()) {
                serviceAdapter.get().registerCallback(cb);
            }
        }

        public void unregisterCallback(IRemoteServiceCallback iRemoteServiceCallback) throws RemoteException {
            if (null != serviceAdapter.get()) {
                serviceAdapter.get().unregisterCallback(iRemoteServiceCallback);
            }
        }

        public void deployFastConnect() {
            if (null != serviceAdapter.get()) {
                serviceAdapter.get().deployFastConnect();
            }
        }
    }

    @Override
    public IBinder getSdkpayBinder() {
        // Returns null when there is no SDK-side MspInitAssistService; otherwise that instance
        // builds the stub around this adapter.
        MspInitAssistService sdkInstance = MspInitAssistService.getSdkInstance();
        if(sdkInstance!=null){
            return sdkInstance.getSdkAlixPayStub(WallServiceAdapter.this);
        }
        return null;
    }
}
