/*
 * All placement lives in mMatrix: fitImage resets it to the starting scale mFitScale, and each
 * pinch, double tap, drag or fling step posts a change onto it, then keepInBounds corrects the
 * position and applies it to the view. onTouchEvent feeds each event to the gesture detectors
 * before its own pinch and drag tracking. Flings advance frame by frame through mAnimator until
 * they slow down or a new touch stops them.
 */
package com.ali.yulebao.widget.gestureimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that fits its image and lets it be zoomed with two fingers or a double tap, dragged
 * and flung. A tap reaches the click listener after DoubleTapListener's delay, a long press the
 * long-click listener. ImageViewPager asks isMoveToEdeg() before it takes a swipe.
 */
public class GestureImageView extends ImageView {
    /**
     * Zoom limits are multiples of mFitScale, not absolute scales.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Only the scale-x entry is read; it is the uniform scale because every posted scale is equal
     * on both axes and nothing rotates.
     */
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    private float mFitScale = 1f;
    private boolean mCrop;

    private final VectorF mPinch = new VectorF();
    /**
     * Distance at the previous pinch step, so each move zooms by the change since the last move.
     */
    private float mPinchStartLength;
    /**
     * Last single-finger position: the drag origin and the double-tap zoom centre.
     */
    private final PointF mLast = new PointF();
    private boolean mMultiTouch;

    private boolean mEnableDoubleClick = true;
    private OnClickListener mOnClickListener;
    private GestureDetector mLongPressDetector;
    private final GestureDetector mTapDetector;
    private Animation mAnimation;
    private long mLastFrame;

