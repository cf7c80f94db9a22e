package com.taobao.android.taotv.mediaplayer.util;

import android.os.Build;

/**
 * What the device reports about itself, for PlayerManager's choice of player. Every answer comes
 * from android.os.Build and the runtime, never from files.
 */
public class SystemInfo {

    private static final String TAG = "SystemInfo";

    /** The device's first ABI is an ARM one. */
    public static boolean isARM() {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("arm");
    }

    /** Android 4.0 (API 14) or later. */
    public static boolean isAndroidV4() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static String getHW() {
        return Build.HARDWARE;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The CPU features the device's ABIs promise: "neon" when it runs arm64-v8a, where NEON is
     * always present, else none.
     */
    public static String getCPUFeatures() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm64")) {
                return "neon";
            }
        }
        return "";
    }

    public static int getCPUNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The CPU's top clock in kHz; no device property tells it, so 0 (unknown). */
    public static int GetCPUFreq() {
        return 0;
    }

    public static void dump() {
        LogUtil.d(TAG, "abi " + (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "") + " hardware " + getHW()
                + " os " + getOSVersion() + " features " + getCPUFeatures() + " cpus " + getCPUNum());
    }
}
