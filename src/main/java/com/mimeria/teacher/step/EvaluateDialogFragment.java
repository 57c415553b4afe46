/*
 * Shows a dialog for rating a lesson's teacher, or for viewing a rating already given. Tapping one
 * of five heart icons sets a grade from 1 to 5, the three problem chips toggle flags on and off,
 * and a text box holds a remark of at most 60 characters. On submit, these are packed into an
 * EvaluateTeacherRequestBean and passed to the presenter, which reports back through
 * evluateSuccess. When the "type" argument is 1, the inputs are locked or hidden, and the stored
 * evaluation is fetched and drawn by getLessonEvaluateSuccess instead.
 */
package com.mimeria.teacher.step;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDialogFragment extends BaseDialogFragment implements EvaluateContract.View {
    private ImageView mHeartOne;
    private ImageView mHeartTwo;
    private ImageView mHeartThree;
    private ImageView mHeartFour;
    private ImageView mHeartFive;
    private EditText mEditText;
    private TextView mRemarkcount;
    private TextView mProblemOne;
    private TextView mProblemTwo;
    private TextView mProblemThree;
    private TextView mSubmit;
    private TextView mTvAnonymous;
    private TextView mComment;

    /**
     * Lesson being rated, read from the "org_lesson_id" argument in initView and sent with both
     * the submit and the fetch request.
     */
    private int org_lesson_id;
    /**
     * Selected grade; 0 means no heart has been tapped yet, which blocks submission. The heart
     * listeners set it to 1 through 5.
     */
    private int evaluate_grader;
    private List<String> evaluate_problem = new ArrayList<>();
    private String evaluate_text;
    /**
     * Toggle flags for the three problem chips, flipped by their click listeners and read only
     * when the submit request is built.
     */
    private boolean isProblemOne;
    private boolean isProblemTwo;
    private boolean isProblemThree;

    private EvaluatePresenter mPresenter;
    private OnSumbmitSuccessListener onSumbmitSuccessListener;
    private RelativeLayout rl_problem_show;
    private RelativeLayout rl_problem;
    private TextView mProblemContent;
    private TextView mProblemTips;
    private RelativeLayout ll_tips;
    /**
     * Display mode from the "type" argument; 1 selects read-only review, and any other value,
     * including a missing argument, which reads as 0, selects the editable form.
     */
    private int type;

    /**
     * Optional callback run after a successful submit and before the dialog closes; it may stay
     * null.
     */
    public void setOnSumbmitSuccessListener(OnSumbmitSuccessListener onSumbmitSuccessListener) {
        this.onSumbmitSuccessListener = onSumbmitSuccessListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.corner_10dp_white_rectangle));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = CommontUtil.dip2px(getContext(), 335);
        layoutParams.height = CommontUtil.dip2px(getContext(), 490);
        layoutParams.gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setLayout(layoutParams.width, layoutParams.height);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_evaluate;
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_evaluate, null, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPresenter = new EvaluatePresenter(getActivity(), this);
        org_lesson_id = getArguments().getInt("org_lesson_id");
        type = getArguments().getInt("type");
        init(view);
        return view;
    }

    /**
     * Wires the cancel and submit buttons, looks up the mode-dependent containers, then hands off
     * to initEvaluate. That method also assigns mEditText, which the submit listener reads only
     * when tapped.
     */
    private void init(View view) {
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText().toString() never yields null, so only the empty-string test below
                // matters.
                evaluate_text = mEditText.getText().toString();
                // A fresh list on each tap keeps repeated submits from piling up duplicate problem
                // labels.
                evaluate_problem = new ArrayList<>();
                // Validation depends on the grade. With no grade (0), a toast is shown and nothing
                // is sent. Grades 1 to 4 also require a non-empty remark. Grade 5 may be sent with
                // an empty remark. For example, grade 3 with text "" only shows the remark toast,
                // while grade 5 with "" is submitted.
                if (evaluate_grader == 0) {
                    ToastUtil.showShortToast(getActivity(), "请对老师打分");
                } else if (evaluate_grader < 5) {
                    if (evaluate_text == null || evaluate_text.equals("")) {
                        ToastUtil.showShortToast(getActivity(), "请对老师书写评语");
                    } else {
                        // Each set flag adds its fixed label. getLessonEvaluateSuccess matches on
                        // these exact strings, so the two must stay in step.
                        if (isProblemOne) {
                            evaluate_problem.add("讲错题");
                        }
                        if (isProblemTwo) {
                            evaluate_problem.add("挂黑板");
                        }
                        if (isProblemThree) {
                            evaluate_problem.add("口笔误达三次及以上");
                        }
                        EvaluateTeacherRequestBean lessonEvluateRequestBean = new EvaluateTeacherRequestBean();
                        lessonEvluateRequestBean.setOrg_lesson_id(org_lesson_id);
                        lessonEvluateRequestBean.setEvaluate_grade(evaluate_grader);
                        lessonEvluateRequestBean.setEvaluate_problem(evaluate_problem);
                        lessonEvluateRequestBean.setEvaluate_text(evaluate_text);
                        mPresenter.lessonEvluate(lessonEvluateRequestBean);
                    }
                } else {
                    // Grade 5 path: the same request as above, but built without the remark check.
                    if (isProblemOne) {
                        evaluate_problem.add("讲错题");
                    }
                    if (isProblemTwo) {
                        evaluate_problem.add("挂黑板");
                    }
                    if (isProblemThree) {
                        evaluate_problem.add("口笔误达三次及以上");
                    }
                    EvaluateTeacherRequestBean lessonEvluateRequestBean = new EvaluateTeacherRequestBean();
                    lessonEvluateRequestBean.setOrg_lesson_id(org_lesson_id);
                    lessonEvluateRequestBean.setEvaluate_grade(evaluate_grader);
                    lessonEvluateRequestBean.setEvaluate_problem(evaluate_problem);
                    lessonEvluateRequestBean.setEvaluate_text(evaluate_text);
                    mPresenter.lessonEvluate(lessonEvluateRequestBean);
                }
            }
        });
        // These views are switched between the editable and read-only layouts at the end of
        // initEvaluate.
        mProblemTips = view.findViewById(R.id.tv_problem_tips);
        mSubmit = view.findViewById(R.id.tv_submit);
        rl_problem_show = view.findViewById(R.id.rl_problem_show);
        rl_problem = view.findViewById(R.id.rl_problem);
        ll_tips = view.findViewById(R.id.ll_tips);
        mProblemContent = view.findViewById(R.id.tv_problem_content);
        mTvAnonymous = view.findViewById(R.id.tv_anonymous);
        mComment = view.findViewById(R.id.tv_commend);
        initEvaluate(view);
    }

    /**
     * Resets all five hearts to gray, attaches the grade, remark-counter and problem-toggle
     * listeners, and then applies the mode. Listeners are attached in both modes. Read-only mode
     * turns them off afterwards with setClickable(false) and hides the chips.
     */
    private void initEvaluate(View view) {
        mHeartOne = view.findViewById(R.id.iv_heart_one);
        mHeartTwo = view.findViewById(R.id.iv_heart_two);
        mHeartThree = view.findViewById(R.id.iv_heart_three);
        mHeartFour = view.findViewById(R.id.iv_heart_four);
        mHeartFive = view.findViewById(R.id.iv_heart_five);
        mHeartOne.setImageResource(R.mipmap.ic_evaluate_gray);
        mHeartTwo.setImageResource(R.mipmap.ic_evaluate_gray);
        mHeartThree.setImageResource(R.mipmap.ic_evaluate_gray);
        mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
        mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
        // Each heart lights itself and every heart before it, and greys the rest. Tapping the
        // third heart makes hearts 1 to 3 yellow, hearts 4 and 5 gray, sets the grade to 3 and
        // shows the matching caption. Tapping a lower heart later lowers the grade the same way.
        mHeartOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartTwo.setImageResource(R.mipmap.ic_evaluate_gray);
                mHeartThree.setImageResource(R.mipmap.ic_evaluate_gray);
                mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
                mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
                evaluate_grader = 1;
                mComment.setText("基本讲明白，口笔误少");
            }
        });
        mHeartTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartThree.setImageResource(R.mipmap.ic_evaluate_gray);
                mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
                mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
                evaluate_grader = 2;
                mComment.setText("讲解清楚，课堂流畅");
            }
        });
        mHeartThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartThree.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
                mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
                evaluate_grader = 3;
                mComment.setText("课堂氛围好，学生基本掌握当堂内容");
            }
        });
        mHeartFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartThree.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartFour.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
                evaluate_grader = 4;
                mComment.setText("课堂氛围很好，学生大部分掌握当堂内容");
            }
        });
        mHeartFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartThree.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartFour.setImageResource(R.mipmap.ic_evaluate_yellow);
                mHeartFive.setImageResource(R.mipmap.ic_evaluate_yellow);
                evaluate_grader = 5;
                mComment.setText("课堂氛围极好，学生投入且掌握当堂内容");
            }
        });
        mEditText = view.findViewById(R.id.et_recomment);
        mRemarkcount = view.findViewById(R.id.tv_remark_count);
        // Caps the remark at 60 characters and keeps the "n/60" counter current. Length is counted
        // in UTF-16 chars.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over the cap, the text is cut to its first 60 chars, the cursor moves to the
                // end, and a toast is shown. The setText call fires this watcher again with length
                // 60, which takes the else branch and writes "60/60" once more. Pasting 75 chars
                // leaves 60 chars and a counter of "60/60".
                if (s.length() > 60) {
                    mEditText.setText(s.toString().substring(0,60));
                    mEditText.setSelection(60);
                    Toast.makeText(getActivity(), "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    mRemarkcount.setText("60/60");
                }else {
                    mRemarkcount.setText(s.length() + "/60");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mProblemOne = view.findViewById(R.id.tv_problem_one);
        mProblemTwo = view.findViewById(R.id.tv_problem_two);
        mProblemThree = view.findViewById(R.id.tv_problem_three);
        // Each chip flips its flag and style. When off, it uses the gray background with gray-blue
        // text; when on, the blue background with white text. Two taps return it to the unselected
        // state.
        mProblemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isProblemOne) {
                    mProblemOne.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_gray);
                    mProblemOne.setTextColor(Color.parseColor("#626D7B"));
                    isProblemOne = false;
                } else {
                    mProblemOne.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_blue);
                    mProblemOne.setTextColor(Color.parseColor("#FFFFFF"));
                    isProblemOne = true;
                }
            }
        });
        mProblemTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isProblemTwo) {
                    mProblemTwo.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_gray);
                    mProblemTwo.setTextColor(Color.parseColor("#626D7B"));
                    isProblemTwo = false;
                } else {
                    mProblemTwo.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_blue);
                    mProblemTwo.setTextColor(Color.parseColor("#FFFFFF"));
                    isProblemTwo = true;
                }
            }
        });
        mProblemThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isProblemThree) {
                    mProblemThree.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_gray);
                    mProblemThree.setTextColor(Color.parseColor("#626D7B"));
                    isProblemThree = false;
                } else {
                    mProblemThree.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_blue);
                    mProblemThree.setTextColor(Color.parseColor("#FFFFFF"));
                    isProblemThree = true;
                }
            }

        });

        // Read-only review: the hearts and chips stop responding, and the chips, submit button,
        // tips and anonymous label are hidden. The problem summary area is shown, and the saved
        // evaluation is requested. Its answer arrives in getLessonEvaluateSuccess, which reveals
        // only the chips named in the result.
        if (type == 1) {
            mHeartOne.setClickable(false);
            mHeartTwo.setClickable(false);
            mHeartThree.setClickable(false);
            mHeartFour.setClickable(false);
            mHeartFive.setClickable(false);
            mProblemOne.setClickable(false);
            mProblemTwo.setClickable(false);
            mProblemThree.setClickable(false);
            mProblemTips.setText("存在的问题");
            mProblemOne.setVisibility(View.GONE);
            mProblemTwo.setVisibility(View.GONE);
            mProblemThree.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
            rl_problem_show.setVisibility(View.VISIBLE);
            ll_tips.setVisibility(View.GONE);
            mTvAnonymous.setVisibility(View.GONE);
            mPresenter.getLessonEvaluate(org_lesson_id);
        } else {
            // Editable form: submit and tips are shown and the read-only summary area is hidden.
            // The chips keep their layout-defined visibility.
            mSubmit.setVisibility(View.VISIBLE);
            rl_problem_show.setVisibility(View.GONE);
            ll_tips.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void setPresenter(EvaluateContract.Presenter presenter) {

    }

    @Override
    public void evluateSuccess(String msg) {
        if (onSumbmitSuccessListener != null) {
            onSumbmitSuccessListener.onSuccess();
        }
        dismiss();
    }

    @Override
    public void getLessonEvaluateSuccess(EvaluateTeacherRequestBean GetLessonEvluationBean) {
        if (GetLessonEvluationBean.getEvaluate_grade() == 0) {
            mHeartOne.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartTwo.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartThree.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
            mComment.setVisibility(View.GONE);
        } else if (GetLessonEvluationBean.getEvaluate_grade() == 1) {
            mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartTwo.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartThree.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
            mComment.setText("基本讲明白，口笔误少");
        } else if (GetLessonEvluationBean.getEvaluate_grade() == 2) {
            mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartThree.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
            mComment.setText("讲解清楚，课堂流畅");
        } else if (GetLessonEvluationBean.getEvaluate_grade() == 3) {
            mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartThree.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartFour.setImageResource(R.mipmap.ic_evaluate_gray);
            mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
            mComment.setText("课堂氛围好，学生基本掌握当堂内容");
        } else if (GetLessonEvluationBean.getEvaluate_grade() == 4) {
            mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartThree.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartFour.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartFive.setImageResource(R.mipmap.ic_evaluate_gray);
            mComment.setText("课堂氛围很好，学生大部分掌握当堂内容");
        } else if (GetLessonEvluationBean.getEvaluate_grade() == 5) {
            mHeartOne.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartTwo.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartThree.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartFour.setImageResource(R.mipmap.ic_evaluate_yellow);
            mHeartFive.setImageResource(R.mipmap.ic_evaluate_yellow);
            mComment.setText("课堂氛围极好，学生投入且掌握当堂内容");
        }
        // Problem chips hidden in read-only mode are revealed only when their exact label is in
        // the result. They are styled with a gray background and blue text, unlike the
        // white-on-blue of an active chip while editing. Labels that match none of the three are
        // ignored, and a repeated label just restyles the same chip.
        if (GetLessonEvluationBean.getEvaluate_problem() != null) {
            for (String problem : GetLessonEvluationBean.getEvaluate_problem()) {
                if (problem.equals("讲错题")) {
                    mProblemOne.setVisibility(View.VISIBLE);
                    mProblemOne.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_gray);
                    mProblemOne.setTextColor(Color.parseColor("#2D5BFF"));
                } else if (problem.equals("挂黑板")) {
                    mProblemTwo.setVisibility(View.VISIBLE);
                    mProblemTwo.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_gray);
                    mProblemTwo.setTextColor(Color.parseColor("#2D5BFF"));
                } else if (problem.equals("口笔误达三次及以上")) {
                    mProblemThree.setVisibility(View.VISIBLE);
                    mProblemThree.setBackgroundResource(R.drawable.bg_retangle_evaluate_problem_gray);
                    mProblemThree.setTextColor(Color.parseColor("#2D5BFF"));
                }
            }
        }
        // The problem row is hidden for a null or empty list. A list holding only unknown labels
        // still shows the row, but with no chips visible.
        if (GetLessonEvluationBean.getEvaluate_problem() == null || GetLessonEvluationBean.getEvaluate_problem().size() == 0) {
            rl_problem.setVisibility(View.GONE);
        } else {
            rl_problem.setVisibility(View.VISIBLE);
        }
        // An empty or null remark is replaced by a placeholder string rather than left blank.
        if (TextUtils.isEmpty(GetLessonEvluationBean.getEvaluate_text())) {
            mProblemContent.setText("暂无");
        } else {
            mProblemContent.setText(GetLessonEvluationBean.getEvaluate_text());
        }
    }

    /**
     * Implemented by the host to react after the evaluation has been submitted successfully; it is
     * called with no arguments.
     */
    public interface OnSumbmitSuccessListener {
        void onSuccess();
    }
}
