/*
 * An Android Service that runs one app update at a time: it checks for a new version, downloads
 * it, shows progress and opens the package installer. onStartCommand reads a TBUpdatePara from the
 * Intent and builds an Update from a downloader, a TBUpdateRequestImpl and the listener. The
 * listener's callbacks post messages to a Handler on the main thread, which does all the dialog
 * and notification work. Priority 1 makes a forced update, shown in a non-cancelable progress
 * dialog; otherwise progress goes to an ongoing notification. mRunning blocks a second check until
 * the download ends or no update is found.
 */
package com.taobao.android.taotv.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.taobao.android.taotv.update.preferences.UpdatePreferences;
import com.taobao.update.DefaultDownloader;
import com.taobao.update.Downloader;
import com.taobao.update.OnUpdateListener;
import com.taobao.update.Update;
import com.taobao.update.UpdateInfo;
import com.taobao.update.UpdateRequest;

import java.io.File;

public class TBUpdateService extends Service {
    /**
     * Intent extra key under which callers put the TBUpdatePara parcel.
     */
    public static final String KEY_UPDATE_PARA = "key_update_para";

    /**
     * Set when a check starts; cleared on error, on completion, or when no update comes back.
     * While it is set, a new start only shows a toast.
     */
    private boolean mRunning = false;//标识升级是否已经开始
    /**
     * True when the server reports priority 1; it selects the progress dialog instead of the
     * notification in every later UI step.
     */
    private boolean mForceUpdate = false;//是否强制升级
    private UpdateInfo mUpdateInfo;//升级信息

    public TBUpdateService(){
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null){
            // getParcelableExtra returns null when the extra is absent, and checkUpdate ignores
            // null.
            TBUpdatePara para = intent.getParcelableExtra(KEY_UPDATE_PARA);
            checkUpdate(para);
        }

