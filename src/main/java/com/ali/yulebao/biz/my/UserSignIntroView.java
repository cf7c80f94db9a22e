/*
 * A LinearLayout that dims its own canvas around a focus image. onFinishInflate looks up the image
 * and creates the paint, and onDraw paints the dimming bands using the image's screen rectangle.
 */
package com.ali.yulebao.biz.my;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.android.taotv.yulebao.R;

public class UserSignIntroView extends LinearLayout{

	private Rect frame;
	private Paint paint;
	private ImageView mFocusView;
	
	public UserSignIntroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserSignIntroView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserSignIntroView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	private void initView(){
		mFocusView = (ImageView) findViewById(R.id.fragment_my_user_sign_guide_focus);
		paint = new Paint();
		// The colour string is parsed as #AARRGGBB, so the bands drawn with this paint are
		// translucent.
		paint.setColor(Color.parseColor("#b2000000"));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The focus rectangle is measured once, on the first draw, and then reused; if the image
		// moves later, the bands do not follow it.
		if (frame == null) {
			frame = new Rect();
			mFocusView.getGlobalVisibleRect(frame);
		}
		
		// Dim the area above, left of and below the focus view
		int mCanvasWeight = canvas.getWidth();
		int mCanvasHeight = canvas.getHeight();
		canvas.drawRect(0, 0, mCanvasWeight, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left,
				frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, mCanvasWeight,
				mCanvasHeight, paint);
	}

}
