/*
 * Downloads a file from a URL into a local directory on a background AsyncTask, and reports
 * progress, completion and errors to a listener. download() cancels any earlier task and starts a
 * new one. The task's onPreExecute checks the network and free space and sets a flag that
 * doInBackground needs before it does anything. doInBackground writes a temporary file named after
 * the URL's last path segment plus ".download", resumes with an HTTP Range request when a shorter
 * partial file exists, and renames it to the final name once its length matches the expected size.
 * onPostExecute turns the result codes into listener calls on the main thread.
 */
package com.taobao.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class DefaultDownloader implements Downloader {
    private final int BUFFER_SIZE = 1024 * 8;
    /**
     * Extra margin that must be free on top of the file size before a download starts; a 10 MB
     * file needs at least 12 MB available at the store path.
     */
    private final long FOR_ENOUGH_SAPCE = 2 * 1024 * 1024; // 要保证的最少空间
    /**
     * Returned when the checks in onPreExecute failed; that method has already told the listener,
     * so onPostExecute stays silent for this code.
     */
    private final int DOWNLOAD_NOT_STARTED = 0; // 下载未开始
    private final int DOWNLOAD_SUCCESS = 1; // 下载成功
    private static final String TEMP_SUFFIX = ".download"; // 临时文件后缀
    /**
     * These negative codes go to onDownloadError and do not overlap ERROR_NOT_ENOUGH_SPACE (-2)
     * from OnDownloaderListener.
     */
    public static final int ERROR_NO_NETWORK = -3; // 当前无网络连接
    public static final int ERROR_NO_SD_CARD = -4; // 当前无SD卡
    public static final int ERROR_URL = -5; // url错误
    public static final int ERROR_IO = -6; // 写文件中的错误
    public static final int ERROR_NETWORK = -7; // 网络问题
    /**
     * The most recently started task; download() cancels it before replacing it, and
     * cancelDownload() acts only on it.
     */
    private DownloadTask mDownloadTask;
    private Context mContext;
    private OnDownloaderListener mListener;

    public DefaultDownloader(Context context) {
        // The application context is kept instead of the one passed in, so the downloader holds no
        // reference to a shorter-lived context such as an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void download(String apkUrl, String apkFileStorePath, long fileSize) {
        // Any previous task is cancelled before a new one takes its place in mDownloadTask.
        if (mDownloadTask != null) {
            mDownloadTask.cancel(true);
        }
        mDownloadTask = new DownloadTask(apkFileStorePath, fileSize);
        // On these API levels the task runs on the shared thread pool; otherwise plain execute()
        // is used.
        if (Build.VERSION.SDK_INT > 11) { // 高版本在线程池中执行
            mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apkUrl);
        } else {
            mDownloadTask.execute(apkUrl);
        }
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        mListener = listener;
    }

    @Override
    public void cancelDownload() {
        Log.d("DefaultDownloader", "cancel download");
        // Sets the task's interrupt flag as well as cancelling it, so the copy loop stops before
        // its next read; a cancelled AsyncTask skips onPostExecute, so no finish or error callback
        // follows.
        if (mDownloadTask != null) {
            mDownloadTask.cancelDownload(true);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED or CONNECTING, and false if the
     * service or its list is missing or no network qualifies.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED
                            || info[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The input is the URL string, progress is published as (bytes so far, expected size) pairs,
     * and the result is one of the DOWNLOAD_ or ERROR_ codes.
     */
    class DownloadTask extends AsyncTask<String, Long, Integer> {
        private AndroidHttpClient mClient;
        private HttpGet mHttpGet;
        private HttpResponse mResponse;
        private String mFileStorePath;
        /**
         * Set by cancelDownload() to stop the copy loop, and by the loop itself when the stream
         * ends.
         */
        private boolean mInterrupt = false;
        /**
         * Set only when onPreExecute passes both checks; without it doInBackground returns at
         * once.
         */
        private boolean mPreCheck = false;
        /**
         * Absolute path of the final, non-temporary file, passed to onDownloadFinsh on success.
         */
        private String mFilePath;
        private long mFileSize;

        public DownloadTask(String apkStorePath, long fileSize) {
            mFileStorePath = apkStorePath;
            mFileSize = fileSize;
        }

        public void cancelDownload(boolean mayInterruptIfRunning) {
            mInterrupt = true;
            cancel(mayInterruptIfRunning);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On either failure the method returns without setting mPreCheck, so doInBackground
            // still runs but returns DOWNLOAD_NOT_STARTED immediately.
            if (!isNetworkAvailable()) { // 先判断网络是否可用
                if (mListener != null) {
                    mListener.onDownloadError(ERROR_NO_NETWORK, "no available network");
                }
                return;
            }

            File storePath = new File(mFileStorePath);
            StatFs statfs = null;
            try {
                // Any exception here leaves statfs null, which counts as zero free space below, so
                // the space check fails and the listener gets the not-enough-space error.
                statfs = new StatFs(storePath.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The block count is widened to long before multiplying, so large volumes do not
            // overflow int.
            long available = statfs != null ? ((long) statfs.getAvailableBlocks()) * statfs.getBlockSize() : 0;
            if (available < mFileSize + FOR_ENOUGH_SAPCE) {// 判断是否有足够的空间
                if (mListener != null) {
                    mListener.onDownloadError(OnDownloaderListener.ERROR_NOT_ENOUGH_SPACE,
                            OnDownloaderListener.ERROR_NOT_ENOUGH_SPACE_STR);
                }
                return;
            }
            mPreCheck = true;
        }

        @Override
        protected Integer doInBackground(String... params) {
            if (!mPreCheck) {
                return DOWNLOAD_NOT_STARTED;
            }
            Log.d("DefaultDownloader", "start download");
            URL url = null;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return ERROR_URL;
            }

            File file = new File(url.getFile());
            String fileName = file.getName();
            long downloadSize = 0;
            File updateFile = new File(mFileStorePath, fileName);
            File updateTempFile = new File(mFileStorePath, fileName + TEMP_SUFFIX);
            mFilePath = updateFile.getAbsolutePath();
            // A final file whose length equals the expected size counts as already downloaded:
            // progress goes to 100 and no request is sent.
            if (updateFile.exists()) {
                if (mFileSize == updateFile.length()) {
                    publishProgress(mFileSize, mFileSize);
                    return DOWNLOAD_SUCCESS;
                }
            }

            mClient = AndroidHttpClient.newInstance("DefaultDownloader");
            mHttpGet = new HttpGet(params[0]);
            // A temp file longer than expected is deleted and the download restarts from zero; a
            // shorter one, e.g. 3000 of 10000 bytes, adds "Range: bytes=3000-"; one of exactly the
            // expected size skips the request below.
            if (updateTempFile.exists()) {
                downloadSize = updateTempFile.length();
                
                if (downloadSize > mFileSize) { // 已经下载的大小大于要下载的大小，说明下载有问题
                    updateTempFile.delete();
                    downloadSize = 0;
                } else if (downloadSize < mFileSize) { // 已经下载的大小小于需要下载的大小，可以支持断点续传
                    mHttpGet.addHeader("Range", "bytes=" + downloadSize + "-");
                }
            }
            long progress = downloadSize;
            // Reports the bytes already present first, so a resumed download starts its progress
            // at e.g. 30 rather than 0.
            publishProgress(progress, mFileSize);

            int result = DOWNLOAD_NOT_STARTED;
            // A temp file that is already full size needs no request, so the client is closed and
            // the result is success, which leads to the rename.
            if (downloadSize != mFileSize) {
                InputStream in = null;
                try {
                    // A failure here becomes ERROR_NETWORK after the client is closed; no temp
                    // file is open yet.
                    mResponse = mClient.execute(mHttpGet);
                    in = mResponse.getEntity().getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    mClient.close();
                    mClient = null;
                    return ERROR_NETWORK;
                }
                    
                
                RandomAccessFile rFile = null;
                try {
                    // Mode "rw" creates the temp file if it is absent and keeps existing bytes,
                    // which lets copy() append after them.
                    rFile = new RandomAccessFile(updateTempFile, "rw");
                    // A full response (not 206) replaces any partial data instead of being appended.
                    if (downloadSize > 0
                            && mResponse.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
                        rFile.setLength(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mClient.close();
                    mClient = null;
                    try {
                        if (rFile != null) {
                            rFile.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    return ERROR_IO;
                }
                // copy() takes over closing the client, the streams and rFile.
                result = copy(in, rFile);
            } else {
                mClient.close();
                mClient = null;
                result = DOWNLOAD_SUCCESS;
            }
            if (result == DOWNLOAD_SUCCESS) {
                // The temp file becomes the final file only after success; a failed or interrupted
                // attempt leaves the ".download" file for a later resume.
                updateTempFile.renameTo(updateFile);
            }
            return result;
        }

        /**
         * Streams the response body onto the end of the temp file and publishes progress after
         * each chunk. It returns DOWNLOAD_SUCCESS only if the file ends at exactly mFileSize;
         * write or position failures give ERROR_IO, and read failures or a length mismatch give
         * ERROR_NETWORK. After the null check, the finally block closes the client, the file, both
         * streams and the channel.
         */
        private int copy(InputStream in, RandomAccessFile out) {
            if (in == null || out == null) {
                return ERROR_IO;
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int numRead = 0;
            long downloadSize = 0;
            BufferedInputStream bis = new BufferedInputStream(in, BUFFER_SIZE);
            
            FileChannel channel = null;
            try {
                try {
                    channel = out.getChannel();
                    // Writing starts at the current end of file: after a 206 response this is past
                    // the bytes already there, and after a truncation it is 0.
                    channel.position(out.length());
                } catch (IOException e) {
                    e.printStackTrace();
                    return ERROR_IO;
                }
                while (!mInterrupt) {
                    try {
                        numRead = bis.read(buffer, 0, BUFFER_SIZE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return ERROR_NETWORK;
                    }
                    if (numRead != -1) {
                        try {
                            channel.write(ByteBuffer.wrap(buffer, 0, numRead));
                            // channel.size() is the whole file length, including bytes from
                            // earlier attempts, so progress is measured against the full expected
                            // size.
                            downloadSize = channel.size();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return ERROR_IO;
                        }
                        // 更新进度
                        publishProgress(downloadSize, mFileSize);
                    } else {
                        // End of stream ends the loop the same way a cancel does; the length check
                        // below decides the result.
                        mInterrupt = true;
                    }
                }
                // A stream that ended early, or a cancel, leaves the file shorter than expected
                // and gives ERROR_NETWORK.
                if (mFileSize == out.length()) {
                    return DOWNLOAD_SUCCESS;
                } else {
                    return ERROR_NETWORK;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                return ERROR_NETWORK;
            }
            finally {
                mClient.close();
                mClient = null;
                try {
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (channel != null) {
                        channel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // Percentage from (done, total): 2500 of 10000 gives 25, capped at 100 in case more
            // bytes arrive than expected.
            int progress = (int)(values[0] * 100 / values[1]);
            if (progress > 100) {
                progress = 100;
            }
            if (mListener != null) {
                mListener.onDownloadProgress(progress);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // No callback for DOWNLOAD_NOT_STARTED, because onPreExecute already reported why the
            // download did not start.
            if (result == DOWNLOAD_NOT_STARTED) {
                return;
            } else if (result == DOWNLOAD_SUCCESS) {
                if (mListener != null) {
                    mListener.onDownloadFinsh(mFilePath);
                }
            } else {
                if (mListener != null) {
                    // Each remaining code is forwarded together with a short English message.
                    switch (result) {
                        case ERROR_IO:
                            mListener.onDownloadError(ERROR_IO, "io read/write err");
                            break;
                        case ERROR_URL:
                            mListener.onDownloadError(ERROR_URL, "url err");
                            break;
                        case ERROR_NETWORK:
                            mListener.onDownloadError(ERROR_NETWORK, "network err");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
