package com.ali.yulebao.biz.star.models;

/**
 * app结果实体
 */
public class AppStarDetailResultExtraData {

    /** 分享结果。**/
    private AppShareModel shareInfo = null;

    /**
     * 获取shareInfo
     * 
     * @return shareInfo
     * @see shareInfo
     */
    public AppShareModel getShareInfo() {
        // shareInfo starts as null and stays null until setShareInfo is called, so callers must
        // check it before use.
        return shareInfo;
    }

    /**
     * 设置shareInfo
     * 
     * @param shareInfo shareInfo
     * @see shareInfo
     */
    public void setShareInfo(AppShareModel shareInfo) {
        this.shareInfo = shareInfo;
    }

}
