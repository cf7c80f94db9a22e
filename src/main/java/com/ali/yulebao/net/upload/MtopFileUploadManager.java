/*
 * Turns local file paths into upload tasks on the mtop SDK's FileUploadMgr and merges the SDK's
 * per-file callbacks into one batch listener. Each addTasks call creates one MtopUploadHandler
 * shared by the whole batch, plus one MtopUploadInfo and one MtopUploadListenerWrapper per file.
 * The wrapper forwards SDK events, tagged with its own item, to the handler. The handler counts
 * finished files, failed or succeeded, and reports the end of the batch when that count reaches
 * the batch size. Every created item is also kept through a weak reference so removeTask can find
 * an SDK task again by its file path.
 */
package com.ali.yulebao.net.upload;

import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.upload.DefaultFileUploadListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class MtopFileUploadManager implements IFileUploadLogic{
    private static final String TAG = "YLBUP";
    public static final String BIZ_CODE = "yulebaoup";
    public static final String MTOP_BIZ = "mtopupload";

    private static MtopFileUploadManager mFileUploadManager = null;

    private MtopFileUploadManager() {

    }

    public static MtopFileUploadManager getInstance() {
        if (mFileUploadManager == null) {
            mFileUploadManager = new MtopFileUploadManager();
        }
        return mFileUploadManager;
    }

    /**
     * Holds every item created by addTasks, across all batches, only weakly, so removeTask can
     * look tasks up by path without this list keeping them reachable.
     */
    private List<WeakReference<MtopUploadInfo>> mUploadItemList = new ArrayList<WeakReference<MtopUploadInfo>>();

    /**
     * 添加文件上传任务
     *
     * @param filePath
     */
    @Override
    public void addTask(String filePath) {
        addTask(filePath,null);
    }


    /**
     * 添加文件上传任务
     *
     * @param filePath
     * @param uploadListener
     */
    @Override
    public void addTask(String filePath, IUploadListener uploadListener) {
        // A null or empty path is ignored with no callback; any other path becomes a one-element
        // batch, so the listener gets onBatchFinish after that single file.
        if (!StringUtils.isEmpty(filePath)) {
            List<String> uploadItems = new ArrayList<String>();
            uploadItems.add(filePath);
            addTasks(uploadItems,uploadListener);
        }
    }

    /**
     * 批量添加文件上传任务
     *
     * @param uploadItems
     */
    @Override
    public void addTasks(List<String> uploadItems) {
        addTasks(uploadItems,null);
    }

    /**
     * 批量添加文件上传任务
     *
     * @param uploadItems
     * @param uploadListener
     */
    @Override
    public void addTasks(List<String> uploadItems, IUploadListener uploadListener) {
        // Returns before a handler exists, so a null or empty list produces no callbacks at all.
        if (uploadItems == null || uploadItems.size() == 0) {
            return;
        }
        // The batch total is the list size with no filtering, so duplicate or empty entries each
        // count toward the total that onBatchFinish waits for.
        MtopUploadHandler uploadHandler= new MtopUploadHandler(uploadListener,uploadItems.size());
        List<UploadFileInfo> mtopItems = new ArrayList<UploadFileInfo>();
        for(String uploadItem:uploadItems) {
            UploadFileInfo info = new UploadFileInfo();
            MtopUploadInfo uploadInfo = new MtopUploadInfo(info);
            info.setFilePath(uploadItem);
            info.setBizCode(BIZ_CODE);
            MtopUploadListenerWrapper wrapper = new MtopUploadListenerWrapper(uploadHandler, uploadInfo);// 每次都创建一个, 防止回调的时候传递参数错乱
            info.setListener(wrapper);
            mtopItems.add(info);
            // The item is registered before the SDK gets the task, so removeTask can find it by
            // path as soon as addTasks returns.
            mUploadItemList.add(new WeakReference<MtopUploadInfo>(uploadInfo));
            FileUploadMgr.getInstance().addTask(info,wrapper,false);
        }

    }

    /**
     * 删除文件上传任务
     *
     * @param filePath
     */
    @Override
    public void removeTask(String filePath) {
        if (!StringUtils.isEmpty(filePath)) {
            MtopUploadInfo taskInfo = null;
            for (WeakReference<MtopUploadInfo> uploadItem : mUploadItemList) {
                try {
                    // A cleared reference returns null here, so getFilePath throws; the catch
                    // skips that entry and the search goes on. Only the first item with a matching
                    // path is found.
                    MtopUploadInfo info = uploadItem.get();
                    if (filePath.equals(info.getFilePath())) {
                        taskInfo = info;
                        break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // With no live item for the path, nothing is sent to the SDK.
            if (taskInfo != null) {
                FileUploadMgr.getInstance().removeTask(taskInfo.getMtopFileInfo());
            }
        }
    }

    /**
     * 实现MtopSDK中定义的文件上传监听回调接口
     *
     */
    public static class MtopUploadListenerWrapper extends DefaultFileUploadListener {

        /**
         * One wrapper per file: all wrappers in a batch share the handler, while the item tells
         * the handler which file the event is about.
         */
        MtopUploadHandler uploadHandler = null;
        MtopUploadInfo mUploadFileInfo = null;
        public MtopUploadListenerWrapper(MtopUploadHandler listener,MtopUploadInfo info) {
            uploadHandler = listener;
            mUploadFileInfo = info;
        }

        /**
         * An SDK error counts this file as finished for the batch, just like a success.
         */
        @Override
        public void onError(String type, String code, String desc) {
            LogUtil.d(TAG, "MtopUploadListenerWrapper.onError/in type:"+type+" errcode:"+code+" msg:"+desc);
            if (uploadHandler != null) {
                uploadHandler.onError(mUploadFileInfo,type,code,desc);
            }
        }

        /**
         * Every file's start is passed on, but the handler forwards only the first one per batch.
         */
        @Override
        public void onStart() {
            LogUtil.d(TAG, "MtopUploadListenerWrapper.onStart/in info:"+mUploadFileInfo.getFilePath());
            if (uploadHandler != null) {
                uploadHandler.onStart();
            }
        }

        @Override
        public void onProgress(int progress) {
            LogUtil.d(TAG, "MtopUploadListenerWrapper.onProgress/in info:"+mUploadFileInfo.getFilePath()+" progress:"+progress);
            if (uploadHandler != null) {
                uploadHandler.onProgress(mUploadFileInfo, progress);
            }
        }


        @Override
        public void onFinish(UploadFileInfo uploadFileInfo, String url) {
            LogUtil.d(TAG, "MtopUploadListenerWrapper.onFinish/in info:"+mUploadFileInfo.getFilePath()+" url:"+url);
            // A null or empty url is not passed on, so this file is neither counted nor added to
            // the success list.
            if (!StringUtils.isEmpty(url)) {
                if (url.startsWith("https://")) {
                    url = url.replaceFirst("https","http");
                }
                // Identity check: only a finish for the same UploadFileInfo instance this wrapper
                // was created with is reported.
                if (uploadHandler != null && uploadFileInfo == mUploadFileInfo.getMtopFileInfo()) {
                    uploadHandler.onFinish(mUploadFileInfo,url);
                }
            }
        }
    }

    /**
     * 封装上传整个过程的回调
     *
     */
    private class MtopUploadHandler {
        IUploadListener mIUploadListener = null;
        /**
         * Number of files in this batch that have ended, by error or by finish; it is changed only
         * while holding this handler's lock.
         */
        private int mCounter = 0;
        /**
         * Lets onStart, which takes no lock, forward only the first start of the batch even when
         * files start on different threads.
         */
        private AtomicBoolean mStarted = new AtomicBoolean(false);
        List<IUploadItem> mSuccessUploads = new ArrayList<IUploadItem>();
        List<IUploadItem> mFailUploads = new ArrayList<IUploadItem>();
        private final int mTotal;

        MtopUploadHandler(IUploadListener uploadListener, int total) {
            mIUploadListener = uploadListener;
            mTotal = total;
        }

        /**
         * Listener calls run while this handler's lock is held, so other files' error or finish
         * reports wait until they return.
         */
        public synchronized void onError(IUploadItem uploadItem,String type, String code, String desc) {
            mFailUploads.add(uploadItem);
            mCounter++;
            if (mIUploadListener != null) {
                mIUploadListener.onError(uploadItem,type,code,desc);
            }
            triggerBatchFinish();

        }

        /**
         * Without compareAndSet, each file of the batch would trigger its own listener onStart.
         */
        public void onStart() {
            if(mStarted.compareAndSet(false, true)) {
                if (mIUploadListener != null) {
                    mIUploadListener.onStart();
                }
            }
        }

        /**
         * Progress does not change the counter and is forwarded for every file.
         */
        public void onProgress(IUploadItem info,int progress) {
            if (mIUploadListener != null) {
                mIUploadListener.onSingleProgress(info,progress);
            }
        }

        /**
         * The URL is stored on the item before the listener sees it, so the lists passed to
         * onBatchFinish carry uploaded URLs. The count in onBatchProgress includes failed files:
         * with total 3, one error and then two finishes give onBatchProgress(2,3) and then (3,3),
         * followed by onBatchFinish.
         */
        public void onFinish(IUploadItem uploadFileInfo,String url) {
            synchronized (this) {
                uploadFileInfo.setUploadedUrl(url);
                mSuccessUploads.add(uploadFileInfo);
                mCounter ++;
                if (mIUploadListener != null) {
                    mIUploadListener.onBatchProgress(mCounter,mTotal,uploadFileInfo,url);
                }
                triggerBatchFinish();
            }
        }

        /**
         * Fires when the finished count equals the batch size; for example, 2 successes and 1
         * error in a batch of 3 send two success items and one failed item.
         */
        private void triggerBatchFinish() {
            if (mCounter == mTotal && mIUploadListener != null) {
                mIUploadListener.onBatchFinish(mSuccessUploads,mFailUploads);
            }
        }

    }
}
