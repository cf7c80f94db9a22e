package com.taobao.android.taotv.mediaplayer.player;

import com.taobao.android.taotv.mediaplayer.util.LogUtil;

/**
 * Loads the FFmpeg player's native libraries, once per process. A library that is absent is
 * logged and skipped: the classes that need it still load, and their native methods fail only
 * when called, so a device without them plays through the system player.
 */
public class NativeLoader {
    private static final String TAG = "NativeLoader";
    private static final String[] LIBS = {"gnustl_shared", "framework", "glRender", "ffmpeg", "ffmpeg_jni"};
    private static boolean loaded = false;

    public static void load() {
        loadLibraries();
    }

    public static synchronized void loadLibraries() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (String lib : LIBS) {
            try {
                System.loadLibrary(lib);
            } catch (UnsatisfiedLinkError e) {
                LogUtil.e(TAG, "no native library " + lib + ": " + e.getMessage());
            }
        }
    }
}
