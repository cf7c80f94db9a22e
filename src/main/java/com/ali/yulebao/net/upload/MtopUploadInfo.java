/*
 * Adapts the mtop SDK's UploadFileInfo to IUploadItem by reading path and uploader from the
 * wrapped SDK object, while the uploaded URL and listener are kept here.
 */
package com.ali.yulebao.net.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class MtopUploadInfo implements IUploadItem {
    private IUploadListener mListener = null;
    private UploadFileInfo mFileInfo = null;
    private String mUploadedUrl = null;

    /**
     * The wrapped object is the one the manager compares by identity in finish callbacks and
     * passes to the SDK in removeTask.
     */
    MtopUploadInfo(UploadFileInfo fileInfo) {
        mFileInfo = fileInfo;
    }


    @Override
    public String getUploadedUrl() {
        return mUploadedUrl;
    }

    @Override
    public void setUploadedUrl(String url) {
        mUploadedUrl = url;
    }

    /**
     * Path and biz code are not stored here, so they must be set on the wrapped UploadFileInfo
     * itself, as the manager does before queuing.
     */
    @Override
    public void setFilePath(String filePath) {
    }

    @Override
    public String getFilePath() {
        return mFileInfo != null?mFileInfo.getFilePath():null;
    }

    @Override
    public void setBizCode(String bizCode) {
    }

    @Override
    public String getUploader() {
        return mFileInfo != null?mFileInfo.getOwnerNick():null;
    }

    @Override
    public String getExtraData() {
        return null;
    }

    @Override
    public void setUploadListener(IUploadListener listener) {
        mListener = listener;
    }

    @Override
    public IUploadListener getUploadListener() {
        return mListener;
    }

    public UploadFileInfo getMtopFileInfo() {
        return mFileInfo;
    }
}
