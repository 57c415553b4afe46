/*
 * Lists the teacher's upcoming unprepared lessons in a pull-to-refresh page built on
 * BaseRefreshActivity and backed by a PrepareTeachContract presenter. initLoadData creates the
 * presenter and asks for the first page. startRefresh and onRestart request it again.
 * lessonListSuccess pushes the list into the adapter and shows or hides a banner with the lesson
 * count, and lessonListError reports the failure to the base class. Tapping a row opens that
 * lesson's detail page using its lesson id and its first class id.
 */
package com.mimeria.teacher.coach;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.PrepareSevenBean;
import com.mimeria.teacher.entity.model.PrepareTeachPresenter;
import com.mimeria.teacher.entity.model.UnPrepareTeachBean;
import com.mimeria.teacher.prepare.PrepareTeachContract;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.StringDesignUtil;

import java.util.List;

/**
 * 未备课课程列表页面
 */
public class UnPreparedLessonListActivity extends BaseRefreshActivity implements PrepareTeachContract.View, OnItemClickListener {
    /**
     * Created in setRefreshConfig and handed to the refresh config, which owns its data through
     * updateData.
     */
    private UnPrepareLessonAdapter mAdapter;
    private PrepareTeachContract.Presenter mPresenter;
    /**
     * Count banner built in code by initHeadView; it must exist before setRefreshConfig passes it
     * as the sub-filter view.
     */
    private TextView remindTx;
    private String mTitle = "备课";

    /**
     * 获取数据
     */
    private void getList() {
        // Does nothing until mPresenter is set, so a refresh or restart that comes before
        // initLoadData sends no request.
        if (mPresenter != null)
            mPresenter.getLessonList("0", "");
    }

    @Override
    public void setPresenter(PrepareTeachContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getDataCurPageName() {
        return mTitle;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        showTitle(mTitle);
    }

    @Override
    protected void initLoadData() {
        // The presenter is created here rather than in a field initializer, so getList below finds
        // it set.
        mPresenter = new PrepareTeachPresenter(this, this);
        getList();
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // Runs first so remindTx is already built when subFilterView receives it; otherwise the
        // config would get null.
        initHeadView();
        mAdapter = new UnPrepareLessonAdapter();
        mAdapter.setOnItemClickListener(this);
        // The empty view shows the prepare_empty image with a message saying no lessons are
        // waiting to be prepared.
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .emptyViewLayoutId(R.layout.common_empty_view, R.mipmap.prepare_empty, "当前没有待备的课程")
                .subFilterView(remindTx)
                .build();
    }

    private void initHeadView() {
        remindTx = new TextView(this);
        // Full width and 42dp high, converted to pixels through CommontUtil.dip2px so the height
        // matches across screen densities.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this, 42));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        remindTx.setLayoutParams(params);
        remindTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        remindTx.setGravity(Gravity.CENTER_VERTICAL);
        remindTx.setPadding(CommontUtil.dip2px(this, 16), 0, 0, 0);
        remindTx.setTextColor(getResources().getColor(R.color.text_color_202428));
        remindTx.setBackgroundResource(R.color.color_ffffeeed);
        // Starts hidden; lessonListSuccess shows it only when the list has at least one lesson.
        remindTx.setVisibility(View.GONE);
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        getList();
    }

    @Override
    public void lessonListSuccess(UnPrepareTeachBean bean) {
        // A null bean returns early, so the adapter data and the banner keep their previous state.
        if (bean==null){
            return;
        }
        List<PrepareSevenBean> list = bean.getList();
        // The list goes to updateData even when it is null or empty, leaving the base class to
        // choose between content and the empty view.
        updateData(list);
        if (list != null && list.size() != 0) {
            // For a list of 3 lessons the tail reads "3节，快去完成备课！", and the count "3" is the text
            // passed to be styled with #FB594A.
            String endString = list.size() + "节，快去完成备课！";
            SpannableStringBuilder sb = StringDesignUtil.getSpannableStringBuilder("您未来30天内，未备课的课节共", new String[]{"@"}, new int[]{Color.parseColor("#626D7B")});
            sb.append(StringDesignUtil.getSpannableStringBuilder(endString, new String[]{list.size() + ""}, new int[]{Color.parseColor("#FB594A")}));
            remindTx.setText(sb);
            remindTx.setVisibility(View.VISIBLE);
        } else {
            remindTx.setVisibility(View.GONE);
        }
    }

    @Override
    public void lessonListError(Throwable throwable) {
        updateDataErr();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the bean straight from the adapter data and uses only the first entry of
        // getClassX, so each lesson is expected to carry at least one class.
        PrepareSevenBean list = (PrepareSevenBean) adapter.getData().get(position);
        IntentUtil.gotoLessonDetailActivity(view.getContext(), list.getOrg_lesson_id()+"",list.getClassX().get(0).getClass_id()+"");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads every time the page comes back into view, so a lesson prepared on the detail
        // page drops off the list on return.
        getList();
    }
}
