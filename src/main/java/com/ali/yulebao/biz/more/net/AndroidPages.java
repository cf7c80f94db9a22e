/*
 * Pairs an app name with a list of PageMap entries; the list stays null until setPageMap is
 * called.
 */
package com.ali.yulebao.biz.more.net;

import java.util.List;

public class AndroidPages {
	
	private String appName;
	private List<PageMap> pageMap;
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public List<PageMap> getPageMap() {
		return pageMap;
	}
	public void setPageMap(List<PageMap> pageMap) {
		this.pageMap = pageMap;
	}

}
