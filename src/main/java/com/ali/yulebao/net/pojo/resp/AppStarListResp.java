/*
 * Extends BaseOutDo directly, so data is the AppStarListResult itself rather than a YlbBaseData
 * wrapper.
 */
package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppStarListResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * @ClassName: AppStarListResp
 * @Description: 明星列表
 * 
 */
public class AppStarListResp extends BaseOutDo {

    private AppStarListResult data;

    @Override
    public AppStarListResult getData() {
        return data;
    }

    public void setData(AppStarListResult data) {
        this.data = data;
    }

    /**
     * @Description: 是否业务请求成功
     */
    public boolean isBusinessSuccess() {
        // Only checks that data was filled; the ret codes are not read here.
        return getData() != null;
    }

}
