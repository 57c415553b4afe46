/*
 * Screen that lists teachers who can take over a class, lets the user pick one and submits the
 * change. Intent extras set the class, its current teacher and a type. The presenter uses that
 * type to choose which list request and which modify request to send. Search text, pull-to-refresh
 * and the first load all go through getData to the presenter. Its callbacks replace mData, clear
 * the selection and refill the list; a tap marks one row, and the confirm button asks for
 * confirmation before calling modifyTeacher or modifyAITeacher. A successful change posts a
 * MessageEvent over EventBus and closes the screen.
 */
package com.mimeria.teacher.erp.change;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.entity.model.erp.ChangeTeacherBean;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.FairySearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeTeacherActivity extends BaseRefreshActivity implements ChangeTeacherContract.View {

    /**
     * Assigned in onViewCreated straight from the presenter constructor; setPresenter, which that
     * constructor also calls, stores nothing.
     */
    private ChangeTeacherContract.Presenter mPresenter;
    /**
     * Last list received from the presenter; row clicks index into it by adapter position, so it
     * must be the list the adapter currently shows.
     */
    private List<ChangeTeacherBean> mData = new ArrayList<>();
    /**
     * Current search keyword, reused by refresh and the first load so that a refresh repeats the
     * active search; empty means no filter.
     */
    private String name = "";
    private FairySearchView fairySearchView;
    private ChangeTeacherAdapter mAdapter;
    private TextView mConfirm;

    /**
     * Read from the intent extra "type" (default 0); 0 selects the plain teacher list and
     * modifyTeacher, any other value the AI list and modifyAITeacher.
     */
    private int type;
    private int class_id;
    private String class_name;
    private String teacher_name;
    private int campus_id;

    /**
     * Row chosen by the user; null until a tap and reset on every new list, so the confirm button
     * needs a fresh choice after each search.
     */
    private ChangeTeacherBean mSelectedData;

    /**
     * Null, empty and whitespace-only input all become "", so clearing the box lists everyone;
     * other text is kept untrimmed, e.g. " Li " is sent as " Li " while "   " is sent as "".
     */
    private void searchByKeyword(String name) {
        if (TextUtils.isEmpty(name)){
            this.name = "";
        } else {
            if (TextUtils.isEmpty(name.trim())){
                this.name = "";
            } else {
                this.name = name;
            }
        }
        getData(this.name);
    }


    private void getData(String name) {
        mPresenter.getTeacherList(name, type, campus_id);
    }

    /**
     * Pull-to-refresh repeats the request with the stored keyword instead of reading the search
     * box again.
     */
    protected void startRefresh() {
        super.startRefresh();
        getData(name);
    }

    @Override
    public void getTeacherListSuccess(List<ChangeTeacherBean> mData) {
        // 清空已选bean
        mSelectedData = null;

        // Replaces the field with the new list so that positions from later item clicks index the
        // rows now shown.
        this.mData = mData;
        updateData(mData);
    }

    @Override
    public void getTeacherListFailed() {
        updateDataErr();
    }

    @Override
    public void modifyAITeacherSuccess() {

        ToastUtil.showShortToast(this, "修改成功");

        // Broadcasts the change to other subscribers; this activity is registered too, so its own
        // handleData also receives the event and calls finish.
        EventBus.getDefault().post(new MessageEvent(0, 0, 0, ""));

        finish();

    }

    @Override
    public void modifyAITeacherFailed() {

    }

    /**
     * Any MessageEvent posted while this screen is registered closes it, whatever the event
     * contains.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void handleData(MessageEvent event) {
        finish();
    }

    @Override
    public void setPresenter(ChangeTeacherContract.Presenter presenter) {

    }

    /**
     * Hands the adapter, search view and confirm button to the base class; these fields stay null
     * until onViewCreated builds them.
     */
    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .subFilterView(fairySearchView)
                .bottomView(mConfirm)
                .build();
    }

    protected void initLoadData() {
        getData(name);
    }


    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy, so handleData receives events only during
        // this activity's lifetime.
        EventBus.getDefault().register(this);

        // Missing int extras default to 0; missing name extras stay null.
        type = getIntent().getIntExtra("type", 0);
        class_id = getIntent().getIntExtra("class_id", 0);
        class_name = getIntent().getStringExtra("class_name");
        teacher_name = getIntent().getStringExtra("teacher_name");
        campus_id = getIntent().getIntExtra("campus_id", 0);

        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.setTitle("更换老师");
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The presenter casts this context to RxFragmentActivity whenever it sends a request.
        mPresenter = new ChangeTeacherPresenter(this, this);

        mAdapter = new ChangeTeacherAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?,?> baseQuickAdapter, View view, int i) {

                showKeyboard(false);

                // Single selection: the tapped position is flagged and stored, and every other row
                // is unflagged; e.g. taps on 2 then 5 leave only row 5 selected and mSelectedData
                // pointing at it.
                for (int j = 0; j < mData.size(); j++) {
                    if (j == i){
                        mData.get(i).setSelected(true);
                        mSelectedData = mData.get(i);
                    } else {
                        mData.get(j).setSelected(false);
                    }
                }
                // Full rebind so that every row's icon and background match the new flags.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

        // 确定更换button
        mConfirm = new TextView(this);
        // 46 dp tall and full width, with 15 dp margins on each side, all converted to pixels for
        // the current screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this, 46));
        params.topMargin = CommontUtil.dip2px(this, 15);
        params.bottomMargin = CommontUtil.dip2px(this, 15);
        params.leftMargin = CommontUtil.dip2px(this, 15);
        params.rightMargin = CommontUtil.dip2px(this, 15);
        mConfirm.setLayoutParams(params);
        mConfirm.setBackground(getResources().getDrawable(R.drawable.bg_new_start_interaction));
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setTextColor(getResources().getColor(R.color.white));
        mConfirm.setText("确认更换");
        mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // 搜索框
        fairySearchView = new FairySearchView(this);
        fairySearchView.setSearchViewHeight(CommontUtil.dip2px(this, 60));
        fairySearchView.setSearchHint(getResources().getString(R.string.serarch_hint_key));
        fairySearchView.setSearchHint("搜索老师名称/手机号");
        fairySearchView.setSearchHintColor(Color.parseColor("#BEC9D0"));
        fairySearchView.setCancelTextColor(getResources().getColor(R.color.color_D5BFF));
        fairySearchView.setShowBackButton(false);
        fairySearchView.setShowCancelButton(false);
        fairySearchView.setShowClearButton(true);
        fairySearchView.setShowSearchIcon(true);
        fairySearchView.setOnCancelClickListener(new FairySearchView.OnCancelClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // Every text change starts a new list request, so a request is sent per edit.
        fairySearchView.setOnEditChangeListener(new FairySearchView.OnEditChangeListener() {
            @Override
            public void onEditChanged(String key) {
                // 根据key搜索
                searchByKeyword(key);
            }
        });
        fairySearchView.setOnEnterClickListener(new FairySearchView.OnEnterClickListener() {
            @Override
            public void onEnterClick(String key) {
                // 根据key搜索
                searchByKeyword(key);
                showKeyboard(false);
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops confirmation before a row is tapped, including right after a reload has
                // cleared the selection.
                if (mSelectedData == null){
                    ToastUtil.showShortToast(ChangeTeacherActivity.this, "请选择老师");
                    return;
                }

                // 更换老师弹框
                DialogUtils.getConfirmCancelTitleDialog(getSupportFragmentManager(), "更换老师", "将名称为【" + class_name + "】的班级由老师【" + teacher_name + "】更换为老师【" + mSelectedData.getName() + "】", "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                    }
                }, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {

                        dialog.dismiss();

                        // Type 0 uses modifyTeacher with live room 0. Other types build a request
                        // bean with lesson and live room set to 0 and empty start and end times.
                        // Both paths report back through modifyAITeacherSuccess or
                        // modifyAITeacherFailed because the presenter gives them the same
                        // listener.
                        if (type == 0) {
                            mPresenter.modifyTeacher(class_id, 0, mSelectedData.getId());
                        } else {
                            ModifyClassRequestBean bean = new ModifyClassRequestBean();
                            bean.setClass_id(class_id);
                            bean.setLesson_id(0);
                            bean.setScene_teacher_id(mSelectedData.getId());
                            bean.setScene_lesson_end_at("");
                            bean.setScene_lesson_start_at("");
                            bean.setLive_room_id(0);
                            mPresenter.modifyAITeacher(bean);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // Hides the keyboard whenever the list's scroll state changes, so dragging the list
        // dismisses it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                showKeyboard(false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    protected int initMainBackColor() {
        return R.color.white;
    }

}
