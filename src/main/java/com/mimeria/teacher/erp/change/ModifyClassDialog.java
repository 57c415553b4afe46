/*
 * Bottom-sheet dialog with two actions, modify class and modify teacher, plus a close icon.
 * newInstance stores a course type in the arguments, onCreate reads it, and initView uses it to
 * hide one action or neither. Taps on the actions go to listeners set through the two chained
 * setters, and the close icon dismisses the dialog. show removes the fragment and re-adds it in a
 * fresh transaction, ignoring state exceptions from the add.
 */
package com.mimeria.teacher.erp.change;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

public class ModifyClassDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Root view inflated by initView and returned by getView.
     */
    private View view;

    private OnButtonOnClicked onClickListenerWxFrends;
    private OnButtonOnClicked onClickListenerWxFrendsCircle;

    private static final String COURSE_TYPE = "course_type";

    private int courseType;


    @Override
    public View getView() {
        return view;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.modify_class_dialog;
    }

    /**
     * The only place that sets arguments; onCreate reads them without a check, so the dialog must
     * be created through this method.
     */
    public static ModifyClassDialog newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt(COURSE_TYPE, type);

        ModifyClassDialog shareDialog = new ModifyClassDialog();
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before the dialog is built, so that the style takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PublicCommonDialogStyle);

        courseType = getArguments().getInt(COURSE_TYPE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing happens in onStart, once the dialog and its window exist: full width, 230
        // dp high, pinned to the bottom, and touches outside do not cancel it.
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.public_wx_share_dialog_bg));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = CommontUtil.dip2px(getContext(), 230);
        params.gravity = Gravity.BOTTOM;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(params.width, params.height);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Each action forwards to its listener only when one is set and leaves the dialog open;
        // the listener receives this dialog and decides whether to dismiss it.
        if (id == R.id.wx_share_friends) {
            if (onClickListenerWxFrends != null) {
                onClickListenerWxFrends.onClicked(this);
            }
        } else if (id == R.id.wx_share_friend_circle) {
            if (onClickListenerWxFrendsCircle != null) {
                onClickListenerWxFrendsCircle.onClicked(this);
            }
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    protected View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.modify_class_dialog, null, false);

        RelativeLayout wx_friends = (RelativeLayout) view.findViewById(R.id.wx_share_friends); // 修改班级
        RelativeLayout wx_friends_circle = (RelativeLayout) view.findViewById(R.id.wx_share_friend_circle); // 修改老师

        ImageView shareCancel = (ImageView)view.findViewById(R.id.cancel);

        // Types 1, 2 and 3 show both actions, 4 shows only modify teacher, and 5 shows only modify
        // class; any other value keeps the visibility the layout declares.
        if (courseType == 1
                || courseType == 2) {

            wx_friends.setVisibility(View.VISIBLE);
            wx_friends_circle.setVisibility(View.VISIBLE);

        } else {
            if (courseType == 4){

                wx_friends.setVisibility(View.GONE);
                wx_friends_circle.setVisibility(View.VISIBLE);

            } else if (courseType == 5) {

                wx_friends.setVisibility(View.VISIBLE);
                wx_friends_circle.setVisibility(View.GONE);

            } else if (courseType == 3) {

                wx_friends.setVisibility(View.VISIBLE);
                wx_friends_circle.setVisibility(View.VISIBLE);

            }
        }

        wx_friends.setOnClickListener(this);
        wx_friends_circle.setOnClickListener(this);
        shareCancel.setOnClickListener(this);

        return view;
    }

    /**
     * Callback for both actions; it receives this dialog so that it can dismiss it.
     */
    public interface OnButtonOnClicked {
        void onClicked(DialogFragment dialog);
    }

    /**
     * 修改班级
     */
    public ModifyClassDialog setOnClickListenerModifyClass(OnButtonOnClicked onClickListenerWxFrends) {
        this.onClickListenerWxFrends = onClickListenerWxFrends;
        return this;
    }

    /**
     * 修改老师
     */
    public ModifyClassDialog setOnClickListenerModifyTeacher(OnButtonOnClicked onClickListenerWxFrendsCircle) {
        this.onClickListenerWxFrendsCircle = onClickListenerWxFrendsCircle;
        return this;
    }

    /**
     * First removes this fragment at once with commitNowAllowingStateLoss so that an instance
     * still attached does not block re-adding; the add then needs a new transaction.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        if (ft != null) {
            ft.remove(this).commitNowAllowingStateLoss();
        }

        // Adds the fragment only if the removal left it detached and no dialog is already showing;
        // the add commits allowing state loss, and an IllegalStateException raised inside the
        // block is ignored.
        if (!isAdded() && (getDialog() == null || !getDialog().isShowing())) {
            try {
                // 已提交的事务不能再次提交，添加时另开一个事务
                ft = manager.beginTransaction();
                ft.add(this, getTag());
                ft.commitAllowingStateLoss();
                ft.show(this);
            } catch (IllegalStateException e) {
                // 忽略提交事务时的状态异常
            }
        }
    }
}
