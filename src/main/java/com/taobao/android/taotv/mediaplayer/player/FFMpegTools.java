/*
 * Static native helpers that compress or uncompress a file from one path to another and set native
 * debug output with an int flag; the static block calls NativeLoader.loadLibraries once, before
 * any of them can run.
 */
package com.taobao.android.taotv.mediaplayer.player;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Player utilities
 */
public class FFMpegTools {
    static {
        NativeLoader.loadLibraries();
    }

    private static final String TAG = "FFMpegTools";
    
    /**
     * Compressing file.
     */
    public static native int compressFile(String uncompressedFile, String compressedFile)
    		throws FileNotFoundException, IOException;

    /**
     * Uncompressing file.
     */
    public static native int uncompressFile(String compressedFile, String uncompressedFile)
    		throws FileNotFoundException, IOException;
    
    /**
     * Set debug mode.
     */
    public static native void setDebug(int open);

}
