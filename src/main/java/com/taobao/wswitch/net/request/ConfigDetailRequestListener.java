/*
 * Handles the server reply to a config detail request. onFinished first dequeues the requested
 * groups. On an API failure it reports the error and, for MC_BIZ_UNREGISTER, may restart token
 * registration. On success each returned ConfigFile is turned into a ValidConfig by
 * getConfigByConfigFile, which takes the content inline or from the CDN, parses it and sends a
 * receipt. configsUpdate then applies changed configs at runtime and writes them, plus refreshed
 * unchanged ones, to disk.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 从服务端获取的configcode监听器
 */
class ConfigDetailRequestListener extends DefaultMtopCallback {

	/**
	 * Group names of the originating request; when null, as with the no-argument constructor,
	 * configsUpdate does nothing.
	 */
	private String[] requestGroupNames;
	
	private int loopTime = 0;
	
	private String appVersion = "";
	
	public ConfigDetailRequestListener() {
		super();
	}
	public ConfigDetailRequestListener(String[] gnames, int loop,String mappVersion) {
		super();
		this.requestGroupNames = gnames;
		this.loopTime = loop;
		this.appVersion = mappVersion;
	}
	
	@Override
	public void onFinished(MtopFinishEvent event, Object handler) {
		super.onFinished(event, handler);

		if (event == null || event.getMtopResponse() == null) {
			LogUtil.Loge("ConfigContainer", "invalid MtopFinishEvent or MtopResponse ");
			return;
		}

		MtopResponse res = event.getMtopResponse();

		LogUtil.Logd("ConfigContainer", "init config action on data arrive");

		// Dequeuing before the success check releases the groups whether the call succeeded or
		// failed; only a null event or response skips it.
		ConfigStatusUtil.dequeue(null, requestGroupNames, null);

		if (res == null) {
			LogUtil.Loge("ConfigContainer", "init config request result is null!");
			return;
		}

		if (!res.isApiSuccess()) {
			String errorDetail = res.getRetCode() + "::" + res.getRetMsg();
			UserTrackUtil.commitFail("SyncConfigsFromApi", errorDetail, null);
			String errorCode = res.getRetCode();
			StringBuilder sb = new StringBuilder();
			sb.append("init config request fail,detail：");
			if ("MC_BIZ_UNREGISTER".equalsIgnoreCase(errorCode)) {
				sb.append("configToken is unregistered or has missed!");
				// Trace: a chain started with loopTime 0 becomes 1 here and retries token
				// registration once. A second MC_BIZ_UNREGISTER makes it 2 and returns at once,
				// without the error log below.
				loopTime++;
				if (loopTime >= 2) {
					return;
				}
				LogUtil.Loge("ConfigContainer", "synConfigTokenRequest retry,loopTime:" + loopTime);
				ConfigTokenRequest.synConfigTokenRequest(requestGroupNames, loopTime,appVersion);
			} else if ("MC_BIZ_NORESULTS".equalsIgnoreCase(errorCode)) {
				sb.append("there is no available result matched on server side!");
			} else if ("MC_BIZ_EXCEPTION".equalsIgnoreCase(errorCode)) {
				sb.append("there is something exception on server!");
			}else{
				sb.append("unKnown error occured on server!");
			}
			sb.append("; retError:").append(errorDetail);
			LogUtil.Loge("ConfigContainer", sb.toString());
			return;
		}

		try {
			BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(res, ConfigMtopResponse.class);
			String resultDetail = EntityHelper.getMtopResultDetail(outputDo);

			// Keyed by EntityHelper.getConfigNameKey of each config name; a later file with the
			// same key replaces an earlier one.
			Map<String, ValidConfig> currentConfigMap = new HashMap<String, ValidConfig>();//: Map, 本次变更的configMap
			
			// An empty result still goes through configsUpdate, so the requested groups get their
			// disk timestamps refreshed even when nothing changed.
			if (StringUtils.isEmpty(resultDetail)) {
				configsUpdate(currentConfigMap);

				return;
			}
			LogUtil.Logd("ConfigContainer", "mtop result content:" + resultDetail);
			List<ConfigFile> cfgFiles =  EntityHelper.result2CfgFileList(resultDetail);
			//解析content----->List<ConfigFile>出现异常，返回空
			if (cfgFiles == null || cfgFiles.isEmpty()) {
				configsUpdate(currentConfigMap);
				return;
			}
			for(ConfigFile cfile : cfgFiles){
				ValidConfig cfg = getConfigByConfigFile(cfile);
				if(cfg != null){
					
					String configNameKey = EntityHelper.getConfigNameKey(null, cfg.getConfigName());
					// Configs whose name yields no key are dropped and not reported as updated.
					if(StringUtils.isEmpty(configNameKey)){
						continue;
					}
					
					currentConfigMap.put(configNameKey, cfg);
					
					UserTrackUtil.commitSuccess("SynconfigUpdateConfig", cfg.getConfigUniqueKey());
				}
			}
			
			configsUpdate(currentConfigMap);

		} catch (Exception e) {
			// Only the exception message is logged, and configsUpdate is skipped, so nothing is
			// written to disk for this reply.
			LogUtil.Loge("ConfigContainer", e.getMessage());
		}
	}
	
