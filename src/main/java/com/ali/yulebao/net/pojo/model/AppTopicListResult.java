/*
 * Holds one topic list reply: a message, a count and the topic entries, each with a plain getter
 * and setter. Unlike the star list, it has no code or paging fields.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.topics.models.TopicModel;

import java.util.List;

public class AppTopicListResult {
    private String message;
    private int count;
    private List<TopicModel> dataList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TopicModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<TopicModel> dataList) {
        this.dataList = dataList;
    }
}
