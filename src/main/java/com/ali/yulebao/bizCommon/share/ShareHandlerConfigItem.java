package com.ali.yulebao.bizCommon.share;

import java.util.List;

/**
 * One share handler entry: the handler's name, the class ShareHandlerProvider loads by reflection,
 * and the platforms it serves (lower-case platform names).
 */
public class ShareHandlerConfigItem {
	private String handlerName;
	private String handlerClassName;
	private List<SharePlatformConfig> supportPlatformList;

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}
	public String getHandlerClassName() {
		return handlerClassName;
	}
	public void setHandlerClassName(String handlerClassName) {
		this.handlerClassName = handlerClassName;
	}
	public List<SharePlatformConfig> getSupportPlatformList() {
		return supportPlatformList;
	}
	public void setSupportPlatformList(List<SharePlatformConfig> supportPlatformList) {
		this.supportPlatformList = supportPlatformList;
	}

	public static class SharePlatformConfig {
		private String platform;

		public SharePlatformConfig(String platform) {
			this.platform = platform;
		}

		public String getPlatform() {
			return platform;
		}
	}
}
