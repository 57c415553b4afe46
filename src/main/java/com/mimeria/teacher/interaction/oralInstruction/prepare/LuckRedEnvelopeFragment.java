/*
 * Lets the teacher set up a lucky red-envelope round. It loads the lesson's point balance and
 * bound student count through the presenter, lets the teacher type a point total and tap one
 * percentage row, and sends a type-4 start request carrying the points and the number of winners.
 * The presenter must be set through setPresenter before the view is created, because initUI calls
 * it straight away. The fields totalPoint, boundCount, spentPoint, chosenPercent and luckPeopleNum
 * are shared by the tap, keyboard-hide and server callbacks, and changes flow back through
 * updateLuckPeopleNum, updatePoint and updateBtnClickable. The code in the startSuccess answer
 * decides whether the page closes, redraws for a new student count, or hands over to the activity.
 */
package com.mimeria.teacher.interaction.oralInstruction.prepare;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.OralStartInteractionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.interaction.oralInstruction.InteractionActivity;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.teacher.views.TitleBar;

public class LuckRedEnvelopeFragment extends BaseFragment implements PrepareInteractionContract.View, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    private PrepareInteractionContract.Presenter preparePresenter;
    private int liveLessonId;
    private int totalPoint;
    private int spentPoint;
    /**
     * Row ids for the six percentage choices. Each row's tag holds the percent as text, read by
     * the tap listener and by setNumberLLUI, and its first two children are the percent label and
     * the head-count label.
     */
    private int[] numberIds = new int[]{
            R.id.ll_number_100,
            R.id.ll_number_80,
            R.id.ll_number_60,
            R.id.ll_number_40,
            R.id.ll_number_20,
            R.id.ll_number_10
    };
    /**
     * Students bound to the lesson, taken from the prepare data or from a code-2 start answer; it
     * is the base for each row's head count.
     */
    private int boundCount;
    /**
     * Percent read from the tapped row's tag. A value of 0 means no row is chosen, and that keeps
     * the start button unclickable.
     */
    private int chosenPercent;
    /**
     * Number of winners sent as the request count, derived from boundCount and chosenPercent.
     */
    private int luckPeopleNum;
    private EditText pointET;
    private TextView spendPointTV;
    private TextView surplusPointTV;
    private TextView startBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveLessonId = getArguments().getInt("teach_lesson_id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_luck_red_envelope;
    }

    private void initUI(View view) {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle(getActivity().getResources().getString(R.string.title_luck));
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        pointET = (EditText) view.findViewById(R.id.et_point);
        for (int numberId : numberIds) {
            view.findViewById(numberId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetNumberLLs();
                    LinearLayout numberLL = (LinearLayout) v;
                    setNumberLLUI(numberLL, true);
                    // Clearing every row first leaves only the tapped one highlighted. The row's
                    // tag must parse as an int here.
                    chosenPercent = Integer.parseInt(v.getTag().toString());
                    updateLuckPeopleNum();
                    updateBtnClickable();
                }
            });
        }
        spendPointTV = (TextView) view.findViewById(R.id.tv_spend_point);
        surplusPointTV = (TextView) view.findViewById(R.id.tv_surplus_point);
        startBtn = (TextView) view.findViewById(R.id.btn_start);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled at once. It becomes clickable again on startSuccess or
                // startError. After a refused check, it becomes clickable again the next time
                // updateBtnClickable runs from a row tap or a keyboard hide.
                startBtn.setClickable(false);
                if (spentPoint < 1) {
                    ToastUtil.showShortToast(getContext(), "至少输入1积分");
                } else if (luckPeopleNum > spentPoint) {
                    ToastUtil.showShortToast(getContext(), "每人至少1积分");
                } else if (spentPoint > totalPoint) {
                    ToastUtil.showShortToast(getContext(), "积分不足");
                } else {
                    OralStartInteractionBean startInteractionBean = new OralStartInteractionBean();
                    startInteractionBean.setType(4);
                    startInteractionBean.setPoint(spentPoint);
                    startInteractionBean.setCount(luckPeopleNum);
                    startInteractionBean.setTeach_lesson_id(liveLessonId);
                    preparePresenter.startInteract(startInteractionBean);
                }
            }
        });
        // Stays disabled until the teacher has entered a valid point total and picked a row.
        startBtn.setClickable(false);
        // Point entry is validated when the soft keyboard hides, not on each keystroke; see
        // keyBoardHide.
        SoftKeyBoardListener.setListener(getActivity(), this);
        // Results come back through loadPrepareDataSuccess or loadPrepareDataError.
        preparePresenter.loadPrepareData(liveLessonId);
    }

    /**
     * Clickable only when 1 ≤ spentPoint ≤ totalPoint and a row is chosen. The check against the
     * winner count is left to the click handler.
     */
    private void updateBtnClickable() {
        if (spentPoint < 1) {
            startBtn.setClickable(false);
            startBtn.setBackgroundResource(R.drawable.bg_new_start_interaction);
        } else if (spentPoint > totalPoint) {
            startBtn.setClickable(false);
            startBtn.setBackgroundResource(R.drawable.bg_new_start_interaction);
        } else if (chosenPercent == 0) {
            startBtn.setClickable(false);
            startBtn.setBackgroundResource(R.drawable.bg_new_start_interaction);
        } else {
            startBtn.setClickable(true);
            startBtn.setBackgroundResource(R.drawable.bg_new_start_interaction);
        }
    }

    private void updateLuckPeopleNum() {
        // Float math, then floor, so fractional heads are dropped. For example, 7 students at 20%
        // give floor(7 × 0.2) = floor(1.4) = 1 winner.
        luckPeopleNum = (int) Math.floor(boundCount * ((chosenPercent * 1.0f) / 100));
    }

    private void updatePoint() {
        // With no bound students, the spent figure shows 0 and the whole balance remains, whatever
        // points were typed.
        if (boundCount == 0) {
            spendPointTV.setText("-" + 0);
            surplusPointTV.setText("" + totalPoint);
        } else {
            spendPointTV.setText("-" + spentPoint);
            surplusPointTV.setText("" + (totalPoint - spentPoint));
        }
    }

    private void resetNumberLLs() {
        for (int numberId : numberIds) {
            // Uses getView() because this also runs from server callbacks, so the fragment's view
            // must still exist when it is called.
            LinearLayout numberLL = (LinearLayout) getView().findViewById(numberId);
            setNumberLLUI(numberLL, false);
        }
    }

    private void setNumberLLUI(LinearLayout numberLL, boolean chosen) {
        float percent = Float.parseFloat(numberLL.getTag().toString());
        // Same floor formula as updateLuckPeopleNum. For example, 4 students at 10% give
        // floor(0.4) = 0, and a row that yields no winners is made unclickable.
        int number = (int) Math.floor(boundCount * (percent / 100));
        if (number > 0) {
            numberLL.setClickable(true);
        } else {
            numberLL.setClickable(false);
        }
        TextView percentTV = (TextView) numberLL.getChildAt(0);
        TextView numberTV = (TextView) numberLL.getChildAt(1);
        if (chosen) {
            numberLL.setBackgroundResource(R.drawable.btn_result_pressed);
            percentTV.setTextColor(Color.parseColor("#ffffff"));
            numberTV.setText(number + "人");
            numberTV.setTextColor(Color.parseColor("#ffffff"));
        } else {
            numberLL.setBackgroundResource(R.drawable.btn_result);
            percentTV.setTextColor(Color.parseColor("#3e434c"));
            numberTV.setText(number + "人");
            numberTV.setTextColor(Color.parseColor("#7a808d"));
        }
    }

    @Override
    public void loadPrepareDataSuccess(PrepareInteractionBean bean) {
        // A nonzero code shows the server message and closes the page one second later. The
        // activity is null-checked because the fragment may have been detached by then.
        if (bean.getCode() != 0) {
            ToastUtil.showShortToast(getContext(), bean.getMsg());
            // 延迟1秒关闭页面
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
        } else {
            totalPoint = bean.getPoint();
            boundCount = bean.getBound_count();
            updatePoint();
            // Redraws the rows so their head counts and clickability use the loaded boundCount.
            resetNumberLLs();
        }
    }

    @Override
    public void loadPrepareDataError(Throwable e) {
    }

    @Override
    public void setPresenter(PrepareInteractionContract.Presenter presenter) {
        this.preparePresenter = presenter;
    }

    @Override
    public void keyBoardShow(int height) {
    }

    @Override
    public void keyBoardHide(int height) {
        // Any character outside '0'–'9' stops here with a toast and leaves spentPoint and the
        // labels unchanged; a minus sign or a decimal point is refused this way.
        char[] pointChar = pointET.getText().toString().toCharArray();
        for (char aPointChar : pointChar) {
            if (aPointChar > '9' || aPointChar < '0') {
                ToastUtil.showShortToast(getContext(), "请输入正整数");
                return;
            }
        }
        long pointLong = 0;
        // An empty field makes parseLong throw, which leaves pointLong at 0; the below-1 branch
        // then clears the field.
        try {
            pointLong = Long.parseLong(pointET.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Input too big for an int is clamped to the whole balance. The length test also covers
        // digit strings too long for parseLong, such as 11 digits, while 3000000000 (10 digits) is
        // caught by the MAX_VALUE test.
        if (pointChar.length > 10 || pointLong > Integer.MAX_VALUE) {
            ToastUtil.showShortToast(getContext(), "积分不足");
            int point = totalPoint;
            pointET.setText("" + point);
            spentPoint = point;
            updateBtnClickable();
            spendPointTV.setText("-" + point);
            surplusPointTV.setText("" + 0);
            return;
        }
        int inputPoint = (int) pointLong;
        if (inputPoint < 1) {
            ToastUtil.showShortToast(getContext(), "至少输入1积分");
            pointET.setText("");
            spentPoint = 0;
            updateBtnClickable();
            //现用积分
            spendPointTV.setText("-" + 0);
            //剩余积分
            surplusPointTV.setText("" + totalPoint);
        } else if (inputPoint > totalPoint) {
            // Above the balance, the field is rewritten to totalPoint, and the labels show every
            // point spent and 0 left.
            ToastUtil.showShortToast(getContext(), "积分不足");
            int point = totalPoint;
            pointET.setText("" + point);
            spentPoint = point;
            updateBtnClickable();
            spendPointTV.setText("-" + point);
            surplusPointTV.setText("" + 0);
        } else {
            // For valid input such as 50 out of 120, updatePoint shows -50 spent and 70 remaining.
            spentPoint = inputPoint;
            updatePoint();
            updateBtnClickable();
        }
    }

    @Override
    public void startSuccess(StartInteractionResultBean bean) {
        // Re-enables the button that was disabled at click time, before the answer code is
        // handled.
        startBtn.setClickable(true);
        if (bean.getCode() == 1) {
            ToastUtil.showShortToast(getContext(), bean.getMsg());
            // 延迟1秒关闭页面
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
        } else if (bean.getCode() == 2) {
            // 班级人数发生变化
            boundCount = bean.getBound_count();
            // Redraws all options unselected with the new count. chosenPercent and luckPeopleNum
            // are cleared until another option is tapped.
            for (int numberId : numberIds) {
                LinearLayout numberLL = (LinearLayout) getView().findViewById(numberId);
                setNumberLLUI(numberLL, false);
            }
            chosenPercent = 0;
            luckPeopleNum = 0;
            updateBtnClickable();
        } else if (bean.getCode() == 0) {
            ((InteractionActivity) getActivity()).alreadyPrepared(null, null);
        }
    }

    @Override
    public void startError(Throwable e) {
        startBtn.setClickable(true);
    }
}
