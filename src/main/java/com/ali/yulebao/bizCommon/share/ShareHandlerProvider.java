/*
 * Builds the list of share handlers from a JSON configuration and picks one for a media type. load
 * uses a cached configuration when one exists; getCurrentConfig returns null, so the default built
 * by getTestConfigString is parsed. parseConfig reads that JSON with Gson, creates each named
 * class by reflection, and keeps and initialises the instances that implement IShareHandler.
 * getShareHandler then returns the first kept handler whose platform list contains the requested
 * type; all methods are static and synchronized on the class.
 */
package com.ali.yulebao.bizCommon.share;

import android.text.TextUtils;

import com.ali.de.ylb.sharelib.IShareHandler;
import com.ali.de.ylb.sharelib.ShareMediaType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * ShareHandler提供者类
 * **/
public class ShareHandlerProvider {
	/**支持的ShareHandler列表*/
	private final static List<ShareHandlerConfigInsance> shareHandlerList = new ArrayList<ShareHandlerConfigInsance>();
	/**
	 * 载入ShareHandler类到内存
	 * **/
	public synchronized static void load(){
		// Parses only while the list is empty, so later calls do nothing once a handler loaded; if
		// every class failed, the next call tries again.
		if(shareHandlerList == null || shareHandlerList.size() == 0){
			//先读取本地缓存的配置
			String configString = getCurrentConfig();
			if(TextUtils.isEmpty(configString)){
				//如果没有本地缓存的配置，默认使用默认配置
				configString = getDefaultConfig();
			}
			//解析相关配置
			parseConfig(configString);
		}
	}
	/**
	 * 解析配置信息并加载到shareHandlerList
	 * 
	 * @param confiStr 配置信息字符串
	 * **/
	private synchronized static void parseConfig(String confiStr){
		if(!TextUtils.isEmpty(confiStr)){
			ShareHandlerConfig hanlderConfig = new Gson().fromJson(confiStr, ShareHandlerConfig.class);
			List<ShareHandlerConfigItem> configList = hanlderConfig.getConfigItems();
			// Clears before filling, so a new parse replaces the old handlers rather than adding
			// to them.
			shareHandlerList.clear();
			for(ShareHandlerConfigItem item:configList){
				Class<?> platformHandler = null;
				try {
					// A class that cannot be found is printed and skipped, leaving platformHandler
					// null.
					platformHandler = Class.forName(item.getHandlerClassName());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				if(platformHandler != null){
					Object obj = null;
					try {
						// Needs an accessible no-argument constructor; if creation fails, obj
						// stays null.
						obj = platformHandler.newInstance();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					// instanceof is false for null, so failed creations and classes that are not
					// handlers are both dropped; the handler is added to the list before its init
					// runs.
					if(obj instanceof IShareHandler){
						shareHandlerList.add(new ShareHandlerConfigInsance(item,(IShareHandler)obj));
						((IShareHandler)obj).init();
					}
				}
			}

		}
	}

	public synchronized static IShareHandler getShareHandler(ShareMediaType shareType){
		// An empty list throws here, while a null return means handlers exist but none claims the
		// type.
		if(shareHandlerList == null || shareHandlerList.size() == 0){
			throw new IllegalArgumentException("have no share handler");
		}
		for(ShareHandlerConfigInsance item:shareHandlerList){
			// The first match in configuration order wins when several handlers list the same
			// platform.
			if(item.isAvailable(shareType.getShareMediaType())){
				return item.hanlder;
			}
		}
		return null;
	}

	private static String getCurrentConfig(){
		return null;
	}

	private static String getDefaultConfig(){
		return getTestConfigString();
	}

	private static class ShareHandlerConfigInsance{
		private ShareHandlerConfigItem configItem;
		private IShareHandler hanlder;

		ShareHandlerConfigInsance(ShareHandlerConfigItem config, IShareHandler handler){
			configItem = config;
			hanlder = handler;
		}

		/**
		 * Compares each configured platform with the lowercased argument, so entries must be
		 * stored in lowercase, as getTestConfigString does; an empty or missing platform list, or
		 * an empty platform, gives false.
		 */
		boolean isAvailable(String platform){
			boolean result = false;
			if(configItem != null && configItem.getSupportPlatformList() != null && configItem.getSupportPlatformList().size() != 0 
					&& !TextUtils.isEmpty(platform)){
				List<ShareHandlerConfigItem.SharePlatformConfig> supportedList = configItem.getSupportPlatformList();
				for(ShareHandlerConfigItem.SharePlatformConfig item:supportedList){
					if(item.getPlatform().equals(platform.toLowerCase())){
						result = true;
						break;
					}
				}
			}
			return result;
		}
	}

	/**
	 * Builds one handler entry that lists every ShareMediaType except INVALID in lowercase, then
	 * turns it into JSON so that the default goes through the same parseConfig path as a cached
	 * configuration.
	 */
	private static String getTestConfigString(){
		ShareHandlerConfigItem configItem = new ShareHandlerConfigItem();
		configItem.setHandlerName("umeng");
		configItem.setHandlerClassName("com.de.ylb.umeng.UmengShareHandler");
		List<ShareHandlerConfigItem.SharePlatformConfig> configList = new ArrayList<ShareHandlerConfigItem.SharePlatformConfig>();
		for(ShareMediaType shareMediaType : ShareMediaType.values()){
			if(shareMediaType != ShareMediaType.INVALID){
				ShareHandlerConfigItem.SharePlatformConfig platformConfigItem = new ShareHandlerConfigItem.SharePlatformConfig(shareMediaType.getShareMediaType().toLowerCase());
				configList.add(platformConfigItem);
			}		
		}
		configItem.setSupportPlatformList(configList);
		List<ShareHandlerConfigItem> list = new ArrayList<ShareHandlerConfigItem>();
		list.add(configItem);
		ShareHandlerConfig config = new ShareHandlerConfig();
		config.setConfigItems(list);
		return new Gson().toJson(config);
	}
}
