/*
 * A RelativeLayout that lets an OnMeasureListener replace or follow its measuring. Each time its
 * drawable state is refreshed, it copies its pressed, enabled and selected states down to every
 * descendant. Each state is pushed only when it differs from the value cached at the last refresh,
 * so refreshing with unchanged states skips the tree walk.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RelativeLayoutExpand extends RelativeLayout {

	public static interface OnMeasureListener {
		boolean onMeasure(RelativeLayoutExpand v, int widthMeasureSpec, int heightMeasureSpec);

		void onMeasured(RelativeLayoutExpand v, int widthMeasureSpec, int heightMeasureSpec);
	}

	public RelativeLayoutExpand(Context context) {
		super(context);
	}

	public RelativeLayoutExpand(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutExpand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private OnMeasureListener mOnMeasureListener;
	/**
	 * The starting values match a new view's defaults: not pressed, enabled, not selected. So the
	 * first refresh walks the tree only for a state that has already changed.
	 */
	private boolean mIsPressed = false;
	private boolean mIsEnabled = true;
	private boolean mIsSelected = false;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A listener that returns true must set the size through setMeasuredSize, because
		// RelativeLayout's measuring is skipped. onMeasured runs afterwards either way.
		if (this.getOnMeasureListener() == null || !this.getOnMeasureListener().onMeasure(this, widthMeasureSpec, heightMeasureSpec)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
		if (this.getOnMeasureListener() != null) {
			this.getOnMeasureListener().onMeasured(this, widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setMeasuredSize(int width, int height) {
		this.setMeasuredDimension(width, height);
	}

	public OnMeasureListener getOnMeasureListener() {
		return mOnMeasureListener;
	}

	public void setOnMeasureListener(OnMeasureListener mOnMeasureListener) {
		this.mOnMeasureListener = mOnMeasureListener;
	}

	// Passes the pressed, enabled and selected states on to all descendants.
	@Override
	public void refreshDrawableState() {
		// Children are updated before super.refreshDrawableState, so this view's own drawable is
		// refreshed last.
		setSubChildPressed(this, this.isPressed(), true);
		setSubChildEnabled(this, this.isEnabled(), true);
		setSubChiledSelected(this, this.isSelected(), true);
		super.refreshDrawableState();
	}

	private void setSubChiledSelected(View v, boolean isSelected, boolean isRoot) {
		// Only the top call, with isRoot set, checks and updates the cache; recursive calls always
		// apply. For example, when selection goes from false to true, every descendant is
		// selected. A second refresh while still selected stops at this check.
		if (!isRoot || mIsSelected != isSelected) {
			if (isRoot) {
				mIsSelected = isSelected;
			}

			if (v instanceof ViewGroup) {
				ViewGroup vg = ((ViewGroup) v);
				int childCount = vg.getChildCount();

				if (childCount != 0) {
					for (int i = 0; i < childCount; i++) {
						View subv = vg.getChildAt(i);
						subv.setSelected(isSelected);
						setSubChiledSelected(subv, isSelected, false);
					}
				}
			}
		}
	}

	private void setSubChildPressed(View v, boolean isPressed, boolean isRoot) {
		// Same rule as selection. Pressing sets all descendants pressed, and releasing clears
		// them.
		if (!isRoot || mIsPressed != isPressed) {
			if (isRoot) {
				mIsPressed = isPressed;
			}

			if (v instanceof ViewGroup) {
				ViewGroup vg = ((ViewGroup) v);
				int childCount = vg.getChildCount();

				if (childCount != 0) {
					for (int i = 0; i < childCount; i++) {
						View subv = vg.getChildAt(i);
						subv.setPressed(isPressed);
						setSubChildPressed(subv, isPressed, false);
					}
				}
			}
		}
	}

	private void setSubChildEnabled(View v, boolean isEnabled, boolean isRoot) {
		// Descendants added after the last enabled change keep their own state until the enabled
		// state changes again, because the cache blocks the walk until then.
		if (!isRoot || mIsEnabled != isEnabled) {
			if (isRoot) {
				mIsEnabled = isEnabled;
			}

			if (v instanceof ViewGroup) {
				ViewGroup vg = ((ViewGroup) v);
				int childCount = vg.getChildCount();

				if (childCount != 0) {
					for (int i = 0; i < childCount; i++) {
						View subv = vg.getChildAt(i);
						subv.setEnabled(isEnabled);
						setSubChildEnabled(subv, isEnabled, false);
					}
				}
			}
		}
	}

}
