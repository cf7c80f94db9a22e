/*
 * Turns a FrameLayout into a drawer host with a dimming cover. On the first measure that finds no
 * menu, each child tagged left, right, top or bottom (in any case) is wrapped in a FrameLayout
 * with a translucent cover view above it. The first untagged child is moved into a
 * DragAnimationLayout as the touch view. A TouchViewModel then ties the touch view, the menu that
 * gives the distance and the pull mode together, and openMenu and closeMenu drive it through the
 * DragAnimationLayout. Scroll callbacks from the model fade the shared ColorDrawable between alpha
 * 0 and 200, and animation-end callbacks report opened or closed to the OnDrawerListener.
 */
package com.alibaba.wireless.omni.layout;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.wireless.omni.layout.anim.DragAnimationLayout;
import com.alibaba.wireless.omni.layout.anim.OneAnimationLayout;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationAdapter;
import com.alibaba.wireless.omni.layout.effect.listener.OnDrawerListener;
import com.alibaba.wireless.omni.layout.listener.AnimationLayoutChangedListener;

/**
 * 
 * 菜单控制<br/>
 * 
 * 使用步骤：<br/>
 * 
 * 设置menu tag<br/>
 * android:tag="left|right|top|bottom"<br/>
 * 注意：在tag中设置menu菜单位置<br/>
 * 
 * 设置动画<br/>
 * openMenu(boolean isHidden)<br/>
 * closeMenu()<br/>
 * 设置事件<br/>
 * setOnDrawerListener(OnDrawerListener onDrawerListener)
 * 
 */
@TargetApi(11)
public class CoverMenuLayout extends FrameLayout {
	
	/**
	 * Created in init; initTouchModel later inserts it as a child in the touch view's former slot.
	 */
	private DragAnimationLayout mDragAnimationLayout;
	private OneAnimationLayout.OnInterceptMoveEventListener mOnInterceptMoveEventListener;
	/**
	 * Null until a measure pass finds a tagged menu. Setters called earlier only store their
	 * values, which are picked up later by initTouchModel or the onMeasure adapter.
	 */
	private OneAnimationLayout.TouchViewModel mTouchViewModel;
	private OnDrawerListener mOnDrawerListener;
	private static final String MENU_LEFT = "left";
	private static final String MENU_RIGHT = "right";
	private static final String MENU_TOP = "top";
	private static final String MENU_BOTTOM = "bottom";
	private static final String COVER_VIEW_TAG = "cover_view_tag";
	private View leftMenuView = null;
	private View rightMenuView = null;
	private View topMenuView = null;
	private View bottomMenuView = null;
	/**
	 * The menu view handed to the model as its distance source, chosen by getMenuType.
	 */
	private View disTanceView;
	/**
	 * The first untagged child; other untagged children stay as ordinary children.
	 */
	private View mTouchView;
	/**
	 * One drawable shared by every cover, so a single alpha change dims all of them.
	 */
	private ColorDrawable mColorDrawable = new ColorDrawable();
	private View coverView;
	private boolean mIsShowCover = true;
	/**
	 * Current cover alpha, kept between 0 and 200 by showCover and the scroll callback.
	 */
	private int alpha;

	public CoverMenuLayout(Context context) {
		super(context);
		init(context);
	}

	public CoverMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mDragAnimationLayout = new DragAnimationLayout(context);
		mDragAnimationLayout
				.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置事件拦截器
	 */
	public void setOnInterceptMoveEventListener(
			OneAnimationLayout.OnInterceptMoveEventListener onInterceptMoveEventListener) {
		// Stored so that a model created later in initTouchModel still receives it.
		mOnInterceptMoveEventListener = onInterceptMoveEventListener;
		if (mTouchViewModel != null) {
			mTouchViewModel
					.setOnInterceptMoveEventListener(onInterceptMoveEventListener);
		}
	}

	/**
	 * 打开菜单
	 */
	public void openMenu(boolean isHidden) {
		// Only one menu is driven, checked in the order left, right, top, bottom. Other tagged
		// menus are ignored here.
		if (mDragAnimationLayout == null)
			return;
		if (leftMenuView != null) {
			mDragAnimationLayout.smoothToRight(mTouchViewModel, isHidden,false);
		} else if (rightMenuView != null) {
			mDragAnimationLayout.smoothToLeft(mTouchViewModel);
		} else if (topMenuView != null) {
			mDragAnimationLayout.smoothToBottom(mTouchViewModel);
		} else if (bottomMenuView != null) {
			mDragAnimationLayout.smoothToTop(mTouchViewModel);
		}
	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		if (mDragAnimationLayout == null)
			return;
		if (leftMenuView != null) {
			mDragAnimationLayout.smoothToRight(mTouchViewModel, true,true);
		} else if (rightMenuView != null) {
			mDragAnimationLayout.smoothToLeft(mTouchViewModel);
		} else if (topMenuView != null) {
			mDragAnimationLayout.smoothToBottom(mTouchViewModel);
		} else if (bottomMenuView != null) {
			mDragAnimationLayout.smoothToTop(mTouchViewModel);
		}
	}

