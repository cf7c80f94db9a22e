/*
 * Animates a TextView change by overlaying a copy of the view and sliding the copy vertically.
 * contentAnim and countAnim wait for getLocation, hand a fresh copy from getCopyView to the
 * inherited copyAnimView, and wait for it through viewInitListener. They then fill and show the
 * copy and start yAnim. The listener from getAnimatorListenerAdapter may set the original's text
 * at animation start, hides the copy at the end, and forwards every callback. All callers share
 * one lazily created instance, so setAutoSetText affects every later animation.
 */
package com.alibaba.wireless.omni.layout.effect;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.wireless.omni.layout.effect.listener.AnimationAdapter;
import com.alibaba.wireless.omni.layout.effect.listener.LocationOnScreenListener;
import com.alibaba.wireless.omni.layout.utils.VersionUtils;

/**
 * @title: TextView特效
 */
@TargetApi(value = 16)
public class TextViewAnimator extends AnimatorManager {
	/**
	 * Shared instance returned by getInstance. The nested callbacks also go through getInstance to
	 * copy and animate.
	 */
	private static TextViewAnimator mTextViewAnimator;
	/**
	 * 控制是否自动设置text
	 */
	private boolean isAutoSetText = true;
	/**
	 * 向上移动
	 */
	public static final int ANIMATION_TO_TOP = 1;
	/**
	 * 向下移动
	 */
	public static final int ANIMATION_TO_BOTTOM = 2;

	public static TextViewAnimator getInstance() {
		if (mTextViewAnimator == null) {
			mTextViewAnimator = new TextViewAnimator();
		}
		return mTextViewAnimator;
	}

	/**
	 * Requests the view's on-screen location with a listener that ignores the coordinates.
	 */
	public void initAnim(Activity activity, TextView textView) {
		getLocation(textView, new LocationOnScreenListener() {

			@Override
			public void setLocation(int[] xy) {

			}
		});
	}

	public void contentAnim(final Activity activity, final TextView textView,
			int animationType, final String newContent,
			final AnimationAdapter animationAdapter) {
		if (textView != null) {
			int cpYTo = 0;
			if (animationType == ANIMATION_TO_TOP) {
				// Offset is half the measured height, negative for upward. Example: height 40
				// gives -20 for ANIMATION_TO_TOP and 20 for ANIMATION_TO_BOTTOM. Any other type
				// leaves 0, so the copy does not move, and an unmeasured view also gives 0.
				cpYTo = -textView.getMeasuredHeight() / 2;
			} else if (animationType == ANIMATION_TO_BOTTOM) {
				cpYTo = textView.getMeasuredHeight() / 2;
			}
			final int offsetY = cpYTo;
			// 获取控件位置
			getLocation(textView, new LocationOnScreenListener() {

				@Override
				public void setLocation(int[] xy) {
					final View copyView = getInstance().copyAnimView(activity, textView,
							getCopyView(activity, textView));
					if (copyView != null) {
						viewInitListener(copyView,
								new LocationOnScreenListener() {

									@Override
									public void setLocation(int[] xy) {
										((TextView) copyView).setText(textView
												.getText());
										// The copy shows the old text while the original receives
										// newContent at animation start, so the old text moves off
										// as the new content appears.
										copyView.setVisibility(View.VISIBLE);
										TextViewModel model = new TextViewModel();
										model.textView = textView;
										model.newContent = newContent;
										model.copyView = (TextView) copyView;
										// Fixed duration of 300, the same value countAnim falls
										// back to.
										getInstance().yAnim(
												copyView,
												offsetY,
												300,
												false,
												getAnimatorListenerAdapter(
														model,
														animationAdapter));
									}
								});
					}
				}
			});

		}
	}

