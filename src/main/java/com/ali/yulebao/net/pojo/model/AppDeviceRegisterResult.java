/*
 * Holds a device-registration reply as three strings (success flag, code and message) on top of
 * the shared base result, read and written through plain getters and setters.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.google.gson.annotations.Expose;

public class AppDeviceRegisterResult extends
		YlbBaseResp.YlbBaseResult {
	
	/**
	 * The success flag is kept as text, so callers compare strings, not booleans.
	 */
	@Expose
	private String success;
	
	@Expose
	private String code;
	
	@Expose
	private String message;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}


}
