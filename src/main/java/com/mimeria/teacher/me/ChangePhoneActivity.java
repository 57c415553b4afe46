/*
 * Hosts the change-phone flow on top of BaseActivity, with ChangePhoneFragment as the first
 * content, a back button and the change-phone title. A presenter is attached to the first fragment
 * in init, and to each fragment passed through switchContent, before the base class performs the
 * switch.
 */
package com.mimeria.teacher.me;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;

public class ChangePhoneActivity extends BaseActivity {
    private ChangePhoneFragment changePhoneFragment;

    @Override
    public String getName() {
        return getString(R.string.changePhone);
    }

    @Override
    public Fragment getContentFragment() {
        changePhoneFragment = new ChangePhoneFragment();
        return changePhoneFragment;
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.changePhone);
    }

    @Override
    public void init() {
        super.init();
        // Needs changePhoneFragment to have been created by getContentFragment first. The
        // presenter's constructor binds itself to that view.
        new ChangePhonePresenter(changePhoneFragment, this);
    }

    @Override
    public String switchContent(Fragment to, String tag,boolean isAddToBackStack) {
        if (to instanceof ChangePhoneFragment) {
            new ChangePhonePresenter((ChangePhoneContract.View) to, this);
        }else if (to instanceof SetNewPhoneFragment){
            new SetNewPhonePresenter((SetNewPhoneContract.View) to, this);
        }
        return super.switchContent(to,tag, isAddToBackStack);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }
}
