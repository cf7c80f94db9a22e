/*
 * Follow button that shows a formatted follower count and a follow icon, in one of two looks
 * chosen by hideRoundBg. One look has a round background and a fixed icon; the other is a bare
 * icon and text whose image and color follow the followed state. Every setter stores its value and
 * redraws through updateViewStatus. A click first checks the network; then, in the round look and
 * for a logged-in user, it flips the state and adjusts the count locally before telling the
 * IFollowClickListener. Outside click listeners are refused, so the view's own handler stays in
 * place.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.dlna.dmc.util.NetUtil;
import com.taobao.android.taotv.yulebao.R;

public class StarFollowRoundView extends LinearLayout implements View.OnClickListener {

    private TextView countView;
    private View flHolder;
    private ImageView ivFollow;

    private boolean isFollowed;
    private long followCount;


    /**
     * false gives a round background with a 45 dp minimum holder width; true gives a transparent
     * background, zero minimum width, and icon and text colored by state.
     */
    private boolean hideRoundBg = false;

    private IFollowClickListener mIFollowClickListener;


    public StarFollowRoundView(Context context) {
        super(context);
    }

    public StarFollowRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StarFollowRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public boolean isHideRoundBg() {
        return hideRoundBg;
    }

    public void setHideRoundBg(boolean hideRoundBg) {
        this.hideRoundBg = hideRoundBg;
        updateViewStatus();
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public IFollowClickListener getIFollowClickListener() {
        return mIFollowClickListener;
    }

    public void setOnFollowClickListener(IFollowClickListener IFollowClickListener) {
        mIFollowClickListener = IFollowClickListener;
    }

    public void setIsFollowed(boolean isFollowed) {
        // Ignored when not logged in, so the view keeps its previous state.
        if(!LoginManager.isLogin()){
            return;
        }

        this.isFollowed = isFollowed;
        updateViewStatus();
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
        updateViewStatus();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        throw new UnsupportedOperationException("can't setOnclick listener");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countView = (TextView) findViewById(R.id.tv_follow_count);
        // Goes to the parent method, because the override in this class throws.
        super.setOnClickListener(this);
        flHolder = this.findViewById(R.id.fl_holder);
        ivFollow = (ImageView) this.findViewById(R.id.iv_follow);
    }

    private void updateViewStatus() {

        // Only countView is null-checked; the branches below use ivFollow, flHolder and countView
        // directly, so the redrawing setters need the view to be inflated first.
        if (countView != null) {
            countView.setText(FormatUtil.getYlbFormattedCount(followCount));
        }
        if (hideRoundBg) {
            ivFollow.setImageResource(isFollowed ? R.drawable.ico_follow_selected : R.drawable.ico_follow);
            int colorRes = isFollowed ? R.color.star_txt_selected : R.color.star_txt_normal;
            countView.setTextColor(getContext().getResources().getColor(colorRes));

        } else {
            ivFollow.setImageResource(R.drawable.icon_star_follow);
        }
        // Selected state follows isFollowed in both looks.
        this.setSelected(isFollowed);

        if (hideRoundBg) {
            this.setBackgroundColor(0x00000000);
            flHolder.setMinimumWidth(ScreenUtils.dpToPxInt(getContext(), 0));
        } else {
            this.setBackgroundResource(R.drawable.icon_follow_bg);
            flHolder.setMinimumWidth(ScreenUtils.dpToPxInt(getContext(), 45));
        }

    }

    @Override
    public void onClick(View v) {

        // Without a network the click only shows a toast; neither the state nor the listener is
        // touched.
        if(!NetUtil.isNetAvailable(getContext())){
            ToastUtils.show(getContext(), R.string.msg_no_network);
            return;
        }

        // Local toggle happens only in the round look and when logged in; for example, 99
        // followers and not followed becomes followed with 100. In the bare look the listener gets
        // the current, unchanged state.
        if (!hideRoundBg&&LoginManager.isLogin()) {
            isFollowed = !isFollowed;
            this.setSelected(isFollowed);
            int delta = isFollowed ? 1 : -1;
            this.setFollowCount(followCount + delta);
        }
        // Runs after any toggle, so the listener sees the new state.
        if (mIFollowClickListener != null) {
            mIFollowClickListener.onFollowClicked(isFollowed);
        }
    }

    /**
     * Receives the follow state once a click has been handled.
     */
    public interface IFollowClickListener {
        public void onFollowClicked(boolean followed);
    }
}
