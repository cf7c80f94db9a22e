package com.taobao.update;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 升级流程
 *
 * request asks the UpdateRequest on a worker thread and hands the result to the listener on the
 * main thread, with a DownloadConfirm; its download() fetches the new apk with the Downloader
 * into the store path and checks the apk's MD5 before reporting it finished.
 */
public class Update {

    private final Downloader mDownloader;

    private final UpdateRequest mUpdateRequest;

    private final OnUpdateListener mListener;

    private String mApkStorePath;

    public Update(Downloader downloader, UpdateRequest updateRequest, OnUpdateListener listener) {
        mDownloader = downloader;
        mUpdateRequest = updateRequest;
        mListener = listener;
    }

    /**
     * 下载的 apk 存放目录
     */
    public void setApkStorePath(String apkStorePath) {
        mApkStorePath = apkStorePath;
    }

    /**
     * @param apkPath the installed apk, whose MD5 is sent along; empty when it is not a file
     */
    public void request(final String apkPath, final String appName, final String version) {
        new AsyncTask<Void, Void, UpdateInfo>() {
            @Override
            protected UpdateInfo doInBackground(Void... params) {
                String md5 = "";
                if (!TextUtils.isEmpty(apkPath) && new File(apkPath).isFile()) {
                    md5 = getFileMD5(new File(apkPath));
                }
                return mUpdateRequest.request(appName, version, md5);
            }

            @Override
            protected void onPostExecute(UpdateInfo updateInfo) {
                if (mListener != null) {
                    mListener.onRequestResult(updateInfo, updateInfo != null ? new DownloadConfirm(updateInfo) : null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 确认下载：由收到升级信息的一方决定是否下载
     */
    public class DownloadConfirm {

        private final UpdateInfo mUpdateInfo;

        DownloadConfirm(UpdateInfo updateInfo) {
            mUpdateInfo = updateInfo;
        }

        public void download() {
            mDownloader.setListener(new Downloader.OnDownloaderListener() {
                @Override
                public void onDownloadError(int errorCode, String errorInfo) {
                    if (mListener != null) {
                        mListener.onDownloadError(errorCode, errorInfo);
                    }
                }

                @Override
                public void onDownloadFinsh(String filePath) {
                    if (mListener == null) {
                        return;
                    }
                    // A file whose MD5 differs from the announced one is reported, not offered.
                    if (!TextUtils.isEmpty(mUpdateInfo.mNewApkMD5) && filePath != null
                            && !mUpdateInfo.mNewApkMD5.equalsIgnoreCase(getFileMD5(new File(filePath)))) {
                        mListener.onDownloadError(OnUpdateListener.MD5_VERIFY_FAILED, OnUpdateListener.MD5_VERIFY_FAILEDSTR);
                    } else {
                        mListener.onDownloadFinsh(filePath);
                    }
                }

                @Override
                public void onDownloadProgress(int progress) {
                    if (mListener != null) {
                        mListener.onDownloadProgress(progress);
                    }
                }
            });
            mDownloader.download(mUpdateInfo.mApkDLUrl, mApkStorePath, mUpdateInfo.mApkSize);
        }
    }

    /**
     * The file's MD5 in lower-case hex, or "" if it cannot be read.
     */
    static String getFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        } catch (NoSuchAlgorithmException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
        }
    }
}
