/*
 * Callback contract for the update flow: handling a fetched update with its download-confirm hook,
 * then the download's completion, progress and error events.
 */
package com.taobao.android.taotv.update;

import android.content.Context;

import com.taobao.update.Update;
import com.taobao.update.UpdateInfo;

public interface IUpdateHandler {
    /** 处理更新问题 **/
    void handleUpdate(Context context, UpdateInfo result, TBUpdatePara para, Update.DownloadConfirm ok);

    /** 下载结束 **/
    void onDownloadFinsh(String path);

    /** 下载进度 **/
    void onDownloadProgress(int progress);

    /** 下载出错 **/
    void onDownloadError(int step, String msg);
}
