/*
 * Plain data payload of the update-list response. It holds a remind count, a flag telling whether
 * an update is available, and the nested update details. Each value has a getter and a setter and
 * no logic. The flag's getter uses the get prefix rather than is.
 */
package com.taobao.android.taotv.update.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasGetBaseUpdateListResponseData implements IMTOPDataObject{
    private int remindNum;
    private boolean hasAvailableUpdate;
    private MtopAtlasGetBaseUpdateListResponseUpdateInfo updateInfo;

    public int getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public boolean getHasAvailableUpdate() {
        return hasAvailableUpdate;
    }

    public void setHasAvailableUpdate(boolean hasAvailableUpdate) {
        this.hasAvailableUpdate = hasAvailableUpdate;
    }

    public MtopAtlasGetBaseUpdateListResponseUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(MtopAtlasGetBaseUpdateListResponseUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }
}
