/*
 * Reads and writes config files inside a private app directory kept per app key and environment
 * mode. foldInit resolves the directory path once and caches it in pathMap under "appKey_envMode".
 * getFilePath and isDirExist call foldInit again whenever the cache misses, so callers need not
 * call init first. Files are UTF-8 text; writes are synchronized and capped at 20480 characters.
 * Failures are logged and returned as null or false, never thrown.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.EncodingUtils;

public class CCFileUtil {
    
    /**
     * A concurrent map lets read, which is not synchronized, look up paths while foldInit inserts
     * them.
     */
    private static Map<String,String> pathMap = new ConcurrentHashMap<String,String>();

    private static String getPathMapKey(String appkey) {
    	// Example: app key "abc" with environment string "x" gives "abc_x", so the same app key in
    	// another mode maps to a different directory.
    	StringBuilder key = new StringBuilder(appkey);
    	key.append("_").append(EntityHelper.getEnvModeStr());
    	
    	return key.toString();
	}

	/**
     * 获取配置文件的路径
     * @param context
     * @param appKey
     * @param fileNamePrefix
     */
    private static String getFilePath(Context context, String appKey, String fileNamePrefix ){
    	String pathMapKey = getPathMapKey(appKey);
        String parentFilePath = pathMap.get(pathMapKey);
            // On a cache miss the directory is created and cached, then the map is read again; if
            // foldInit gave up on a null context or empty key, the second lookup is still empty
            // and null is returned.
            if(StringUtils.isEmpty(parentFilePath)){
                //检查一下文件夹是否存在
                foldInit(context,appKey);
            }
            
            parentFilePath = pathMap.get(pathMapKey);
            if(StringUtils.isEmpty(parentFilePath)){
                return null;
            }
            
            String filePath = parentFilePath + "/" + fileNamePrefix;
        return filePath;
    }

    /**
     * 创建配置文件的文件夹
     * @param context
     * @param appKey
     */
    private static synchronized void foldInit(Context context,String appKey) {
        if (context==null || StringUtils.isEmpty(appKey)) {
            return;
        }
        // The name combines a fixed prefix, the app key and the environment mode, for example
        // "wswitch3_abc_x", matching the key getPathMapKey builds.
        StringBuilder dirName = new StringBuilder("wswitch3");
        dirName.append("_").append(appKey);
        dirName.append("_").append(EntityHelper.getEnvModeStr());
        // getDir creates the directory when absent; the exists check below is a second attempt if
        // it still is not there.
        File file = context.getDir(dirName.toString(), Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        pathMap.put(getPathMapKey(appKey), file.getAbsolutePath());
    }

    /**
     * 初始化
     */
    public static synchronized void init(Context context,String appKey){
        if(context==null || StringUtils.isEmpty(appKey)){
            return;
        }
        foldInit(context,appKey);
    }
    
    private static boolean isDirExist(Context context, String appKey) {
        if(context==null || StringUtils.isEmpty(appKey)){
            return true;
        }
        // empty -> init()
        String parentFilePath = pathMap.get(getPathMapKey(appKey));
        if(StringUtils.isEmpty(parentFilePath)){
            foldInit(context,appKey);
            parentFilePath = pathMap.get(getPathMapKey(appKey));
            if(StringUtils.isEmpty(parentFilePath)){
                return false;
            }
        }
        return true;
    }
    
    /**
     * 读取文件
     * @param fileName
     * @return
     */
    public static String read(Context context, String appKey,String fileName) {
        FileInputStream fis = null;
        String res = null;
        try {
            // Returns null when no path resolves, the file cannot be opened or reading throws; a
            // missing file is only logged as a warning.
            String filePath = getFilePath(context, appKey, fileName);
            if(StringUtils.isEmpty(filePath)){
                LogUtil.Loge("ConfigContainer", "there is no available path for:"+filePath+";read");
                return null;
            }
            try {
                fis = new FileInputStream(filePath);
            } catch (Exception e) {
                LogUtil.Logw("ConfigContainer", "file not exist,fileName:"+filePath);
                return null;
            }
            // available() is taken as the whole file size, and the buffer is filled by a single
            // read call.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
                return res;
            } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return res;
    }

    /**
     * 写入文件
     * @param fileName
     * @param content
     * @return
     */
    public static synchronized boolean write(Context context, String appKey, String fileName, String content) {
        // Content over 1024*20 = 20480 characters is refused; the limit counts chars, not UTF-8
        // bytes.
        if (context==null 
                ||
            StringUtils.isEmpty(appKey)
                ||
            StringUtils.isEmpty(fileName)
                ||
            StringUtils.isEmpty(content)
                ||
            content.length()>(1024*20)) {
            return false;
        }
        if(!isDirExist(context, appKey)){
            return false;
        }
        
        boolean isSuc = false;
        FileOutputStream fos = null;
        String filePath = null;
        try {
            filePath = getFilePath(context, appKey, fileName);
            if(StringUtils.isEmpty(filePath)){
                LogUtil.Logw("ConfigContainer", "there is no available path for :"+filePath+";write");
                return false;
            }
            // FileOutputStream truncates an existing file, so each write replaces the previous
            // content.
            fos = new FileOutputStream(filePath);
            byte[] data = content.getBytes("UTF-8");
            fos.write(data);
            fos.flush();
            isSuc = true;
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.Logw("ConfigContainer", "[write]close file error.filepath="+filePath);
                    // A failed close turns a finished write into false, so true is only returned
                    // when the stream closed cleanly.
                    isSuc = false;
                }
            }
        }
        return isSuc;
    }

}
