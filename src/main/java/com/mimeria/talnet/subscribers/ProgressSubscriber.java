/*
 * Subscribes to one request's observable, showing an optional progress dialog and routing results
 * and errors to the api's listener. The dialog is created in the constructor, shown in onStart and
 * dismissed on completion or error. errorDo picks a language-dependent toast by error type.
 * Activity and listener are held through soft references, so each use checks for null and skips
 * the toast or callback when it is gone. The NOTLOGIN broadcast goes out through HttpUtil's
 * application context.
 */
package com.mimeria.talnet.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonParseException;
import com.mimeria.talnet.HttpUtil;
import com.mimeria.talnet.api.BaseApi;
import com.mimeria.talnet.exception.HttpServerException;
import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.talnet.exception.ServerLogicException;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private BaseApi api;
    //软引用结果回调
    private SoftReference<HttpOnNextListener> mSubscriberOnNextListener;
    private ProgressDialog pd;
    private SoftReference<RxFragmentActivity> mActivity;

    /**
     * Overwritten in the constructor from the api. Once false, showing and dismissing both return
     * early.
     */
    private boolean showProgress = true;

    public ProgressSubscriber(BaseApi api) {
        this.api = api;
        this.mSubscriberOnNextListener = api.getListener();
        // A null activity gives a reference that always returns null, so there is no dialog and no
        // toasts; errors still reach the listener.
        mActivity = new SoftReference<RxFragmentActivity>(api.getRxFragmentActivity());
        setShowProgress(api.isShowProgress());
        if (api.isShowProgress()) {
            initProgressDialog(api.isCancel());
        }
    }

    /**
     * Does nothing if a dialog already exists or the activity is gone. Touching outside never
     * cancels the dialog; the back key cancels it only when cancel is true.
     */
    private void initProgressDialog(boolean cancel) {
        RxFragmentActivity activity = mActivity.get();
        if (pd == null && activity != null) {
            pd = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setOwnerActivity(activity);
            if (HttpUtil.getLanguage().equals("en")) {
                pd.setMessage("Loading...");
            } else {
                pd.setMessage("正在加载...");
            }
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(cancel);
            if (cancel) {
                // Cancelling tells the listener first, then unsubscribes, which stops the request
                // chain.
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mSubscriberOnNextListener.get() != null) {
                            mSubscriberOnNextListener.get().onCancel();
                        }
                        onCancelProgress();
                    }
                });
            }
        }
    }

    private void showProgressDialog() {
        try {
            if (!isShowProgress()) return;
            Context context = mActivity.get();
            if (pd == null || context == null) return;
            // Showing a dialog on a finishing activity fails, so it is skipped.
            if (mActivity.get().isFinishing()) return;
            Activity ownerctivity = pd.getOwnerActivity();
            if (!pd.isShowing() && ownerctivity != null) {
                Window window = pd.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The flag is read at each show. A value of 1 gives alpha 0 and dim 0, so the
                // dialog is invisible and the background does not darken; otherwise alpha is 1 and
                // dim is 0.6.
                lp.alpha = NetProgressUtil.manuallyRefresh == 1 ? 0.0f : 1.0f;
                lp.dimAmount = NetProgressUtil.manuallyRefresh == 1 ? 0.0f : 0.6f;
                window.setAttributes(lp);
                if (NetProgressUtil.manuallyRefresh == 1) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                pd.show();
            }

        } catch (Exception e) {
            // Failures while showing are only printed, and the request goes on without a dialog.
            e.printStackTrace();
        }

    }

    private void dismissProgressDialog() {
        if (!isShowProgress()) return;
        // The owner activity was set when the dialog was created; a null owner means nothing to
        // dismiss.
        Activity activity = pd != null ? pd.getOwnerActivity() : null;
        if (pd != null && pd.isShowing() && activity != null) {
            pd.dismiss();
        }
    }


    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
    }


    @Override
    public void onCompleted() {
        // Only dismisses the dialog; data has already gone to the listener through onNext.
        dismissProgressDialog();
    }

    /**
     * 错误回调
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {

        // The dialog is closed before any toast appears.
        dismissProgressDialog();


        errorDo(e);
    }


    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener.get() != null) {
            // Runs on the main thread because HttpManager applies observeOn before subscribing.
            mSubscriberOnNextListener.get().onNext(t);
        }
    }

    /**
     * Shows a toast chosen by error type, then calls the listener's onError. Without an activity
     * no toast is shown, and only the listener's onError is called.
     */
    private void errorDo(Throwable e) {
        e.printStackTrace();

        Context context = mActivity.get();
        if (context == null) {
            if (mSubscriberOnNextListener.get() != null) {
                mSubscriberOnNextListener.get().onError(e);
            }
            return;
        }
        if (e instanceof SocketTimeoutException) {
            if (HttpUtil.getLanguage().equals("en")) {
                // The English text appends the exception message with no separator.
                Toast.makeText(context, "Request Timeout, please check your Network" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "请求超时，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            }
        } else if (e instanceof ConnectException) {
            if (HttpUtil.getLanguage().equals("en")) {
                Toast.makeText(context, "Connect Host Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }

        } else if (e instanceof HttpServerException) {
            HttpServerException httpServerException = (HttpServerException) e;
            // HttpManager throws this for 400 to 500, so 4xx codes show the server's message and
            // 500 falls to the server-error branch. For example, a 500 in a release build shows
            // "Host Error" or its Chinese text.
            if (httpServerException.getError_code() >= 400 && httpServerException.getError_code() <= 499) {
                // A 401 broadcasts NOTLOGIN before the toast is shown.
                if (httpServerException.getError_code() == HttpUtil.NOT_AUTH) {
                    //登陆过期
                    sendToLoginBroadcast();
                }
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                //服务器端错误
                if (HttpUtil.isDebug()) {
                    if (HttpUtil.getLanguage().equals("en")) {
                        Toast.makeText(context, "Host Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "服务器开小差啦: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (HttpUtil.getLanguage().equals("en")) {
                        Toast.makeText(context, "Host Error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "服务器开小差啦", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } else if (e instanceof ServerLogicException) {
            // Shows the meta message, or the body's message, that HttpManager put into the
            // exception.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof JsonParseException) {
            //服务器jsoin非法
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof NoNetworkException) {
            //无网络时不提示
        } else {
            if (HttpUtil.getLanguage().equals("en")) {
                Toast.makeText(context, "Unknow Error", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after whichever toast was chosen, including the silent no-network case.
        if (mSubscriberOnNextListener.get() != null) {
            mSubscriberOnNextListener.get().onError(e);
        }

        Log.e("error=====", "errorDo: " + e);


    }


    public void onCancelProgress() {
        // Unsubscribes only once; the check makes repeated cancels harmless.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    private void sendToLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction(HttpUtil.NOTLOGIN);
        // Needs HttpUtil.init to have set the application first; the broadcast stays inside the
        // app process.
        LocalBroadcastManager.getInstance(HttpUtil.getApplication()).sendBroadcast(intent);
    }
}
