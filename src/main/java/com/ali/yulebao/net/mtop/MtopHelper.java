/*
 * Wraps one mtop SDK instance as a process-wide singleton. init must run first: it creates the
 * Mtop object, picks the environment, sets the SPDY switches, and stores the ttid that every
 * request is built with. Requests go out synchronously, asynchronously with the SDK's own cache,
 * or asynchronously with a time-limited cache kept in CommonPreferences. That last path shares its
 * storage scheme with MtopRequestCallback. The body sits under a hash of the request's JSON, its
 * absolute expiry sits under that key plus MtopRequestCallback.SUFFIX, and the callback writes
 * both after a successful response.
 */
package com.ali.yulebao.net.mtop;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.ali.yulebao.utils.thread.AliThreadPool;
import com.ali.yulebao.utils.thread.NewRunnable;
import com.alibaba.fastjson.JSONObject;
import com.comm.AliSettings;
import com.comm.CommonPreferences;
import com.comm.Tools;

import java.io.File;
import java.lang.reflect.Method;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class MtopHelper {

	/**
	 * Created eagerly, so getInstance always returns this same object; the synchronized modifier
	 * adds locking but no lazy creation.
	 */
	public static MtopHelper mInstance = new MtopHelper();
	/**
	 * Set by init to the application passed in.
	 */
	public static Application BASE_APP =null;

	/**
	 * True only after switchEnvMode(LOCAL); AsyncRequest then sends from a background thread.
	 */
	private boolean isLocal = false;
	public synchronized static MtopHelper getInstance(){
		return mInstance;
	}
	/**
	 * Null until init and again after destory. Every request and SDK setter below dereferences it,
	 * so none of them may run outside that window.
	 */
	public Mtop mtop=null;

	private String ttid = "";
	
	public void init(Application app,String evn, String ttid){

		BASE_APP =app;
		Mtop.setAppKeyIndex(0,2);
		this.mtop = Mtop.instance(app);

		this.mtop.logSwitch(false);
		// Both the local and the test style select LOCAL, which points the SDK at its TEST
		// environment and sets isLocal. Any other value, null included, selects RELEASE.
		if("VERSION_STYLE_LOCAL".equals(evn)){
			this.switchEnvMode(AliSettings.MTOP_ENV.LOCAL); //本地
		}else if("VERSION_STYLE_TEST".equals(evn)){
			this.switchEnvMode(AliSettings.MTOP_ENV.LOCAL); //测试
		}else if("VERSION_STYLE_PREPARE".equals(evn)){
			this.switchEnvMode(AliSettings.MTOP_ENV.PREPARE);
		}else{
			this.switchEnvMode(AliSettings.MTOP_ENV.RELEASE);
		}
		// SPDY and its SSL variant are turned off in debug builds and on otherwise.
		if (AliSettings.DEBUG){
			
			SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(false);
			SwitchConfig.getInstance().setGlobalSpdySwitchOpen(false);	
		}else{
			
			SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(true); 
			SwitchConfig.getInstance().setGlobalSpdySwitchOpen(true);
		}
		
		this.ttid = ttid;
		
	}

	
	public void setDeviceId(String id){
		
		this.mtop.registerDeviceId(id);
	}
	
	public void setAppVersion(String v){
		Mtop.setAppVersion(v);
	}
	
	/**
	 * Leaves mtop null, so init must run again before any further request.
	 */
	public void destory(){
		
		if(null != this.mtop){
			this.mtop.unInit();
		}
		
		this.mtop=null;
	}
	
	
	public String getMtopTTID(){
		return ttid;
	}

	
    public void logSwitch(boolean open){
		this.mtop.logSwitch(open);
	}
    
    /**
     * 调用方式
     * RELEASE - 线上环境（正式环境）<br>
     * PREPARE- 预发环境<br>
     * TEST - 日常测试环境<br>
     * LOCAL - 本地模式，使用日常测试环境<br>
     * 
     * @param env 调用环境
     */
    public void switchEnvMode(AliSettings.MTOP_ENV env)
    {
    	// Reset first so that switching away from LOCAL clears the flag.
    	isLocal = false;
    	switch(env)
		{
			case TEST:
			{
				this.mtop.switchEnvMode( EnvModeEnum.TEST );
				break;
			}
			case PREPARE:
			{
				this.mtop.switchEnvMode( EnvModeEnum.PREPARE );
				break;
			}
			case RELEASE:
			{
				this.mtop.switchEnvMode( EnvModeEnum.ONLINE );
				break;
			}
			case LOCAL:
			{
				isLocal = true;
				this.mtop.switchEnvMode( EnvModeEnum.TEST );
				break;
			}
		}

    }

	/**
	 * Blocks until the SDK answers. Returns the body converted to class c only when the API call
	 * succeeded, and null for every failure kind, which the caller cannot tell apart.
	 */
	public BaseOutDo SyncRequestApi(IMTOPDataObject request,Class<?> c){

		BaseOutDo outputDo = null;

		MtopResponse response = mtop.build(request, getMtopTTID()).syncRequest();

		if(response.isApiSuccess()){
			outputDo = (BaseOutDo) MtopConvert.jsonToOutputDO(response.getBytedata(), c);		
		}else if(response.isSessionInvalid()){

		}else if(response.isSystemError()){

		}else if(response.isNetworkError()){

		}else if(response.isExpiredRequest()){

		}else if(response.is41XResult()){

		}else if(response.isApiLockedResult()){

		}else if(response.isMtopSdkError()){

		}else{

		}
		return outputDo;
	}
    
    /**
     * isCache chooses between the SDK's cache and an explicit no-cache request. The callback's
     * cacheTime is forced to 0; for a fresh callback cacheKey also stays unset, so onFinished
     * stores nothing in CommonPreferences.
     */
    public void AsyncRequestApi(IMTOPDataObject request,boolean isCache,MethodEnum requestType,final MtopRequestCallback cb){
    	
		mtopsdk.mtop.intf.MtopBuilder req =	mtop.build(request, getMtopTTID());
		req.addListener(cb);
		if(isCache){
			req.useCache();
		}else{
			req.setCacheControlNoCache();
		}

		req.reqMethod(requestType);
		
		if(cb != null){
			cb.setCacheTime(Tools.hashKey(JSONObject.toJSONString(request)), 0);
		}
		req.asyncRequest();
	}
    
	/**
	 * cacheTime is a duration in milliseconds. With a callback and a positive duration, the
	 * preference lookup runs on a background thread. Otherwise the request goes straight out with
	 * duration 0, which disables storing.
	 */
	public void AsyncRequestApi(final IMTOPDataObject request, final long cacheTime,final MethodEnum requestType, final MtopRequestCallback<?> cb){
		
		final String cacheKey = Tools.hashKey(JSONObject.toJSONString(request));
		final String cacheTimeKey = cacheKey + MtopRequestCallback.SUFFIX;
		if(cb != null && cacheTime > 0){
			AliThreadPool.runInBackground(new NewRunnable() {
				
				@Override
				public void runInTryCatch() {
					long time = CommonPreferences.getInstance().getLong(cacheTimeKey);
					
					// The stored value is an absolute expiry in milliseconds: a response stored at
					// 1,000,000 with cacheTime 60,000 is served from preferences until 1,060,000.
					if(System.currentTimeMillis() < time){
						String json = CommonPreferences.getInstance().getString(cacheKey);
						if(TextUtils.isEmpty(json)){
							// 首次请求
							AsyncRequest(request, requestType, cb, cacheTime, cacheKey);
						}else{
							// A hit is replayed through a proxy marked successful, so handleResult
							// converts it exactly like a network response and posts the UI
							// callbacks itself.
							MtopResponseProxy proxy = new MtopResponseProxy();
							proxy.setApiSuccess(true);
							proxy.setBytedata(json.getBytes());
							cb.handleResult(proxy,cb.para);
						}
					}else{
						// 删除缓存，请求新数据
						CommonPreferences.getInstance().remove(cacheKey);
						CommonPreferences.getInstance().remove(cacheTimeKey);
                    	AsyncRequest(request, requestType, cb, cacheTime, cacheKey);
					}
				}
			});
		}else{
			AsyncRequest(request, requestType, cb, 0, cacheKey);
		}
	}


    /**
     * Hands cacheKey and cacheTime to the callback before sending, so onFinished knows where, and
     * until when, to store a successful response.
     */
    private void AsyncRequest(final IMTOPDataObject request,final MethodEnum requestType,final MtopRequestCallback<?> cb,
    		final long cacheTime,final String cacheKey){
    	
    	// In local mode, a background thread reads the request's getAPI_NAME by reflection and
    	// creates /yulebao/mock/ on external storage before sending, ignoring any exception.
    	// Otherwise the request is built and sent on the calling thread.
    	if(this.isLocal){
    		AliThreadPool.runInBackground(new NewRunnable() {
				
				@Override
				public void runInTryCatch() {
					String json = "";
					try{
						
						Class<?> c = request.getClass();
						Method m = c.getDeclaredMethod("getAPI_NAME");
						String apiName = (String) m.invoke(request);
						final String fileName = apiName + ".json";

					    String rootPath = Environment.getExternalStorageDirectory().getPath()
				                + "/yulebao/mock/";
						File file = new File(rootPath);
						if(!file.exists()){
							file.mkdirs();
						}
					    
					}catch(Exception e ){
						
					}
					
					if(TextUtils.isEmpty(json)){
						mtopsdk.mtop.intf.MtopBuilder req =	mtop.build(request, getMtopTTID());
						req.addListener(cb);
						
						if(cb != null){
							cb.setCacheTime(cacheKey, cacheTime);
						}
						req.reqMethod(requestType);
						req.asyncRequest();
					}else{
						MtopResponseProxy proxy = new MtopResponseProxy();
						proxy.setApiSuccess(true);
						proxy.setBytedata(json.getBytes());
						cb.handleResult(proxy,cb.para);
					}
				}
				
			});
    	}else{

    		mtopsdk.mtop.intf.MtopBuilder req =	mtop.build(request, getMtopTTID());
    		req.addListener(cb);
    		
    		if(cb != null){
    			cb.setCacheTime(cacheKey, cacheTime);
    		}
    		req.reqMethod(requestType);
    		req.asyncRequest();
    	}

    }
	/**
	 * Shortest form: no SDK cache and a GET request.
	 */
	public void AsyncRequestApi(IMTOPDataObject request,MtopRequestCallback cb){

		AsyncRequestApi(request, false, MethodEnum.GET, cb);
	}

	/**
	 * Read by MtopRequestCallback.onSafeLoginSessionError when a session turns out to be invalid.
	 */
	private boolean isAutoLogin = false;
	public boolean isAutoLogin() {
		return isAutoLogin;
	}
	public void setIsAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
}
