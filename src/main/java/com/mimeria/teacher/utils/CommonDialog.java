/*
 * Builds a fixed-size confirmation dialog with a message, a left and a right button and an
 * optional title, driven by arguments that the newInstance factories pack into a Bundle. Each
 * factory stores either literal strings or string resource ids, plus flags. onCreate copies the
 * arguments into fields, initView picks a layout and fills the texts, and onStart sizes the window
 * and wires up dismiss and back-key handling. Button clicks go to caller-supplied callbacks that
 * receive the dialog itself, and the dialog never dismisses itself on a click. The dismiss
 * listener is read once in onStart, so it must be set before the dialog starts.
 */
package com.mimeria.teacher.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;

public class CommonDialog extends BaseDialogFragment implements View.OnClickListener{
    private static final String TAG = "commonDialog";
    /**
     * Bundle keys: the plain keys hold strings and the *_RESID keys hold resource ids, and ISRESID
     * tells initView which set to read.
     */
    private static final String TITLE = "title";
    private static final String LEFTBUTTON = "left_button";
    private static final String RIGHTBUTTON = "right_button";
    private static final String MESSAGE = "message";
    private static final String LEFTBUTTON_RESID = "left_button_res_id";
    private static final String RIGHTBUTTON_RESID = "right_button_res_id";
    private static final String TITLE_RESID = "title_res_id";
    private static final String MESSAGE_RESID = "message__res_id";
    private static final String ISRESID = "is_res_id";
    private static final String IS_TITLE = "is_title";
    private static final String ISTITLEVISIBILITY = "is_title_visibility";
    private static final String IS_ONE_BUTTON = "is_one_button";

    private View view;
    private String mRightButton;
    private String mLeftButton;
    private String mMessage;
    private int mLeftButtonResId;
    private int mRightButtonResId;
    private int mMessageResId;
    private boolean isResId;
    private boolean isTitle;
    /**
     * Filled in onCreate from getBoolean, which yields false for an absent key, so it is non-null
     * once onCreate has run.
     */
    private Boolean isTitleVisibility;
    private Boolean isOneButton;
    private OnButtonOnClicked onClickListenerRightButton;
    private OnButtonOnClicked onClickListenerLeftButton;
    private onDialogDismissListener onDismissListener;

    /**
     * Shared by both buttons; the handler receives this dialog so it can dismiss it or leave it
     * open.
     */
    public interface OnButtonOnClicked{
        void onClicked(DialogFragment dialog);
    }

    /**
     * Runs after the fragment's own onDismiss, and only when it was registered before onStart.
     */
    public interface onDialogDismissListener{
        void dismissed();
    }

