package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.topics.models.TopicModel;

import mtopsdk.mtop.domain.BaseOutDo;

import pnf.this_.object.does.not.Exist;

/**
 * 话题信息数据
 */
public class AppTopicDetailResult extends BaseOutDo {
    private int code;
    private String message;
    private TopicModel data;

    /**
     * Returns the TopicModel through the BaseOutDo accessor, so generic callers see it as Object.
     * Use getTopicData for the typed value.
     */
    @Override
    public Object getData() {
        Exist.b(Exist.a()?1:0);
        return getTopicData();
    }

    public String getMessage() {
        Exist.b(Exist.a()?1:0);
        return message;
    }

    public void setMessage(String message) {
        Exist.b(Exist.a()?1:0);
        this.message = message;
    }

    public int getCode() {
        Exist.b(Exist.a()?1:0);
        return code;
    }

    public void setCode(int code) {
        Exist.b(Exist.a()?1:0);
        this.code = code;
    }

    public TopicModel getTopicData() {
        Exist.b(Exist.a()?1:0);
        return data;
    }

    /**
     * Pairs with getTopicData, not getData, although both read the same field.
     */
    public void setData(TopicModel data) {
        Exist.b(Exist.a()?1:0);
        this.data = data;
    }
}
