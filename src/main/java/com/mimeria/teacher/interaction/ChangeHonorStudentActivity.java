/*
 * Shows the students chosen for the honor list in a two-column grid, loaded through
 * ChangeHonorStudentPresenter. Intent extras supply the lesson, class and student ids and the
 * already_interacted flag. When that flag is 1 the list is locked: the submit button shows a toast
 * instead of opening the honor selection screen. A failed load swaps the grid for a no-network
 * view that retries when tapped. Any MessageEvent closes the screen; init registers with EventBus
 * and onDestroy unregisters.
 */
package com.mimeria.teacher.interaction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ChangeHonorStudentBean;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeHonorStudentActivity extends BaseActivity implements ChangeHonorStudentContract.View{
    /**
     * Each id field is read from an intent extra in init and is -1 when the extra is absent.
     */
    private int org_lesson_id;
    private int class_id;
    private int live_lesson_id;
    private int lesson_id;
    private ChangeHonorStudentPresenter mPresenter;
    private View noNetWorkView;
    private TextView mSubmitBtn;
    private RecyclerView rv_student_list;
    private int student_id;
    private TextView tv_choose_tip;
    /**
     * 1 means the honor list is already published; any other value, including the -1 default,
     * counts as not yet.
     */
    private int already_interacted;

    @Override
    public int bindLayout() {
        return R.layout.activity_change_honor_student;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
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
    public void init() {
        super.init();
        // The presenter's constructor calls setPresenter, which is empty here, so the presenter is
        // reached only through mPresenter.
        mPresenter = new ChangeHonorStudentPresenter(this,this);
        TitleBar bar = findViewById(R.id.title);
        bar.setTitle("光荣榜");
        bar.setShowBackImage(true);
        bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This registration must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        org_lesson_id = intent.getIntExtra("org_lesson_id",-1);
        class_id = intent.getIntExtra("class_id",-1);
        // The live lesson id uses the key "key_live_lesson_id", and lesson_id comes from
        // "teach_lesson_id".
        live_lesson_id = intent.getIntExtra("key_live_lesson_id",-1);
        lesson_id = intent.getIntExtra("teach_lesson_id",-1);
        student_id = intent.getIntExtra("student_id",-1);
        already_interacted = intent.getIntExtra("already_interacted",-1);
        noNetWorkView = findViewById(R.id.include_no_network);
        // Tapping the no-network view repeats the same student request made at the end of init.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getStudent(org_lesson_id+"",student_id+"");
            }
        });
        tv_choose_tip = findViewById(R.id.tv_choose_tip);
        mSubmitBtn = findViewById(R.id.btn_submit);
        rv_student_list = findViewById(R.id.rv_student_list);

        // 设置RecyclerView的布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        rv_student_list.setLayoutManager(gridLayoutManager);
        // Every cell gets a 10dp bottom gap. Even positions, the left column of the two-span grid,
        // get a 10dp right gap and odd positions none, so positions 0 and 1 share a single 10dp
        // gutter.
        rv_student_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = CommontUtil.dip2px(getApplicationContext(), 10);
                if (parent.getChildLayoutPosition(view) %2 == 0){
                    outRect.right = CommontUtil.dip2px(getApplicationContext(),10);
                }else{
                    outRect.right = 0;
                }
            }
        });
        // mAdapter is a field, so it already exists when init runs.
        rv_student_list.setAdapter(mAdapter);
        ((SimpleItemAnimator)rv_student_list.getItemAnimator()).setSupportsChangeAnimations(false);
        if (already_interacted == 1){
            tv_choose_tip.setText("光荣榜已发布，已下是你选择的学生");
            mSubmitBtn.setBackgroundResource(R.drawable.shape_btn_submit_transprent);
        }else {
            // This text is fixed at one student, whatever the loaded list holds.
            tv_choose_tip.setText("已选择1名学生");
            mSubmitBtn.setBackgroundResource(R.drawable.shape_btn_submit_bg);
        }
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is checked again on every click, not only when the button is styled.
                if (already_interacted == 1){
                    ToastUtil.showShortToast(ChangeHonorStudentActivity.this,"主讲老师已经发起光荣榜，不可更换了哦");
                }else {
                    // The student id is not passed to the honor screen.
                    IntentUtil.gotoHonor(ChangeHonorStudentActivity.this,class_id,org_lesson_id,lesson_id,live_lesson_id);
                }

            }
        });
        mPresenter.getStudent(org_lesson_id+"",student_id+"");

    }

    /**
     * Binds each bean to one grid cell. The selection icon is always shown as selected.
     */
    BaseQuickAdapter mAdapter = new BaseQuickAdapter<ChangeHonorStudentBean, BaseViewHolder>(R.layout.item_honor_list) {

        @Override
        protected void convert(BaseViewHolder helper, ChangeHonorStudentBean item) {
            helper.setText(R.id.tv_name,item.getStudent_name());
            RequestOptions options = new RequestOptions();
            options.dontAnimate()
                    .error(R.mipmap.pub_def_student);
            // The avatar is rounded, and the default student image is shown if loading fails.
            options.transform(new GlideRoundTransform(ChangeHonorStudentActivity.this.getBaseContext()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(ChangeHonorStudentActivity.this.getBaseContext())
                    .load(item.getAvatar())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setImageResource(R.id.iv_select_status,R.mipmap.icon_honor_select);
            // preview_status 0 shows "未完成" in orange, and any other value shows "已完成" in green.
            helper.setText(R.id.tv_complete_status,item.getPreview_status() == 0 ? "未完成" : "已完成");
            helper.setTextColor(R.id.tv_complete_status,Color.parseColor((item.getPreview_status() == 0 ? "#ffffac3d" : "#56D5AE")));
            // Shows interactions joined over the total, for example 3 of 5 as "3/5".
            helper.setText(R.id.tv_incentive,item.getInteraction_join_count()+"/"+item.getInteraction_count());
            // A correct_ratio of -1 shows "无" in grey; otherwise, for example, 85 shows "85%" in
            // green.
            helper.setText(R.id.tv_right_percent,item.getCorrect_ratio() == -1 ? "无" : item.getCorrect_ratio()+"%");
            helper.setTextColor(R.id.tv_right_percent,Color.parseColor((item.getCorrect_ratio() == -1 ? "#ff79808e" : "#ff56d5ae")));
        }
    };

    @Override
    public void getStudentSuccess(List<ChangeHonorStudentBean> studentBeans) {
        mSubmitBtn.setVisibility(View.VISIBLE);
        rv_student_list.setVisibility(View.VISIBLE);
        tv_choose_tip.setVisibility(View.VISIBLE);
        noNetWorkView.setVisibility(View.GONE);
        // Results are appended to the adapter's current list, which is never cleared here.
        mAdapter.getData().addAll(studentBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getStudentFailed() {
        // A failure hides the list but keeps the adapter's data.
        mSubmitBtn.setVisibility(View.GONE);
        rv_student_list.setVisibility(View.GONE);
        tv_choose_tip.setVisibility(View.GONE);
        noNetWorkView.setVisibility(View.VISIBLE);
    }


    /**
     * Any MessageEvent closes the screen, whatever its content, and it is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void handleData(MessageEvent event){
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty because the activity creates and holds its presenter itself.
     */
    @Override
    public void setPresenter(ChangeHonorStudentContract.Presenter presenter) {

    }
}
