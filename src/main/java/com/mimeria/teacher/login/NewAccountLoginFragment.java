/*
 * Password-login form fragment hosted by NewLoginActivity. It prefills the username with the saved
 * phone number and exposes trimmed username and password values for the host to read. The forget
 * button opens the password reset screen in forget mode. It casts getActivity() to
 * NewLoginActivity to set the title, hide the back button and hide the title bar, so only that
 * activity can host it.
 */
package com.mimeria.teacher.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;

public class NewAccountLoginFragment extends BaseFragment {

    public static NewAccountLoginFragment newInstance() {
        NewAccountLoginFragment fragment = new NewAccountLoginFragment();
        return fragment;
    }

    private EditText username, password;
    private TextView forgetBtn;

    /**
     * Valid only after onViewCreated has run initUI; before that the EditText fields are null.
     */
    public String getUserName() {
        return username.getText().toString().trim();
    }

    public String getPassWord() {
        return password.getText().toString().trim();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.new_account_login_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private boolean isKeyboardShow = false;

    public void initUI(View view) {
        username = (EditText) view.findViewById(R.id.username);
        password = (EditText) view.findViewById(R.id.password);
        forgetBtn = (TextView) view.findViewById(R.id.forgetBtn);
        username.setText(SPHelper.getInstance().getString("phone"));
        view.findViewById(R.id.forgetBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the forgetPassword string, the same value ForgetPasswordActivity checks
                // for its forget mode.
                IntentUtil.gotoForgetPassword(getActivity(), getString(R.string.forgetPassword));
            }
        });
        ((NewLoginActivity) getActivity()).setTitle(getString(R.string.login));
        ((NewLoginActivity) getActivity()).setShowBack(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NewLoginActivity) getActivity()).setTitleBarShow(false);
    }

    @Override
    public String getDataCurPageName() {
        // Fixed page name label, meaning "password login".
        return "密码登录";
    }
}
