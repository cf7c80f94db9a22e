/*
 * A GLSurfaceView base that asks for an OpenGL ES 2 context and a translucent surface, then hands
 * drawing to a PlayerRenderer. The surface callbacks wrap the superclass handling with native GL
 * detach and attach calls. On a size change the native side is detached before the superclass
 * applies the change and reattached after it. On destruction it is detached before the superclass
 * tears the surface down.
 */
package com.taobao.android.taotv.mediaplayer.opengles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.taobao.android.taotv.mediaplayer.player.NativeLoader;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;

/**
 * OpenGL的基本渲染框架
 * @ClassName: PlayerGLSurfaceView
 *
 */
public abstract class PlayerGLSurfaceView extends GLSurfaceView {
	private static String TAG="PlayerView";
	private PlayerRenderer renderer;
	static {
		NativeLoader.loadLibraries();
	}

	public PlayerGLSurfaceView(Context context) {
		super(context);
		/*设置OpenGL ES 的版本*/
		setEGLContextClientVersion(2);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getContext();
		/*设置Renderer到GLSurfaceView*/
		renderer=new PlayerRenderer();
		// Must come after setEGLContextClientVersion, because GLSurfaceView rejects that call once
		// a renderer is set.
		setRenderer(renderer);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtil.i(TAG, "surfaceCreated0");
		super.surfaceCreated(holder);
		LogUtil.i(TAG, "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		LogUtil.i(TAG, "surfaceChanged0 is "+w+","+h);
		PlayerGLJni.glDeTachGl();
		super.surfaceChanged(holder, format, w, h);
		PlayerGLJni.glTachGl();
		LogUtil.i(TAG, "surfaceChanged");
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.i(TAG, "surfaceDestroyed10");
		PlayerGLJni.glDeTachGl();
		LogUtil.i(TAG, "surfaceDestroyed0 is "+holder);
		super.surfaceDestroyed(holder);
		LogUtil.i(TAG, "surfaceDestroyed1");
	}


}
