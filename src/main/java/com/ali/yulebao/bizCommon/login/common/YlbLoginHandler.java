/*
 * An Android Handler subclass that carries one integer tag, which callers can set and read.
 */
package com.ali.yulebao.bizCommon.login.common;

import android.os.Handler;

public class YlbLoginHandler extends Handler{
	private int tag;
	
	public int getTag(){
    	return tag;
	}
	
	public void setTag(int tag){
    	this.tag = tag;
	}
}
