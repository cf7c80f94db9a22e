/*
 * Groups a list of MainHeadline entries with an icon URL and a title. It is Serializable so the
 * group can be passed through Java serialization.
 */
package com.ali.yulebao.net.pojo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MainHeadlineData implements Serializable{

	private static final long serialVersionUID = 7964535228815432844L;

	private List<MainHeadline> mHeadlineList;
	
	@Expose
	private String iconUurl;
	
	@Expose
	private String title;

	
	public List<MainHeadline> getHeadlineList() {
		return mHeadlineList;
	}

	public void setHeadlineList(List<MainHeadline> headlineList) {
		mHeadlineList = headlineList;
	}

	public String getIconUurl() {
		return iconUurl;
	}

	public void setIconUurl(String iconUurl) {
		this.iconUurl = iconUurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	
	
}
