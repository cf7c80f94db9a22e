/*
 * Lets the user drag this ImageView with one finger and resize it with a two-finger pinch, by
 * moving its frame with setFrame rather than transforming the drawn image. onTouchEvent is a small
 * state machine over type: ACTION_DOWN starts a drag, a second pointer switches to zoom, and any
 * finger lifting ends both. onMeasure records the measured size and derives the width limits used
 * while zooming. init captures the screen size that checkEdge uses to keep part of the view on
 * screen.
 */
package com.alibaba.wireless.omni.api;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 缩放图片
 */
public class ZoomImageView extends ImageView {

    // 点击事件处理类型
    private static final int TYPE_EVENT_NULL = -1;
    private static final int TYPE_EVENT_DRAG = 1;
    private static final int TYPE_EVENT_ZOOM = 2;

    // 最大放大倍数
    private static final int MAX_SCALE = 3;
    // 最小缩小
    private static final int MIN_SCALE = 0;

    /**
     * Minimum number of pixels of the view that a drag must leave inside the screen on each side,
     * checked by checkEdge.
     */
    private static final int SPACE_EDGE = 200;

    // 初始时当前点击事件类型
    private int type = TYPE_EVENT_NULL;

    /**
     * Raw screen coordinates of the last accepted drag point; each drag offset is measured from
     * here.
     */
    private PointF mStartPoint = new PointF();

    // 前后两次两点间距
    private float mTempSpace;

    // 记录控件测量宽高
    private int width, height;
    /**
     * Zoom width limits, the measured width times MAX_SCALE and MIN_SCALE; a 300px wide view gives
     * 900 and 0.
     */
    private int MAX_WIDTH, MIN_WIDTH;

    /**
     * Static, so all instances share the screen size read by the most recent init.
     */
    private static int SCREEN_WIDTH;
    private static int SCREEN_HEIGHT;

    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        MAX_WIDTH = width * MAX_SCALE;
        // The limits come from the measured width, not from the current frame width.
        MIN_WIDTH = width * MIN_SCALE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 第一个手指按下
            case MotionEvent.ACTION_DOWN:
                type = TYPE_EVENT_DRAG;
                // 记录拖拉点位置
                mStartPoint.x = event.getRawX();
                mStartPoint.y = event.getRawY();
                break;
            // 移动事件发生
            case MotionEvent.ACTION_MOVE:
                if (type == TYPE_EVENT_DRAG) {
                    float endX = event.getRawX();
                    float endY = event.getRawY();

                    // Example: a start at x=100 and a finger now at x=130 give dx=30, so all four
                    // edges shift 30px right.
                    int dx = (int) (endX - mStartPoint.x);
                    int dy = (int) (endY - mStartPoint.y);

                    int left = getLeft() + dx;
                    int top = getTop() + dy;
                    int right = getRight() + dx;
                    int bottom = getBottom() + dy;

                    boolean isEdge = checkEdge(left, top, right, bottom);
                    if (isEdge) {
                        this.setFrame(left, top, right, bottom);
                        // 更新起始点
                        mStartPoint.x = event.getRawX();
                        mStartPoint.y = event.getRawY();
                    }
                } else if (type == TYPE_EVENT_ZOOM) {
                    float spaceNew = twoPointspace(event);
                    // Ratio of the current finger spread to the previous one; a spread of 220
                    // after 200 gives 1.1.
                    float scale = spaceNew / mTempSpace;

                    // Each side moves by half the size change: a 300px wide view at scale 1.1
                    // gives distanceX of about 300*0.1/2 = 15, widening the frame by about 30px
                    // around its center.
                    int distanceX = (int) (width * Math.abs((1 - scale)) / 2);
                    int distanceY = (int) (height * Math.abs((1 - scale)) / 2);

                    if (scale > 1) {
                        int left = getLeft() - distanceX;
                        int top = getTop() - distanceY;
                        int right = getRight() + distanceX;
                        int bottom = getBottom() + distanceY;

                        // Growth is applied only while the new width stays below MAX_WIDTH, and
                        // shrinking only while it stays above MIN_WIDTH.
                        if (right - left < MAX_WIDTH) {
                            this.setFrame(left, top, right, bottom);
                        }
                    } else if (scale < 1) {
                        int left = getLeft() + distanceX;
                        int top = getTop() + distanceY;
                        int right = getRight() - distanceX;
                        int bottom = getBottom() - distanceY;

                        if (right - left > MIN_WIDTH) {
                            this.setFrame(left, top, right, bottom);
                        }
                    }

                    // Storing the new spread makes each move scale relative to the previous move,
                    // not to the spread at ACTION_POINTER_DOWN.
                    mTempSpace = spaceNew;
                }
                break;
            // 又有手指按下，表示可以进行缩放操作
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only when exactly two pointers are down; a third finger leaves the
                // mode unchanged.
                if (event.getPointerCount() == 2) {
                    type = TYPE_EVENT_ZOOM;
                    mTempSpace = twoPointspace(event);
                }
                break;
            // 有手指抬起，取消拖拉或缩放操作
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so lifting one of two pinch fingers does
                // not fall back to dragging.
                type = TYPE_EVENT_NULL;
                break;
        }

        // Every event is consumed, which keeps the MOVE events after ACTION_DOWN coming to this
        // view.
        return true;
    }

    private float twoPointspace(MotionEvent event) {
        float result = 0.0f;
        try {
            // Distance between pointers 0 and 1 in view coordinates; if reading them throws, the
            // exception is caught and 0 is returned.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            result = FloatMath.sqrt((x * x) + (y * y));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 控件在屏幕内至少保留 SPACE_EDGE 像素
    private boolean checkEdge(int left, int top, int right, int bottom) {
        // Example: with SPACE_EDGE 200, a frame whose right edge is at 150 fails, since under
        // 200px of it would remain on screen.
        return right >= SPACE_EDGE && bottom >= SPACE_EDGE
                && SCREEN_WIDTH - left >= SPACE_EDGE
                && SCREEN_HEIGHT - top >= SPACE_EDGE;
    }
}
