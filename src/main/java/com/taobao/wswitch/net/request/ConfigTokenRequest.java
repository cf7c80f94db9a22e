/*
 * Sends the token registration request as an asynchronous POST. TokenRequestListener saves the
 * returned token and then starts the config detail sync for the same groups.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigTokenInputDO;
import com.taobao.wswitch.util.StringUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 获取configToken请求
 */
public class ConfigTokenRequest {

	/**
	 * One static lock shared by all callers of synConfigTokenRequest.
	 */
	private final static Lock lock = new ReentrantLock();
	
	public static void synConfigTokenRequest(String[] requestGroups, int loopTime,String mAppVersion) {
		
		// tryLock means a concurrent caller returns at once without sending anything. The lock
		// covers only building and dispatching the request, not waiting for the reply, so a call
		// made after dispatch can send another request.
		if (lock.tryLock()) {
			// 需要加锁，否则请求cfgToken可能会出现并发现象
			try {
				IMTOPDataObject configTokenInputDo = new ConfigTokenInputDO();
				
				// The app version is sent only when it is non-blank.
				if(!StringUtils.isBlank(mAppVersion)){
					((ConfigTokenInputDO)configTokenInputDo).setAppVersion(mAppVersion);
				}
				
				MtopCallback.MtopFinishListener configTokenRequestListener = new TokenRequestListener(requestGroups,
						loopTime,mAppVersion);

				Context context = ConfigContainer.getInstance().mGlobalContext;

				Mtop.instance(context)
                        .build(configTokenInputDo,null)
                        .addListener(configTokenRequestListener)
                        .reqMethod(MethodEnum.POST)
                        .setBizId(4097)
                        .asyncRequest();
				
			} finally {
				lock.unlock();
			}
		}
	}
}
