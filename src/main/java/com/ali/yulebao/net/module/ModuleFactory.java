/*
 * Supplies upload logic by returning the shared MtopFileUploadManager instance typed as
 * IFileUploadLogic, so callers depend only on the interface.
 */
package com.ali.yulebao.net.module;

import com.ali.yulebao.net.upload.IFileUploadLogic;
import com.ali.yulebao.net.upload.MtopFileUploadManager;

public class ModuleFactory {
    /**
     * 获取上传的模块
     * @return
     */
    public static IFileUploadLogic obtainUploadModule(){
        return MtopFileUploadManager.getInstance();
    }
}
