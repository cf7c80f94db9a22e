/*
 * Holds the app settings as one process-wide JsonSettingsMore and loads them in order of
 * preference: first a JSON string cached in the "YLBSettings" SharedPreferences, then the bundled
 * settings_info.json asset, which is also written back into that cache. getInstance creates a
 * single manager bound to the first Context passed in. Its constructor registers a network
 * listener that calls getSettingsInfoFromServer whenever connectivity returns from STATE_NONE.
 * Results delivered to mHanldler with GET_SETTINS_SUCESS replace the shared settings and are
 * passed to every registered OnSettingsInfoChangedListener.
 */
package com.ali.yulebao.biz.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ali.yulebao.biz.more.net.JsonSettingsMore;
import com.ali.yulebao.utils.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MoreDataManager {

	public static final int GET_SETTINS_SUCESS = 1;
	public static final int GET_SETTINS_FAIL = 2;
	private static MoreDataManager mInstance;
	/**
	 * Preferences key under which the raw settings JSON string is cached; getSettingsInfoFromLocal
	 * reads it and getSettingsInfoFromAsset writes it.
	 */
	private final String KEY_YLB_INFO = "com.taobao.taotv.ylb.mtop.YlbAppSettingsInfoService.getSettingsInfo";
	/**
	 * Static, so every caller sees the same settings; null means nothing has been loaded yet, and
	 * getSettingsInfo uses that as its signal to load.
	 */
	public static JsonSettingsMore mSettings = null;
    private final String KEY_SETTINGS_INFO_CHANDED = "key_settings_info_changed";

	private Context mContext;
	public List<OnSettingsInfoChangedListener> mOnSettingsInfoChangedListeners;
	
	
	private MoreDataManager(Context context) {
		mContext = context;
		NetworkUtil.getInstance(context).addOnNetworkListener(mOnNetworkListener);
	}

	/**
	 * Synchronized so concurrent first calls create only one manager; the Context from the first
	 * call is kept and later ones are ignored.
	 */
	public synchronized static MoreDataManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MoreDataManager(context);
		}
		return mInstance;
	}
	
	/**
	 * check data is correct
	 */
	public static boolean isDataCorrect(){
		// Same null chain as isSettingsInfoCorrect, applied to the shared settings.
		return mSettings != null
				&& mSettings.getData() != null
				&& mSettings.getData().getResult() != null;
	}
	
	public static boolean isSettingsInfoCorrect(JsonSettingsMore info){
		return info != null
				&& info.getData() != null
				&& info.getData().getResult() != null;
	}

	/**
	 * Delivers data as msg.obj with the given what code on the handler's thread; a null handler
	 * means the result is dropped.
	 */
	private static void returnAskedData(Handler handler, Object data, int what) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			msg.obj = data;
			msg.sendToTarget();
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the manager. Only GET_SETTINS_SUCESS is acted on; any other what value is ignored.
	 */
	public Handler mHanldler = new Handler(){
	    public void handleMessage(android.os.Message msg) {
	    	switch (msg.what) {
			case GET_SETTINS_SUCESS:
				JsonSettingsMore ret = (JsonSettingsMore)msg.obj;
				MoreDataManager.mSettings = ret;
				notifySettingsInfoChanged(mSettings);
				break;
	    	}
	    };
	};
	
	public interface OnSettingsInfoChangedListener {
		public void onSettingsInfoChange(JsonSettingsMore newInfo);
	}
	
	
	public JsonSettingsMore getSettingsInfo() {
		return getSettingsInfo(null);
	}
	
	/**
	 * Loads only while the shared settings are still null, so after the first call the cached
	 * object is returned unchanged and the handler argument goes unused.
	 */
	public JsonSettingsMore getSettingsInfo(Handler handler) {
		if (mSettings == null) {
			// The local read comes first so that a usable value is returned synchronously before
			// getSettingsInfoFromServer is called.
			mSettings = getSettingsInfoFromLocal();
			getSettingsInfoFromServer(handler);
		}
		return mSettings;
	}
	/***
	 * 返回本地缓存 给界面首次显示使用，界面需要从网络获取数据然后显示
	 */
	public JsonSettingsMore getSettingsInfoFromLocal() {
		
		SharedPreferences settings = mContext.getSharedPreferences("YLBSettings", 0);
		String info = settings.getString(KEY_YLB_INFO, "");
		JsonSettingsMore temp = null;
		// An empty string means nothing is cached yet, so parsing is skipped and the asset is
		// used.
		if (!TextUtils.isEmpty(info)) {
			try {
				temp = new Gson().fromJson(info, JsonSettingsMore.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// A parsed object that lacks data or result is discarded, and so is a failed parse,
			// which leaves temp null; either way the asset is used next.
			if(!isSettingsInfoCorrect(temp)){
				temp = null;
			}
		}
		
		if(temp == null){
			//本地缓存为null 则读取asset
			temp = getSettingsInfoFromAsset();
		}
		return temp;
	}
	
	
	private JsonSettingsMore getSettingsInfoFromAsset() {
		// This default empty object is what the caller gets if the asset cannot be opened or read.
		JsonSettingsMore settings = new JsonSettingsMore();
		BufferedReader reader = null;
		try {
			InputStream is = mContext.getAssets().open("settings_info.json");
			StringBuilder stringBuilder = new StringBuilder();

			reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line);
			}

			String jsonRes = stringBuilder.toString();
			// Stored before parsing, so the next getSettingsInfoFromLocal finds this JSON in
			// preferences instead of reopening the asset.
			saveData(jsonRes, KEY_YLB_INFO);
			Gson gson = new Gson();
			settings = gson.fromJson(jsonRes, JsonSettingsMore.class);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return settings;

	}
	
	public void getSettingsInfoFromServer(Handler handler) {
		
	}
	
	private void saveData(String data, String key){
		SharedPreferences settings = mContext.getSharedPreferences("YLBSettings", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, data);
		commit(editor);
	}

	private void commit(SharedPreferences.Editor editor) {
		if (editor != null) {
			// apply() exists only from API level 9 on, so older devices fall back to the
			// synchronous commit().
			if (Build.VERSION.SDK_INT < 9) {
				editor.commit();
			} else {
				editor.apply();
			}
		}
	}
	
	/**
	 * Lazily creates the listener list; synchronized so that two first callers cannot each create
	 * a separate list.
	 */
	private synchronized List<OnSettingsInfoChangedListener> getOnSettingsInfoChangeListeners(){
		if(mOnSettingsInfoChangedListeners == null){
			mOnSettingsInfoChangedListeners = new ArrayList<MoreDataManager.OnSettingsInfoChangedListener>();
		}
		return mOnSettingsInfoChangedListeners;
	}
	
	public void addOnSettingsInfoChangedListener(OnSettingsInfoChangedListener l){
		List<OnSettingsInfoChangedListener> list = getOnSettingsInfoChangeListeners();
		// Null listeners and listeners already registered are ignored, so each listener is called
		// once per notification.
		if(l != null && !list.contains(l)){
			list.add(l);
		}
	}
	
	public boolean removeOnSettingsInfoChangedListener(OnSettingsInfoChangedListener l){
		List<OnSettingsInfoChangedListener> list = getOnSettingsInfoChangeListeners();
		return list.remove(l);
	}
	
	private boolean isSettingsChanged(String newInfo){
		SharedPreferences settings = mContext.getSharedPreferences("YLBSettings", 0);
		String oldInfo = settings.getString(KEY_YLB_INFO, "");	   		
		return !oldInfo.equals(newInfo);
	}
	
	private void notifySettingsInfoChanged(JsonSettingsMore newInfo){
		// Iterates over a copy so a listener can add or remove listeners from inside its callback
		// without disturbing this loop.
		List<OnSettingsInfoChangedListener> list = new ArrayList<OnSettingsInfoChangedListener>(getOnSettingsInfoChangeListeners());
		for(int i = 0, size = list.size(); i < size; i++){
			OnSettingsInfoChangedListener li = list.get(i);
			if(li != null){
				li.onSettingsInfoChange(newInfo);
			}
		}
	}
	
	private NetworkUtil.OnNetworkListener mOnNetworkListener = new NetworkUtil.OnNetworkListener() {
		
		@Override
		public void onNetworkChanged(int oldState, int newState) {
			// Only a transition out of STATE_NONE triggers the call; changes between two connected
			// states do not.
			if (oldState == NetworkUtil.STATE_NONE){
				getSettingsInfoFromServer(null);
			}
		}
	};
}
