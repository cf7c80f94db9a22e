/*
 * Forwards a long press detected by a GestureDetector to the supplied OnLongClickListener, passing
 * the stored ImageView as the clicked view instead of anything from the event.
 */
package com.ali.yulebao.widget.gestureimageview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class LongPressedListener extends GestureDetector.SimpleOnGestureListener {

	private View.OnLongClickListener customOnLongClickListener = null;
	private ImageView iv = null;
	
	public LongPressedListener(
			View.OnLongClickListener customOnLongClickListener, ImageView iv) {
		super();
		this.customOnLongClickListener = customOnLongClickListener;
		this.iv = iv;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		// onLongPress returns nothing, so the listener's boolean result is discarded.
		customOnLongClickListener.onLongClick(iv);
	}
	
}
