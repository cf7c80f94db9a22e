/*
 * Vertical LinearLayout that inflates the splitter layout into itself during construction and
 * keeps a reference to its label so callers can change the label's text.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

/**
 * 首页分隔符
 * 
 */
public class MainListItemSplitter extends LinearLayout {

    /**
     * Set once by init; stays null if the inflated layout has no view with that id.
     */
    private TextView mSpliterLabel = null;

    public MainListItemSplitter(Context context) {
        super(context);
        init(context);
    }

    public MainListItemSplitter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Attaching to this view makes the inflated children its own, so the lookup below finds
        // the label.
        LayoutInflater.from(context).inflate(R.layout.main_list_item_splitter, this, true);
        this.mSpliterLabel = (TextView) this.findViewById(R.id.main_list_item_splitter_txt);
    }

    public void setSpliterLabel(String label) {
        // A missing label makes this call a no-op.
        if (this.mSpliterLabel != null) {
            this.mSpliterLabel.setText(label);
        }
    }
}
