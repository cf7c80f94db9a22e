/*
 * Holds an AppTopicDetailResult directly in data; getData is typed Object, so callers must cast,
 * and success means data is non-null.
 */
package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppTopicDetailResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 
 * @Description  获取某个主题详情-resp
 *
 */
public class AppTopicDetailResp extends BaseOutDo {

    private AppTopicDetailResult data;

    @Override
    public Object getData() {
        return data;
    }

    public boolean isBusinessSuccess(){
        return getData()!=null;
    }
    
}