    private final Handler mClickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DoubleTapListener.MESSAGE_ID_CLICK) {
                getGestureImageViewListener().onClick(GestureImageView.this);
            }
        }
    };

    /** The view answers its own gestures: a click goes to the click listener, a double tap zooms. */
    private final GestureImageViewListener mListener = new GestureImageViewListener() {
        @Override
        public void onPosition(float x, float y) {
            // the view keeps its position in its matrix
        }

        @Override
        public void onScale(float scale) {
            // the view keeps its scale in its matrix
        }

        @Override
        public void onTouch(float x, float y) {
            // A new touch cancels a running fling.
            stopAnimation();
        }

        @Override
        public void onClick(GestureImageView imageView) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(imageView);
            }
        }

        @Override
        public void onDoubleClick(GestureImageView imageView) {
            if (!mEnableDoubleClick) {
                return;
            }
            float scale = getCurrentScale();
            // More than 1% above fit counts as zoomed in and returns to fit; for example, fit 0.5
            // and scale 0.502 still zoom to 1.0.
            float target = scale > mFitScale * 1.01f ? mFitScale : mFitScale * DOUBLE_TAP_ZOOM;
            // The target is turned into a factor: fit 0.5 and scale 1.5 give 0.5 / 1.5 = 1/3.
            zoomBy(target / scale, mLast.x, mLast.y);
        }
    };

    public GestureImageView(Context context) {
        super(context);
        super.setScaleType(ScaleType.MATRIX);
        mTapDetector = new GestureDetector(context, new DoubleTapListener(this) {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // No fling starts while two-finger tracking is on.
                if (!mMultiTouch) {
                    startAnimation(new FlingAnimation(velocityX, velocityY, new FlingAnimationListener() {
                        @Override
                        public void onMove(float dx, float dy) {
                            translateBy(dx, dy);
                        }
                    }));
                }
                return true;
            }
        });
    }

    /**
     * The image is always placed by the view's own matrix; CENTER_CROP makes its starting size
     * fill the view, any other type fits it inside.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
        mCrop = scaleType == ScaleType.CENTER_CROP;
        fitImage();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Taps reach this listener only through mListener.onClick, since onTouchEvent never passes
        // events to View.
        mOnClickListener = l;
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Null drops the long-press detector, so events skip it.
        mLongPressDetector = l == null ? null : new GestureDetector(getContext(), new LongPressedListener(l, this));
    }

    public GestureImageViewListener getGestureImageViewListener() {
        return mListener;
    }

    public Handler getClickHandler() {
        return mClickHandler;
    }

    public void setIsEnableDoubleClick(boolean enable) {
        mEnableDoubleClick = enable;
    }

    /** True when the image is not wider than the view, or is pushed to its left or right edge. */
    public boolean isMoveToEdeg() {
        if (!updateRect()) {
            return true;
        }
        // One pixel of slack absorbs rounding: in a 1080 view, an image 2160 wide with its left
        // edge at -1080 has its right edge at 1080 and counts as at the edge.
        return mRect.width() <= getWidth() + 1 || mRect.left >= -1 || mRect.right <= getWidth() + 1;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the size is 0 and fitImage returns early; the fit is redone on
        // each resize.
        fitImage();
    }

    /** Scales the image to its starting size, centred. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        float sx = (float) getWidth() / dw;
        float sy = (float) getHeight() / dh;
        // Fit takes the smaller ratio so the whole image shows, crop the larger so the image
        // covers the view: a 1000x500 image in a 500x500 view gives 0.5 or 1.0.
        mFitScale = mCrop ? Math.max(sx, sy) : Math.min(sx, sy);
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        // Posted after the scale, so it is in view pixels: at 0.5 the image is 500x250 and moves
        // down 125.
        mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2, (getHeight() - dh * mFitScale) / 2);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // set first: a double tap, seen by the detector below, zooms around this point
            mLast.set(event.getX(), event.getY());
        }
        // Detectors see every event, so a drag can also end in a fling.
        mTapDetector.onTouchEvent(event);
        if (mLongPressDetector != null) {
            mLongPressDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMultiTouch = false;
                mListener.onTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mMultiTouch = true;
                    mPinch.set(event);
                    mPinch.calculateLength();
                    mPinchStartLength = mPinch.length;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMultiTouch && event.getPointerCount() >= 2) {
                    mPinch.set(event);
                    mPinch.calculateLength();
                    if (mPinchStartLength > 0) {
                        // Ratio of current to previous distance: 200 growing to 220 zooms by 1.1;
                        // the length check avoids dividing by zero.
                        zoomBy(mPinch.length / mPinchStartLength,
                                (mPinch.start.x + mPinch.end.x) / 2, (mPinch.start.y + mPinch.end.y) / 2);
                        mPinchStartLength = mPinch.length;
                    }
                } else if (!mMultiTouch) {
                    // Only the movement since the last event is applied, then mLast moves on.
                    translateBy(event.getX() - mLast.x, event.getY() - mLast.y);
                    mLast.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is.
                if (event.getPointerCount() == 2) {
                    // A count of 2 before the lift leaves one finger, so dragging resumes; with
                    // more fingers the pinch stays on.
                    mMultiTouch = false;
                }
                // Picks a pointer other than the one lifting: index 1 if index 0 lifts, else index
                // 0.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(index), event.getY(index));
                break;
            default:
                break;
        }
        return true;
    }

    private float getCurrentScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float px, float py) {
        float scale = getCurrentScale();
        // Clamped between fit and four times fit: fit 0.5, scale 1.8 and factor 1.5 give 2.7,
        // clamped to 2.0, so the matrix scales by 2.0 / 1.8.
        float target = Math.max(mFitScale, Math.min(mFitScale * MAX_ZOOM, scale * factor));
        mMatrix.postScale(target / scale, target / scale, px, py);
        keepInBounds();
    }

    private void translateBy(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        keepInBounds();
    }

    private boolean updateRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        return true;
    }

    /** Centres a side smaller than the view and keeps a larger side covering the view. */
    private void keepInBounds() {
        if (!updateRect()) {
            return;
        }
        float dx = 0, dy = 0;
        if (mRect.width() <= getWidth()) {
            // Width 400 in a 1080 view with its left edge at 100 moves by 240, so the left edge
            // ends at 340.
            dx = (getWidth() - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            // A larger side leaves no gap: a left edge at 30 moves back to 0; right, top and
            // bottom work alike.
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    private final Runnable mAnimator = new Runnable() {
        @Override
        public void run() {
            if (mAnimation == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // The update gets the milliseconds since the last frame; false ends the animation.
            if (mAnimation.update(GestureImageView.this, now - mLastFrame)) {
                mLastFrame = now;
                postOnAnimation(this);
            } else {
                mAnimation = null;
            }
        }
    };

    private void startAnimation(Animation animation) {
        stopAnimation();
        mAnimation = animation;
        mLastFrame = SystemClock.uptimeMillis();
        postOnAnimation(mAnimator);
    }

    private void stopAnimation() {
        mAnimation = null;
        // Clearing mAnimation too makes any run that still arrives return without moving.
        removeCallbacks(mAnimator);
    }
}
