/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties itself
 * when a tap is released over that icon. Each constructor stores the context and runs init. Init
 * loads the icon, registers a text watcher and sets the starting icon. After that, every edit
 * re-runs setDrawable, and onTouchEvent uses the icon's width to find the tap area.
 */
package com.ali.yulebao.biz.project.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.taobao.android.taotv.yulebao.R;

public class ClearableEditTxt extends EditText {
    private Context mContext;
    /**
     * Icon shown while there is text; its intrinsic width also sets the width of the tap area in
     * onTouchEvent.
     */
    private Drawable imgEnable;
    private Drawable imgDisable;

    public ClearableEditTxt(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ClearableEditTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public ClearableEditTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Left null, so an empty field shows no right-hand icon at all.
        imgDisable = null;
        imgEnable = mContext.getResources().getDrawable(R.drawable.pop_clear);
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the one made by setText("") on a clear tap, so
                // the icon disappears once the field is empty.
                setDrawable();
            }
        });
        // Picks the right icon for any text already present when the view is built.
        setDrawable();
    }

    private void setDrawable() {
        if(this.length()<1)
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDisable, null);
        else
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, imgEnable, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(imgEnable !=null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            Rect rect = new Rect();
            rect.top = 0;
            rect.bottom = this.getHeight();
            rect.right = this.getWidth();
            int x_imgWidth = imgEnable.getIntrinsicWidth();
            // The tap area covers the full height and runs from the icon's left edge to the view's
            // right edge. For example, width 400, right padding 20 and icon width 40 give left
            // 340, so releases at x 340 to 399 clear the text.
            rect.left = rect.right - this.getPaddingRight() - x_imgWidth;

            if (rect.contains(eventX, eventY)) {
                this.setText("");
            }
        }
        // The event still reaches the standard EditText handling, whether or not the text was
        // cleared.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
