/*
 * Holds one page of results and its paging data as plain strings (count, pageIndex, pageSize,
 * hasNext), plus metaCode and an extra object. Every field carries Gson's @Expose, so a Gson
 * instance set to skip unannotated fields still reads and writes all of them.
 */
package com.ali.yulebao.biz.star.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TopFansByFlowers {
	/**
	 * Starts as an empty list, so getDataList returns a usable list until setDataList replaces it;
	 * the setter stores the reference it gets, null included.
	 */
	@Expose private List<TopFansByFlowersData> dataList = new ArrayList<TopFansByFlowersData>();
	@Expose private String count;
	@Expose private String pageIndex;
	@Expose private String pageSize;
	@Expose private String metaCode;
	/**
	 * hasNext is kept as text, not a boolean, so callers must compare the string themselves.
	 */
	@Expose private String hasNext;
	@Expose private TopFansByFlowersExtra extra;
	public List<TopFansByFlowersData> getDataList() {
		return dataList;
	}
	public void setDataList(List<TopFansByFlowersData> dataList) {
		this.dataList = dataList;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getMetaCode() {
		return metaCode;
	}
	public void setMetaCode(String metaCode) {
		this.metaCode = metaCode;
	}
	public String getHasNext() {
		return hasNext;
	}
	public void setHasNext(String hasNext) {
		this.hasNext = hasNext;
	}
	public TopFansByFlowersExtra getExtra() {
		return extra;
	}
	public void setExtra(TopFansByFlowersExtra extra) {
		this.extra = extra;
	}
	
	
}
