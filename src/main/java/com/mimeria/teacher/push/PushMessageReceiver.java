/*
 * Handles the notification-click broadcast. It parses the JSON payload into a PushContentBean and,
 * if the app is in front, routes straight to the screen for the push type. Otherwise it scans
 * running tasks for one whose top activity belongs to this package. If it finds one, it brings
 * that activity back and then routes. If not, it only opens the launcher activity, so the
 * type-specific screen is not shown. Routing needs a login token and maps each type code to an
 * activity, passing class and lesson ids as extras.
 */
package com.mimeria.teacher.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.clazz.ClassDetailActivity;
import com.mimeria.teacher.entity.model.PushContentBean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.learn.GradeActivity;
import com.mimeria.teacher.message.MessageActivity;
import com.mimeria.teacher.step.ClassProcessActivity;
import com.mimeria.teacher.teachtask.TaskDetailActivity;
import com.mimeria.teacher.utils.CommontUtil;

import java.util.List;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Reused across broadcasts, so onReceive resets it at the start of each call.
     */
    private boolean isAppAlive;

    @Override
    public void onReceive(Context context, Intent intent) {
        isAppAlive = false;

        // Broadcasts with any other action are ignored.
        if ("com.ixlatra.push.NOTIFY_CLICKED".equals(intent.getAction())) {
            String payload = (String) intent.getExtras().get("com.ixlatra.push.MESSAGE_PAYLOAD");
            Gson gson = new Gson();
            // Gson maps JSON keys to PushContentBean fields by name, so the payload's keys must
            // match those field names.
            PushContentBean pushContentBean = gson.fromJson(payload, PushContentBean.class);
            if (!MainApplication.getInstance().isApplicationFront()) {
                Intent cusIntent = null;
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only tasks whose top activity is in this package matter, so the first 100
                // running tasks are enough.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
                //程序是否还活着
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    // If several tasks match, the last match in the list decides which activity
                    // cusIntent reopens.
                    if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        isAppAlive = true;
                        try {
                            cusIntent = new Intent(context, Class.forName(taskInfo.topActivity.getClassName()));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (isAppAlive) {
                    // app还活着，跳转到Activity
                    if (cusIntent != null) {
                        // NEW_TASK is needed because a receiver's Context is not an Activity, and
                        // SINGLE_TOP reuses the existing top instance instead of stacking a copy.
                        cusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(cusIntent);
                    }
                    // Routing happens after the old activity is brought back, so the target screen
                    // opens on top of it.
                    onHandleMessage(context, pushContentBean);
                } else {
                    // Cold start: the payload is not handed to the launched app, so the clicked
                    // message opens only the normal launcher screen.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.mimeria.teacher");
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                }
            } else {
                onHandleMessage(context, pushContentBean);
            }

        }
    }

    private void onHandleMessage(Context context, PushContentBean pushContentBean) {
        // Without a token no screen is opened, and the click only brings the app forward.
        if (!CommontUtil.hasToken()) {
            return;
        }

        switch (pushContentBean.getType()) {
            // Types 1000 and 1004 both open MessageActivity without extras.
            case 1000:
                //系统公告
                Intent intent1 = new Intent();
                intent1.setClass(context, MessageActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                break;
            case 1002:
                //年级
                Intent intentGrade = new Intent(context, GradeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, so GradeActivity becomes its
                // only activity and pressing back leaves the app.
                intentGrade.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intentGrade);
                break;
            // These three codes share the task detail screen, which receives the class id, lesson
            // id and index from the payload params.
            case 1007:
            case 1006:
            case 1008:
                //班级任务
                //家长操作提交作业
                //老师布置班级任务
                //老师修改班级任务
                Intent intent3 = new Intent();
                intent3.setClass(context, TaskDetailActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("org_class_id", pushContentBean.getParams().getOrg_class_id());
                intent3.putExtra("org_class_id", pushContentBean.getParams().getOrg_class_id());
                intent3.putExtra("org_lesson_id", pushContentBean.getParams().getOrg_lesson_id());
                intent3.putExtra("index", pushContentBean.getParams().getIndex());
                context.startActivity(intent3);
                break;
            case 1004:
                //布置家庭任务
                Intent intent5 = new Intent();
                intent5.setClass(context, MessageActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent5);
                break;
            case 1001:
                //系统跳转首页
                Intent intent2 = new Intent(context, MainActivity.class);
                // Clears the task like the grade case; page 0 is passed to MainActivity as the
                // page to show.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.putExtra("page", 0);
                context.startActivity(intent2);
                break;
            case 1003:
                //系统通知老师直播课程
                Intent intent4 = new Intent(context, ClassProcessActivity.class);
                // These ids go in as Integer extras under "class_id" and "org_lesson_id", unlike
                // the task detail screen's "org_class_id" key, so the receiving screen must read
                // them with these keys and as ints.
                intent4.putExtra("class_id", Integer.valueOf(pushContentBean.getParams().getOrg_class_id()));
                intent4.putExtra("org_lesson_id", Integer.valueOf(pushContentBean.getParams().getOrg_lesson_id()));
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent4);
                break;
            case 1009:
                //班级详情
                Intent intent6 = new Intent();
                intent6.setClass(context, ClassDetailActivity.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The class id is passed under the key "live_org_class_id".
                intent6.putExtra("live_org_class_id", Integer.valueOf(pushContentBean.getParams().getOrg_class_id()));
                context.startActivity(intent6);
                break;
            // Unknown type codes open nothing, so the click only brings the app forward.
            default:
                break;
        }
    }
}
