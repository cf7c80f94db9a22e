/*
 * Wraps one MixProjectItem, readable through getWelfareItem; the class declares no setter.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

public class AppWelfareListItem extends YlbBaseResp.YlbBaseResult{

	
	private MixProjectItem welfareItemVO;

	public MixProjectItem getWelfareItem() {
		return welfareItemVO;
	}

	
	
	
}
