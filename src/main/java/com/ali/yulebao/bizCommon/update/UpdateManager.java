/*
 * Starts an app version check through TBVersionUpgradeManager, with or without a custom
 * IUpdateHandler, passing parameters built from fixed app and group names, the TTID from
 * MtopBuilder, the installed version name and a download directory.
 */
package com.ali.yulebao.bizCommon.update;

import android.content.Context;
import android.os.Environment;

import com.ali.yulebao.net.mtop.MtopBuilder;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.PackageUtils;
import com.taobao.android.taotv.update.IUpdateHandler;
import com.taobao.android.taotv.update.TBUpdatePara;
import com.taobao.android.taotv.update.TBVersionUpgradeManager;
import com.taobao.update.OnUpdateListener;

import java.io.File;

/**
 * 更新管理
 */
public class UpdateManager {
    private static final String APPNAME = "taotvylb";
    private static final String GROUP_ID = "taotvylb";

    public static void checkUpdate(Context context, OnUpdateListener listener) {
        TBVersionUpgradeManager.instance().checkForUpdates(context,
                getTBUpdatePara(context), listener);
    }

    public static void checkUpdate(Context context, OnUpdateListener listener, IUpdateHandler handler) {
        TBVersionUpgradeManager.instance().checkForUpdates(context,
                getTBUpdatePara(context), listener, handler);
    }


    /**
     * A fresh parameter object is built for each check; its downloadPath is null when external
     * storage is not mounted.
     */
    private static TBUpdatePara getTBUpdatePara(Context context) {
        TBUpdatePara para = new TBUpdatePara();
        para.groupId = GROUP_ID;
        para.ttid = MtopBuilder.GetTTID(context);
        para.downloadPath = getDownloadPath(context); //获得是SDCard的路径
        para.versionName = PackageUtils.getAppVersionName(context);
        para.appName = APPNAME;
        return para;
    }

    /**
     * 存放下载文件路径
     */
    private static String getDownloadPath(Context context) {
        // Returns the external storage root path when its state is MEDIA_MOUNTED, after making
        // sure that directory exists; otherwise null.
        String ret = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            initFolder();
            ret = "" + Environment.getExternalStorageDirectory().getPath();
        }
        return ret;
    }

    private static void initFolder() {
        // Checks the mount state again on its own; mkdirs runs only when the root directory is
        // missing, and its result is only logged, so the path is returned even if creation failed.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File("" + path);
            if (file.exists() == false) {
                boolean ret = file.mkdirs();
                LogUtil.d("initFolder:" + String.valueOf(ret));
            }
        }
    }
}
