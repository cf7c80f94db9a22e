/*
 * Wraps one Gson-exposed Result; getResult returns null when it was never set.
 */
package com.ali.yulebao.biz.more.net;

import com.google.gson.annotations.Expose;

public class Data {
	@Expose
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

}
