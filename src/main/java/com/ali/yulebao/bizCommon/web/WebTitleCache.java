/*
 * Remembers titles by URL in a ConcurrentHashMap, which rejects null keys and values, so a null
 * url or title throws NullPointerException.
 */
package com.ali.yulebao.bizCommon.web;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebTitleCache {

	private Map<String, String> titleRecord = new ConcurrentHashMap<String, String>();

	public void record(String url, String title) {
		titleRecord.put(url, title);
	}

	public String getTitle(String url) {
		return titleRecord.get(url);
	}
	
	public void remove(String url){
		titleRecord.remove(url);
	}
	
	public void clear(){
		titleRecord.clear();
	}
}
