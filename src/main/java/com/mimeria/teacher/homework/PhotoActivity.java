/*
 * Hosts PhotoFragment to show one image, taking its address from the "url" intent extra and
 * passing it on as the fragment's "url" argument.
 */
package com.mimeria.teacher.homework;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;

public class PhotoActivity extends BaseActivity {

    private String url;

    @Override
    protected boolean showBar() {
        return false;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        Bundle args = new Bundle();
        args.putString("url", url);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void init() {
        // Read before super.init() so that url is already set if the base class builds the content
        // fragment during its own init; a missing extra leaves url null.
        url = getIntent().getStringExtra("url");
        super.init();
    }

    @Override
    public boolean showBack() {
        return false;
    }
}
