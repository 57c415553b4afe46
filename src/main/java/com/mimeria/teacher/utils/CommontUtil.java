/*
 * Static helpers for a teacher Android app: fragment transaction wrappers, package info lookups,
 * unit and screen-size conversions, date strings, homework list flattening, file rename, delete
 * and write helpers, Base64, OSS client and URL assembly, and login-profile accessors. The login
 * accessors share one cached LoginResultBean. getLoginUser loads it lazily from the "profile"
 * preference, and saveLoginInfo, clearLoginInfo and clearAuthInfo drop it so the next read parses
 * again. The interaction lesson helpers share INTERACTION_LESSON_TYPE, a "lessonId_classType"
 * string mirrored into preferences, which readers refill from preferences when empty. makeData and
 * getPositionInList work as a pair: the first flattens students' answers into one list, the second
 * finds where a given student's answers begin in it.
 */
package com.mimeria.teacher.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.mimeria.log.DLog;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.CorrectHomeworkBean;
import com.mimeria.teacher.entity.model.HomeworkStudenBean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV2;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.STSTokenBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every method is static; the mutable static fields loginResultBean and INTERACTION_LESSON_TYPE
 * are the state the methods share across calls.
 */
public class CommontUtil {

    public static final int TIMEOUT = 1000 * 60;
    /**
     * Name of the subdirectory, under the app's external files directory, that savaBytes creates
     * and writes into.
     */
    public static final String ROOTPATH = "magicSchool";
    /**
     * A plain day count, 365 × 2 = 730, with no allowance for leap days.
     */
    public static final int TWOYEAR = 365 * 2;
    /**
     * Written with unpadded month and day, the same shape as the "yyyy-M-d" pattern that plusDay
     * parses and formats.
     */
    public static final String STARTTIME = "2018-1-1";
    public static String MSG_NO_NETWORK = "网络异常，请检查网络是否连接";

    public static final String OSSTYPE = "class";
    public static final String ID = "id";
    public static final String TASK = "task";

    private FileOutputStream downloadFile;

    /**
     * Replaces whatever fragment occupies the container and records the transaction under
     * back-stack name "activity", so Back brings the previous fragment back. The activity is cast
     * to FragmentActivity, so a plain Activity throws ClassCastException. commit() only schedules
     * the change on the main thread. The tag is never attached to the fragment; it is just handed
     * back to the caller.
     */
    public static String switchActivityContentRefresh(Activity activity, int containerViewId, Fragment fragment, String tag) {
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction().addToBackStack("activity").replace
                (containerViewId, fragment).commit();
        return tag;
    }

    /**
     * Uses add instead of replace, so the new fragment stacks on top of any fragments already in
     * the container and those stay attached; popping the "activity" entry removes only the added
     * one.
     */
    public static String switchActivityContent(Activity activity, int containerViewId, Fragment fragment, String tag) {
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction().addToBackStack("activity").add
                (containerViewId, fragment).commit();
        return tag;
    }

    /**
     * Replace with no back-stack entry: the old fragment is removed for good and Back does not
     * return to it.
     */
    public static String switchActivityContentWithoutBackStack(Activity activity, int containerViewId, Fragment fragment, String tag) {
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction().replace
                        (containerViewId, fragment).commit();
        return tag;
    }

