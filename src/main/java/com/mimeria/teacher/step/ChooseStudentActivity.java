/*
 * Lets the user pick at most one student of a lesson and returns that student's id and name to the
 * calling activity with RESULT_OK. initData reads the lesson id and a preselected student id from
 * the intent, wires the list and buttons, then asks the presenter for the students.
 * showStudentList fills the adapter and marks the preselected student. Item clicks toggle a single
 * selection tracked by selectPosition, and submit sends back the selected row. A load error shows
 * the no-network view, and tapping it reloads.
 */
package com.mimeria.teacher.step;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.OrgStudentBean;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.List;

public class ChooseStudentActivity extends BaseActivity implements OrgStudentListContract.View,
        View.OnClickListener,OnItemClickListener {


    private OrgStudentListContract.Presenter mPresenter;

    private View mInclude_no_network;

    private View include_list_empty;

    private RecyclerView mRv_student_list;

    private int mOrg_lesson_id;

    private int mStudent_id;

    /**
     * Index of the selected row in the adapter data, or -1 when none is selected; onItemClick
     * keeps it in step with the beans' isSelect flags.
     */
    private int selectPosition = -1;

    /**
     * Binds one row: the star icon reflects isSelect, and the avatar loads through Glide with a
     * rounded transform, falling back to the default student image on error.
     */
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<OrgStudentBean, BaseViewHolder>(R.layout.item_student_list) {
        @Override
        protected void convert(BaseViewHolder helper, OrgStudentBean item) {
            helper.setImageResource(R.id.iv_select_status,item.isSelect()?R.mipmap.checked_homework_star:R.mipmap.unchecked_homework_star);
            helper.setText(R.id.tv_name,item.getStudent_name());

            ImageView imageView = helper.getView(R.id.iv_avatar);
            RequestOptions options = new RequestOptions();
            options.dontAnimate();
            options = options.transform(new GlideRoundTransform(getBaseContext()))
                    .error(R.mipmap.pub_def_student)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(getBaseContext()).load(item.getAvatar()).apply(options).into(imageView);
        }
    };

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_choose_sutdent,null);
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择学生");

        Intent intent = getIntent();
        // Both extras default to -1 when absent; mStudent_id is later compared with each student
        // id to preselect a row.
        mOrg_lesson_id = intent.getIntExtra("org_lesson_id",-1);
        mStudent_id = intent.getIntExtra("student_id",-1);

        mInclude_no_network = (View) findViewById(R.id.include_no_network);
        include_list_empty = findViewById(R.id.include_list_empty);
        mInclude_no_network.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        mRv_student_list = (RecyclerView) findViewById(R.id.rv_student_list);
        mRv_student_list.setLayoutManager(new LinearLayoutManager(this));

        TextView tv_choose_tip = findViewById(R.id.tv_choose_tip);
        tv_choose_tip.setText(getChooseTip());

        mRv_student_list.setAdapter(mAdapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRv_student_list.getItemAnimator();
        // With change animations off, notifyItemChanged redraws a toggled row without the
        // cross-fade flash.
        animator.setSupportsChangeAnimations(false);
        mAdapter.setOnItemClickListener(this);

        // The presenter must exist before loadStudentList, which calls it straight away.
        mPresenter = new OrgStudentListPresenter(this,this);
        loadStudentList();

    }

    /**
     * Builds the tip as HTML so the count 1 is shown in the highlight colour between two grey text
     * parts.
     */
    private CharSequence getChooseTip() {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#8E9DAE\">只能选择</font>");
        sb.append("<font color=\"#2D5BFF\">1</font>");
        sb.append("<font color=\"#8E9DAE\">名学生</font>");
        return Html.fromHtml(sb.toString());
    }

    /**
     * 请求学生列表
     */
    public void loadStudentList(){
        // The lesson id goes out as a string, so a missing extra is sent as "-1".
        mPresenter.getStudentList(""+mOrg_lesson_id);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.include_no_network){
            loadStudentList();
        }else if(view.getId() == R.id.btn_submit){
            // Submitting with no selection only shows a toast and keeps the activity open.
            if (selectPosition == -1) {
                ToastUtil.showShortToast(this, "请选择一名学生");
            } else {
                Intent intent = new Intent();
                // selectPosition indexes the adapter's current data, from which the chosen bean's
                // id and name are put on the result intent.
                OrgStudentBean orgStudentBean = (OrgStudentBean) mAdapter.getData().get(selectPosition);
                intent.putExtra("student_id", orgStudentBean.getStudent_id());
                intent.putExtra("student_name", orgStudentBean.getStudent_name());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<OrgStudentBean> studentBeanList = adapter.getData();
        // Example: with nothing selected, tapping row 2 selects it; tapping row 2 again clears it
        // and resets selectPosition to -1; tapping row 4 while row 2 is selected flips both flags
        // and moves selectPosition to 4, so one row stays selected.
        if(selectPosition == -1){
            studentBeanList.get(position).setSelect(!studentBeanList.get(position).isSelect());
            selectPosition = position;
            adapter.notifyItemChanged(position);
        }else {
            if(selectPosition != -1 && selectPosition == position){
                studentBeanList.get(selectPosition).setSelect(false);
                adapter.notifyItemChanged(selectPosition);
                selectPosition = -1;
            }else if(selectPosition != -1 && selectPosition != position){
                studentBeanList.get(position).setSelect(!studentBeanList.get(position).isSelect());
                studentBeanList.get(selectPosition).setSelect(!studentBeanList.get(selectPosition).isSelect());
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(selectPosition);
                selectPosition = position;
            }
        }
    }

    /**
     * Left empty because mPresenter is assigned directly in initData.
     */
    @Override
    public void setPresenter(OrgStudentListContract.Presenter presenter) {

    }

    @Override
    public void showStudentList(List<OrgStudentBean> studentList) {
        mInclude_no_network.setVisibility(View.GONE);
        // The adapter's own list is cleared and refilled in place, so notifyDataSetChanged at the
        // end shows the new rows.
        List<OrgStudentBean> list = mAdapter.getData();
        list.clear();
        if(studentList != null && studentList.size()>0){
            list.addAll(studentList);
            // Only the first student whose id equals mStudent_id is preselected; break stops the
            // search there.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStudent_id() == mStudent_id) {
                    list.get(i).setSelect(true);
                    selectPosition = i;
                    break;
                }
            }
        }
        // A null or empty result shows the empty-list view instead of rows.
        if(list.size() == 0){
            include_list_empty.setVisibility(View.VISIBLE);
        }else {
            include_list_empty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getStudentListError(Throwable e) {
        // Errors only reveal the no-network view; the rows already shown are left as they are.
        mInclude_no_network.setVisibility(View.VISIBLE);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return "选择学生";
    }
}
