package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

public class AppZhongchouListItem extends YlbBaseResp.YlbBaseResult{

	
	/**
	 * Has no setter. Only reflective parsing fills it, and it is null when the key is missing.
	 */
	private MixProjectItem dreamProjectItemVO;

	
	private String projectId;
	
	public MixProjectItem getDreamProjectItem() {
		return dreamProjectItemVO;
	}

	
	
	
}
