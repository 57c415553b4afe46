/*
 * Lets the user search for a room, pick one, and confirm moving a class into it. Intent extras
 * supply the class type, the ids and the names. Typing, pressing enter, pull-to-refresh and the
 * first load all go through getData to the presenter. Each new list replaces mData and clears the
 * selection, and tapping a row leaves exactly one item selected. The confirm button opens a
 * dialog, then sends one of three modify requests chosen by type. A successful change posts a
 * MessageEvent and closes the screen. The screen also subscribes to MessageEvent, so any such
 * event posted while it is open closes it.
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
import com.mimeria.teacher.entity.model.erp.ChangeClassBean;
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

public class ChangeClassActivity extends BaseRefreshActivity implements ChangeClassContract.View{

    /**
     * Chooses both the list request and the modify request. With a value outside 0 to 2, the list
     * still uses the campus endpoint but confirming sends nothing.
     */
    private int type; // 0直播课 1面授课 2内容课
    private int class_id;
    private int campus_id;
    private String class_name;
    private String room_name;
    /**
     * The row-click handler indexes this list by adapter position, so it must be the same list
     * last passed to updateData.
     */
    private List<ChangeClassBean.ListBean> mData = new ArrayList<>();
    private ChangeClassAdapter mAdapter;
    private FairySearchView fairySearchView;
    private ChangeClassPresenter mPresenter;
    /**
     * Kept as a field so that a pull-to-refresh repeats the last search instead of clearing it.
     */
    private String name = "";// 搜索关键字
    private TextView mConfirm;
    /**
     * Stays null until a row is tapped. It is reset on every new list so that an item from an
     * earlier result can never be confirmed.
     */
    private ChangeClassBean.ListBean mSelectedData;

    /**
     * Null, empty or whitespace-only input becomes an empty keyword. Any other input is kept
     * untrimmed: "  " becomes "", and " math" stays " math".
     */
    private void searchByKeyword(String key) {
        if (TextUtils.isEmpty(key)) {
            name = "";
        } else {
            if (TextUtils.isEmpty(key.trim())) {
                name = "";
            } else {
                name = key;
            }
        }
        getData(name);
    }

    /**
     * campus_id is always passed along, but the presenter only uses it when type is not 0.
     */
    private void getData(String name) {
        mPresenter.getClassList(name, type, campus_id);

    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // Re-requests the list with the current keyword, so refreshing keeps the search filter.
        getData(name);
    }


    @Override
    public void getClassListSuccess(ChangeClassBean bean) {
        // The selection is cleared before the list is replaced, because the old item may not be in
        // the new result.
        mSelectedData = null;
        mData = bean.getList();
        updateData(mData);

    }

    @Override
    public void getClassListFailed() {
        updateDataErr();
    }

    @Override
    public void modifyFaceToFaceClassSuccess() {
        ToastUtil.showShortToast(ChangeClassActivity.this,"修改成功");
        // Other subscribers to MessageEvent get this notice. This activity is registered too, so
        // its own handleData also receives it.
        EventBus.getDefault().post(new MessageEvent(0,0,0,""));
        finish();
    }

    @Override
    public void modifyFaceToFaceClassFailed() {

    }

    @Override
    public void setPresenter(ChangeClassContract.Presenter presenter) {

    }

    /**
     * Reacts to every MessageEvent without reading its fields and finishes the screen. Delivery
     * happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = false,priority = 0)
    public void handleData(MessageEvent event) {
        finish();
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // Returns whatever the three fields hold at call time. They are assigned only in
        // onViewCreated and are null before that.
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .subFilterView(fairySearchView)
                .bottomView(mConfirm)
                .build();
    }

    @Override
    protected void initLoadData() {
        getData(name);
    }


    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // A missing extra defaults to 0, which the code treats as a live class.
        type = getIntent().getIntExtra("type",0);
        class_id = getIntent().getIntExtra("class_id",0);
        // type不为0时查询需要campus_id
        campus_id = getIntent().getIntExtra("campus_id",0);

        // Either name may be null if its extra is missing. String concatenation in the confirm
        // dialog then shows the text "null".
        class_name = getIntent().getStringExtra("class_name");
        room_name = getIntent().getStringExtra("room_name");
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.setTitle("更换教室");
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPresenter = new ChangeClassPresenter(this,this);
        mAdapter = new ChangeClassAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showKeyboard(false);
                // Enforces a single selection. Tapping position 2 in a four-item list marks item
                // 2, clears items 0, 1 and 3, and remembers item 2.
                for (int i = 0;i < mData.size();i++) {
                    if (i == position) {
                        mData.get(position).setSelected(true);
                        mSelectedData = mData.get(position);
                    } else {
                        mData.get(i).setSelected(false);
                    }
                }
                // Refreshes every row, because the previously selected row must be redrawn as
                // unselected as well.
                adapter.notifyDataSetChanged();
            }
        });
        mConfirm = new TextView(this);
        // The button is 46dp tall with 15dp margins on every side, converted to pixels by dip2px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this,46));
        layoutParams.topMargin = CommontUtil.dip2px(this,15);
        layoutParams.bottomMargin = CommontUtil.dip2px(this,15);
        layoutParams.leftMargin = CommontUtil.dip2px(this,15);
        layoutParams.rightMargin = CommontUtil.dip2px(this,15);
        mConfirm.setLayoutParams(layoutParams);
        mConfirm.setBackground(getResources().getDrawable(R.drawable.bg_new_start_interaction));
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setTextColor(getResources().getColor(R.color.white));
        mConfirm.setText("确认更换");
        mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        fairySearchView = new FairySearchView(this);
        fairySearchView.setSearchViewHeight(CommontUtil.dip2px(this, 60));
        fairySearchView.setSearchHint(getResources().getString(R.string.serarch_hint_key));
        // This call runs after the resource-based hint, so this literal is the hint that is shown.
        fairySearchView.setSearchHint("搜索班级名称");
        fairySearchView.setSearchHintColor(Color.parseColor("#BEC9D0"));
        fairySearchView.setCancelTextColor(getResources().getColor(R.color.color_D5BFF));
        fairySearchView.setShowBackButton(false);
        fairySearchView.setShowCancelButton(false);
        fairySearchView.setShowClearButton(true);
        fairySearchView.setShowSearchIcon(true);
        fairySearchView.setOnCancelClickListener(new FairySearchView.OnCancelClickListener() {
            @Override
            public void onClick() {
                ChangeClassActivity.this.finish();
            }
        });

        // Every edit fires a new list request with the normalized keyword.
        fairySearchView.setOnEditChangeListener(new FairySearchView.OnEditChangeListener() {
            @Override
            public void onEditChanged(String key) {
                searchByKeyword(key);
            }
        });

        fairySearchView.setOnEnterClickListener(new FairySearchView.OnEnterClickListener() {
            @Override
            public void onEnterClick(String key) {
                searchByKeyword(key);
                ChangeClassActivity.this.showKeyboard(false);
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirming without a selected room only shows a toast and sends nothing.
                if (mSelectedData == null) {
                    ToastUtil.showShortToast(ChangeClassActivity.this,"请选择教室");
                    return;
                }
                // The message names the class, its current room and the chosen room before the
                // change is sent.
                DialogUtils.getConfirmCancelTitleDialog(getSupportFragmentManager(), "更换教室", "将名称为【" + class_name + "】的班级由教室【" + room_name + "】更换为教室【" + mSelectedData.getName() + "】",
                        "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                            @Override
                            public void onClicked(DialogFragment dialog) {
                                dialog.dismiss();
                            }
                        }, new CommonDialog.OnButtonOnClicked() {
                            @Override
                            public void onClicked(DialogFragment dialog) {
                                dialog.dismiss();
                                if (type == 0) {
                                    // For a live class, the ids are sent directly and
                                    // scene_teacher_id is fixed at 0.
                                    mPresenter.modifyClass(class_id, mSelectedData.getRoom_id(), 0);
                                } else if (type == 1){

                                    // Types 1 and 2 build an identical bean, with zero lesson and
                                    // teacher ids and empty times. Only the presenter method, and
                                    // therefore the endpoint, differs.
                                    ModifyClassRequestBean requestBean = new ModifyClassRequestBean();
                                    requestBean.setClass_id(class_id);
                                    requestBean.setLesson_id(0);
                                    requestBean.setScene_teacher_id(0);
                                    requestBean.setScene_lesson_end_at("");
                                    requestBean.setScene_lesson_start_at("");
                                    requestBean.setLive_room_id(mSelectedData.getRoom_id());
                                    mPresenter.modifyFaceToFaceClass(requestBean);
                                } else if (type == 2) {
                                    ModifyClassRequestBean requestBean = new ModifyClassRequestBean();
                                    requestBean.setClass_id(class_id);
                                    requestBean.setLesson_id(0);
                                    requestBean.setScene_teacher_id(0);
                                    requestBean.setScene_lesson_end_at("");
                                    requestBean.setScene_lesson_start_at("");
                                    requestBean.setLive_room_id(mSelectedData.getRoom_id());
                                    mPresenter.modifyContentClass(requestBean);
                                }
                            }
                        });

            }
        });
    }

    @Override
    protected int initMainBackColor() {
        return R.color.white;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state, such as starting a drag, hides the soft keyboard.
                showKeyboard(false);
            }
        });


    }
}
