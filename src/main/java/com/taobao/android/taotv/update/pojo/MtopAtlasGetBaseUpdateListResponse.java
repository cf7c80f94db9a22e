/*
 * Response envelope for the base update-list call; getData is overridden with a covariant return
 * type, so callers get the typed payload set by setData.
 */
package com.taobao.android.taotv.update.pojo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAtlasGetBaseUpdateListResponse extends BaseOutDo {
    private MtopAtlasGetBaseUpdateListResponseData data;
    @Override
    public MtopAtlasGetBaseUpdateListResponseData getData() {
        return data;
    }

    public void setData(MtopAtlasGetBaseUpdateListResponseData data) {
        this.data = data;
    }
}
