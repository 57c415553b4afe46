/*
 * Builds and runs the update prompt. initDialog inflates the layout, applies the config's theme,
 * text and force-update rules, and registers this object with UpdateManager as its listener. The
 * button opens the app market when the config prefers it and UpdateManager reports a Huawei or
 * Honor device. Otherwise it acts on the last status received: start the download on DEFAULT or
 * ERROR, install on FINISHED, nothing while DOWNLOADING. Status and progress callbacks update
 * mDownloadStatus and the TextProgressBar. initDialog must run first, since clicks and callbacks
 * use the views and config it stores.
 */
package com.garrora.ms.update.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrora.ms.update.R;
import com.garrora.ms.update.UpdateManager;
import com.garrora.ms.update.config.UpdateConfig;
import com.garrora.ms.update.config.UpdateStatus;
import com.garrora.ms.update.listener.OnUpdateListener;
import com.garrora.ms.update.utils.UpdateLog;

public class UpdateDialog implements View.OnClickListener, OnUpdateListener, DialogInterface.OnDismissListener {

    private AlertDialog mDialog;
    private UpdateConfig mDownloadConfig;
    private TextProgressBar mDownloadBtn;
    /**
     * Holds the last status from onStatusChange; it starts at DEFAULT, so the first click starts a
     * download.
     */
    private int mDownloadStatus = UpdateStatus.DEFAULT;

    public AlertDialog initDialog(Context context, UpdateConfig config) {
        this.mDownloadConfig = config;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
        // A theme id of 0 or less, such as the config default -1, selects the library's
        // update_dialog_style.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                mDownloadConfig.getThemeResId() > 0 ? mDownloadConfig.getThemeResId() : R.style.update_dialog_style);
        builder.setView(dialogView);
        mDialog = builder.create();

        TextView title = dialogView.findViewById(R.id.update_title);
        TextView des = dialogView.findViewById(R.id.update_des);
        mDownloadBtn = dialogView.findViewById(R.id.update_btn);
        ImageView close = dialogView.findViewById(R.id.update_close);
        des.setMovementMethod(ScrollingMovementMethod.getInstance());
        mDownloadBtn.setOnClickListener(this);
        close.setOnClickListener(this);
        // Force update blocks cancelling by back press, and outside touches never cancel the
        // dialog.
        mDialog.setCancelable(!mDownloadConfig.isForceUpdate());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(this);
        // Sets the button to DEFAULT with progress 100, which gives it the upgrade label.
        mDownloadBtn.updateDownloadStatus(UpdateStatus.DEFAULT);

        title.setText(mDownloadConfig.getDialogTitle());
        des.setText(mDownloadConfig.getDialogDes());
        close.setVisibility(mDownloadConfig.isForceUpdate() ? View.GONE : View.VISIBLE);
        // The market label is set after the status reset so that reset does not overwrite it; any
        // later status or progress call replaces it.
        if (mDownloadConfig.isPreferAPPMarket() && UpdateManager.getInstance().isHUAWEIOrHONOR()) {
            mDownloadBtn.setClickText("去应用市场升级");
        }
        // Registers this dialog with UpdateManager for download callbacks on every initDialog
        // call.
        UpdateManager.getInstance().init(context, this);
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_btn) {
            // 优先跳转应用市场，否则直接下载
            if (mDownloadConfig.isPreferAPPMarket() && UpdateManager.getInstance().isHUAWEIOrHONOR()) {
                UpdateManager.getInstance().gotoAPPMarket();
            } else {
                downloadAPP();
            }
        } else if (v.getId() == R.id.update_close && mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void downloadAPP() {
        UpdateLog.d("UpdateDialog", "onClick # mDownloadStatus = " + mDownloadStatus);
        // ERROR falls through to DEFAULT, so a failed download is retried by the same click.
        switch (mDownloadStatus) {
            case UpdateStatus.ERROR:
            case UpdateStatus.DEFAULT:
                UpdateManager.getInstance().startDownload(mDownloadConfig);
                break;
            case UpdateStatus.FINISHED:
                UpdateManager.getInstance().installApk();
                break;
            case UpdateStatus.DOWNLOADING:
            default:
                break;
        }
    }

    @Override
    public void onStatusChange(int newStatus) {
        UpdateLog.d("UpdateDialog", "onStatusChange # status = " + newStatus + " , mDownloadStatus = " + mDownloadStatus);
        mDownloadStatus = newStatus;
        // The button's status is stored inside updateDownloadStatus before its setProgress call,
        // which reads that status to pick the finished label.
        mDownloadBtn.updateDownloadStatus(newStatus);
    }

    @Override
    public void onProgress(int progress) {
        // The value is passed unchanged; the button's fill treats it as a percentage.
        mDownloadBtn.setProgress(progress);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With the config default of true, each dismissal calls deleteDownload, whatever the
        // current status.
        if (mDownloadConfig != null && mDownloadConfig.isCancelDownload()) {
            UpdateManager.getInstance().deleteDownload();
        }
        // destroy is called on every dismissal, whatever the cancel flag is.
        UpdateManager.getInstance().destroy();
    }
}
