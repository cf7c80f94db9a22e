package com.ali.yulebao.biz.more.feedback.net;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Reply to a FeedbackRequest; success is carried by the response's ret code.
 */
public class FeedbackResponse extends BaseOutDo {
	private Object data;

	@Override
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
