/*
 * Adapts the mtop SDK's listener interfaces into a typed callback. Finished and cached events both
 * go through handleResult, which converts a successful body into T using responseClass and runs
 * onSafeFinished on the delivering thread. Only if onSafeFinished returns true does it post
 * onSafeUISucc to SingleHandler. Every failure is posted to onSafeUIErr with a numeric code.
 * Before that, onFinished stores successful bodies in CommonPreferences when MtopHelper has set a
 * key and expiry through setCacheTime, and each such key is remembered so cleanAllCache can remove
 * it.
 */
package com.ali.yulebao.net.mtop;

import android.text.TextUtils;

import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.thread.SingleHandler;
import com.comm.AliSettings;
import com.comm.CommonPreferences;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.cache.SplitedCacheItem;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public abstract  class MtopRequestCallback<T> implements CacheResponseSplitListener, MtopCallback.MtopCacheListener,MtopCallback.MtopFinishListener,MtopCallback.MtopHeaderListener,MtopCallback.MtopProgressListener{

	/**
	 * Target class for MtopConvert; stays null when the protected no-argument constructor is used.
	 */
	protected Class<T> responseClass = null;
	
	/**
	 * Preference key for the next successful body, set together with cacheTime by setCacheTime.
	 */
	protected String cacheKey;
	/**
	 * Absolute expiry in milliseconds, or 0 when nothing should be stored.
	 */
	protected long cacheTime;
	/**
	 * Every key this callback has cached, kept for cleanAllCache; created lazily, and it may hold
	 * duplicates.
	 */
	private List<String> allCacheKeys;
	/**
	 * Caller-supplied value passed back to the onSafe hooks.
	 */
	protected Object para = null;
	/**
	 * Appended to a cache key to form the key of its expiry; MtopHelper reads with the same
	 * constant.
	 */
	protected static final String SUFFIX = "__CTK";
	
	protected MtopRequestCallback(){
		
	}
	
	public MtopRequestCallback(Class<T> outClass){
		this.responseClass =outClass;
	}

	public void setPara(Object para){
		this.para = para;
	}
	
	/**
	 * A non-positive time or an empty key sets cacheTime to 0 and leaves cacheKey as it was.
	 * Otherwise the duration becomes an absolute expiry (now 1,000,000 plus 60,000 gives
	 * 1,060,000), and the key is recorded.
	 */
	protected void setCacheTime(String key, long time){
		if(time <= 0 || TextUtils.isEmpty(key)){
			cacheTime = 0;
		}else{
			if(allCacheKeys == null){
				allCacheKeys = new ArrayList<String>();
			}
			
			synchronized (allCacheKeys) {
				cacheTime = System.currentTimeMillis() + time;
				cacheKey = key;
				allCacheKeys.add(cacheKey);
			}
		}
	}
	
	protected long getCacheTime(){
		return cacheTime;
	}
	
	
	/**
	 * 成功的响应写入缓存后交给handleResult处理
	 */
	@Override
	public void onFinished(MtopFinishEvent ent, Object obj) {
		
		try {

			MtopResponse response = ent.getMtopResponse();

			if(response != null){
				// Expiry and body are stored before handleResult, so a later time-limited request
				// can be answered from preferences; with cacheKey empty, nothing is written.
				if(response != null && response.isApiSuccess() && !TextUtils.isEmpty(cacheKey) && response.getBytedata() != null){
					String jsonStr = new String(response.getBytedata());
					String cacheTimeKey = cacheKey + MtopRequestCallback.SUFFIX;
					CommonPreferences.getInstance().setLong(cacheTimeKey, cacheTime);
					CommonPreferences.getInstance().setString(cacheKey, jsonStr);
				}	
			}
			handleResult(response, para);	
		}catch (final Exception e) {
			
			// Any exception here, including one from a subclass hook run on this thread, is
			// reported as code 258 on the handler thread.
			SingleHandler.getInstance(true).post(new Runnable() {
				public void run() {
					onSafeUIErr(258, e.toString(), para);
				}
			});
		}
	}

	@Override
	public void onDataReceived(MtopProgressEvent ent,Object obj) {
		try{
			
			// Exceptions from the hook are swallowed so they never reach the SDK.
			onSafeDataReceived(ent, para);
		}catch(Exception e){}
		
	}
	
	@Override
	public void onHeader(MtopHeaderEvent ent,Object obj) {
		
		try{
			
			onSafeHeader(ent, para);
		}catch(Exception e){}
		
	}
	
	@Override
	public List<SplitedCacheItem> onSplit(MtopResponse paramMtopResponse){
		
		List<SplitedCacheItem> rtn = null;
		
		try{
			
			// Returns null when the hook throws or is not overridden.
			rtn = onSafeSplit(paramMtopResponse);
			
		}catch(Exception e){}
		
		return rtn;
	}
	
	@Override
	public void onCached(MtopCacheEvent ent, final Object obj) {
		
		try {
			
			// Cache hits take the same path as network results; on failure this reports the SDK's
			// obj rather than para.
			handleResult(ent.getMtopResponse(), para);
			
		}catch (final Exception e) {
			
			SingleHandler.getInstance(true).post(new Runnable() {
				
				public void run() {
					onSafeUIErr(258, e.toString(), obj);
				}
			});
		}
	}

	protected void handleResult(final MtopResponse response,final Object obj){
		
		if(response != null){
			
			if(AliSettings.DEBUG){
				String jsonStr = response.getBytedata() != null ? new String(response.getBytedata()) : null;
				// Debug logging splits long bodies into 3000-character pieces: a 7000-character
				// body gives pieces 0-3000, 3000-6000 and 6000-7000.
				if(jsonStr != null && jsonStr.length()>3000){
					int i=0;
					while(i < jsonStr.length()){
						LogUtil.i("MTOP_RESP", "handleResult="+jsonStr.substring(i, i+3000<jsonStr.length()?i+3000:jsonStr.length()));
						i+=3000;
					}
				}else{
					LogUtil.i("MTOP_RESP", "handleResult="+jsonStr);
				}
			}
			
			if(response.isApiSuccess()){
				
				final T data = (T) MtopConvert.jsonToOutputDO(response.getBytedata(), responseClass );	

				// onSafeFinished runs on the thread that delivered the response; returning false
				// suppresses onSafeUISucc entirely.
				if(onSafeFinished(data, para)){
					SingleHandler.getInstance(true).post(new Runnable() {
						
						@Override
						public void run() {
							try{
								onSafeUISucc(data, para);
							}catch(Exception e){
								if(AliSettings.DEBUG){
									e.printStackTrace();
								}
								// A failing success handler is reported as code 258.
								onSafeUIErr(258, e.toString(), para);
							}
							
						}
					});
					
				}
			
			}else{
				
				SingleHandler.getInstance(true).post(new Runnable() {

					@Override
					public void run() {
						// Failure kinds are checked in this order and mapped to codes 515 to 520,
						// with 513 for anything else; invalid sessions go to
						// onSafeLoginSessionError instead.
						if(response.isSessionInvalid()){

							onSafeLoginSessionError(response, para);
						}else if(response.isSystemError()){

							onSafeUIErr(515, response.getRetMsg(), para);
						}else if(response.isNetworkError()){

							onSafeUIErr(516, response.getRetMsg(), para);
						}else if(response.isExpiredRequest()){

							onSafeUIErr(517, response.getRetMsg(), para);
						}else if(response.is41XResult()){

							onSafeUIErr(518, response.getRetMsg(), para);
						}else if(response.isApiLockedResult()){

							onSafeUIErr(519, response.getRetMsg(), para);
						}else if(response.isMtopSdkError()){

							onSafeUIErr(520, response.getRetMsg(), para);
						}else{

							onSafeUIErr(513, response.getRetMsg(), para);
						}

					}

				});
			}
		}else{
			
			SingleHandler.getInstance(true).post(new Runnable() {

				@Override
				public void run() {

					// A null response is reported as code 257 with an empty message.
					onSafeUIErr(257, "", para);
				}
			});
		}
	}

	public void onSafeHeader(MtopHeaderEvent ent, Object obj){}

	public void onSafeDataReceived(MtopProgressEvent ent, Object obj){}

	public List<SplitedCacheItem> onSafeSplit(MtopResponse paramMtopResponse){
		return null;
	}

	/**
	 * The default has no effect whether or not auto-login is set; override it to react to invalid
	 * sessions.
	 */
	public void onSafeLoginSessionError(MtopResponse resp, Object obj){
		if(MtopHelper.getInstance().isAutoLogin()){
		}
	}
	public abstract boolean onSafeFinished(T resp, Object obj);

	public abstract void onSafeUIErr(int code, String msg, Object obj);

	public abstract void onSafeUISucc(T resp, Object obj);
	
	/**
	 * Removes both the body and the expiry for each recorded key, then forgets the keys.
	 */
	public void cleanAllCache(){
		
		if(allCacheKeys != null && allCacheKeys.size() != 0){
			String cacheTimeKey;
			synchronized (allCacheKeys) {
				for(String key : allCacheKeys){
					cacheTimeKey = key + SUFFIX;
					CommonPreferences.getInstance().remove(cacheTimeKey);
					CommonPreferences.getInstance().remove(key);
				}
				
				allCacheKeys.clear();
			}
		}
	}
}
