/*
 * Lets the user replace the account phone number in two steps: first request a verification code
 * for the typed number, then submit that code together with the number. Both button handlers trim
 * and encrypt the phone with AesEncodeUtil, build a bean and hand it to the presenter. The
 * presenter answers through verifyCodeSuccess or changeTelephoneSuccess. A successful code request
 * starts a 60-second countdown on the send button, and the shared flag field blocks further code
 * requests until that countdown ends. A successful change clears the stored login, keeps the new
 * number and opens the login screen.
 */
package com.mimeria.teacher.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.SetNewPhoneBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.mimeria.teacher.utils.AesEncodeUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;

public class SetNewPhoneFragment extends BaseFragment implements SetNewPhoneContract.View{

    private Button loginBtn;
    private EditText username;
    private EditText password;
    private Button send_code;
    /**
     * Set only by startCount and kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Assigned only through setPresenter, so a presenter must be created with this fragment before
     * either button is tapped.
     */
    private SetNewPhonePresenter setNewPhonePresenter;
    @Override
    protected int getContentViewResId() {
        return R.layout.setnewphone_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Called from onViewCreated, so the view lookups run again on each new view; username holds
     * the new phone number and password holds the verification code.
     */
    private void init(View view) {
        username = (EditText) view.findViewById(R.id.edit_phone);
        password = (EditText) view.findViewById(R.id.edit_code);
        send_code = (Button) view.findViewById(R.id.send_code);
        loginBtn = (Button) view.findViewById(R.id.loginBtn);

        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(username.getText().toString())){
                    // While a countdown runs, flag is true and taps do nothing, so after a
                    // successful request no new code can be asked for until the 60 seconds pass.
                    if (!flag){

                        VerifyCodeBean bean = new VerifyCodeBean();
                        //加密手机号
                        bean.setTelephone(AesEncodeUtil.encrypt(username.getText().toString().trim()));
                        // Type 3 is sent unchanged with the request.
                        bean.setType(3);
                        setNewPhonePresenter.verifyCode(bean);

                    }

                }else {
                    ToastUtil.showShortToast(getActivity(), getString(R.string.nowphone));

                }
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, phone before code, so only the first missing field is
                // reported; emptiness is tested on the untrimmed text.
                if (TextUtils.isEmpty(username.getText().toString())){
                    ToastUtil.showShortToast(getActivity(), getString(R.string.phonewasempty));

                }else if (TextUtils.isEmpty(password.getText().toString())){
                    ToastUtil.showShortToast(getActivity(),getString(R.string.entercode));
                }else {
                    SetNewPhoneBean bean = new SetNewPhoneBean();
                    // The code is sent as typed, while the phone number is trimmed before
                    // encryption.
                    bean.setCode(password.getText().toString());
                    //手机号加密
                    bean.setNew_telephone(AesEncodeUtil.encrypt(username.getText().toString().trim()));
                    // The auth token read from SPHelper goes with the request alongside the code
                    // and the encrypted number.
                    bean.setToken(SPHelper.getInstance().getString("authToken"));
                    setNewPhonePresenter.changeTelephone(bean);
                }

            }
        });
    }

    @Override
    public void setPresenter(SetNewPhoneContract.Presenter presenter) {
        // Casts to the concrete class, so passing any other Presenter implementation throws
        // ClassCastException here.
        this.setNewPhonePresenter = (SetNewPhonePresenter) presenter;
    }

    @Override
    public void verifyCodeSuccess() {
        ToastUtil.showShortToast(getActivity(),getString(R.string.verifyCode));
        startCount();
    }

    @Override
    public void changeTelephoneSuccess() {
        // The new number is written after clearLoginInfo runs, so the clear cannot remove it; it
        // is stored as plain trimmed text, not encrypted.
        CommontUtil.clearLoginInfo();
        SPHelper.getInstance().putString("phone",username.getText().toString().trim());
        IntentUtil.gotoLoginAlone(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shared by the send handler and the timer: true from a successful code request until the
     * countdown finishes.
     */
    private boolean flag;

    private void startCount() {
        flag = true;
        send_code.setTextColor(getResources().getColor(R.color.code_nine));
        // Counts 60,000 ms in 1,000 ms steps; with 42,500 ms left, onTick shows 42 followed by the
        // sendAgain text.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                send_code.setText((l / 1000) + getString(R.string.sendAgain));
            }

            @Override
            public void onFinish() {
                // Requests are allowed again before the null check, so this happens even if the
                // button is gone.
                flag = false;
                if (send_code != null) {
                    send_code.setText(getString(R.string.getCode));
                    send_code.setTextColor(getResources().getColor(R.color.code_blue));
                }
            }
        }.start();
    }

}
