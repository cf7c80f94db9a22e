/*
 * Response whose data is a small holder for a single long timestamp t, which starts at 0 until
 * set.
 */
package com.ali.yulebao.net.pojo.resp;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * @Description 服务端获取时间响应类
 * 
 * mtop.common.getTimestamp
 * 
 */
public class MtopGetTimeResp extends BaseOutDo {

    public static class MtopGetTimeData {
        // 当前时间戳
        private long t;

        public long getT() {
            return t;
        }

        public void setT(long t) {
            this.t = t;
        }

    };

    private MtopGetTimeData data;

    /**
     * Returns null when no data was set, so calling getData().getT() needs a null check first.
     */
    @Override
    public MtopGetTimeData getData() {
        return data;
    }

    public void setData(MtopGetTimeData data) {
        this.data = data;
    }

}
