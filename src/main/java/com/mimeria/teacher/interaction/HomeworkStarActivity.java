/*
 * Hosts a HomeworkStarFragment full screen, with no title bar or back button, and blocks the back
 * key while an interaction is running. The lesson id, interaction type and recover flag arrive as
 * intent extras and are passed to the fragment as arguments. Local broadcasts with the action "1"
 * carry a living_status extra that sets or clears the blocking flag. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.mimeria.teacher.interaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.ToastUtil;

public class HomeworkStarActivity extends BaseActivity {

    private Fragment fragment;
    private int teachLessonId;
    private int interactType;
    private boolean needRecover;
    private boolean isInteractionLiving = false;
    /**
     * This is the action string the receiver filters on; a sender must broadcast with exactly this
     * action for the back-key flag to change.
     */
    public static final String INTENT_CAN_NOT_BACK = "1";
    /**
     * Created together with the activity, so the same instance is registered and later
     * unregistered.
     */
    private MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerCannotBackReceiver();
    }

    @Override
    public Fragment getContentFragment() {
        // When an extra is missing, the defaults are lesson id 0, interaction type -1 and no
        // recovery.
        teachLessonId = getIntent().getIntExtra("teach_lesson_id", 0);
        needRecover = getIntent().getBooleanExtra("need_recover", false);
        interactType = getIntent().getIntExtra("interact_type", -1);
        // A recreated screen keeps its restored fragment, which resumes from its saved status.
        fragment = getSupportFragmentManager().findFragmentById(R.id.base_content);
        if (fragment instanceof HomeworkStarFragment) {
            return fragment;
        }
        fragment = new HomeworkStarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("teach_lesson_id", teachLessonId);
        bundle.putInt("interact_type", interactType);
        bundle.putBoolean("need_recover", needRecover);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View bindView() {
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

    @Override
    protected boolean showBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the flag is set, back only shows a toast asking the user to end the running
        // interaction first.
        if(isInteractionLiving){
            ToastUtil.showShortToast(getApplicationContext(), "请先结束当前进行中的互动再返回");
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterCannotBackReceiver();
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only "1" and "0" change the flag; a missing bundle or any other value leaves it
                // as it was.
                if ("1".equals(bundle.getString("living_status"))) {
                    isInteractionLiving = true;
                }else if ("0".equals(bundle.getString("living_status"))) {
                    isInteractionLiving = false;
                }
            }
        }
    }

    private void registerCannotBackReceiver(){
        LocalBroadcastManager localbroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(INTENT_CAN_NOT_BACK);
        localbroadcastManager.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private void unRegisterCannotBackReceiver(){
        LocalBroadcastManager localbroadcastManager = LocalBroadcastManager.getInstance(this);
        localbroadcastManager.unregisterReceiver(myBroadcastReceiver);
    }
}
