/*
 * Sends receipts that tell the server whether a pushed config or xcmd entry was handled. Each
 * doReceipt overload first checks the item's status with EntityHelper.isReceiptedNeeded. It then
 * builds a ReceiptInfo from group name, version, current time, id and an error text that is null
 * on success. configReceiptRequest posts that info asynchronously. ReceiptRequestListener keeps
 * the ReceiptInfo so a failed receipt can be queued again.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigReceiptInputDO;
import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.EntityHelper;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 配置详情回执信息
 */
public class ConfigReceiptRequest {

	/**
	 * Synchronized on the class. Version and id are sent as text, or null when absent. The token
	 * may be null if ConfigTokenManager holds none. The ReceiptInfo time is not part of the
	 * request.
	 */
	public synchronized static void configReceiptRequest(ReceiptInfo receiptInfo) {

		String groupName = receiptInfo.getG();
		String v = receiptInfo.getV()!=null?String.valueOf(receiptInfo.getV()):null;
		String configToken = ConfigTokenManager.getInstance().getTokenValue();
		String configId = receiptInfo.getI() != null ? String.valueOf(receiptInfo.getI()) : null;
		String result = receiptInfo.getE();

		IMTOPDataObject configReceiptInputDo = new ConfigReceiptInputDO(groupName, v, configToken, configId, result);

		MtopCallback.MtopFinishListener configReceiptRequestListener = new ReceiptRequestListener(receiptInfo);

		Context context = ConfigContainer.getInstance().mGlobalContext;

		Mtop.instance(context)
                .build(configReceiptInputDo,null)
                .addListener(configReceiptRequestListener)
                .reqMethod(MethodEnum.POST)
                .setBizId(4097)
                .asyncRequest();
	}

	/**回执操作
	 * 针对xcmd*/
	public static void doReceipt(XcmdGroupEntity xcmdEntity, String e) {
		
		if(!EntityHelper.isReceiptedNeeded(xcmdEntity.getS())){
			return;
		}
		
		String gName = xcmdEntity.getG();
		// The xcmd version is converted with EntityHelper.toLong, with null as the fallback.
		Long v = EntityHelper.toLong(xcmdEntity.getV(), null);
		Long t = System.currentTimeMillis();
		Long i = xcmdEntity.getI();
		ReceiptInfo receiptInfo = new ReceiptInfo(gName, v, t, i, e);
		ConfigReceiptRequest.configReceiptRequest(receiptInfo);
	}
	
	/**回执操作
	 * 针对configfile*/
	public static void doReceipt(ConfigFile cfile, String e) {
		
		if(!EntityHelper.isReceiptedNeeded(cfile.getStatus())){
			return;
		}
		
		String gName = cfile.getName();
		Long v = cfile.getVersion();
		Long t = System.currentTimeMillis();
		Long i = cfile.getId();
		ReceiptInfo receiptInfo = new ReceiptInfo(gName, v, t, i, e);
		ConfigReceiptRequest.configReceiptRequest(receiptInfo);
	}
	
}