	/**更新配置文件
	 * @param currentConfigMap: Map, 本次变更的configMap*/
	private void configsUpdate(Map<String, ValidConfig> currentConfigMap){
		
		if(requestGroupNames != null && requestGroupNames.length > 0){
			// 返回内容可能为null，即没有一个可以更新
			Map<String, ValidConfig> ctChangedMap = ConfigContainer.getInstance().getNeedUpdateConfigs(currentConfigMap);
			
			// A null result from getNeedUpdateConfigs is treated as no changes; only a non-empty
			// map touches the runtime configs.
			if (ctChangedMap == null) {
				ctChangedMap = new HashMap<String, ValidConfig>();
			} else if(!ctChangedMap.isEmpty()){
				
				//更新runtimeconfig
				ConfigContainer.getInstance().updateRuntimeConfigs(ctChangedMap);
			}

			//更新disk 
			Map<String, ValidConfig> ctAllMap = new HashMap<String, ValidConfig>();
			// Disk write set: changed configs first, then, for each requested group not among
			// them, the container's current config with lastUpdateTime set to now. Example:
			// request [a, b] where only a changed gives a from the server and b re-stamped from
			// the container.
			ctAllMap.putAll(ctChangedMap);
			// One timestamp is shared by every group refreshed in this pass.
			long currentTimeMills = System.currentTimeMillis();
				for(String groupName : requestGroupNames){
					
					if(StringUtils.isBlank(groupName)){
						continue;
					}
					
					String configNameKey = EntityHelper.getConfigNameKey(null, groupName);
					if (StringUtils.isBlank(configNameKey)) {
						continue;
					}
					
					if(ctAllMap.get(configNameKey) == null){
						
						ValidConfig config = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
						
						if(config != null) {
							config.setLastUpdateTime(currentTimeMills);
							ctAllMap.put(configNameKey, config);
						}
					}
				}
			ConfigContainer.getInstance().saveConfigs2disk(ctAllMap);
		}
	}

	/**
	 * 根据获取的ConfigFile生成ValidConfig 包含读cdn refer
	 * @param cfile
	 * @return ValidConfig
	 */
	private ValidConfig getConfigByConfigFile(ConfigFile cfile) {
		// Returns null for a null file, a failed CDN download, unparseable content or any
		// exception; otherwise the ValidConfig carries the parsed key/value units.
		ValidConfig config = null;
		if (cfile == null) {
			return config;
		}
		// 获取不到content,则忽略该file
		ValidConfig cfg = new ValidConfig(cfile.getId(), cfile.getName(), null, cfile.getRefer(),cfile.getVersion(),cfile.getStatus());
		cfg.setSyncPeriod(cfile.getSyncPeriod());
		// 解析content----->Map<String, ValidConfigUnit>
		try {
			String cfgContent = null;
			String refer = cfile.getRefer();
			if (StringUtils.isEmpty(refer)) {
				cfgContent = cfile.getData();
			} else {
				// 解析cdn
				LogUtil.Logd("ConfigContainer", "get content from cdn:cfgName:" + cfile.getName()+";refer:"+refer);
				// A non-empty refer means the content lives on the CDN and is fetched
				// synchronously; a null download sends a CDN_FILE_DOWNLOAD_FAILED receipt and
				// discards the file.
				cfgContent = CdnResourceUtil.syncCdnResource(refer, "SyncReferFromCdn");
				if (cfgContent == null) {
					ConfigReceiptRequest.doReceipt(cfile, "CDN_FILE_DOWNLOAD_FAILED");
					return config;
				}
			}

			int status = cfile.getStatus();
			if (EntityHelper.isDefaultDecryptionNeeded(status)) {
				LogUtil.Logd("ConfigContainer", "invoke security to decryption");
			}

			Map<String, ValidConfigUnit> cfgContentMap = EntityHelper.getConfigKeyValueDetailByJson(cfgContent);

			// The CDN_FILE_PARSE_FAILED receipt is sent even when the content came inline; on
			// success the receipt carries a null error.
			if (cfgContentMap == null) {
				ConfigReceiptRequest.doReceipt(cfile, "CDN_FILE_PARSE_FAILED");
			} else {
				cfg.setKcfgWithTimerMap(cfgContentMap);
				ConfigReceiptRequest.doReceipt(cfile, null);
				config = cfg;
			}

		} catch (Exception e) {
			// On an exception no receipt is sent and null is returned.
			LogUtil.Loge("ConfigContainer", "getConfigByConfigFile failed,cfgName:" + cfile.getName(), e);
		}

		return config;
	}
}
