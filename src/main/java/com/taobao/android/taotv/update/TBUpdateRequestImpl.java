/*
 * Implements the update library's request step with one synchronous network call built from the
 * stored parameters. It returns the server's update description, or null. The constructor rejects
 * parameters that lack a group id or ttid, since both go into every request. request merges the
 * stored device and user details with the version and checksum it is given, then copies the reply
 * into an UpdateInfo.
 */
package com.taobao.android.taotv.update;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.android.taotv.update.pojo.MtopAtlasGetBaseUpdateListRequest;
import com.taobao.android.taotv.update.pojo.MtopAtlasGetBaseUpdateListResponse;
import com.taobao.android.taotv.update.pojo.MtopAtlasGetBaseUpdateListResponseUpdateInfo;
import com.taobao.taotv.mtop.AppMtopManager;
import com.taobao.update.UpdateInfo;
import com.taobao.update.UpdateRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class TBUpdateRequestImpl implements UpdateRequest {

    private TBUpdatePara mTBUpdatePara;
    /**
     * Throws IllegalArgumentException for a null para or an empty groupId or ttid, so request can
     * use both without checks.
     */
    public TBUpdateRequestImpl(TBUpdatePara para){
        if(para == null ||
                TextUtils.isEmpty(para.groupId) ||
                TextUtils.isEmpty(para.ttid)){
            throw new IllegalArgumentException();
        }

        this.mTBUpdatePara = para;
    }

	@Override
	public UpdateInfo request(String appName, String version,
			String appMd5) {
        MtopAtlasGetBaseUpdateListRequest request = new MtopAtlasGetBaseUpdateListRequest();
        request.setNetStatus(mTBUpdatePara.netStatus);
        request.setUserId(mTBUpdatePara.userId);
        request.setBrand(mTBUpdatePara.brand);
        request.setModel(mTBUpdatePara.model);
        request.setCity(mTBUpdatePara.city);
        // Uses the running device's SDK level rather than a stored value.
        request.setAndroidVersion(String.valueOf(Build.VERSION.SDK_INT));

        request.setVersion(version);
        request.setMd5(appMd5);
        request.setGroup(mTBUpdatePara.groupId);
        // The request name comes from ttid, not from the appName argument.
        request.setName(mTBUpdatePara.ttid);

        UpdateInfo result = null;
        MtopResponse tmp = AppMtopManager.syncRequest(request);
        // On API failure, or when the reply holds no update info, result stays null.
        if(tmp.isApiSuccess()){
            MtopAtlasGetBaseUpdateListResponse response = AppMtopManager.ConvertResponseToResult(tmp, MtopAtlasGetBaseUpdateListResponse.class);
            MtopAtlasGetBaseUpdateListResponseUpdateInfo updateInfo = response.getData().getUpdateInfo();
            if(updateInfo != null){
                result = new UpdateInfo();
                result.mApkDLUrl = updateInfo.getUrl();
                result.mApkSize = updateInfo.getSize();
                result.mNewApkMD5 = updateInfo.getMd5();
                result.mNotifyTip = updateInfo.getInfo();
                result.mVersion = updateInfo.getVersion();
                // Carries the server's priority; TBUpdateService treats the value 1 as a forced
                // update.
                result.mPriority = updateInfo.getPri();
            }
        }
		return result;
	}
}
