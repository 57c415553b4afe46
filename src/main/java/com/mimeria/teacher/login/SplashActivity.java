/*
 * Launch screen activity that turns off the back button and the bar, leaves initBar empty, and
 * supplies its content through a SplashFragment.
 */
package com.mimeria.teacher.login;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity{

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    protected boolean showBar() {
        return false;
    }

    @Override
    public void initBar() {

    }

    @Override
    public String getName() {
        return getString(R.string.mainActivity);
    }

    @Override
    public Fragment getContentFragment() {
        // A fresh SplashFragment is returned on each call.
        return new SplashFragment();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getDataCurPageName() {
        return "启动页";
    }
}
