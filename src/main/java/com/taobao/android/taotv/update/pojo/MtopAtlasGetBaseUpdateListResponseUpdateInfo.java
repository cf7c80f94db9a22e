/*
 * Holds one update entry as a mutable bean marked with the MTOP data-object interface: seven
 * private fields, each exposed through a plain getter and setter with no checks or derived values,
 * so any null or out-of-range value passes through unchanged.
 */
package com.taobao.android.taotv.update.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasGetBaseUpdateListResponseUpdateInfo implements IMTOPDataObject {

	/** sdk的名字 */
	private String	name;

	/** sdk的大小 */
	private int		size;
	/** sdk的版本号 */
	private String	version;

	private int		pri;

	/** 更新内容信息 */
	private String	info;

	/** Bundle的下载地址 */
	private String	url;

	/** Bundle的md5值 */
	private String	md5;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns 0 when never set, since an int field has no null state.
	 */
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getPri() {
		return pri;
	}

	public void setPri(int pri) {
		this.pri = pri;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
