/*
 * Flattens all emoticon sets of a builder into one list of pages, each shown as a GridView of
 * keys, and pages through them as a ViewPager. setBuilder must be called to fill the pages and the
 * adapter. The page change listener then maps each global position back to a set and a page index
 * within it. It tells the indicator listener about pages within a set, and the IView listener when
 * the set changes. Key taps and key displays are also reported to the IView listener.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.EmoticonsKeyboardBuilder;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.I.IEmoticonsKeyboard;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.I.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of emoticon grids, the pages of all sets one after the other. A tap on a key goes to the
 * IView listener; the indicator listener hears the page within the current set, and the IView
 * listener the set when it changes.
 */
public class EmoticonsPageView extends ViewPager implements IEmoticonsKeyboard {
    /**
     * Label of the delete key.
     */
    private static final String DEL_TEXT = "\u232b";

    /**
     * These callbacks take page indexes within the current set, not global pager positions.
     */
    public interface OnEmoticonsPageViewListener {
        void emoticonsPageViewInitFinish(int count);

        void emoticonsPageViewCountChanged(int count);

        void playTo(int position);

        void playBy(int oldPosition, int newPosition);
    }

    /** One page: its set and the keys on it. */
    private static class Page {
        /**
         * setIndex is the set's position in the builder; indexInSet is the page's position within
         * that set.
         */
        final int setIndex;
        final int indexInSet;
        final EmoticonsKeyboardBuilder.EmoticonSet set;
        /**
         * keys may hold null padding so that the delete key sits in the last slot; null slots are
         * drawn blank and ignore taps.
         */
        final List<EmoticonBean> keys;

        Page(int setIndex, int indexInSet, EmoticonsKeyboardBuilder.EmoticonSet set, List<EmoticonBean> keys) {
            this.setIndex = setIndex;
            this.indexInSet = indexInSet;
            this.set = set;
            this.keys = keys;
        }
    }

    private final List<Page> mPages = new ArrayList<Page>();
    private OnEmoticonsPageViewListener mIndicatorListener;
    private IView mIViewListener;
    /**
     * Global position of the last selected page, used to tell whether a selection crossed into
     * another set.
     */
    private int mOldPosition;

    public EmoticonsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(mOldPosition, position);
                mOldPosition = position;
            }
        });
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mIndicatorListener = listener;
    }

    public void setIViewListener(IView listener) {
        mIViewListener = listener;
    }

    @Override
    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        mPages.clear();
        if (builder != null) {
            List<EmoticonsKeyboardBuilder.EmoticonSet> sets = builder.getSets();
            for (int s = 0; s < sets.size(); s++) {
                EmoticonsKeyboardBuilder.EmoticonSet set = sets.get(s);
                int pageSize = set.getPageSize();
                for (int p = 0; p < set.getPageCount(); p++) {
                    int from = p * pageSize;
                    // The sublist is copied, so padding never touches the set's items; the min
                    // calls keep subList in range, even for an empty set, which still gets one
                    // page.
                    List<EmoticonBean> keys = new ArrayList<EmoticonBean>(
                            set.items.subList(Math.min(from, set.items.size()), Math.min(from + pageSize, set.items.size())));
                    // Example with 20 emoticons per page and 45 in all: the three pages take items
                    // 0-19, 20-39 and 40-44. The last page gets 15 nulls, so the delete key still
                    // lands in slot 21.
                    if (set.showDelBtn) {
                        while (keys.size() < pageSize) {
                            keys.add(null);
                        }
                        keys.add(new EmoticonBean(EmoticonBean.FACE_TYPE_DEL, null, null));
                    }
                    mPages.add(new Page(s, p, set, keys));
                }
            }
        }
        // The remembered position is reset along with the pages, so the next selection is compared
        // with the first page of the new list.
        mOldPosition = 0;
        setAdapter(new PageAdapter());
        // Only the first set's page count is reported, since the indicator starts on the first
        // set; an empty builder reports nothing.
        if (mIndicatorListener != null && !mPages.isEmpty()) {
            mIndicatorListener.emoticonsPageViewInitFinish(mPages.get(0).set.getPageCount());
        }
    }

    /** Shows the first page of the set at setIndex. */
    public void setPageSelect(int setIndex) {
        // The pages of a set are contiguous, so the first match is the set's first page; an
        // unknown setIndex changes nothing, and the jump is not animated.
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.get(i).setIndex == setIndex) {
                if (getCurrentItem() != i) {
                    setCurrentItem(i, false);
                }
                return;
            }
        }
    }

    private void onPageChanged(int oldPosition, int newPosition) {
        // Positions outside the page list are ignored; a negative old position is read as the
        // first page.
        if (newPosition < 0 || newPosition >= mPages.size() || oldPosition >= mPages.size()) {
            return;
        }
        Page oldPage = mPages.get(Math.max(0, oldPosition));
        Page newPage = mPages.get(newPosition);
        // Crossing into another set resets the indicator to that set's page count and marks the
        // page entered. For example, swiping back from a set's first page lands on the previous
        // set's last page.
        if (oldPage.setIndex != newPage.setIndex) {
            if (mIndicatorListener != null) {
                mIndicatorListener.emoticonsPageViewCountChanged(newPage.set.getPageCount());
                mIndicatorListener.playTo(newPage.indexInSet);
            }
            if (mIViewListener != null) {
                mIViewListener.onPageChangeTo(newPage.setIndex);
            }
        } else if (mIndicatorListener != null) {
            mIndicatorListener.playBy(oldPage.indexInSet, newPage.indexInSet);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Page page = mPages.get(position);
            GridView grid = new GridView(getContext());
            // Columns come from the set's line; row heights are worked out in KeyAdapter from row.
            grid.setNumColumns(page.set.line);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new KeyAdapter(page));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // index is the grid position, which matches the keys list one to one; null
                    // padding slots do nothing.
                    EmoticonBean bean = page.keys.get(index);
                    if (bean != null && mIViewListener != null) {
                        mIViewListener.onItemClick(bean);
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not cached here; each page is built again by instantiateItem when the
            // pager asks for it.
            container.removeView((View) object);
        }
    }

    private class KeyAdapter extends BaseAdapter {
        private final Page mPage;

        KeyAdapter(Page page) {
            mPage = page;
        }

        @Override
        public int getCount() {
            return mPage.keys.size();
        }

        @Override
        public Object getItem(int position) {
            return mPage.keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled TextViews are reused; every property is set again below, so nothing from a
            // previous key remains.
            TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Each key takes a row's share of the grid height, so 3 rows in a 600 px grid give 200
            // px; before the grid is measured, the height is WRAP_CONTENT.
            int height = parent.getHeight() > 0 ? parent.getHeight() / mPage.set.row : ViewGroup.LayoutParams.WRAP_CONTENT;
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            EmoticonBean bean = mPage.keys.get(position);
            if (bean == null) {
                key.setText(null);
            } else if (bean.getEventType() == EmoticonBean.FACE_TYPE_DEL) {
                key.setText(DEL_TEXT);
            } else {
                key.setText(bean.getContent());
                if (mIViewListener != null) {
                    // Only real emoticons are reported as displayed, never padding or the delete
                    // key.
                    mIViewListener.onItemDisplay(bean);
                }
            }
            return key;
        }
    }
}
