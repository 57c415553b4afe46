/*
 * Screen that hosts EducationHomeFragment through BaseActivity, titled 教务, with a back button and
 * no extra bound view.
 */
package com.mimeria.teacher.erp;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;

/**
 * 教务看板
 */
public class EducationHomeActivity extends BaseActivity{

    @Override
    public Fragment getContentFragment() {
        return new EducationHomeFragment();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getBarTitle() {
        return "教务";
    }

    @Override
    public String getName() {
        return "教务";
    }

    @Override
    public boolean showBack() {
        return true;
    }
}
