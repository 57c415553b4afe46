/*
 * Shows a full-screen, frameless dialog with no dimming that walks through three guide panels in a
 * fixed order. Tapping a panel's continue button, or anywhere on the whole layout, moves to the
 * next panel. Finishing the third panel or tapping skip stores false under "is_frist" and closes
 * the dialog. The factory stores a size type in the arguments, and initView reads it to choose the
 * top margins of panels two and three.
 */
package com.mimeria.teacher.erp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.SPHelper;

public class GuideDialog extends BaseDialogFragment implements View.OnClickListener {

    private View llguide1;
    private View llguide2;
    private View llguide3;
    private View rlWhole;
    private View continue1;
    private View rlGuide2;
    private View rlGuide3;
    private View continue2;
    private View continue3;
    private View skip;
    /**
     * Argument key: newInstance writes the size type under it and initView reads it back.
     */
    private static final String VIEW_SIZE = "view_size";

    private int size = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for the no-frame and
        // full-screen style to take effect.
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen);
    }

    /**
     * Size 1 selects the larger top margins in initView; any other value selects the smaller ones.
     */
    public static GuideDialog newInstance(int size){
        Bundle args = new Bundle();
        args.putInt(VIEW_SIZE,size);
        GuideDialog guideDialog = new GuideDialog();
        guideDialog.setArguments(args);
        return guideDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    protected View initView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.dialog_guide, null, false);
        llguide1 = view.findViewById(R.id.ll_guide1);
        llguide2 = view.findViewById(R.id.ll_guide2);
        llguide3 = view.findViewById(R.id.ll_guide3);
        continue1 = view.findViewById(R.id.tv_continue);
        rlGuide2 = view.findViewById(R.id.rl_guide_2);
        rlGuide3 = view.findViewById(R.id.rl_guide_3);
        continue2 = view.findViewById(R.id.tv_continue1);
        continue3 = view.findViewById(R.id.tv_continue2);
        skip = view.findViewById(R.id.tv_skip);
        rlWhole = view.findViewById(R.id.rl_whole);

        // These casts assume rl_guide_2 and rl_guide_3 sit directly inside a LinearLayout; any
        // other parent would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlGuide2.getLayoutParams();
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rlGuide3.getLayoutParams();
        // If the argument is missing, the default of 1 applies. For example, size 1 gives 245dp
        // and 222dp, and size 2 gives 186dp and 163dp, so panel two always sits 23dp lower than
        // panel three.
        int viewSize = getArguments().getInt(VIEW_SIZE, 1);
        //根据传入的尺寸类型调整引导图的上边距
        if (viewSize == 1){
            layoutParams2.topMargin = CommontUtil.dip2px(getContext(),245);
            layoutParams3.topMargin = CommontUtil.dip2px(getContext(),222);
        }else {
            layoutParams2.topMargin = CommontUtil.dip2px(getContext(),186);
            layoutParams3.topMargin = CommontUtil.dip2px(getContext(),163);
        }
        // The edited params are set again so the new margins are applied on the next layout pass.
        rlGuide2.setLayoutParams(layoutParams2);
        rlGuide3.setLayoutParams(layoutParams3);


        continue1.setOnClickListener(this);
        rlWhole.setOnClickListener(this);
        continue2.setOnClickListener(this);
        continue3.setOnClickListener(this);
        skip.setOnClickListener(this);
        return view;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_guide;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only after the dialog has been created, so the dim amount is
        // changed here rather than in initView; 0 leaves the screen behind fully visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = (float) 0.0;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_continue:
                llguide1.setVisibility(View.GONE);
                llguide2.setVisibility(View.VISIBLE);
                break;
            // A tap on the whole layout is forwarded to the button of the visible panel, and
            // performClick re-enters onClick with that button's id. For example, with panel two
            // showing, continue2 (tv_continue1) fires and panel three appears. With panel three
            // showing, continue3 (tv_continue2) fires and the dialog closes.
            case R.id.rl_whole:
                if (llguide1.getVisibility() == View.VISIBLE){
                    continue1.performClick();
                }else if(llguide2.getVisibility() == View.VISIBLE){
                    continue2.performClick();
                }else {
                    continue3.performClick();
                }
                 break;
            case R.id.tv_continue1:
                llguide2.setVisibility(View.GONE);
                llguide3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_continue2:
            case R.id.tv_skip:
                // Finishing the last panel and skipping end the same way, so either path records
                // the flag before dismissing.
                SPHelper.getInstance().putBoolean("is_frist",false);
                dismiss();
                break;
            default:break;
        }
    }
}
