package com.taobao.android.taotv.mediaplayer.opengles;

/**
 * The native side of the FFmpeg player's GL view (library glRender, loaded by NativeLoader): it
 * sets up the renderer, binds it to and frees it from the GL surface, resizes and draws a frame.
 */
public class PlayerGLJni {
	public static native void glRenderInit();

	public static native void glTachGl();

	public static native void glDeTachGl();

	public static native void viewResize(int width, int height);

	public static native void glrender();
}
