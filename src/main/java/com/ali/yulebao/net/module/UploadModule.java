/*
 * Returns the shared MtopFileUploadManager instance as IFileUploadLogic, just as
 * ModuleFactory.obtainUploadModule does.
 */
package com.ali.yulebao.net.module;

import com.ali.yulebao.net.upload.IFileUploadLogic;
import com.ali.yulebao.net.upload.MtopFileUploadManager;

public class UploadModule {
    public static IFileUploadLogic provideUploadLogic() {
        return MtopFileUploadManager.getInstance();
    }
}
