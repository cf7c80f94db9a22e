/*
 * Links one entry string to one page id; both are plain fields that stay null until set.
 */
package com.ali.yulebao.biz.more.net;

public class PageMap {

	private String entry;
	private String pageId;
	public String getEntry() {
		return entry;
	}
	public void setEntry(String entry) {
		this.entry = entry;
	}
	public String getPageId() {
		return pageId;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	
}
