/*
 * Downloads an app update through the system DownloadManager, or sends the user to a web or market
 * page. A process-wide singleton holds the Context, listener and current download ID, and init
 * must run before startDownload. Enqueueing registers a content observer for progress and a
 * receiver for completion. Progress is reported as percentages and as status codes: 1 after
 * enqueue, 2 at full size and 3 on failure. Completion installs the file, or deletes the download
 * and may open the market URL.
 */
package com.garrora.ms.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.garrora.ms.update.config.UpdateConfig;
import com.garrora.ms.update.listener.OnChangeListener;
import com.garrora.ms.update.listener.OnUpdateListener;
import com.garrora.ms.update.listener.UpdateChangeObserver;
import com.garrora.ms.update.utils.SPUtils;
import com.garrora.ms.update.utils.UpdateLog;
import com.garrora.ms.update.utils.Utils;

import java.io.File;
import java.util.List;

public class UpdateManager implements OnChangeListener {
    private final String TAG = "UpdateManager";

    private Context mContext;

    private String mMarketUrl;
    private String mDownloadName;
    private OnUpdateListener mProgressListener;

    private DownloadManager mDownloadManager;
    private UpdateChangeObserver downloadObserver;
    private long mDownloadId;
    private String mFileProviderAuthority;
    private File mDownloadFile;
    /**
     * Only the download-URL path overwrites this from the config, so a market-only call keeps the
     * previous value.
     */
    private boolean mCanBrowserDownloadByError = true;


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static UpdateManager instance;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every download-complete broadcast rechecks mDownloadId, and the receiver is unregistered
     * only on success or failure.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };




    /**
     * This sets a static sink, so it redirects all UpdateLog output.
     */
    public void initLog(UpdateLog.OutLog log){
        UpdateLog.outLog = log;
    }



    /**
     * The Context is kept for the singleton's lifetime and used by every later system call.
     */
    public void init(Context context, OnUpdateListener listener) {
        mContext = context;
        mProgressListener = listener;

        SPUtils.getInstance().init(mContext);
    }


    /**
     * A non-empty download URL takes the DownloadManager path. Otherwise the market URL opens in a
     * browser, and if both are empty only a log and a toast follow.
     */
    public void startDownload(UpdateConfig config) {
        mMarketUrl = config.getMarketUrl();
        mFileProviderAuthority = config.getFileProviderAuthority();
        if (!TextUtils.isEmpty(config.getDownloadUrl())) {
            mDownloadName = config.getNotifyTitle();
            mCanBrowserDownloadByError = config.isCanBrowserDownloadByError();
            downloadApk(mContext, config);
        } else {
            if (!TextUtils.isEmpty(mMarketUrl)) {
                Utils.downloadByBrowser(mContext, mMarketUrl);
            } else {
                UpdateLog.e(TAG, "下载地址和市场地址均为空!");
                Toast.makeText(mContext, "下载地址为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the last enqueued ID and clears the shared preferences, and does nothing before the
     * first download.
     */
    public void deleteDownload() {
        if (mDownloadManager != null) {
            mDownloadManager.remove(mDownloadId);
            SPUtils.getInstance().clearSP();
        }
    }

    public void installApk() {
        Utils.installAPK(mContext, mDownloadFile, mDownloadName, mFileProviderAuthority);
    }


    public void destroy() {
        unregisterContentObserver();
    }

    /**
     * The target is named after the notify title in the app's external Downloads directory, and an
     * existing file there is deleted first.
     */
    private void downloadApk(Context context, UpdateConfig config) {
        if (mDownloadManager == null) {
            mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.getDownloadUrl()));
        request.setAllowedOverRoaming(false);
        if (config.isNotify()) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        request.setTitle(config.getNotifyTitle());
        request.setDescription("新版" + config.getNotifyTitle() + "下载中...");
        request.setVisibleInDownloadsUi(true);

        mDownloadFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), config.getNotifyTitle());
        if (mDownloadFile.exists()) {
            mDownloadFile.delete();
        }

        Uri uri = Uri.fromFile(mDownloadFile);
        request.setDestinationUri(uri);

        // The returned ID drives every later query, removal and status check; it is saved to
        // preferences unless isCancelDownload is set.
        mDownloadId = mDownloadManager.enqueue(request);
        if (!config.isCancelDownload()) {
            SPUtils.getInstance().saveDownloadId(mDownloadId);
        }


        // The old observer is unregistered before being replaced, so repeated downloads do not
        // stack observers.
        unregisterContentObserver();
        downloadObserver = new UpdateChangeObserver(new Handler(Looper.getMainLooper()), this);
        registerContentObserver();
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        mProgressListener.onStatusChange(1);
    }

    @Override
    public void onUpdateProgress() {
        // Index 0 holds the bytes so far and index 1 the total, and both stay -1 when no row
        // matches, which skips reporting. For example, 2,500,000 of 10,000,000 bytes gives 0.25
        // and reports 25.
        long[] bytesCountAndStatus = getBytesAndStatus(mDownloadId);
        if (bytesCountAndStatus[0] >= 0 && bytesCountAndStatus[1] >= 0) {
            float progress = bytesCountAndStatus[0] / (float) bytesCountAndStatus[1];
            mProgressListener.onProgress((int) (progress * 100));

            // Status 2 is sent on each observed change where the downloaded bytes reach the total.
            if (progress >= 1f) {
                mProgressListener.onStatusChange(2);
            }
        }
    }


    private long[] getBytesAndStatus(long downloadId) {
        // The defaults, -1 for both sizes and 0 for status, mean no data; finally closes the
        // cursor even if a column lookup throws.
        long[] bytesAndStatus = new long[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                UpdateLog.d(TAG, "当前已下载 = " + bytesAndStatus[0] + " ,总大小 = " + bytesAndStatus[1]);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    private void registerContentObserver() {
        if (downloadObserver != null && mContext != null) {
            // notifyForDescendants is true, so changes to any of the app's downloads notify the
            // observer, while onUpdateProgress still queries only mDownloadId.
            mContext.getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"),
                    true, downloadObserver);
        }
    }


    private void unregisterContentObserver() {
        if (downloadObserver != null && mContext != null) {
            mContext.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }


    /**
     * Only the successful and failed states act; running or paused statuses fall through the
     * switch unchanged.
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
        Cursor c = mDownloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            UpdateLog.i(TAG, "checkStatus # status = " + status);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL: {
                    mContext.unregisterReceiver(receiver);
                    installApk();
                    break;
                }
                case DownloadManager.STATUS_FAILED: {
                    if (mProgressListener != null) {
                        mProgressListener.onStatusChange(3);
                    }
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    // The failed entry and saved ID are cleared before the optional browser
                    // fallback to the market URL.
                    deleteDownload();

                    if (mCanBrowserDownloadByError) {
                        Utils.downloadByBrowser(mContext, mMarketUrl);
                    }

                    mContext.unregisterReceiver(receiver);
                    break;
                }
            }
        }
        c.close();
    }


    public boolean isHUAWEIOrHONOR() {
        String brand = android.os.Build.BRAND.toLowerCase();
        return "huawei".equals(brand) || "honor".equals(brand);
    }


    /**
     * Tries three targets in order. First comes the hard-coded market app's link activity, if that
     * package is installed and resolves. Next is a web page for this package, then any handler of
     * the market URI. If none resolves, nothing happens.
     */
    public void gotoAPPMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "market://details?id=" + mContext.getPackageName()));
        // setClassName pins the intent to one component, so resolveActivity succeeds only if that
        // exact activity exists.
        intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");

        if (isTencentMarketExist() && intent.resolveActivity(mContext.getPackageManager()) != null) {
            //市场存在
            mContext.startActivity(intent);
        } else {
            // 市场不存在，尝试跳转浏览器
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://sj.qq.com/appdetail/" + mContext.getPackageName()));

            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                //跳转浏览器
                mContext.startActivity(intent);
            } else {
                // 没有浏览器
                Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + mContext.getPackageName()));
                if (intentMarket.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intentMarket);
                }
            }
        }
    }

    /**
     * 判断腾讯应用宝是否存在
     */
    private boolean isTencentMarketExist() {
        final PackageManager packageManager = mContext.getPackageManager();
        // Matches package names case-insensitively; package visibility rules on recent Android
        // releases can shorten this list.
        List<PackageInfo> pInfs = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pInfs.size(); i++) {
            PackageInfo packageInfo = pInfs.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                return true;
            }
        }
        return false;
    }


}
