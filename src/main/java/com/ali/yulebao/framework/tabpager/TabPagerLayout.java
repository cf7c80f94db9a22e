/*
 * Keeps a row of tabs and a swipeable pager in step. Items are handed over with setTabItems, then
 * initTabPager attaches each item's view and fragment; appendTabPager and delTabPager change the
 * set later. Clicks and swipes both end in setCurrentTab, which flips the selection and showInTab
 * flags of the old and new items, moves the pager and notifies listeners.
 */
package com.ali.yulebao.framework.tabpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ali.ui.widgets.R;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TabPagerLayout extends LinearLayout implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	protected static final int DOUBLE_CLICK_INTERVAL = 500;
	protected LinearLayout tabLayout = null;
	protected OwlViewPager contentLayout = null;
	protected TabPagerAdapter contentAdapter = null;
	protected int currentIndex = 0;
	protected int preIndex = 0;
	protected List<TabPagerTabLayout> items = new ArrayList<TabPagerTabLayout>();
	protected List<TabPagerChangedListener> tabChangeListeners = Collections.synchronizedList(new ArrayList<TabPagerChangedListener>());
	/**
	 * Last click or selection time per tab view; initTabItem adds each entry.
	 */
	protected HashMap<View, Long> doubleClickTime = new HashMap<View, Long>(); 
	protected View contentView = null;
	
	public TabPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public void initView( Context context, AttributeSet attrs ){
		
		contentView = LayoutInflater.from(context).inflate(R.layout.tab_pager_fragment_content, null);
		addView(contentView);
		tabLayout = (LinearLayout) contentView.findViewById(R.id.tab_pager_layout);
		contentLayout = (OwlViewPager) contentView.findViewById(R.id.tab_pager_fragmaent);
		// The context must be a FragmentActivity, or this cast throws.
		contentAdapter = new TabPagerAdapter(((FragmentActivity)context).getSupportFragmentManager());
		
	}
	
	public void initTabPager(){
		int size = items.size();
		List<Fragment> fragList = new ArrayList<Fragment>(size); 
		for (TabPagerTabLayout tpi : items) {
			if(initTabItem(tpi)){
				fragList.add(tpi.getItemFragment());
			}
		}
		contentAdapter.addAllFragments(fragList);
		contentLayout.setAdapter(contentAdapter);
		contentLayout.setOffscreenPageLimit(size-1);
		contentLayout.setOnPageChangeListener(this);
		
		for(int i=0;i<size;i++){
			if(i==currentIndex){
				items.get(i).setSelectedStatue(true);
				items.get(i).getItemFragment().showInTab=true;//第一次初始化是，第0个tp显示
			}else{
				items.get(i).setSelectedStatue(false);
				items.get(i).getItemFragment().showInTab=false;
			}
		}
		
		UnderlinePageIndicator mPageIndicator = (UnderlinePageIndicator) findViewById(R.id.tab_pager_indicator);
		mPageIndicator.setSelectedColor(0xffff3438);
		mPageIndicator.setFades(false);
		mPageIndicator.setInternalPadding(65);
		mPageIndicator.setViewPager(contentLayout);
		// setViewPager makes the indicator the pager's page listener, replacing the one set above,
		// so registering here keeps page changes reaching this layout.
		mPageIndicator.setOnPageChangeListener(this);
		
	}
	
	public void appendTabPager( TabPagerTabLayout tpi ){
		if(initTabItem(tpi)){
			// A tab removed by delTabPager stays in items, so it is dropped here to avoid a
			// duplicate.
			items.remove(tpi);
			// Counted after initTabItem appended the view, so size-1 is its position: items
			// [A,C,B] with B deleted and views [A,C] plus D gives 3 children, putting D at index
			// 2.
			int size = tabLayout.getChildCount();
			if( size > 0 ){
				items.add(size -1,  tpi ); // 动态子栏目时，最后添加进去的在添加按钮左边
			}else{
				items.add( tpi );
			}
			contentAdapter.appendFragment(tpi.getItemFragment());
		}
	}
	
	public void delTabPager( TabPagerTabLayout tpi ){
		//移除红线，右边显示因为红线会多占一个单位
		tpi.getBaseLine().setVisibility(View.INVISIBLE);
		tabLayout.removeView(tpi.getContentView());
		int delIndex = items.indexOf(tpi);
		// Removing the selected tab selects the first tab; if that is already selected,
		// setCurrentTab returns and the branch below handles it.
		if(currentIndex > items.size() || currentIndex == delIndex){
			setCurrentTab( 0 );
		}
		items.remove(tpi);
		// Moved to the end rather than dropped, so shown tabs stay first in page order.
		items.add( tpi );
		contentAdapter.delFragment(tpi.getItemFragment());
		// Deleting B from [A,B,C,D] with D selected at 3 leaves D selected at 2.
		if(delIndex >= 0 && delIndex < currentIndex){
			currentIndex--;
			contentLayout.setCurrentItem(currentIndex);
		}else if(delIndex == 0 && currentIndex == 0){
			tpi.setSelectedStatue( false );
			tpi.getItemFragment().showInTab = false;
			items.get(0).setSelectedStatue( true );
			items.get(0).getItemFragment().showInTab = true;
			contentLayout.setCurrentItem(0);
			notifyTabChange( 0 );
		}
	}
	
	public void setViewPagerScrollAble(boolean scrollAble){
		contentLayout.setScrollAble(scrollAble);
	}

	public void setHeaderVisible(boolean isVisible) {
		tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	public boolean initTabItem( TabPagerTabLayout item ){
		View itemView = item.getContentView();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
		// Views inflated without a parent have no layout params, so defaults are made.
		if (params == null){
			params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		}
		params.weight = 1;
		itemView.setLayoutParams(params);
		itemView.setOnClickListener( this );
		// Lets onClick map the clicked view back to its item.
		itemView.setTag(R.id.tab_pager_fragmaent, item);
		tabLayout.addView(itemView);
		doubleClickTime.put(itemView, System.currentTimeMillis());
		return true;
	} 

	public void onClick(View v) {
		
		TabPagerTabLayout item = (TabPagerTabLayout) v.getTag(R.id.tab_pager_fragmaent);
		try {
			int index = items.indexOf(item);
			Long now = System.currentTimeMillis();
			Long click = doubleClickTime.get(v);
			// A second click on the selected tab within the interval is a double click: clicks at
			// 1000 and 1300 ms differ by 300, under 500; any other click selects that tab.
			if(index == currentIndex && (now-click) < DOUBLE_CLICK_INTERVAL){
				item.onDoubleClick(v);
				doubleClickTime.put(v, now);
			} else {
				doubleClickTime.put(v, now);
				setCurrentTab(index);
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		} 
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// So a click within 500 ms of swiping onto a tab also counts as a double click.
		doubleClickTime.put(items.get(arg0).getContentView(), System.currentTimeMillis());
		setCurrentTab( arg0 );
	}
	
	public void notifyTabChange( int currentIndex ){
		for (TabPagerChangedListener listener : tabChangeListeners ) {
			listener.onTabChanged( currentIndex );
		}
	}

	public void setCurrentTab( int newTab ){
		// Reselecting the current tab or an index outside items does nothing.
		if( currentIndex == newTab ){
			return ;
		} else if ( newTab >= items.size() || newTab < 0 ){
			return ;
		}
		preIndex = currentIndex;
		currentIndex = newTab;
		items.get(currentIndex).getItemFragment().showInTab = true;
		items.get(currentIndex).setSelectedStatue( true );
		items.get(preIndex).getItemFragment().showInTab = false;
		items.get(preIndex).setSelectedStatue( false );
		// currentIndex is updated first, so the onPageSelected this triggers finds it matching and
		// stops.
		contentLayout.setCurrentItem(newTab);
		notifyTabChange( newTab );
	}

	@Override
	public void onPageScrollStateChanged(int status) {
	}

	public void setTabItems(List<TabPagerTabLayout> data) {
		// Only records the items; initTabPager must follow to attach their views and fragments.
		items.addAll(data);
		contentAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加TabPager标签改变侦听器
	 * @param l 监听器实例
	 */
	public void addTabChangerListener( TabPagerChangedListener l ){
		if( l != null ){
			tabChangeListeners.add( l );
		}
	}

	public List<TabPagerTabLayout> getmItems() {
		return items;
	}

	/**
	 * 获取当前的Fragment
	 */
	public TabPagerFragment getCurrentFragment() {
		return items.get(currentIndex).getItemFragment();
	}
	
	/**
	 * 获取TAB Layout
	 */
	public LinearLayout getTabLayout(){
		return tabLayout;
	}
	

	/**
	 * 获取Fragment主Layout
	 */
	public OwlViewPager getContentLayout() {
		return contentLayout;
	}

}
