/*
 * Shows a user's name, avatar, publish time and group badge. bindData replaces a null user with an
 * empty TopicUserInfoModel and a null time with "", stores both, and fills the children found in
 * onFinishInflate, so it has to run after inflation. The badge and the name's text color follow
 * the group mapped from getGroupId.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.taobao.android.taotv.yulebao.R;

/**
 * 社群用户信息 view
 */
public class TopicUserView extends RelativeLayout {

    // 用户姓名控件
    private TextView tvName;
    // 用户头像
    private ImageView ivHeader;
    // 用户勋章
    private ImageView ivGroupIcon;

    // 时间控件
    private TextView tvTime;

    // 发布时间
    private String mPublishTime;

    private TopicUserInfoModel mUserInfo;

    public TopicUserView(Context context) {
        super(context);
    }

    public TopicUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvName = (TextView) findViewById(R.id.tv_name);
        ivHeader = (ImageView) findViewById(R.id.iv_head);
        ivGroupIcon = (ImageView) findViewById(R.id.iv_group_icon);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    public void bindData(TopicUserInfoModel userInfo, String publishTime) {
        // Substituting defaults means every field is rewritten on each bind, so a reused view
        // never keeps the previous user's values.
        if (userInfo == null) {
            userInfo = new TopicUserInfoModel();
        }
        if (publishTime == null) {
            publishTime = "";
        }

        mUserInfo = userInfo;
        mPublishTime = publishTime;

        tvName.setText(userInfo.getName());
        ImageLoaderHelper.displayImage(userInfo.getUserImg(), ivHeader, ImageLoaderHelper.getUserHeaderOptions());
        tvTime.setText(publishTime);


        int id = userInfo.getGroupId();
        TopicUserInfoModel.USER_GROUP group = TopicUserInfoModel.USER_GROUP.mapIntToValue(id);
        // OFFICIAL and EDITOR show their group's icon; OFFICIAL names get their own color, while
        // EDITOR and every other group share one. Each branch sets the color so a reused view
        // drops the previous user's color.
        switch (group) {
            case OFFICIAL:
                ivGroupIcon.setImageResource(group.getIconResId());
                ivGroupIcon.setVisibility(VISIBLE);
                tvName.setTextColor(0xFFFF0000);
                break;
            case EDITOR:
                ivGroupIcon.setImageResource(group.getIconResId());
                ivGroupIcon.setVisibility(VISIBLE);
                tvName.setTextColor(0xFF000000);
                break;
            default:
                // INVISIBLE keeps the badge's space, so the layout around it does not shift
                // between users.
                ivGroupIcon.setVisibility(INVISIBLE);
                tvName.setTextColor(0xFF000000);
                break;
        }

    }
}
