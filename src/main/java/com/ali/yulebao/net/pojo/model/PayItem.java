/*
 * Holds the parameters of a payment exchange as plain strings, each with a getter and setter and
 * no checking, so unset values stay null. Every field has a KEY_ constant whose string equals the
 * field's name. Code can therefore read or write a map by key and move each value into the
 * matching field. The class is not Serializable and carries no Gson annotations.
 */
package com.ali.yulebao.net.pojo.model;

public class PayItem {
    /**
     * These four keys and the two after them each equal a field name; for example, KEY_S_ID is
     * "s_id" for field s_id.
     */
    public static final String KEY_ALIPAY_TRADE_NO = "alipay_trade_no";
    public static final String KEY_S_ID = "s_id";
    public static final String KEY_REFER = "refer";
    public static final String KEY_TCODE = "tcode";
    
    
    public static final String KEY_ORDERIDS = "orderids";
    public static final String KEY_SIGNSTR = "signStr";
    
    /**
     * The OTHER keys are camelCase and map to outTradeNo, bizType, orderSuffix and fromAppScheme,
     * whose accessors add an Other prefix. For example, KEY_OTHER_BIZTYPE ("bizType") goes with
     * getOtherBizType, not getBiz_type.
     */
    public static final String KEY_OTHER_OUTTRADENO = "outTradeNo";
    public static final String KEY_OTHER_BIZTYPE = "bizType";
    public static final String KEY_OTHER_ORDERSUFFIX = "orderSuffix";
    public static final String KEY_OTHER_FROMAPPSCHEME = "fromAppScheme";
    
    /**
     * KEY_PAY_PHASE_ID pairs with payPhaseId, whose getter and setter keep the plain name.
     */
    public static final String KEY_PAY_PHASE_ID = "payPhaseId";
    
    

    /**
     * These keys map to the fields of the same names, from _input_charset to needpop. KEY_BIZ_TYPE
     * ("biz_type") and KEY_OTHER_BIZTYPE ("bizType") name two different fields, as do KEY_TRADE_NO
     * and KEY_ALIPAY_TRADE_NO.
     */
    public static final String KEY_INPUT_CHARSET = "_input_charset";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_APPENV = "appenv";
    public static final String KEY_PARTNER = "partner";
    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_TRADE_NO = "trade_no";
    public static final String KEY_SIGN_DATE = "sign_date";
    public static final String KEY_EXTERN_TOKEN = "extern_token";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_SIGN_TYPE = "sign_type";
    public static final String KEY_BACKURL = "backURL";
    public static final String KEY_SIMPLEPAY = "simplepay";
    public static final String KEY_NEEDPOP = "needpop";

    /**
     * All fields start null and accept any string, including null. Nothing links them, so setting
     * trade_no leaves alipay_trade_no and outTradeNo untouched.
     */
    private String s_id;
    private String refer;
    private String tcode;
    private String orderids;
    private String signStr;
    
    private String outTradeNo;
    private String alipay_trade_no;
    private String _input_charset;
    private String app_name;
    private String appenv;
    private String partner;
    private String biz_type;
    private String trade_no;
    private String sign_date;
    private String extern_token;
    private String sign;
    private String sign_type;
    private String backURL;
    private String simplepay;
    private String needpop;
    
    /**
     * bizType and biz_type are separate fields, so a value set through setOtherBizType is not
     * visible through getBiz_type.
     */
    private String bizType;
    private String orderSuffix;
    private String fromAppScheme;
    
    private String payPhaseId;

    public String getAlipay_trade_no() {
        return alipay_trade_no;
    }

    public void setAlipay_trade_no(String alipay_trade_no) {
        this.alipay_trade_no = alipay_trade_no;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }
    
    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getOrderids() {
        return orderids;
    }

    public void setOrderids(String orderids) {
        this.orderids = orderids;
    }
    
    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    
    public String get_input_charset() {
        return _input_charset;
    }

    public void set_input_charset(String charset) {
        this._input_charset = charset;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getAppenv() {
        return appenv;
    }

    public void setAppenv(String appenv) {
        this.appenv = appenv;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    public String getExtern_token() {
        return extern_token;
    }

    public void setExtern_token(String extern_token) {
        this.extern_token = extern_token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getBackURL() {
        return backURL;
    }

    public void setBackURL(String backURL) {
        this.backURL = backURL;
    }

    public String getSimplepay() {
        return simplepay;
    }

    public void setSimplepay(String simplepay) {
        this.simplepay = simplepay;
    }

    public String getNeedpop() {
        return needpop;
    }

    public void setNeedpop(String needpop) {
        this.needpop = needpop;
    }
    
    /**
     * The getter is named getOtherOutTradeNo, although both the field and the value of
     * KEY_OTHER_OUTTRADENO are outTradeNo.
     */
    public String getOtherOutTradeNo() {
        return outTradeNo;
    }

    public void setOtherOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
    
    public String getOtherBizType() {
        return bizType;
    }

    public void setOtherBizType(String bizType) {
        this.bizType = bizType;
    }
    
    public String getOtherFromAppScheme() {
        return fromAppScheme;
    }

    public void setOtherFromAppScheme(String fromAppScheme) {
        this.fromAppScheme = fromAppScheme;
    }
    
    public String getOtherOrderSuffix() {
        return orderSuffix;
    }

    public void setOtherOrderSuffix(String orderSuffix) {
        this.orderSuffix = orderSuffix;
    }
    
    public String getPayPhaseId() {
        return payPhaseId;
    }

    public void setPayPhaseId(String payPhaseId) {
        this.payPhaseId = payPhaseId;
    }
}
