/*
 * Holds an AppTopicListResult directly in data; getData narrows its return type, and success means
 * only that data is non-null.
 */
package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppTopicListResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * @Description 获取主题列表-resp
 * 
 */
public class AppTopicListResp extends BaseOutDo{
    
    private AppTopicListResult data;

    @Override
    public AppTopicListResult getData() {
        return data;
    }

    public boolean isBusinessSuccess(){
        return getData()!=null;
    }
}
