/*
 * Screen showing one class's detail: header tags, the main teacher, lesson schedule and location,
 * and an operation list in a RecyclerView. init reads the class id from the intent, wires views
 * and click handlers, then asks ClassDetailPresenter for data, which calls back showClassDetail or
 * getClassDetailFail. A failure reveals a no-network layout whose tap repeats the same request,
 * and a matching activity result also reloads. showClassDetail caches the bean and the main
 * teacher id used by the teacher-row click.
 */
package com.mimeria.teacher.clazz;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.newclassdetail.ClassDetailAdapter;
import com.mimeria.teacher.clazz.newclassdetail.NewClassDetailBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.log.LogInfo;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.TitleBar;

public class ClassDetailActivity extends BaseActivity implements ClassDetailContract.View {

    /**
     * Shown in the title bar and returned by both getName and getDataCurPageName.
     */
    private String mTitle = "班级详情";
    /**
     * Class id from the intent extra live_org_class_id, 0 when absent; every reload reuses it.
     */
    private int id;
    private static final String TAG = "ClassDetailActivity";
    private ClassDetailPresenter presenter;
    private View layout_no_network;
    private TextView tv_class_name, tv_base_class_name, tv_course_type, tv_lesson_status,
            tv_class_type, tv_teacher_name, tv_lesson_date, tv_lesson_location,
            tv_lesson_num, tv_teacher_guide;
    private ImageView iv_teacher_header;
    private RecyclerView recyclerView;
    private ClassDetailAdapter mAdapter;
    private NewClassDetailBean classDetailBean;
    /**
     * Stays 0 until showClassDetail runs, and the teacher row ignores taps while it is 0.
     */
    private int majorTeacherId;//主讲老师id

    @Override
    public String getName() {
        return mTitle;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void getClassDetailFail(Throwable e) {
        // Only reveals the retry layout; fields from an earlier successful load stay as they were.
        layout_no_network.setVisibility(View.VISIBLE);
    }

    @Override
    public void init() {
        // Created before the first request so showClassDetail always has an adapter to feed.
        mAdapter = new ClassDetailAdapter(this);
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle(mTitle).setShowBackImage(true)
                .setLeftLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });


        id = getIntent().getIntExtra("live_org_class_id", 0);
        // The presenter keeps this activity as both view and context and casts the context to
        // RxFragmentActivity.
        presenter = new ClassDetailPresenter(this, this);
        layout_no_network = findViewById(R.id.layout_no_network);

        tv_class_name = findViewById(R.id.tv_class_name);
        tv_base_class_name = findViewById(R.id.tv_base_class_name);
        tv_course_type = findViewById(R.id.tv_course_type);
        tv_lesson_status = findViewById(R.id.tv_lesson_status);
        tv_class_type = findViewById(R.id.tv_class_type);
        iv_teacher_header = findViewById(R.id.iv_teacher_header);
        tv_lesson_num = findViewById(R.id.tv_lesson_num);
        tv_teacher_guide = findViewById(R.id.tv_teacher_guide);


        //网络错误点击
        layout_no_network.setOnClickListener(view -> {
            // Retries with the same id; on success showClassDetail hides this layout again.
            presenter.getClassDetail(id);
        });

        //主讲详情
        findViewById(R.id.major_teacher_ly).setOnClickListener(view -> {
            // Ignores taps until a teacher id is known; otherwise opens the web view with page
            // type 5020 and that id.
            if (majorTeacherId != 0) {
                H5Bean h5Bean = new H5Bean();
                h5Bean.setPage_type("5020");
                h5Bean.setMajor_teacher_id(majorTeacherId);
                IntentUtil.gotoWebView(this, "主讲介绍", h5Bean);
            }
        });

        tv_teacher_name = findViewById(R.id.tv_teacher_name);
        tv_lesson_date = findViewById(R.id.tv_lesson_date);
        tv_lesson_location = findViewById(R.id.tv_lesson_location);

        recyclerView = findViewById(R.id.class_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        // First load; the result arrives through showClassDetail or getClassDetailFail.
        presenter.getClassDetail(id);


    }


