/*
 * Hosts homework correction. It reads class, lesson, student and subject ids from the launching
 * Intent, passes them as arguments to the content fragment, and pairs that fragment with a
 * presenter. A content fragment is created only for type 4. A new presenter is also attached
 * whenever a CorrectHomeworkFragmentV3 is switched in, and a result from the screen started with
 * IntentUtil.CODE is relayed as a local broadcast.
 */
package com.mimeria.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.utils.IntentUtil;

/*
 * 批改作业界面
 */
public class CorrectHomeWorkActivity extends BaseActivity {

    private Fragment fragment;
    private int type;
    private int class_id;
    private int live_class_id;
    private int lesson_id;
    private int student_id;
    private String subject_id;
    private int un_correct_count;

    @Override
    protected boolean showBar() {
        return false;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        // Defaults are type 1, ids 0 and index -1. The extra "live_id" fills live_class_id.
        type = getIntent().getIntExtra("type", 1);
        class_id = getIntent().getIntExtra("class_id", 0);
        live_class_id = getIntent().getIntExtra("live_id", 0);
        lesson_id = getIntent().getIntExtra("lesson_id", 0);
        student_id = getIntent().getIntExtra("student_id", 0);
        int index = getIntent().getIntExtra("index", -1);
        subject_id = getIntent().getStringExtra("key_subject_id");
        un_correct_count = getIntent().getIntExtra("un_correct_count",0);
        // Only type 4 yields a fragment. For any other type, fragment stays null, no arguments are
        // set and null is returned. A fragment created earlier is reused and receives a new
        // Bundle.
        if (type == 4) {
            if(fragment == null) {
                fragment = new CorrectHomeworkFragmentV3();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("class_id", class_id);
        bundle.putInt("live_id", live_class_id);
        bundle.putInt("student_id", student_id);
        bundle.putInt("lesson_id", lesson_id);
        bundle.putString("key_subject_id", subject_id);
        bundle.putInt("un_correct_count",un_correct_count);
        bundle.putInt("index", index);
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        if (type == 4){
            // A presenter is constructed on each call with the fragment as its view; this activity
            // does not keep the instance.
            new CorrectHomeworkPresenterV3((CorrectHomeworkContractV3.View) fragment,this);
        }
        return fragment;
    }


    @Override
    public String switchContent(Fragment fragment, String tag, boolean replace) {
        // Each switch to a CorrectHomeworkFragmentV3 builds a new presenter for it before the base
        // class shows it.
        if(fragment instanceof CorrectHomeworkFragmentV3){
            new CorrectHomeworkPresenterV3((CorrectHomeworkContractV3.View) fragment, this);
        }
        return super.switchContent(fragment, tag, replace);
    }

    @Override
    public String switchContentNoRefresh(Fragment fragment, String tag, boolean replace) {
        if(fragment instanceof CorrectHomeworkFragmentV3){
            new CorrectHomeworkPresenterV3((CorrectHomeworkContractV3.View) fragment, this);
        }
        return super.switchContentNoRefresh(fragment, tag, replace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 for request IntentUtil.CODE is handled. It notifies local receivers
        // of "correct_homework" and sets this activity's own result to 102.
        if(resultCode == 101 && requestCode == IntentUtil.CODE) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("correct_homework"));
            setResult(102);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache when the activity is destroyed.
        Glide.get(this).clearMemory();
    }
}
