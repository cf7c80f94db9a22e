/*
 * Contract for a sharing channel: init prepares it, share sends ShareContent and reports through
 * OnShareListener, and ssoAuthorizeCallBack takes activity results.
 */
package com.ali.de.ylb.sharelib;

import android.app.Activity;
import android.content.Intent;

public interface IShareHandler {
	public void share(Activity context, ShareContent content, OnShareListener listener);
	public void ssoAuthorizeCallBack(int requestCode, int resultCode, Intent data);
	public void init();
	public String getShareHanlderType();
	public <T> T getShareProviderTagFromCommonType(String shareType);
}
