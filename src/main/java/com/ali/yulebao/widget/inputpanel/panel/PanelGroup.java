/*
 * Stacks the picture panel's view and the emoticon panel's view in one FrameLayout. Construction
 * builds both panels and their views at once and marks each view with its PANEL_TYPE under a keyed
 * tag. showPanel reads that tag to decide which child stays visible. getPanel returns the panel
 * object itself, so callers can register listeners on it or get its operation.
 */
package com.ali.yulebao.widget.inputpanel.panel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.EmoticonPanel;
import com.ali.yulebao.widget.inputpanel.panel.pic.PicPanel;
import com.taobao.android.taotv.yulebao.R;

public class PanelGroup extends FrameLayout implements IPanelGroup {

    /**
     * Key for View.setTag(int, Object), which requires an application resource id as the key; the
     * id serves only as a key here.
     */
    private final int TAG_PANEL = R.id.view;

    private PicPanel mPicPanel;
    private EmoticonPanel mEmoticonPanel;

    public PanelGroup(Context context) {
        super(context);
        init();
    }

    public PanelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanelGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Views are added in order, so the emoticon view is drawn above the picture view whenever both
     * are visible.
     */
    private void init() {
        mPicPanel = new PicPanel(getContext());
        mEmoticonPanel = new EmoticonPanel(getContext());
        View picView = mPicPanel.getPanelView();
        View emoticonVIew = mEmoticonPanel.getPanelView();
        picView.setTag(TAG_PANEL, PANEL_TYPE.PIC);
        emoticonVIew.setTag(TAG_PANEL, PANEL_TYPE.EMOTICON);

        ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(picView, lp);
        addView(emoticonVIew, lp);
    }

    @Override
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Compares each child's TAG_PANEL tag with type. For EMOTICON, the emoticon view becomes
     * VISIBLE and the picture view GONE. For NONE, no child carries that tag, so every child
     * becomes GONE.
     */
    @Override
    public void showPanel(@NonNull PANEL_TYPE type) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (type.equals(view.getTag(TAG_PANEL))) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null for NONE, which the switch has no case for; a null type throws
     * NullPointerException at the switch.
     */
    @Override
    public AbstractPanel getPanel(PANEL_TYPE type) {
        AbstractPanel panel = null;
        switch (type) {
            case PIC:
                panel = mPicPanel;
                break;
            case EMOTICON:
                panel = mEmoticonPanel;
                break;
        }
        return panel;
    }
}
