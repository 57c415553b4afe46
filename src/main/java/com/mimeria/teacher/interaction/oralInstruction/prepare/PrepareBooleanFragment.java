/*
 * Lets the teacher set up a true/false question. It loads the lesson's point balance and bound
 * student count, lets the teacher tap the correct answer and a per-student point reward, and,
 * after a confirmation dialog, sends a type-2 start request. The cost is chosenPoint × boundCount,
 * checked against originPoint when start is tapped. Two inner click listeners keep the answer row
 * and the score row to one highlighted item each and write correctChoice and chosenPoint, which
 * startChoiceProblem reads. The presenter must be set before the view is created, because initUI
 * asks it for the prepare data; its callbacks then update the shared fields or close the page.
 */
package com.mimeria.teacher.interaction.oralInstruction.prepare;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.OralStartInteractionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.interaction.oralInstruction.InteractionActivity;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;

public class PrepareBooleanFragment extends BaseFragment implements PrepareInteractionContract.View {
    private PrepareInteractionContract.Presenter preparePresenter;
    private int liveLessonId;
    /**
     * Point balance from the prepare data. It is only assigned on load, and the spent amount is
     * derived from it each time.
     */
    private int originPoint;
    private int boundCount;
    /**
     * Per-student reward read from the tapped score's tag; it stays 0 until a score is tapped.
     */
    private int chosenPoint;
    /**
     * Answer sent to the server: 'T' for the first choice view and 'F' for the other. It stays 'T'
     * until the teacher taps otherwise.
     */
    private String correctChoice = "T";
    private int[] choiceViewIds = new int[]{
            R.id.tv_correct_choice_a,
            R.id.tv_correct_choice_b
    };
    private int[] scoreViewIds = new int[]{
            R.id.tv_score_zero,
            R.id.tv_score_one,
            R.id.tv_score_two,
            R.id.tv_score_three,
            R.id.tv_score_four,
            R.id.tv_score_five
    };

