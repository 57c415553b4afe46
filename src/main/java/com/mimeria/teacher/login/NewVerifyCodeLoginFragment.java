/*
 * Verification-code login screen: a send button checks privacy consent and an 11-character phone
 * number, then AES-encrypts the trimmed number into a VerifyCodeBean of type 1 and passes it to
 * the presenter. When the presenter reports success, verifyCodeSuccess starts a 60-second
 * countdown on the button. While the countdown runs, the flag field blocks further requests. The
 * host activity must be a NewLoginActivity, because its title and title-bar methods are called
 * through a cast.
 */
package com.mimeria.teacher.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.mimeria.teacher.utils.AesEncodeUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;

/**
 *验证码登陆
 */
public class NewVerifyCodeLoginFragment extends BaseFragment implements CodeLoginContract.View {
    /**
     * The button that requests a code; during the countdown its label shows the seconds left.
     */
    private Button send_code;
    private EditText username;
    private EditText password;
    private CodeLoginPresenter presenter;
    /**
     * True from startCount until the countdown's onFinish, and while true a tap on send_code sends
     * no request.
     */
    private boolean flag;
    /**
     * Starts false, so no code can be requested until the outside caller passes true through
     * setPrivacyChecked.
     */
    private boolean privacyChecked=false;

    private CountDownTimer countDownTimer;

    public static Fragment newInstance() {
        return new NewVerifyCodeLoginFragment();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.new_verifycode_login_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new presenter is not stored here, so the presenter field stays null until
        // setPresenter receives an instance.
        new CodeLoginPresenter(this, getActivity());
        initUI(view);
    }

    public void setPrivacyChecked(boolean privacyChecked) {
        this.privacyChecked = privacyChecked;
    }

    private void initUI(View view) {
        username = (EditText) view.findViewById(R.id.username);
        // Prefills the phone field with the last value stored under the "phone" key in SPHelper.
        username.setText(SPHelper.getInstance().getString("phone"));
        password = (EditText) view.findViewById(R.id.password);
        send_code = (Button) view.findViewById(R.id.send_code);
        username.setText(SPHelper.getInstance().getString("phone"));
        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!privacyChecked){
                    ToastUtil.showShortToast(getActivity(),"请先阅读并勾选同意《用户协议》和《隐私政策》");
                    return;
                }
                // The length check uses the untrimmed text, so "13800000000" passes but the same
                // number with a trailing space (12 characters) is rejected.
                if (TextUtils.isEmpty(username.getText().toString())
                        || username.getText().toString().length() != 11) {
                    ToastUtil.showShortToast(getActivity(), getString(R.string.rightphone));
                } else
                    //还有倒计时
                    if (!flag) {
                        VerifyCodeBean bean = new VerifyCodeBean();
                        // The value is trimmed before encryption, and only the encrypted form is
                        // put in the bean.
                        bean.setTelephone(AesEncodeUtil.encrypt(username.getText().toString().trim()));
                        bean.setType(1);
                        presenter.verifyCode(bean);
                    }
            }
        });
        ((NewLoginActivity) getActivity()).setTitle(getString(R.string.verifyCodeLogin));
    }

    public String getUserName () {
        return username.getText().toString().trim();
    }

    public String getPassWord () {
        return password.getText().toString().trim();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NewLoginActivity) getActivity()).setTitleBarShow(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from updating the button after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void codeAuthSuccess(AuthResultBean result) {

    }

    @Override
    public void verifyCodeSuccess() {
        ToastUtil.showShortToast(getActivity(), getString(R.string.verifyCode));
        // The countdown starts only after the presenter confirms the code was sent, so a failed
        // request leaves the button free to use again.
        startCount();
    }

    @Override
    public void loginSuccess(LoginResultBean result) {

    }


    @Override
    public void setPresenter(CodeLoginContract.Present presenter) {
        this.presenter = (CodeLoginPresenter) presenter;
    }

    private void startCount() {
        flag = true;
        send_code.setTextColor(getResources().getColor(R.color.text_color_b3ffffff));
        // Cancelling any earlier timer keeps a single countdown writing to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds remaining, e.g. 59400 ms gives 59 followed by the sendAgain
                // string.
                send_code.setText(l / 1000 + getString(R.string.sendAgain));
            }

            @Override
            public void onFinish() {
                flag = false;
                // Guards the view before restoring the label and white text colour.
                if (null != send_code) {
                    send_code.setText(getString(R.string.getCode));
                    send_code.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }.start();
    }

    @Override
    public String getDataCurPageName() {
        return "验证码登录";
    }
}
