/*
 * Callback for a single receipt request. Success is only logged. An API failure puts the
 * ReceiptInfo back through ReceiptUtil.addReceipt, from which ConfigDetaiInitRequest attaches
 * pending receipts to its next detail request.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.ReceiptUtil;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

class ReceiptRequestListener extends DefaultMtopCallback{

	private ReceiptInfo receiptInfo;
	
	public ReceiptRequestListener(ReceiptInfo receiptInfo) {
		this.receiptInfo = receiptInfo;
	}

	@Override
	public void onFinished(MtopFinishEvent event, Object context) {
		super.onFinished(event, context);
		
		// With no event or response the receipt is neither confirmed nor queued again.
		if (event == null || event.getMtopResponse() == null) {
			LogUtil.Loge("ConfigContainer", "invalid MtopFinishEvent or MtopResponse ");
			return;
		}

		LogUtil.Logd("ConfigContainer", "XcmdReceiptRequest onFinished");

		MtopResponse res = event.getMtopResponse();

		String configDetailReceiptResult = null;
		if (res.isApiSuccess()) {
			// 回执成功
			LogUtil.Logd( "ConfigContainer","xcmd detail receipt success!");
		} else {
			// The return code and message are joined here only for the debug log.
			configDetailReceiptResult = res.getRetCode() + "," + res.getRetMsg();
			LogUtil.Logd( "ConfigContainer","xcmd result receipt fail,detail:"+ configDetailReceiptResult);
			// 当失败时添加到缓存队列中
			ReceiptUtil.addReceipt(receiptInfo);
		}
	}
}
