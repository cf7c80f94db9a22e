/*
 * Builds a two-layer progress drawable: a background, and a foreground that is cut to the current
 * progress. The layers carry the platform background and progress ids, so a ProgressBar can find
 * the progress layer and set its level. AutoFitDrawable turns each level change into a redraw
 * whose width grows with the level. It also passes invalidate and schedule requests on to its own
 * callback.
 */
package com.ali.yulebao.biz.project.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.taobao.android.taotv.yulebao.R;

public class ProgressDrawableFactory {
	public static Drawable createProgressDrawble(Context context) {
		Drawable[] layers = new Drawable[2];
		layers[0] = context.getResources().getDrawable(R.drawable.progress_background);
		
		AutoFitDrawable autoFitProgressDrawble = new AutoFitDrawable();
		autoFitProgressDrawble.setDrawable(context.getResources().getDrawable(R.drawable.progress_drawable));
		layers[1] = autoFitProgressDrawble;
		
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		// ProgressBar looks up these ids to decide which layer receives the progress level.
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.progress);
		return layerDrawable;
	}
	
	private static class AutoFitDrawable extends Drawable implements Drawable.Callback {
		private Drawable mDrawable = null;
		private Paint mPaint = null;
		private LinearGradient mLinearGradient = null;
				
		public AutoFitDrawable() {
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setShader(mLinearGradient);
		}
		
		public void setDrawable(Drawable drawable) {
			mDrawable = drawable;
		}

		@Override
		public void draw(Canvas canvas) {
			if (mDrawable != null) {
				mDrawable.setBounds(getBounds());
				// clip the drawable's width to the current level (0..10000)
				Rect bitmapBound = new Rect(getBounds());
				float scale = getLevel()/10000f;
				// For example, level 5000 with a bounds right of 300 gives a right edge of 150;
				// level 10000 draws across the full bounds.
				bitmapBound.right = (int) (getBounds().right * scale);
				mDrawable.setBounds(bitmapBound);
				mDrawable.draw(canvas);
			}
		}

		@Override
		protected boolean onLevelChange(int level) {
			// The progress bar redraws only when the layer it sets the level on invalidates.
			invalidateSelf();
			// Returning true tells the framework that the level change altered the drawable's
			// appearance.
			return true;
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return 0;
		}
		
		@Override
		public void invalidateDrawable(Drawable who) {
			// Passes invalidation of the wrapped drawable upward with this as the source, so the
			// host redraws the layer it actually holds.
			final Drawable.Callback callback = getCallback();
	        if (callback != null) {
	            callback.invalidateDrawable(this);
	        }
		}
		
		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			final Drawable.Callback callback = getCallback();
	        if (callback != null) {
	            callback.scheduleDrawable(this, what, when);
	        }
		}
		
		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			final Drawable.Callback callback = getCallback();
	        if (callback != null) {
	            callback.unscheduleDrawable(this, what);
	        }
		}
	}
}
