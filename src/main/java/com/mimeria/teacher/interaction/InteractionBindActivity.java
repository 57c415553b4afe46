/*
 * Hosts the attendance screen in the activity_bind_answer layout. It sets the title bar to the
 * attendance title, with a back button that finishes the activity. It then forwards
 * teach_lesson_id and attendance_type from the launching intent, as arguments, to a new
 * InteractionFragment added into frame_content.
 */
package com.mimeria.teacher.interaction;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.views.TitleBar;

public class InteractionBindActivity extends BaseActivity {

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public String getDataCurPageName() {
        return "考勤";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bind_answer;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void init() {
        super.init();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("考勤");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra defaults to 0 and is passed on unchanged. The fragment reads both values
        // under these same keys, so the key strings must match on both sides.
        int teach_lesson_id = getIntent().getIntExtra("teach_lesson_id", 0);
        int attendance_type = getIntent().getIntExtra("attendance_type", 0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        InteractionFragment interactionFragment = new InteractionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("teach_lesson_id", teach_lesson_id);
        bundle.putInt("attendance_type", attendance_type);
        interactionFragment.setArguments(bundle);
        // The fragment is attached here in init, because getContentFragment above returns null.
        ft.add(R.id.frame_content, interactionFragment);
        ft.commit();
    }
}
