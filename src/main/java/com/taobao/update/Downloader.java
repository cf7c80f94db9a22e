/*
 * Sets out the contract for starting, cancelling and watching an APK download, with a nested
 * listener that receives error codes, the finished file's path and integer progress.
 */
package com.taobao.update;

/**
 * apk 包下载接口
 *
 */
public interface Downloader {
    // 取消下载
    public void cancelDownload();
    // 开始下载apk
    public void download(String apkUrl, String apkFileStorePath, long fileSize);
    // 设置下载进度监听
    public void setListener(OnDownloaderListener listener);
    
    public interface OnDownloaderListener {
        /**
         * Separate from DefaultDownloader's codes (-3 to -7), so listeners can tell a space
         * failure apart.
         */
        public final static int ERROR_NOT_ENOUGH_SPACE = -2; // 空间不足
        public final static String ERROR_NOT_ENOUGH_SPACE_STR = "not enough space";
        // 下载错误回调
        public void onDownloadError(int errorCode, String errorInfo);
        // 下载完成 回调参数为下载后的文件目录
        public void onDownloadFinsh(String filePath);
        // 下载进度
        public void onDownloadProgress(int progress);
    }
}
