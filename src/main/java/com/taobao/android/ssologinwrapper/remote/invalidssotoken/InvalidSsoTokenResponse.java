/*
 * Turns the raw HTTP response body into an InvalidSsoTokenResponse. It decodes the body as UTF-8
 * and lets ApiResponse parse the result, then copies the success flag, code and message from it.
 */
package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import com.taobao.android.ssologinwrapper.remote.ApiResponse;
import com.taobao.android.ssologinwrapper.remote.SsoRemoteResponse;

import org.json.JSONObject;

public class InvalidSsoTokenResponse extends SsoRemoteResponse
{
    @Override
	// http请求返回一个byte[]，转化为所需对象
    public Object parse(byte[] result) 
    {
    	// 创建一个ssotoken result对象
    	InvalidSsoTokenResponse ivRet = new InvalidSsoTokenResponse();
    	
    	// Any exception here, from decoding or parsing, sets the code to "unknow_err" instead of
    	// propagating.
    	try 
		{
    		// 先转换为json字符串
			String json = new String(result,"utf-8");
			
			// 创建一个beijingapi result对象
			ApiResponse beijingRet = new ApiResponse();
	    	
	    	// 解析api result
	    	if(beijingRet.parseResult(json).success)
	    	{
	    		// 调用成功
	    		ivRet.mIsSuccess=true;
	    		  
	    		JSONObject jsonData = beijingRet.data;
	    	}

	    	// 拿到api的result code
			ivRet.mRetCode = beijingRet.errCode; 
			ivRet.mRetInfo = beijingRet.errInfo;
			
		} 
    	catch (Exception e) 
		{
    		// 统一未知错误码unknow_err
			e.printStackTrace();
			ivRet.mRetCode = "unknow_err";
		}
		
    	// A new instance is returned rather than this one, and it is never null.
    	return ivRet;
    }
}
