/*
 * A follow toggle for a topic comment. It shows a formatted follow count and reflects the follow
 * state through the view's selected state. Taps go only through the inner onClick. Without network
 * it shows a toast and changes nothing. Otherwise a logged-in user's state is flipped and the
 * count moves by one, and the outside listener then receives the resulting state. isFollowed and
 * followCount hold the state, and updateViewStatus redraws the display from them.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.taobao.android.taotv.dlna.dmc.util.NetUtil;
import com.taobao.android.taotv.yulebao.R;

public class TopicCommentFollowView extends LinearLayout implements View.OnClickListener {

    // 是否已关注
    private boolean isFollowed;
    // 点赞数
    private long followCount;
    private IFollowClickListener mIFollowClickListener;
    private TextView countView;

    public boolean isFollowed() {
        return isFollowed;
    }

    public IFollowClickListener getIFollowClickListener() {
        return mIFollowClickListener;
    }

    public void setOnFollowClickListener(IFollowClickListener IFollowClickListener) {
        mIFollowClickListener = IFollowClickListener;
    }

    /**
     * A value passed while logged out is dropped, and the view keeps its previous state.
     */
    public void setIsFollowed(boolean isFollowed) {
        if (LoginManager.isLogin()) {
            this.isFollowed = isFollowed;
            updateViewStatus();
        }
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
        updateViewStatus();
    }

    public TopicCommentFollowView(Context context) {
        super(context);
    }

    public TopicCommentFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCommentFollowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 禁用此方法,请使用 {@link #setOnFollowClickListener(IFollowClickListener)}
     *
     * @param l
     *            Ignored.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The view registers itself through super in onFinishInflate. Replacing that listener
        // would bypass the network and login checks in onClick, so outside click listeners are
        // rejected.
        throw new UnsupportedOperationException("can't setOnclick listener");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // countView is null until this point, so setFollowCount before inflation only stores the
        // value. The text is written on the next updateViewStatus call.
        countView = (TextView) findViewById(R.id.tv_follow_count);

        super.setOnClickListener(this);
    }

    private void updateViewStatus() {
        if (countView != null) {
            countView.setText(FormatUtil.getYlbFormattedCount(followCount));
        }

        this.setSelected(isFollowed);
    }

    @Override
    public void onClick(View view) {
        if (!NetUtil.isNetAvailable(getContext())) {
            ToastUtils.show(getContext(), R.string.msg_no_network);
        } else {
            if (LoginManager.isLogin()) {
                isFollowed = !isFollowed;
                this.setSelected(isFollowed);
                // For example, a count of 10 becomes 11 on follow and goes back to 10 on unfollow.
                int deltaCount = isFollowed ? 1 : -1;
                setFollowCount(followCount + deltaCount);
            }
            // Also called when logged out, in which case it receives the unchanged state.
            if (mIFollowClickListener != null) {
                mIFollowClickListener.onFollowClicked(isFollowed);
            }
        }
    }

    public interface IFollowClickListener {
        void onFollowClicked(boolean isFollowed);
    }
}
