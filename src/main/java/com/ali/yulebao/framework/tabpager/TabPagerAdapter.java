/*
 * Serves pager pages from its own fragment list, which can be replaced, appended to or shrunk.
 */
package com.ali.yulebao.framework.tabpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter{
	
	private ArrayList<Fragment> data = new ArrayList<Fragment>();
	
	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/**
	 * Reporting every page as gone makes the pager rebuild all pages on each notifyDataSetChanged,
	 * so pages follow the list after appends and removals.
	 */
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	public TabPagerAdapter( FragmentManager fm, List<Fragment> data ) {
		this( fm );
		addAllFragments(data);
	}

	@Override
	public Fragment getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	public void appendFragment( Fragment f ){
		data.add(f);
		notifyDataSetChanged();
	}
	
	public void delFragment( Fragment f ){
		data.remove(f);
		notifyDataSetChanged();
	}

	public void addAllFragments( List<Fragment> fragments ){
		// A null or empty list keeps the current fragments; no change is notified here, unlike
		// append and delete.
		if( fragments != null && fragments.size() > 0 ){
			data.clear();
			data.addAll(fragments);
		}
	}

}
