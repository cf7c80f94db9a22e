/*
 * Shows the header for a signed-out user: a login button whose clicks go to a registered
 * OnLoginListener, and an embedded UserHeaderSettingView that receives the red-dot visibility
 * calls and the header-click listener passed through this view. Child views are looked up in
 * onFinishInflate, so the forwarding methods work only after the layout has been inflated.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.taobao.android.taotv.yulebao.R;

public class UserNotLoginView extends RelativeLayout implements View.OnClickListener {

    private UserHeaderSettingView mSettingView;
    private Button mLoginBtn;
    private OnLoginListener loginListener;

    public UserNotLoginView(Context context) {
        super(context);
    }

    public UserNotLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserNotLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation completes, so the lookups and the click registration
        // happen here rather than in the constructors.
        mLoginBtn = (Button) findViewById(R.id.fragment_my_login_btn);
        mSettingView = (UserHeaderSettingView) findViewById(R.id.fragment_my_header_setting_layout);
        mLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the login button is registered with this listener; a click with no listener set is
        // ignored.
        if (v.getId() == R.id.fragment_my_login_btn) {
            if (null != loginListener) {
                loginListener.onLogin();
            }

        }

    }

    public void visibleSettingRedPoint(boolean visible){
        // Requires onFinishInflate to have run first, because mSettingView is used here without
        // the null check that setOnHeaderClickListener has.
        mSettingView.visibleSettingRedPoint(visible);
    }

    public void visibleMessageRedPoint(boolean visible){
        mSettingView.visibleMessageRedPoint(visible);
    }

    public static interface OnLoginListener {
        public void onLogin();
    }

    public void setOnLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }


    public void setOnHeaderClickListener(UserHeaderSettingView.OnHeaderViewClickListener listener){
        if (mSettingView!=null){
            mSettingView.setOnHeaderClickListener(listener);
        }
    }


}
