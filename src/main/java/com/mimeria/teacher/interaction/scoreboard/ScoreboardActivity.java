/*
 * Screen where a teacher picks students and a point change, then submits it for one teaching
 * lesson. init wires the views, builds the fixed list of twenty point options and asks the
 * presenter for students; the presenter calls back getStudentSuccess, which fills mData and the
 * adapter. Row taps flip the selection flag in mData, the wheel dialog sets reward, and the submit
 * button gathers every selected student with that reward into one request. A separate button asks
 * the server to expand or collapse the board, and its label switches only after the server
 * replies.
 */
package com.mimeria.teacher.interaction.scoreboard;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ScoreboardStudentBean;
import com.mimeria.teacher.entity.model.SubmitScoreBoardBean;
import com.mimeria.teacher.entity.model.UpdatePointBean;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

/**
 * 积分榜
 */
public class ScoreboardActivity extends BaseActivity implements ScoreboardContract.View {

    private View emptyView;
    private RecyclerView mRecyclerview;
    private TextView mSubmit;
    private ScoreBoardStudentAdapter mAdapter;
    /**
     * Backing list for the rows; taps change the selection flag on these beans and submit reads
     * the flags from here, so the list must stay in the same order as the adapter's positions.
     */
    private List<ScoreboardStudentBean> mData = new ArrayList<>();
    private int teachLessonId;
    private ScoreboardPresenter mPresenter;
    private RelativeLayout mExpland, mChoosePoint;
    private ImageView iv_expland_board;
    private TextView tv_expland_board, tv_choose_point;
    /**
     * Value sent with the next expand request; starts at 0 and flips between 0 and 1 only when the
     * server answers that request successfully.
     */
    private int action = 0;
    /**
     * The twenty point options built by initUpdatePoint; each description is both the wheel text
     * and the key used to map a pick back to a point value.
     */
    private List<UpdatePointBean> updatePointBeans = new ArrayList<>();
    /**
     * Point change applied to every selected student; 0 means nothing has been chosen yet, which
     * blocks submit.
     */
    private int reward;
    private int interactType;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_scoreboard;
    }

    /**
     * Reads the lesson id and interact type from the intent, both defaulting to 0 when absent, and
     * sets up all listeners before requesting the student list at the end.
     */
    @Override
    public void init() {
        super.init();
        teachLessonId = getIntent().getIntExtra("teach_lesson_id", 0);
        mPresenter = new ScoreboardPresenter(this, this);
        interactType = getIntent().getIntExtra("interact_type", 0);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("积分榜");
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_student);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScoreBoardStudentAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps on status 0 or 1 rows are ignored; any other status toggles the flag.
                if (mData.get(position).getStatus() == 1 || mData.get(position).getStatus() == 0) {
                    return;
                }
                if (mData.get(position).isSelected()) {
                    mData.get(position).setSelected(false);
                } else {
                    mData.get(position).setSelected(true);
                }
                // Pushing mData again redraws the rows so the adapter shows the new icon for the
                // toggled student.
                mAdapter.setList(mData);
            }
        });
        mSubmit = findViewById(R.id.btn_start);
        mExpland = findViewById(R.id.rl_expland_board);
        iv_expland_board  = findViewById(R.id.iv_expland_board);
        tv_expland_board = findViewById(R.id.tv_expland_board);
        mChoosePoint = findViewById(R.id.rl_choose_point);
        tv_choose_point = findViewById(R.id.tv_choose_point);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the request from every selected student in mData, each carrying the same
                // reward; students never toggled are left out.
                SubmitScoreBoardBean bean = new SubmitScoreBoardBean();
                bean.setTeach_lesson_id(teachLessonId);
                List<SubmitScoreBoardBean.StuBean> stuBeans = new ArrayList<>();
                for (ScoreboardStudentBean student : mData) {
                    if (student.isSelected()) {
                        SubmitScoreBoardBean.StuBean stubean = new SubmitScoreBoardBean.StuBean();
                        stubean.setReward(reward);
                        stubean.setStuid(student.getStuid());
                        stubean.setStuname(student.getStuname());
                        stuBeans.add(stubean);
                    }
                }
                // The checks run in this order, so with nothing chosen the combined message shows;
                // otherwise a missing reward is reported before a missing student, and stu is set
                // only when at least one student was selected.
                if (reward == 0 && stuBeans.size() == 0) {
                    ToastUtil.showShortToast(ScoreboardActivity.this, "选择积分和学生");
                    return;
                }
                if (reward == 0) {
                    ToastUtil.showShortToast(ScoreboardActivity.this, "请选择积分");
                    return;
                }
                if (stuBeans.size() > 0) {
                    bean.setStu(stuBeans);
                } else {
                    ToastUtil.showShortToast(ScoreboardActivity.this, "请选择学生");
                    return;
                }
                // interactType goes along as a string only for the presenter's interaction log; on
                // success the presenter's callback closes this screen.
                mPresenter.updatePoint(bean,""+interactType);
            }
        });
        mExpland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current action before it changes; expandBoardSuccess flips it
                // afterwards, so two taps made before a reply both send the same value.
                mPresenter.expandBoard(""+teachLessonId,""+action);
            }
        });
        mChoosePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog();
            }
        });
        // The options must exist before any dialog opens, because createDialog reads
        // updatePointBeans both for the wheel items and to find the current pick.
        initUpdatePoint();
        mPresenter.getStudents("" + teachLessonId);
    }


    /**
     * Fills updatePointBeans in index order: ids 0 to 9 add 1 to 10 points and ids 10 to 19
     * subtract 1 to 10, so each id equals its position in the list, which createDialog relies on
     * for the wheel's starting index.
     */
    private void initUpdatePoint() {
        for (int i = 0; i < 20; i++) {
            UpdatePointBean pointBean = new UpdatePointBean();
            switch (i) {
                case 0:
                    pointBean.setId(0);
                    pointBean.setPoint(1);
                    pointBean.setDescription("增加1积分");
                    break;
                case 1:
                    pointBean.setId(1);
                    pointBean.setPoint(2);
                    pointBean.setDescription("增加2积分");
                    break;
                case 2:
                    pointBean.setId(2);
                    pointBean.setPoint(3);
                    pointBean.setDescription("增加3积分");
                    break;
                case 3:
                    pointBean.setId(3);
                    pointBean.setPoint(4);
                    pointBean.setDescription("增加4积分");
                    break;
                case 4:
                    pointBean.setId(4);
                    pointBean.setPoint(5);
                    pointBean.setDescription("增加5积分");
                    break;
                case 5:
                    pointBean.setId(5);
                    pointBean.setPoint(6);
                    pointBean.setDescription("增加6积分");
                    break;
                case 6:
                    pointBean.setId(6);
                    pointBean.setPoint(7);
                    pointBean.setDescription("增加7积分");
                    break;
                case 7:
                    pointBean.setId(7);
                    pointBean.setPoint(8);
                    pointBean.setDescription("增加8积分");
                    break;
                case 8:
                    pointBean.setId(8);
                    pointBean.setPoint(9);
                    pointBean.setDescription("增加9积分");
                    break;
                case 9:
                    pointBean.setId(9);
                    pointBean.setPoint(10);
                    pointBean.setDescription("增加10积分");
                    break;
                case 10:
                    pointBean.setId(10);
                    pointBean.setPoint(-1);
                    pointBean.setDescription("减少1积分");
                    break;
                case 11:
                    pointBean.setId(11);
                    pointBean.setPoint(-2);
                    pointBean.setDescription("减少2积分");
                    break;
                case 12:
                    pointBean.setId(12);
                    pointBean.setPoint(-3);
                    pointBean.setDescription("减少3积分");
                    break;
                case 13:
                    pointBean.setId(13);
                    pointBean.setPoint(-4);
                    pointBean.setDescription("减少4积分");
                    break;
                case 14:
                    pointBean.setId(14);
                    pointBean.setPoint(-5);
                    pointBean.setDescription("减少5积分");
                    break;
                case 15:
                    pointBean.setId(15);
                    pointBean.setPoint(-6);
                    pointBean.setDescription("减少6积分");
                    break;
                case 16:
                    pointBean.setId(16);
                    pointBean.setPoint(-7);
                    pointBean.setDescription("减少7积分");
                    break;
                case 17:
                    pointBean.setId(17);
                    pointBean.setPoint(-8);
                    pointBean.setDescription("减少8积分");
                    break;
                case 18:
                    pointBean.setId(18);
                    pointBean.setPoint(-9);
                    pointBean.setDescription("减少9积分");
                    break;
                case 19:
                    pointBean.setId(19);
                    pointBean.setPoint(-10);
                    pointBean.setDescription("减少10积分");
                    break;
            }
            updatePointBeans.add(pointBean);
        }
    }

    /**
     * Opens a one-column wheel listing the twenty descriptions and preselects the one matching the
     * current label text. On confirm, the picked text is looked up among the options to set
     * reward, and the label shows that text in a dark color.
     */
    private ColumnWheelDialog createDialog() {
        ColumnWheelDialog dialog = new ColumnWheelDialog(this);
        dialog.show();
        // 设置整体属性
        dialog.setItemVerticalSpace(10); // 列表项纵向间隔
        // 设置每个对话框元素的属性
        dialog.setTitle("");
        dialog.setCancelButton(getResources().getString(R.string.Common_cancel), null);

        dialog.setOKButton(getResources().getString(R.string.Common_confirm), new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View view, WheelItem wheelItem1, WheelItem wheelItem2, WheelItem wheelItem3, WheelItem wheelItem4, WheelItem wheelItem5) {
                // Only the first column is used; if it is null the text stays empty, no
                // description matches and reward keeps its previous value.
                String selectedText = "";
                if (wheelItem1 != null) {
                    selectedText += wheelItem1.getShowText();
                }
                // Example: picking the text for subtracting 3 matches the bean with point -3, so
                // reward becomes -3 and each selected student gets that change.
                for (UpdatePointBean pointBean : updatePointBeans) {
                    if (pointBean.getDescription().equals(selectedText)) {
                        reward = pointBean.getPoint();
                    }
                }

                tv_choose_point.setText(selectedText);
                tv_choose_point.setTextColor(Color.parseColor("#202428"));
                return false;
            }
        });
        dialog.setItems(initItems(updatePointBeans), null, null, null, null);

        // Example: if the label already shows the option with id 12, the wheel starts at index 12;
        // when the label holds any text that is not an option, no match is found and the wheel
        // starts at index 0.
        int selectedIndex = 0;
        for (UpdatePointBean pointBean : updatePointBeans) {
            if (pointBean.getDescription().equals(tv_choose_point.getText().toString())) {
                selectedIndex = pointBean.getId();
            }
        }
        dialog.setSelected(selectedIndex, 0, 0, 0, 0);
        return dialog;
    }

    /**
     * Turns each option into a wheel item in list order, so wheel position i corresponds to
     * updatePointBeans.get(i).
     */
    private WheelItem[] initItems(List<UpdatePointBean> pointBeans) {
        WheelItem[] wheelItems = new WheelItem[pointBeans.size()];
        for (int i = 0; i < pointBeans.size(); i++) {
            wheelItems[i] = new WheelItem(pointBeans.get(i).getDescription());
        }
        return wheelItems;
    }

    @Override
    public void setPresenter(ScoreboardContract.Presenter presenter) {

    }

    @Override
    public void getStudentSuccess(List<ScoreboardStudentBean> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
        }
        if(mData.size()==0){
            mChoosePoint.setVisibility(View.GONE);
        }else {
            mChoosePoint.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(mData);
    }

    @Override
    public void getStudentFailed() {

    }

    @Override
    public void updatePointSuccess() {
        finish();
    }

    @Override
    public void updatePointFailed() {

    }

    @Override
    public void expandBoardSuccess() {
        if(action==1){
            iv_expland_board.setImageResource(R.mipmap.ic_close_scoreboard);
            tv_expland_board.setText("收起积分榜单");
            action = 0;
        }else {
            iv_expland_board.setImageResource(R.mipmap.ic_expland_scoreboard);
            tv_expland_board.setText("展开积分榜单");
            action = 1;
        }
    }

    @Override
    public void expandBoardFailed() {

    }
}
