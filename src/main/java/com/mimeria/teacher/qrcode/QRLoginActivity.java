/*
 * Drives the screen shown after a QR code is scanned, where the teacher confirms, cancels or
 * leaves a login on another device. onCreate reads the scanned text and picks a flow: non-JSON
 * text goes to the presenter's plain status check, while JSON is parsed into PhoenixQrBean and
 * routed by its client type to an AI class or dual-teacher AI status query. The presenter answers
 * through the QRLoginContract.View callbacks, which set loginStatus and the stored result bean
 * that the button handlers read later. In the Phoenix flows a confirm press before any successful
 * status reply sends the user back to the scanner instead of confirming.
 */
package com.mimeria.teacher.qrcode;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mimeria.log.utils.LogUtils;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixAIQrRequest;
import com.mimeria.teacher.entity.model.PhoenixQrBean;
import com.mimeria.teacher.entity.model.PhoenixQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixQrResultBean;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrRequest;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.entity.model.QrScannerStatusBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.Eyes;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.MStringUtils;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

/**
 * 扫码跳转登录页面
 */

public class QRLoginActivity extends BaseActivity implements View.OnClickListener,QRLoginContract.View {

    private TextView mLoginCancelTv;
    private TextView mLoginExpireTv;
    private Button mLoginBtn;
    private TextView mLoginConfirmTitle;
    /**
     * Raw scanned text from the "QrResult" extra; JSON selects the Phoenix flows, and anything
     * else is passed unchanged to the plain presenter calls.
     */
    private String mQrResult;
    private QRLoginPresneter mPresenter;
    /**
     * Every confirm path branches on this: 1 sends the confirm, 2 reopens the scanner, and 0 in
     * the plain flow sends an exit request.
     */
    private int loginStatus = 0; // 状态：0：已登录/初始，1：已扫码待确认，2：二维码失效
    private TitleBar mTitlebar;
    private CountDownTimer countDownTimer;
    private QRLessonBean qrLessonBean; // 扫码后跳转使用的课程bean
    /**
     * Status reply holding the confirm code; set by either status success callback and cleared on
     * invalid, so the cancel helpers treat null as nothing to cancel and just close.
     */
    private PhoenixQrResultBean phoenixQrResultBean;
    /**
     * Parsed scan JSON that supplies post id and device id to every Phoenix request; it stays null
     * in the plain flow.
     */
    private PhoenixQrBean phoenixQrBean;
    /**
     * Client type from the scan JSON: 2 routes to the AI class handlers and 3 to the dual-teacher
     * AI handlers; it is 0 in the plain flow, and any other value falls back to teacherAI.
     */
    private int clientType;
    private String teacherAI = ""; // "AI"表示双师AI
    /**
     * Needed because the cancel and the confirm share getPhoenixAILogin and the same success
     * callback, which checks this flag to only close instead of entering the class.
     */
    private boolean cancelAILogin = false; // 是否为取消AI班登录操作

