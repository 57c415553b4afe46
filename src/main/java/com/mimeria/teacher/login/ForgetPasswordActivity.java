/*
 * A two-step password reset screen. The first step takes a phone number and an SMS code; the
 * second takes a new password. The send-code button asks ForgetPresenter for a code, and the
 * verifyCodeSuccess callback then starts a 60-second countdown that blocks repeat requests. The
 * confirm button first sends the code for checking. When verifyCodeResultSuccess reports a true
 * result, the screen swaps to the password panel and sets doNextStep to 1, so later taps submit
 * the change instead. Phone and password go through AesEncodeUtil.encrypt before sending, but the
 * code does not. A successful change clears login data and opens the login screen.
 */
package com.mimeria.teacher.login;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ChangePassBean;
import com.mimeria.teacher.entity.model.MsCodeBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.mimeria.teacher.utils.AesEncodeUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

public class ForgetPasswordActivity extends BaseActivity implements ForgetContract.View {

    private EditText edit_phone, edit_code, edit_password, edit_confirmpassword;
    private Button send_code;
    private Button confirmBtn;
    private boolean isModify = false;
    private LinearLayout phoneLy;
    private LinearLayout pwdLy;
    private CountDownTimer countDownTimer;
    /**
     * Send-code taps are ignored while this is true; it is set in startCount and cleared in the
     * timer's onFinish.
     */
    private boolean flag;// 是否正在读秒，默认为false;
    /**
     * 0 means confirm sends the code for checking; 1, set after a successful check, means confirm
     * submits the new password. Nothing sets it back to 0.
     */
    private int doNextStep = 0;
    private ForgetPresenter presenter;
    private TextView titleTx;
    private Activity mActivity;
    TitleBar titleBar;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void init() {
        super.init();
        mActivity = this;
        titleTx = (TextView) findViewById(R.id.title);
        phoneLy = (LinearLayout) findViewById(R.id.phone_ly);
        pwdLy = (LinearLayout) findViewById(R.id.pwd_ly);
        phoneLy.setVisibility(View.VISIBLE);
        pwdLy.setVisibility(View.GONE);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);
        send_code = (Button) findViewById(R.id.send_code);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        // The presenter's constructor calls setPresenter on this view, which does nothing here, so
        // the presenter is kept only in this field.
        presenter = new ForgetPresenter(this, this);
        // The "data" extra chooses the mode by comparing it with string resources; a value
        // matching neither leaves the hint, title and phone field as the layout sets them.
        String sts = getIntent().getStringExtra("data");
        if (sts.equals(getString(R.string.forgetPassword))) {
            edit_phone.setHint(getString(R.string.nowphone));
            isModify = false;
            titleTx.setText(R.string.forgetPassword);
        } else if (sts.equals(getString(R.string.meChangePass))) {
            edit_phone.setHint(getString(R.string.nowphone));
            // In change-password mode the phone field is prefilled from the value saved under the
            // "phone" key.
            edit_phone.setText(SPHelper.getInstance().getString("phone"));
            isModify = true;
            titleTx.setText(R.string.meChangePass);
        }

        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入的手机号码
                if (TextUtils.isEmpty(edit_phone.getText().toString()) || edit_phone.getText().toString().length() != 11) {
                    ToastUtil.showShortToast(mActivity, getString(R.string.rightphone));
                    return;
                } else {
                    // A tap during the countdown does nothing and shows no message.
                    if (!flag) {
                        VerifyCodeBean bean = new VerifyCodeBean();
                        bean.setTelephone(AesEncodeUtil.encrypt(edit_phone.getText().toString().trim()));
                        bean.setType(2);//修改密码的验证码
                        presenter.verifyCode(bean);
                    }
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNextStep();
            }
        });
        titleBar = (TitleBar) findViewById(R.id.forget_titlebar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.forgetpassword_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void setPresenter(ForgetContract.Present presenter) {

    }

    @Override
    public void changPassWordSuccess() {
        ToastUtil.showShortToast(mActivity, getString(R.string.changePass));
        //退出登录
        CommontUtil.clearLoginInfo();
        // Login data is cleared so the user must sign in again with the new password.
        IntentUtil.gotoLoginAlone(ForgetPasswordActivity.this);
    }

    @Override
    public void verifyCodeSuccess() {
        //验证码发送成功
        ToastUtil.showShortToast(mActivity, getString(R.string.verifyCode));
        // The countdown starts only from the success callback, so the button stays usable until
        // the server confirms the code was sent.
        startCount();
    }

    @Override
    public void verifyCodeResultSuccess(MsCodeBean bean) {
        // A null bean is ignored. A false result shows a toast and leaves doNextStep at 0, so the
        // user can retype the code and confirm again.
        if (bean != null) {
            if (bean.isResult()) {
                //验证码验证成功
                titleTx.setText(R.string.setpass);
                pwdLy.setVisibility(View.VISIBLE);
                phoneLy.setVisibility(View.GONE);
                doNextStep = 1;
                confirmBtn.setText(R.string.confirm);

            } else {
                ToastUtil.showShortToast(mActivity, "验证码错误");
            }

        }
    }

    @Override
    public void verifyCodeResultFail() {

    }
    // 开始读秒
    private void startCount() {
        flag = true;
        send_code.setTextColor(getResources().getColor(R.color.code_nine));
        // The timer runs 60000 ms with 1000 ms ticks. Each tick shows whole seconds left by
        // integer division, so 45300 ms displays as "45" followed by the sendAgain text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                send_code.setText((millisUntilFinished / 1000) + getString(R.string.sendAgain));
            }

            public void onFinish() {
                flag = false;
                if (null != send_code) {
                    send_code.setText(getString(R.string.getCode));
                    send_code.setTextColor(getResources().getColor(R.color.code_blue));
                }
            }
        }.start();
    }

    /**
     * 判断是否提交验证码
     */
    private void doNextStep() {
        // Step 0 needs both phone and code. The type "2" sent here matches the type 2 set on the
        // code request.
        if (doNextStep == 0) {
            if (TextUtils.isEmpty(edit_phone.getText().toString()) || TextUtils.isEmpty(edit_code.getText().toString())) {
                ToastUtil.showShortToast(mActivity, getString(R.string.cannotnull));
            } else {
                presenter.verifyCodeResult(AesEncodeUtil.encrypt(edit_phone.getText().toString().trim()), edit_code.getText().toString().trim(), "2");
            }

        } else {
            //修改
            submitModifyResult();
        }
    }

    private void submitModifyResult() {
        // Phone and code are checked again even though their panel is hidden at this step, since
        // both are sent with the new password.
        if (TextUtils.isEmpty(edit_phone.getText().toString()) || TextUtils.isEmpty(edit_code.getText().toString()) ||
                TextUtils.isEmpty(edit_password.getText().toString()) || TextUtils.isEmpty(edit_confirmpassword.getText().toString())) {
            ToastUtil.showShortToast(mActivity, getString(R.string.cannotnull));
        } else {
            // The comparison and the 6–20 length rule use untrimmed text, but the value encrypted
            // is trimmed. For example, "abc12 " passes as 6 characters yet sends "abc12".
            if (edit_password.getText().toString().equals(edit_confirmpassword.getText().toString())) {
                if (edit_password.getText().toString().length() < 6 || edit_password.getText().toString().length() > 20) {
                    ToastUtil.showLongToast(mActivity, getString(R.string.passwordlength));
                } else {
                    //提交修改
                    ChangePassBean bean = new ChangePassBean();
                    // Unlike the check in step 0, the code is sent here without trimming.
                    bean.setCode(edit_code.getText().toString());
                    bean.setPassword(AesEncodeUtil.encrypt(edit_password.getText().toString().trim()));
                    bean.setTelephone(AesEncodeUtil.encrypt(edit_phone.getText().toString().trim()));
                    presenter.changPassWord(bean);
                }
            } else {
                ToastUtil.showShortToast(mActivity, getString(R.string.passwordequal));
            }
        }

    }

    @Override
    public String getName() {
        return "";
    }
}
