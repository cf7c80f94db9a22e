/*
 * A FrameLayout that inflates view_read_state_button into itself and shows a red-point indicator
 * while unread. It starts in the unread state, with the point's visibility taken from the layout
 * file.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.taotv.yulebao.R;

public class ReadStateImageButton extends FrameLayout {
	private boolean mIsRead = false;
	private View mRedPointView;
	public ReadStateImageButton(Context context) {
		super(context);
		init(context);
	}
	public ReadStateImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public ReadStateImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context ctx){
		LayoutInflater.from(ctx).inflate(R.layout.view_read_state_button, this);
		mRedPointView = this.findViewById(R.id.iv_read_state);
	}
	
	public void setReadState(boolean isRead){
		// Returns early when the state is unchanged. So setReadState(false) on a new view leaves
		// the point exactly as the layout declared it.
		if(isRead==mIsRead){
			return ;
		}
		mIsRead = isRead;
		// INVISIBLE rather than GONE keeps the point's space, so the button's size does not
		// change.
		mRedPointView.setVisibility(mIsRead?INVISIBLE:VISIBLE);
	}
	

}
