/*
 * Lists the students of one class, with a header showing the class name, course and lesson
 * progress. Start passes the class id and a type through the Intent. onViewCreated reads them and
 * builds the adapter, and setRefreshConfig inflates the header and caches its views. initLoadData
 * creates the presenter and triggers the request. learningStudentDataSuccess fills the header,
 * keeps two class fields for later and hands the students to the base list. Tapping a student
 * opens a web page described by an H5Bean built from the logged-in user, the class and that
 * student.
 */
package com.mimeria.teacher.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.LearningStudentListBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.views.TagTextView;
import com.mimeria.teacher.web.MsWebActivityActivity;

public class LearningStudentListActivity extends BaseRefreshActivity implements LearningStudentListContract.View {
    private LearningStudentListAdapter adapter;
    private int orgClassId;
    private LearningStudentListPresneter presneter;
    /**
     * isWiRoom and courseTypeId come from the class info of the last successful load and stay 0
     * until then. The row click passes both to the web page.
     */
    private int isWiRoom;
    private int courseTypeId;

    /**
     * type picks the web page variant opened from a row; the learning-situation fragment passes 2.
     */
    public static void Start(Context context, int orgClassId, int type) {
        Intent intent = new Intent(context, LearningStudentListActivity.class);
        intent.putExtra("org_class_id", orgClassId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initMainBackColor() {
        return R.color.white;
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // The header is inflated without a parent and given to the base list as its sub filter
        // view.
        View headView = getLayoutInflater().inflate(R.layout.item_learning_student_head, null);

        //设置班级基本信息
        initsubFilterView(headView);
        return BaseRefreshConfig.builder()
                .adapter(adapter)
                .emptyViewLayoutId(R.layout.common_empty_view, R.mipmap.student_empty, "该班级下没有学生哦")
                .subFilterView(headView)
                .build();
    }


    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // -1 is the id used when the Intent carries none.
        orgClassId = getIntent().getIntExtra("org_class_id", -1);
        int type = getIntent().getIntExtra("type", 0);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setTitle("学员列表");
        adapter = new LearningStudentListAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LearningStudentListBean.ListBean listBean = (LearningStudentListBean.ListBean) adapter.getData().get(position);

                H5Bean h5Bean = new H5Bean();
                LoginResultBean loginResultBean = CommontUtil.getLoginUser();
                // User fields are filled only when a login user with a user part exists. The
                // school short name stays empty when no school is set.
                if (loginResultBean != null && loginResultBean.getUser() != null) {
                    LoginResultBean.UserBean userBean = loginResultBean.getUser();
                    String shortName = "";
                    if (userBean.getSchool() != null) {
                        shortName = userBean.getSchool().getShort_name();
                    }
                    h5Bean.setOrganization_id(userBean.getSchool_id());
                    h5Bean.setOrganization_name(shortName);
                    h5Bean.setAccount_name(userBean.getName());
                    h5Bean.setAccount_type(userBean.getRole_name());
                }
                // Only type 1 sends page type 5017 with the student name. Any other type,
                // including the 2 passed by the fragment and the default 0, sends 5014 with no
                // name.
                if (type == 1) {
                    h5Bean.setPage_type("5017");
                    h5Bean.setStudentName(listBean.getName());
                } else {
                    h5Bean.setPage_type("5014");
                }
                h5Bean.setOrg_class_id(orgClassId);
                // The id is sent as a string, e.g. 42 becomes "42".
                h5Bean.setStu_id(listBean.getId() + "");
                h5Bean.setIs_wisroom(isWiRoom);
                h5Bean.setCourse_type_id(courseTypeId);
                MsWebActivityActivity.Start(LearningStudentListActivity.this, h5Bean);
            }
        });

    }

    private TextView mClassName;
    private TagTextView mTtvCourseType;
    private TagTextView mTtvClassType;
    private TagTextView mTtvCourseCount;
    private TextView mTvCourseName;

    /**
     * Caches the header views so learningStudentDataSuccess can fill them.
     */
    protected void initsubFilterView(View subFilterView) {
        mClassName = subFilterView.findViewById(R.id.class_name);
        mTvCourseName = subFilterView.findViewById(R.id.tv_course_name);
        mTtvCourseType = subFilterView.findViewById(R.id.ttv_course_type);
        mTtvClassType = subFilterView.findViewById(R.id.ttv_class_type);
        mTtvCourseCount = subFilterView.findViewById(R.id.ttv_course_count);

    }

    @Override
    protected void initLoadData() {
        presneter = new LearningStudentListPresneter(this, LearningStudentListActivity.this);
        startRefresh();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // The request carries only the class id and no page number.
        presneter.getLearningStudentData(orgClassId);
    }

    @Override
    public void setPresenter(LearningStudentListContract.Presenter presenter) {
    }

    @Override
    public void learningStudentDataError() {

    }

    @Override
    public void learningStudentDataSuccess(LearningStudentListBean bean) {
        LearningStudentListBean.ClassInfoBean classInfoBean = bean.getClass_info();
        // These two are stored for the row click rather than shown.
        isWiRoom = classInfoBean.getIs_wisroom();
        courseTypeId = classInfoBean.getCourse_type_id();
        //设置基本信息
        mTtvCourseType.setType(3);
        mTtvCourseType.setTagText(classInfoBean.getCourse_type_show_name());

        mTtvClassType.setType(4);
        mTtvClassType.setTagText(classInfoBean.getClass_type());

        mTtvCourseCount.setType(5);
        // Shows finished over total lessons, e.g. 3 finished of 12 gives 3/12讲.
        mTtvCourseCount.setTagText(classInfoBean.getFinished_lesson_count() + "/" + classInfoBean.getTotal_lesson_count() + "讲");

        mClassName.setText(classInfoBean.getOrg_class_name());
        mTvCourseName.setText(classInfoBean.getBase_class_name());
        // The course name line is hidden when the base class name is null or empty.
        mTvCourseName.setVisibility(TextUtils.isEmpty(classInfoBean.getBase_class_name()) ? View.GONE : View.VISIBLE);
        updateData(bean.getList());
    }

    @Override
    public String getDataCurPageName() {
        return "学员列表";
    }
}
