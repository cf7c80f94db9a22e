/*
 * Base response whose data is a YlbBaseData wrapper that holds either one result object or a list
 * of them. The final getters unwrap it and return null when data itself is null. The two checks
 * keep the API status in ret apart from whether any result arrived.
 */
package com.ali.yulebao.net.pojo.resp;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Description 宇乐宝API的响应基类--可直接获取到数据对象的通用接口
 * 
 */
public class YlbBaseResp<T extends YlbBaseResp.YlbBaseResult> extends BaseOutDo {

    public static class YlbBaseResult implements IMTOPDataObject {

    };

    public static class YlbBaseData<T> implements IMTOPDataObject {

        private T data;
        private ArrayList<T> dataList;

        public T getResultObject() {
            return data;
        }

        public ArrayList<T> getResultList() {
            return dataList;
        }
    };

    private YlbBaseData<T> data;

    public final T getResultObject() {
        return data != null ? data.getResultObject() : null;
    }

    public final ArrayList<T> getResultList() {
        return data != null ? data.getResultList() : null;
    }

    @Override
    public final YlbBaseData<T> getData() {
        return this.data;
    }

    /**
     * @Description: 是否API请求成功
     */
    public boolean isApiSuccess() {
        String[] retCode = this.getRet();
        // Example: a ret of {"SUCCESS::ok"} gives true; a null or empty array, or a null first
        // entry, gives false.
        return retCode != null && retCode.length >= 1 && retCode[0] != null && retCode[0].contains("SUCCESS");
    }

    /**
     * @Description: 是否业务请求成功
     */
    public boolean isBusinessSuccess() {
        // Returns false when both are null, even if isApiSuccess is true.
        return getResultObject() != null || getResultList() != null;
    }

}
