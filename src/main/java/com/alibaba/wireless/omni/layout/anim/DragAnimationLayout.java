/*
 * Moves a registered child view back and forth by changing its translation while the finger drags,
 * then hands the release to AnimationLayoutUtils to finish the motion. On a down event the current
 * model's mode is copied and its views are reset. Each move turns the finger delta into a
 * translation step, limited at the ends of the range set by the model's original translation and
 * distance, and applies it through layout(View, float, int), which reports every change via
 * layoutChanged. On release, or through the smoothTo methods, the direction and the model's
 * oldMode choose which utility animation runs.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * 往复移动组件
 */
@TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
public class DragAnimationLayout extends OneAnimationLayout {
	/**
	 * Values for the moveType argument of layout(View, float, int): X changes translationX, Y
	 * changes translationY, and any other value makes that method do nothing.
	 */
	public static final int MOVE_TYPE_X = 1;
	public static final int MOVE_TYPE_Y = 2;

	
	/**
	 * Null until it is set or first read; getInterpolator then fills it with a default
	 * AccelerateDecelerateInterpolator.
	 */
	private Interpolator mInterpolator;

	public DragAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragAnimationLayout(Context context) {
		super(context);
	}



	/**
	 * Passes on only models that are non-null and have a touchView, so the superclass never
	 * receives a model without a view; the rest are dropped silently.
	 */
	@Override
	public void addTouchView(TouchViewModel touchViewModel) {

		// 只接受带有touchView的模型
		if (touchViewModel != null) {
			if (touchViewModel.touchView != null) {

				super.addTouchView(touchViewModel);

			}
		}

	}

	/**
	 * Copies the current model's mode into mMode and resets its views before any move is handled;
	 * always returns false, so this layout never intercepts the down event.
	 */
	@Override
	protected boolean interceptTouchEventForDown(MotionEvent e) {

		if (mCurrentTouchViewModel != null) {
			mMode = mCurrentTouchViewModel.mode;
			// 复原
			resetTouchViews(mCurrentTouchViewModel);
		}

		return false;
	}

