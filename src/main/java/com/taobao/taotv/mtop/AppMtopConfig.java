/*
 * Holds the process-wide settings that AppMtopManager.init passes to Mtop: the ttid, the
 * environment mode, an index stored in a shared DataContext, and a fixed device id. init maps a
 * style name to a mode and index pair, and the getters read those fields, so init must run before
 * they return set values.
 */
package com.taobao.taotv.mtop;

import android.content.Context;

import com.taobao.securityjni.tools.DataContext;

import java.util.Date;

import mtopsdk.mtop.domain.EnvModeEnum;

public class AppMtopConfig
{

    private static EnvModeEnum mEnvModel;
    private static String mTTID;

    /**
     * Index values written to DataContext.index; AppMtopManager also passes RELEASE (0) and TEST
     * (2) to Mtop.setAppKeyIndex.
     */
    public static int VERSION_STYLE_TEST    = 2;
    public static int VERSION_STYLE_PREPARE = 1;
    public static int VERSION_STYLE_RELEASE = 0;

    private static DataContext mDataContext = new DataContext();

    static void init(Context context, String verstlye, String ttid)
    {
        setTTID(ttid);
        String styleName = verstlye;
        if ("VERSION_STYLE_TEST".equals(styleName))
        {
            setEnvMode(EnvModeEnum.TEST);
            getDataContext().index = VERSION_STYLE_TEST;
        }
        else if ("VERSION_STYLE_PREPARE".equals(styleName))
        {
            setEnvMode(EnvModeEnum.PREPARE);
            getDataContext().index = VERSION_STYLE_PREPARE;
        }
        else if ("VERSION_STYLE_RELEASE".equals(styleName))
        {
            setEnvMode(EnvModeEnum.ONLINE);
            getDataContext().index = VERSION_STYLE_RELEASE;
        }
        else
        {
            // An unknown or null style name falls back to ONLINE with the release index, the same
            // result as "VERSION_STYLE_RELEASE".
            setEnvMode(EnvModeEnum.ONLINE);
            getDataContext().index = VERSION_STYLE_RELEASE;
        }
    }

    /**
     * 秒级时间戳
     */
    public static String getTimeStamp()
    {
        // Milliseconds are divided by 1000 with integer division, so 1500 ms becomes "1".
        String timestamp = String.valueOf((new Date().getTime() / 1000));
        return timestamp;
    }

    /**
     * 设置 ttid
     */
    public static void setTTID(String ttid)
    {
        mTTID = ttid;
    }

    /**
     * 获取 ttid
     */
    public static String getTTID()
    {
        return mTTID;
    }

    /**
     * 返回固定的设备ID deviceId
     * @return deviceId
     */
    public static String getDeviceId()
    {
        return "72e7566255dce0fa6ec6131fc18f8d61c47e59e9";
    }

    public static DataContext getDataContext()
    {
        return mDataContext;
    }

    public static EnvModeEnum getEnvModel()
    {
        return mEnvModel;
    }

    public static void setEnvMode(EnvModeEnum mode)
    {
        mEnvModel = mode;
    }
}
