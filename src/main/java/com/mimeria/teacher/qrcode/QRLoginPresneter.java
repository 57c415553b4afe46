/*
 * Sends QR-code login requests for a scanned code and routes each server reply to the view. Each
 * public method builds one request object, hands it to `HttpManager` (or starts an anonymous
 * `CommonAPI`), and attaches a listener held in a field. That listener turns the result or error
 * into one view callback. The four Phoenix listeners share one error policy: four specific server
 * error codes fire a local "not_login" broadcast instead of a view callback. Callers must pass a
 * `Context` that is an `RxFragmentActivity`, because every request casts it.
 */
package com.mimeria.teacher.qrcode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mimeria.talnet.HttpUtil;
import com.mimeria.talnet.exception.ServerLogicException;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.CancelQrLoginApi;
import com.mimeria.teacher.entity.api.ExitQrLoginApi;
import com.mimeria.teacher.entity.api.GetScannerStatusApi;
import com.mimeria.teacher.entity.api.PhoenixQrLoginApi;
import com.mimeria.teacher.entity.api.PhoenixQrTeacherAIStatusApi;
import com.mimeria.teacher.entity.api.QrLoginApi;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixAIQrRequest;
import com.mimeria.teacher.entity.model.PhoenixQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixQrResultBean;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrRequest;
import com.mimeria.teacher.entity.model.QrScannerStatusBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.net.SocketTimeoutException;
import java.util.List;

import rx.Observable;

public class QRLoginPresneter implements QRLoginContract.Presenter {

    /**
     * Set once in the constructor; the Phoenix listeners check it for null before calling it, the
     * older phone-side listeners do not.
     */
    private QRLoginContract.View mView;
    /**
     * Used only as the lifecycle owner for requests, so it must be an `RxFragmentActivity` or
     * every request method throws `ClassCastException` on the cast.
     */
    private Context context;

