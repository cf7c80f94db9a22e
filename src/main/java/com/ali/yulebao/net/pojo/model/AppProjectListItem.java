/*
 * Wraps one MixProjectItem, read back through getProjectItem; the stored projectId has no
 * accessor.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

public class AppProjectListItem extends YlbBaseResp.YlbBaseResult {

	private String projectId;
	private MixProjectItem projectItemVO;

	public MixProjectItem getProjectItem() {
		return projectItemVO;
	}

}
