/*
 * Result codes for the result argument of OnShareListener, plus Weibo app credentials kept in
 * non-final static fields that callers may overwrite.
 */
package com.ali.de.ylb.sharelib;

public class ShareConstant {
	//分享回调-返回值定义
	public static final int SAHRE_RESULT_SUCCESS = 1;//分享成功
	public static final int SAHRE_RESULT_FAIL = 2;//分享失败
	public static final int SAHRE_RESULT_CANCEL= 3;//分享取消
	public static final int SHARE_RESULT_REPEAT= 4;//分享重复
	
	//微博平台申请信息
	public static String APP_KEY_WEIBO = "YOUR_WEIBO_APP_KEY";
	public static String APP_SECRET_WEIBO = "";
	
}
