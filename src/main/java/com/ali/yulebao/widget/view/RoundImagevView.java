/*
 * Draws an image clipped to a rounded rectangle that covers the whole view, with a stroked outline
 * on top. XML attributes supply the radii and the border width and color. init copies the border
 * values into the outline paint, onLayout sizes the clip rectangle, and draw composites the normal
 * image drawing through a masking layer.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.android.taotv.yulebao.R;

/**
 * ImageView that clips its content to a rounded rectangle and draws a border around it.
 */
public class RoundImagevView extends ImageView {
    private final RectF roundRect = new RectF();
    private float rect_adius_x = 0;
    private float rect_adius_y = 0;
    private int border_width;
    private int border_color;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    private Paint mInnerOutLinePaint;

    public RoundImagevView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run before init, which copies border_color and border_width into the outline
        // paint; later changes to those fields would not reach the paint.
        setCustomAttributes(context, attrs);
        init();
    }

    public RoundImagevView(Context context) {
        super(context);
        // Without attributes, both radii stay 0 and the border width and color stay 0.
        init();
    }

    private void setCustomAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundimageview);
        // Values are read by index: 0 is border width, 1 is border color, 2 is radius x and 3 is
        // radius y. The styleable's attribute order must keep that mapping.
        rect_adius_x = a.getDimensionPixelSize(2, 0);
        rect_adius_y = a.getDimensionPixelSize(3, 0);
        border_width = a.getDimensionPixelSize(0, 0);
        border_color = a.getColor(1, 0);
        a.recycle();
    }

    private void init() {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps only the parts of what is drawn into the masked layer that overlap pixels
        // already in the layer beneath, which here is the white rounded shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(0xFFFFFFFF);
        zonePaint.setDither(true);

        mInnerOutLinePaint = new Paint();
        mInnerOutLinePaint.setAntiAlias(true);
        mInnerOutLinePaint.setStyle(Paint.Style.STROKE);
        mInnerOutLinePaint.setColor(border_color);
        mInnerOutLinePaint.setStrokeWidth(border_width);
    }

    /**
     * @param rect_adius_x 圆角的x 
     * @param rect_adius_y 圆角的y
     */
    public void setRectAdius(float rect_adius_x, float rect_adius_y) {
        this.rect_adius_x = rect_adius_x;
        this.rect_adius_y = rect_adius_y;
        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        // The clip rectangle spans the full view from its own origin. Before the first layout it
        // is empty.
        roundRect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // A radius of 0 means half the view size, which gives a circle or an oval. The computed
        // value is used only for this draw.
        final float rx = rect_adius_x == 0 ? getWidth() / 2 : rect_adius_x;
        final float ry = rect_adius_y == 0 ? getHeight() / 2 : rect_adius_y;
        // The first layer receives the white rounded shape, and the second, using the SRC_IN
        // paint, receives the image and the outline. When they are composited, only pixels inside
        // the shape remain. Half-size radii use integer division, so a 101-pixel width gives 50.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rx, ry, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The stroke is centred on the rectangle's edge, so its outer half falls outside the layer
        // bounds and only the inner half shows.
        canvas.drawRoundRect(roundRect, rx, ry, mInnerOutLinePaint);
        canvas.restore();
    }
}
