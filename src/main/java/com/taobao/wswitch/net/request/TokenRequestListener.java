/*
 * Handles the reply to token registration. On success it reads the payload as a string and parses
 * the token and cache time from it. It stores the result through ConfigTokenManager, then starts a
 * ConfigDetaiInitRequest for the same group names, loop count and app version using the new token.
 * On failure it reports the return code.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.Map;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 获取configToken Listener
 */
class TokenRequestListener extends DefaultMtopCallback {
	private final String[] gNames;
	/**
	 * Passed on unchanged; only ConfigDetailRequestListener increments it.
	 */
	private final int loopTime;
	private String appVersion = "";
	
	public TokenRequestListener(String[] gNames, int loopTime,String mAppVersion) {
		this.gNames = gNames;
		this.loopTime = loopTime;
		this.appVersion = mAppVersion;
	}

	@Override
	public void onFinished(MtopFinishEvent event, Object context) {
		super.onFinished(event, context);
		if (event == null || event.getMtopResponse() == null) {
			LogUtil.Loge("ConfigContainer", "invalid MtopFinishEvent or MtopResponse ");
			return;
		}

		MtopResponse response = event.getMtopResponse();

		LogUtil.Logd("ConfigContainer", "ConfigTokenRequest onDataArrive");

		if (response.isApiSuccess()) {
			try {
				BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(response, ConfigMtopResponse.class);
				if (outputDo != null) {
					String retContent = (String) outputDo.getData();
					ConfigToken configToken = parseConfigToken(retContent);
					// A reply without a usable token saves nothing and starts no detail sync.
					if (configToken != null) {
						// 保存token
						ConfigTokenManager.getInstance().setmCfgToken(configToken);
						// register success and init config
						// 获取所有configCodes,并首次初始化config
						if (gNames != null && gNames.length > 0) {
							// The fresh token value is passed directly rather than read back from
							// ConfigTokenManager.
							ConfigDetaiInitRequest cdir = new ConfigDetaiInitRequest(gNames, configToken.getToken(),
									loopTime,appVersion);
							cdir.syncByDefault();
						}
					} 
				}
			} catch (Exception e) {
				// Failures in conversion, the String cast or the detail sync are logged by message
				// only.
				LogUtil.Loge("ConfigContainer", e.getMessage());
			}
            
		} else {
			LogUtil.Logd("ConfigContainer", "config token register fail!");
			// setmCfgToken ignores null, so any previously held token is kept.
			ConfigTokenManager.getInstance().setmCfgToken(null);
			UserTrackUtil.commitFail("RegisterToken", response.getRetCode(), null);
		}
	}

	/**解析后台下发的token，t为token值，l为缓存时间*/
	private ConfigToken parseConfigToken(String responseResult){
		
		ConfigToken token = null;
		if (StringUtils.isEmpty(responseResult)) {
			return token;
		}
		// 解析content----->Map<String, String>
		Map<String, String> tokenSymbolMap = EntityHelper.string2Map(responseResult);
		if(tokenSymbolMap == null || tokenSymbolMap.isEmpty()){
			return token;
		}
		
		String token1 = tokenSymbolMap.get("t");
		if(StringUtils.isEmpty(token1)) {
			return token;
		}
		
		long cacheTime = ConfigConstant.LOCAL_TOKEN_CACHE_TIME;
		String ctv = tokenSymbolMap.get("l");
		if(!StringUtils.isEmpty(ctv)) {
			try{
				// A non-numeric value such as "10m" makes Long.valueOf throw; the error is logged
				// and the default cache time is kept.
				cacheTime = Long.valueOf(ctv);
			}catch(Exception e){
				LogUtil.Loge("ConfigContainer", "cacheTimeValue to long error,detail:"+ctv,e);
			}
		}
		token = new ConfigToken(token1,cacheTime);
		return token;
	}
}
