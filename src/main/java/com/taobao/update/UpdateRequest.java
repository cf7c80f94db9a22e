package com.taobao.update;

/**
 * 升级接口请求
 */
public interface UpdateRequest {

    /**
     * Asks the server for a version newer than this one. Runs on a worker thread.
     *
     * @return the newer version, or null when there is none
     */
    public UpdateInfo request(String appName, String version, String appMd5);
}
