/*
 * Forwards each GLSurfaceView render-thread callback to native calls: on surface creation
 * glRenderInit runs before glTachGl, size changes go to viewResize, and each frame calls glrender.
 */
package com.taobao.android.taotv.mediaplayer.opengles;

import android.opengl.GLSurfaceView;

import com.taobao.android.taotv.mediaplayer.util.LogUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL的渲染
 * @ClassName: PlayerRenderer
 *
 */

public class PlayerRenderer implements GLSurfaceView.Renderer {

	

	private static String TAG="ViewRender";
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		LogUtil.i(TAG, "onSurfaceCreated0");
		PlayerGLJni.glRenderInit();
		LogUtil.i(TAG, "onSurfaceCreated1");
		PlayerGLJni.glTachGl();
		LogUtil.i(TAG, "onSurfaceCreated");
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		/*设置OpenGL场景的大小*/

		PlayerGLJni.viewResize(width,height);

	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Runs on the GL thread for every frame, continuously unless the view's render mode is
		// changed.
		PlayerGLJni.glrender();
	}
}