        // START_NOT_STICKY: the system does not recreate the service after killing it, so an
        // interrupted update is not resumed.
        return START_NOT_STICKY;
    }

    private void checkUpdate(TBUpdatePara para){
        if(para != null){
            if(mRunning){
                Toast.makeText(this, R.string.update_downloading,Toast.LENGTH_SHORT).show();
            }else
            {
                mRunning = true;

                Downloader downloader = new DefaultDownloader(this);
                // Throws IllegalArgumentException when groupId or ttid is empty.
                UpdateRequest updateRequest = new TBUpdateRequestImpl(para);

                Update mUpdate = new Update(downloader, updateRequest, mOnUpdateListener);
                mUpdate.setApkStorePath(para.downloadPath);
                // Starts the check; its outcome is delivered to mOnUpdateListener.
                mUpdate.request(para.downloadPath, para.appName, para.versionName);
            }
        }
    }

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * A fixed id, so every notify call replaces the same notification and cancel removes it.
     */
    private final int NOTIFY_ID = 0x3F9;

    private int mDownloadProgress = 0;
    /**
     * Every UI step is posted to mHandler instead of being done inside the callback.
     */
    private OnUpdateListener mOnUpdateListener = new OnUpdateListener()
    {
        public void onDownloadError(int step, String msg)
        {
            Message message = mHandler.obtainMessage(WHAT_DOWNLOAD_ERROR);
            message.arg1 = step;
            message.obj = msg;
            message.sendToTarget();
            mRunning = false;
        }

        public void onDownloadFinsh(String path)
        {
            Message message = mHandler.obtainMessage(WHAT_DOWNLOAD_COMPLETE);
            message.obj = path;
            message.sendToTarget();
            // Clearing mRunning lets the next start command begin a fresh check.
            mRunning = false;
        }

        public void onDownloadProgress(int progress)
        {
            // Throttles UI refreshes: every report passes while the stored value is 0, then only
            // jumps of more than five points. For example, after 10 has been stored, reports 11 to
            // 15 are dropped and 16 is shown.
            if(mDownloadProgress == 0 || progress - mDownloadProgress > 5){
                mDownloadProgress = progress;
                // The message carries no payload; the handler reads the shared mDownloadProgress
                // field.
                mHandler.obtainMessage(WHAT_UPDAGE_PROGRESS).sendToTarget();
            }
        }

        public void onRequestResult(UpdateInfo result, Update.DownloadConfirm update)
        {
            UpdatePreferences pref = UpdatePreferences.getInstance(TBUpdateService.this);
            // A null result means no update: the stored flag is cleared and the service is free
            // for another check.
            if (result == null)
            {
                pref.setUpgradeEnable(false);
                mRunning = false;
            }
            else
            {

                mUpdateInfo = result;
                // Only a priority of exactly 1 forces the update; any other value uses the
                // notification.
                mForceUpdate = mUpdateInfo.mPriority == 1 ? true : false;
                pref.setNewVersionInfo(result);
                pref.setUpgradeEnable(true);

                // Posted before download() starts, so the dialog or notification is queued ahead
                // of any progress message on the same handler.
                mHandler.obtainMessage(WHAT_SHOW_PROGRESS_DLG).sendToTarget();
                mRunning = true;
                update.download();
            }
        }
    };

    private final int WHAT_SHOW_PROGRESS_DLG = 2;
    private final int WHAT_UPDAGE_PROGRESS = 3;
    private final int WHAT_DOWNLOAD_COMPLETE = 4;
    private final int WHAT_DOWNLOAD_ERROR = 5;

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that constructs
     * the service, which for a Service is the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_SHOW_PROGRESS_DLG:
                    showProgressDlg();
                    break;
                case WHAT_UPDAGE_PROGRESS:
                    updateProgress();
                    break;
                case WHAT_DOWNLOAD_COMPLETE:
                    dealDownloadComplete((String)msg.obj);
                    break;
                case WHAT_DOWNLOAD_ERROR:
                    showDownloadError((String)msg.obj);
                    break;
            }
        }
    };

    /** 开始下载，创建Notification或者显示progressDialog **/
    private void showProgressDlg(){
        // Resets the throttle in onDownloadProgress so that the first report of this download gets
        // through.
        mDownloadProgress = 0;
        if(mForceUpdate){
            ProgressDialog dialog = getProgressDialog();
            dialog.setProgress(mDownloadProgress);
            dialog.show();
        }else{
            // initNotify, which also sets the manager, may not have run yet.
            if(mNotificationManager == null)
            {
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            mNotificationManager.notify(NOTIFY_ID, getNotification());
        }
    }

    /** 获取Notification **/
    private synchronized Notification getNotification(){
        // Builds the notification once; later calls reuse and change the same object.
        if(mNotification == null){
            initNotify();
        }
        return mNotification;
    }

    /** 初始化通知栏 **/
    private void initNotify(){
        PackageManager pktManager = getPackageManager();
        Intent i = pktManager.getLaunchIntentForPackage(getPackageName());
        // Tapping the in-progress notification opens the app's launch activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        //这个参数是通知提示闪出来的值.
        mNotification.tickerText = getString(R.string.update_notify_text);
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.layout_updatelib_upgrade_notify_content);
        mNotification.contentView.setTextViewText(R.id.ylb_notify_title, getString(R.string.update_notify_text));
        Drawable icon = getIcon();
        if(icon != null){
            // The cast requires the app icon to be a BitmapDrawable.
            mNotification.contentView.setImageViewBitmap(R.id.iv_notity_icon, ((BitmapDrawable)icon).getBitmap());
        }
        mNotification.contentIntent = pendingIntent;
        // The ongoing flag keeps the notification in place while the download runs.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
    }

    /** 获取应用的icon **/
    private Drawable getIcon(){
        PackageManager pktManager = getPackageManager();
        PackageInfo info;
        Drawable icon = null;
        try {
            info = pktManager.getPackageInfo(getPackageName(), 0);
            // The method returns null when the package lookup fails, and initNotify then keeps the
            // layout's default image.
            icon = pktManager.getApplicationIcon(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /** 下载过程中实时刷新进度 **/
    private void updateProgress(){
        if(mForceUpdate){
            ProgressDialog dialog = getProgressDialog();
            // Progress is applied only while the dialog is showing.
            if(dialog.isShowing()){
                dialog.setProgress(mDownloadProgress);
            }
        }else{
            Notification notification = getNotification();
            notification.contentView.setTextViewText(R.id.ylb_notify_progress, mDownloadProgress + "%");
            // The maximum is 100, so mDownloadProgress is treated as a percentage.
            notification.contentView.setProgressBar(R.id.pb_notify_progress, 100, mDownloadProgress, false);
            // mNotificationManager has been set by initNotify, which runs inside getNotification
            // above.
            mNotificationManager.notify(NOTIFY_ID, notification);
        }
    }

    /** 显示下载失败信息 **/
    private void showDownloadError(String downloadedAPK){
        File file = new File(downloadedAPK);
        if (file !=null && file.exists()) {
            file.delete();
        }

        // The notification is cancelled only if one was created. getProgressDialog builds the
        // dialog when needed, so dismiss works in both modes.
        if(mNotificationManager != null){
            mNotificationManager.cancel(NOTIFY_ID);
        }
        getProgressDialog().dismiss();
        showErrorDlg();
    }

    /** 显示network错误信息 **/
    private void showErrorDlg(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("网络连接失败，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        Dialog dialog = builder.create();
        // TYPE_SYSTEM_ALERT lets a Service, which has no activity window, show this dialog; it
        // needs the system-alert-window permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    private ProgressDialog mProgressDialog;
    /** 获取ProgressDialog **/
    private ProgressDialog getProgressDialog(){
        // Created once and reused; setting it non-cancelable keeps the user from backing out of a
        // forced update.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setIcon(R.drawable.ic_launcher);
            mProgressDialog.setMessage(getString(R.string.update_notify_text));
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.setCancelable(false);
            mProgressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        return mProgressDialog;
    }

    /** 下载完毕处理 **/
    private void dealDownloadComplete(String downloadedAPK){
        // With a null or blank path nothing is installed, and the dialog or notification is left
        // as it is.
        if(downloadedAPK == null || TextUtils.isEmpty(downloadedAPK.trim())){
            return;
        }
        // The installer is launched before the progress UI is cleaned up.
        installApk(downloadedAPK);
        if(mForceUpdate){
            ProgressDialog dialog = getProgressDialog();
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }else{
            Notification notification = getNotification();
            notification.contentView.setTextViewText(R.id.ylb_notify_progress, "100%");
            notification.contentView.setProgressBar(R.id.pb_notify_progress, 100, 100, false);
            notification.contentView.setTextViewText(R.id.ylb_notify_title, "下载完成");
            // Switches from ongoing to auto-cancel, so the finished notification goes away when
            // tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(downloadedAPK)), "application/vnd.android.package-archive");

            // FLAG_ONE_SHOT means this notification can fire the install intent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            notification.contentIntent = pendingIntent;
            mNotificationManager.notify(NOTIFY_ID, notification);
        }
    }

    /**
     * Opens the system installer on the APK through a file URI and does nothing if the file is
     * missing. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service.
     */
    private void installApk(String downloadedAPK){
        File file = new File(downloadedAPK);
        if (file !=null && file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }
}
