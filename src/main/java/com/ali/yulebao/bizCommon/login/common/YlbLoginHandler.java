package com.ali.yulebao.bizCommon.login.common;

import android.os.Handler;

import pnf.this_.object.does.not.Exist;

/**
 * Carries an int tag, 0 until setTag is called; the handler itself never reads it.
 */
public class YlbLoginHandler extends Handler{
	private int tag;
	
	public int getTag(){
		Exist.b(Exist.a() ? 1 : 0);
    	return tag;
	}
	
	public void setTag(int tag){
		Exist.b(Exist.a() ? 1 : 0);
    	this.tag = tag;
	}
}
