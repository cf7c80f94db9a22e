/*
 * Holds the reply to a message-count request in two nested layers: the outer Data wraps a Result
 * that carries the system notice count and the club message count.
 */
package com.ali.yulebao.net.pojo.resp;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * [接口说明]获得消息提醒数量
 * [接口名称]app.msg.nums.get.all
 */
public class AppMsgNumsGetAllResp extends BaseOutDo {
    private Data data;

    /**
     * Returns the same outer Data object as getResultData, so callers reach the counts through
     * getData().getData(); it stays null until setData is called.
     */
    @Override
    public Object getData() {
        return getResultData();
    }

    public Data getResultData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Result data; // 双层data

        public Result getData() {
            return data;
        }

        public void setData(Result data) {
            this.data = data;
        }
    }

    public static class Result {

        /**
         * Both counts start at zero, so a Result whose setters are never called reports no
         * messages.
         */
        private int systemMessageNum = 0; // 系统通知数量
        private int shuoMessageNum = 0; // 俱乐部消息数量

        public int getSystemMessageNum() {
            return systemMessageNum;
        }

        public void setSystemMessageNum(int systemMessageNum) {
            this.systemMessageNum = systemMessageNum;
        }

        public int getShuoMessageNum() {
            return shuoMessageNum;
        }

        public void setShuoMessageNum(int shuoMessageNum) {
            this.shuoMessageNum = shuoMessageNum;
        }
    }
}
