/*
 * Plain list of share destinations with no attached values or behaviour.
 */
package com.ali.de.ylb.sharelib;

public enum SharePlatform {
	WEIXIN,
	WEIXIN_FRIEND_CIRCLE,
	QQ,
	QZONE,
	SINA_WEIBO,
	LAIWANG,
	LAIWANG_DYNAMIC
}
