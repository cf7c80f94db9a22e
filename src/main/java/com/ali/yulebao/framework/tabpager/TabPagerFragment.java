/*
 * Base for fragments shown as tab pager pages, tracking in showInTab whether the pager has this
 * page selected. Both setUserVisibleHint and TabPagerLayout write that flag directly, and
 * isTabVisible combines it with the fragment's own visibility. A double click on the tab reloads
 * through the subclass's requestData.
 */
package com.ali.yulebao.framework.tabpager;

import android.os.Bundle;
import android.view.View;

import com.ali.yulebao.framework.BaseFragment;

public abstract class TabPagerFragment extends BaseFragment implements BaseItemLayout.TabChangeListener{
	
	protected View contentView = null;
	protected View parentView = null;
	protected boolean needRequestData = true;
	protected long delayLoadTime = 0l;
	protected boolean isGetMore = false;
	protected boolean isShowToast = false;
	protected boolean isLoadOnCreate = false;
	protected boolean sortOrder = false;
	protected boolean showInTab = false;
	
	public boolean isSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(boolean sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Subclasses load their content here; onDoubleClick passes a Long of 1.
	 */
	public abstract void requestData( Object data );
	
	public TabPagerFragment(){};
	
	public TabPagerFragment( View pv ){
		parentView = pv;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void onDoubleClick( View v ){
		requestData(1L);
	}

	
	public void setLoadOnCreate(boolean canPreLoad){
		isLoadOnCreate = canPreLoad;
	}
	
	public View getContentView(){
		return contentView;
	}
	
	public boolean canPullFromStart(){
		return false;
	}

	@Override
	public void onTabChanged(int index) {
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager adapter sets this hint as pages change, so showInTab follows the selected page
		// even without TabPagerLayout.
		showInTab = isVisibleToUser;
	}
	
	public boolean isTabVisible(){
		// True only while the fragment is visible and its page is the selected one.
		return isVisible() && showInTab;
	}

	public boolean isNeedRequestData() {
		return needRequestData;
	}

	public void setNeedRequestData(boolean needRequestData) {
		this.needRequestData = needRequestData;
	}

	public boolean isShowInTab() {
		return showInTab;
	}

	public void setShowInTab(boolean showInTab) {
		this.showInTab = showInTab;
	}
	
}
