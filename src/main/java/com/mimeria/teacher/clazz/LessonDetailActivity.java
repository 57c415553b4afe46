/*
 * Shows one lesson's details to a teacher. It reads the org lesson id and class id from the
 * launching intent and asks the presenter for the lesson. On success it fills a header with title,
 * tags, time, room and courseware status, and passes the lesson's steps to the list adapter.
 * Tapping a step hands it, with ids and flags saved from the last load, to LessonDetailsManager,
 * which calls back here to report a status, reload or check the room. The room check then either
 * opens the simulation class directly or opens the QR scanner once camera permission is granted.
 */
package com.mimeria.teacher.clazz;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.coach.CoachDialogFragment;
import com.mimeria.teacher.entity.LessonDetailBean;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.api.StepsButtonBean;
import com.mimeria.teacher.entity.model.AiRoomOnlineBean;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.views.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailActivity extends BaseRefreshActivity implements LessonDetailsContract.View, LessonDetailsManager.IARouterListener, OnItemClickListener, View.OnClickListener {

    /**
     * Header views bound in afterInitAdapterHeaderView; lessonDetailsSuccess writes into them, so
     * they must be bound before the first result arrives.
     */
    private TextView baseClassName;
    private TextView lessonName;
    private TagTextView courseTypeTag;
    private TagTextView typeName;
    private TextView className;
    private TextView roomName;
    private TextView courseWareDownloadTv;
    private ImageView courseWareTipsIv;
    private LessonDetailsContract.Presenter mPresenter;
    /**
     * Ids and flags saved from the intent and from the last successful detail load, then passed
     * along when a step is tapped; before the first load, lessonId is null and the ints are 0.
     */
    private String orgLessonId;
    private String lessonId;
    private int parentLessonId;
    private int courseTypeId;
    private int isLiveAi;
    private int lessonIndex;
    private String classId;
    private int courseWareDownload;
    private TextView tvTime;
    private LessonTeachAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created in setRefreshConfig.
     */
    private ArrayList<StepsButtonBean> stepsButtonBeans = new ArrayList<>();
    private LessonDetailsManager mLessonDetailsManager;
    /**
     * Used both as the screen title and as the page name returned by getDataCurPageName.
     */
    private String titleStr = "讲次详情";
    private String coursewareTipStr;

    @Override
    protected void initLoadData() {
        // classId and orgLessonId are later passed to Integer.parseInt, so both extras must hold
        // decimal integers, or the room check and status reports throw NumberFormatException.
        orgLessonId = getIntent().getStringExtra("org_lesson_id");
        classId = getIntent().getStringExtra("class_id");
        // The manager gets this activity as its listener, which is how doReportStatus, reloadData
        // and checkRoomStatus are reached.
        mLessonDetailsManager = new LessonDetailsManager(this, this);
        mPresenter = new LessonDetailsPresenter(this, this);
        mPresenter.lessonDetails(orgLessonId);
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // Refresh re-requests the same lesson; the result comes back through lessonDetailsSuccess
        // or lessonDetailsFail.
        mPresenter.lessonDetails(orgLessonId);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        showTitle(titleStr);
    }

    @Override
    protected void afterInitAdapterHeaderView(View headerRoot) {
        super.afterInitAdapterHeaderView(headerRoot);
        baseClassName = headerRoot.findViewById(R.id.base_class_name);
        lessonName = headerRoot.findViewById(R.id.lesson_name);
        courseTypeTag = headerRoot.findViewById(R.id.course_type);
        typeName = headerRoot.findViewById(R.id.type_name);
        className = headerRoot.findViewById(R.id.class_name);
        roomName = headerRoot.findViewById(R.id.room_name);
        courseWareDownloadTv = headerRoot.findViewById(R.id.ai_finish_download);
        courseWareTipsIv = headerRoot.findViewById(R.id.warring_content);
        tvTime = headerRoot.findViewById(R.id.tv_time);
        courseWareTipsIv.setOnClickListener(this);
    }


    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // The adapter uses separate layouts for header rows and step rows; onItemClick skips the
        // header rows.
        adapter = new LessonTeachAdapter(R.layout.lesson_detail_item_head, R.layout.lesson_detail_item, stepsButtonBeans);
        adapter.setOnItemClickListener(this);
        return BaseRefreshConfig.builder()
                .adapter(adapter)
                .headerViewLayoutId(R.layout.lesson_detail_head_view)
                .build();
    }

    @Override
    public String getDataCurPageName() {
        return titleStr;
    }

    /**
     * The presenter is built directly in initLoadData, so nothing is stored here.
     */
    @Override
    public void setPresenter(LessonDetailsContract.Presenter presenter) {

    }

    @Override
    public void lessonDetailsSuccess(LessonDetailBean lessonDetailBean) {
        // A null result leaves the header and list exactly as they were.
        if (lessonDetailBean == null)
            return;
        parentLessonId = lessonDetailBean.getParent_lesson_id();
        lessonId = lessonDetailBean.getLesson_id() + "";
        this.isLiveAi = lessonDetailBean.getIs_live_ai();
        courseTypeId = lessonDetailBean.getCourse_type();

        // The title joins the index and the name, e.g. index 3 and name "Fractions" give "第3讲
        // Fractions".
        lessonName.setText("第" + lessonDetailBean.getIndex() + "讲 " + lessonDetailBean.getLesson_name());
        baseClassName.setText(lessonDetailBean.getBase_class_name());
        courseTypeTag.setType(3);
        courseTypeTag.setText(lessonDetailBean.getCourse_type_show_name());
        typeName.setType(4);
        typeName.setText(lessonDetailBean.getCourse_type_id_name());
        className.setText(lessonDetailBean.getOrg_class_name());
        // Only course type 18 gets the split time and room layout below; every other type shows
        // date, times and room on one line.
        if (lessonDetailBean.getCourse_type() == 18) {
            String startTime = lessonDetailBean.getStart_time();
            String endTime = lessonDetailBean.getEnd_time();
            String brandAndRoom = lessonDetailBean.getRoom_address() + " " + lessonDetailBean.getRoom_name();
            // With both room parts empty the joined string is a single space, so it trims to empty
            // and the room line is hidden.
            if (TextUtils.isEmpty(brandAndRoom.trim())) {
                roomName.setVisibility(View.GONE);
            } else {
                roomName.setVisibility(View.VISIBLE);
            }
            tvTime.setVisibility(View.VISIBLE);
            // With no start and no end time, the time line shows a red warning text with an icon,
            // and the room line keeps only the room.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                tvTime.setText("暂未设置上课时间，请前往魔法黑板或管理后台设置");
                tvTime.setTextColor(Color.parseColor("#FB594A"));
                tvTime.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_red_tip, 0, 0, 0);

                roomName.setText(brandAndRoom);
            } else if (TextUtils.isEmpty(endTime)) {
                String text = lessonDetailBean.getStart_date() + " " + startTime + " 至 暂未设置";
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#FB594A"));
                // The red span covers the last 4 characters, which are exactly the trailing
                // "暂未设置"; for a 20-character text it colours characters 16 to 19.
                spannableString.setSpan(redColorSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTime.setText(spannableString);
                roomName.setText(brandAndRoom);
            } else {
                tvTime.setVisibility(View.GONE);
                roomName.setVisibility(View.VISIBLE);
                roomName.setText(String.format("%s %s-%s | %s %s", lessonDetailBean.getStart_date(), lessonDetailBean.getStart_time(), lessonDetailBean.getEnd_time(), lessonDetailBean.getRoom_address(), lessonDetailBean.getRoom_name()));
            }
        } else {
            roomName.setText(String.format("%s %s-%s | %s %s", lessonDetailBean.getStart_date(), lessonDetailBean.getStart_time(), lessonDetailBean.getEnd_time(), lessonDetailBean.getRoom_address(), lessonDetailBean.getRoom_name()));
        }
        lessonIndex = lessonDetailBean.getIndex();
        Drawable drawable = null;
        courseWareDownload = lessonDetailBean.getCourseware_download();
        // Value 0 hides the label, 1 shows the not-downloaded style and 2 the downloaded style;
        // any other value leaves the label unchanged from before.
        if (courseWareDownload == 0) {
            courseWareDownloadTv.setVisibility(View.GONE);
        } else if (courseWareDownload == 1) {
            courseWareDownloadTv.setVisibility(View.VISIBLE);
            courseWareDownloadTv.setText("课件未下载");
            courseWareDownloadTv.setTextColor(Color.parseColor("#FF9F06"));
            courseWareDownloadTv.setBackgroundResource(R.drawable.courseware_unfinished_bg);
            drawable = getResources().getDrawable(R.mipmap.attendance_time_unselected);
        } else if (courseWareDownload == 2) {
            courseWareDownloadTv.setText("课件已下载");
            courseWareDownloadTv.setTextColor(Color.parseColor("#0182FF"));
            courseWareDownloadTv.setVisibility(View.VISIBLE);
            courseWareDownloadTv.setBackgroundResource(R.drawable.courseware_finished_bg);
            drawable = getResources().getDrawable(R.mipmap.attendance_time_selected);

        }
        // The icon is only set for states 1 and 2, the only cases that assign a drawable.
        if (null != drawable) {
            courseWareDownloadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            courseWareDownloadTv.setCompoundDrawablePadding(CommontUtil.dip2px(this, 2));
        }

        coursewareTipStr = "<p style=\"font-size: 14px;font-family:PingFangSC-Regular,PingFang SC;font-weight:400;color:#202428;line-height:14px;margin-bottom: 10px;\">老师您好，课件状态说明如下：</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">1.排课教室需在上课时间之前完成课件下载，才可正常上课或磨课；</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">2.若课件状态为未下载，请您去教务系统完成课件下载后，再进行上课或磨课；</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">3.您在排课后，请保持教室内的设备处于开机状态且网络通畅，系统会帮助您自动下载该教室已排课程的课件；您也可以手动通过教务系统进行下载或更新课件的操作。</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">4.若课件多次下载或更新失败，请您通过首页的客服入口联系客服，客服会帮助您检测设备及网络问题。</p>" +
                "<p style=\"font-size:14px;font-family:PingFangSC-Light,PingFang SC;font-weight:300;color:#626D7B;line-height:21px;margin-bottom:20px;\">5.下载速度与您机构的网速息息相关。</p>";

        // The tip icon is hidden only for state 0; every other value, including unknown ones,
        // shows it.
        if (courseWareDownload == 0) {
            courseWareTipsIv.setVisibility(View.GONE);
        } else {
            courseWareTipsIv.setVisibility(View.VISIBLE);
        }
        // Replaces the list with this lesson's preparation steps, which completes a refresh
        // started by startRefresh or onRestart.
        updateData(lessonDetailBean.getPrepareLessonSteps());
    }

    @Override
    public void lessonDetailsFail(Throwable e) {
        updateDataErr();
    }

    @Override
    public void checkRoomOnLineStatusSuccess(AiRoomOnlineBean aiRoomOnlineBean) {
        if (aiRoomOnlineBean == null)
            return;
        // When the room's web socket is connected, the simulation class opens directly with the
        // room's device id and course type; otherwise the teacher must scan a QR code.
        if (aiRoomOnlineBean.isWebSocketStatus()) {
            QRLessonBean mQrLessonBean = new QRLessonBean(Integer.parseInt(orgLessonId), lessonIndex,
                    Integer.parseInt(classId), aiRoomOnlineBean.getRoomId());
            mQrLessonBean.setSource(1);
            mQrLessonBean.setDeviceId(aiRoomOnlineBean.getDeviceId());
            mQrLessonBean.setCourse_type(courseTypeId);
            IntentUtil.gotoSimulationClassActivity(this, mQrLessonBean);
        } else {
            // The QR scanner needs the camera, so it opens only in onSuccess; if permission is
            // denied, nothing happens.
            PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                @Override
                public void onSuccess() {
                    QRLessonBean mQrLessonBean = new QRLessonBean(Integer.parseInt(orgLessonId), lessonIndex,
                            Integer.parseInt(classId), aiRoomOnlineBean.getRoomId());
                    mQrLessonBean.setSource(1);
                    IntentUtil.gotoQrScanner(LessonDetailActivity.this, mQrLessonBean);
                }

                @Override
                public void onFail(List<String> deniedPermissions) {

                }
            }, false, Manifest.permission.CAMERA);

        }
    }

    @Override
    public void checkRoomOnLineStatusFail() {
    }

    @Override
    public void staticPrepareSuccess() {

    }

    @Override
    public void doReportStatus(int stepsButton) {
        // Reports a step with 0 in the third field, the same value the two-argument overload takes
        // from its from parameter.
        mPresenter.staticPrepare(new LessonStepReportBean(Integer.parseInt(orgLessonId), stepsButton, 0, 0));
    }

    @Override
    public void doReportStatus(int stepsButton, int from) {
        mPresenter.staticPrepare(new LessonStepReportBean(Integer.parseInt(orgLessonId), stepsButton, from, 0));
    }

    @Override
    public void reloadData() {
        startRefresh();
    }

    @Override
    public void checkRoomStatus() {
        mPresenter.checkRoomOnLineStatus();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        StepsButtonBean stepsButtonBean = (StepsButtonBean) adapter.getData().get(position);
        if (stepsButtonBean.isHeader())
            return;
        // Sends the step together with the values saved by the last lessonDetailsSuccess, so a tap
        // before any load sends null and 0 values.
        mLessonDetailsManager.doARouter(stepsButtonBean, classId, lessonId, orgLessonId, parentLessonId, courseTypeId, isLiveAi, courseWareDownload);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guards a restart that comes before initLoadData has created the presenter.
        if (mPresenter == null)
            return;
        // Reloads on return to the screen, so the steps and courseware status reflect changes made
        // elsewhere.
        mPresenter.lessonDetails(orgLessonId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.warring_content) {
            // Shows the HTML tip text built in lessonDetailsSuccess; the icon only appears after a
            // load with a non-zero courseware state, so the text is set before it can be tapped.
            CoachDialogFragment.newInstance().setTitleText("课件状态说明").setMessage(coursewareTipStr).show(getSupportFragmentManager());
        }
    }
}
