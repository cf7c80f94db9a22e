/*
 * Supplies banner pages to a ViewPager from a list of DbBannerItem, choosing one of four recommend
 * view types for each item and reusing views that destroyItem has parked in per-type stacks.
 * setBannerData swaps the list and forces a full rebuild, because getItemPosition answers
 * POSITION_NONE for any page. With setCycle(true) the adapter reports Integer.MAX_VALUE pages and
 * folds each position back onto the list with a modulo, while getPageCount still reports the real
 * item count for the indicator. Recommend views taken in instantiateItem go back to their stack in
 * destroyItem, so the two calls must stay paired.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.recommed.widgets.RecommendNewsView;
import com.ali.yulebao.biz.recommed.widgets.RecommendProjectView;
import com.ali.yulebao.biz.recommed.widgets.RecommendWelfaresView;
import com.ali.yulebao.biz.recommed.widgets.RecommendZhongchouView;
import com.ali.yulebao.database.DbBannerItem;
import com.taobao.android.taotv.yulebao.R;
import com.viewpagerindicator.IPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements IPagerAdapter {

    private Context mContext = null;
    /**
     * Starts empty rather than null so getCount works before any data arrives; setBannerData then
     * keeps the caller's list reference itself.
     */
    private List<DbBannerItem> mDataList = new ArrayList<DbBannerItem>();
    /**
     * When true, pager positions are unbounded and wrapped onto mDataList by modulo.
     */
    private boolean mIsCycle = false;
    //按类型回收的View,供instantiateItem复用
    private SparseArray<RecommendZhongchouView> mZhongChouViewRecycledList = new SparseArray<RecommendZhongchouView>();
    /**
     * Each stack is keyed 0 to size()-1, and its top is the entry under key size()-1.
     */
    private SparseArray<RecommendProjectView> mProjectRecycledList = new SparseArray<RecommendProjectView>();
    private SparseArray<RecommendWelfaresView> mWelfaresRecycledList = new SparseArray<RecommendWelfaresView>();
    private SparseArray<RecommendNewsView> mNewsRecycledList = new SparseArray<RecommendNewsView>();

    public BannerPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is ignored: the previous data stays and no refresh is requested.
     */
    public void setBannerData(List<DbBannerItem> items) {
        if (items != null) {
            mDataList = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Maps a pager position to its item, or null for an empty list or an out-of-range position; in
     * cycle mode with 3 items, position 7 becomes 7 % 3 = 1.
     */
    public DbBannerItem getDataItem(int position) {
        if (mDataList == null || mDataList.size() == 0) {
            return null;
        }

        if (mIsCycle) {
            position %= mDataList.size();
        }

        DbBannerItem item = null;
        if (position >= 0 && position < mDataList.size()) {
            item = mDataList.get(position);
        }
        return item;
    }

    /**
     * Does not notify by itself, yet getCount switches at once between the list size and
     * Integer.MAX_VALUE.
     */
    public void setCycle(boolean isCycle) {
        this.mIsCycle = isCycle;
    }

    @Override
    public int getCount() {
        // Cycle mode reports Integer.MAX_VALUE so the pager can keep scrolling forward through
        // repeated items.
        return mIsCycle ? Integer.MAX_VALUE : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity comparison is enough.
        View objectView = (View) object;
        return objectView == view;
    }

    /**
     * With POSITION_NONE the pager drops and re-creates every page on notifyDataSetChanged, which
     * is how new banner data reaches pages already on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        //notify强制刷新
        return POSITION_NONE;
    }

    /**
     * Wraps the position in cycle mode, pops a recycled view of the matching type or inflates one,
     * binds the item and its index, then inserts the view at index 0 of the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View childView = null;

        // After wrapping, position is the list index, so page 7 of 3 items binds item 1 and
        // setPageIndex receives 1.
        if (mIsCycle) {
            position %= mDataList.size();
        }

        // A banner view is produced only for bannerType 0, or for bannerType 1 with resourceType 0 to 2.
        // Any other item gets an empty view.
        DbBannerItem bannerItem = mDataList.get(position);
        if (bannerItem.getBannerType() == 0) {
            // On an empty stack SparseArray.get(-1) returns null and remove(-1) does nothing, so
            // control falls through to inflating a new view.
            childView = mNewsRecycledList.get(mNewsRecycledList.size() - 1);
            mNewsRecycledList.remove(mNewsRecycledList.size() - 1);
            if (childView == null) {
                childView = LayoutInflater.from(mContext).inflate(R.layout.recommend_news_view_layout, null);
            }
            ((RecommendNewsView) childView).bindData(bannerItem);
            ((RecommendNewsView) childView).setPageIndex(position);
        } else if (bannerItem.getBannerType() == 1) {
            switch (bannerItem.getResourceType()) {
                case 0:
                    childView = mProjectRecycledList.get(mProjectRecycledList.size() - 1);
                    mProjectRecycledList.remove(mProjectRecycledList.size() - 1);
                    if (childView == null) {
                        childView = LayoutInflater.from(mContext).inflate(R.layout.recommend_project_view_layout, null);
                    }
                    ((RecommendProjectView) childView).bindData(bannerItem);
                    ((RecommendProjectView) childView).setPageIndex(position);
                    break;
                case 1:
                    childView = mWelfaresRecycledList.get(mWelfaresRecycledList.size() - 1);
                    mWelfaresRecycledList.remove(mWelfaresRecycledList.size() - 1);
                    if (childView == null) {
                        childView = LayoutInflater.from(mContext).inflate(R.layout.recommend_welfares_view_layout, null);
                    }
                    ((RecommendWelfaresView) childView).bindData(bannerItem);
                    ((RecommendWelfaresView) childView).setPageIndex(position);
                    break;
                case 2:
                    childView = mZhongChouViewRecycledList.get(mZhongChouViewRecycledList.size() - 1);
                    mZhongChouViewRecycledList.remove(mZhongChouViewRecycledList.size() - 1);
                    if (childView == null) {
                        childView = LayoutInflater.from(mContext).inflate(R.layout.recommend_zhongchou_view_layout, null);
                    }
                    ((RecommendZhongchouView) childView).bindData(bannerItem);
                    ((RecommendZhongchouView) childView).setPageIndex(position);
                    break;
            }
        }

        // Items that match no case get a blank View, which destroyItem does not recycle because it
        // is none of the four recommend classes.
        if (childView == null) {
            childView = new View(mContext);
        }

        container.addView(childView, 0);
        return childView;
    }

    /**
     * Detaches the page and pushes it onto its type's stack under key size(), so the next
     * instantiateItem of that type pops the most recently destroyed view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (object instanceof RecommendProjectView) {
            mProjectRecycledList.put(mProjectRecycledList.size(), (RecommendProjectView) object);
        } else if (object instanceof RecommendWelfaresView) {
            mWelfaresRecycledList.put(mWelfaresRecycledList.size(), (RecommendWelfaresView) object);
        } else if (object instanceof RecommendZhongchouView) {
            mZhongChouViewRecycledList.put(mZhongChouViewRecycledList.size(), (RecommendZhongchouView) object);
        } else if (object instanceof RecommendNewsView) {
            mNewsRecycledList.put(mNewsRecycledList.size(), (RecommendNewsView) object);
        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The indicator sees the real item count in cycle mode (0 for a null list), and otherwise the
     * same value as getCount.
     */
    @Override
    public int getPageCount() {
        return mIsCycle ? (mDataList == null ? 0 : mDataList.size()) : getCount();
    }
}
