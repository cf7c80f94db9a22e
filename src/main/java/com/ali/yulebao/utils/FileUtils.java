package com.ali.yulebao.utils;

import java.io.File;

public class FileUtils {

    /** True when the file is gone afterwards (deleted now or never there). */
    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
