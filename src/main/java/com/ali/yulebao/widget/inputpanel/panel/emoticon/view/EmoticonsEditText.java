package com.ali.yulebao.widget.inputpanel.panel.emoticon.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.utils.EmoticonsRexgexUtils;

/**
 * EditText that shows the pictures of the emoticons typed or inserted into it, and tells a
 * listener when its size changes (it grows with its lines).
 */
public class EmoticonsEditText extends EditText {

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    private OnSizeChangedListener mOnSizeChangedListener;

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mOnSizeChangedListener = listener;
    }

    /** Shows text whose emoticon spans are already set, with the cursor at its end. */
    public void setInitText(SpannableStringBuilder text) {
        setText(text);
        setSelection(getText().length());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        if (lengthAfter > 0 && editable != null && start + lengthAfter <= editable.length()) {
            for (ImageSpan span : editable.getSpans(start, start + lengthAfter, ImageSpan.class)) {
                editable.removeSpan(span);
            }
            EmoticonsRexgexUtils.setTextFace(getContext(), EmoticonsRexgexUtils.getFontHeight(this), editable,
                    start, start + lengthAfter, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChanged();
        }
    }
}
