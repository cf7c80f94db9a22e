/*
 * Holds the app's share settings in a lazily created singleton: the first getInstance call builds
 * a default config whose share tag is the OR of every channel tag, and updateAppShareConfig later
 * swaps in the model the server sends. The tag is a bit mask in which each AppShareChannels entry
 * owns one bit, and isCouldSupport and getSupportedMediaTypes test the mask against those bits.
 * Share text comes from the config's tips map, where each entry is used as a String.format pattern
 * for a keyword.
 */
package com.ali.yulebao.bizCommon.share;

import android.text.TextUtils;

import com.ali.de.ylb.sharelib.ShareMediaType;
import com.ali.yulebao.net.pojo.model.AppConfigShareModel;

import java.util.ArrayList;
import java.util.List;

public class ShareRemoteConfigManager {
	private AppConfigShareModel shareConfig;
	private static ShareRemoteConfigManager instance;
	
	private ShareRemoteConfigManager() {  }
	
	public static synchronized ShareRemoteConfigManager getInstance(){
		if (instance == null) {
			instance = new ShareRemoteConfigManager();
			// Seeding the default here means every other method sees a config from the first call,
			// and since null updates are ignored it never becomes null afterwards.
			instance.buildDefaultAppshareConfig();
		}
		return instance;
	}
	/** 生成默认支持的所有分享渠道的配置*/
	private void buildDefaultAppshareConfig() {
		synchronized (this) {
			shareConfig = new AppConfigShareModel();
			shareConfig.setShareTag(AppShareChannels.getSupportAllTag());
		}
	}
	
	public synchronized void updateAppShareConfig(AppConfigShareModel newConfig){
		if(newConfig != null){
			shareConfig = newConfig;
		}
	}

	public String buildShareTextByKeyAndKeyword(String key, String keyword) {
		String tipsModel = "";
		try {
			// A missing tips map is caught as a NullPointerException; an empty or absent pattern
			// is returned as is ("" or null) without formatting, otherwise the keyword, with null
			// turned into "", is formatted into it.
			tipsModel = shareConfig.getShareTipsMap().get(key);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if(keyword == null){
			keyword = "";
		}
		
		if(TextUtils.isEmpty(tipsModel)){
			return tipsModel;
		}
		tipsModel = String.format(tipsModel, keyword);
		return tipsModel;
	}

	public boolean isSupportShare() {
		return isCouldSupport(shareConfig.getShareTag());
	}
	
	public List<ShareMediaType> getSupportedTypes(){
		return AppShareChannels.getSupportedMediaTypes(shareConfig.getShareTag());
	}

	/**
	 * True when config shares at least one bit with the combined channel tags: with only SINA (4),
	 * config 6 gives 6 & 4 = 4, so true, while config 3 gives 0, so false.
	 */
	public boolean isCouldSupport(long config) {
		return !((AppShareChannels.getSupportAllTag() & config) <= 0);
	}
	
	public enum AppShareChannels {
		SINA(1 << 2,ShareMediaType.SINA);

		private long tag;
		private ShareMediaType mediaType;

		private AppShareChannels(long tag,ShareMediaType mediaType) {
			this.tag = tag;
			this.mediaType = mediaType;
		}

		/** 每一个分享渠道都有一个权重标签*/
		public long getTag() {
			return tag;
		}
		public ShareMediaType getMediaType(){
			return mediaType;
		}
		public void setMediaType(ShareMediaType type){
			mediaType = type;
		}
		/** 返回所有支持的渠道的标签及权重之和*/
		public static long getSupportAllTag() {
			long allCode = 0;
			AppShareChannels[] values = AppShareChannels.values();
			for (int i = 0; i < values.length; i++) {
				allCode |= values[i].getTag();
			}
			return allCode;
		}
		/**
		 * 从服务端下发的可以支持的所有分享渠道综合权重中解析出包含的渠道
		 */
		public static List<ShareMediaType> getSupportedMediaTypes(long config){
			List<ShareMediaType> mediaTypes = new ArrayList<ShareMediaType>();
			AppShareChannels[] values = AppShareChannels.values();
			for (int i = 0; i < values.length; i++) {
				if((values[i].getTag() & config) > 0){
					mediaTypes.add(values[i].getMediaType());
				}
			}
			return mediaTypes;
		}
	}
}
