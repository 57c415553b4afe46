/*
 * Lets a teacher start an interaction of type 3 in which every bound student receives the same
 * number of points. The presenter first loads the teacher's available points and the bound student
 * count. When the soft keyboard hides, the typed per-student amount is validated and clamped, so
 * the total spent equals the per-student amount times the student count and never exceeds the
 * available points. The start button sends that total to the presenter, whose responses either
 * close the screen, recompute against a new student count, or hand off to the hosting
 * InteractionActivity.
 */
package com.mimeria.teacher.interaction.oralInstruction.prepare;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.OralStartInteractionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.interaction.oralInstruction.InteractionActivity;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;

public class AverageRedEnvelopeFragment extends BaseFragment implements PrepareInteractionContract.View,
        SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    /**
     * Lesson id from the teach_lesson_id argument; it stays 0 when no arguments are given.
     */
    private int liveLessonId;

    private TextView startBtn;//开始按钮
    private TextView spendPointTV;
    private TextView surplusPointTV;
    private EditText pointET;

    private int originPoint;//原始持有积分
    /**
     * Number of bound students the points are shared across. It is set from the prepare data and
     * replaced by the server on a code 2 start response.
     */
    private int boundCount;
    private int inputPoint;//每人可获取积分
    /**
     * The handlers keep spentPoint equal to inputPoint * boundCount, and it is the total sent when
     * starting.
     */
    private int spentPoint;//总积分消费

    /**
     * Injected via setPresenter; it must be set before onViewCreated because initUI calls it right
     * away.
     */
    private PrepareInteractionContract.Presenter preparePresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            liveLessonId = getArguments().getInt("teach_lesson_id");
        }

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_average_red_envelope;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI(view);

    }

    private void initUI(View view) {
        TitleBar titleBar = view.findViewById(R.id.top_title_bar);
        titleBar.setTitle(getActivity().getResources().getString(R.string.title_average));
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        pointET = view.findViewById(R.id.et_point);
        pointET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spendPointTV = view.findViewById(R.id.tv_spend_point);
        surplusPointTV = view.findViewById(R.id.tv_surplus_point);

        startBtn = view.findViewById(R.id.btn_start);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot send a second start request while one is
                // pending; startSuccess and startError enable it again.
                startBtn.setClickable(false);
                if (inputPoint < 1) {
                    ToastUtil.showShortToast(getContext(), "每人至少1积分");
                } else {
                    if (inputPoint * boundCount > originPoint) {
                        ToastUtil.showShortToast(getContext(), "积分不足");
                        // Rounds the available points down to a multiple of the student count:
                        // with originPoint 100 and boundCount 7, 100 - 100 % 7 = 98 and 98 / 7 =
                        // 14 per student.
                        int newPoint = originPoint - originPoint % boundCount;
                        int newInPoint = newPoint / boundCount;
                        pointET.setText(newInPoint + "");
                    } else {

                        OralStartInteractionBean startInteractionBean = new OralStartInteractionBean();

                        startInteractionBean.setType(3);
                        // Sends the total for all students, not the per-student amount; the
                        // student id list is left empty.
                        startInteractionBean.setPoint(spentPoint);
                        startInteractionBean.setCount(boundCount);
                        ArrayList shuzu = new ArrayList();
                        startInteractionBean.setStudent_ids(shuzu);
                        startInteractionBean.setTeach_lesson_id(liveLessonId);
                        preparePresenter.startInteract(startInteractionBean);
                    }
                }
            }
        });

        startBtn.setClickable(false);
        // Validation runs from keyBoardHide rather than on each keystroke, since the text watcher
        // does nothing.
        SoftKeyBoardListener.setListener(getActivity(), this);
        // Fetches the available points and bound count; the result arrives in
        // loadPrepareDataSuccess.
        preparePresenter.loadPrepareData(liveLessonId);


    }

    private void updatePoint() {
        spendPointTV.setText("-" + spentPoint);
        surplusPointTV.setText((originPoint - spentPoint) + "");
    }

    /**
     * Enables the button only when at least one point would be spent and the total fits within the
     * available points.
     */
    private void updateBtnClickable() {
        if (spentPoint < 1) {
            startBtn.setClickable(false);
            startBtn.setBackgroundResource(R.drawable.bg_new_start_interaction);
        } else if (inputPoint * boundCount > originPoint) {
            startBtn.setClickable(false);
            startBtn.setBackgroundResource(R.drawable.bg_new_start_interaction);
        } else {
            startBtn.setClickable(true);
            startBtn.setBackgroundResource(R.drawable.bg_new_start_interaction);
        }
    }

    @Override
    public void loadPrepareDataSuccess(PrepareInteractionBean bean) {
        // Any non-zero code shows the server message and closes the host activity after one
        // second; the null check covers the fragment being detached in the meantime.
        if (bean.getCode() != 0) {
            ToastUtil.showShortToast(getContext(), bean.getMsg());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
        } else {
            originPoint = bean.getPoint();
            boundCount = bean.getBound_count();
            updatePoint();
        }
    }

    @Override
    public void loadPrepareDataError(Throwable e) {

    }

    @Override
    public void startSuccess(StartInteractionResultBean bean) {
        startBtn.setClickable(true);
        if (bean.getCode() == 1) {
            ToastUtil.showShortToast(getContext(), bean.getMsg());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
        } else if (bean.getCode() == 2) {
            // Code 2 carries a changed student count, so the total is recomputed against it and
            // clamped the same way as on keyboard hide when it no longer fits.
            boundCount = bean.getBound_count();
            if (inputPoint * boundCount > originPoint) {
                ToastUtil.showShortToast(getContext(), "积分不足");
                int newPoint = originPoint - originPoint % boundCount;
                inputPoint = newPoint / boundCount;
                spentPoint = inputPoint * boundCount;
                updatePoint();
                updateBtnClickable();
                pointET.setText(inputPoint + "");
            } else {
                spentPoint = inputPoint * boundCount;
                updatePoint();
                updateBtnClickable();
            }
        } else if (bean.getCode() == 0) {
            //跳转并修改状态
            ((InteractionActivity) getActivity()).alreadyPrepared(null, null);
        }
    }

    @Override
    public void startError(Throwable e) {
        startBtn.setClickable(true);
    }

    @Override
    public void setPresenter(PrepareInteractionContract.Presenter preparePresenter) {
        this.preparePresenter = preparePresenter;
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // Every character must be a digit, which rejects signs, spaces and decimals and leaves the
        // previous amounts unchanged. An empty field passes this loop.
        char[] target = pointET.getText().toString().toCharArray();
        for (char a : target) {
            if (('9' >= a) && (a >= '0')) {
            } else {
                ToastUtil.showShortToast(getContext(), "请输入正整数");
                return;
            }
        }
        long selectPoint = 0;
        // An empty field makes parseLong throw; the exception is swallowed and selectPoint stays
        // 0, which leads to the at-least-1 branch.
        try {
            selectPoint = Long.parseLong(pointET.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inputs longer than ten digits or above Integer.MAX_VALUE count as too large. The amount
        // becomes the even share of all points, or all points when boundCount is 0 or less.
        if (target.length > 10 || selectPoint > 2147483647) {
            ToastUtil.showShortToast(getContext(), "积分不足");
            inputPoint = boundCount > 0 ? originPoint / boundCount : originPoint;
            spentPoint = inputPoint * boundCount;
            updatePoint();
            pointET.setText(inputPoint + "");
            updateBtnClickable();
        } else if (selectPoint < 1) {
            ToastUtil.showShortToast(getContext(), "每个学生至少1积分");
            inputPoint = 0;
            spentPoint = 0;
            spendPointTV.setText("-0");
            surplusPointTV.setText(originPoint + "");
            updateBtnClickable();
        } else if (selectPoint * boundCount > 2147483647) {
            ToastUtil.showShortToast(getContext(), "积分不足");
            inputPoint = originPoint / boundCount;
            spentPoint = inputPoint * boundCount;
            updatePoint();
            pointET.setText(inputPoint + "");
            updateBtnClickable();
        } else if (selectPoint * boundCount > originPoint) {
            ToastUtil.showShortToast(getContext(), "积分不足");
            int newPoint = originPoint - originPoint % boundCount;
            inputPoint = newPoint / boundCount;
            spentPoint = inputPoint * boundCount;
            spendPointTV.setText("-" + inputPoint * boundCount);
            surplusPointTV.setText((originPoint - inputPoint * boundCount) + "");
            updateBtnClickable();
            pointET.setText(inputPoint + "");
        } else {
            // Both casts keep their values because the earlier branches ruled out anything beyond
            // the int range.
            inputPoint = (int) selectPoint;
            spentPoint = (int) (selectPoint * boundCount);
            updatePoint();
            updateBtnClickable();
        }

    }


}
