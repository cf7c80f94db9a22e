/*
 * Supplies the app's own login screen on top of the account library's LoginFragment. onCreateView
 * puts layout, keyboard, scroll and head-image settings into a Bundle under LoginResource keys and
 * passes it to the base class as the saved state. It then sets the header title and turns the
 * header's left button into a close button. Clicks on that button log the cancel, hide the
 * keyboard and finish the hosting LoginActivity, and every other click goes to the base handler.
 */
package com.ali.yulebao.bizCommon.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.ui.custom.activity.LoginActivity;
import com.ali.user.mobile.ui.custom.fragment.LoginFragment;
import com.ali.user.mobile.utils.MonitorUtil;
import com.ali.yulebao.bizCommon.login.utils.LoginResource;
import com.ali.yulebao.util.UtUtil;
import com.taobao.android.taotv.yulebao.R;

/**
 * @file:YlbLoginFragment
 * 登录界面
 */
public class YlbLoginFragment extends LoginFragment implements View.OnClickListener {
	private static final int SCROLLER_HIGHT_NUM = 300;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When a saved state exists, the settings are written into that same bundle and replace
		// any earlier values under these keys.
		Bundle bundle = savedInstanceState;
		if(bundle == null){
			bundle = new Bundle();
		}
		bundle.putString(
				LoginResource.KEY_FRAGMENT_LAYOUT, "alimember_fragment_login_taobao");
		bundle.putBoolean(LoginResource.IS_NEED_INPUTMETHODPANNEL_AT_THE_BEGINNING, true);
		bundle.putInt(LoginResource.SCROLLER_HIGHT, SCROLLER_HIGHT_NUM);
		bundle.putBoolean(LoginResource.HEAD_IMAGE, false);
		// The base class has to inflate first, since intiViews looks up the header views in the
		// tree it returns.
		View view = super.onCreateView(inflater, container, bundle);
		intiViews(view);
		return view;
	}

	/**
	 * Sets up the header title and the close button.
	 * 
	 * @param view
	 */
	private void intiViews(View view) {
		TextView tv = (TextView) view.findViewById(R.id.layout_header_center_text_id);
		tv.setText("淘宝账号登录");
    	ImageView ivLeft = (ImageView) view.findViewById(R.id.layout_header_left_btn_parent_id);
    	ivLeft.setImageResource(R.drawable.bar_closed);
    	ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_header_left_btn_parent_id:
            	UtUtil.pageAction("Button_back");
                MonitorUtil.writeLog("cancel", "loginAccountInputView", null, mAttachedActivity);
                closeInputMethod(v);
                // The cast assumes the fragment is attached only to a LoginActivity; with no
                // attached activity, nothing is finished.
                if ( mAttachedActivity != null) {
                ((LoginActivity) mAttachedActivity).finishCurrentAndNotify();
                }
                break;
                
            default:
                super.onClick(v);
                break;
        }

    }
    @Override
	protected void onPage(String currentAccount, String accountType, String page) {

	}

	@Override
	protected void initPageViews() {

	}
}
