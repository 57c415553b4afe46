/*
 * Shows a fixed-size modal feedback dialog for one teach lesson. The lesson id comes in through
 * the arguments bundle, and initView builds the list and asks FeedBackPresenter for the options;
 * the presenter's callbacks then fill FeedBackAdapter or show toasts. A countdown built from the
 * value given to setTime keeps isTime true, and while it holds, tapping a row toggles a single
 * selection. When the countdown ends, the commit button switches to the 关闭 label and row taps are
 * ignored. The close icon and the commit button each send a FeedBackRequest through the presenter
 * and then dismiss, with feedback id 0 when nothing is chosen or time is over.
 */
package com.mimeria.teacher.interaction.classmidfeed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.interaction.classmidfeed.adapter.FeedBackAdapter;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackListBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackRequest;
import com.mimeria.teacher.interaction.classmidfeed.presenter.FeedBackContract;
import com.mimeria.teacher.interaction.classmidfeed.presenter.FeedBackPresenter;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.utils.ToastUtil;

import java.util.List;

public class FeedBackDialog extends BaseDialogFragment implements View.OnClickListener, OnItemClickListener , FeedBackContract.View {
    /**
     * Key under which newInstance stores the lesson id and onCreate reads it back.
     */
    private static final String TEACH_LESSON_ID = "teach_lesson_id";
    private static final String IS_TITLE = "is_title";

    private View view;
    private TextView btCommit ;
    private TextView tvTime ;
    private OnButtonOnClicked onClickListenerLeftButton;
    private OnButtonOnClicked onClickListenerRightButton;
    private onDialogDismissListener onDismissListener;
    /**
     * Countdown length in seconds, read only when initView runs, so setTime must be called before
     * the dialog's view is created; zero or a negative value starts no timer at all.
     */
    private int time;
    private int teach_lesson_id;
    private CountDownTimer countDownTimer;
    private FeedBackAdapter  mAdapter;
    private FeedBackPresenter mPresenter;
    /**
     * True only while the countdown runs; onItemClick ignores taps whenever it is false, including
     * when no timer was ever started.
     */
    private boolean isTime;

