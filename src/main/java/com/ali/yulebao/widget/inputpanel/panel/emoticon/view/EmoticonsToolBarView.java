/*
 * Builds one fixed-width TextView button per emoticon set of a builder and keeps the background of
 * the selected button shaded. A tap first shades its own button, then reports the set's position
 * to the listener. setToolBtnSelect can also be called directly to move the shading without any
 * callback.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.EmoticonsKeyboardBuilder;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.I.IEmoticonsKeyboard;

import java.util.List;

/**
 * One button per emoticon set, showing the set's first emoticon (or its name); a tap reports the
 * set's position, and the selected set's button is shaded.
 */
public class EmoticonsToolBarView extends LinearLayout implements IEmoticonsKeyboard {
    private static final int COLOR_SELECTED = 0xffe5e5e5;
    private static final int BUTTON_DP = 50;

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(int position);
    }

    private OnToolBarItemClickListener mListener;

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        // Buttons from an earlier builder are removed first; a null builder leaves the bar empty.
        removeAllViews();
        if (builder == null) {
            return;
        }
        List<EmoticonsKeyboardBuilder.EmoticonSet> sets = builder.getSets();
        int width = (int) (BUTTON_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < sets.size(); i++) {
            EmoticonsKeyboardBuilder.EmoticonSet set = sets.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // The button shows the icon's content, which is the emoticon text, and falls back to
            // the set name when there is no icon.
            button.setText(set.icon != null ? set.icon.getContent() : set.name);
            // A final copy of i for the click listener, so each button keeps its own position.
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setToolBtnSelect(position);
                    if (mListener != null) {
                        mListener.onToolBarItemClick(position);
                    }
                }
            });
            addView(button, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
        // The first set starts selected; with no sets this does nothing.
        setToolBtnSelect(0);
    }

    public void setToolBtnSelect(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Unselected buttons get colour 0, which is fully transparent.
            getChildAt(i).setBackgroundColor(i == position ? COLOR_SELECTED : 0);
        }
    }
}
