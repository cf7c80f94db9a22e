/*
 * Java front for native media settings: the static block calls NativeLoader.loadLibraries, the
 * constructor runs two native registration calls, and each setter passes its values straight to a
 * native method. init ignores both of its arguments and only calls native_av_init, and release
 * passes 1 to native_av_release.
 */
package com.taobao.android.taotv.mediaplayer.player;

import android.util.Log;

import java.io.IOException;

public class FFMpeg {
	private static String TAG = "FFMpeg";

	static {
		NativeLoader.loadLibraries();
	}

    public static final String[] LIBS = {"gnustl_shared","framework", "glRender", "ffmpeg", "ffmpeg_jni"};
    private boolean mConverting;
    private Thread mThread;

    /**
     * Both .flv and .FLV appear, so a case-sensitive check against this array accepts either
     * spelling, while the other extensions are listed only in lowercase.
     */
    public static final String[] EXTENSIONS = {".mp4", ".flv", ".FLV", ".avi", ".wmv"};
    
    public FFMpeg() throws FFMpegException {
        // Codec registration runs before format registration.
        native_avcodec_register_all();
        native_av_register_all();

        mConverting = false;
    }
    
    public boolean isConverting() {
        return mConverting;
    }

    public void init(String dataSource, String url) throws RuntimeException, IOException {
    	native_av_init();
    }

    public void setBitrate(String param) {
        // The value is passed under the option key "b".
        native_av_setBitrate("b", param);
    }

    public void setFrameAspectRatio(int width, int height) {
        native_av_setFrameAspectRatio(width, height);
    }

    public void setVideoCodec(String param) {
        native_av_setVideoCodec(param);
    }

    public void setAudioRate(int param) {
        native_av_setAudioRate(param);
    }

    public void setAudioChannels(int param) {
        native_av_setAudioChannels(param);
    }

    public void setFrameSize(int width, int height) {
        native_av_setFrameSize(width, height);
    }

    /**
     * Blocks until mThread ends, and returns at once when mThread is null.
     */
    public void waitOnEnd() throws InterruptedException {
        if (mThread != null) {
            mThread.join();
        }
    }

    public void release() {
    	native_av_release(1);
    }
    
    @Override
    protected void finalize() throws Throwable {
        // Only logs, so native resources held by this object are freed by release(), not by
        // garbage collection.
        Log.d(TAG, "finalizing ffmpeg main class");
    }
    
    private native void native_av_convert() throws RuntimeException;
    private native void native_av_parse_options(String[] args) throws RuntimeException;
    private native int native_av_setBitrate(String param, String args);
    private native int native_av_release(int param);
    private native void native_av_setFrameAspectRatio(int width, int height);
    private native void native_av_setVideoCodec(String param);
    private native void native_av_setAudioRate(int param);
    private native void native_av_setAudioChannels(int param);
    private native void native_av_setFrameSize(int width, int height);
    private native void native_av_init() throws RuntimeException;
    private native void native_av_register_all();
    private native void native_av_newVideoStream(int param);
    private native void native_av_setVideoChannel(int param);
    private native void native_avcodec_register_all();

}
