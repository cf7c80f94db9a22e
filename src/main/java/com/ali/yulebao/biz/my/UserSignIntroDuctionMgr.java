/*
 * Shows a one-time full-screen guide popup built from UserSignIntroView, through a single lazily
 * created instance. showUserIntroPopView checks a feature switch and a stored flag, then inflates
 * and shows the popup. Tapping the popup or calling dismissSignUserGuideView dismisses it, and the
 * dismiss listener stores the flag so later calls return early.
 */
package com.ali.yulebao.biz.my;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.util.SettingUtil;
import com.alibaba.m1688.comm.storage.shared.SharedPreferencesUtil;
import com.taobao.android.taotv.yulebao.R;

public class UserSignIntroDuctionMgr{
	
	private static final String KEY_SIGN = "sign";
	/**
	 * The private constructor and the holder class mean the instance, with its inflater from the
	 * application context, is built on the first getInstance call.
	 */
	private UserSignIntroDuctionMgr(){
		mLayoutInflater = (LayoutInflater) YuleBaoApplication.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public static UserSignIntroDuctionMgr getInstance(){
		return UserSignIndtoductionMgrHolder.instance;
	}
	public static class UserSignIndtoductionMgrHolder{
		public static UserSignIntroDuctionMgr instance = new UserSignIntroDuctionMgr();
	}
	private PopupWindow mPopWindow;
	private LayoutInflater mLayoutInflater;
	public void showUserIntroPopView( View mParent) {
		if (!SettingUtil.isFlowerStarEnabled()) {
			return;
		}
		// The guide is shown only until it has been dismissed once
		boolean hasSign =  SharedPreferencesUtil.getInstance(YuleBaoApplication.getApplication()).getBoolean(KEY_SIGN, false);
		if (hasSign) {
			return;
		}

		// One PopupWindow is reused across calls, and the isShowing check stops a second show
		// while it is already up.
		if (mPopWindow == null) {
			mPopWindow = new PopupWindow();
		}

		if (!mPopWindow.isShowing()) {
			// The layout root must be a UserSignIntroView, or this cast throws ClassCastException.
			UserSignIntroView mPopView = (UserSignIntroView) mLayoutInflater.inflate(R.layout.fragment_my_user_intro_layout,
					null ,false);
			mPopWindow.setContentView(mPopView);
			mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
			mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					SharedPreferencesUtil.getInstance(YuleBaoApplication.getApplication()).setBoolean(KEY_SIGN, true);
				}
			});
			mPopView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mPopWindow != null) {
						mPopWindow.dismiss();
					}
				}
			});
			mPopWindow.setIgnoreCheekPress();
			mPopWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
		}
	}

	public void dismissSignUserGuideView(){
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}
	}
}
