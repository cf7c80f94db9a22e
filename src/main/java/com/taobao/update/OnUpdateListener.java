/*
 * Callback interface for update events: download error, finish with the file path, integer
 * progress, and the update request result paired with an Update.DownloadConfirm; code -1 marks a
 * failed MD5 check.
 */
package com.taobao.update;

/**
 * 更新监听
 * 
 * 用于回调接口请求结果和下载进度回调通知
 * 具体事件类型，如下载失败/进度更新等
 */
public interface OnUpdateListener {
    public final static int MD5_VERIFY_FAILED = -1;// MD5身份验证失败
    public final static String MD5_VERIFY_FAILEDSTR = "Apk'md5 verify failed";
    // 下载错误回调
    public void onDownloadError(int errorCode, String errorInfo);
    // 下载完成回调，回调结果为文件存储路径
    public void onDownloadFinsh(String filePath);
    // 下载进度回调
    public void onDownloadProgress(int progress);
    // 接口请求结果回调
    public void onRequestResult(UpdateInfo updateInfo, Update.DownloadConfirm downloadConfirm);
}
