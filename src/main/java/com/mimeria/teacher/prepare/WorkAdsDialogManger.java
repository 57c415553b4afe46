/*
 * Process-wide singleton that decides whether the workbench ad poster may be shown and then shows
 * it as a full-screen, non-cancelable dialog. A caller registers a callback and a
 * FragmentActivity, then calls getWorkAdsInfo. That gate runs the callback on the first call of
 * each calendar day, and again later that day until a poster has actually been shown. yangfaAds
 * takes the ad data, sizes the poster, loads it with Glide and shows the dialog.
 */
package com.mimeria.teacher.prepare;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.WorkAdsBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.Dialog.CommonDialogFragment;
import com.mimeria.teacher.utils.Dialog.DialogViewHelper;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.web.MsWebActivityActivity;

/**
 * 工作台广告海报弹框
 */
public class WorkAdsDialogManger {
    private WorkAdsDialogInterface workAdsDialogInterface;
    private FragmentActivity activity;
    private CommonDialogFragment commonDialogFragment;
    /**
     * Set only after a poster dialog is shown. It lives in memory, so it starts false again in a
     * new process.
     */
    private boolean isShowed;

    /**
     * Must be called before getWorkAdsInfo and yangfaAds, which use both values. The activity also
     * hosts the dialog.
     */
    public void setPrepareHomeDialogInterface(WorkAdsDialogInterface workAdsDialogInterface, FragmentActivity activity) {
        this.workAdsDialogInterface = workAdsDialogInterface;
        this.activity = activity;
    }

    /**
     * Holder class initialised on the first getInstance call, which the JVM makes lazy and
     * thread-safe.
     */
    private static class PrepareHomeDialogHolder {
        private static WorkAdsDialogManger mInstance = new WorkAdsDialogManger();
    }

    private WorkAdsDialogManger() {

    }

    public static WorkAdsDialogManger getInstance() {
        return PrepareHomeDialogHolder.mInstance;
    }

    /**
     * compareCurrentTime runs first on every call and records today's date. On the first call of a
     * day it returns true and the call passes. A second call that same day returns false and stops
     * only if isShowed is true. If isShow is false, the callback is skipped but the date write
     * stays.
     */
    public void getWorkAdsInfo(boolean isShow) {
        //是否在当天弹
        if (!compareCurrentTime() && isShowed) {
            return;
        }
        if (workAdsDialogInterface != null && isShow) {
            workAdsDialogInterface.doWorkAds();
        }
    }

    public interface WorkAdsDialogInterface {
        void doWorkAds();
    }

    private boolean compareCurrentTime() {
        String saveDate = SPHelper.getInstance().getString("is_today_show_time_work_ads");
        String chinaDateShort = TimeUtils.getCurrentTime(0);
        // Returns false once today's date is already stored. Otherwise it stores today's date and
        // returns true, so only the first call each day sees true.
        if (chinaDateShort.equals(saveDate)) {
            return false;
        }
        chinaDateShort = TimeUtils.getCurrentTime(0);
        SPHelper.getInstance().putString("is_today_show_time_work_ads", chinaDateShort);
        return true;
    }

    public void yangfaAds(WorkAdsBean workAdsBean) {
        // No dialog is built when the ad has no link.
        if(TextUtils.isEmpty(workAdsBean.getLink())) return;
        commonDialogFragment = new CommonDialogFragment
                .Builder(activity)
                .setContentView(R.layout.prepare_poster_dialog)
                .setBackgroundDrawable(R.color.transparent)
                .fullScreen()
                .setCancelable(false)
                .setOnClickListener(R.id.poster_iv, new DialogViewHelper.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        if (!TextUtils.isEmpty(workAdsBean.getLink())) {
                            H5Bean h5Bean = new H5Bean();
                            h5Bean.setPage_type("0");
                            h5Bean.setTitle(workAdsBean.getTitle());
                            h5Bean.showOriginalTitleBar(true);
                            h5Bean.setDataUrl(workAdsBean.getLink());
                            MsWebActivityActivity.Start(activity, h5Bean);
                        }
                    }
                })
                .setOnClickListener(R.id.iv_close, new DialogViewHelper.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        if (commonDialogFragment != null) {
                            commonDialogFragment.dismiss();
                            commonDialogFragment = null;
                        }
                    }
                })
                .create();
        ImageView imageView = (ImageView) commonDialogFragment.getIdView(R.id.poster_iv);
        // Width is the screen width minus 16dp on each side, and height keeps a 335:430 ratio. For
        // example, on a 1080px screen where 16dp is 48px, the width is 984 and the height is
        // 984*430/335 = 1263 after integer division.
        int screenWith = CommontUtil.getScreenWith(activity) - CommontUtil.dip2px(activity, 16) * 2;
        int imgHeight = screenWith * 430 / 335;
        // The cast requires the poster view's layout params to be LinearLayout params. New params
        // are created only when none are set.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (null == linearParams) {
            linearParams = new LinearLayout.LayoutParams(screenWith, imgHeight);
        }
        linearParams.height = imgHeight;
        linearParams.width = screenWith;
        imageView.setLayoutParams(linearParams);
        RequestOptions options = new RequestOptions();
        options.placeholder( R.mipmap.prepare_poster_error_dialog);
        Glide.with(activity).load(workAdsBean.getPoster_img_url()).apply(options).into(imageView);
        // Shows the dialog only while the fragment has none yet, then marks the poster as shown
        // for the daily gate.
        if(commonDialogFragment.getDialog()==null){
            commonDialogFragment.show(activity.getSupportFragmentManager(), activity.getLocalClassName());
            isShowed = true;
        }
    }
}
