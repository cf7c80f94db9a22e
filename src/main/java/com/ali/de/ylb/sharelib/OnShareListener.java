package com.ali.de.ylb.sharelib;

/**
 * result holds one of the ShareConstant result codes, 1 to 4.
 */
public interface OnShareListener {
	/**
	 * 
	 * @param type 分享渠道
	 * @param content 分享内容
	 * @param result 分享结果：参考ShareConstant
	 */
	public void onShareComplete(ShareMediaType type, ShareContent content, int result);
}