    /**
     * IS_TITLE is not stored, so onCreate defaults isTitle to true, which selects the untitled
     * layout at 187 dp height; the title string is stored but initView does not show it on this
     * path.
     */
    public static CommonDialog newInstance(String title, String message, String leftButton, String rightButton ){

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LEFTBUTTON,leftButton);
        bundle.putString(RIGHTBUTTON, rightButton);
        bundle.putString(MESSAGE, message);
        bundle.putBoolean(ISRESID,false);
        bundle.putBoolean(ISTITLEVISIBILITY,true);
        bundle.putBoolean(IS_ONE_BUTTON,false);
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    /**
     * Passing is_title false selects the layout with a tv_title view and fills it from TITLE;
     * passing true behaves like the four-string factory.
     */
    public static CommonDialog newInstance(String title, String message, String leftButton, String rightButton, boolean is_title ){

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LEFTBUTTON,leftButton);
        bundle.putString(RIGHTBUTTON, rightButton);
        bundle.putString(MESSAGE, message);
        bundle.putBoolean(ISRESID,false);
        bundle.putBoolean(IS_TITLE,is_title);
        bundle.putBoolean(ISTITLEVISIBILITY,true);
        bundle.putBoolean(IS_ONE_BUTTON,false);
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    /**
     * Every id is later passed to TextView.setText(int), so each must be a valid string resource
     * id; IS_TITLE is absent here, so the untitled layout is used.
     */
    public static CommonDialog newInstance(int title, int message, int leftButton, int rightButton ){

        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RESID, title);
        bundle.putInt(LEFTBUTTON_RESID,leftButton);
        bundle.putInt(RIGHTBUTTON_RESID, rightButton);
        bundle.putInt(MESSAGE_RESID, message);
        bundle.putBoolean(ISRESID,true);
        bundle.putBoolean(ISTITLEVISIBILITY,true);
        bundle.putBoolean(IS_ONE_BUTTON,false);
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    /**
     * Passing isTitleVisibility false only center-aligns the message horizontally; it does not
     * hide any view.
     */
    public static CommonDialog newInstance(boolean isTitleVisibility, int title, int message, int leftButton, int rightButton ){

        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RESID, title);
        bundle.putInt(LEFTBUTTON_RESID,leftButton);
        bundle.putInt(RIGHTBUTTON_RESID, rightButton);
        bundle.putInt(MESSAGE_RESID, message);
        bundle.putBoolean(ISRESID,true);
        bundle.putBoolean(IS_ONE_BUTTON,false);
        bundle.putBoolean(ISTITLEVISIBILITY,isTitleVisibility);
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    /**
     * IS_TITLE is stored as false, so this factory always inflates the titled layout;
     * is_one_button true hides the left button and swallows the back key.
     */
    public static CommonDialog newInstance(boolean is_one_button, boolean isTitleVisibility, String title, String message, String leftButton, String rightButton ){

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LEFTBUTTON,leftButton);
        bundle.putString(RIGHTBUTTON, rightButton);
        bundle.putString(MESSAGE, message);
        bundle.putBoolean(ISRESID,false);
        bundle.putBoolean(ISTITLEVISIBILITY,isTitleVisibility);
        bundle.putBoolean(IS_ONE_BUTTON,is_one_button);
        bundle.putBoolean(IS_TITLE,false);
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setArguments(bundle);
        return commonDialog;
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_common_layout;
    }

    /**
     * Every key is read whatever factory ran; keys the factory skipped give null strings, 0 ids or
     * false, and IS_TITLE falls back to true. A dialog made with the bare constructor has no
     * arguments and getArguments() returns null here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLeftButton = getArguments().getString(LEFTBUTTON);
        mRightButton = getArguments().getString(RIGHTBUTTON);
        mMessage = getArguments().getString(MESSAGE);

        mLeftButtonResId = getArguments().getInt(LEFTBUTTON_RESID);
        mRightButtonResId = getArguments().getInt(RIGHTBUTTON_RESID);
        mMessageResId = getArguments().getInt(MESSAGE_RESID);
        isResId = getArguments().getBoolean(ISRESID);
        isTitle = getArguments().getBoolean(IS_TITLE, true);

        isTitleVisibility = getArguments().getBoolean(ISTITLEVISIBILITY);
        isOneButton = getArguments().getBoolean(IS_ONE_BUTTON);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replacing the window background lets the rounded white rectangle show instead of the
        // theme's default frame.
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.corner_10dp_white_rectangle));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // The width is always CommontUtil.dip2px(context, 290); the height is set to 187 dp only
        // when isTitle is true, otherwise lp.height keeps the value the window already had.
        lp.width = CommontUtil.dip2px(getContext(),290);
        if (isTitle)
            lp.height = CommontUtil.dip2px(getContext(),187);
        // 调整位置
        lp.gravity = Gravity.CENTER;
        // Outside taps do not close the dialog; only the back key (unless swallowed below) or code
        // can.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setLayout(lp.width,lp.height);
        // The wrapper is installed only if a listener exists at this point. Calling
        // CommonDialog.this.onDismiss keeps DialogFragment's own dismiss handling, which replacing
        // the dialog's dismiss listener would otherwise skip.
        if (onDismissListener != null){
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CommonDialog.this.onDismiss(dialog);
                    if (onDismissListener!=null)
                        onDismissListener.dismissed();
                }
            });
        }
        if (isOneButton){
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for KEYCODE_BACK consumes both its press and its release, so
                    // a one-button dialog cannot be closed with back; other keys are passed on.
                    return  keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup container) {
        if (isTitle) {
            view = layoutInflater.inflate(R.layout.dialog_common_layout, null, false);
        } else {
            View layout = layoutInflater.inflate(R.layout.dialog_common_title_layout, null, false);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
	        DLog.e("tag", getArguments().getString(TITLE));
	        tvTitle.setText(getArguments().getString(TITLE));
            view = layout;
        }
        // Drops the platform title bar so only the inflated layout appears.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvRightButton = (TextView) view.findViewById(R.id.tv_right_button);
        TextView tvLeftButton = (TextView) view.findViewById(R.id.tv_left_button);
        tvLeftButton.setOnClickListener(this);
        tvRightButton.setOnClickListener(this);
        // With resource ids, setText(int) resolves them through the resources; otherwise the
        // stored strings, possibly null, are set directly.
        if (isResId){
            tvRightButton.setText(mRightButtonResId);
            tvLeftButton.setText(mLeftButtonResId);
            tvMessage.setText(mMessageResId);
        }else {
            tvRightButton.setText(mRightButton);
            tvLeftButton.setText(mLeftButton);
            tvMessage.setText(mMessage);
        }

        if (!isTitleVisibility) {
            tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Only the left button is hidden, so the right button is the single remaining action.
        if (isOneButton)
            tvLeftButton.setVisibility(View.GONE);
        return view;
    }

    public OnButtonOnClicked getOnClickListenerLeftButton() {
        return onClickListenerLeftButton;
    }

    public CommonDialog setOnClickListenerLeftButton(OnButtonOnClicked onClickListenerLeftButton) {
        this.onClickListenerLeftButton = onClickListenerLeftButton;
        return this;
    }

    public OnButtonOnClicked getOnClickListenerRightButton() {
        return onClickListenerRightButton;
    }

    public CommonDialog setOnClickListenerRightButton(OnButtonOnClicked onClickListenerRightButton) {
        this.onClickListenerRightButton = onClickListenerRightButton;
        return this;
    }

    public CommonDialog setDialogDismissedListener(onDialogDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Returns the view built in initView, or null before initView has run.
     */
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both buttons use this handler and are told apart by view id; a button with no callback
        // does nothing when clicked.
        switch (v.getId()) {
            case R.id.tv_left_button:
                if (onClickListenerLeftButton != null){
                    onClickListenerLeftButton.onClicked(this);
                }
                break;
            case R.id.tv_right_button:
                if (onClickListenerRightButton != null)
                    onClickListenerRightButton.onClicked(this);
                break;
        }
    }

    /**
     * Returns early when already added or showing, so repeated calls do not stack copies.
     * Otherwise it removes this fragment in one commit and adds it again under its current tag in
     * a second commit. commitAllowingStateLoss lets this run after the host's state was saved, at
     * the cost of that change being lost on restore. An IllegalStateException from the add is
     * dropped, and show then returns quietly.
     */
    public void show(FragmentManager fm){
        if (isAdded() || (getDialog() != null && getDialog().isShowing()))
            return;
        FragmentTransaction ft = fm.beginTransaction();
        if (ft != null){
            ft.remove(this).commitAllowingStateLoss();
        }
        try {
            // A committed transaction cannot be committed again, so the add gets a new one.
            ft = fm.beginTransaction();
            ft.add(this,getTag());
            ft.commitAllowingStateLoss();
            ft.show(this);
        }catch (IllegalStateException e){
        }
    }

}
