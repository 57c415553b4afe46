/*
 * Shows uploaded lesson files chosen by the launching intent. init reads the "url" list and the
 * upload kind, turns the kind into a display name, and then runs the base init. getContentFragment
 * hands both values to a LessonPlanListFragment.
 */
package com.mimeria.teacher.clazz;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LessonPlanActivity extends BaseActivity {

    private String type;
    private List<String> urls = new ArrayList<>();
    private String name="";

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void init() {
        // The empty initial list is replaced, and it becomes null when the intent has no "url"
        // extra.
        urls=getIntent().getStringArrayListExtra("url");
        type=getIntent().getStringExtra("key_upload_content");
        // Only "class_lesson_plan" and "academic_record" are recognised; any other kind, or none,
        // leaves the name empty.
        if ("class_lesson_plan".equals(type)) {
            name="教案";
        } else if ("academic_record".equals(type)) {
            name="学情记录";
        }
        super.init();

    }

    @Override
    public Fragment getContentFragment() {
        LessonPlanListFragment fragment=new LessonPlanListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("content_name",name);
        // The cast holds because getStringArrayListExtra yields an ArrayList or null.
        bundle.putStringArrayList("url", (ArrayList<String>) urls);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public String getBarTitle() {
        return "查看";
    }
}
