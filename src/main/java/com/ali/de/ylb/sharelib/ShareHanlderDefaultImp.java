/*
 * No-op IShareHandler: share, init and the authorization callback do nothing and never call the
 * listener, and both query methods return null.
 */
package com.ali.de.ylb.sharelib;

import android.app.Activity;
import android.content.Intent;

public class ShareHanlderDefaultImp implements IShareHandler {

	@Override
	public void share(Activity context, ShareContent content,
			OnShareListener listener) {
	}

	@Override
	public void ssoAuthorizeCallBack(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void init() {
	}

	@Override
	public String getShareHanlderType() {
		return null;
	}
	
	@Override
	public <T> T getShareProviderTagFromCommonType(String shareType) {
		return null;
	}

}
