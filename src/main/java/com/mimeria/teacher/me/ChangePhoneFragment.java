/*
 * Shows the user's current phone number and a password field. A button tap sends both to the
 * presenter as an AuthBean, each value passed through AesEncodeUtil.encrypt. ChangePhonePresenter
 * calls setPresenter from its own constructor, which is how the presenter field gets filled. On
 * authSuccess the fragment hides the keyboard and stores the returned token under "authToken" in
 * SPHelper. It then switches the activity to SetNewPhoneFragment and takes the string returned by
 * switchContent as the title.
 */
package com.mimeria.teacher.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.utils.AesEncodeUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;

public class ChangePhoneFragment extends BaseFragment implements ChangePhoneContract.View {
    private ChangePhonePresenter presenter;
    private TextView phone;
    private EditText pwdEdit;

    @Override
    protected int getContentViewResId() {
        return R.layout.changephone_layout;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(android.view.View view) {
        phone = view.findViewById(R.id.phone);
        pwdEdit = view.findViewById(R.id.edit_password);
        phone.setText(CommontUtil.getPhone());
        view.findViewById(R.id.btn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                verifyPwd();
            }
        });
    }

    @Override
    public void setPresenter(ChangePhoneContract.Present presenter) {
        // The cast means any Present implementation other than ChangePhonePresenter throws
        // ClassCastException here.
        this.presenter = (ChangePhonePresenter) presenter;
    }

    @Override
    public void onResume() {
        // Resets the title every time the fragment becomes visible, including when it returns from
        // a later step.
        super.onResume();
        ((ChangePhoneActivity) getActivity()).setTitle(getString(R.string.changePhone));
    }

    @Override
    public void authSuccess(AuthResultBean model) {
        CommontUtil.hideKeyboard(getActivity());
        SPHelper.getInstance().putString("authToken", model.getToken());
        // Passes true for isAddToBackStack and uses the returned string as the new step's title.
        String title = ((ChangePhoneActivity) getActivity()).switchContent(new SetNewPhoneFragment(), getString(R.string.setNewPhone), true);
        ((ChangePhoneActivity) getActivity()).setTitle(title);
    }

    private void verifyPwd() {
        // The empty check and the password sent both use the trimmed text.
        if (!TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
            AuthBean authBean = new AuthBean();
            authBean.setTelephone(AesEncodeUtil.encrypt(CommontUtil.getPhone()));
            authBean.setPassword(AesEncodeUtil.encrypt(pwdEdit.getText().toString().trim()));
            authBean.setType(1);
            // The reply arrives later through authSuccess; this method has no failure path of its
            // own.
            presenter.auth(authBean);
        } else ToastUtil.showShortToast(getActivity(), getString(R.string.pleasepass));
    }
}