	/**
	 * 打开关闭后的事件监听
	 */
	public void setOnDrawerListener(OnDrawerListener onDrawerListener) {
		// A null listener is ignored and the previous one is kept. If no model exists yet,
		// onMeasure installs an adapter that reads mOnDrawerListener when it fires, so the
		// listener still takes effect.
		if (onDrawerListener != null) {
			mOnDrawerListener = onDrawerListener;
			if (mTouchViewModel != null) {
				mTouchViewModel.setAnimationAdapter(new AnimationAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// The state is read when the animation ends: a non-null old mode counts as
						// open.
						if (isOpen()) {
							mOnDrawerListener.onDrawerOpened();
						} else {
							mOnDrawerListener.onDrawerClosed();
						}
					}
				});
			}
		}
	}

	/**
	 * 是否open
	 */
	public boolean isOpen() {
		// Without mTouchViewModel, which exists only after the first measure found a tagged menu,
		// it reads as closed.
		return mTouchViewModel != null && mTouchViewModel.getOldMode() != null ? true : false;
	}
	/**
	 * 是否显示蒙版
	 */
	public void showCover(boolean isShowCover){
		// Alpha is reset to 200 of 255, or 0 when the flag is off. The flag also gates the scroll
		// updates below. Only the last-wrapped cover gets the drawable.
		mIsShowCover = isShowCover;
		if(mColorDrawable == null)
			mColorDrawable = new ColorDrawable();
		alpha = isShowCover ? 200 : 0;
		mColorDrawable.setColor(Color.argb(alpha,0,0,0));
		// If no cover exists yet, initCoverView recolours the drawable from mIsShowCover when it
		// wraps a menu.
		if(coverView != null){
			coverView.setBackgroundDrawable(mColorDrawable);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The scan runs only while no menu has been found, so a layout with no tagged child
		// repeats it on every measure.
		if (leftMenuView == null && rightMenuView == null
				&& topMenuView == null && bottomMenuView == null) {
			int count = getChildCount();
			// The count stays valid while menus are wrapped, because initCoverView puts each
			// wrapper back at the index of the child it replaced.
			for (int i = 0; i < count; i++) {
				View subView = getChildAt(i);
				menuViewTag(subView);
			}
			initTouchModel();
		}
		// An adapter is installed only if none is set, so one set by setOnDrawerListener is kept.
		if (mTouchViewModel != null
				&& mTouchViewModel.getAnimationAdapter() == null) {
			mTouchViewModel.setAnimationAdapter(new AnimationAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (mOnDrawerListener != null) {
						if (isOpen()) {
							mOnDrawerListener.onDrawerOpened();
						} else {
							mOnDrawerListener.onDrawerClosed();
						}
					}
				}
			});
		}
	}

	private void menuViewTag(View menuView) {
		// Concatenating with "" turns a null tag into the text "null", which matches no direction,
		// so such a child counts as untagged.
		String tag = menuView.getTag() + "";
		if (MENU_LEFT.equalsIgnoreCase(tag)) {
			leftMenuView = menuView;
			initCoverView(leftMenuView);
		} else if (MENU_RIGHT.equalsIgnoreCase(tag)) {
			rightMenuView = menuView;
			initCoverView(rightMenuView);
		} else if (MENU_TOP.equalsIgnoreCase(tag)) {
			topMenuView = menuView;
			initCoverView(topMenuView);
		} else if (MENU_BOTTOM.equalsIgnoreCase(tag)) {
			bottomMenuView = menuView;
			initCoverView(bottomMenuView);
		} else {
			if (mTouchView == null) {
				mTouchView = menuView;
			}
		}
	}

	/**
	 * 初始化蒙版 将蒙版设置四个方向的菜单上面
	 */
	private void initCoverView(View menuView) {
		// Unless the parent already has the cover tag, the menu is moved into a new wrapper at its
		// old index, and the cover is added after the menu so it draws above it.
		if (!COVER_VIEW_TAG.equals(((ViewGroup) menuView.getParent()).getTag())) {
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int index = indexOfChild(menuView);
			removeView(menuView);
			frameLayout.addView(menuView);
			coverView = new View(getContext());
			coverView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Alpha 200 when covers are shown, otherwise 0.
			mColorDrawable.setColor(Color.argb(mIsShowCover ? 200 : 0, 0, 0, 0));
			coverView.setBackgroundDrawable(mColorDrawable);
			frameLayout.addView(coverView);
			addView(frameLayout, index);
		}
	}

	private void initTouchModel() {
		// This check ensures the touch view is moved into the drag layout only once.
		if (!(mTouchView.getParent() instanceof DragAnimationLayout)) {
			int index = indexOfChild(mTouchView);
			removeView(mTouchView);
			mDragAnimationLayout.addView(mTouchView);
			addView(mDragAnimationLayout, index);
			OneAnimationLayout.Mode mode = getMenuType();
			// The model is built only when some menu is tagged; otherwise the touch view is still
			// wrapped but has no model.
			if (mTouchViewModel == null && mode != null) {
				mTouchViewModel = new OneAnimationLayout.TouchViewModel();
				mTouchViewModel.setDistance(disTanceView);
				mTouchViewModel.setMode(mode);
				mTouchViewModel.setTouchView(mTouchView);
				mTouchViewModel
						.setOnInterceptMoveEventListener(mOnInterceptMoveEventListener);
				mTouchViewModel
						.setAnimationLayoutChangedListener(new AnimationLayoutChangedListener() {
							@Override
							public void onScrollChanged(float l, float t,float oldl,float oldt) {
								if(CoverMenuLayout.this.getVisibility() != View.INVISIBLE && mIsShowCover){
									// delt is the movement along the pull axis, signed per mode:
									// for a right menu, moving from l = 0 to l = -30 gives delt =
									// 30.
									float delt = 0;
									OneAnimationLayout.Mode mMode = mTouchViewModel.getMode();
									if (mMode == OneAnimationLayout.Mode.PULL_FROM_RIGHT) {
										delt = oldl - l;// 当菜单在右侧时，移动的距离
									} else if (mMode == OneAnimationLayout.Mode.PULL_FROM_LEFT) {
										delt = l - oldl;// 当菜单在左侧时，移动的距离
									} else if (mMode == OneAnimationLayout.Mode.PULL_FROM_BOTTOM) {
										delt = oldt - t;// 当菜单在下面时，移动的距离
									} else if (mMode == OneAnimationLayout.Mode.PULL_FROM_TOP) {
										delt = t - oldt;// 当菜单在上面时，移动的距离
									}
									// For example, with alpha 100 and delt 30, an old mode of
									// PULL_FROM_LEFT gives 100 + 20 = 120; any other old mode
									// gives 100 - 20 = 80.
									if (mTouchViewModel.getOldMode() == OneAnimationLayout.Mode.PULL_FROM_LEFT) {
										alpha = (int) (alpha + delt * 2 / 3);
									} else {
										alpha = (int) (alpha - delt * 2 / 3);
									}
									// Clamps the running alpha to the 0 to 200 range used by
									// showCover.
									if (alpha >= 200) {
										alpha = 200;
									} else if (alpha <= 0) {
										alpha = 0;
									}
					
									// At position 0 on the pull axis alpha is forced to 200, and
									// at plus or minus the model's distance it is forced to 0.
									// This makes each end state exact rather than depending on the
									// summed steps.
									if ((l == 0 && mMode == OneAnimationLayout.Mode.PULL_FROM_RIGHT)
											|| (l == 0 && mMode == OneAnimationLayout.Mode.PULL_FROM_LEFT)
											|| (t == 0 && mMode == OneAnimationLayout.Mode.PULL_FROM_BOTTOM)
											|| (t == 0 && mMode == OneAnimationLayout.Mode.PULL_FROM_TOP)) {
										alpha = 200;
									} else if ((oldl != 0 && l == mTouchViewModel
											.getDistance() && mMode == OneAnimationLayout.Mode.PULL_FROM_RIGHT)
											|| (l == -mTouchViewModel
													.getDistance() && mMode == OneAnimationLayout.Mode.PULL_FROM_LEFT)
											|| (t == mTouchViewModel.getDistance() && mMode == OneAnimationLayout.Mode.PULL_FROM_BOTTOM)
											|| (t	 == -mTouchViewModel
													.getDistance() && mMode == OneAnimationLayout.Mode.PULL_FROM_TOP)) {
										alpha = 0;
									}
									// Applies the alpha to the shared drawable, and so to every
									// cover at once.
									mColorDrawable.setAlpha(alpha);
								}
							}
						});
				mDragAnimationLayout.addTouchView(mTouchViewModel);
			}
		}
	}

	/**
	 * 获得menu的打开方式
	 */
	private OneAnimationLayout.Mode getMenuType() {
		// Returns null when no child is tagged, and in that case initTouchModel builds no model.
		OneAnimationLayout.Mode mode = null;
		// Checked in the order left, right, top, bottom. This matches the order in openMenu.
		if (leftMenuView != null) {
			disTanceView = leftMenuView;
			mode = OneAnimationLayout.Mode.PULL_FROM_LEFT;
		} else if (rightMenuView != null) {
			disTanceView = rightMenuView;
			mode = OneAnimationLayout.Mode.PULL_FROM_RIGHT;
		} else if (topMenuView != null) {
			disTanceView = topMenuView;
			mode = OneAnimationLayout.Mode.PULL_FROM_TOP;
		} else if (bottomMenuView != null) {
			disTanceView = bottomMenuView;
			mode = OneAnimationLayout.Mode.PULL_FROM_BOTTOM;
		}
		return mode;
	}
}
