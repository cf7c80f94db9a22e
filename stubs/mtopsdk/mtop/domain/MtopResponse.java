// Stand-in for the mtop client SDK's reply: HTTP status, raw body and the gateway's ret code split in code and message.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public class MtopResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SUCCESS = "SUCCESS";
    public static final String ERR_SID_INVALID = "ERR_SID_INVALID";
    public static final String ERR_NETWORK = "ERR_NETWORK";
    public static final String ERR_MTOPSDK = "ERR_MTOPSDK";
    public static final String ERR_EXPIRED_REQUEST = "ERR_EXPIRED_REQUEST";
    public static final String ERR_API_LOCKED = "ERR_API_LOCKED";
    public static final String SYSTEM_ERROR_PREFIX = "FAIL_SYS_";
    /** Response code given when no HTTP reply came back (the app's login code reads it as a network problem). */
    public static final int NETWORK_ERROR_RESPONSE_CODE = 1003;

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private int responseCode;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v) {
        this.api = api;
        this.v = v;
    }

    /** Takes a gateway ret entry such as "SUCCESS::ok": code before "::", message after. */
    public void setRet(String ret) {
        if (ret == null) {
            retCode = null;
            retMsg = null;
            return;
        }
        int i = ret.indexOf("::");
        retCode = i < 0 ? ret : ret.substring(0, i);
        retMsg = i < 0 ? "" : ret.substring(i + 2);
    }

    public void setRet(String code, String msg) {
        retCode = code;
        retMsg = msg;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return ERR_SID_INVALID.equals(retCode);
    }

    public boolean isNetworkError() {
        return ERR_NETWORK.equals(retCode);
    }

    public boolean isMtopSdkError() {
        return ERR_MTOPSDK.equals(retCode);
    }

    public boolean isSystemError() {
        return (retCode != null && retCode.startsWith(SYSTEM_ERROR_PREFIX)) || responseCode >= 500 && responseCode < 600;
    }

    public boolean isExpiredRequest() {
        return ERR_EXPIRED_REQUEST.equals(retCode);
    }

    public boolean is41XResult() {
        return responseCode >= 410 && responseCode < 420;
    }

    public boolean isApiLockedResult() {
        return ERR_API_LOCKED.equals(retCode);
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }
}
