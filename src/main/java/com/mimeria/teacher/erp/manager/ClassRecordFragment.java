/*
 * Shows a student's class records as a paged list that grows as the user scrolls. initData wires
 * up the adapter, the empty view and the retry view, then loads page 1, and the load-more callback
 * requests the next page only when the last page was full. Each result reaches updateUI through
 * classRecordSuccess, which appends it to the accumulated list and tells the load-more module
 * whether more pages may exist, while a failure rolls the page counter back and shows the
 * no-network view.
 */
package com.mimeria.teacher.erp.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.StudentClassRecordBean;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordFragment extends BaseFragment implements ClassRecordContract.View {
    private ClassRecordContract.Presenter mPresenter;
    /**
     * One-based index of the last requested page, sent to the presenter as a string.
     */
    private int  page = 1;
    /**
     * Page size sent to the server; the full-page checks in startLoadMore and updateUI compare
     * against a literal 20, so both must change together with this value.
     */
    private String page_size = "20";
    private RecyclerView  mRecyclerView;

    private StudentClassRecordAdapter mAdapter;

    private List<StudentClassRecordBean.LessonsBean> studentClassRecordBeans = new ArrayList<>();
    /**
     * All records loaded so far across pages; this is the list handed to the adapter on each
     * update.
     */
    private List<StudentClassRecordBean.LessonsBean>messageBeans = new ArrayList<>();
    /**
     * Holds only the most recent page, which startLoadMore uses to decide whether another page may
     * exist.
     */
    private List<StudentClassRecordBean.LessonsBean> perPageBeans = new ArrayList<>();
    private View emptyView;
    private View noNetWorkView;
    private String student_id;

    /**
     * Stores the student id in the arguments. initData reads it back from there, so a fragment
     * built any other way has null arguments.
     */
    public static ClassRecordFragment getNewInstance(String student_id){
        ClassRecordFragment fragment = new ClassRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("student_id",student_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_class_record;
    }

    @Override
    public void initData(View view) {
        super.initData(view);
        // The presenter's constructor calls setPresenter on this fragment, which assigns
        // mPresenter as well.
        mPresenter = new ClassRecordPresenter(this,getActivity());
        student_id = getArguments().getString("student_id");
        emptyView = getLayoutInflater().inflate(R.layout.layout_emptyview_padding_100,null);
        TextView tv_tip = emptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无上课记录");
        mRecyclerView = view.findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StudentClassRecordAdapter(getActivity(),studentClassRecordBeans);
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        // Invoked by the adapter's load-more module when the user nears the end of the list.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> startLoadMore());


        noNetWorkView = view.findViewById(R.id.include_no_network);
        // Tapping the no-network view restarts from page 1 rather than retrying the failed page.
        noNetWorkView.setOnClickListener(v -> getList());
        getList();
    }

    /**
     * A full last page means more may follow: 20 records on page 1 raise page to 2 and request it,
     * while 7 records end loading instead.
     */
    private void startLoadMore() {
        if (perPageBeans != null&&perPageBeans.size()>=20){
            page++;
            mPresenter.getClassRecordList(student_id,""+page,page_size);
        }else{
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Clears the accumulated records first, so the first page replaces earlier results instead of
     * being appended to them.
     */
    public void getList(){
        messageBeans.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        mPresenter.getClassRecordList(student_id,""+page,page_size);
    }

    private void test(){
        Gson gson = new Gson();
        String s = "{\"lessons\":[{\"classId\":297,\"liveClassName\":\"2019通用教学产品测试生物高三秋季启航班[TS是主讲][7期]\",\"courseName\":\"课后10mins重复\",\"courseType\":1,\"courseTypeBgcolor\":\"#DAB4A9\",\"courseTypeBgcolorA\":\"#E9D6D2\",\"remainLessonCount\":0,\"teacherAvatar\":\"\",\"teacherName\":\"小明老师\",\"lessonName\":\"讲次2TS\",\"lessonTime\":\"1970.01.01 08:00-08:00\",\"duty\":0,\"dutyName\":\"未考勤\",\"className\":\"3月31整点班\",\"roomName\":\"\",\"courseTypeName\":\"双师\"},{\"classId\":297,\"liveClassName\":\"2019通用教学产品测试生物高三秋季启航班[TS是主讲][7期]\",\"courseName\":\"课后10mins重复\",\"courseType\":1,\"courseTypeBgcolor\":\"#DAB4A9\",\"courseTypeBgcolorA\":\"#E9D6D2\",\"remainLessonCount\":0,\"teacherAvatar\":\"\",\"teacherName\":\"小明老师\",\"lessonName\":\"讲次3TS\",\"lessonTime\":\"1970.01.01 08:00-08:00\",\"duty\":0,\"dutyName\":\"未考勤\",\"className\":\"3月31整点班\",\"roomName\":\"\",\"courseTypeName\":\"双师\"},{\"classId\":297,\"liveClassName\":\"2019通用教学产品测试生物高三秋季启航班[TS是主讲][7期]\",\"courseName\":\"课后10mins重复\",\"courseType\":1,\"courseTypeBgcolor\":\"#DAB4A9\",\"courseTypeBgcolorA\":\"#E9D6D2\",\"remainLessonCount\":0,\"teacherAvatar\":\"\",\"teacherName\":\"小明老师\",\"lessonName\":\"讲次4TS\",\"lessonTime\":\"1970.01.01 08:00-08:00\",\"duty\":0,\"dutyName\":\"未考勤\",\"className\":\"3月31整点班\",\"roomName\":\"\",\"courseTypeName\":\"双师\"},{\"classId\":297,\"liveClassName\":\"2019通用教学产品测试生物高三秋季启航班[TS是主讲][7期]\",\"courseName\":\"课后10mins重复\",\"courseType\":1,\"courseTypeBgcolor\":\"#DAB4A9\",\"courseTypeBgcolorA\":\"#E9D6D2\",\"remainLessonCount\":0,\"teacherAvatar\":\"\",\"teacherName\":\"小明老师\",\"lessonName\":\"讲次5TS\",\"lessonTime\":\"1970.01.01 08:00-08:00\",\"duty\":0,\"dutyName\":\"未考勤\",\"className\":\"3月31整点班\",\"roomName\":\"\",\"courseTypeName\":\"双师\"},{\"classId\":298,\"liveClassName\":\"2019通用教学产品测试生物高三秋季启航班[王主讲][1期]\",\"courseName\":\"其他互动\",\"courseType\":1,\"courseTypeBgcolor\":\"#DAB4A9\",\"courseTypeBgcolorA\":\"#E9D6D2\",\"remainLessonCount\":0,\"teacherAvatar\":\"\",\"teacherName\":\"TESTER\",\"lessonName\":\"讲次5TS\",\"lessonTime\":\"1970.01.01 08:00-08:00\",\"duty\":0,\"dutyName\":\"未考勤\",\"className\":\"3月31半点班\",\"roomName\":\"\",\"courseTypeName\":\"双师\"},{\"classId\":298,\"liveClassName\":\"2019通用教学产品测试生物高三秋季启航班[王主讲][1期]\",\"courseName\":\"其他互动\",\"courseType\":1,\"courseTypeBgcolor\":\"#DAB4A9\",\"courseTypeBgcolorA\":\"#E9D6D2\",\"remainLessonCount\":0,\"teacherAvatar\":\"\",\"teacherName\":\"TESTER\",\"lessonName\":\"TS期末TEST\",\"lessonTime\":\"1970.01.01 08:00-08:00\",\"duty\":0,\"dutyName\":\"未考勤\",\"className\":\"3月31半点班\",\"roomName\":\"\",\"courseTypeName\":\"双师\"}]}";
        StudentClassRecordBean studentClassRecordBean = gson.fromJson(s, StudentClassRecordBean.class);
        updateUI(studentClassRecordBean);
    }

    private void updateUI(StudentClassRecordBean bean){
        noNetWorkView.setVisibility(View.GONE);
        // Expects a non-null lessons list; its size decides, both here and later in startLoadMore,
        // whether more pages exist.
        perPageBeans = bean.getLessons();
        if (bean.getLessons().size() < 20) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Appends and then re-sets the whole list: after page 1 returns 20 records and page 2
        // returns 7, the adapter shows 27 and load-more is ended.
        messageBeans.addAll(bean.getLessons());
        mAdapter.setList(messageBeans);
    }

    @Override
    public void classRecordSuccess(StudentClassRecordBean studentClassRecordBean) {
        updateUI(studentClassRecordBean);
    }

    @Override
    public void ClassRecordRecordFail() {
        // Rolling the page back makes the next load-more request ask for the same page again: a
        // failed page 3 resets page to 2, and the retry raises it back to 3. A failure on page 1
        // only shows the no-network view.
        if (page > 1) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        noNetWorkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ClassRecordContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
