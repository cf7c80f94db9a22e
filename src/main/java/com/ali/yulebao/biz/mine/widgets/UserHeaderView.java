/*
 * User info area of the "mine" page: avatar, nickname, background image, sign-in indicator and the
 * settings/message header. It inflates one layout, then forwards sign state, red-dot visibility
 * and click listeners to the child views. It sizes the background to a 16:9 strip as wide as the
 * screen. A static helper formats money text and picks its font size by the length of the result.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

/**
 * M页面用户信息区域
 */
public class UserHeaderView extends RelativeLayout {

    private ImageView mAvatarView = null;
    private ImageView mBackGroudView = null;
    private TextView mNickView = null;

    private UserHeaderSettingView mSettingView;
    private UserSignInView mSignView;

    public UserHeaderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only the XML constructor calls setHeight; a view built in code keeps the background size the
     * layout gives it.
     */
    public UserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setHeight();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_my_header, this, true);
        mAvatarView = (ImageView) findViewById(R.id.fragment_my_header_img);
        mNickView = (TextView) findViewById(R.id.fragment_my_header_name);
        mBackGroudView = (ImageView) findViewById(R.id.fragment_my_header_bg);

        mSettingView = (UserHeaderSettingView) findViewById(R.id.fragment_my_header_setting_layout);
        mSignView = (UserSignInView) findViewById(R.id.fragment_my_sign_in);

    }

    /**
     * A null url is ignored and the current background stays.
     */
    public void setHeaderBg(String url) {
        if (url != null && mBackGroudView != null) {
            ImageLoaderHelper.displayImage(url, mBackGroudView);
        }
    }

    /**
     * Both red-dot methods assume the layout holds the setting view; there is no null check here.
     */
    public void visibleSettingRedPoint(boolean b){
        mSettingView.visibleSettingRedPoint(b);
    }

    public void visibleMessageRedPoint(boolean b){
        mSettingView.visibleMessageRedPoint(b);
    }

    public void setHeaderBg(int resId) {
        if (mBackGroudView != null) {
            mBackGroudView.setImageResource(resId);
        }
    }

    /**
     * 设置用户是否签到
     *
     * @param signed
     */
    public void setUserSigned(int signed) {
        // Any nonzero value counts as signed, e.g. 1 gives true.
        this.setUserSigned(signed != 0);
    }


    /**
     * 设置用户是否签到
     */
    public void setUserSigned(boolean signed) {
        if (mSignView != null) {
            mSignView.setIsSignIn(signed);
        }
    }


    /**
     * 设置用户头像
     *
     * @param url
     */
    public void setAvatarUrl(String url){
        if (mAvatarView != null){
            ImageLoaderHelper.displayHeaderImage(url, mAvatarView, ImageLoaderHelper.getUserHeaderOptions(), null);
        }
    }

    /**
     * 设置用户头像占位图
     *
     * @param resId
     */
    public void setAvatarImage(int resId) {
        if (mAvatarView != null) {
            mAvatarView.setImageResource(resId);
        }
    }

    /**
     * 设置用户昵称
     *
     * @param nick
     */
    public void setUserNick(String nick) {
        if (mNickView != null) {
            mNickView.setText(nick);
        }
    }


    public ImageView getAvatarView() {
        return mAvatarView;
    }

    /**
     * Returns silently when view or context is null; zero or negative amounts show the formatted
     * string with 0 at 18sp.
     */
    public static void setMoneyText(Context context, TextView view, long money) {
        if (view == null || context == null) {
            return;
        }
        if (money <= 0) {
            view.setTextSize(18);
            view.setText(context.getString(R.string.my_money_unit_yuan, 0));
            return;
        }
        String moneyStr = FormatUtil.getFormatMoneyString(money, true);
        String finalStr = context.getString(R.string.my_money_unit_yuan, moneyStr);


        // 长金额用小字号
        if ((finalStr.contains(".") && finalStr.length() > 8) || (!finalStr.contains(".") && finalStr.length() > 7)) {
            view.setTextSize(14);
        } else {
            view.setTextSize(18);
        }
        view.setText(finalStr);

    }

    /**
     * Needs ScreenUtils.ScreenWidth to be set first; a missing LayoutParams is replaced before
     * width and height are applied.
     */
    public void setHeight() {
        ViewGroup.LayoutParams lp = mBackGroudView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = getUserHeaderHeight();
        lp.width = ScreenUtils.ScreenWidth;
        mBackGroudView.setLayoutParams(lp);
    }

    public static int getUserHeaderHeight() {
        int windowWidth = ScreenUtils.ScreenWidth;
        // Integer division truncates, e.g. a width of 1080 gives 607 rather than 607.5.
        return windowWidth * 9 / 16;
    }

    /**
     * The listener is dropped if the layout has no setting view.
     */
    public void setOnHeaderClickListener(UserHeaderSettingView.OnHeaderViewClickListener listener) {
        if(mSettingView != null) {
            mSettingView.setOnHeaderClickListener(listener);
        }

    }
}
