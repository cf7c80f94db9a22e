/*
 * Supplies ViewPager pages for preloaded recommendation items and picks one of four widget classes
 * from each item's type code. setPreloadData swaps in the item list and triggers a refresh.
 * instantiateItem then reuses or inflates a widget for the position, gives it its page index and
 * adds it to the container. destroyItem removes the page and pushes it onto the pool for its
 * class. The four SparseArray pools are shared by those two methods and work as stacks keyed from
 * 0 to size-1.
 */
package com.ali.yulebao.biz.recommed;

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
import com.ali.yulebao.net.pojo.model.SpPreload;
import com.ali.yulebao.net.pojo.model.SplashPreload;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;

public class RecommendPagerAdapter extends PagerAdapter {
	private ArrayList<SplashPreload> mDataList = new ArrayList<SplashPreload>();
	private Context mContext = null;
    private SpPreload mSpPreload = null;
    /**
     * Each pool is used as a stack: destroyItem puts at key size() and instantiateItem takes key
     * size()-1, so the keys stay contiguous from 0.
     */
    private SparseArray<RecommendZhongchouView> mZhongChouViewRecycledList = new SparseArray<RecommendZhongchouView>();
    private SparseArray<RecommendProjectView> mProjectRecycledList = new SparseArray<RecommendProjectView>();
    private SparseArray<RecommendWelfaresView> mWelfaresRecycledList = new SparseArray<RecommendWelfaresView>();
    private SparseArray<RecommendNewsView> mNewsRecycledList = new SparseArray<RecommendNewsView>();
    
	public RecommendPagerAdapter(Context context){
		mContext = context;
	}
	
	/**
	 * 设置预加载数据
	 */
	public void setPreloadData(SpPreload data){
		// A null argument is ignored and leaves the current list and pages as they are.
		if(data != null){
			mSpPreload = data;
			mDataList = mSpPreload.getPrelaodArray();
			notifyDataSetChanged();
		}
	}
	
	public SplashPreload getDataItem(int pos){
	    SplashPreload data = null;
		// Negative or out-of-range positions yield null instead of throwing.
		if(mDataList != null && pos >= 0 && pos < mDataList.size()){
			data = mDataList.get(pos);
		}
		return data;
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object returned by instantiateItem is the page view itself, so an identity
		// comparison is enough.
		return (View)object == view;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes ViewPager destroy and recreate all attached pages on
		// each notifyDataSetChanged, so new data from setPreloadData reaches the screen.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    View childView = null;
		final SplashPreload preloadItem = mDataList.get(position);
        switch(preloadItem.getType()){
        case 1: //产品发布
            // On an empty pool size()-1 is -1, so get returns null and remove does nothing; the
            // null then falls through to inflation.
            childView = mProjectRecycledList.get(mProjectRecycledList.size() - 1);
            mProjectRecycledList.remove(mProjectRecycledList.size() - 1);
            if(childView == null){
                childView = LayoutInflater.from(mContext).inflate(
                        R.layout.recommend_project_view_layout, null);
            }
            // Only the page index is set here, so a reused widget keeps the item it was last bound
            // to until bindData is called on it.
            RecommendProjectView project = (RecommendProjectView)childView;
            project.setPageIndex(position);
            break;
        case 2:  //众筹
            childView = mZhongChouViewRecycledList.get(mZhongChouViewRecycledList.size() - 1);
            mZhongChouViewRecycledList.remove(mZhongChouViewRecycledList.size() - 1);
            if(childView == null){
                childView = LayoutInflater.from(mContext).inflate(
                        R.layout.recommend_zhongchou_view_layout, null);
            }
            RecommendZhongchouView zhongchou = (RecommendZhongchouView)childView;
            zhongchou.setPageIndex(position);
            break;
        case 3:     //福利
            childView = mWelfaresRecycledList.get(mWelfaresRecycledList.size() - 1);
            mWelfaresRecycledList.remove(mWelfaresRecycledList.size() - 1);
            if(childView == null){
                childView = LayoutInflater.from(mContext).inflate(
                        R.layout.recommend_welfares_view_layout, null);
            }
            RecommendWelfaresView welfare = (RecommendWelfaresView)childView;
            welfare.setPageIndex(position);
            break;
        case 4:        //新闻
            childView = mNewsRecycledList.get(mNewsRecycledList.size() - 1);
            mNewsRecycledList.remove(mNewsRecycledList.size() - 1);
            if(childView == null){
                childView = LayoutInflater.from(mContext).inflate(
                        R.layout.recommend_news_view_layout, null);
            }
            RecommendNewsView news = (RecommendNewsView)childView;
            news.setPageIndex(position);
            break;
            default:
                // Unknown type codes get an empty placeholder View; it matches none of
                // destroyItem's instanceof checks, so it is not pooled.
                childView = new View(mContext);
                break;
        }
        // Index 0 puts the new page first in the container's child order.
        container.addView(childView, 0);
        return childView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
		// The instanceof chain routes the removed view back to the pool of its own class; any
		// other view is simply dropped.
		if(object instanceof RecommendProjectView){          //产品发布
		    mProjectRecycledList.put(mProjectRecycledList.size(), (RecommendProjectView)object);
		}else if(object instanceof RecommendWelfaresView){   //福利
		    mWelfaresRecycledList.put(mWelfaresRecycledList.size(), (RecommendWelfaresView)object);
		}else if(object instanceof RecommendZhongchouView){  //众筹
		    mZhongChouViewRecycledList.put(mZhongChouViewRecycledList.size(), (RecommendZhongchouView)object);
		}else if(object instanceof RecommendNewsView){       //新闻
		    mNewsRecycledList.put(mNewsRecycledList.size(), (RecommendNewsView)object);
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
