/*
 * Keeps one shared loading dialog in a static field, so each showProgress call replaces or closes
 * whatever an earlier call opened.
 */
package com.ali.yulebao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.taobao.android.taotv.yulebao.R;

/**
 * <strong>进度条工具</strong>
 */
public class DialogUtil {
	/**
	 * 进度条
	 */
	private static AlertDialog mDialog;

	/**
	 * 显示进度条
	 *
	 * @param show true 显示，false 关闭
	 * @param mContext 用于创建进度条的 Context
	 */
	public static void showProgress(boolean show, Context mContext) {
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back closes the dialog and consumes the key; other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mDialog != null) {
						mDialog.dismiss();
						mDialog = null;
					}
					return true;
				}
				return false;
			}
		};
		if (show) {
			// Dismiss any earlier dialog so only one stays on screen.
			if (mDialog != null) {
				mDialog.dismiss();
			}
			mDialog = new AlertDialog.Builder(mContext).create();
			mDialog.setOnKeyListener(keyListener);
			mDialog.show();
			// Set after show(), once the dialog has built its own layout.
			mDialog.setContentView(R.layout.loading);
		} else {
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
		}
	}
}
