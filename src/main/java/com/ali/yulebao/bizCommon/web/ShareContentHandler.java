/*
 * Callback that receives a piece of share text and decides what to do with it.
 */
package com.ali.yulebao.bizCommon.web;

public interface ShareContentHandler {
	public void process(String shareText);
}
