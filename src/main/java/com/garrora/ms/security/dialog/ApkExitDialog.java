/*
 * A non-cancelable message dialog with one button, set up through chained setters before show().
 * Only the message is stored in the arguments. The button text, background, listener and flags
 * live in fields, read when the view is built and when the dialog starts. Without a listener, the
 * button ends the process.
 */
package com.garrora.ms.security.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garrora.ms.security.R;

public class ApkExitDialog extends DialogFragment {
    private static final String MESSAGE = "message";

    private String mMessage;
    /**
     * -1 means no custom background, since initView applies only positive resource IDs.
     */
    private int mBgResID = -1;
    private String mBtnText;
    private View.OnClickListener mBtnListener;

    private boolean mCanceledOnTouchOutside = false;
    private boolean mCanCopyMessage = false;

    /**
     * A null message leaves the arguments unset, so onCreate uses the default text.
     */
    public static ApkExitDialog createDialog(String message) {
        ApkExitDialog dialog = new ApkExitDialog();
        if (null != message) {
            Bundle bundle = new Bundle();
            bundle.putString(MESSAGE, message);
            dialog.setArguments(bundle);
        }
        return dialog;
    }


    public ApkExitDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ApkExitDialog setCanCopyMessage(boolean canCopyMessage) {
        mCanCopyMessage = canCopyMessage;
        return this;
    }


    public ApkExitDialog setButton(String btnText, int bgResID) {
        mBtnText = btnText;
        mBgResID = bgResID;
        return this;
    }


    public ApkExitDialog setButtonListener(View.OnClickListener btnListener) {
        mBtnListener = btnListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialogStyle);
        if (getArguments() != null) {
            // The default also covers arguments that lack the message key.
            mMessage = getArguments().getString(MESSAGE, "您使用的是非官方版本，请到示例应用官网重新下载");
        } else {
            mMessage = "您使用的是非官方版本，请到示例应用官网重新下载";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when a soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return initView(inflater);
    }


    private View initView(LayoutInflater inflater) {
        View dialogView = inflater.inflate(R.layout.security_dialog_exit, null, false);

        TextView messageView = dialogView.findViewById(R.id.dialog_message);

        TextView btnView = dialogView.findViewById(R.id.dialog_btn);
        if (mBgResID > 0) {
            btnView.setBackgroundResource(mBgResID);
        }
        if (mBtnListener != null) {
            btnView.setOnClickListener(mBtnListener);
        } else {
            // The default action System.exit(1) ends the whole process, not only the dialog.
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.exit(1);
                }
            });
        }

        // Selection and the scrolling movement method are exclusive here; a non-copyable message
        // still scrolls when it overflows.
        if (mCanCopyMessage) {
            messageView.setTextIsSelectable(true);
        } else {
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(mMessage)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(mMessage);
        } else {
            // A null or empty message hides the text view entirely.
            messageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBtnText)) {
            btnView.setText(mBtnText);
        }

        // The back key cannot dismiss it, whatever setCanceledOnTouchOutside chose.
        setCancelable(false);
        return dialogView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The Dialog exists by onStart, so its window background and the stored outside-touch flag
        // are applied here.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.security_bg_dialog);
        }
        getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }

}
