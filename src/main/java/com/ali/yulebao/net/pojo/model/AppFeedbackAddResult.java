/*
 * Holds a feedback-submission reply on top of the shared base result: an error message and code
 * for failures, and the result text, all stored as plain strings.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.google.gson.annotations.Expose;

/**
 * 意见反馈返回结果
 * 
 */
public class AppFeedbackAddResult extends
		YlbBaseResp.YlbBaseResult {
	
	@Expose
	private String errMsg; // 错误信息
	
	@Expose
	private String errCode; // 错误代码
	
	@Expose
	private String result; // 反馈结果

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}


	
}
