/*
 * Asks for Android runtime permissions with an explanation dialog first, and reports the result
 * through PermissionRequest. requestPermission checks which permissions are missing. If none are
 * missing it calls onSuccess at once; otherwise featureRequestDialog shows a feature-explanation
 * dialog. If the user agrees, realRequestPermission asks the system through RxPermissions. It then
 * either reports the outcome or, for permanently denied permissions, offers a dialog that opens
 * the app's settings page. On API 23 and below, camera and audio are also probed directly through
 * CheckCameraPermission and CheckAudioPermission, not only through the granted flag.
 */
package com.mimeria.teacher.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mimeria.teacher.video.CheckAudioPermission;
import com.mimeria.teacher.video.CheckCameraPermission;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtil {
    /**
     * Maps a full permission name to the feature text shown after "以供您" in the dialogs. Camera and
     * both storage permissions share one text, which getFeatureTransformText collapses into a
     * single entry.
     */
    private static HashMap<String, String> permissionMap = new HashMap<String, String>() {{
        put("android.permission.READ_EXTERNAL_STORAGE", "上传头像、做题过程、课中照片");
        put("android.permission.WRITE_EXTERNAL_STORAGE", "上传头像、做题过程、课中照片");
        put("android.permission.CAMERA", "上传头像、做题过程、课中照片");
        put("android.permission.RECORD_AUDIO", "语音批改");
    }};

    /**
     * @param activity          Activity
     * @param permissionRequest 申请权限的回调
     * @param isTouch           是否点击触发,用于判断true是主动调用某个功能权限是否被打开,false:是进入页面自动请求权限
     * @param permissions       请求的权限
     */
    public static void requestPermission(final RxFragmentActivity activity, final PermissionRequest permissionRequest, final boolean isTouch, final String... permissions) {
        // Anything returned here, including permissions that only failed the old-API probe, routes
        // the call to the explanation dialog instead of the system prompt.
        List<String> deniedPermission = checkGrantedPermission(activity, permissions);
        if (deniedPermission.size() == 0) {
            if (permissionRequest != null) {
                // When nothing is missing, onSuccess fires whatever isTouch is; isTouch only
                // changes behaviour after a real system request.
                permissionRequest.onSuccess();
            }
        } else {
            featureRequestDialog(activity, permissionRequest, deniedPermission, isTouch, permissions);
        }
    }

    /**
     * @param fragment          Fragment
     * @param permissionRequest 权限请求的回调
     * @param isTouch           是否触发
     * @param permissions       请求的权限
     */
    public static void requestPermission(final Fragment fragment, final PermissionRequest permissionRequest, final boolean isTouch, final String... permissions) {
        // The host activity must be an RxFragmentActivity, because the cast is unchecked.
        requestPermission((RxFragmentActivity) fragment.getActivity(), permissionRequest, isTouch, permissions);
    }

    /**
     * 真实的权限申请方法
     *
     * @param activity          Activity
     * @param permissionRequest 权限请求的回调
     * @param isTouch           是否触发
     * @param permissions       请求的权限
     */
    private static void realRequestPermission(final RxFragmentActivity activity, final PermissionRequest permissionRequest, final boolean isTouch, final String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name and toList gathers them, so the
        // subscriber runs once with every result together.
        rxPermissions
                .requestEach(permissions)
                .toList().subscribe(permissionList -> {
            boolean neverAskAgain = false;
            boolean allGranted = true;
            List<String> permissions1 = new ArrayList<>();
            for (Permission permission : permissionList) {
                if (!permission.granted) {
                    permissions1.add(permission.name);
                    allGranted = false;
                    // A denied permission whose rationale flag is false was denied with "don't ask
                    // again". A single such permission makes the whole batch go to the settings
                    // dialog.
                    if (!permission.shouldShowRequestPermissionRationale) {
                        //说明是"不再提醒并且拒绝"访问权限了
                        neverAskAgain = true;
                    }
                }
            }
            if (permissions1.isEmpty()) {//没有要申请的权限
                if (Build.VERSION.SDK_INT <= 23) {//当系统版本小于等于23时
                    for (String permission : permissions) {
                        if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {//录音
                            //实际检测是否能录音
                            if (!CheckAudioPermission.isHasPermission(activity)) {
                                allGranted = false;
                                // The loop stops at the first failed probe. allGranted stays
                                // false, so neither onSuccess nor onFail is called for this
                                // request.
                                break;
                            }
                        } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {//相机
                            //实际检测能否打开相机
                            if (!CheckCameraPermission.isCameraCanUse()) {
                                allGranted = false;
                                break;
                            }
                        }
                    }
                }
                // After a real system grant, onSuccess is reported only for automatic page-entry
                // requests (isTouch false). Click-triggered requests get no success callback here.
                if (permissionRequest != null && !isTouch) {
                    if (allGranted) {
                        permissionRequest.onSuccess();
                    }

                }
            } else {
                if (neverAskAgain) {//说明是"不再提醒并且拒绝"访问权限
                    // In this branch onFail is not called. The caller hears nothing unless the
                    // user returns and requests again.
                    permissionRequestDialog(activity, permissions1);
                } else {
                    if (permissionRequest != null) {
                        permissionRequest.onFail(permissions1);
                    }
                }
            }
        });
    }

    /**
     * 功能权限请求
     */
    public static void showSettingDialog(RxFragmentActivity activity, String title, String content, String cancelText, String confirmText, final DialogListener listener) {
        // If the activity is finishing or destroyed, no dialog appears and neither listener method
        // runs, so the caller gets no callback at all.
        if (!isAvailable(activity)) {
            return;
        }
        // The first handler dismisses and reports ignore, and the second dismisses and reports
        // agree. listener must be non-null because it is called without a check.
        DialogUtils.getConfirmCancelTitleDialog(activity.getSupportFragmentManager(), title, content, cancelText, confirmText, baseMessageDialog -> {
            baseMessageDialog.dismiss();
            listener.ignore();
        }, baseMessageDialog -> {
            baseMessageDialog.dismiss();
            listener.agree();
        });
    }

    private static boolean isAvailable(Context context) {
        // The instanceof test also makes a null context count as unavailable.
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    /**
     * 授权
     */
    public static ArrayList<String> checkGrantedPermission(Context context, String... permission) {
        ArrayList<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permission.length; i++) {
            // Above API 23 only the granted flag counts. At 23 and below the flag is checked and
            // the camera or microphone is also probed, so a permission can be added once for each
            // failed check.
            if (Build.VERSION.SDK_INT > 23) {//当系统版本大于23时
                boolean isGranted = ContextCompat.checkSelfPermission(context, permission[i]) == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    permissionList.add(permission[i]);
                }
            } else {//当系统版本小于等于23时
                boolean isGranted = ContextCompat.checkSelfPermission(context, permission[i]) == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    permissionList.add(permission[i]);
                }
                if (TextUtils.equals(permission[i], Manifest.permission.RECORD_AUDIO)) {//录音
                    //实际检测是否能录音
                    if (!CheckAudioPermission.isHasPermission(context)) {
                        permissionList.add(permission[i]);
                    }
                } else if (TextUtils.equals(permission[i], Manifest.permission.CAMERA)) {//相机
                    //实际检测能否打开相机
                    if (!CheckCameraPermission.isCameraCanUse()) {
                        permissionList.add(permission[i]);
                    }
                }
            }
        }
        return permissionList;
    }

    /**
     * 功能权限请求弹窗
     */
    private static void featureRequestDialog(final RxFragmentActivity activity, final PermissionRequest permissionRequest, final List<String> deniedPermission, boolean isTouch, final String... permissions) {
        // Example: denied [CAMERA, RECORD_AUDIO] gives the title "请求访问您的相机、麦克风". The feature part
        // is built from the two mapped texts joined by ", ".
        showSettingDialog(activity, "请求访问您的" + getPermissionName(activity, deniedPermission), "未来魔法校请求使用\"" + getPermissionName(activity, deniedPermission) + "\"权限，以供您" + getFeatureName(deniedPermission), "取消", "去开启", new DialogListener() {
            @Override
            public void agree() {
                // The full original permissions array is requested again here, not just
                // deniedPermission, so already-granted ones are included in the result list.
                realRequestPermission(activity, permissionRequest, isTouch, permissions);
            }

            @Override
            public void ignore() {
                if (permissionRequest != null) {
                    // Cancelling reports the list found missing before any system prompt was
                    // shown.
                    permissionRequest.onFail(deniedPermission);
                }
            }
        });
    }

    /**
     * 不再提醒权限请求弹窗
     */
    private static void permissionRequestDialog(RxFragmentActivity activity, List<String> deniedPermission) {
        String title = getPermissionName(activity, deniedPermission);
        showSettingDialog(activity, "无法访问" + title, "请前往设置开启" + title + "权限，以供您" + getFeatureName(deniedPermission), "取消", "去设置", new DialogListener() {
            @Override
            public void agree() {
                // Opens this app's own details page in system settings, identified by a "package:"
                // URI built from the package name.
                Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent1.setData(uri);
                activity.startActivity(intent1);
            }

            @Override
            public void ignore() {

            }
        });
    }

    /**
     * Both storage permissions collapse into one "存储". Example: [CAMERA, READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE] gives "相机、存储". Names matching none of the three substrings are left
     * out.
     */
    private static String getPermissionName(RxFragmentActivity activity, List<String> deniedPermission) {
        List<String> permissionNames = new ArrayList<>();
        for (String str : deniedPermission) {
            if (str.contains("CAMERA")) {
                permissionNames.add("相机");
            } else if (str.contains("STORAGE")) {
                if (!permissionNames.contains("存储")) {
                    permissionNames.add("存储");
                }
            } else if (str.contains("RECORD_AUDIO")) {
                permissionNames.add("麦克风");
            }
        }
        return TextUtils.join("、", permissionNames);
    }

    /**
     * 获取getFeatureTransformText拼接结果
     */
    private static String getFeatureName(List<String> refusedPermissions) {
        // List.toString yields "[a, b]". Removing the brackets leaves the entries separated by ",
        // ".
        return getFeatureTransformText(refusedPermissions).toString().replace("[", "").replace("]", "");
    }

    /**
     * 将需要获取的权限转义为功能名
     */
    private static List<String> getFeatureTransformText(List<String> refusedPermissions) {
        List<String> contents = new ArrayList<>();
        for (String str : refusedPermissions) {
            // The contains check keeps one copy of shared texts. For example,
            // [READ_EXTERNAL_STORAGE, CAMERA] produces a single "上传头像、做题过程、课中照片".
            if (!contents.contains(permissionMap.get(str))) {
                contents.add(permissionMap.get(str));
            }
        }
        return contents;
    }

    /**
     * Returns false as soon as one permission is not granted on API 23 or higher, and returns true
     * below 23. An empty argument list returns false, because the loop never runs.
     */
    public static boolean checkPushGrantedPermission(Context context, String... permission) {
        boolean isGranted = false;
        for (String s : permission) {
            if (Build.VERSION.SDK_INT >= 23) {//当系统版本大于等于23时
                isGranted = ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    return isGranted;
                }
            } else {//当系统版本小于23时
                isGranted = true;
            }
        }
        return isGranted;
    }

    private interface DialogListener {
        void agree();

        void ignore();
    }

    public interface PermissionRequest {
        /**
         * 授权成功，真实走完整个流程
         */
        void onSuccess();

        /**
         * 授权失败，真实走完整流程
         *
         * @param permissionList 权限
         */
        void onFail(List<String> permissionList);
    }
}
