/*
 * Launch screen that waits one second, then opens SplashActivity with no transition animation and
 * finishes itself.
 */
package com.mimeria.teacher.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;

/**
 * @ClassName: LaunchActivity
 * @Package com.mimeria.teacher.login
 * @Description: 启动页
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not at the root of its task, it closes at once, so no second launch
        // flow starts on top of an existing stack.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // A Handler made here posts to the current thread's looper. finish() comes after
        // startActivity, so Back does not return to this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LaunchActivity.this, SplashActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        }, 1000);
        this.setTitleBarShow(false);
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
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

}
