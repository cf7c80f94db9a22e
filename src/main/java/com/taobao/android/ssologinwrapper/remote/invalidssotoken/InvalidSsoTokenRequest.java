/*
 * Builds the invalidate-token call by filling the two maps that SsoRemoteRequest hands in. params
 * receives the API name and version, and data receives the token and the client identifiers.
 */
package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import android.content.Context;

import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;
import com.taobao.android.ssologinwrapper.remote.SsoRemoteRequest;

import java.util.HashMap;

public class InvalidSsoTokenRequest extends SsoRemoteRequest
{
	public InvalidSsoTokenRequest(Context ctx) 
	{
		super(ctx);
	}
	@Override
	protected void assembleParams(HashMap<String, String> params, HashMap<String, String> data,
			ISsoRemoteRequestParam obj) 
	{
		// Any other parameter type is ignored, so both maps stay as they were passed in.
		if(obj instanceof InvalidSsoTokenParam)
		{
			
			InvalidSsoTokenParam param = (InvalidSsoTokenParam) obj;
			
			params.put("api", param.getApiName());
			params.put("v", param.getApiVersion());
			
			
			// Entries may be null, for example ssoToken when setSsoToken was never called; HashMap
			// stores null values as they are.
			data.put("ssoToken", param.getSsoToken());
			data.put("apdid", param.getApdid());
			data.put("umidToken", param.getUmidToken());
			data.put("deviceId", param.getDeviceId());
			data.put("ttid", param.getTtid());
		}
	}
}
