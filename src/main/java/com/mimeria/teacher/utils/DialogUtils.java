/*
 * Factory for the app's dialogs. Each method builds one with newInstance, attaches its listeners
 * and shows it on the given FragmentManager, then returns it so the caller can dismiss it. The two
 * private show overloads handle CommonDialog and CustomLayoutDialog. ModifyClassDialog and
 * WxShareDialog are wired in line.
 */
package com.mimeria.teacher.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mimeria.teacher.erp.change.ModifyClassDialog;

/**
 * 弹窗工厂：建好对话框并显示，返回对话框。按钮回调不会自动关闭对话框，回调里自己 dismiss。
 */
public class DialogUtils {

    /**
     * Fragment tag used when showing CustomLayoutDialog.
     */
    private static final String TAG = "DialogUtils";

    /**
     * 两个按钮，不显示标题。
     */
    public static DialogFragment getConfirmCancelDialog(FragmentManager manager, String title, String message, String leftButton, String rightButton,
                                                        CommonDialog.OnButtonOnClicked leftListener, CommonDialog.OnButtonOnClicked rightListener) {
        // Builds the dialog the same way as the String form of getYesNoDialog.
        return show(manager, CommonDialog.newInstance(title, message, leftButton, rightButton), leftListener, rightListener);
    }

    /**
     * 两个按钮，显示标题。
     */
    public static DialogFragment getConfirmCancelTitleDialog(FragmentManager manager, String title, String message, String leftButton, String rightButton,
                                                             CommonDialog.OnButtonOnClicked leftListener, CommonDialog.OnButtonOnClicked rightListener) {
        // Differs from getConfirmCancelTitleDialog only by the extra false argument to
        // newInstance.
        return show(manager, CommonDialog.newInstance(title, message, leftButton, rightButton, false), leftListener, rightListener);
    }

    public static DialogFragment getYesNoDialog(FragmentManager manager, String title, String message, String leftButton, String rightButton,
                                                CommonDialog.OnButtonOnClicked leftListener, CommonDialog.OnButtonOnClicked rightListener) {
        return show(manager, CommonDialog.newInstance(title, message, leftButton, rightButton), leftListener, rightListener);
    }

    /**
     * 文字都是字符串资源 id：消息、左按钮、右按钮。
     */
    public static DialogFragment getYesNoDialog(FragmentManager manager, int message, int leftButton, int rightButton,
                                                CommonDialog.OnButtonOnClicked leftListener, CommonDialog.OnButtonOnClicked rightListener) {
        // 0 is passed for the title resource.
        return show(manager, CommonDialog.newInstance(0, message, leftButton, rightButton), leftListener, rightListener);
    }

    /**
     * 一个按钮（右按钮），消息居中。
     */
    public static DialogFragment getOneButtonDialog(FragmentManager manager, String title, String message, String button,
                                                    CommonDialog.OnButtonOnClicked listener) {
        // The left button text is empty and has no listener, so only the right button is wired.
        return show(manager, CommonDialog.newInstance(true, false, title, message, "", button), null, listener);
    }

    /**
     * 一个按钮（右按钮），显示标题。
     */
    public static DialogFragment getOneButtonTitleDialog(FragmentManager manager, String title, String message, String button,
                                                         CommonDialog.OnButtonOnClicked listener) {
        // Same as getOneButtonDialog except for the second flag to newInstance.
        return show(manager, CommonDialog.newInstance(true, true, title, message, "", button), null, listener);
    }

    public static DialogFragment getModifyClassDialog(FragmentManager manager, ModifyClassDialog.OnButtonOnClicked modifyClass,
                                                      ModifyClassDialog.OnButtonOnClicked modifyTeacher, int courseType) {
        // Both listeners are set before show, so the dialog has them when it is first displayed.
        ModifyClassDialog dialog = ModifyClassDialog.newInstance(courseType)
                .setOnClickListenerModifyClass(modifyClass)
                .setOnClickListenerModifyTeacher(modifyTeacher);
        dialog.show(manager);
        return dialog;
    }

    /**
     * 分享到微信好友 / 朋友圈。
     */
    public static DialogFragment getWxShareDialog(FragmentManager manager, WxShareDialog.OnButtonOnClicked friends,
                                                  WxShareDialog.OnButtonOnClicked friendCircle) {
        // The friends and friend-circle listeners are set before show.
        WxShareDialog dialog = WxShareDialog.newInstance()
                .setOnClickListenerWxFriends(friends)
                .setOnClickListenerWxFriendsCircle(friendCircle);
        dialog.show(manager);
        return dialog;
    }

    public static CustomLayoutDialog showCustomLayoutDialog(FragmentManager manager, int layoutResId,
                                                            CustomLayoutDialog.OnViewCreatedListener listener) {
        return show(manager, CustomLayoutDialog.newInstance(layoutResId), listener);
    }

    /**
     * @param width  宽（px，不大于 0 时为 290dp）
     * @param height 高（px 或 ViewGroup.LayoutParams 常量）
     */
    public static CustomLayoutDialog showCustomLayoutDialog(FragmentManager manager, int layoutResId, int width, int height,
                                                            CustomLayoutDialog.OnViewCreatedListener listener) {
        return show(manager, CustomLayoutDialog.newInstance(layoutResId, width, height), listener);
    }

    /**
     * Sets both button listeners, either of which may be null, then shows. Callers receive the
     * same instance.
     */
    private static CommonDialog show(FragmentManager manager, CommonDialog dialog, CommonDialog.OnButtonOnClicked leftListener,
                                     CommonDialog.OnButtonOnClicked rightListener) {
        dialog.setOnClickListenerLeftButton(leftListener).setOnClickListenerRightButton(rightListener);
        dialog.show(manager);
        return dialog;
    }

    private static CustomLayoutDialog show(FragmentManager manager, CustomLayoutDialog dialog, CustomLayoutDialog.OnViewCreatedListener listener) {
        dialog.setOnViewCreatedListener(listener);
        // Shown with the fixed TAG, so every CustomLayoutDialog from here shares one tag.
        dialog.show(manager, TAG);
        return dialog;
    }
}
