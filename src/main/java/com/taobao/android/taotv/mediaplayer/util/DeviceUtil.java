/*
 * Builds a fresh DeviceInfo on each call from Build fields and SystemInfo, with the CPU frequency
 * coming back 0.
 */
package com.taobao.android.taotv.mediaplayer.util;

import android.os.Build;

/**
 * Describes the device from android.os.Build and SystemInfo.
 */
public class DeviceUtil {

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo("android", SystemInfo.getOSVersion(), Build.BRAND, Build.MANUFACTURER,
                SystemInfo.getHW(), Build.MODEL, SystemInfo.getCPUNum(), SystemInfo.GetCPUFreq());
    }
}
