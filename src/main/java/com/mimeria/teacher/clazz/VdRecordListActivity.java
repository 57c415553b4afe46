/*
 * Lists a lesson's class replay records in a vertical RecyclerView. initData sets up the title bar
 * with a back button that finishes the activity. It then takes the record list from the "urls"
 * intent extra and hands it to a RecordListAdapter with the item_list_record layout.
 */
package com.mimeria.teacher.clazz;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.api.StepsButtonBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;

public class VdRecordListActivity extends BaseActivity {
    private TitleBar titleBar;

    private RecyclerView videoList;
    private RecordListAdapter videoListAdapter;
    private ArrayList<StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean> contentBeans;

    @Override
    public int bindLayout() {
        return R.layout.activity_vd_record_list;
    }

    @Override
    public View bindView() {
        // Returns null, while bindLayout supplies the layout id.
        return null;
    }

    @Override
    public void initData() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setTitle("课堂回放");
        titleBar.setLeftImageResource(R.mipmap.icon_back);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The extra is read as a serialized ArrayList and passed on as it is, with no null or
        // empty check here.
        contentBeans = (ArrayList<StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean>) getIntent().getSerializableExtra("urls");
        videoList = findViewById(R.id.video_recycle_view);
        videoList.setLayoutManager(new LinearLayoutManager(VdRecordListActivity.this));
        // A spacing of 0 dp, so the rows sit directly against each other.
        videoList.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        videoListAdapter = new RecordListAdapter(VdRecordListActivity.this,
                R.layout.item_list_record, contentBeans);
        videoList.setAdapter(videoListAdapter);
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
        // Returns false; back navigation here comes from the title bar's own back image and click
        // listener set in initData.
        return false;
    }

}
