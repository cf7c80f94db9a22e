/*
 * Holds a topic detail reply as a BaseOutDo: a numeric code, a message and one topic.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.topics.models.TopicModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 话题信息数据
 */
public class AppTopicDetailResult extends BaseOutDo {
    private int code;
    private String message;
    private TopicModel data;

    /**
     * Overrides the base getData to return the stored topic, so callers holding the base type get
     * the same object that getTopicData returns.
     */
    @Override
    public Object getData() {
        return getTopicData();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TopicModel getTopicData() {
        return data;
    }

    public void setData(TopicModel data) {
        this.data = data;
    }
}
