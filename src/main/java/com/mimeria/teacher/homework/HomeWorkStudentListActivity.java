/*
 * Hosts the homework student list. getContentFragment reads the type, class, live class, subject
 * and index extras, creates a HomeWorkListFragSecond for type 3 and passes the extras to it under
 * the keys it reads. It then attaches a HomeWorkListPresenterV2. switchContent and
 * switchContentNoRefresh attach a new presenter to any HomeWorkListFragSecond before they
 * delegate. When a correction screen returns, it broadcasts homework_students so the fragment
 * reloads its students.
 */
package com.mimeria.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.utils.IntentUtil;

//作业列表的入口
public class HomeWorkStudentListActivity extends BaseActivity {
    private int class_id;
    private int live_class_id;
    //作业列表
    private Fragment fragment;
    private String subject_id;
    private int type;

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

        // type defaults to 1; only type 3 creates a fragment, so for other types fragment stays
        // null and null is returned.
        type = getIntent().getIntExtra("type", 1);
        class_id = getIntent().getIntExtra("class_id", 0);
        live_class_id = getIntent().getIntExtra("live_id", 0);
        subject_id = getIntent().getStringExtra("key_subject_id");
        int index=getIntent().getIntExtra("index",-1);
        if (type == 3) {
            // A fragment kept from an earlier call is reused and only gets new arguments.
            if (fragment == null)
                fragment = new HomeWorkListFragSecond();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("class_id", class_id);
        bundle.putInt("live_id", live_class_id);
        bundle.putString("key_subject_id", subject_id);
        bundle.putInt("index", index);
        if (fragment != null)
            fragment.setArguments(bundle);
        switch (type) {
            case 3: {
                // The presenter's constructor calls setPresenter on the fragment, so creating it
                // is enough to connect them; this activity becomes the context that requests cast
                // to RxFragmentActivity.
                new HomeWorkListPresenterV2((HomeWorkListContractV2.View) fragment, this);
                break;
            }
        }
        return fragment;
    }

    @Override
    public String switchContent(Fragment to, String identify, boolean add) {
        if(to instanceof HomeWorkListFragSecond){
            new HomeWorkListPresenterV2((HomeWorkListContractV2.View) to, this);
        }
        return super.switchContent(to, identify, add);
    }

    @Override
    public String switchContentNoRefresh(Fragment to, String identify, boolean add) {
        if(to instanceof HomeWorkListFragSecond){
            new HomeWorkListPresenterV2((HomeWorkListContractV2.View) to, this);
        }
        return super.switchContentNoRefresh(to, identify, add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 102 for CORRECT_CODE triggers the reload; the activity then reports 101 to
        // its own caller.
        if(resultCode==102&&requestCode==IntentUtil.CORRECT_CODE){
            //刷新界面
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("homework_students"));
            setResult(101);
        }
    }

}
