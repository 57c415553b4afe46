/*
 * Sets up the structure of the home screen for MainActivity: the four tab fragments in pager
 * order, the bottom navigation menu in the same order, icon sizing and double-press exit timing.
 * The constructor registers the activity with MainApplication. initMainTabMenu stores the
 * navigation view that the web fragment's full-screen callback later hides or shows, so that
 * callback depends on the menu having been set up first.
 */
package com.mimeria.teacher.home;

import android.Manifest;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mimeria.teacher.IBaseFragment;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.learn.LearningSituationFragment;
import com.mimeria.teacher.me.MeFragment;
import com.mimeria.teacher.push.MsPushManager;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.web.MsWebFragment;
import com.mimeria.teacher.work.WorkFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainControlManager {
    private MainActivity mActivity;

    public MainControlManager(MainActivity activity) {
        this.mActivity = activity;
        MainApplication.setMainActivity(mActivity);
    }

    /**
     * A new list is built on each call in the order Work, Learn, Web, Me, and these indices must
     * match the menu orders given in initMainTabMenu.
     */
    public List<IBaseFragment> getMainFragments() {
        List<IBaseFragment> fragments = new ArrayList<>();
        fragments.add(new WorkFragment());
        fragments.add(new LearningSituationFragment());

        H5Bean h5Bean = new H5Bean();
        h5Bean.showOriginalTitleBar(true);
        h5Bean.setShowBackPhone(false);
        h5Bean.setPage_type("9001");
        MsWebFragment msWebFragment = MsWebFragment.newInstance(h5Bean);
        // The listener is attached before the fragment is returned, so full-screen changes from
        // the web page can reach the navigation bar.
        msWebFragment.setCallBackLister(callBackLister);
        fragments.add(msWebFragment);

        fragments.add(new MeFragment());
        return fragments;
    }

    MsWebFragment.CallBackLister callBackLister = new MsWebFragment.CallBackLister() {
        @Override
        public void onBackPressed() {

        }

        @Override
        public void isFullScreenLiveVideo(boolean isFullScreen) {
            // mNavigation is assigned only in initMainTabMenu, so this needs that method to have
            // run first.
            mNavigation.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }
    };

    private BottomNavigationView mNavigation;

    public void initMainTabMenu(BottomNavigationView navigationView) {
        this.mNavigation = navigationView;
        Menu menu = navigationView.getMenu();
        // Clears any items added earlier under group 1, so repeated calls do not duplicate tabs.
        menu.removeGroup(1);

        // The third argument is the order that MainActivity reads as the pager index, so here Work
        // maps to page 0.
        menu.add(1, R.id.main_work, 0, mActivity.getResources().getString(R.string.main_work));
        menu.findItem(R.id.main_work).setIcon(R.drawable.selector_tab_wrok);

        menu.add(1, R.id.main_learn, 1, mActivity.getResources().getString(R.string.main_learn));
        menu.findItem(R.id.main_learn).setIcon(R.drawable.selector_tab_class);

        menu.add(1, R.id.main_group, 2, mActivity.getResources().getString(R.string.main_web));
        menu.findItem(R.id.main_group).setIcon(R.drawable.selector_tab_message);

        menu.add(1, R.id.main_me, 3, mActivity.getResources().getString(R.string.main_me));
        menu.findItem(R.id.main_me).setIcon(R.drawable.selector_tab_me);

        adjustNavigationIcoSize(navigationView);
    }

    public void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);

        try {
            // If the field is missing, the exception is caught and printed, and the loop that
            // resets the items is skipped.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Turns access back off after the single write.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestMainPermission() {
        // Both callbacks are empty, so the outcome of the storage permission request has no effect
        // here.
        PermissionUtil.requestPermission(mActivity, new PermissionUtil.PermissionRequest() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(List<String> permission) {
            }
        }, false,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    private AlertDialog mAlertDialog;

    /**
     * Starts at 0, so the first press always differs by more than 2000 ms and shows the toast.
     */
    private long firstTime = 0;

    /**
     * For example, a press at t=10000 shows the toast and stores 10000; a press at 11500
     * (difference 1500) opens the launcher; a press at 13000 instead (difference 3000) shows the
     * toast again.
     */
    public void onBack() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtil.showShortToast(mActivity, "再点一次退出");
            firstTime = secondTime;
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            // Opens the launcher with CLEAR_TOP and the HOME category; the activity is not
            // finished.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            mActivity.startActivity(home);
        }
    }

    public void turnPushChannel(boolean isClose) {
        MsPushManager.getInstance().bindUser();
    }

    /**
     * Sizes every tab icon to 24dp converted to pixels and truncated to int; for example, at
     * density 3.0 each side becomes 72 px.
     */
    private void adjustNavigationIcoSize(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            View icon = child.findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
            icon.setLayoutParams(layoutParams);
        }
    }

}
