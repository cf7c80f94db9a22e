package com.taobao.update;

/**
 * A newer version offered by the update server.
 */
public class UpdateInfo {

    // 新版本号
    public String mVersion;

    // 新版本说明
    public String mNotifyTip;

    // apk 下载地址
    public String mApkDLUrl;

    // apk 大小(字节)
    public long mApkSize;

    // 新 apk 的 MD5，下载完成后用于校验
    public String mNewApkMD5;

    // 0 可选升级，1 强制升级
    public int mPriority;
}
