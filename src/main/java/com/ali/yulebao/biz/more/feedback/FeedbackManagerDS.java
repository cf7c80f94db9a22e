/*
 * Builds a JSON feedback payload with app, OS, device and network details, then submits it through
 * ApiHelper.uploadFeedback. The asynchronous result is turned into a SUBMIT_SUCESS or SUBMIT_FAIL
 * message sent to the caller's Handler. Helpers derive a display device name and read DNS servers
 * from system properties via reflection. buildAppInfo joins such details into one colon-separated
 * string, which it logs and returns.
 */
package com.ali.yulebao.biz.more.feedback;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ali.yulebao.biz.more.YLBFeedbackActivity;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.AppFeedbackAddResp;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetWorkReceiver;
import com.ali.yulebao.utils.PackageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedbackManagerDS {


    public static final String APP_TYPE = "yulebao_android";

    private static final String FEEDBACK_CONTAINER = "娱乐宝APP";

    private static final String FEEDBACK_SOURCE = "ANDROID";
    /*
     * 返回当前机器的型号字串，供用户看
     */
    public static String getDeviceName() {
        // If the model already begins with the manufacturer it is used alone; otherwise both are
        // joined. For example, manufacturer "abc" and model "X1" give "Abc X1", while model "abc
        // X1" gives "Abc X1".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        // Null or empty input yields an empty string; only the first char is upper-cased and the
        // rest is kept as is.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    public static List<String> getDnsIp() {
        List<String> arrayList = new ArrayList<String>();
        try {
            // SystemProperties is reached by reflection; get is static, so the receiver passed to
            // invoke is ignored.
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", new Class<?>[]{String.class});

            String[] props = new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4"};
            for (String str : props) {
                String dns = (String) getMethod.invoke(classType, str);
                // Empty values and repeated addresses are skipped, keeping the first occurrence in
                // net.dns1 to net.dns4 order.
                if (dns != null && !"".equals(dns) && !arrayList.contains(dns)) {
                    arrayList.add(dns);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // On any reflection failure the result is null rather than a partial list, so callers
            // must check for null.
            arrayList = null;
        } catch (Exception e) {
            e.printStackTrace();
            arrayList = null;
        }
        return arrayList;
    }

    /*
     *拼接app相关的相关信息
     */
    private static String buildAppInfo(Context mContext) {
        StringBuilder sb = new StringBuilder();
        String version = PackageUtils.getAppVersionName(mContext);
        // The version segment and its colon are left out when the version name is blank, so the
        // first field is then the OS release.
        if (!StringUtils.isNullOrEmptyOrSpace(version)) {
            sb.append(version);
            sb.append(":");
        }
        sb.append(Build.VERSION.RELEASE); //版本号
        sb.append(":");
        sb.append(getDeviceName());//设备型号
        sb.append(":");
        sb.append(":");
        sb.append(NetWorkReceiver.getNetworkState(mContext));//网络
        sb.append(":");
        sb.append(ScreenUtils.ScreenWidth);//宽
        sb.append("*");
        sb.append(ScreenUtils.ScreenHeight);//高

        List<String> ipList = getDnsIp();//dns ip
        // The DNS segment is written only when at least one address was found; addresses are
        // comma-joined, for example ":a,b".
        if (ipList != null && ipList.size() > 0) {
            sb.append(":");
            for (int i = 0; i < ipList.size(); i++) {
                sb.append(ipList.get(i));
                if (i != ipList.size() - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append(":");
        sb.append("yulebao");
        sb.append(":");
        sb.append("WebKit");
        sb.append(":");
        LogUtil.d(sb.toString());
        return sb.toString();
    }

    private static String buildParameters(Context mContext, String feedContent, String contact) {
        FeedbackParaModelDS feedbackParamModel = new FeedbackParaModelDS();
        feedbackParamModel.setFeedback(feedContent);
        feedbackParamModel.setContact(contact);
        feedbackParamModel.setVersion(PackageUtils.getAppVersionName(mContext));
        feedbackParamModel.setPhoneModel(getDeviceName());
        feedbackParamModel.setPlatform("Android " + Build.VERSION.RELEASE);
        TelephonyManager telephoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name and network state are concatenated with no separator.
        feedbackParamModel.setNetwork(telephoneManager.getNetworkOperatorName() + NetWorkReceiver.getNetworkState(mContext));
        feedbackParamModel.setSource(FEEDBACK_SOURCE);
        feedbackParamModel.setContainer(FEEDBACK_CONTAINER);
        // The populated model is serialized to a JSON string, which becomes the upload payload.
        return new Gson().toJson(feedbackParamModel);
    }

    public static void submitFeedBack(final Context mContext, String feedContent, String contact, final Handler handler) {
        String feedparams = buildParameters(mContext, feedContent, contact);
        ApiHelper.uploadFeedback(feedparams, new ApiHelper.RequestListener<AppFeedbackAddResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppFeedbackAddResp response) {
                // A delivered response whose API status is not successful is reported as
                // SUBMIT_FAIL, the same as a transport error.
                if (response.isApiSuccess()) {
                    // obtainMessage ties the message to this handler, so sendToTarget delivers it
                    // on the handler's looper whichever thread runs this callback.
                    Message msg = handler.obtainMessage();
                    msg.what = YLBFeedbackActivity.SUBMIT_SUCESS;
                    msg.sendToTarget();
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = YLBFeedbackActivity.SUBMIT_FAIL;
                    msg.sendToTarget();
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int type, String errorCode, String errorMsg) {
                Message msg = handler.obtainMessage();
                msg.what = YLBFeedbackActivity.SUBMIT_FAIL;
                msg.sendToTarget();
            }
        });
    }
}
