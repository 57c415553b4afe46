/*
 * Plays one video full screen in an IjkPlayerView, with an optional playlist in an end-side
 * drawer. onCreate reads the VideoBean from "data", an optional list from "videos" and a start
 * "index", then configures the player through VideoConfigUtil by type and status. For type 1 with
 * video_status 0, back and other keys raise a confirm dialog while the player's seek value is
 * below 1, and the first report press from position 1 onward sends a one-time step report through
 * VideoReportPresenter. Completion advances along the playlist, and any player error closes the
 * activity.
 */
package com.mimeria.teacher.video;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.model.SimulationVideoBean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.RoundCornersTransformation;
import com.mimeria.teacher.views.ijkplayer.IjkPlayerView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoActivity extends AppCompatActivity implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, VideoReportContract.View {

    private IjkPlayerView mPlayerView;
    private boolean stopListenProgress = false;
    private RequestOptions options;
    private List<SimulationVideoBean> videoBeanList;
    /**
     * Index of the playing list entry; -1 means no playlist or no "index" extra, and autoPlayNext
     * then does nothing.
     */
    private int currentPlayPosition = -1;
    private VideoBean bean;
    private MyAdapter mAdapter;

    private RecyclerView rvVideoList;
    private DrawerLayout drawerLayout;
    private VideoReportContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        // The "data" extra is required: bean is dereferenced below for the URL, type and status
        // without a null check.
        bean = (VideoBean) getIntent().getSerializableExtra("data");
        videoBeanList = (List<SimulationVideoBean>) getIntent().getSerializableExtra("videos");
        mAdapter = new MyAdapter(R.layout.list_video_menu_item, videoBeanList);

        mPlayerView = (IjkPlayerView) findViewById(R.id.player_view);
        rvVideoList = findViewById(R.id.rv_video_list);
        drawerLayout = findViewById(R.id.drawer_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this); //layoutManager水平和竖直都可以使用
        rvVideoList.setLayoutManager(layoutManager); // 设置recyclerView的布局方式为列表显示
        rvVideoList.setAdapter(mAdapter);

        String path = bean.getVideoUrl().trim();
        mPlayerView
                .init()
                .alwaysFullScreen()
                .enableOrientation()
                .setVideoPath(path)
                .enableSpeed(true)
                .enableGestureListen(VideoConfigUtil.enableGestureListen(bean.getType(), bean.getVideo_status()))
                .enableProgressListen(VideoConfigUtil.enableProgressListen(bean.getType()))
                .setTitle("")
                .showMenu(videoBeanList != null)
                .start();


        mPlayerView.setOnCompletionListener(this);
        //返回键
        mPlayerView.setOnBackPressedListener(backPressedListener);
        mPlayerView.setOnReportPressedListener(reportPressedListener);
        mPlayerView.setOnErrorListener(this);
        mPlayerView.setOnVideoOptionClickListener(v -> {
            // The drawer opens only when a non-empty list exists, so an empty list behaves like no
            // list.
            if(v.getId() == R.id.tv_menu && videoBeanList != null && !videoBeanList.isEmpty()) {
                drawerLayout.openDrawer(Gravity.END);
            } else if(v.getId() == R.id.ll_replay) {
                // 重播
                mPlayerView.setVideoPath(videoBeanList.get(currentPlayPosition).getUrl());
                mPlayerView.showReplay(false);
                mPlayerView.start();
            }
        });

        if(videoBeanList != null) {
            // With the list present but no "index" extra this stays -1, leaving no row highlighted
            // and disabling autoPlayNext.
            currentPlayPosition = getIntent().getIntExtra("index", -1);
            mAdapter.setSelectedPosition(currentPlayPosition);
            // Posted so the scroll runs after the RecyclerView is laid out; offset 0 places the
            // selected row at the top.
            rvVideoList.post(()-> ((LinearLayoutManager)rvVideoList.getLayoutManager()).scrollToPositionWithOffset(currentPlayPosition ,0));
        } else {
            // Without a playlist the drawer is locked closed so it cannot be swiped open.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Tapping a row switches the video, closes the drawer and moves both the highlight and
        // currentPlayPosition, so later auto-advance continues from the tapped entry.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SimulationVideoBean bean = videoBeanList.get(position);
            mPlayerView.setVideoPath(bean.getUrl());
            drawerLayout.closeDrawer(Gravity.END);
            mAdapter.setSelectedPosition(position);
            currentPlayPosition = position;

            mPlayerView.start();
        });
    }

    IjkPlayerView.OnBackPressedListener backPressedListener = new IjkPlayerView.OnBackPressedListener() {

        @Override
        public void onVideoBackPressed(int position) {
            // While the video still counts as unwatched the dialog takes over; otherwise the
            // player tears its view down at the given position.
            if(isShowPopWindow()) {
                showCommPopWindow();
            } else {
                mPlayerView.doDestoryVideoView(position);
            }
        }
    };

    IjkPlayerView.OnReportPressedListener reportPressedListener = new IjkPlayerView.OnReportPressedListener() {

        @Override
        public void onReportPressed(int position) {
            // Fires only for an unwatched type 1 video, at most once because stopListenProgress
            // latches true, and not at position 0; after it, touch seeking is unlocked before the
            // report is sent.
            if(bean.getType() == 1
                    && bean.getVideo_status() == 0
                    && !stopListenProgress
                    && position >= 1) {
                stopListenProgress = true;
                mPlayerView.enableTouchSeek(true);
                doVideoReport();
            }
        }
    };

    private boolean isShowPopWindow() {
        // Shared gate for back, keys and the player's back button: true only for type 1,
        // video_status 0 and a seek value below 1; a value of 1 or more lets the user leave.
        return bean.getType() == 1
                && bean.getVideo_status() == 0
                && mPlayerView.getCurrentSeekValue() < 1;
    }

    // 播放列表中的下一个视频
    private void autoPlayNext() {
        // Advances only when a next entry exists: with 3 entries, position 1 moves to 2, while
        // position 2 (the last) stops here.
        if(currentPlayPosition != -1 && currentPlayPosition < videoBeanList.size() - 1) {
            currentPlayPosition++;
            SimulationVideoBean bean = videoBeanList.get(currentPlayPosition);
            mPlayerView.setVideoPath(bean.getUrl());
            mAdapter.setSelectedPosition(currentPlayPosition);
            rvVideoList.post(()-> ((LinearLayoutManager)rvVideoList.getLayoutManager()).scrollToPositionWithOffset(currentPlayPosition ,0));

            mPlayerView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused together with the activity.
        mPlayerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are reapplied on every resume so the layout is full screen whenever
        // the activity returns to the foreground.
        setUiLayoutFullscreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player first; any other key while the exit gate holds shows the
        // dialog and returns false without calling the default handling.
        if(mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        } else if(isShowPopWindow()) {
            showCommPopWindow();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player consumes back first for its own state; then the exit gate may show the
        // dialog; only otherwise does the activity close normally.
        if (mPlayerView.onBackPressed()){
            return;
        } else if(isShowPopWindow()) {
            showCommPopWindow();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Converts dp to pixels with rounding to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // At the last entry of a list of two or more the replay control appears, and autoPlayNext
        // then finds no next entry; a single video or no list gets neither.
        if(videoBeanList != null && videoBeanList.size() > 1 && currentPlayPosition == videoBeanList.size() - 1) {
            mPlayerView.showReplay(true);
        }
        autoPlayNext();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Any player error ends the activity; returning false reports the error as not handled.
        finish();
        return false;
    }

    /**
     * Left empty: the activity keeps its own reference in mPresenter, created in doVideoReport.
     */
    @Override
    public void setPresenter(VideoReportContract.Presenter presenter) {

    }

    private void showCommPopWindow() {
        // Playback stops while the dialog is up; cancel resumes it, and confirm lets the player
        // handle back before finishing the activity.
        mPlayerView.showPopWindowStopPlay();
        DialogUtils.getConfirmCancelTitleDialog(getSupportFragmentManager(),
                "温馨提示",
                bean.getPopTips(),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                dialog -> {
                    dialog.dismiss();
                    mPlayerView.hidePopWindowStartPlay();
                },
                dialog -> {
                    dialog.dismiss();
                    mPlayerView.onBackPressed();
                    finish();
                });
    }

    private void doVideoReport() {
        if(bean != null) {
            // The presenter is created on the first report and reused after that.
            if(mPresenter == null) {
                mPresenter = new VideoReportPresenter(this, this);
            }
            mPresenter.staticVideoReport(new LessonStepReportBean(bean.getOrg_lesson_id(), bean.getButton_type(), bean.getStep_no(), 0));
        }

    }

    @Override
    public void staticPrepareSuccess() {

    }

    public static class MyAdapter extends BaseQuickAdapter<SimulationVideoBean, BaseViewHolder> {

        /**
         * -1 means no row is highlighted.
         */
        private int selectedPosition = -1;
        private RequestOptions options;

        public MyAdapter(int layoutResId, List<SimulationVideoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimulationVideoBean item) {
            // Built once on the first bind and reused for every row: 4dp rounded corners on all
            // sides of the thumbnail.
            if(options == null) {
                options = new RequestOptions().transform(new RoundCornersTransformation(getContext(), dpToPx(4),
                        RoundCornersTransformation.CornerType.ALL));
            }
            helper.setText(R.id.tv_video_title, item.getName());
            Glide.with(getContext())
                    .load(item.getThumbUrl())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_thumb));
            // The title's selected state marks the row whose adapter position equals
            // selectedPosition.
            helper.getView(R.id.tv_video_title).setSelected(selectedPosition == helper.getAdapterPosition());
        }


        public void setSelectedPosition(int selectedPosition) {
            int oldSelectedPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            // Both the old and the new row are refreshed so the highlight moves; the old row is
            // skipped when it was -1.
            if(oldSelectedPosition >= 0) {
                notifyItemChanged(oldSelectedPosition);
            }

            notifyItemChanged(selectedPosition);
        }
    }

    private void setUiLayoutFullscreen() {
        // The immersive system UI flags below need API 14 or later, so older devices are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 14) {
            View decorView = getWindow().getDecorView();
            // Hides the status and navigation bars, lays content out behind them with stable
            // insets, and uses sticky immersive mode so a swipe only shows the bars briefly.
            int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN  // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // sticky mode
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flag);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