    /**
     * Registers itself with the view at once; this is safe because field initializers, including
     * all listener fields, have already run before the constructor body.
     */
    public QRLoginPresneter(QRLoginContract.View view, Context context){
        this.mView = view;
        this.context = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getScannerStatus(String qrToken) {
        // The listener is fixed per request type, so calling this repeatedly reuses one listener
        // and all replies drive the same view callbacks.
        GetScannerStatusApi getScannerStatusApi = new GetScannerStatusApi(qrScannerOnNextListener, (RxFragmentActivity)context);
        HttpManager manager = HttpManager.getInstance();
        getScannerStatusApi.setQrToken(qrToken);
        // The scanner-status, login and cancel requests all set type 2 together with the token
        // before dispatch.
        getScannerStatusApi.setType(2);
        manager.doHttpDeal(getScannerStatusApi);
    }

    @Override
    public void QrLogin(String qrToken) {
        QrLoginApi qrLoginApi = new QrLoginApi(qrLoginOnNextListener, (RxFragmentActivity)context);
        HttpManager manager = HttpManager.getInstance();
        qrLoginApi.setQrToken(qrToken);
        qrLoginApi.setType(2);
        manager.doHttpDeal(qrLoginApi);
    }

    @Override
    public void cancelQrLogin(String qrToken) {
        CancelQrLoginApi cancelQrLoginApi = new CancelQrLoginApi(qrCancelLoginOnNextListener, (RxFragmentActivity)context);
        HttpManager manager = HttpManager.getInstance();
        cancelQrLoginApi.setQrToken(qrToken);
        cancelQrLoginApi.setType(2);
        manager.doHttpDeal(cancelQrLoginApi);
    }

    @Override
    public void exitQrLogin(String qrToken) {
        // Dispatched as constructed, with no token or type set; a success ends in the same view
        // callback as a cancel.
        ExitQrLoginApi exitQrLoginApi = new ExitQrLoginApi(qrExitLoginOnNextListener, (RxFragmentActivity)context);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(exitQrLoginApi);
    }

    @Override
    public void getPhoenixTeacherAIStatus(PhoenixTeacherAIQrRequest phoenixTeacherAIQrRequest) {
        // The request body is the caller's object, passed unchanged; the reply goes to
        // `qrPhoenixQrStatusListener`.
        PhoenixQrTeacherAIStatusApi phoenixQrTeacherAIStatusApi = new PhoenixQrTeacherAIStatusApi(qrPhoenixQrStatusListener, (RxFragmentActivity)context);
        HttpManager manager = HttpManager.getInstance();
        phoenixQrTeacherAIStatusApi.setPhoenixTeacherAIQrRequest(phoenixTeacherAIQrRequest);
        manager.doHttpDeal(phoenixQrTeacherAIStatusApi);
    }

    @Override
    public void getPhoenixTeacherAILogin(PhoenixQrConfirmRequest phoenixQrConfirmRequest) {
         // Same flow as the status call, but with a confirm request, and replies go to
         // `qrPhoenixQrLoginListener`.
         PhoenixQrLoginApi phoenixQrLoginApi = new PhoenixQrLoginApi(qrPhoenixQrLoginListener, (RxFragmentActivity)context);
         HttpManager manager = HttpManager.getInstance();
         phoenixQrLoginApi.setPhoenixQrConfirmRequest(phoenixQrConfirmRequest);
         manager.doHttpDeal(phoenixQrLoginApi);
    }

    /**
     * The parameter is final so the anonymous `CommonAPI` subclass below can capture it for use
     * inside `setHttpUrl`.
     */
    @Override
    public void getPhoenixAIStatus(final PhoenixAIQrRequest phoenixAIQrRequest) {
         // `CommonAPI` asks the subclass for the `Observable` to run; `start()` launches it, with
         // results going to `qrPhoenixAIQrStatusListener`.
         new CommonAPI(qrPhoenixAIQrStatusListener, (RxFragmentActivity) context) {
             @Override
             public Observable setHttpUrl(HttpService service) {
                 // The token is read inside `setHttpUrl`, so it reflects whatever `CommontUtil`
                 // holds when the request is built, not when this method was entered.
                 String aiLiveToken = CommontUtil.getAILiveToken();
                 return service.tutorAppScanQrCode(phoenixAIQrRequest, aiLiveToken);
             }
         }.start();
    }

    @Override
    public void getPhoenixAILogin(final PhoenixAIQrConfirmRequest phoenixAIQrConfirmRequest) {
         new CommonAPI(qrPhoenixAIQrLoginListener, (RxFragmentActivity) context) {
             @Override
             public Observable setHttpUrl(HttpService service) {
                 // Same token handling as the status call; the confirm goes through
                 // `tutorAppConfirmQrLogin` instead.
                 String aiLiveToken = CommontUtil.getAILiveToken();
                 return service.tutorAppConfirmQrLogin(phoenixAIQrConfirmRequest, aiLiveToken);
             }
         }.start();
    }

    //手机端二维码状态
    private HttpOnNextListener qrScannerOnNextListener = new HttpOnNextListener<QrScannerStatusBean>() {

        @Override
        public void onNext(QrScannerStatusBean qrScannerStatusBean) {
            // Only status 3 selects the scanned view; any other status, for example 1, passes the
            // whole bean to `setLoginedView`.
            if (qrScannerStatusBean.getStatus() == 3) {
                mView.setScanneredView();
            } else {
                mView.setLoginedView(qrScannerStatusBean);
            }
        }

        @Override
        public void onError(Throwable error) {
            // The base handler runs first, then the view is switched to its error state regardless
            // of the error type.
            super.onError(error);
            mView.setErrorView();
        }
    };

    //手机端确认登录
    private HttpOnNextListener qrLoginOnNextListener = new HttpOnNextListener<QrScannerStatusBean>() {

        // No `onError` override here, so failures get only the base `HttpOnNextListener` handling
        // and the view is not told.
        @Override
        public void onNext(QrScannerStatusBean qrScannerStatusBean) {
            mView.setLoginedView(qrScannerStatusBean);
        }
    };

    //手机端取消登录
    private HttpOnNextListener qrCancelLoginOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List o) {
            // Any list reply counts as success; its contents are ignored.
            mView.cancelQrLogin();
        }
    };

    //退出登录
    private HttpOnNextListener qrExitLoginOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List o) {
            // Shares `cancelQrLogin` with the cancel listener, so the view cannot tell an exit
            // from a cancel.
            mView.cancelQrLogin();
        }
    };

    /**
     * Handles teacher AI status replies; the error policy here is repeated in the three Phoenix
     * listeners below with different view methods.
     */
    private HttpOnNextListener qrPhoenixQrStatusListener = new HttpOnNextListener<PhoenixQrResultBean>() {
        @Override
        public void onNext(PhoenixQrResultBean qrResultBean) {
           if(mView != null){
               mView.phoenixTeacherAIStatusSuccess(qrResultBean);
           }
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            // A server error with the view present is checked against the session codes before
            // anything is shown.
            if ((error instanceof ServerLogicException) && mView != null) {
                ServerLogicException serverLogicException = ((ServerLogicException) error);
                int code = serverLogicException.getError_code();
                // For example, code 4010107 sends the "not_login" broadcast and the view gets no
                // callback; a code such as 5000000 shows the server message instead.
                if (code == 4010106 || code == 4010107 || code == 4010103 || code == 4030114) {
                    sendToLoginBroadcast();
                } else {
                    mView.phoenixTeacherAIStatusInvalid(error.getMessage());
                }
            } else if(error instanceof SocketTimeoutException && mView != null){
                // A socket timeout replaces the raw exception text with a fixed network message;
                // any other error shows its own message.
                mView.phoenixTeacherAIStatusInvalid("当前网络不可用，请检查网络设置");
            } else{
                mView.phoenixTeacherAIStatusInvalid(error.getMessage());
            }
        }
    };

    /**
     * Confirms teacher AI login; `onNext` reports success only when a view is attached.
     */
    private HttpOnNextListener qrPhoenixQrLoginListener = new HttpOnNextListener<PhoenixTeacherAIQrConfirmResult>() {
        @Override
        public void onNext(PhoenixTeacherAIQrConfirmResult phoenixTeacherAIQrConfirmResult) {
            if(mView != null)
                mView.phoenixTeacherAILoginSuccess(phoenixTeacherAIQrConfirmResult);
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            if ((error instanceof ServerLogicException) && mView != null) {
                ServerLogicException serverLogicException = ((ServerLogicException) error);
                int code = serverLogicException.getError_code();
                if (code == 4010106 || code == 4010107 || code == 4010103 || code == 4030114) {
                    sendToLoginBroadcast();
                } else {
                    mView.phoenixTeacherAILoginFail(error.getMessage());
                }
            } else if(error instanceof SocketTimeoutException && mView != null){
                mView.phoenixTeacherAILoginFail("当前网络不可用，请检查网络设置");
            } else{
                mView.phoenixTeacherAILoginFail(error.getMessage());
            }
        }
    };

    /**
     * Status listener for the AI requests sent through `CommonAPI`, with the same code, timeout
     * and fallback rules.
     */
    private HttpOnNextListener qrPhoenixAIQrStatusListener = new HttpOnNextListener<PhoenixQrResultBean>() {

        @Override
        public void onNext(PhoenixQrResultBean resultBean) {
            if(mView != null){
                mView.phoenixAIStatusSuccess(resultBean);
            }
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            if ((error instanceof ServerLogicException) && mView != null) {
                ServerLogicException serverLogicException = ((ServerLogicException) error);
                int code = serverLogicException.getError_code();
                if (code == 4010106 || code == 4010107 || code == 4010103 || code == 4030114) {
                    sendToLoginBroadcast();
                } else {
                    mView.phoenixAIStatusInvalid(error.getMessage());
                }
            } else if(error instanceof SocketTimeoutException && mView != null){
                mView.phoenixAIStatusInvalid("当前网络不可用，请检查网络设置");
            } else{
                mView.phoenixAIStatusInvalid(error.getMessage());
            }
        }
    };

    /**
     * Login-confirm listener for the AI path; it ends in `phoenixAILoginFail` on every error
     * branch except the four broadcast codes.
     */
    private HttpOnNextListener qrPhoenixAIQrLoginListener = new HttpOnNextListener<PhoenixAIQrConfirmResult>() {
        @Override
        public void onNext(PhoenixAIQrConfirmResult result) {
            if(mView != null){
                mView.phoenixAILoginSuccess(result);
            }
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            if ((error instanceof ServerLogicException) && mView != null) {
                ServerLogicException serverLogicException = ((ServerLogicException) error);
                int code = serverLogicException.getError_code();
                if (code == 4010106 || code == 4010107 || code == 4010103 || code == 4030114) {
                    sendToLoginBroadcast();
                } else {
                    mView.phoenixAILoginFail(error.getMessage());
                }
            }else if(error instanceof SocketTimeoutException && mView != null){
                mView.phoenixAILoginFail("当前网络不可用，请检查网络设置");
            } else{
                mView.phoenixAILoginFail(error.getMessage());
            }
        }
    };

    /**
     * Session-code errors from all four Phoenix listeners end here rather than in the view.
     */
    private void sendToLoginBroadcast(){
        Intent intent = new Intent();
        intent.setAction("not_login");
        // Uses the application context from `HttpUtil`, not the activity, and a local broadcast
        // reaches only receivers in this app registered for "not_login".
        LocalBroadcastManager.getInstance(HttpUtil.getApplication()).sendBroadcast(intent);
    }
}