    /**
     * Cancels the expiry timer so its onFinish cannot update the views of a destroyed page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_qr_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitlebar = findViewById(R.id.titlebar);
        qrLessonBean = (QRLessonBean) getIntent().getSerializableExtra("data");
        TextView loginClose = findViewById(R.id.login_close);
        mLoginConfirmTitle = (TextView) findViewById(R.id.login_confirm_title);
        mLoginExpireTv = (TextView) findViewById(R.id.login_expire_tv);
        mLoginCancelTv = (TextView) findViewById(R.id.login_cancel_tv);
        mLoginBtn = (Button) findViewById(R.id.loginBtn);
        loginClose.setOnClickListener(this);
        mLoginCancelTv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        // The presenter must exist before either status query below, since both call through it.
        mPresenter = new QRLoginPresneter(this, this);
        mQrResult = getIntent().getStringExtra("QrResult");
        // JSON, as judged by MStringUtils.isJson, is a Phoenix code; other text resets the AI
        // markers and asks the presenter for the plain code's status.
        if (mQrResult != null && !mQrResult.equals("")) {
            if (MStringUtils.isJson(mQrResult)) {
                getPhoenixStatus();
            } else {
                teacherAI = "";
                clientType = 0;
                mPresenter.getScannerStatus(mQrResult);
            }
        } else {
            // No scanned text: show the logged-in layout, so a press of the button goes to
            // exitQrLogin.
            loginStatus = 0;
            mLoginExpireTv.setVisibility(View.GONE);
            mLoginCancelTv.setVisibility(View.GONE);
            mLoginBtn.setText(R.string.scan_login_exit);
            mLoginConfirmTitle.setText(R.string.scan_login_success);
        }
        setTitleBarShow(false);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
    }

    @Override
    public void setPresenter(QRLoginContract.Presenter presenter) {

    }

    @Override
    public void onClick(View view) {
        // All three buttons check routing in the same order: clientType 2, then 3, then the
        // teacherAI marker, then the plain flow.
        switch (view.getId()) {
            case R.id.login_close:
                // The typed AI flows return without finish because their cancel helpers close the
                // page themselves, at once when no status reply exists or later from the login
                // success callback.
                if (clientType == 2) {
                    cancelAILogin();
                    return;
                }
                if (clientType == 3) {
                    cancelTeacherAILogin();
                    return;
                }
                // A code marked AI by its client type string sends the cancel and closes straight
                // away without waiting for the reply; the plain flow just closes with no presenter
                // call.
                if ("AI".equalsIgnoreCase(teacherAI)) {
                    cancelTeacherAILogin();
                }
                finish();
                break;
            case R.id.login_cancel_tv:
                if (clientType == 2) {
                    cancelAILogin();
                    return;
                }
                if (clientType == 3) {
                    cancelTeacherAILogin();
                    return;
                }
                // Unlike the close button, the plain flow here asks the presenter to cancel the
                // pending login before closing.
                if ("AI".equalsIgnoreCase(teacherAI)) {
                    cancelTeacherAILogin();
                } else {
                    mPresenter.cancelQrLogin(mQrResult);
                }
                finish();
                break;
            case R.id.loginBtn:
                if (clientType == 2) {
                    loginAI();
                    return;
                }
                if (clientType == 3) {
                    loginDoubleTeacherAI();
                    return;
                }
                if ("AI".equalsIgnoreCase(teacherAI)) {
                    loginDoubleTeacherAI();
                    return;
                }
                // Plain flow: 0 means already logged in so the button logs out, 1 confirms the
                // scanned code, and 2 (expired or error) reopens the scanner with the same lesson.
                if (loginStatus == 0) {
                    mPresenter.exitQrLogin(mQrResult);
                } else if (loginStatus == 1) {
                    mPresenter.QrLogin(mQrResult);
                } else {
                    IntentUtil.gotoQrScanner(this, qrLessonBean);
                    finish();
                }
                break;

        }
    }

    /**
     * Arms a 180000 ms (three minute) countdown with one second ticks that do nothing; only the
     * finish matters, switching to the expired layout, and the timer is kept in countDownTimer so
     * onDestroy can cancel it.
     */
    private void startCount() {
        countDownTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millis) {

            }

