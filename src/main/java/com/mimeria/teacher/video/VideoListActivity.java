/*
 * Shows a titled list of the SimulationVideoBean entries passed in the "urls" extra and opens the
 * IJK player when an entry's button is tapped. init reads the "title" and "showMenu" extras, wires
 * the title bar's back arrow to finish, and builds the list with VideoListAdapter. getName returns
 * the same title, and bindLayout supplies the screen layout.
 */
package com.mimeria.teacher.video;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.SimulationVideoBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.util.List;

public class VideoListActivity extends BaseActivity{
    private RecyclerView videoList;
    private VideoListAdapter videoListAdapter;
    private TitleBar titleBar;
    private String title;
    private List<SimulationVideoBean> simulationVideoBeans;

    @Override
    public String getName() {
        return title;
    }

    @Override
    public void init() {
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        title = getIntent().getStringExtra("title");
        // Defaults to false; it decides whether the whole list and the tapped index are forwarded
        // along with the URL.
        boolean showMenu = getIntent().getBooleanExtra("showMenu", false);
        titleBar.setTitle(title);

        titleBar.setLeftImageResource(R.mipmap.pub_ic_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        simulationVideoBeans = (List<SimulationVideoBean>) getIntent().getSerializableExtra("urls");
        videoList = findViewById(R.id.video_recycle_view);
        videoList.setLayoutManager(new LinearLayoutManager(VideoListActivity.this));
        // A spacing of 0 dp, so rows sit with no gap.
        videoList.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(VideoListActivity.this, 0)));
        videoListAdapter = new VideoListAdapter(R.layout.item_list_video, simulationVideoBeans);
        // Only child views registered in VideoListAdapter (the video_button) trigger this
        // listener; taps elsewhere on a row are ignored.
        videoListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the third row gives position 2, so the player receives that entry's URL,
                // the full list and index 2; without showMenu only the URL is sent.
                if(showMenu) {
                    IntentUtil.gotoIJKVideo(VideoListActivity.this, simulationVideoBeans.get(position).getUrl(), simulationVideoBeans, position);
                } else {
                    IntentUtil.gotoIJKVideo(VideoListActivity.this, simulationVideoBeans.get(position).getUrl());
                }
            }
        });
        videoList.setAdapter(videoListAdapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_video_list;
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
    public boolean showBack() {
        return true;
    }
}