	/**
	 * 数量变化动画
	 * 
	 * @param activity
	 *            当前Activity
	 * @param textView
	 *            目标TextView
	 * @param animationType
	 *            动画方向
	 * @param quantityCount
	 *            新的数量文本
	 * @param animationAdapter
	 *            动画回调
	 * @param cpOffsetY
	 *            额外的Y偏移
	 * @param duration
	 *            动画持续时间，小于1时使用300
	 */
	public void countAnim(final Activity activity, final TextView textView,
			int animationType, final String quantityCount,
			final AnimationAdapter animationAdapter, int cpOffsetY,
			final int duration) {
		if (textView != null) {
			int cpYTo = 0;
			if (animationType == ANIMATION_TO_TOP) {
				// cpOffsetY is added after halving. Example: height 40, ANIMATION_TO_TOP and
				// cpOffsetY 5 give -20 + 5 = -15, while an unknown type uses cpOffsetY alone.
				cpYTo = -textView.getMeasuredHeight() / 2 + cpOffsetY;
			} else if (animationType == ANIMATION_TO_BOTTOM) {
				cpYTo = textView.getMeasuredHeight() / 2 + cpOffsetY;
			} else {
				cpYTo = cpOffsetY;
			}
			final int offsetY = cpYTo;
			// 获取控件位置
			getLocation(textView, new LocationOnScreenListener() {

				@Override
				public void setLocation(int[] xy) {
					final View copyView = getInstance().copyAnimView(activity, textView,
							getCopyView(activity, textView));
					if (copyView != null) {
						viewInitListener(copyView,
								new LocationOnScreenListener() {

									@Override
									public void setLocation(int[] xy) {
										((TextView) copyView)
												.setText(quantityCount);
										// Here the copy carries the new count text and
										// model.newContent stays null, so the start callback never
										// changes the original's text.
										copyView.setVisibility(View.VISIBLE);
										TextViewModel model = new TextViewModel();
										model.textView = textView;
										model.quantityCount = quantityCount;
										model.copyView = (TextView) copyView;
										// Any duration below 1, such as 0 or -1, falls back to
										// 300.
										int durationTime = duration < 1 ? 300
												: duration;
										getInstance().yAnim(
												copyView,
												offsetY,
												durationTime,
												false,
												getAnimatorListenerAdapter(
														model,
														animationAdapter));
									}
								});
					}
				}
			});

		}
	}

	/**
	 * Stored on the shared instance and read when each animation starts, so it also affects
	 * animations scheduled but not yet started.
	 */
	public void setAutoSetText(boolean autoSetText) {
		this.isAutoSetText = autoSetText;
	}

	/**
	 * Carries the original view, the copy and the text for one animation into
	 * getAnimatorListenerAdapter.
	 */
	private static class TextViewModel {
		public TextView textView;
		public String newContent;
		public String quantityCount;
		public TextView copyView;
	}

	/**
	 * Builds a detached TextView matching the original's padding, gravity and text colours.
	 * Minimum and maximum sizes are copied only when VersionUtils.hasJellyBean() is true.
	 */
	public TextView getCopyView(Activity activity, TextView currentView) {
		final TextView currentTextView = currentView;
		final TextView cpTextView = new TextView(activity);
		cpTextView.setPadding(currentTextView.getPaddingLeft(),
				currentTextView.getPaddingTop(),
				currentTextView.getPaddingRight(),
				currentTextView.getPaddingBottom());
		if (VersionUtils.hasJellyBean()) {
			cpTextView.setMinimumWidth(currentTextView.getMinimumWidth());
			cpTextView.setMinimumHeight(currentTextView.getMinimumHeight());
			cpTextView.setMaxWidth(currentTextView.getMaxWidth());
			cpTextView.setMaxHeight(currentTextView.getMaxHeight());
		}

		cpTextView.setGravity(currentTextView.getGravity());
		cpTextView.setTextColor(currentTextView.getTextColors());
		return cpTextView;
	}

	private AnimationAdapter getAnimatorListenerAdapter(
			final TextViewModel model, final AnimationAdapter animationAdapter) {
		final TextView textView = model.textView;
		final String newContent = model.newContent;
		final TextView copyView = model.copyView;
		return new AnimationAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				// newContent must be non-empty: null or "" leaves the original's text unchanged.
				if (isAutoSetText && !TextUtils.isEmpty(newContent)) {
					textView.setText(newContent);
				}
				if (animationAdapter != null) {
					animationAdapter.onAnimationStart(animation);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Hides the copy before forwarding. The caller's adapter may be null, so each
				// forward is guarded.
				copyView.setVisibility(View.GONE);
				if (animationAdapter != null) {
					animationAdapter.onAnimationEnd(animation);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (animationAdapter != null) {
					animationAdapter.onAnimationCancel(animation);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				if (animationAdapter != null) {
					animationAdapter.onAnimationRepeat(animation);
				}
			}
		};
	}
}
