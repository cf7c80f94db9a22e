/*
 * Share tip configuration: a switch value in shareTag plus a list of key/tips pairs, with
 * shareTipsMap indexing the tips by key. setShareTipsList, which the two-argument constructor also
 * uses, rebuilds the map from the list on every call. setShareTipsMap replaces only the map, so
 * afterwards the map and the list can disagree.
 */
package com.ali.yulebao.net.pojo.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享tips数据结构
 */
public class AppConfigShareModel {
	private List<AppConfigShareTip> shareTipsList;	//tips列表
	private Map<String, String> shareTipsMap;	//tips映射, key -> tips
	private long shareTag;		//分享开关



	/**
	 * Lookup keys for shareTipsMap; a tip is found only when its key string equals one of these
	 * values exactly.
	 */
	public static final String SHARE_TIPS_KEY_PROJECT_ONLINE = "project_onsale";
	public static final String SHARE_TIPS_KEY_PROJECT_OFFLINE = "project_soldout";
	public static final String SHARE_TIPS_KEY_PROJECT_PRERARE = "project_coming";

	public static final String SHARE_TIPS_KEY_ZHONGCHOU_ONLINE = "dream_onsale";
	public static final String SHARE_TIPS_KEY_ZHONGCHOU_OFFLINE = "dream_soldout";
	public static final String SHARE_TIPS_KEY_ZHONGCHOU_PRERARE = "dream_coming";

	public static final String SHARE_TIPS_KEY_WELFARE_COMMON = "welfare_common";

	public static class AppConfigShareTip{
		private String key;
		private String tips;

		public AppConfigShareTip(String key, String tips) {
			this.key = key;
			this.tips = tips;
		}

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}

	/**
	 * Leaves shareTipsMap null until a setter runs.
	 */
	public AppConfigShareModel() {
	}

	public AppConfigShareModel(long shareSwithcCode, List<AppConfigShareTip> shareTipsList) {
		this.shareTag = shareSwithcCode;
		setShareTipsList(shareTipsList);
	}

	public long getShareTag() {
		return shareTag;
	}

	public void setShareTag(long shareTag) {
		this.shareTag = shareTag;
	}

	public List<AppConfigShareTip> getShareTipsList() {
		return shareTipsList;
	}

	public void setShareTipsList(List<AppConfigShareTip> shareTipsList) {
		this.shareTipsList = shareTipsList;
		// A fresh map is built on every call, so a null or empty list leaves an empty map.
		// Duplicate keys keep the last tip: pairs (a,x) then (a,y) give a→y.
		this.shareTipsMap = new HashMap<>();

		if (shareTipsList != null && shareTipsList.size() > 0){
			for (AppConfigShareTip item : shareTipsList){
				shareTipsMap.put(item.getKey(),item.getTips());
			}
		}
	}

	public Map<String, String> getShareTipsMap() {
		return shareTipsMap;
	}

	public void setShareTipsMap(Map<String, String> shareTipsMap) {
		this.shareTipsMap = shareTipsMap;
	}
}
