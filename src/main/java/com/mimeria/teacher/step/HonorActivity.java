/*
 * Shows a lesson's students in a two-column grid with a fixed header and a bottom Next button,
 * lets the teacher pick one, and opens HonorReasonActivity for that student. Lesson ids arrive
 * through the launching Intent in onViewCreated, which also builds the button and the presenter.
 * initLoadData and startRefresh both call loadData, whose result comes back in showStudentList or
 * getStudentListError. The screen closes when the reason screen returns RESULT_OK or when any
 * MessageEvent is posted on EventBus.
 */
package com.mimeria.teacher.step;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.HonorStudentBean;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HonorActivity extends BaseRefreshActivity implements HonorContract.View, View.OnClickListener, OnItemClickListener {
    private HonorContract.Presenter mPresenter;
    private int org_lesson_id;
    private int class_id;
    private int lesson_id;
    private int live_lesson_id;
    private View headView;
    /**
     * Index of the one selected student in the adapter data, or -1 when none is selected.
     */
    private int selectPosition = -1;
    private int CODE_REQUEST_CHOOSE_STUDENT = 1000;
    private TextView submitBtn;

    @Override
    protected void startRefresh() {
        super.startRefresh();
        loadData();
    }

    @Override
    public void showStudentList(List<HonorStudentBean> list) {
        // A new list drops any old selection, because the old index may point at a different
        // student or past the end.
        selectPosition = -1;
        updateData(list);
    }

    @Override
    public void getStudentListError(Throwable e) {
        updateDataErr();
    }

    @Override
    public void submitError(Throwable e) {

    }

    @Override
    public void setPresenter(HonorContract.Presenter presenter) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (selectPosition == -1) {
                    ToastUtil.showLongToast(HonorActivity.this, "请选择一位学生");
                    return;
                }
                // selectPosition is not -1 here, so it indexes the current adapter data.
                HonorStudentBean bean= (HonorStudentBean) mAdapter.getData().get(selectPosition);
                Intent intent=new Intent(this,HonorReasonActivity.class);
                // Passes the student and all lesson ids on, under the same keys this screen reads
                // in onViewCreated.
                intent.putExtra("student_id",bean.getStudent_id());
                intent.putExtra("student_name",bean.getStudent_name());
                intent.putExtra("class_id",class_id);
                intent.putExtra("org_lesson_id",org_lesson_id);
                intent.putExtra("teach_lesson_id",lesson_id);
                intent.putExtra("key_live_lesson_id",live_lesson_id);
                startActivityForResult(intent,CODE_REQUEST_CHOOSE_STUDENT);
                break;
            case R.id.include_no_network:
                // Retries loading the student list.
                loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason screen sets RESULT_OK only after a successful submit, so this screen closes
        // as well.
        if (requestCode==CODE_REQUEST_CHOOSE_STUDENT && resultCode==RESULT_OK){
            finish();
        }
    }

    private void loadData() {
        // The id is sent as text, so a missing extra, which defaults to -1, is sent as "-1".
        mPresenter.getStudentList(org_lesson_id + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        List<HonorStudentBean> data = adapter.getData();
        // Keeps at most one item selected. Tapping with nothing selected selects the item, tapping
        // the selected item clears it, and tapping another item flips both. Example: with
        // selectPosition 1, tapping 4 sets item 1 false and item 4 true, and selectPosition
        // becomes 4.
        if (selectPosition == -1) {
            data.get(position).setSelect(!data.get(position).isSelect());
            selectPosition = position;
            adapter.notifyItemChanged(position);
        } else if (selectPosition != -1 && selectPosition == position) {
            data.get(selectPosition).setSelect(false);
            adapter.notifyItemChanged(selectPosition);
            selectPosition = -1;
        } else if (selectPosition != -1 && selectPosition != position) {
            data.get(position).setSelect(!data.get(position).isSelect());
            data.get(selectPosition).setSelect(!data.get(selectPosition).isSelect());
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(selectPosition);
            selectPosition = position;
        }
    }

    /**
     * Each cell shows the name, avatar, selection mark, preview status, interaction count and
     * correct ratio of one HonorStudentBean.
     */
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<HonorStudentBean, BaseViewHolder>(R.layout.item_honor_list) {

        @Override
        protected void convert(BaseViewHolder helper, HonorStudentBean item) {
            helper.setText(R.id.tv_name, item.getStudent_name());

            RequestOptions options = new RequestOptions();
            options.dontAnimate()
                    .error(R.mipmap.pub_def_student);
            options.transform(new GlideRoundTransform(getBaseContext()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // The avatar loads with rounded corners and no animation, and falls back to a default
            // student image when loading fails.
            Glide.with(getBaseContext()).load(item.getAvatar()).apply(options).into((ImageView) helper.getView(R.id.iv_avatar));

            helper.setImageResource(R.id.iv_select_status, item.isSelect() ? R.mipmap.icon_honor_select : R.mipmap.icon_honor_unselect);

            // Preview status 0 shows as not finished in orange, and any other value shows as
            // finished in green.
            helper.setText(R.id.tv_complete_status, item.getPreview_status() == 0 ? "未完成" : "已完成");
            helper.setTextColor(R.id.tv_complete_status, Color.parseColor(item.getPreview_status() == 0 ? "#ffffac3d" : "#56D5AE"));
            // Shown as joined/total, so 3 of 5 interactions gives "3/5".
            helper.setText(R.id.tv_incentive, item.getInteraction_join_count() + "/" + item.getInteraction_count());
            // A ratio of -1 shows as a grey placeholder; any other value gets a percent sign, so
            // 80 shows "80%".
            helper.setText(R.id.tv_right_percent, item.getCorrect_ratio() == -1 ? "无" : item.getCorrect_ratio() + "%");
            helper.setTextColor(R.id.tv_right_percent, Color.parseColor(item.getCorrect_ratio() == -1 ? "#ff79808e" : "#ff56d5ae"));
        }
    };

    /**
     * Any MessageEvent closes this screen, and HonorReasonActivity posts one after a successful
     * submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(MessageEvent messageEvent) {
        finish();
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // headView and submitBtn are only assigned in onViewCreated, so they are null here if this
        // runs earlier.
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .subFilterView(headView)
                .bottomView(submitBtn)
                .layoutManager(new GridLayoutManager(this,2))
                .build();
    }

    @Override
    protected void initRecyclerView(RecyclerView rv) {
        super.initRecyclerView(rv);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets a 10dp bottom gap. In the two-column grid, even positions sit on
                // the left and get a 10dp right gap, while odd ones get none; position 3, for
                // example, is on the right.
                outRect.bottom = CommontUtil.dip2px(getApplicationContext(), 10);
                int pos = parent.getChildLayoutPosition(view);
                if (pos%2==0){
                    outRect.right=CommontUtil.dip2px(getApplicationContext(),10);
                }else {
                    outRect.right=0;
                }
            }
        });
    }

    @Override
    protected void initLoadData() {
        loadData();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Missing extras default to -1 and are passed on unchanged to the next screen.
        org_lesson_id = intent.getIntExtra("org_lesson_id", -1);
        class_id = intent.getIntExtra("class_id", -1);
        live_lesson_id=intent.getIntExtra("key_live_lesson_id",-1);
        lesson_id=intent.getIntExtra("teach_lesson_id",-1);
        headView=getLayoutInflater().inflate(R.layout.honor_head_view,null);
        submitBtn=new TextView(this);
        submitBtn.setGravity(Gravity.CENTER);
        submitBtn.setTextColor(getResources().getColor(R.color.white));
        submitBtn.setText("下一步");
        submitBtn.setBackgroundResource(R.drawable.shape_btn_submit_bg);
        submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this, 44));
        params.bottomMargin=CommontUtil.dip2px(this,15);
        params.rightMargin=CommontUtil.dip2px(this,15);
        params.leftMargin=CommontUtil.dip2px(this,15);
        params.topMargin=CommontUtil.dip2px(this,20);
        submitBtn.setLayoutParams(params);
        // This id is what lets onClick match the view to the R.id.btn_submit case.
        submitBtn.setId(R.id.btn_submit);
        submitBtn.setOnClickListener(HonorActivity.this);

        mAdapter.setOnItemClickListener(this);
        // HonorPresenter casts this activity to RxFragmentActivity. setPresenter is empty, so the
        // presenter is stored here directly.
        mPresenter = new HonorPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
