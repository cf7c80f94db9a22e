/*
 * ImageView that can size itself from one measured side and an aspect ratio, both read from the
 * autofitimageview attributes. In WIDTH mode it keeps the given width and sets the height to width
 * times the ratio, HEIGHT mode does the reverse, and NONE uses normal ImageView measuring. Only
 * the two- and three-argument constructors read attributes, so a view built in code keeps NONE and
 * a ratio of 1.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.android.taotv.yulebao.R;

public class AFImageView extends ImageView{
    /**
     * 宽高比例
     */
    private float mAspectRatio = 1.f; 
    
    /**
     * 按什么方式拟合view
     */
    private FitAspect mMode = FitAspect.NONE;
    
    public AFImageView(Context context) {
        super(context);
    }
    
    public AFImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }
    
    public AFImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);  
    }
    
    private void initAttrs(Context context, AttributeSet attrs, int defStyle){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.autofitimageview, defStyle, 0);
        // 索引0：拟合方式，索引1：比例
        if (typedArray.hasValue(0)) { 
            mMode = FitAspect.mapIntToValue(typedArray.getInteger(0, 0));
            mAspectRatio = typedArray.getFloat(1, 1);
        }
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same ratio is multiplied in both modes, so in WIDTH it means height over width and
        // in HEIGHT it means width over height. For example, WIDTH with width 300 and ratio 0.5
        // gives height 150, and HEIGHT with height 200 and ratio 1.5 gives width 300. The spec
        // size is used whatever the spec mode.
        switch(mMode){
            case HEIGHT: //针对高度
                int h = MeasureSpec.getSize(heightMeasureSpec);
                // The int cast rounds down, e.g. 301 times 0.5 gives 150.
                int width = (int) (h*mAspectRatio);
                setMeasuredDimension(width, h);
                break;
            case WIDTH: //针对宽度
                int w = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (w*mAspectRatio);
                setMeasuredDimension(w, height);
                break;
            case NONE:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;  
        }
    }
    
    private enum FitAspect{
        NONE(0), WIDTH(1), HEIGHT(2);

        private int value;
        
        FitAspect(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        
        /**
         * Any value that matches no constant, such as 3, falls back to NONE.
         */
        static FitAspect mapIntToValue(int modeInt) {
            for (FitAspect fitAspect : FitAspect.values()) {
                if (modeInt == fitAspect.getValue()) {
                    return fitAspect;
                }
            }
            return getDefault();
        }

        static FitAspect getDefault() {
            return NONE;
        }
    }
    
}
