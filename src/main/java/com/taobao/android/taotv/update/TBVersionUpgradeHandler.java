/*
 * Shows an upgrade prompt for a found update and, when the user accepts, starts TBUpdateService to
 * download it. handleUpdate builds the message from the current version, the new version and the
 * update notes, then picks a forced or normal dialog layout from the update's priority and wires
 * its buttons. startDownload sends the parameters that handleUpdate stored in mTbUpdatePara, so
 * handleUpdate must run first. The three download callbacks do nothing here.
 */
package com.taobao.android.taotv.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taobao.update.Update;
import com.taobao.update.UpdateInfo;

public class TBVersionUpgradeHandler implements IUpdateHandler {

    /**
     * Holds the parameters from the latest handleUpdate call that had non-null update info;
     * startDownload passes them to the service.
     */
    private TBUpdatePara mTbUpdatePara;

    public TBVersionUpgradeHandler(Context context) {
    }

    @Override
    public void handleUpdate(final Context context, final UpdateInfo updateInfo, TBUpdatePara para, Update.DownloadConfirm confirm) {
        // A null updateInfo means the check found no update, so no dialog is shown.
        if (updateInfo != null) {
            mTbUpdatePara = para;
            final StringBuffer msgBuffer = new StringBuffer();
            msgBuffer.append(context.getString(R.string.current_version)).append(para.versionName)
                    .append("\n" + context.getString(R.string.new_version)).append(updateInfo.mVersion)
                    .append("\n" + context.getString(R.string.update_content) + "\n").append(updateInfo.mNotifyTip);
            final Dialog dialog = new AlertDialog.Builder(context).create();
            // Any nonzero priority, such as 1 or -1, makes the dialog forced; only 0 gives the
            // dialog that can be cancelled.
            final boolean forceMode = updateInfo.mPriority != 0 ;
            try {
                // The dialog is shown before its window's content is replaced. The findViewById
                // calls below depend on the custom layout being set by then.
                dialog.show();
                final Window window = dialog.getWindow();
                if(forceMode) {
                    window.setContentView(R.layout.layout_force_upgrade_dialog);
                }else{
                    window.setContentView(R.layout.layout_upgrade_dialog);
                }
                TextView content = (TextView) dialog.findViewById(R.id.update_dialog_content);
                content.setText(msgBuffer.toString());
                TextView updateBtn = (TextView) dialog.findViewById(R.id.update_btn_left);
                updateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling the button stops a quick second tap from starting the service
                        // again before the dialog closes.
                        v.setEnabled(false);
                        startDownload(context);
                        dialog.dismiss();
                    }
                });
                if(forceMode) {
                    // In forced mode no cancel button is wired and back or outside touches are
                    // ignored, so the update button is the only way to close the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                }else {
                    TextView cancelBtn = (TextView) dialog.findViewById(R.id.update_btn_right);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure while showing or wiring the dialog, such as a view missing from the
                // layout, is printed and dropped, and the caller is not told.
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts TBUpdateService with the stored parameters under the extra key "key_update_para".
     */
    private void startDownload(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,TBUpdateService.class);
        intent.putExtra("key_update_para", mTbUpdatePara);
        context.startService(intent);
    }

    /**
     * Left empty: this handler does nothing once the download has started.
     */
    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadFinsh(String apkPath) {
    }

    @Override
    public void onDownloadError(int errorCode, String message) {
    }

}
