/*
 * Builds and sends one asynchronous POST asking the server for the current detail of a set of
 * config groups. syncByDefault drops empty names and any name for which
 * ConfigStatusUtil.enqueueIfAbsent returns false. For each remaining name it builds a ConfigGroup
 * from what the container already holds, serializes the set to JSON and hands it to doSyncAction.
 * doSyncAction adds the token, pending receipts and app version, then fires the request;
 * ConfigDetailRequestListener handles the reply. Calls on one instance are serialized by its
 * monitor.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigDetailInputDO;
import com.taobao.wswitch.model.ConfigGroup;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 获取配置目录下所有config
 */
public class ConfigDetaiInitRequest {

	private final String configToken;

	private final String[] requestGroupNames;

	/**
	 * Retry counter carried through the token/detail chain; ConfigDetailRequestListener increments
	 * it on MC_BIZ_UNREGISTER and stops retrying once it reaches 2.
	 */
	private int loopTime = 0;
	
	private String appVersion = "";

	public ConfigDetaiInitRequest(String[] gNames, final String configToken, int loopTime,String mappVersion) {
		this.requestGroupNames = gNames;
		this.configToken = configToken;
		this.loopTime = loopTime;
		this.appVersion = mappVersion;
	}

	/**
	 * The name is always set, but id and version are filled only when the container already has a
	 * config for the group, so a group never synced before is sent with its name alone. The
	 * version is turned into text by concatenating it with an empty string.
	 */
	private ConfigGroup initRequestConfigGroups(String groupName) {
		ConfigGroup group = new ConfigGroup();
		group.setName(groupName);
		Config config = ConfigContainer.getInstance().getConfigByGroupName(groupName);
		if (config != null) {
			group.setId(config.getId());
			group.setVersion(config.getVersion()+"");
		}
		return group;
	}

	public void syncByDefault() {
		synchronized (this) {
			if (requestGroupNames != null && requestGroupNames.length > 0) {
				try {
					Set<ConfigGroup> configGroups = new HashSet<ConfigGroup>();
					for (String groupName : requestGroupNames) {
						if(StringUtils.isEmpty(groupName)){
							continue;
						}
						// A group is requested only when enqueueIfAbsent returns false; names for
						// which it returns true are left out of this request.
						if (!ConfigStatusUtil.enqueueIfAbsent(null, groupName, null)) {
							ConfigGroup configGroup = initRequestConfigGroups(groupName);
							if (configGroup != null) {
								configGroups.add(configGroup);
							}
						}
					}

					// 将所要拉取的所有的configCode封装成输入参数
					if (configGroups.size() > 0) {
						String groupContents = JSON.toJSONString(configGroups);

						// 发起同步配置请求
						doSyncAction(groupContents);
					}
				} catch (Throwable t) {
					// Any failure while building or sending, including JSON serialization, is
					// logged and swallowed, so no request goes out and the caller is not told.
					LogUtil.Loge("ConfigContainer", "syncByDefault failed", t);
				}
			}
		}
	}

	/**
	 * Pending receipt info taken from ReceiptUtil is attached to this request, so failed receipts
	 * get another chance to reach the server here.
	 */
	private void doSyncAction(String groupNames) {
		// 创建输入参数model
		IMTOPDataObject configDetailInputDo = new ConfigDetailInputDO(groupNames, configToken);
		// 设置回执信息
		((ConfigDetailInputDO) configDetailInputDo).setReceipt(ReceiptUtil.getAndClearReceiptInfoListInJson());
		
		if(!StringUtils.isBlank(appVersion)){
			((ConfigDetailInputDO) configDetailInputDo).setAppVersion(appVersion);
		}

		// 设置请求的监听器
		MtopCallback.MtopFinishListener configDetailRequestListener = new ConfigDetailRequestListener(requestGroupNames, loopTime,appVersion);

		Context context = ConfigContainer.getInstance().mGlobalContext;

		// The listener gets the full requestGroupNames array, not only the groups actually sent,
		// so its dequeue and disk refresh cover every name passed to the constructor.
		Mtop.instance(context)
                .build(configDetailInputDo,null)
                .addListener(configDetailRequestListener)
                .reqMethod(MethodEnum.POST)
                .setBizId(4097)
                .asyncRequest();
		LogUtil.Logw("ConfigContainer","ConfigDetaiInitRequest.doSyncAction,appVersion:"+appVersion+",gNames:"+groupNames);
	}
}
