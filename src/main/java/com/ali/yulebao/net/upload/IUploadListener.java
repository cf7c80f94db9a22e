/*
 * Callbacks for a batch upload: one start signal, per-file progress and errors, a running count of
 * finished files, and the final split into succeeded and failed items.
 */
package com.ali.yulebao.net.upload;

import java.util.List;

public interface IUploadListener {
    /**
     * 开始上传
     */
     void onStart();

    /**
     * 单个上传进度更新
     */
     void onSingleProgress(IUploadItem info, int percentage);

    /**
     * 全部结束
     */
     void onBatchFinish(List<IUploadItem> successUploads, List<IUploadItem> failUploads);

    /**
     * 批量上传时，获取单个进度
     */
     void onBatchProgress(int count, int total,IUploadItem singleUploadItem, String url);

    /**
     * 上传出错
     */
     void onError(IUploadItem info, String type, String code, String desc);
}
