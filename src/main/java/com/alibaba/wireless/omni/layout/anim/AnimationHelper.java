/*
 * Animates a view in step with its vertical movement, in two calls. preShow tags the view under
 * R.id.anim_layout_multi_id with a LinkageModel that holds the animation type and sets the
 * starting pivot and rotation. Later, show is called with the view's new and old top; it reads
 * that tag and adds a share of the move to rotationX or translationY. show must come after preShow
 * on the same view; otherwise nothing moves and an error is logged. Each show adds to the current
 * value, so the effect builds up across calls.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ali.ui.widgets.R;

@TargetApi(11)
public class AnimationHelper {
	private static final String TAG = "AnimationHelper";

	public static final int TYPE_BOTTOM_ROTTION_X_90 = 16;
	public static final int TYPE_BOTTOM_ROTTION_X_0 = 17;
	public static final int TYPE_BOTTOM_TRANSLATION_Y_1 = 33;
	public static final int TYPE_BOTTOM_TRANSLATION_Y_2 = 34;
	public static final int TYPE_BOTTOM_TRANSLATION_Y_3 = 35;

	/**
	 * A null view or an unlisted type leaves the tag as it was, so a later show finds no model and
	 * only logs. Calling again replaces the earlier model.
	 */
	public static void preShow(View animView, int type) {
		if (animView == null) {
			return;
		}
		switch (type) {
		case TYPE_BOTTOM_ROTTION_X_90:
			animView.setTag(R.id.anim_layout_multi_id, new LinkageModel(animView, TYPE_BOTTOM_ROTTION_X_90));
			break;
		case TYPE_BOTTOM_ROTTION_X_0:
			animView.setTag(R.id.anim_layout_multi_id, new LinkageModel(animView, TYPE_BOTTOM_ROTTION_X_0));
			break;
		case TYPE_BOTTOM_TRANSLATION_Y_1:
			animView.setTag(R.id.anim_layout_multi_id, new LinkageModel(animView, TYPE_BOTTOM_TRANSLATION_Y_1));
			break;
		case TYPE_BOTTOM_TRANSLATION_Y_2:
			animView.setTag(R.id.anim_layout_multi_id, new LinkageModel(animView, TYPE_BOTTOM_TRANSLATION_Y_2));
			break;
		case TYPE_BOTTOM_TRANSLATION_Y_3:
			animView.setTag(R.id.anim_layout_multi_id, new LinkageModel(animView, TYPE_BOTTOM_TRANSLATION_Y_3));
			break;
		default:
			break;
		}
	}

	/**
	 * Records the view's starting translationY and height and applies the starting pose, either at
	 * once or on the first pre-draw if the view has no size yet.
	 */
	private static class LinkageModel {
		private float originalTranY;
		private int originalHeight;
		private View linkageView;
		private int animType;

		public LinkageModel(View v, int type) {
			linkageView = v;
			animType = type;

			if (v != null) {
				// Not measured yet: defer setup until the first pre-draw pass
				if (v.getMeasuredWidth() == 0 && v.getMeasuredHeight() == 0) {
					v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							setOriginalTranY(v.getTranslationY());
							setHeight(v.getMeasuredHeight());
							setRotationX_90();
							// The listener removes itself so setup runs once; returning true lets
							// that first frame draw with the new pose.
							v.getViewTreeObserver().removeOnPreDrawListener(this);
							return true;
						}
					});
				} else {
					setOriginalTranY(v.getTranslationY());
					setHeight(v.getMeasuredHeight());
					setRotationX_90();
				}
			}
		}

		private void setOriginalTranY(float oriTranY) {
			originalTranY = oriTranY;
		}

		private void setHeight(int h) {
			originalHeight = h;
		}

		/**
		 * The pivot goes to the top edge centre; for example, width 101 gives pivotX 50 by integer
		 * division. For X_90 the view is also turned to -90 degrees so it starts edge-on, X_0
		 * keeps its rotation, and the translation types change nothing here.
		 */
		private void setRotationX_90() {
			if (animType == AnimationHelper.TYPE_BOTTOM_ROTTION_X_90) {
				linkageView.setPivotX(linkageView.getMeasuredWidth() / 2);
				linkageView.setPivotY(0);
				linkageView.setRotationX(-90);
			} else if (animType == AnimationHelper.TYPE_BOTTOM_ROTTION_X_0) {
				linkageView.setPivotX(linkageView.getMeasuredWidth() / 2);
				linkageView.setPivotY(0);
			}
		}
	}

	public static void show(View parentView, float left, float top, float oldLeft, float oldTop) {
		Object linkageObj = parentView.getTag(R.id.anim_layout_multi_id);
		if (linkageObj != null && (linkageObj instanceof LinkageModel)) {
			LinkageModel model = (LinkageModel) linkageObj;

			switch (model.animType) {
			case TYPE_BOTTOM_ROTTION_X_90: {
				// Degrees grow in proportion to how far top moves across the view's height: with
				// height 200, a 50 px move adds 22.5, so 200 px in total takes the view from -90
				// to 0.
				float tempRotion = parentView.getRotationX() + (top - oldTop) * 90 / parentView.getMeasuredHeight();
				parentView.setRotationX(tempRotion);
				break;
			}
			case TYPE_BOTTOM_TRANSLATION_Y_1: {
				float dy = parentView.getTranslationY() + (top - oldTop);
				parentView.setTranslationY(dy);
				break;
			}
			case TYPE_BOTTOM_TRANSLATION_Y_2: {
				// Half of the move: top moving 30 px shifts the view 15 px; type 3 below uses a
				// third.
				float dy = parentView.getTranslationY() + (top - oldTop) / 2;
				parentView.setTranslationY(dy);
				break;
			}
			case TYPE_BOTTOM_TRANSLATION_Y_3: {
				float dy = parentView.getTranslationY() + (top - oldTop) / 3;
				parentView.setTranslationY(dy);
				break;
			}
			case TYPE_BOTTOM_ROTTION_X_0: {
				float tempRotion = parentView.getRotationX() + (top - oldTop) * 90 / parentView.getMeasuredHeight();
				parentView.setRotationX(tempRotion);
				break;
			}
			default:
				break;
			}

		} else {
			ALog.e(TAG, "The view not call preShow(...)");
		}
	}

}
