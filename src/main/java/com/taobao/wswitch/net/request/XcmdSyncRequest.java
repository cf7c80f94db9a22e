/*
 * Downloads each announced config group from the CDN in the background, parses it and merges it
 * into the config container when it is new to the device. A group that fails to download or parse
 * gets a receipt with a failure code, and an accepted group gets one with a null code. Groups
 * skipped for an empty body or an old version get no receipt. Accepted groups are collected by
 * name key and pushed to runtime and to disk together. The overall command version is saved only
 * when both of those writes succeed.
 */
package com.taobao.wswitch.net.request;

import android.os.AsyncTask;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;
import com.taobao.wswitch.xcmd.listener.XcmdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XcmdSyncRequest extends AsyncTask<Object, Object, Object> {

	/**
	 * The groups announced by the command, each giving group name, version, status, resource URI
	 * and group id.
	 */
	private final List<XcmdGroupEntity> xcmdResEntities;
	private String xcmdVersion;

	public XcmdSyncRequest(List<XcmdGroupEntity> xcmdResEntities,
			String xcmdVersion) {
		this.xcmdResEntities = xcmdResEntities;
		this.xcmdVersion = xcmdVersion;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if(xcmdResEntities==null||xcmdResEntities.isEmpty()){
			return null;
		}
		boolean updated = false;
		Map<String, ValidConfig> newUpdatedMap = new HashMap<String, ValidConfig>();
		for (XcmdGroupEntity xcmdEntity : xcmdResEntities) {
			int status = xcmdEntity.getS();
			String content = CdnResourceUtil.syncCdnResource(xcmdEntity.getR(),"SyncXcommandFromCdn");
			// Null means the download itself failed (null response, non-200 status or exception),
			// so the server is told at once.
			if(content==null){
				//emit receipt here immediately
				ConfigReceiptRequest.doReceipt(xcmdEntity, "CDN_FILE_DOWNLOAD_FAILED");
				continue;
			}
			// An empty string comes back for a 200 response with no body or a body over 20480
			// bytes; such groups are skipped without any receipt.
			if(StringUtils.isEmpty(content)){
				continue;
			}
			if(EntityHelper.isDefaultDecryptionNeeded(status)) {
				LogUtil.Logd("ConfigContainer", "invoke security to decryption");
			}
			
			Map<String, ValidConfigUnit> cdDetailMap = EntityHelper.getConfigKeyValueDetailByJson(content);
			if(cdDetailMap==null){
				LogUtil.Loge("ConfigContainer", "content map is empty!groupName:"+xcmdEntity.getG()+",version:"+xcmdEntity.getV()+",uri:"+xcmdEntity.getR());
				//emit receipt here immediately
				ConfigReceiptRequest.doReceipt(xcmdEntity, "CDN_FILE_PARSE_FAILED");
				continue;
			}
			ValidConfig config = ConfigContainer.getInstance()
					.getValidConfigByGroupName(xcmdEntity.getG());
			if (config == null) {
				config = new ValidConfig();
				config.setConfigName(xcmdEntity.getG());
			} else {
				// local version and remote version both exist. But local version is lower than remote. And   
			    // local version may be exactly equal to remote version but have different configGroupId. 					
				if(!(xcmdEntity.getI()==0||xcmdEntity.getI()==config.getId())) {
				    // allow group version update here.	
				}else if (config.getVersion() >= Long.valueOf(xcmdEntity.getV())) {
					continue;
				}
			}
			// A null code marks the group as accepted before its fields are overwritten below.
			ConfigReceiptRequest.doReceipt(xcmdEntity, null);
			config.setKcfgWithTimerMap(cdDetailMap);
            config.setLastUpdateTime(System.currentTimeMillis());
            config.setVersion(Long.valueOf(xcmdEntity.getV()));
            config.setStatus(xcmdEntity.getS());
            config.setId(xcmdEntity.getI());
            // A group whose name key comes out empty is left out of the batch and not reported.
            String configNameKey = EntityHelper.getConfigNameKey(null, config.getConfigName());
            if(!StringUtils.isEmpty(configNameKey)) {
              newUpdatedMap.put(configNameKey, config);
              UserTrackUtil.commitSuccess("XcmdUpdateConfig", config.getConfigUniqueKey());
            }
        }
		if (!newUpdatedMap.isEmpty()) {
			boolean updateRuntimeFlag = ConfigContainer.getInstance()
					.updateRuntimeConfigs(newUpdatedMap);
			boolean updateStoreFlag = ConfigContainer.getInstance()
					.saveConfigs2disk(newUpdatedMap);
			// Both calls run before their results are combined, so a failed runtime update does
			// not stop the disk write.
			updated = updateRuntimeFlag&updateStoreFlag;
		}
		if(updated) {
		  XcmdUtils.saveXcmdVersion(xcmdVersion);
		}
		// Runs after the loop whatever each group's outcome, so enqueueIfAbsent no longer treats
		// any of these groups as in flight.
		removeRequestRecord();
		return null;
	}

	/**
	 * Passes a null app key, so records are cleared by group name and version alone.
	 */
	private void removeRequestRecord() {
		if (xcmdResEntities != null && xcmdResEntities.size() > 0) {
			for (XcmdGroupEntity xcmdResponse : xcmdResEntities) {
				ConfigStatusUtil.dequeue(null, xcmdResponse.getG(), xcmdResponse.getV());
			}
		}
	}

}
