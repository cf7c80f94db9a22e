package com.ali.yulebao.widget.inputpanel.panel.emoticon.builder;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon sets a keyboard shows, each laid out in pages of row x line keys.
 */
public class EmoticonsKeyboardBuilder {

    /** One set: its tool bar entry and its emoticons. */
    public static class EmoticonSet {
        public final String name;
        public final EmoticonBean icon;
        public final List<EmoticonBean> items;
        public final int row;
        public final int line;
        /** Whether the last key of each page is a delete key. */
        public final boolean showDelBtn;

        public EmoticonSet(String name, EmoticonBean icon, List<EmoticonBean> items, int row, int line, boolean showDelBtn) {
            this.name = name;
            this.icon = icon;
            this.items = items;
            this.row = row;
            this.line = line;
            this.showDelBtn = showDelBtn;
        }

        /** Emoticons on one page. */
        public int getPageSize() {
            return Math.max(1, row * line - (showDelBtn ? 1 : 0));
        }

        public int getPageCount() {
            return Math.max(1, (items.size() + getPageSize() - 1) / getPageSize());
        }
    }

    private final List<EmoticonSet> mSets = new ArrayList<EmoticonSet>();

    public EmoticonsKeyboardBuilder addSet(EmoticonSet set) {
        mSets.add(set);
        return this;
    }

    public List<EmoticonSet> getSets() {
        return mSets;
    }
}
