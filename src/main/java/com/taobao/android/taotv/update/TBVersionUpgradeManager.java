/*
 * Singleton entry point that runs an update check and passes its results to preferences, a caller
 * listener and an upgrade handler. checkForUpdates posts an UpdateRunnable to a Handler on the
 * calling thread. Its run method builds an Update from a DefaultDownloader and a
 * TBUpdateRequestImpl made from the parameters, then sends the request. The runnable's inner
 * listener first records the result in UpdatePreferences. It then forwards each callback to the
 * caller's listener and then to the upgrade handler, skipping whichever is null.
 */
package com.taobao.android.taotv.update;

import android.content.Context;
import android.os.Handler;

import com.taobao.android.taotv.update.preferences.UpdatePreferences;
import com.taobao.update.DefaultDownloader;
import com.taobao.update.Downloader;
import com.taobao.update.OnUpdateListener;
import com.taobao.update.Update;
import com.taobao.update.UpdateInfo;
import com.taobao.update.UpdateRequest;

public class TBVersionUpgradeManager {

    public boolean FORCE_UPDATE = false;
    public UpdateInfo updateInfo;

    private TBVersionUpgradeManager() {

    }

    private static TBVersionUpgradeManager mInstance;
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TBVersionUpgradeManager instance() {
        if (mInstance == null) {
            mInstance = new TBVersionUpgradeManager();
        }

        return mInstance;
    }

    /**
     * The default handler is a TBVersionUpgradeHandler, so a found update shows the upgrade
     * dialog.
     */
    public void checkForUpdates(Context context, TBUpdatePara para, OnUpdateListener onUpdateListener) {
        IUpdateHandler upgradeHandler = new TBVersionUpgradeHandler(context);

        // new Handler() binds to the calling thread's Looper and throws on a thread without one.
        // Posting runs the check after the current message has been handled.
        new Handler().post(new UpdateRunnable(context,onUpdateListener,para,upgradeHandler));
    }
    /**
     * A null upgradeHandler is allowed; results then go only to the preferences and the listener.
     */
    public void checkForUpdates(Context context, TBUpdatePara para, OnUpdateListener onUpdateListener, IUpdateHandler upgradeHandler) {
        new Handler().post(new UpdateRunnable(context, onUpdateListener, para, upgradeHandler));
    }

    private class UpdateRunnable implements Runnable {

        private Context mContext;
        private IUpdateHandler mUpgradeHandler;
        private OnUpdateListener mCustomUpdateListener;
        private TBUpdatePara mTBUpdatePara;

        public UpdateRunnable(Context context,OnUpdateListener updateListener,TBUpdatePara para,IUpdateHandler upgradeHandler) {
            mContext = context;
            mCustomUpdateListener = updateListener;
            mUpgradeHandler = upgradeHandler;
            mTBUpdatePara = para;
        }
        /**
         * Saving to preferences comes before any forwarding, so a listener reading
         * UpdatePreferences inside onRequestResult already sees this result. A null result only
         * clears the flag and leaves the previously stored version info in place.
         */
        private OnUpdateListener mOnUpdateListener = new OnUpdateListener(){
            @Override
            public void onRequestResult(UpdateInfo paramUpdateInfo,
                                        Update.DownloadConfirm paramDownloadConfirm) {
                UpdatePreferences preferences = UpdatePreferences.getInstance(mContext);
                if(paramUpdateInfo == null){
                    preferences.setUpgradeEnable(false);
                }else{
                    preferences.setNewVersionInfo(paramUpdateInfo);
                    preferences.setUpgradeEnable(true);
                }

                // The caller's listener is notified before the handler, so it runs before the
                // upgrade dialog appears.
                if(mCustomUpdateListener != null) {
                    mCustomUpdateListener.onRequestResult(paramUpdateInfo,paramDownloadConfirm);
                }
                if(mUpgradeHandler != null) {
                    mUpgradeHandler.handleUpdate(mContext,paramUpdateInfo,mTBUpdatePara,paramDownloadConfirm);
                }
            }

            @Override
            public void onDownloadProgress(int paramInt) {
                if(mCustomUpdateListener != null) {
                    mCustomUpdateListener.onDownloadProgress(paramInt);
                }
                if(mUpgradeHandler != null) {
                    mUpgradeHandler.onDownloadProgress(paramInt);
                }
            }

            @Override
            public void onDownloadFinsh(String paramString) {
                if(mCustomUpdateListener != null) {
                    mCustomUpdateListener.onDownloadFinsh(paramString);
                }
                if(mUpgradeHandler != null) {
                    mUpgradeHandler.onDownloadFinsh(paramString);
                }
            }

            @Override
            public void onDownloadError(int paramInt, String paramString) {
                if(mCustomUpdateListener != null) {
                    mCustomUpdateListener.onDownloadError(paramInt, paramString);
                }
                if(mUpgradeHandler != null) {
                    mUpgradeHandler.onDownloadError(paramInt, paramString);
                }
            }
        };

        @Override
        public void run() {
            // Runs on the posting thread's Looper; mTBUpdatePara must be non-null because its
            // fields are read directly here.
            Downloader downloader = new DefaultDownloader(mContext);
            UpdateRequest request = new TBUpdateRequestImpl(mTBUpdatePara);
            Update update = new Update(downloader,request,mOnUpdateListener);
            // downloadPath is used both as the APK store location and as the first argument of the
            // request, together with the app name and the current version name.
            update.setApkStorePath(mTBUpdatePara.downloadPath);
            update.request(mTBUpdatePara.downloadPath,mTBUpdatePara.appName,mTBUpdatePara.versionName);
        }
    }
}
