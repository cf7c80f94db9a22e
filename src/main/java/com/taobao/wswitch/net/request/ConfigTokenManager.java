/*
 * Keeps the current config token in one shared instance and mirrors it to ConfigCache as JSON.
 * loadConfigToken restores it from the cache. setmCfgToken replaces and persists it.
 * isLocalConfigTokenMiss reports whether it is absent or expired according to VersionUtil, and
 * getTokenValue gives the raw token to receipt requests.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.ConfigCache;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.VersionUtil;

/**
 * 配置token管理类 单例
 */
public class ConfigTokenManager {

	private ConfigToken mCfgToken = null;

	/**
	 * Volatile plus the double null check in getInstance lets the common path skip locking while
	 * creating at most one instance.
	 */
	private volatile static ConfigTokenManager mInstance = null;

	private ConfigTokenManager() {

	}

	public static ConfigTokenManager getInstance() {
		if (mInstance == null) {
			synchronized (ConfigTokenManager.class) {
				if (mInstance == null) {
					mInstance = new ConfigTokenManager();
				}
			}
		}
		return mInstance;
	}

	/** 从缓存中load configToken */
	public void loadConfigToken() {
		String tokenDetail = ConfigCache.getConfigToken(ConfigContainer.getInstance().mGlobalContext);
		// An empty cache leaves the current token untouched; a parse failure is logged and also
		// leaves it unchanged.
		if (!StringUtils.isEmpty(tokenDetail)) {
			try {
				mCfgToken = JSON.parseObject(tokenDetail, ConfigToken.class);
			} catch (Exception e) {
				LogUtil.Loge("ConfigContainer", "[loadConfigToken]configToken to object error,detail:", e);
			}
		}
	}

	public boolean isLocalConfigTokenMiss() {
		// With no token this reports a miss; otherwise expiry is judged from the token's last
		// update time, now and its cache time.
		return mCfgToken == null ? true : VersionUtil.isCurVersionMiss(mCfgToken.getLastUpdateTime(),
				System.currentTimeMillis(), mCfgToken.getCacheTime());
	}

	public void setmCfgToken(ConfigToken configToken) {
		// A null token is ignored, so the in-memory and cached token stay as they were.
		if (configToken != null) {
			this.saveConfigToken(configToken);
		}
	}

	private void saveConfigToken(ConfigToken configToken) {
		synchronized (this) {

			String configTokenContent = null;
			Context context = ConfigContainer.getInstance().mGlobalContext;
			try {
				// The in-memory token is replaced before serializing, so it is updated even if
				// writing to the cache fails.
				this.mCfgToken = configToken;
				configTokenContent = JSON.toJSONString(mCfgToken);
				ConfigCache.saveConfigToken(context, configTokenContent);
			} catch (Exception e) {
				LogUtil.Loge("ConfigContainer", "configToken write fail!token:" + configToken + ",detail:", e);
				ConfigCache.saveConfigToken(context, configTokenContent);
			}
			return;
		}
	}

	public String getTokenValue() {
		return mCfgToken == null ? null : mCfgToken.getToken();
	}

}