    /**
     * Keeps the id in the arguments bundle, which the fragment framework restores on recreation,
     * rather than in a plain field.
     */
    public static FeedBackDialog newInstance(int teach_lesson_id) {
        Bundle args = new Bundle();
        FeedBackDialog dialog = new FeedBackDialog();
        args.putInt(TEACH_LESSON_ID, teach_lesson_id);
        dialog.setArguments(args);
        return dialog;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the dialog having been built through newInstance; otherwise getArguments()
        // returns null here.
        teach_lesson_id = getArguments().getInt(TEACH_LESSON_ID);
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.corner_10dp_white_rectangle));
        final WindowManager.LayoutParams attrs = getDialog().getWindow().getAttributes();
        // Converts the 336 by 502 dp size to pixels for this screen; sizing happens in onStart
        // because the dialog window exists by then.
        attrs.width = CommontUtil.dip2px(getContext(),336);
        attrs.height = CommontUtil.dip2px(getContext(),502);
        attrs.gravity = Gravity.CENTER;
        // Touches outside the window do not dismiss the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(attrs);
        getDialog().getWindow().setLayout(attrs.width, attrs.height);
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Forwards dismissal only if a listener was registered through
                // setDialogDismissedListener.
                if(onDismissListener != null)
                    onDismissListener.dismissed();
            }
        });
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consumes the back key on both down and up events, so it neither cancels nor
                // dismisses the dialog.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_feedback_layout, null, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // must up the setContentView
        btCommit = (TextView) view.findViewById(R.id.bt_commit);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        RecyclerView rc_feedback = (RecyclerView) view.findViewById(R.id.rv_feedback);
        rc_feedback.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FeedBackAdapter(getActivity());
        // The dialog handles row taps itself so that it can keep at most one row selected.
        mAdapter.setOnItemClickListener(this);
        rc_feedback.setAdapter(mAdapter);

        btCommit.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        //presenter
        mPresenter = new FeedBackPresenter( this, getContext());
        // The adapter starts empty; rows reach it only through getFeedbackListSuccess.
        mPresenter.getFeedbackList();

        //开启定时器
        startCount(time);
        return view;
    }

    /**
     * Ticks once a second for time seconds. For example, time 90 gives a 90000 ms timer, and each
     * tick renders the remaining milliseconds, formatted by TimeUtils.generateTime, inside a font
     * tag via Html.fromHtml.
     */
    private void startCount(int time) {
        if(time > 0){
            isTime = true;
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String htmlText = "距离反馈结束还有： <font color=\"#FF4081\">" + TimeUtils.generateTime(millisUntilFinished) + "</font>";
                    tvTime.setText(Html.fromHtml(htmlText));
                }

                @Override
                public void onFinish() {
                    // Sets the button text that onClick compares against, and clears isTime so the
                    // selection freezes for the rest of the dialog's life.
                    tvTime.setText("下节课已开始，反馈时间已过");
                    btCommit.setText("关闭");
                    btCommit.setBackgroundResource(R.drawable.btn_feedback_commit);
                    isTime = false;
                }
            }.start();
        }

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_common_layout;
    }
    public OnButtonOnClicked getOnClickListenerLeftButton() {
        return onClickListenerLeftButton;
    }

    public FeedBackDialog  setOnClickListenerLeftButton(OnButtonOnClicked onClickListenerLeftButton) {
        this.onClickListenerLeftButton = onClickListenerLeftButton;
        return this;
    }

    public OnButtonOnClicked getOnClickListenerRightButton() {
        return onClickListenerRightButton;
    }

    public FeedBackDialog  setOnClickListenerRightButton(OnButtonOnClicked onClickListenerRightButton) {
        this.onClickListenerRightButton = onClickListenerRightButton;
        return this;
    }


    public FeedBackDialog  setDialogDismissedListener(onDialogDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so that its ticks and onFinish no longer update tvTime and btCommit
        // after the view is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public View getView() {
        // Returns the view inflated in initView, which is kept in the field.
        return this.view;
    }

    @Override
    public void setPresenter(FeedBackContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The close icon always reports feedback id 0 for this lesson, whatever row is
                // selected, and then dismisses.
                FeedBackRequest closeRequest = new FeedBackRequest();
                closeRequest.setFeedback_id(0);
                closeRequest.setTeach_lesson_id(teach_lesson_id);
                mPresenter.feedback(closeRequest);
                dismiss();
                break;
            case R.id.bt_commit:
                // The expired state is detected by comparing the button text with the label that
                // onFinish sets.
                if("关闭".equals(btCommit.getText())){
                    FeedBackRequest request = new FeedBackRequest();
                    request.setFeedback_id(0);
                    request.setTeach_lesson_id(teach_lesson_id);
                    mPresenter.feedback(request);
                    dismiss();
                }else{
                    FeedBackRequest request = new FeedBackRequest();
                    // Sends the selected row's id, or 0 when none is selected, so committing
                    // without a choice sends the same request as closing.
                    request.setFeedback_id(getAdapterSelectId());
                    request.setTeach_lesson_id(teach_lesson_id);
                    mPresenter.feedback(request);
                    dismiss();

                }
                break;
        }

    }

    /**
     * Returns the id of the first selected row; since onItemClick keeps at most one row selected,
     * that is the only one. Returns 0 for an empty list or when nothing is selected.
     */
    private int getAdapterSelectId() {
        for (FeedBackListBean model: mAdapter.getData()) {
            if(model.isSelected()){
                return model.getId();
            }
        }
        return 0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!isTime){
            return;
        }
        List<FeedBackListBean> models =mAdapter.getData();
        FeedBackListBean model = models.get(position);
        // Tapping the selected row deselects it and restores the normal button background. Tapping
        // another row clears every flag, then selects that row. For example, with A selected,
        // tapping B leaves A false and B true.
        if(model.isSelected()){
            model.setSelected(false);
            btCommit.setBackgroundResource(R.drawable.btn_feedback_nomal);
        }else{
            for (FeedBackListBean item: models) {
                item.setSelected(false);
            }
            model.setSelected(true);
            btCommit.setBackgroundResource(R.drawable.btn_feedback_commit);
        }
        // Redraws all rows, because a tap can change the flag of any row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void feedbackSuccess() {
        ToastUtil.showShortToast("提交成功");
    }

    @Override
    public void feedbackFail(Throwable e) {
        ToastUtil.showShortToast("提交失败");
    }

    @Override
    public void getFeedbackListSuccess(List<FeedBackListBean> list) {
        // Replaces the adapter's rows with the fetched options; each row's highlight follows its
        // bean's selected flag as delivered.
        mAdapter.setList(list);
    }

    @Override
    public void getFeedbackListFail(Throwable e) {
        ToastUtil.showShortToast(e.getMessage());
    }

    public interface OnButtonOnClicked {
        void onClicked(DialogFragment dialog);
    }

    public interface onDialogDismissListener {
        void dismissed();
    }

    /**
     * First commits a removal of this fragment, then adds it again unless it is already added or
     * its dialog is showing. commitAllowingStateLoss lets this run after the host has saved its
     * state, and an IllegalStateException from the add is caught and dropped.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction tran = fragmentManager.beginTransaction();
        if (tran != null) {
            tran.remove(this).commitAllowingStateLoss();
        }

        if (isAdded() || (getDialog() != null && getDialog().isShowing())) {
            return;
        }

        try {
            // a committed transaction cannot be committed again
            tran = fragmentManager.beginTransaction();
            tran.add(this, this.getTag());
            tran.commitAllowingStateLoss();
            tran.show(this);
        } catch (IllegalStateException e) {
        }
    }
}
