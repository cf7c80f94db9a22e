/*
 * Models a Gson-exposed response holding an api name, v, a ret string list and a Data payload.
 * getMapUri resolves a page id by walking data, then its result, then the Android pages and their
 * page map, in that order.
 */
package com.ali.yulebao.biz.more.net;

import com.ali.yulebao.utils.ListUtils;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JsonSettingsMore  {

	@Expose
	private String api;
	@Expose
	private String v;
	/**
	 * Starts as an empty list, so getRet is non-null until setRet replaces it.
	 */
	@Expose
	private List<String> ret = new ArrayList<String>();
	@Expose
	private Data data;
	public String getApi() {
		return api;
	}
	public void setApi(String api) {
		this.api = api;
	}
	public String getV() {
		return v;
	}
	public void setV(String v) {
		this.v = v;
	}
	public List<String> getRet() {
		return ret;
	}
	public void setRet(List<String> ret) {
		this.ret = ret;
	}
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	// Returns the entry of the first page whose id equals the key, or null.
	public String getMapUri(String key){
		// Any missing link in the chain ends the lookup with null rather than throwing.
		if(data == null || data.getResult() == null || data.getResult().getAndroidPages() == null){
			return null;
		}
		AndroidPages pages =  data.getResult().getAndroidPages();
		if(pages == null || ListUtils.isEmpty(pages.getPageMap())){
			return null;
		}
		for (PageMap map : pages.getPageMap()) {
			// Comparing pageId.equals(key) means a null key never matches, and with duplicate ids
			// the earliest page wins.
			if(map.getPageId()!= null && map.getPageId().equals(key)){
				return map.getEntry();
			}
		}
		return null;
	}
}
