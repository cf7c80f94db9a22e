/*
 * A single shared entry point for sharing. The first getInstance call creates it and runs init,
 * which loads handlers through ShareHandlerProvider. Supported types and whether sharing is
 * possible come from ShareRemoteConfigManager, while share asks the provider for the handler of a
 * type and starts the share on it.
 */
package com.ali.yulebao.bizCommon.share;

import android.app.Activity;

import com.ali.de.ylb.sharelib.IShareHandler;
import com.ali.de.ylb.sharelib.OnShareListener;
import com.ali.de.ylb.sharelib.ShareContent;
import com.ali.de.ylb.sharelib.ShareMediaType;

import java.util.List;

/**
 * ShareHandler管理类
 * */
public class ShareHandlerManager {
	/**ShareHandler管理类实例*/
	private static ShareHandlerManager instance = null;
	/**
	 * 获取ShareHandler管理类实例
	 * 
	 * @return ShareHandler管理类实例
	 * */
	public synchronized static ShareHandlerManager getInstance(){
		if(instance == null){
			instance = new ShareHandlerManager();
			instance.init();
		}
		return instance;
	}

	/**初始化ShareHandler管理类*/
	public synchronized void init(){
		ShareHandlerProvider.load();
	}

	/**
	 * 是否支持分享
	 * 
	 * @return 返回是否支持分享
	 * */
	public boolean isSupportShare(){
		return ShareRemoteConfigManager.getInstance().isSupportShare();
	}

	/**
	 * 获取当前支持的ShareMediaType类型
	 * 
	 * @return 返回当前支持的ShareMediaType类型
	 * */
	public List<ShareMediaType> getSupportedTypes(){
		return ShareRemoteConfigManager.getInstance().getSupportedTypes();
	}
	
	/**
	 * Throws IllegalArgumentException when no handler claims the type, and returns the handler so
	 * the caller can forward activity results to it.
	 */
	public IShareHandler share(ShareMediaType shareType,Activity context,ShareContent content,OnShareListener listener){
		IShareHandler handler = ShareHandlerProvider.getShareHandler(shareType);

		if(handler != null){
			handler.share(context, content, listener);
		}else{
			throw new IllegalArgumentException("no share handler could handle this request");
		}

		return handler;
	}
	
}
