/*
 * A comment button shows a comment count in one of two looks, switched by hideRoundBg. The plain
 * look has a transparent background, a message icon, no minimum width and normal-colored text. The
 * other look has a rounded background, a comment icon and a 45 dp minimum width. Each setter
 * stores its value and redraws through updateViewStatus.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

public class TopicCommentRoundBtnView extends LinearLayout {

	private ImageView ivComment;
	private TextView countView;
	private View flHolder;
	private long commentCount;
	private boolean hideRoundBg = false;
	
	
	
	/**
	 * @return the commentCount
	 */
	public long getCommentCount() {
		return commentCount;
	}

	/**
	 * @param commentCount the commentCount to set
	 */
	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
		updateViewStatus();
	}

	/**
	 * @return the hideRoundBg
	 */
	public boolean isHideRoundBg() {
		return hideRoundBg;
	}

	/**
	 * @param hideRoundBg the hideRoundBg to set
	 */
	public void setHideRoundBg(boolean hideRoundBg) {
		this.hideRoundBg = hideRoundBg;
		updateViewStatus();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ivComment = (ImageView) findViewById(R.id.iv_comment_btn);
		countView = (TextView) findViewById(R.id.tv_comment_count);
		// Until a setter runs, the count is shown as the raw number rather than through
		// FormatUtil.
		countView.setText(String.valueOf(commentCount));
		flHolder = findViewById(R.id.fl_holder);
	}

	public TopicCommentRoundBtnView(Context context) {
		super(context);

	}

	public TopicCommentRoundBtnView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopicCommentRoundBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	/**
	 * Requires onFinishInflate to have run, because ivComment and flHolder are used without a null
	 * check and only countView is guarded.
	 */
	private void updateViewStatus(){
		if (countView != null){
			countView.setText(FormatUtil.getYlbFormattedCount(commentCount));	
		}
		if(hideRoundBg){
			// Color 0 is fully transparent, which removes the rounded background.
			setBackgroundColor(0);
			ivComment.setImageResource(R.drawable.ico_message);
			flHolder.setMinimumWidth(ScreenUtils.dpToPxInt(getContext(), 0));
			countView.setTextColor(getContext().getResources().getColor(R.color.star_txt_normal));
		}else{
			ivComment.setImageResource(R.drawable.icon_star_comment);
			setBackgroundResource(R.drawable.icon_follow_bg);
			flHolder.setMinimumWidth(ScreenUtils.dpToPxInt(getContext(), 45));			
		}
	}
}
