/*
 * Hosts a single MsWebFragment built from the H5Bean passed as the "data" extra. onCreate reads
 * the bean and applies its screen orientation before super.onCreate runs. The fragment is then
 * added once, or reused after the activity is recreated. The back key is handed to the fragment,
 * and the page name reported for the screen comes from the bean.
 */
package com.mimeria.teacher.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.mimeria.teacher.IBaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.utils.CustomWebUtil;

public class MsWebActivityActivity extends IBaseActivity {

    private MsWebFragment msWebFragment;
    private H5Bean serializable;


    /**
     * The bean goes in as a Serializable extra under "data", which onCreate reads back.
     */
    public static void Start(Context context, H5Bean h5Bean) {
        Intent intent = new Intent(context, MsWebActivityActivity.class);
        intent.putExtra("data", h5Bean);
        context.startActivity(intent);
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_ms_web_activity;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so it is reused
        // here; adding a new one would stack a second fragment in the same container.
        Object restored = fragmentManager.findFragmentById(R.id.ms_content_fragment);
        if (restored instanceof MsWebFragment) {
            msWebFragment = (MsWebFragment) restored;
            return;
        }

        fragmentManager.beginTransaction().add(R.id.ms_content_fragment, getContentFragment(), "ms_content_fragment").commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // serializable can be null if no extra was given; getDataCurPageName then falls back to
        // the base name.
        serializable = (H5Bean) getIntent().getSerializableExtra("data");
        CustomWebUtil.changeScreenOrientation(this, serializable);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initLoadData() {

    }

    /**
     * Also stores the new fragment in msWebFragment, so onKeyDown can reach it.
     */
    protected MsWebFragment getContentFragment() {
        msWebFragment = MsWebFragment.newInstance(serializable);
        return msWebFragment;
    }


    @Override
    public String getDataCurPageName() {
        // Page types 2002 and 4003 report fixed names; any other type reports the bean's title,
        // which may be null.
        if (serializable != null) {
            String page_type = serializable.getPage_type();
            //特定页面类型使用固定的页面名称
            if ( "2002".equals(page_type)) {
                return "教学任务周排行榜";
            }else if("4003".equals(page_type)){
                return "互动参与度详情";
            }else {
                return serializable.getTitle();
            }
        } else {
            return super.getDataCurPageName();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever a fragment is held, whatever its onBackPressed returns, so the
        // activity never finishes here on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK && msWebFragment != null) { //回退事件交给fragment处理
            msWebFragment.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
