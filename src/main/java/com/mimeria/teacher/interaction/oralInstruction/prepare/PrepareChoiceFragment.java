/*
 * Teacher-side setup screen for a choice question, where the teacher picks the correct option and
 * a score and then confirms to start. On view creation it asks the presenter for the lesson's
 * available points and multiplier (boundCount). Every cost shown or checked is the picked score
 * times that multiplier, measured against the loaded total. Confirming builds an
 * OralStartInteractionBean for the presenter, whose callback then closes the screen, resends with
 * a new multiplier, or tells InteractionActivity that preparation is done. setPresenter must run
 * before onViewCreated, because initUI calls the presenter directly.
 */
package com.mimeria.teacher.interaction.oralInstruction.prepare;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

/**
 * 教师端口令答题准备界面
 */
public class PrepareChoiceFragment extends BaseFragment implements PrepareInteractionContract.View{

    private PrepareInteractionContract.Presenter preparePresenter;
    private int liveLessonId;
    private ChoiceClickListener choiceClickListener;
    private ScoreClickListener scoreClickListener;
    private TextView startBtn,spentScoreTV,surplusPointTV;
    private AlertDialog insufficientDialog,startDialog;

    /**
     * Option buttons; the choice listener resets all of them before marking the tapped one, so
     * only one looks selected.
     */
    private int[] choiceViewIds = new int[]{
            R.id.tv_correct_choice_a,
            R.id.tv_correct_choice_b,
            R.id.tv_correct_choice_c,
            R.id.tv_correct_choice_d
    };

    /**
     * Score buttons; each carries its score as a numeric string tag that the score listener
     * parses.
     */
    private int[] scoreViewIds = new int[]{
            R.id.tv_score_zero,
            R.id.tv_score_one,
            R.id.tv_score_two,
            R.id.tv_score_three,
            R.id.tv_score_four,
            R.id.tv_score_five
    };

    /**
     * -1 means no score has been tapped yet; the start button refuses to go on while it stays -1.
     */
    private int chosenPoint = -1;
    /**
     * Replaced by the label of the tapped option button; it stays "A" if no option is tapped.
     */
    private String correctChoice = "A";
    /**
     * boundCount and originPoint stay 0 until prepare data loads, so every cost computes to 0
     * before then.
     */
    private int boundCount;//赏金倍数
    private int originPoint;//页面所有积分

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // Lesson id read from the arguments under "teach_lesson_id"; it stays 0 when no
            // arguments are given.
            liveLessonId = getArguments().getInt("teach_lesson_id");
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_prepare_choice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    /**
     * 初始化界面
     * @param view
     */
    private void initUI(View view) {
        TitleBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.setTitle(getActivity().getResources().getString(R.string.title_question_choice));
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        choiceClickListener = new ChoiceClickListener();
        // One shared listener serves all option buttons and tells them apart by the view passed to
        // it.
        for(int choiceViewId : choiceViewIds){
            view.findViewById(choiceViewId).setOnClickListener(choiceClickListener);
        }
        scoreClickListener = new ScoreClickListener();
        for(int scoreViewId : scoreViewIds){
            view.findViewById(scoreViewId).setOnClickListener(scoreClickListener);
        }

        spentScoreTV = view.findViewById(R.id.tv_score);
        surplusPointTV = view.findViewById(R.id.tv_score_surplus);

        startBtn = view.findViewById(R.id.btn_start);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chosenPoint == -1) {
                    ToastUtil.showShortToast(getActivity(), "请先选择积分");
                    return;
                }

