/*
 * Callback receiving the index of the newly selected tab.
 */
package com.ali.yulebao.framework.tabpager;

public interface TabPagerChangedListener {
	public void onTabChanged(int index);
}
