/*
 * Per-file view of an upload that carries the source path and listener in and returns the uploaded
 * URL to callers once the upload has succeeded.
 */
package com.ali.yulebao.net.upload;

public interface IUploadItem {
    public void setFilePath(String filePath);

    public String getFilePath();

    public void setBizCode(String bizCode);

    public String getUploader();

    public String getExtraData();

    public void setUploadListener(IUploadListener listener);

    /**
     * 获取上传监听
     *
     * @return
     */
    public IUploadListener getUploadListener();

    public void setUploadedUrl(String url);

    public String getUploadedUrl();
}
