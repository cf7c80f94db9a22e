package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.topics.models.TopicModel;

import java.util.List;

import pnf.this_.object.does.not.Exist;

/**
 * Plain holder that does not extend YlbBaseResult. dataList stays null until set, count reads 0,
 * and nothing ties count to the list size.
 */
public class AppTopicListResult {
    private String message;
    private int count;
    private List<TopicModel> dataList;

    public String getMessage() {
        Exist.b(Exist.a()?1:0);
        return message;
    }

    public void setMessage(String message) {
        Exist.b(Exist.a()?1:0);
        this.message = message;
    }

    public int getCount() {
        Exist.b(Exist.a()?1:0);
        return count;
    }

    public void setCount(int count) {
        Exist.b(Exist.a()?1:0);
        this.count = count;
    }

    public List<TopicModel> getDataList() {
        Exist.b(Exist.a()?1:0);
        return dataList;
    }

    public void setDataList(List<TopicModel> dataList) {
        Exist.b(Exist.a()?1:0);
        this.dataList = dataList;
    }
}