	@Override
	protected boolean isReadyForBottom() {

		boolean isReady = false;

		if (mCurrentTouchViewModel != null) {
			// Ready unless the view already sits exactly distance above its original Y, e.g.
			// original 0, translation -300, distance 300 gives 300 == 300, so not ready.
			if (mCurrentTouchViewModel.originalTranslationY
					- mCurrentTouchViewModel.touchView.getTranslationY() != mCurrentTouchViewModel.distance) {
				isReady = true;

				// 过滤ScrollView和AdapterView子类
				View v = mCurrentTouchViewModel.touchView;
				// Scroll containers keep their own touch handling; any other view gets a listener
				// that consumes every touch so its content ignores touches while it moves.
				if (!(v instanceof ScrollView || v instanceof AdapterView)) {
					// 过滤事件
					v.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}
					});

				}

			}

		}

		return isReady;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected boolean touchEventForMove(Mode mode, float x1, float y1, float x2, float y2) {

		boolean hasEvent = false;

		float xMove = 0, yMove = 0;
		// The view is later moved by the negated delta, so y1 100 and y2 130 give yMove -30 and a
		// translation step of +30, downward.
		yMove = y1 - y2;
		xMove = x1 - x2;

		if (mCurrentTouchViewModel != null) {
			// 触屏的view
			View touchV = mCurrentTouchViewModel.touchView;

			if (touchV != null) {
				// Set as soon as the view exists, so true is returned even when a case breaks
				// without moving the view.
				hasEvent = true;
				int distance = mCurrentTouchViewModel.distance;
				float venY = touchV.getTranslationY(), originalY = mCurrentTouchViewModel.originalTranslationY, venX = touchV
						.getTranslationX(), originalX = mCurrentTouchViewModel.originalTranslationX;
				Mode oldPullFrom = mCurrentTouchViewModel.oldMode;

				// Each case first breaks out when the view is already at an end of its range and
				// the finger pushes further, so layout is skipped and no callback fires.
				switch (mode) {
					case PULL_FROM_TOP : {

						// With oldMode PULL_FROM_BOTTOM the stop checks keep the view between
						// originalY minus distance and originalY.
						if (oldPullFrom == Mode.PULL_FROM_BOTTOM) {
							if ((yMove < 0 && venY == originalY) || (yMove > 0 && (originalY - venY) == distance)) {
								// 不移动

								break;
							}

							// The new translation is venY - yMove; this sets it to exactly
							// originalY, e.g. originalY 0, venY -10, yMove -40 gives yMove -10 and
							// translation 0.
							if (yMove < 0 && venY - yMove >= originalY) {
								// 向下拉

								yMove = -(originalY - venY);

							}
							else if (yMove > 0 && yMove - venY >= distance) {

								// Makes the new translation exactly -distance.
								yMove = venY + distance;
							}
						} else {
							// Otherwise the stop checks bound the view between originalY and
							// originalY plus distance.
							if ((yMove > 0 && venY == originalY) || (yMove < 0 && venY - originalY == distance)) {
								// 不移动

								break;
							}

							// Lands exactly on originalY, e.g. originalY 0, venY 20, yMove 50
							// gives yMove 20 and translation 0.
							if (yMove > 0 && venY - yMove <= originalY) {

								yMove = venY - originalY;

							}
							else if (yMove < 0 && venY - yMove >= distance) {

								// Makes the new translation exactly distance.
								yMove = venY - distance;
							}
						}

						// 调整view位置
						layout(touchV, -yMove, DragAnimationLayout.MOVE_TYPE_Y);

						break;
					}

					case PULL_FROM_RIGHT : {

						// These stop checks and end values are the same as the PULL_FROM_LEFT
						// branch without oldMode PULL_FROM_RIGHT.
						if (oldPullFrom == Mode.PULL_FROM_LEFT) {
							if ((xMove > 0 && venX == originalX) || (xMove < 0 && venX - originalX == distance)) {
								// 不移动

								break;
							}

							if (xMove > 0 && xMove - venX >= originalX) {
								// 向左边拉

								xMove = -(originalX - venX);

							}
							else if (xMove < 0 && venX - xMove >= distance) {

								xMove = venX - distance;
							}

						} else {

							if ((xMove < 0 && venX == originalX) || (xMove > 0 && (venX - originalX) == distance)) {
								// 不移动

								break;
							}

							// The end adjustments in this branch match the PULL_FROM_LEFT branch
							// with oldMode PULL_FROM_RIGHT.
							if (xMove > 0 && xMove - venX >= distance) {
								// 向左边拉

								xMove = venX + distance;

							}
							else if (xMove < 0 && venX - xMove >= originalX) {

								xMove = venX - originalX;
							}

						}

						// 调整view位置
						layout(touchV, -xMove, DragAnimationLayout.MOVE_TYPE_X);

						break;
					}

					case PULL_FROM_LEFT : {

						if (oldPullFrom == Mode.PULL_FROM_RIGHT) {
							if ((xMove > 0 && venX - originalX == -distance) || (xMove < 0 && venX == originalX)) {
								// 不移动

								break;
							}

							if (xMove > 0 && xMove - venX >= distance) {
								// 向左边拉

								xMove = venX + distance;

							}
							else if (xMove < 0 && venX - xMove >= originalX) {

								xMove = venX - originalX;
							}

						} else {
							if ((xMove > 0 && venX == originalX) || (xMove < 0 && venX - originalX == distance)) {
								// 不移动

								break;
							}

							if (xMove > 0 && xMove - venX >= originalX) {
								// 向左边拉

								xMove = -(originalX - venX);

							}
							else if (xMove < 0 && venX - xMove >= distance) {

								xMove = venX - distance;
							}

						}

						// 调整view位置
						layout(touchV, -xMove, DragAnimationLayout.MOVE_TYPE_X);

						break;
					}

					case PULL_FROM_BOTTOM : {

						// Same stop checks and end values as the PULL_FROM_TOP branch without
						// oldMode PULL_FROM_BOTTOM.
						if (oldPullFrom == Mode.PULL_FROM_TOP) {
							if ((yMove > 0 && venY == originalY) || (yMove < 0 && venY - originalY == distance)) {
								// 不移动

								break;
							}

							if (yMove > 0 && venY - yMove <= originalY) {
								// 向上拉

								yMove = venY - originalY;

							}
							else if (yMove < 0 && venY - yMove >= distance) {

								yMove = venY - distance;
							}

						} else {
							// Same stop checks and end values as the PULL_FROM_TOP branch with
							// oldMode PULL_FROM_BOTTOM.
							if ((yMove < 0 && venY == originalY) || (yMove > 0 && (originalY - venY) == distance)) {
								// 不移动

								break;
							}

							if (yMove < 0 && venY - yMove >= originalY) {

								yMove = -(originalY - venY);

							}
							else if (yMove > 0 && yMove - venY >= distance) {

								yMove = venY + distance;
							}

						}

						// 调整view位置
						layout(touchV, -yMove, DragAnimationLayout.MOVE_TYPE_Y);

						break;
					}
				}

			}
		}

		return hasEvent;
	}

	@Override
	protected boolean touchEventForUp(Mode mode, int velocity) {

		boolean hasEvent = false;

		if (mCurrentTouchViewModel != null) {
			// 触屏的view
			View touchV = mCurrentTouchViewModel.touchView;

			if (touchV != null) {
				hasEvent = true;
				TouchViewModel touchModel = mCurrentTouchViewModel;

				// The animation is chosen by the release direction and by whether oldMode is the
				// opposite direction; velocity goes only to the top variant with oldMode bottom
				// and the plain bottom variant.
				switch (mode) {
					case PULL_FROM_TOP : {

						if (touchModel.oldMode == Mode.PULL_FROM_BOTTOM) {

							AnimationLayoutUtils.touchEventForUpFromTop2(this, this.getHandler(), touchModel, velocity);

						} else {
							AnimationLayoutUtils.touchEventForUpFromTop(this, this.getHandler(), touchModel);

						}

						break;
					}

					case PULL_FROM_RIGHT : {

						if (touchModel.oldMode == Mode.PULL_FROM_LEFT) {

							AnimationLayoutUtils.touchEventForUpFromRight2(this, this.getHandler(), touchModel);

						} else {
							AnimationLayoutUtils.touchEventForUpFromRight(this, this.getHandler(), touchModel);

						}

						break;
					}

					case PULL_FROM_LEFT : {
						if (touchModel.oldMode == Mode.PULL_FROM_RIGHT) {

							AnimationLayoutUtils.touchEventForUpFromLeft2(this, this.getHandler(), touchModel);

						} else {
							AnimationLayoutUtils.touchEventForUpFromLeft(this, this.getHandler(), touchModel);

						}

						break;
					}

					case PULL_FROM_BOTTOM : {

						if (touchModel.oldMode == Mode.PULL_FROM_TOP) {

							AnimationLayoutUtils.touchEventForUpFromBottom2(this, this.getHandler(), touchModel);

						} else {
							AnimationLayoutUtils.touchEventForUpFromBottom(this, this.getHandler(), touchModel, velocity);

						}
						break;
					}
				}

			}
		}

		return hasEvent;
	}

	/**
	 * 调整view位置,触发相应的回调事件
	 */
	public void layout(View v, int left, int top, int right, int bottom) {

		// The old position is read before v.layout, so layoutChanged receives both the new and the
		// old left and top.
		int oldLeft = v.getLeft();
		int oldTop = v.getTop();

		v.layout(left, top, right, bottom);

		layoutChanged(left, top, oldLeft, oldTop);

	}

	/**
	 * 调整view位置,触发相应的回调事件
	 *
	 * @param moveType
	 *            DragAnimationLayout.MOVE_TYPE_X或DragAnimationLayout.MOVE_TYPE_Y
	 */
	public void layout(View v, float moveValue, int moveType) {

		// A zero step skips both the translation change and the callback, so blocked moves produce
		// no notification.
		if (moveValue != 0) {
			if (DragAnimationLayout.MOVE_TYPE_X == moveType) {
				// The step is relative, e.g. translationX 10 and moveValue -4 set 6 and report
				// layoutChanged(6, 0, 10, 0); the unused axis is reported as 0.
				float venX = v.getTranslationX(), dis = moveValue;

				float moveX = venX + dis;
				v.setTranslationX(moveX);
				// 通知回调
				layoutChanged(moveX, 0, venX, 0);
			}
			else if (DragAnimationLayout.MOVE_TYPE_Y == moveType) {
				float venY = v.getTranslationY(), dis = moveValue;

				float moveY = venY + dis;
				v.setTranslationY(moveY);
				// 通知回调
				layoutChanged(0, moveY, 0, venY);
			}
		}

	}

	/**
	 * 指定的插值器
	 */
	public void setInterpolator(Interpolator interpolator) {

		mInterpolator = interpolator;
	}

	/**
	 * 获取插值器
	 */
	public Interpolator getInterpolator() {

		// The getter never returns null; a later setInterpolator(null) makes the next read create
		// a fresh default.
		if (mInterpolator == null) {
			mInterpolator = new AccelerateDecelerateInterpolator();

		}
		return mInterpolator;
	}

	/**
	 * 向左方向滑动
	 */
	public void smoothToLeft(TouchViewModel touchModel) {

		if (touchModel != null) {
			// Runs the same animations as a finger release: the left-2 animation when oldMode is
			// PULL_FROM_RIGHT, otherwise the from-right animation.
			touchModel.interceptUp = true;

			// 自定义动画
			if (touchModel.oldMode == Mode.PULL_FROM_RIGHT) {
				AnimationLayoutUtils.touchEventForUpFromLeft2(this, this.getHandler(), touchModel);
			} else {
				AnimationLayoutUtils.touchEventForUpFromRight(this, this.getHandler(), touchModel);
			}

		}

	}

	/**
	 * 向右方向滑动
	 * 
	 * @param isClose
	 *            是否关闭当前的view
	 */
	public void smoothToRight(TouchViewModel touchModel, boolean isHidden, boolean isClose) {

		if (touchModel != null) {
			touchModel.interceptUp = true;

			// 自定义动画
			if (touchModel.oldMode == Mode.PULL_FROM_LEFT && (isHidden || isClose)) {
				AnimationLayoutUtils.touchEventForUpFromRight2(this, this.getHandler(), touchModel);
			} else if (touchModel.mode == Mode.PULL_FROM_LEFT && !isClose) {
				AnimationLayoutUtils.touchEventForUpFromLeft(this, this.getHandler(), touchModel);
			}
		}

	}

	/**
	 * 向上方向滑动
	 */
	public void smoothToTop(TouchViewModel touchModel) {

		// Does nothing when mode is already PULL_FROM_TOP; passes Integer.MAX_VALUE, the largest
		// int, as the velocity of the from-bottom animation.
		if (touchModel != null && touchModel.mode != Mode.PULL_FROM_TOP) {
			touchModel.interceptUp = true;

			AnimationLayoutUtils.touchEventForUpFromBottom(this, this.getHandler(), touchModel, Integer.MAX_VALUE);

		}

	}

	/**
	 * 向下方向滑动
	 */
	public void smoothToBottom(TouchViewModel touchModel) {

		// Does nothing when mode is already PULL_FROM_BOTTOM; the from-top animation takes no
		// velocity.
		if (touchModel != null && touchModel.mode != Mode.PULL_FROM_BOTTOM) {
			touchModel.interceptUp = true;

			AnimationLayoutUtils.touchEventForUpFromTop(this, this.getHandler(), touchModel);

		}

	}


}