    @Override
    public void showClassDetail(NewClassDetailBean classDetailBean) {
        if (classDetailBean != null) {
            DLog.d(TAG, new LogInfo(classDetailBean.toString()));
        }
        // Hiding the retry layout here clears the error state after a successful retry.
        layout_no_network.setVisibility(View.GONE);
        this.classDetailBean = classDetailBean;
        mAdapter.setClassDetailBean(classDetailBean);
        // Cached for the main-teacher row click handler.
        majorTeacherId = this.classDetailBean.getLive_teacher_id();

        tv_class_name.setText(classDetailBean.getOrg_class_name());

        // An empty base class name sets the view to GONE so it takes no space.
        if (TextUtils.isEmpty(classDetailBean.getBase_class_name())) {
            tv_base_class_name.setVisibility(View.GONE);
        } else {
            tv_base_class_name.setText(classDetailBean.getBase_class_name());
            tv_base_class_name.setVisibility(View.VISIBLE);
        }
        tv_course_type.setText(classDetailBean.getCourse_type_show_name());
        // INVISIBLE keeps the tag's space when empty, unlike the GONE used for base class name and
        // status.
        tv_course_type.setVisibility(TextUtils.isEmpty(classDetailBean.getCourse_type_show_name()) ? View.INVISIBLE : View.VISIBLE);
        String status = classDetailBean.getCourse_status_name();
        if (TextUtils.isEmpty(status)) {
            tv_lesson_status.setVisibility(View.GONE);
        } else {
            tv_lesson_status.setText(status);
            tv_lesson_status.setVisibility(View.VISIBLE);
            // 开课中 and 未开课 each get their own background and text color; any other non-empty status
            // falls back to a third pair.
            if ("开课中".equals(status)) {
                tv_lesson_status.setBackgroundResource(R.drawable.shape_1a0182ff_100dp);
                tv_lesson_status.setTextColor(getResources().getColor(R.color.color_0182FF));
            } else if ("未开课".equals(status)) {
                tv_lesson_status.setBackgroundResource(R.drawable.shape_1afb594a_100dp);
                tv_lesson_status.setTextColor(getResources().getColor(R.color.color_fb594a));
            } else {
                tv_lesson_status.setBackgroundResource(R.drawable.shape_1a959fb8_100dp);
                tv_lesson_status.setTextColor(getResources().getColor(R.color.color_ff959fb8));
            }
        }
        // Avatar is drawn through GlideRoundTransform, with the default teacher image as
        // placeholder.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transforms(new GlideRoundTransform(getBaseContext()))
                .placeholder(R.mipmap.corner_teacher_default);
        Glide.with(this).load(classDetailBean.getLive_teacher_avatar()).apply(requestOptions).into(iv_teacher_header);
        tv_class_type.setText(classDetailBean.getCourse_type_id_name());
        tv_class_type.setVisibility(TextUtils.isEmpty(classDetailBean.getCourse_type_id_name())?View.INVISIBLE:View.VISIBLE);
        tv_teacher_name.setText(classDetailBean.getLive_teacher_name());
        // Clears any tip icon left by an earlier bind, since only the both-times-missing branch
        // sets it again.
        tv_lesson_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Only course type 18 handles missing times; other types always print start 至 end as
        // given.
        if (classDetailBean.getCourse_type() == 18) {
            String start_time = classDetailBean.getStart_time();
            String end_time = classDetailBean.getEnd_time();
            tv_lesson_date.setTextColor(Color.parseColor("#959fb8"));
            // Both times empty: a prompt replaces the date, with its own text color and a tip icon
            // on the left.
            if (TextUtils.isEmpty(start_time) && TextUtils.isEmpty(end_time)) {
                tv_lesson_date.setText("暂未设置上课时间，请前往魔法黑板或管理后台设置");
                tv_lesson_date.setTextColor(Color.parseColor("#FB594A"));
                tv_lesson_date.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_red_tip, 0, 0, 0);
            } else if (TextUtils.isEmpty(end_time)) {
                // Only the end is missing: for start_time 09:00 the text is "09:00 至 暂未设置", and
                // the span over the last 4 characters colors exactly 暂未设置.
                SpannableString spannableString = new SpannableString(start_time + " 至 暂未设置");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB594A")), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_lesson_date.setText(spannableString);
            } else {
                tv_lesson_date.setText(classDetailBean.getStart_time() + " 至 " + classDetailBean.getEnd_time());
            }
        } else {
            tv_lesson_date.setText(classDetailBean.getStart_time() + " 至 " + classDetailBean.getEnd_time());
        }
        // Joins campus name, campus address, room address and room name; string concatenation
        // prints any null part as "null".
        tv_lesson_location.setText(classDetailBean.getCampus_name() + "-" + classDetailBean.getCampus_address() +
                " " + classDetailBean.getRoom_address() + " " + classDetailBean.getRoom_name());

        // Replaces the adapter rows with this bean's operation list.
        mAdapter.setNewData(classDetailBean.getOperation_list());

        // Lesson progress, for example index 3 and total 12 show as 3/12讲.
        tv_lesson_num.setText(classDetailBean.getIndex() + "/" + classDetailBean.getTotal_index() + "讲");
        tv_teacher_guide.setText(classDetailBean.getLive_teacher_university());
        tv_teacher_guide.setVisibility(TextUtils.isEmpty(classDetailBean.getLive_teacher_university()) ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both request and result codes are 102.
        if (resultCode == 102 && requestCode == 102) {
            presenter.getClassDetail(id);
        }
    }


    @Override
    public String getDataCurPageName() {
        return mTitle;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_class_detail;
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
    public void setPresenter(ClassDetailContract.Presenter presenter) {

    }
}