    private TextView spentScoreTV;
    private TextView surplusPointTV;
    private TextView startBtn;
    private ChoiceClickListener choiceClickListener;
    private ScoreClickListener scoreClickListener;
    private AlertDialog startDialog;
    private AlertDialog insufficientDialog;
    private TextView startMessageTV;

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
        return R.layout.frag_prepare_boolean;
    }

    private void initUI(View view) {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle(getActivity().getResources().getString(R.string.title_question_boolean));
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        choiceClickListener = new ChoiceClickListener();
        for (int choiceViewId : choiceViewIds) {
            View choiceView = view.findViewById(choiceViewId);
            choiceView.setOnClickListener(choiceClickListener);
        }
        scoreClickListener = new ScoreClickListener();
        for (int score : scoreViewIds) {
            View scoreView = view.findViewById(score);
            scoreView.setOnClickListener(scoreClickListener);
        }
        spentScoreTV = (TextView) view.findViewById(R.id.tv_score);
        surplusPointTV = (TextView) view.findViewById(R.id.tv_score_surplus);
        startBtn = (TextView) view.findViewById(R.id.btn_start);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, 3 points for 20 students cost 60. With a balance of 50 the
                // insufficient dialog opens; with 80 the confirmation shows -60 and 20 left.
                if (chosenPoint * boundCount > originPoint) {
                    showPointInsufficientDialog();
                } else {
                    showStartDialog(chosenPoint * boundCount, originPoint - chosenPoint * boundCount);
                }
            }
        });
        preparePresenter.loadPrepareData(liveLessonId);
    }

    private void showPointInsufficientDialog() {
        // Built once and reused. The listener reads insufficientDialog, which is assigned before
        // any click can happen. The negative button and divider are hidden, so the only button
        // closes the whole page.
        if (insufficientDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_title, null);
            TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
            titleTV.setText("本次课剩余可用积分不足");
            dialogView.findViewById(R.id.tv_dialog_negative).setVisibility(View.GONE);
            dialogView.findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
            TextView positiveTV = (TextView) dialogView.findViewById(R.id.tv_dialog_positive);
            positiveTV.setText("返回");
            positiveTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    insufficientDialog.dismiss();
                    getActivity().finish();
                }
            });
            builder.setView(dialogView);
            builder.setCancelable(true);
            insufficientDialog = builder.create();
        }
        insufficientDialog.show();
    }

    private void showStartDialog(int pointUsed, int pointRest) {
        // Built on the first call and reused on later calls; the figures are refreshed each call.
        if (startDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_title_msg, null);
            TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_title);
            titleTV.setText("请确认是否开启互动");
            startMessageTV = (TextView) dialogView.findViewById(R.id.tv_message);
            dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDialog.dismiss();
                }
            });
            // Confirming dismisses the dialog first and then sends the request, using chosenPoint
            // and boundCount as they are at that moment.
            dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDialog.dismiss();
                    startChoiceProblem();
                }
            });
            builder.setView(dialogView);
            builder.setCancelable(true);
            startDialog = builder.create();
        }
        // startMessageTV is only assigned when the dialog is built, so on the first call the build
        // above must run before this line.
        startMessageTV.setText(initStartMessageText(pointUsed, pointRest));
        startDialog.show();
    }

    private CharSequence initStartMessageText(int point, int pointRest) {
        // Builds a small HTML string so Html.fromHtml can colour the label grey and the cost
        // orange; tab characters separate the cost from the remaining balance.
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#afb2ba\">积分</font>");
        sb.append("<font color=\"#ed872d\">").append("-").append(point).append("</font>");
        sb.append("<font color=\"#afb2ba\">").append("\t\t剩余").append(pointRest).append("</font>");
        return Html.fromHtml(sb.toString());
    }

    private void startChoiceProblem() {
        OralStartInteractionBean startInteractionBean = new OralStartInteractionBean();
        startInteractionBean.setType(2);
        // The point total is recomputed here, so after a code-2 answer the new boundCount is
        // charged.
        startInteractionBean.setPoint(chosenPoint * boundCount);
        // The count is the whole bound student count, and the student id list is sent empty.
        startInteractionBean.setCount(boundCount);
        startInteractionBean.setTeach_lesson_id(liveLessonId);
        startInteractionBean.setCorrect_ans(correctChoice);
        startInteractionBean.setStudent_ids(new ArrayList<>());
        preparePresenter.startInteract(startInteractionBean);
    }

    @Override
    public void loadPrepareDataSuccess(PrepareInteractionBean bean) {
        // A nonzero code shows the server message and closes the page one second later. The
        // activity is null-checked because the fragment may be detached by then.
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
            originPoint = bean.getPoint();
            boundCount = bean.getBound_count();

            // Only the balance is written here; the spent label is first filled when a score is
            // tapped.
            surplusPointTV.setText("" + originPoint);
        }
    }

    @Override
    public void loadPrepareDataError(Throwable e) {
        // A failed load shows the error message and closes the page at once, without the
        // one-second delay.
        ToastUtil.showShortToast(getContext(), e.getMessage());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(PrepareInteractionContract.Presenter presenter) {
        this.preparePresenter = presenter;
    }

    @Override
    public void startSuccess(StartInteractionResultBean bean) {
        startBtn.setClickable(true);
        // Code 1 shows the message and closes the page after a second, and code 2 resends. Any
        // other code, including 0, passes correctChoice to the activity as prepared.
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
            // With a changed student count, the request is sent again straight away with the new
            // count, without a new confirmation and without refreshing the cost labels.
            startChoiceProblem();
        } else {
            ((InteractionActivity) getActivity()).alreadyPrepared(correctChoice, null);
        }
    }

    @Override
    public void startError(Throwable e) {
        startBtn.setClickable(true);
    }

    private void showBoundChangedDialog() {
    }

    private class ChoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Resets both choices to the unselected look, then highlights the tapped one. The
            // first view id maps to 'T' and any other to 'F'.
            for (int choiceViewId : choiceViewIds) {
                TextView choiceTV = (TextView) getView().findViewById(choiceViewId);
                choiceTV.setTextColor(Color.parseColor("#3e434c"));
                choiceTV.setBackgroundResource(R.drawable.btn_result);
            }
            TextView choiceTV = (TextView) v;
            if (v.getId() == R.id.tv_correct_choice_a) {
                correctChoice = "T";
            } else {
                correctChoice = "F";
            }
            choiceTV.setTextColor(Color.parseColor("#ffffff"));
            choiceTV.setBackgroundResource(R.drawable.btn_result_pressed);
        }
    }

    private class ScoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int scoreViewId : scoreViewIds) {
                TextView scoreTV = (TextView) getView().findViewById(scoreViewId);
                scoreTV.setTextColor(Color.parseColor("#3e434c"));
                scoreTV.setBackgroundResource(R.drawable.btn_result);
            }
            TextView scoreTV = (TextView) v;
            // The tag must be a String holding an int, because it is cast and parsed on each tap.
            chosenPoint = Integer.parseInt((String) scoreTV.getTag());
            // For example, 2 points for 15 students shows -30 and, from a balance of 100, 70 left.
            // The remaining figure may be negative here; the start button's check sends that case
            // to the insufficient dialog.
            int spentPoint = chosenPoint * boundCount;
            spentScoreTV.setText("-" + spentPoint);
            surplusPointTV.setText("" + (originPoint - spentPoint));
            scoreTV.setTextColor(Color.parseColor("#ffffff"));
            scoreTV.setBackgroundResource(R.drawable.btn_result_pressed);
        }
    }
}
