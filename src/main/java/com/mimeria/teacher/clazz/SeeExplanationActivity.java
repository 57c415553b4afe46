/*
 * Shows a lesson's "watch explanation" screen with up to three entries: an AI video, a prepared
 * video and a live session. initLoadData reads the lesson id and button type from the intent,
 * binds the views and sets up pull-to-refresh. onResume then asks the presenter for the data, and
 * the presenter answers through getSeeExplanationSuccess or getSeeExplanationFail. The success
 * callback stores the returned bean, and onClick later reads that bean to start the video player
 * or open the live web page.
 */
package com.mimeria.teacher.clazz;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.IBaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.SeeExplanationContract;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.SeeExplanationBean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.TitleBar;
import com.mimeria.teacher.web.MsWebActivityActivity;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

public class SeeExplanationActivity extends IBaseActivity implements SeeExplanationContract.View, View.OnClickListener {
    /**
     * Created in initLoadData with this activity as both view and context; setPresenter does not
     * assign it.
     */
    private SeeExplanationContract.Presenter mPresenter;

    private TitleBar titlebar;
    private MsRefreshLayout msRefreshLayout;

    /**
     * 看直播
     */
    private View liveVideoLy;
    private TextView liveVideoName;
    private TextView liveVideoTime;
    private RoundTextView openLiveVideo;

    /**
     * 看视频
     */
    private View prepareVideoLy;
    private TextView prepareVideoName;
    private RoundTextView openPrepareVideo;

    /**
     * 看AI视频
     */
    private View aiVideoLy;
    private TextView aiVideoName;
    private RoundTextView openAiVideo;

    /**
     * Holds the last bean from a successful load and becomes null when the server returns none.
     * onClick checks it before use, so a tap before the first load does nothing for the two video
     * buttons.
     */
    private SeeExplanationBean seeExplanationBean;
    /**
     * Read from the "button_type" extra, 0 when absent, and passed unchanged into every VideoBean
     * and into the live report.
     */
    private int button_type;
    /**
     * Read from the "org_lesson_id" extra; it is the key for every load and is parsed with
     * Integer.parseInt whenever a video or live report is built.
     */
    private String orgLessonId;

