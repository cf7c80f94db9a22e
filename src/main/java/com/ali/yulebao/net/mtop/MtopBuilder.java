/*
 * Builds a signed request URL for an mtop interface by appending query parameters in a fixed
 * order: api, app key, version, device identifiers, URL-encoded data, ttid, a timestamp in
 * seconds, a session id, and a sign. The public overloads fill in defaults, take a fresh
 * timestamp, and delegate to addCommonParaToUrlInternal. Device values come from TelephonyManager,
 * which falls back to fifteen zeros. The session pair comes from LoginSetting when the user is
 * logged in, and the sign comes from SecurityUtils.
 */
package com.ali.yulebao.net.mtop;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.util.SecurityUtils;
import com.ali.yulebao.utils.PackageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.taobao.android.taotv.yulebao.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class MtopBuilder {


    /**
     * Defaults the API version to "1.0" and signs without the ecode.
     */
    public static String addCommonParaToUrl(Context con,String mStrInterfaceURL,
                                            String api,
                                            String data){
        String tt_time = getTimeStamp();
        return addCommonParaToUrlInternal(con, mStrInterfaceURL, api, "1.0", false, data, tt_time);
    }
    /**
     * Same as the shortest overload but with an explicit API version; it still signs without the
     * ecode.
     */
    public static String addCommonParaToUrl(Context con,String mStrInterfaceURL,
                                            String api,String apiVersion,
                                            String data){
        String tt_time = getTimeStamp();
        return addCommonParaToUrlInternal(con, mStrInterfaceURL, api, apiVersion, false, data, tt_time);
    }
    /**
     * isEncryptedFlag decides whether the logged-in ecode is passed into the sign.
     */
    public static String addCommonParaToUrl(Context con,String mStrInterfaceURL,
                                            String api,String apiVersion ,boolean isEncryptedFlag,
                                            String data){
        String tt_time = getTimeStamp();
        return addCommonParaToUrlInternal(con, mStrInterfaceURL, api, apiVersion, isEncryptedFlag, data, tt_time);
    }
    /**
     * The string always ends with sign and has no trailing ampersand. Only data and t go through
     * URLEncoder; the other values are appended as they are. Returns null if encoding the
     * timestamp throws.
     */
    private static String addCommonParaToUrlInternal(Context con,String mStrInterfaceURL,
                                                     String api,String apiVersion ,boolean isEncryptedFlag,
                                                     String data,String time){

        StringBuilder tokenURL = new StringBuilder(mStrInterfaceURL);
        tokenURL.append("?");
        tokenURL.append("api="+api+"&");
        tokenURL.append("appKey="+ MtopBuilder.GetAppKey(con)+"&");
        tokenURL.append("v="+apiVersion+"&");

        String deviceId = getDeviceId(con);
        tokenURL.append("deviceId="+deviceId+"&");

        // The URL carries the encoded data, while the sign below is computed over the raw data
        // string.
        String encodeData = getEncodeString(data);
        tokenURL.append("data="+encodeData+"&");

        String imei = getIMEI(con);
        tokenURL.append("imei="+imei+"&");

        String imsi = getIMSI(con);
        tokenURL.append("imsi="+imsi+"&");
        String ttid = GetTTIDFull(con);
        tokenURL.append("ttid="+ttid+"&");

        String t = time;
        try {
            // The timestamp is digits only, so encoding leaves it unchanged; this encoded value is
            // what both the URL and the sign receive.
            t = URLEncoder.encode(t, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        tokenURL.append("t="+t+"&");



        String ecode = null;
        String sid = null;
        // Blank ecode or sid become null, so the check below and the sign treat them as absent.
        // Both stay null when con is null or nobody is logged in.
        if (con != null && LoginManager.isLogin()) {
            LoginSetting loginSetting = LoginSetting.getPreferences(con);
            ecode = loginSetting.getEcode();
            if (ecode == null || ecode.trim().equals("")) {
                ecode = null;
            }

            sid = loginSetting.getSid();
            if (sid == null || sid.trim().equals("")) {
                sid = null;
            }
        }


        // A sid is sent only when both ecode and sid are present. Otherwise the parameter is sent
        // empty; for example, a logged-in user with a sid but a blank ecode still gets "sid=&".
        if(StringUtils.isNullOrEmptyOrSpace(ecode) || StringUtils.isNullOrEmptyOrSpace(sid)){

            tokenURL.append("sid=&");
        }else{

            tokenURL.append("sid="+sid+"&");
        }
        String sign = "";
        // With the flag set, the ecode, which may be null, is passed to the sign; without it, null
        // is passed regardless of login state.
        if (isEncryptedFlag) {
            sign = SecurityUtils.getSecurityInstance().getSign(api, apiVersion, imei, imsi, data, t, ecode);

        }else{
            sign = SecurityUtils.getSecurityInstance().getSign(api, apiVersion, imei, imsi, data, t, null);

        }
        tokenURL.append("sign="+sign);

        return tokenURL.toString();
    }

    /**
     * Only UnsupportedEncodingException is caught, and in that case the raw data is returned
     * unencoded.
     */
    public static final String getEncodeString(String data){
        String tdata = data;
        try{

            tdata = URLEncoder.encode(data,"utf-8");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return tdata;
    }



    public static String getTimeStamp(){

        // Seconds since the epoch, truncated: a getTime() of 1234567 ms gives "1234".
        String time = String.valueOf(new Date().getTime()/1000);
        return time;
    }
    public static String GetTTID(Context con){
        String ttid = con.getString(R.string.ttid);
        return ttid;
    }
    public static String GetTTIDFull(Context con){
        String ttid_full = GetTTID(con);
        ttid_full+="@yulebao_android_"+PackageUtils.getAppVersionName(con);
        return ttid_full;
    }
    public static String GetAppKey(Context con){

        String key = SecurityUtils.getSecurityInstance().getAppkey();
        return key;
    }

    public static String getIMSI(Context con){
        String imsi = null;
        try{

            TelephonyManager mTelephonyMgr = ( TelephonyManager ) con.getSystemService( Context.TELEPHONY_SERVICE );
            imsi = mTelephonyMgr.getSubscriberId();
        }catch(Exception e){
            e.printStackTrace();
        }
        // Falls back to fifteen zeros when the lookup throws or returns null or empty.
        imsi = TextUtils.isEmpty( imsi ) ? "000000000000000" : imsi;
        return imsi;
    }




    public static String getDeviceId( Context con ){

        String deviceId = null;

        try{

            TelephonyManager mTelephonyMgr = ( TelephonyManager ) con.getSystemService( Context.TELEPHONY_SERVICE );
            deviceId = mTelephonyMgr.getDeviceId();
        }catch(Exception e){
            e.printStackTrace();

        }

        // Same fifteen-zero fallback as getIMSI when the lookup throws or yields nothing.
        deviceId = TextUtils.isEmpty( deviceId ) ? "000000000000000" : deviceId;

        return deviceId;

    }
    /**
     * Reads TelephonyManager.getDeviceId just as getDeviceId does, so the imei and deviceId
     * parameters carry the same value and the same fallback.
     */
    public static String getIMEI( Context con ){

        String imei = null;
        try{

            TelephonyManager mTelephonyMgr = ( TelephonyManager ) con.getSystemService( Context.TELEPHONY_SERVICE );
            imei = mTelephonyMgr.getDeviceId();
        }catch(Exception e){
            e.printStackTrace();

        }

        imei = TextUtils.isEmpty( imei ) ? "000000000000000" : imei;

        return imei;

    }



}
