/*
 * Non-cancelable loading dialog whose icon plays the frame animation set as the ImageView
 * background, with an optional text label. show restarts the animation each time the dialog
 * appears, and dismiss stops it before closing. The static show builds and displays a dialog in
 * one call.
 */
package com.ali.yulebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

public class LoadingDialog extends Dialog {
	private AnimationDrawable mLoadingAni;
	private ImageView mLoadingImg;

	private TextView mLoadingLabel = null;

	/**
	 * Reached through the public constructor, which always passes the loading theme.
	 */
	private LoadingDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public static LoadingDialog show(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		return dialog;
	}

	public LoadingDialog(Context context) {
		this(context, R.style.Theme_LoadingDialog);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_dialog_view);

		mLoadingImg = (ImageView) v.findViewById(R.id.loading_ic);
		// The cast requires the icon's background in the layout to be an animation-list drawable.
		mLoadingAni = (AnimationDrawable) mLoadingImg.getBackground();
		mLoadingLabel = (TextView) v.findViewById(R.id.loading_label);

		setCancelable(false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(layout, params);
	}

	@Override
	public void show() {
		super.show();
		if (null != mLoadingAni) {
			// Stopping first makes start replay from the first frame, since start on a running
			// AnimationDrawable has no effect.
			if(mLoadingAni.isRunning()){
				mLoadingAni.stop();
			}
			mLoadingAni.start();
		}
	}

	@Override
	public void dismiss() {
		if (null != mLoadingAni) {
			if(mLoadingAni.isRunning()){
				mLoadingAni.stop();
			}
		}
		super.dismiss();
	}

	public void setMessage(String msg) {
		// A null message leaves the current label text unchanged.
		if (null != msg) {
			mLoadingLabel.setText(msg);
		}
	}
}