    @Override
    public void setPresenter(SeeExplanationContract.Presenter presenter) {

    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.see_explanation_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {

    }


    @Override
    protected void initLoadData() {
        mPresenter = new SeeExplanationPresenter(this, this);
        orgLessonId = getIntent().getStringExtra("org_lesson_id");
        button_type = getIntent().getIntExtra("button_type", 0);

        titlebar = findViewById(R.id.titlebar);
        titlebar.setShowBackImage(true);
        titlebar.setLeftLayoutClickListener(view -> finish());
        titlebar.setTitle("看讲解");

        msRefreshLayout = findViewById(R.id.swipe_refresh);
        liveVideoLy = findViewById(R.id.live_video_ly);
        liveVideoName = findViewById(R.id.live_video_name);
        liveVideoTime = findViewById(R.id.live_video_time);
        openLiveVideo = findViewById(R.id.open_live_video);
        openLiveVideo.setOnClickListener(this);

        prepareVideoLy = findViewById(R.id.prepare_video_ly);
        prepareVideoName = findViewById(R.id.prepare_video_name);
        openPrepareVideo = findViewById(R.id.open_prepare_video);
        openPrepareVideo.setOnClickListener(this);


        aiVideoLy = findViewById(R.id.ai_video_ly);
        aiVideoName = findViewById(R.id.ai_video_name);
        openAiVideo = findViewById(R.id.open_ai_video);
        openAiVideo.setOnClickListener(this);

        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(this));
        // Pull-to-refresh reloads the same lesson. manuallyRefresh is a shared static flag set to
        // 1 while a manual refresh runs and reset to 0 once the layout reports the refresh
        // finished.
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public boolean enableRefresh() {
                return true;
            }

            @Override
            public void onRefresh() {
                NetProgressUtil.manuallyRefresh = 1;
                mPresenter.getSeeExplanation(orgLessonId);
            }

            @Override
            public void refreshFinished() {
                NetProgressUtil.manuallyRefresh = 0;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so the watched states are re-read when the
        // user comes back from the video player; an empty id skips the request.
        if (!TextUtils.isEmpty(orgLessonId)) {
            mPresenter.getSeeExplanation(orgLessonId);
        }
    }

    @Override
    public void getSeeExplanationSuccess(SeeExplanationBean seeExplanationBean) {
        // Ends the refresh animation first, so it stops even when the bean is null and the method
        // returns early; success passes 600 and failure passes 0.
        msRefreshLayout.refreshFinished(600);
        this.seeExplanationBean = seeExplanationBean;
        // A null response leaves the views as they were but clears seeExplanationBean, so the
        // video buttons stop responding.
        if (seeExplanationBean == null) {
            return;
        }
        // Stays true only if all three URLs are empty, and then a toast reports the lesson step as
        // empty.
        boolean empty = true;
        if (TextUtils.isEmpty(seeExplanationBean.getAi_prepare_video())) {
            aiVideoLy.setVisibility(View.GONE);
        } else {
            empty = false;
            aiVideoLy.setVisibility(View.VISIBLE);
            RoundViewDelegate viewDelegate = openAiVideo.getDelegate();
            // Status 1 means watched: the button reads "已完成" with the muted colors, and any other
            // value shows "看视频" with the blue colors. The prepared-video block below applies the
            // same rule to its own status.
            boolean hasSee = seeExplanationBean.getAi_prepare_video_status() == 1;
            viewDelegate.setStrokeColor(Color.parseColor(hasSee ? "#F4F5F7" : "#E5F2FF"));
            viewDelegate.setStrokeWidth(1);
            viewDelegate.setBackgroundColor(Color.parseColor(hasSee ? "#FFFFFF" : "#E5F2FF"));
            openAiVideo.setText(hasSee ? "已完成" : "看视频");
            openAiVideo.setTextColor(Color.parseColor(hasSee ? "#959FB8" : "#0182FF"));
        }
        if (TextUtils.isEmpty(seeExplanationBean.getPrepare_video())) {
            prepareVideoLy.setVisibility(View.GONE);
        } else {
            empty = false;
            prepareVideoLy.setVisibility(View.VISIBLE);
            RoundViewDelegate viewDelegate = openPrepareVideo.getDelegate();
            boolean hasSee = seeExplanationBean.getPrepare_video_status() == 1;
            viewDelegate.setStrokeColor(Color.parseColor(hasSee ? "#F4F5F7" : "#E5F2FF"));
            viewDelegate.setStrokeWidth(1);
            viewDelegate.setBackgroundColor(Color.parseColor(hasSee ? "#FFFFFF" : "#E5F2FF"));
            openPrepareVideo.setText(hasSee ? "已完成" : "看视频");
            openPrepareVideo.setTextColor(Color.parseColor(hasSee ? "#959FB8" : "#0182FF"));
        }
        // The live entry has no watched state: it always shows "看直播", and its time range is
        // TimeUtils.formatTime of the start and end times.
        if (TextUtils.isEmpty(seeExplanationBean.getPrepare_live())) {
            liveVideoLy.setVisibility(View.GONE);
        } else {
            empty = false;
            String liveStartTime = seeExplanationBean.getPrepare_live_start_time();
            String liveEndTime = seeExplanationBean.getPrepare_live_end_time();

            liveVideoLy.setVisibility(View.VISIBLE);
            liveVideoName.setText(seeExplanationBean.getPrepare_live_name());
            liveVideoTime.setText(TimeUtils.formatTime(liveStartTime,liveEndTime));
            RoundViewDelegate viewDelegate = openLiveVideo.getDelegate();
            viewDelegate.setStrokeColor(Color.parseColor("#E5F2FF"));
            viewDelegate.setStrokeWidth(1);
            viewDelegate.setBackgroundColor(Color.parseColor("#E5F2FF"));
            openLiveVideo.setText("看直播");
            openLiveVideo.setTextColor(Color.parseColor("#0182FF"));
        }
        if (empty) {
            ToastUtil.showShortToast(getResources().getString(R.string.lesson_detail_step_empty));
        }
    }


    @Override
    public void getSeeExplanationFail(Throwable e) {
        msRefreshLayout.refreshFinished(0);
    }

    @Override
    public void staticPrepareSuccess() {

    }

    @Override
    public void onClick(View view) {
        // Each branch re-checks the stored bean and its URL, because a tap can arrive before the
        // first load or after a null response.
        switch (view.getId()) {
            case R.id.open_ai_video:
                if (seeExplanationBean != null && !TextUtils.isEmpty(seeExplanationBean.getAi_prepare_video())) {
                    // The AI video goes to the player with step number 19, and the prepared video
                    // goes with 16. Both carry type 1, the lesson id as an int and the current
                    // watched status.
                    VideoBean bean = new VideoBean(seeExplanationBean.getAi_prepare_video());
                    bean.setButton_type(button_type);
                    bean.setStep_no(19);
                    bean.setType(1);
                    bean.setOrg_lesson_id(Integer.parseInt(orgLessonId));
                    bean.setVideo_status(seeExplanationBean.getAi_prepare_video_status());
                    IntentUtil.gotoIJKVideo(this, bean);
                }
                break;
            case R.id.open_prepare_video:
                if (seeExplanationBean != null && !TextUtils.isEmpty(seeExplanationBean.getPrepare_video())) {
                    VideoBean bean = new VideoBean(seeExplanationBean.getPrepare_video());
                    bean.setButton_type(button_type);
                    bean.setStep_no(16);
                    bean.setType(1);
                    bean.setOrg_lesson_id(Integer.parseInt(orgLessonId));
                    bean.setVideo_status(seeExplanationBean.getPrepare_video_status());
                    IntentUtil.gotoIJKVideo(this, bean);
                }
                break;
            case R.id.open_live_video:
                // The live page opens only if the URL is set and TimeUtils.relativeTime of the
                // start time with 10 returns at most 1. In every other case, including no data
                // yet, a toast says it is not yet time for the live session.
                if (seeExplanationBean != null && !TextUtils.isEmpty(seeExplanationBean.getPrepare_live())
                        && TimeUtils.relativeTime(seeExplanationBean.getPrepare_live_start_time(), 10) <= 1) {
                    H5Bean bean = new H5Bean();
                    bean.setDataUrl(seeExplanationBean.getPrepare_live());
                    bean.setPage_type("0");
                    MsWebActivityActivity.Start(this, bean);
                    int orgLId = Integer.parseInt(orgLessonId);
                    // Opening the live page also sends a step report with the lesson id, the
                    // button type, step 16 and 0. Its success callback, staticPrepareSuccess, does
                    // nothing on this screen.
                    mPresenter.staticVideoReport(new LessonStepReportBean(orgLId, button_type, 16, 0));
                } else {
                    ToastUtil.showShortToast("还未到直播时间");
                }
                break;
        }
    }
}