            @Override
            public void onFinish() {
                setOnExpireLayout();
            }
        }.start();
    }

    /**
     * Status 2 makes the button reopen the scanner, and the cancel link is hidden because there is
     * nothing left to cancel.
     */
    private void setOnExpireLayout() {
        loginStatus = 2;
        mLoginExpireTv.setVisibility(View.VISIBLE);
        mLoginCancelTv.setVisibility(View.GONE);
        mLoginBtn.setText(R.string.scan_login_retry);
    }

    /**
     * Status 1 makes the next button press send QrLogin.
     */
    @Override
    public void setScanneredView() {
        loginStatus = 1;
        mLoginExpireTv.setVisibility(View.GONE);
    }

    @Override
    public void setLoginedView(QrScannerStatusBean qrscannerStatusBean) {
        // Status 1 in the reply is shown as expired with a retry button; any other value is
        // treated as logged in, and the page closes right after updating its texts.
        if (qrscannerStatusBean.getStatus() == 1) {
            loginStatus = 2;
            mLoginExpireTv.setVisibility(View.VISIBLE);
            mLoginCancelTv.setVisibility(View.GONE);
            mLoginBtn.setText(R.string.scan_login_retry);
        } else {
            loginStatus = 0;
            mLoginExpireTv.setVisibility(View.GONE);
            mLoginCancelTv.setVisibility(View.GONE);
            mLoginBtn.setText(R.string.scan_login_exit);
            mLoginConfirmTitle.setText(R.string.scan_login_success);
            finish();
        }

    }

    @Override
    public void cancelQrLogin() {
        finish();
    }

    @Override
    public void setErrorView() {
        // Same as the expired layout but with the error text, so the button reopens the scanner.
        loginStatus = 2;
        mLoginExpireTv.setVisibility(View.VISIBLE);
        mLoginExpireTv.setText(R.string.scan_login_error);
        mLoginCancelTv.setVisibility(View.GONE);
        mLoginBtn.setText(R.string.scan_login_retry);
    }

    @Override
    public void phoenixTeacherAIStatusSuccess(PhoenixQrResultBean phoenixQrResultBean) {
        // Storing the reply is what lets the confirm and cancel helpers read its confirm code.
        this.phoenixQrResultBean = phoenixQrResultBean;
        loginStatus = 1;
        mLoginExpireTv.setVisibility(View.GONE);
    }

    @Override
    public void phoenixTeacherAIStatusInvalid(String msg) {
        this.phoenixQrResultBean = null;
        loginStatus = 2;
        mLoginExpireTv.setVisibility(View.VISIBLE);
        // Appending an empty string turns a null message into the text "null" rather than passing
        // null to setText.
        mLoginExpireTv.setText(msg + "");
        mLoginCancelTv.setVisibility(View.GONE);
        mLoginBtn.setText(R.string.scan_login_retry);
    }

    @Override
    public void phoenixTeacherAILoginSuccess(PhoenixTeacherAIQrConfirmResult phoenixTeacherAIQrConfirmResult) {
        // Opens the lesson web page only for a successful reply with isLogin 1 and a nonzero
        // lesson id; the page closes whatever the result, including after the reply to a cancel.
        if (phoenixTeacherAIQrConfirmResult.isSuccess() && phoenixTeacherAIQrConfirmResult.getIsLogin() == 1) {
            if (qrLessonBean != null && qrLessonBean.getApp_teach_lesson_id() != 0) {
                H5Bean h5Bean = new H5Bean();
                h5Bean.setAi_class_num_id(qrLessonBean.getApp_teach_lesson_id());
                h5Bean.setPage_type("80000");
                IntentUtil.gotoWebView(QRLoginActivity.this, "", h5Bean);
            }
        }
        finish();
    }

    @Override
    public void phoenixTeacherAILoginFail(String msg) {
        // Keeps the page open on failure, showing the message and a retry button that reopens the
        // scanner.
        loginStatus = 2;
        mLoginExpireTv.setVisibility(View.VISIBLE);
        mLoginExpireTv.setText(msg + "");
        mLoginCancelTv.setVisibility(View.GONE);
        mLoginBtn.setText(R.string.scan_login_retry);
    }

    @Override
    public void phoenixAIStatusSuccess(PhoenixQrResultBean phoenixQrResultBean) {
        this.phoenixQrResultBean = phoenixQrResultBean;
        loginStatus = 1;
        // The room id is copied into the lesson bean because phoenixAILoginSuccess requires a
        // non-empty room id before opening the class.
        qrLessonBean.setRoom_id(phoenixQrResultBean.getRoomId());
        mLoginExpireTv.setVisibility(View.GONE);
    }

    @Override
    public void phoenixAIStatusInvalid(String msg) {
        this.phoenixQrResultBean = null;
        loginStatus = 2;
        mLoginExpireTv.setVisibility(View.VISIBLE);
        mLoginExpireTv.setText(msg + "");
        mLoginCancelTv.setVisibility(View.GONE);
        mLoginBtn.setText(R.string.scan_login_retry);
    }

    @Override
    public void phoenixAILoginSuccess(PhoenixAIQrConfirmResult phoenixAIQrConfirmResult) {
        if (cancelAILogin) {
            finish();
            return;
        }
        // All four lesson fields must be set, or the page only closes; for example a lesson with
        // source 0 never opens the class even after a confirmed login.
        if (qrLessonBean.getClass_id() != 0 && !TextUtils.isEmpty(qrLessonBean.getRoom_id())
                && qrLessonBean.getApp_teach_lesson_id() != 0
                && qrLessonBean.getSource() != 0) {
            // Device id from the scan and the token from the reply travel with the lesson bean to
            // the class screen.
            qrLessonBean.setDeviceId(phoenixQrBean.getDeviceId());
            qrLessonBean.setPxToken(phoenixAIQrConfirmResult.getPxToken());
            IntentUtil.gotoSimulationClassActivity(QRLoginActivity.this, qrLessonBean);
        }
        finish();
    }

    @Override
    public void phoenixAILoginFail(String msg) {
        loginStatus = 2;
        mLoginExpireTv.setVisibility(View.VISIBLE);
        mLoginExpireTv.setText(msg + "");
        mLoginCancelTv.setVisibility(View.GONE);
        mLoginBtn.setText(R.string.scan_login_retry);
    }

    /**
     * 解析 Phoenix 扫码结果json并查询二维码状态
     */
    private void getPhoenixStatus() {
        try {
            phoenixQrBean = new Gson().fromJson(mQrResult, PhoenixQrBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            // Runs both when parsing throws and when Gson returns null, as it does for empty
            // input, so the toast and finish cover both cases.
            if (phoenixQrBean == null) {
                ToastUtil.showLongToast(QRLoginActivity.this, "扫描结果不正确");
                finish();
            }
        }
        // finish only schedules the close, so the method must still return here before the bean is
        // dereferenced.
        if (phoenixQrBean == null) {
            return;
        }
        clientType = phoenixQrBean.getScanCodeClientType();
        if (clientType == 2) {
            checkAICodeStatus();
            return;
        }
        if (clientType == 3) {
            checkTeacherAICodeStatus();
            return;
        }
        // Codes not of type 2 or 3 fall back to the client type string; when it is empty or not
        // AI, no query is sent and the page keeps its initial layout with loginStatus 0.
        this.teacherAI = phoenixQrBean.getClientType();
        if (TextUtils.isEmpty(this.teacherAI)) {
            return;
        }
        if ("AI".equalsIgnoreCase(teacherAI)) {
            checkTeacherAICodeStatus();
        }
    }

    /**
     * Confirm for the AI class: only at status 1, after a status success, are the stored confirm
     * code and scan fields sent with isLogin 1; in any other state the user goes back to the
     * scanner with the same lesson.
     */
    private void loginAI() {
        // 确认登录
        if (loginStatus == 1) {
            PhoenixAIQrConfirmRequest phoenixAIQrConfirmRequest = new PhoenixAIQrConfirmRequest();
            phoenixAIQrConfirmRequest.setConfirmCode(phoenixQrResultBean.getConfirmCode());
            phoenixAIQrConfirmRequest.setDeviceId(phoenixQrBean.getDeviceId());
            phoenixAIQrConfirmRequest.setScanTerminalType(2);
            phoenixAIQrConfirmRequest.setIsLogin(1);
            phoenixAIQrConfirmRequest.setPostId(phoenixQrBean.getPostId());
            phoenixAIQrConfirmRequest.setAppVersion(CommontUtil.getAppVersionName(MainApplication.getInstance()));
            phoenixAIQrConfirmRequest.setAppDeviceId(LogUtils.getDeviceID());
            mPresenter.getPhoenixAILogin(phoenixAIQrConfirmRequest);
        } else {
            IntentUtil.gotoQrScanner(this, qrLessonBean);
            finish();
        }
    }

    /**
     * Mirrors loginAI but builds the shorter request, which carries no terminal type, app version
     * or app device id.
     */
    private void loginDoubleTeacherAI() {
        // 确认登录
        if (loginStatus == 1) {
            PhoenixQrConfirmRequest phoenixQrConfirmRequest = new PhoenixQrConfirmRequest();
            phoenixQrConfirmRequest.setConfirmCode(phoenixQrResultBean.getConfirmCode());
            phoenixQrConfirmRequest.setDeviceId(phoenixQrBean.getDeviceId());
            phoenixQrConfirmRequest.setIsLogin(1);
            phoenixQrConfirmRequest.setPostId(phoenixQrBean.getPostId());
            mPresenter.getPhoenixTeacherAILogin(phoenixQrConfirmRequest);
        } else {
            IntentUtil.gotoQrScanner(QRLoginActivity.this, qrLessonBean);
            finish();
        }
    }

    /**
     * The matching View callbacks are phoenixTeacherAIStatusSuccess and
     * phoenixTeacherAIStatusInvalid, which set status 1 or 2.
     */
    private void checkTeacherAICodeStatus() {
        if (phoenixQrBean != null) {
            PhoenixTeacherAIQrRequest phoenixTeacherAIQrRequest = new PhoenixTeacherAIQrRequest();
            phoenixTeacherAIQrRequest.setAppVersion(CommontUtil.getAppVersionName(MainApplication.getInstance()));
            phoenixTeacherAIQrRequest.setPostId(phoenixQrBean.getPostId());
            phoenixTeacherAIQrRequest.setDeviceId(phoenixQrBean.getDeviceId());
            phoenixTeacherAIQrRequest.setAppDeviceId(LogUtils.getDeviceID());
            mPresenter.getPhoenixTeacherAIStatus(phoenixTeacherAIQrRequest);
        }
    }

    /**
     * This reads the confirm code from phoenixQrResultBean; without an earlier status success the
     * page just closes. The reply reaches phoenixTeacherAILoginSuccess, which only navigates when
     * isLogin is 1.
     */
    private void cancelTeacherAILogin() {
        if (phoenixQrResultBean == null) {
            finish();
            return;
        }
        // 取消登录
        PhoenixQrConfirmRequest phoenixQrConfirmRequest = new PhoenixQrConfirmRequest();
        phoenixQrConfirmRequest.setConfirmCode(phoenixQrResultBean.getConfirmCode());
        phoenixQrConfirmRequest.setDeviceId(phoenixQrBean.getDeviceId());
        // isLogin 0 marks the request as a cancel while using the same presenter call as the
        // confirm.
        phoenixQrConfirmRequest.setIsLogin(0);
        phoenixQrConfirmRequest.setPostId(phoenixQrBean.getPostId());
        mPresenter.getPhoenixTeacherAILogin(phoenixQrConfirmRequest);
    }

    /**
     * The matching View callbacks store the result with status 1 or clear it with status 2.
     */
    private void checkAICodeStatus() {
        if (phoenixQrBean != null) {
            PhoenixAIQrRequest phoenixAIQrRequest = new PhoenixAIQrRequest();
            phoenixAIQrRequest.setPostId(phoenixQrBean.getPostId());
            phoenixAIQrRequest.setScanTerminalType(2);
            phoenixAIQrRequest.setDeviceId(phoenixQrBean.getDeviceId());
            mPresenter.getPhoenixAIStatus(phoenixAIQrRequest);
        }
    }

    private void cancelAILogin() {
        if (phoenixQrResultBean == null) {
            finish();
            return;
        }
        // Must be set before the request is sent, because the shared reply can arrive at any time
        // after.
        cancelAILogin = true;
        // 取消登录
        PhoenixAIQrConfirmRequest phoenixAIQrConfirmRequest = new PhoenixAIQrConfirmRequest();
        phoenixAIQrConfirmRequest.setConfirmCode(phoenixQrResultBean.getConfirmCode());
        phoenixAIQrConfirmRequest.setDeviceId(phoenixQrBean.getDeviceId());
        phoenixAIQrConfirmRequest.setIsLogin(0);
        phoenixAIQrConfirmRequest.setScanTerminalType(2);
        phoenixAIQrConfirmRequest.setPostId(phoenixQrBean.getPostId());
        phoenixAIQrConfirmRequest.setAppDeviceId(LogUtils.getDeviceID());
        phoenixAIQrConfirmRequest.setAppVersion(CommontUtil.getAppVersionName(MainApplication.getInstance()));
        mPresenter.getPhoenixAILogin(phoenixAIQrConfirmRequest);
    }
}
