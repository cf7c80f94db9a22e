package com.ali.yulebao.net.upload;

import java.util.List;

/**
 * Queues local files for upload by path; each call forms one batch, and a single path is sent as a
 * batch of one.
 */
public interface IFileUploadLogic {
    /**
     * 添加文件上传任务
     *
     * @param filePath
     */
    public void addTask(String filePath);

    /**
     * 添加文件上传任务
     *
     * @param filePath
     * @param uploadListener
     */
    public void addTask(String filePath, IUploadListener uploadListener);


    /**
     * 批量添加文件上传任务
     *
     * @param uploadItems
     */
    public void addTasks(List<String> uploadItems);

    /**
     * 批量添加文件上传任务
     *
     * @param uploadItems
     * @param uploadListener
     */
    public void addTasks(List<String> uploadItems, IUploadListener uploadListener);

    /**
     * 删除文件上传任务
     *
     * @param filePath
     */
    public void removeTask(String filePath);

}
