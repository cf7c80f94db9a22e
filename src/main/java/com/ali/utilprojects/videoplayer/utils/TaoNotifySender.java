/*
 * Every SendData call only logs the JSON at warning level and returns false, whatever the command
 * type.
 */
package com.ali.utilprojects.videoplayer.utils;

import com.taobao.android.taotv.mediaplayer.api.INotifySender;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;

public class TaoNotifySender implements INotifySender {
	
	private static final String TAG = "TaoNotifySender";

	@Override
	public boolean SendData(int commandType, String json) {
		LogUtil.w(TAG, "No implemented: " + json);
		return false;
	}
}