    /**
     * Works on the parent fragment's child manager, so the transaction and its "fragment"
     * back-stack entry are scoped to that parent rather than to the activity.
     */
    public static String switchFragmentContent(Fragment parent, int containerViewId, Fragment fragment, String tag) {
        // Below API 17 (JELLY_BEAN_MR1) no transaction is made at all, yet the tag is still
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getChildFragmentManager()
                    .beginTransaction()
                    .addToBackStack("fragment")
                    .replace(containerViewId, fragment)
                    .commit();

        }
        return tag;
    }

    /**
     * Same child-manager replace as switchFragmentContent but with no back-stack entry, so Back
     * does not restore the replaced child.
     */
    public static String switchFragmentContentWithoutBackStack(Fragment parent, int containerViewId, Fragment fragment, String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getChildFragmentManager()
                    .beginTransaction()
                    .replace(containerViewId, fragment)
                    .commit();

        }
        return tag;
    }


    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Starts as "" so a failed package lookup, which is only logged, also yields "" to the
        // caller.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName from the manifest is normalised to "" so callers never
            // see null.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            DLog.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 获取渠道
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        // Looks up the APP_CHANNEL entry in the application's manifest meta-data; when the key is
        // absent, Bundle.getString yields null rather than "".
        String channelCode = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelCode = appInfo.metaData.getString("APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelCode;
    }

    public static int getAppVersionCode(Context context) {
        // Stays 0 when the lookup throws, which callers can tell apart from any real version code
        // above 0.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            DLog.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }


    public static String isTest() {
        // Release builds, as ApkManager.isRelease decides, get ""; every other build gets the
        // fixed label string.
        if (ApkManager.isRelease()) {
            return "";
        }
        return "线上环境";
    }

    public static int dipToPix(Context context, int dip) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // applyDimension multiplies dip by the display density and the cast truncates instead of
        // rounding, so results can differ from dip2px by one: 3 dip at density 1.5 is 4.5, giving
        // 4 here but 5 from dip2px.
        float pix = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
        return (int) pix;
    }

    public static String plusDay(int num, String newDate) throws ParseException {
        // "M" and "d" parse both padded and unpadded numbers but format without padding, so a
        // zero-padded input comes back unpadded; unparseable text makes parse throw ParseException
        // to the caller.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        Date currdate = format.parse(newDate);

        Calendar ca = Calendar.getInstance();
        ca.setTime(currdate);
        // Calendar.add carries into month and year, so adding 1 to the last day of a month gives
        // the first of the next; a negative num moves backwards.
        ca.add(Calendar.DATE, num);// num为增加的天数，可以改变的
        currdate = ca.getTime();
        String enddate = format.format(currdate);
        return enddate;
    }

    /**
     * 通过时间获取星期
     *
     * @param dateStr
     * @return
     */
    public static String getWeekByDateStr(String dateStr) {

        String week = "";
        // Expects at least three "-"-separated numeric fields, year first; fewer fields throw
        // ArrayIndexOutOfBoundsException and non-numeric ones NumberFormatException.
        int year = Integer.parseInt(dateStr.split("-")[0]);
        int month = Integer.parseInt(dateStr.split("-")[1]);
        int day = Integer.parseInt(dateStr.split("-")[2]);
        // Starting from the current instant keeps today's time of day, which cannot change the
        // weekday; the default lenient Calendar rolls an out-of-range day such as 32 into the next
        // month.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        int week_index = cal.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK counts 1 for Sunday through 7 for Saturday, which is the order the cases
        // follow; a valid Calendar always hits one of them, so "" stays unreachable.
        switch (week_index) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    // 以不限制的尺寸测量 View 的宽高
    public static void measureWidthAndHeight(View v) {
        // A zero size with UNSPECIFIED lets the view report whatever size it wants; read the
        // outcome from getMeasuredWidth and getMeasuredHeight afterwards, since nothing is laid
        // out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
    }

    /**
     * Flattens students into one bean per answer, student order first and answer order second;
     * each bean carries the student's name, that student's answer count as total and a 1-based
     * index. Students with 2 and 3 answers give 5 beans with indexes 1, 2, 1, 2, 3 and totals 2,
     * 2, 3, 3, 3. Every student's getAnswers must be non-null.
     */
    public static List<CorrectHomeworkBean> makeData(List<HomeworkStudenBean> data) {
        List<CorrectHomeworkBean> correctHomeworkBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getAnswers().size(); j++) {
                CorrectHomeworkBean correctHomeworkBean = new CorrectHomeworkBean();
                correctHomeworkBean.setStudent_name(data.get(i).getName());
                correctHomeworkBean.setTotal(data.get(i).getAnswers().size());
                correctHomeworkBean.setIndex(j + 1);
                correctHomeworkBean.setAnswersBean(data.get(i).getAnswers().get(j));
                correctHomeworkBeans.add(correctHomeworkBean);
            }
        }
        return correctHomeworkBeans;
    }

    /**
     * 根据位置初始化切入List的开始position
     *
     * @param list
     * @param position
     * @return
     */
    public static int getPositionInList(List<HomeworkStudenBean> list, int position) {
        // Adds up the answer counts of every student before position, which is where that
        // student's first bean sits in the list makeData builds: with counts 2 and 3, position 0
        // gives 0 and position 1 gives 2. position must not exceed list.size().
        int initPosition = 0;
        if (position != 0) {
            for (int i = 0; i < position; i++) {
                initPosition += list.get(i).getAnswers().size();
            }
        }
        return initPosition;
    }

    /**
     * 显示或收起当前焦点的软键盘
     */
    public static void showKeyboard(Activity activity, boolean isShowKeyboard) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (isShowKeyboard) {
            // With nothing focused there is no view to show the keyboard for, so toggleSoftInput
            // forces it up for the window instead.
            if (focus == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Takes the token from the decor view, so unlike showKeyboard this hides even when no
            // view has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 检测手指是否在button之外
     *
     * @param view
     * @param event
     * @return
     */
    public static boolean isCancelled(View view, MotionEvent event) {
        // Compares the touch's raw screen coordinates with the view's on-screen position. The
        // result is true when the touch is left or right of the view, or more than 40 px above its
        // top; there is no bottom bound, so points below the view count as inside. With the view
        // at x 100, width 200 and top 500, a touch at (150, 470) is inside and one at (150, 450)
        // is cancelled.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return !(event.getRawX() >= location[0] && event.getRawX() <= location[0]
                + view.getWidth()
                && event.getRawY() >= location[1] - 40);
    }

    /*
    重命名文件
     */
    public static String renameFile(File oldPath, int timer, int page) {
        File newPath = null;
        String filePath = "";
        if (oldPath.exists()) {
            String parentPath = oldPath.getParent();
            // The new name is "<millis>_<timer>_<page>.amr" in the same directory, for example
            // "<millis>_12_3.amr" for timer 12 and page 3; only the file name, not the full path,
            // is returned, and a missing file gives "".
            newPath = new File(parentPath + File.separator + System.currentTimeMillis() + "_" + timer + "_" + page + ".amr");
            if (oldPath.renameTo(newPath)) {
                DLog.e("renameFile", "success");
            } else {
                DLog.e("renameFile", "fail");
            }
            // The new name is returned whether or not renameTo succeeded; the outcome is only
            // logged.
            filePath = newPath.getName();
        }
        return filePath;

    }

    /*
   重命名文件
    */
    public static String renameAudioFile(File oldPath, String id) {
        File newPath = null;
        String filePath = "";
        if (oldPath.exists()) {
            String parentPath = oldPath.getParent();
            // Same scheme as renameFile with a single id: "<millis>_<id>.amr", returning only the
            // name, or "" when the file does not exist.
            newPath = new File(parentPath + File.separator + System.currentTimeMillis() + "_" + id + ".amr");
            if (oldPath.renameTo(newPath)) {
                DLog.e("renameFile", "success");
            } else {
                DLog.e("renameFile", "fail");
            }
            filePath = newPath.getName();
        }
        return filePath;

    }

    /**
     * base64 解码
     *
     * @param baseStr
     * @return
     */
    public static String decodeToString(String baseStr) {
        try {
            // Decodes the Base64 text and builds the result with the platform default charset,
            // UTF-8 on Android. Input with incorrect padding makes Base64.decode throw
            // IllegalArgumentException, which is not caught; the "" below is reached only on
            // UnsupportedEncodingException.
            return new String(
                    Base64.decode(baseStr.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static OSS getOSSClient(Context context, STSTokenBean stsTokenBean) {
        String accessKeySecret = stsTokenBean.getAccess_key_secret();
        String accessKeyId = stsTokenBean.getAccess_key_id();
        // The client signs requests with the STS bean's temporary key id, secret and security
        // token, so a fresh bean needs a new client built through this method.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsTokenBean.getSecurity_token());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(6); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(context, EnvirUtils.toServer("https://" + stsTokenBean.getEndpoint()), credentialProvider, conf);
        return oss;
    }

    /*
   删除指定目录下的文件
    */
    public static void deleteFiles(String name, File dir) {
        // Exceptions from listing or deleting are printed and swallowed, and delete results are
        // ignored, so callers get no signal of partial failure.
        try {
            File files[] = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) { // 判断是否为文件夹
                        // Subdirectories go to deleteFile, which deletes exact-name matches only,
                        // not the substring rule used at this level.
                        deleteFile(name, f);
                    } else {
                        // indexOf > 0 deletes a file only when name appears after its first
                        // character: name "_42" removes "170_42.amr", while a file whose name
                        // begins with name is kept.
                        if (f.getName().indexOf(name) > 0) {
                            f.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recurses into every subdirectory and deletes files whose name equals name exactly;
     * directories themselves are never deleted. listFiles returns null for a non-directory or an
     * I/O error, and then nothing happens.
     */
    public static void deleteFile(String name, File dir) {
        File files[] = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteFile(name, f);
                } else {
                    if (f.getName().equals(name)) {
                        f.delete();
                    }
                }
            }
        }
    }


    /**
     * Disables the view and swaps in the unclickable background in one call; setBtnEnable restores
     * both, so the look matches the enabled state only when the two are used as a pair.
     */
    public static void setBtnDisable(View view) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.submit_btn_unclick);
    }

    public static void setBtnEnable(View view) {
        view.setEnabled(true);
        view.setBackgroundResource(R.drawable.bg_retangle_message_item);
    }

    public static String spliceAudioUrl(STSTokenBean stsTokenBean, String audioUrl) {
        DLog.e("=========", "spliceAudioUrl: " + "http://" + stsTokenBean.getBucket() + "." + stsTokenBean.getEndpoint() + "/" + stsTokenBean.getPrefix() + audioUrl);
        String url = "https://" + stsTokenBean.getBucket() + "." + stsTokenBean.getEndpoint() + "/" + stsTokenBean.getPrefix() + audioUrl;
        return EnvirUtils.toServer(url);
    }


    public static void changLength(final Context context, ImageView voice_line, int duration) {
        // The cast requires the ImageView's parent to be a RelativeLayout, otherwise
        // ClassCastException; only the width changes, the other layout params are kept.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) voice_line.getLayoutParams();
        int width = getVoiceLineWight(context, duration);
        param.width = width;
        voice_line.setLayoutParams(param);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's "status_bar_height" dimension by name through ContextUtils'
        // context; an id of 0 means it was not found and the result stays 0.
        int resourceId = ContextUtils.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ContextUtils.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 根据声音长度获取声音条的长度。
    public static synchronized int getVoiceLineWight(Context context, int duration) {
        // Bar width in px is 90 dp plus duration / 10 dp with integer division: duration 2 gives
        // 90 dp, 10 gives 91 dp, 35 gives 93 dp, which is 186 px at density 2. Being static
        // synchronized, it holds the class lock shared with the interaction lesson methods.
        if (duration <= 2) { // [0,2]
            int width = dip2px(context, 90);
            return width;
        } else if (duration <= 10) { // (2,10]
            int width = dip2px(context, 90 + duration / 10);
            return width;
        } else  {
            int width = dip2px(context, 90 + duration / 10);
            return width;
        }
    }

    /**
     * Sets the drawable's gradient from two colour strings such as "#RRGGBB". A null or unknown
     * string leaves the shape uncoloured, so the rest of a row still binds.
     */
    public static void setGradientColors(GradientDrawable drawable, String startColor, String endColor) {
        try {
            // Both colours are parsed before setColors runs, so when either string fails neither
            // colour is applied.
            drawable.setColors(new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        } catch (IllegalArgumentException | NullPointerException e) {
            // Keep the uncoloured shape.
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3 is 33.33, plus 0.5 truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * True when at least one answer's is_marked is 3; the loop checks the whole list without
     * stopping early, and an empty list gives false.
     */
    public static boolean hasComplete(List<CorrectHomeworkBean> correctHomeworkBeanList) {
        boolean hasComplete = false;
        for (CorrectHomeworkBean correctHomeworkBean : correctHomeworkBeanList) {
            if (correctHomeworkBean.getAnswersBean().getIs_marked() == 3) {
                hasComplete = true;
            }
        }
        return hasComplete;
    }

    /**
     * Same test as hasComplete, applied to each V2 student bean's own is_marked.
     */
    public static boolean hasCompleteV2(List<HomeworkStudentBeanV2> homeworkStudentBeanV2List) {
        boolean hasComplete = false;
        for (HomeworkStudentBeanV2 homeworkStudentBean : homeworkStudentBeanV2List) {
            if (homeworkStudentBean.getIs_marked() == 3) {
                hasComplete = true;
            }
        }
        return hasComplete;
    }

    /**
     * Same test again for V3 student beans; an empty list gives false.
     */
    public static boolean hasCompleteV3(List<HomeworkStudentBeanV3> homeworkStudentBeanV3List) {
        boolean hasComplete = false;
        for (HomeworkStudentBeanV3 homeworkStudentBeanV3 : homeworkStudentBeanV3List) {
            if (homeworkStudentBeanV3.getIs_marked() == 3) {
                hasComplete = true;
            }
        }
        return hasComplete;
    }


    /**
     * 把文件存储到本地
     *
     * @param path
     * @param is
     */
    public static void writeToLocal(String path, InputStream is) {
        FileOutputStream os = null;
        // Copies in 1 KB chunks, flushing after each write; failures are only printed and nothing
        // is returned, unlike writeFileToLocal. The parent directory of path must already exist
        // and is must not be null.
        byte[] buffer = new byte[1024];
        try {
            // Closes the caller's input stream too, whether or not the copy succeeds.
            os = new FileOutputStream(path);
            int length = 0;
            // read returns -1 only at end of stream; a short read writes just the bytes actually
            // read.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                os.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 把文件存储到本地
     *
     * @param path
     * @param is
     */
    public static boolean writeFileToLocal(String path, InputStream is) {
        // Same chunked copy as writeToLocal, but it reports whether the whole stream was copied;
        // errors while closing are ignored and do not change the result.
        FileOutputStream os = null;
        byte[] buffer = new byte[1024];
        boolean isWriteSuccess = false;
        try {
            os = new FileOutputStream(path);
            int length = 0;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                os.flush();
            }
            // Set only after the loop reaches end of stream, so any exception during open, read or
            // write leaves the result false.
            isWriteSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                //ignore
            }
        }


        return isWriteSuccess;
    }

    /**
     * 将二进制作为文件写入本地
     *
     * @param fileName
     * @param data
     * @return
     */
    public static List<String> savaBytes(Context context, String fileName, byte[] data) {
        // On mounted external storage, writes data to a "magicSchool" subfolder of the app's
        // external files directory and returns a one-entry list with its path. Otherwise a toast
        // is shown and the list stays empty. The path is still added when the write itself throws
        // IOException.
        FileOutputStream fileOutputStream = null;

        List<String> savePath = new ArrayList<>();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // getExternalFilesDir(null) is the app's own directory, so writing there needs no
                // storage permission and the files are removed on uninstall.
                String root = context.getExternalFilesDir(null).getCanonicalPath() + "/" + ROOTPATH;
                File dir = new File(root);
                if (!dir.exists()) {
                    // mkdirs' result is not checked; if it fails, the FileOutputStream constructor
                    // throws FileNotFoundException, which the IOException handler catches.
                    dir.mkdirs();
                }
                // Hashing the name with MD5Util means the same fileName always maps to the same
                // file and overwrites it, with a ".jpg" suffix whatever the bytes hold; if an
                // exception comes before this line, the unhashed fileName is what gets added.
                fileName = root + "/" + MD5Util.encrypt(fileName) + ".jpg";
                fileOutputStream = new FileOutputStream(fileName);
                fileOutputStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            savePath.add(fileName);
        } else {
            ToastUtil.showShortToast(context, "请检查SD卡是否可用");
        }
        for (int i = 0; i < savePath.size(); i++) {
            DLog.e("========", "savaBytes: " + savePath);
        }
        return savePath;
    }


    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality 40 of 100 favours a small payload over image quality; Base64.DEFAULT wraps
        // output at 76 characters, so the string contains newlines.
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 将文件转换成Uri
     * 用于适配android 7.0
     *
     * @param file
     * @param context
     * @return
     */
    public static Bitmap fileToBitmap(File file, Context context) {
        Uri uri;
        Bitmap bitmap = null;
        //7.0采用这种方式获取URI
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // file, otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, "com.mimeria.student.fileprovider", file);
        } else {//旧版本机的获取URI的方法
            uri = Uri.fromFile(file);
        }
        try {
            //根据URI获取bitmap
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static boolean isSelfLive() {
        // Passing null makes the overload parse the "profile" preference again instead of reading
        // the getLoginUser cache.
        return CommontUtil.isSelfLive(null);
    }

    public static boolean isSelfLive(LoginResultBean loginResultBean) {
        if (loginResultBean == null) {
            // A supplied bean is used as is; only when none is given is the stored profile JSON
            // parsed, once per call.
            loginResultBean = new Gson().fromJson(SPHelper.getInstance().getString("profile"), LoginResultBean.class);
        }
        // True only when the school's is_self_live equals 0; user and school must both be present.
        return loginResultBean.getUser().getSchool().getIs_self_live() == 0;
    }

    /**
     * 得到屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWith(Context context) {
        // Gets metrics through the WindowManager system service, so any Context works here,
        // whereas getDisplayMetrics requires an Activity.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 根据列数计算动态GridView的item的宽度
     * @param context
     * @param column 列数
     * @return
     */
    public static int getItemWidth(Context context,int column) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int padding = dip2px(context,30);
        int horizontalSpacing = dip2px(context,10* (column-1));

        // Removes 30 dp of padding and 10 dp for each gap between columns, then splits the rest
        // into one share per column, rounding half up. At 1080 px wide, density 3 and column 3,
        // this is 1080 - 90 - 60 = 930, so 310.
        int width = dm.widthPixels - padding - horizontalSpacing;

        // BigDecimal division rounds half up instead of truncating: 931 / 3 = 310.33 gives 310 and
        // 932 / 3 = 310.67 gives 311. column must be at least 1; 0 throws ArithmeticException from
        // divide.
        BigDecimal b1 = new BigDecimal(Double.toString(width));
        BigDecimal b2 = new BigDecimal(Double.toString(column));
        return b1.divide(b2, 0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task, the most recent; from API 21 the system returns only the caller's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        if (rti != null) {
            return rti.get(0).topActivity.getClassName();
        }
        // "" is returned only when the list is null.
        return "";
    }


    public static String encodeData(String data) {
        try {
            // Null or empty input gives "", as does any exception while encoding.
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            // Encodes the default-charset bytes with Base64.DEFAULT, so the output wraps lines and
            // ends with a newline; decodeData is the counterpart.
            return new String(Base64.encode(data.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decodeData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Null or empty input gives ""; input with incorrect padding makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        return new String(Base64.decode(data, Base64.DEFAULT));
    }


    public static String getStringByValues(int id) {
        // Resolves the resource through the application instance, so the app's configuration
        // applies rather than an Activity's; an unknown id throws Resources.NotFoundException.
        return MainApplication.getInstance().getString(id);
    }

    public static final String CLASSID = "class_id";
    public static final String LESSONID = "lesson_id";
    public static final String INDEX = "index";
    public static final String AUDIO = "audio";
    public static final String HOMEWORK = "homework";
    public static final String STATUS = "status";
    public static final String RANGE = "range";


    /**
     * 获取本月第一天
     * @param time
     * @return
     */
    public static String getFirstOfWeek(String time) {
        Calendar cal = Calendar.getInstance();
        try {
            // Expects "yyyy-MM-dd"; on a parse failure the trace is printed and the calendar keeps
            // the current date, so the current month is used.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.MONTH, 0);
        // Setting day 1 moves to the start of the same month; the appended " 00:00:00" marks the
        // start of that day.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String format = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        format += " 00:00:00";
        return format;
    }

    /**
     * 获取本月最后一天
     * @param time
     * @return
     */
    public static String getEndOfWeek(String time) {
        Calendar cal = Calendar.getInstance();
        try {
            // Same parsing and fallback to the current date as getFirstOfWeek.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.MONTH, 1);
        // Adding a month then setting DAY_OF_MONTH to 0 lands on the day before the 1st of the
        // next month, the last day of the original month: 30 in a 30-day month, 29 for February of
        // a leap year. Clamping in add keeps this right for day 31 too.
        cal.set(Calendar.DAY_OF_MONTH, 0);
        String format = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        format += " 23:59:59";
        return format;
    }

    public static DisplayMetrics getDisplayMetrics(Context context){
        // The context is cast to Activity, so an application context throws ClassCastException;
        // the metrics come from that activity's window manager.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static String getTime() {
       // Formats the current instant in the device's default time zone and locale.
       return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
    }

    /**
     * Parsed profile shared by all login getters; null means the next getLoginUser call parses the
     * "profile" preference again. Access is not synchronized.
     */
    private static LoginResultBean loginResultBean;

    public static void saveLoginInfo(LoginResultBean loginResultBean) {
        // A null argument changes nothing; a non-null one must have a non-null user, since its
        // telephone is stored under "phone".
        if (loginResultBean != null) {
            // Drops the cache instead of keeping the argument, so the next getLoginUser reparses
            // exactly what was written to preferences.
            CommontUtil.loginResultBean = null;
            SPHelper.getInstance().putString("profile", new Gson().toJson(loginResultBean));
            SPHelper.getInstance().putString("phone", loginResultBean.getUser().getTelephone());
        }
    }

    public static LoginResultBean getLoginUser() {
        // When parsing yields null the cache stays null, so every later call parses again until a
        // profile is saved.
        if (loginResultBean == null) {
            loginResultBean = new Gson().fromJson(SPHelper.getInstance().getString("profile"), LoginResultBean.class);
        }
        return loginResultBean;
    }


    /**
     * Null-safe only at the profile level; a profile without a user gives null from getUser.
     */
    public static LoginResultBean.UserBean getLoginUserBean() {
        LoginResultBean loginUser = getLoginUser();
        if (loginUser == null) {
            return null;
        }

        return loginUser.getUser();
    }

    public static boolean hasToken() {
        LoginResultBean loginUser = getLoginUser();
        // False when there is no profile or its token is null or empty.
        if (loginUser == null || TextUtils.isEmpty(loginUser.getToken())) {
            return false;
        }
        return true;
    }

    public static String getToken() {
        LoginResultBean loginUser = getLoginUser();
        // "" only when there is no profile; a profile without a token returns whatever getToken
        // holds, possibly null.
        if (loginUser == null) {
            return "";
        }
        return loginUser.getToken();
    }

    public static String getAILiveToken() {
        LoginResultBean loginUser = getLoginUser();
        // Same fallback as getToken, applied to the ai_live_token field.
        if (loginUser == null) {
            return "";
        }
        return loginUser.getAi_live_token();
    }

    public static int getId() {
        LoginResultBean loginUser = getLoginUser();
        // -1 when there is no profile; otherwise the profile's user must be non-null.
        if (loginUser == null) {
            return -1;
        }
        return loginUser.getUser().getId();
    }


    public static boolean isContainPrincipalRole() {
        LoginResultBean loginUser = getLoginUser();
        if (loginUser == null) {
            return false;
        }
        // Split out so the role test runs on one already-loaded profile.
        return checkContainPrincipalRole(loginUser);
    }

    private static boolean checkContainPrincipalRole(LoginResultBean loginResultBean) {
        String roleId = loginResultBean.getUser().getRole_id();
        if (TextUtils.isEmpty(roleId)) {
            return false;
        }
        // Role ids are comma-separated and any entry equal to 1 qualifies: "3,1" gives true, "11"
        // false and ",," false. Empty entries are skipped, but a non-numeric or space-padded entry
        // throws NumberFormatException.
        String[] split = roleId.split(",");
        for (String s : split) {
            if (!TextUtils.isEmpty(s) && Integer.parseInt(s) == 1) {
                return true;
            }
        }
        return false;
    }


    public static String getSchoolName() {
        LoginResultBean loginUser = getLoginUser();
        // Like the getters below, it falls back only when there is no profile; otherwise user and
        // school must both be present, and the stored field is returned as is, possibly null.
        if (loginUser == null) {
            return "";
        }
        return loginUser.getUser().getSchool().getShort_name();
    }

    public static int getSchoolId() {
        LoginResultBean loginUser = getLoginUser();
        // -1 when there is no profile, otherwise the user's school_id as stored.
        if (loginUser == null) {
            return -1;
        }
        return loginUser.getUser().getSchool_id();
    }

    public static String getUserAvatar() {
        LoginResultBean loginUser = getLoginUser();
        if (loginUser == null) {
            return "";
        }
        return loginUser.getUser().getAvatar();
    }

    public static String getUserName() {
        LoginResultBean loginUser = getLoginUser();
        if (loginUser == null) {
            return "";
        }
        return loginUser.getUser().getName();
    }

    public static String getRoleName() {
        LoginResultBean loginUser = getLoginUser();
        if (loginUser == null) {
            return "";
        }
        return loginUser.getUser().getRole_name();
    }

    public static String getRoleId() {
        LoginResultBean loginUser = getLoginUser();
        if (loginUser == null) {
            return "";
        }
        return loginUser.getUser().getRole_id();
    }

    public static String getPhone() {
        LoginResultBean loginUser = getLoginUser();
        if (loginUser == null) {
            return "";
        }
        return loginUser.getUser().getTelephone();
    }

    public static void clearLoginInfo() {
        // Drops the cache before touching preferences. Unlike clearAuthInfo it passes three names
        // to SPHelper rather than clearing without arguments, and the in-memory
        // INTERACTION_LESSON_TYPE is left as it is.
        CommontUtil.loginResultBean = null;
        SPHelper.getInstance().clearSharedPreferences("authToken");
        SPHelper.getInstance().clearSharedPreferences("profile");
        SPHelper.getInstance().clearSharedPreferences("main_tab");
    }


    public static void clearAuthInfo() {
        // Drops the profile cache and clears through SPHelper's no-argument call;
        // INTERACTION_LESSON_TYPE in memory is not reset, so the lesson getters keep their last
        // value until it is set again.
        CommontUtil.loginResultBean = null;
        SPHelper.getInstance().clearSharedPreferences();
    }


    public static void killAppProcess(Context context) {
        //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Covers each process the system lists for the app except the current one; killProcess
        // only takes effect on processes sharing the app's uid.
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        // Killing the current process ends execution; System.exit(0) only runs if killProcess
        // returns first.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Treats mss as seconds, given the divisors 86400, 3600 and 60, and drops leftover seconds:
     * 90061 gives "1天1时1分" and 3700 gives "0天1时1分". Anything under a minute, including 0 or
     * negative, returns null.
     */
    public static String formatDateTime(long mss) {
        String dateTimes = null;
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / (60);
        if (days > 0) {
            dateTimes = days + "天"
                    + hours + "时" + minutes + "分";
        } else if (hours > 0) {
            dateTimes = "0天"
                    + hours + "时" + minutes + "分";
        } else if (minutes > 0) {
            dateTimes = "0天0时"
                    + minutes + "分";
        }
        return dateTimes;
    }


    /**
     * In-memory copy of "lessonId_classType", such as "15_2"; it is public and mutable, and the
     * readers below reload it from preferences while it is empty.
     */
    public static String INTERACTION_LESSON_TYPE = "";

    /**
     * 是否记录到文件里
     * lessonId 不为 0 且 classType == 2 时返回 true
     *
     * @return
     */
    public synchronized static boolean isRecordToLogan() {
        // If the preference is empty too, split("_") gives a single empty string, so the length
        // check fails and the result is false.
        if (TextUtils.isEmpty(INTERACTION_LESSON_TYPE)) {
            INTERACTION_LESSON_TYPE = SPHelper.getInstance().getString("INTERACTION_LESSON_TYPE");
        }

        String[] split = INTERACTION_LESSON_TYPE.split("_");
        if (split != null && split.length == 2) {
            String lessonId = split[0];
            String classType = split[1];
            // True only when lessonId is nonzero and classType is exactly 2: "15_2" gives true,
            // "0_2" and "15_99" give false. Non-numeric parts throw NumberFormatException.
            return Integer.parseInt(lessonId) == 0 || Integer.parseInt(classType) != 2 ? false : true;
        }
        return false;
    }

    /**
     * 返回当前的 classType，lessonId 为 0 或未设置时返回 99
     */
    public synchronized static int getInteractionLessonType() {
        // Same lazy reload from preferences as the other readers, under the same class lock.
        if (TextUtils.isEmpty(INTERACTION_LESSON_TYPE)) {
            INTERACTION_LESSON_TYPE = SPHelper.getInstance().getString("INTERACTION_LESSON_TYPE");
        }
        String[] split = INTERACTION_LESSON_TYPE.split("_");
        if (split != null && split.length == 2) {
            String lessonId = split[0];
            String classType = split[1];
            // "15_3" gives 3, while "0_3" and an unset value give 99.
            return Integer.parseInt(lessonId) == 0 ? 99 : Integer.parseInt(classType);
        }
        return 99;
    }

    /**
     * 返回当前课程Id
     *
     * @return
     */
    public synchronized static int getTeachLessonId() {
        // Returns the parsed lesson id, or 0 when the stored value is not in "a_b" form.
        if (TextUtils.isEmpty(INTERACTION_LESSON_TYPE)) {
            INTERACTION_LESSON_TYPE = SPHelper.getInstance().getString("INTERACTION_LESSON_TYPE");
        }

        String[] split = INTERACTION_LESSON_TYPE.split("_");
        if (split != null && split.length == 2) {
            String lessonId = split[0];
            return Integer.parseInt(lessonId);
        }
        return 0;
    }

    public synchronized static void setInteractionLessonType(int lessonId, int classType) {
        // Memory and preferences are updated together, so a new process that reloads from
        // preferences sees the same value.
        INTERACTION_LESSON_TYPE = lessonId + "_" + classType;
        SPHelper.getInstance().putString("INTERACTION_LESSON_TYPE", INTERACTION_LESSON_TYPE);
    }

    /**
     * Keeps the stored classType only when the stored lesson id is nonzero and equals lessonId;
     * otherwise classType becomes 99. Stored "15_2" with 15 stays "15_2", with 16 becomes "16_99",
     * and stored "0_2" with 15 becomes "15_99". The calls to setInteractionLessonType reacquire
     * the class lock, which Java allows.
     */
    public synchronized static void updateInteractionLessonType(int lessonId) {
        if (TextUtils.isEmpty(INTERACTION_LESSON_TYPE)) {
            INTERACTION_LESSON_TYPE = SPHelper.getInstance().getString("INTERACTION_LESSON_TYPE");
        }

        String[] split = INTERACTION_LESSON_TYPE.split("_");
        if (split != null && split.length == 2) {
            String lessonIds = split[0];
            String classType = split[1];
            if (Integer.parseInt(lessonIds) == 0 ||
                    (Integer.parseInt(lessonIds) != 0 && Integer.parseInt(lessonIds) != lessonId)) {
                CommontUtil.setInteractionLessonType(lessonId, 99);
            } else {
                CommontUtil.setInteractionLessonType(lessonId, Integer.parseInt(classType));
            }
        } else {
            CommontUtil.setInteractionLessonType(lessonId, 99);
        }
    }
}