                // Example: score 5 with multiplier 3 against 10 points gives 15 > 10, so the
                // insufficient dialog shows; score 3 gives 9, so the confirm dialog gets 9 used
                // and 1 left.
                if (chosenPoint * boundCount > originPoint) {
                    showPointInsufficientDialog(); //积分点不足
                    return;
                } else {
                    showStartDialog(chosenPoint * boundCount, originPoint - chosenPoint * boundCount);
                }
            }
        });

        // Loading starts only after the views are bound, because the success callback writes to
        // surplusPointTV.
        preparePresenter.loadPrepareData(liveLessonId);
    }

    /**
     * 积分点不足，提示弹框
     */
    private void showPointInsufficientDialog(){
        // Built once and reused, since its text never changes.
        if(insufficientDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_title,null);
            TextView titleTV = layout.findViewById(R.id.tv_dialog_title);
            titleTV.setText("本次课剩余可用积分不足");
            layout.findViewById(R.id.tv_dialog_negative).setVisibility(View.GONE);
            layout.findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
            TextView positiveBtn = layout.findViewById(R.id.tv_dialog_positive);
            positiveBtn.setText("返回");
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button closes the whole screen, not just the dialog; cancelling the
                    // dialog instead keeps the screen open.
                    insufficientDialog.dismiss();
                    getActivity().finish();
                }
            });
            builder.setView(layout);
            builder.setCancelable(true);
            insufficientDialog = builder.create();
        }
        insufficientDialog.show();
    }

    /**
     * 显示弹框
     * @param usedPoint
     * @param surplusPoint
     */
    private void showStartDialog(int usedPoint,int surplusPoint){
        // Built once, so the message set during building holds only the first call's amounts.
        if(startDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_title_msg,null);
            ((TextView)layout.findViewById(R.id.tv_title)).setText("请确认是否开启互动");
            ((TextView)layout.findViewById(R.id.tv_message)).setText(initStartMessageText(usedPoint,surplusPoint));
            layout.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDialog.dismiss();
                }
            });
            layout.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first leaves the dialog closed while the start request runs.
                    startDialog.dismiss();
                    startChoiceProblem();
                }
            });
            builder.setView(layout);
            builder.setCancelable(true);
            startDialog = builder.create();
        }
        // After every show the message is set again, so a reused dialog displays the current cost
        // and remainder.
        startDialog.show();
        ((TextView)startDialog.findViewById(R.id.tv_message)).setText(initStartMessageText(usedPoint,surplusPoint));
    }

    /**
     * 设置弹框提示信息文字
     * @param usedPoint
     * @param surplusPoint
     * @return
     */
    private CharSequence initStartMessageText(int usedPoint,int surplusPoint) {
        // Example: used 6 and left 4 gives a grey "积分", an orange "-6", then two tabs and a grey
        // "剩余4".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<font color=\"#afb2ba\">积分</font>")
                .append("<font color=\"#ed872d\">-" + usedPoint + "</font>")
                .append("<font color=\"#afb2ba\">\t\t剩余" + surplusPoint + "</font>");

        return Html.fromHtml(stringBuffer.toString());
    }

    /**
     * 开放抢答
     */
    private void startChoiceProblem(){
        // The request carries the total cost, the multiplier it was built from, the chosen option
        // and an empty student list.
        OralStartInteractionBean StartInteractionBean = new OralStartInteractionBean();
        StartInteractionBean.setType(1);
        StartInteractionBean.setPoint(chosenPoint * boundCount);
        StartInteractionBean.setCount(boundCount);
        StartInteractionBean.setTeach_lesson_id(liveLessonId);
        StartInteractionBean.setCorrect_ans(correctChoice);
        StartInteractionBean.setStudent_ids(new ArrayList<>());
        preparePresenter.startInteract(StartInteractionBean);
    }

    @Override
    public void startSuccess(StartInteractionResultBean resultBean) {
        startBtn.setClickable(true);
        // Code 1 shows the server message and closes the screen after one second; the null check
        // covers the fragment detaching during that delay.
        if(resultBean.getCode() == 1){//进行中的互动
            ToastUtil.showShortToast(getContext(),resultBean.getMsg());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
        }
        else if(resultBean.getCode() == 2){//倍数发生变化
           // Code 2 adopts the server's multiplier and resends at once, so the cost becomes
           // chosenPoint times the new value without asking the teacher again.
           boundCount = resultBean.getBound_count();
           startChoiceProblem();
        }
        else{//开始成功
            ((InteractionActivity) getActivity()).alreadyPrepared(correctChoice,null);
        }
    }

    @Override
    public void startError(Throwable e) {
        // On a failed start it only restores the button and shows no message.
        startBtn.setClickable(true);
    }

    @Override
    public void loadPrepareDataSuccess(PrepareInteractionBean resultBean) {
        // Any code other than 0 shows the server message and finishes the screen one second later.
        if(resultBean.getCode() != 0){
            ToastUtil.showShortToast(getContext(),resultBean.getMsg());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
            return;
        }
        originPoint = resultBean.getPoint();
        boundCount = resultBean.getBound_count();
        // This shows the full balance until a score is picked; after that the score listener shows
        // the balance minus the cost.
        surplusPointTV.setText(originPoint+"");
    }

    @Override
    public void loadPrepareDataError(Throwable e) {
        // Unlike the non-zero code path, a failed request finishes the screen at once with no
        // delay.
        ToastUtil.showShortToast(getContext(), "加载数据失败");
        if (getActivity() != null) {
            getActivity().finish();
        }

    }


    @Override
    public void setPresenter(PrepareInteractionContract.Presenter presenter) {
        // The presenter's constructor calls this, so the fragment has its presenter as soon as
        // that constructor returns.
        preparePresenter = presenter;
    }

    /**
     * 正确答案选择监听
     */
    private class ChoiceClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Every option is reset to the unselected look first, then only the tapped one is
            // marked.
            for(int choiceViewId : choiceViewIds){
                TextView choiceTV = getView().findViewById(choiceViewId);
                choiceTV.setTextColor(Color.parseColor("#3e434c"));
                choiceTV.setBackgroundResource(R.drawable.btn_result);
            }
            TextView choiceTV = (TextView) view;
            // The button label becomes the answer sent in the start request.
            correctChoice = choiceTV.getText().toString();
            choiceTV.setTextColor(Color.parseColor("#ffffff"));
            choiceTV.setBackgroundResource(R.drawable.btn_result_pressed);
        }
    }

    /**
     * 积分选择监听
     */
    private class ScoreClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            for(int scoreViewId : scoreViewIds){
                TextView socreTV = getView().findViewById(scoreViewId);
                socreTV.setTextColor(Color.parseColor("#3e434c"));
                socreTV.setBackgroundResource(R.drawable.btn_result);
            }
            TextView scoreBtn = (TextView) view;
            // The tag must be a numeric string; any other tag throws NumberFormatException here.
            chosenPoint = Integer.parseInt((String)scoreBtn.getTag());

            // Example: tag "2", multiplier 3 and 10 points show -6 spent and 4 left; the remainder
            // may go negative here, and the start button then rejects it.
            int usedPoint = chosenPoint * boundCount;

            spentScoreTV.setText("-" + usedPoint);
            surplusPointTV.setText("" + (originPoint - usedPoint));

            scoreBtn.setTextColor(Color.parseColor("#ffffff"));
            scoreBtn.setBackgroundResource(R.drawable.btn_result_pressed);
        }
    }


    private void showBoundChangedDialog(){

    }
}
