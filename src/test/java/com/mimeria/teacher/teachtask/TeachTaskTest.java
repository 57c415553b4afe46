/*
 * Tests of teaching tasks, built on the ClazzTestSupport helpers. The first test opens the class
 * list, picks a class, and checks its lessons' task rows, the toast for a lesson that is not open
 * yet, the rank entry, and opening a lesson's tasks. The second opens lesson 3013's task detail
 * directly and checks a task that is not yet open, a task that opens the interaction screen, and
 * one that opens the lesson's details. The third checks the camera intent of the teaching aid,
 * that a quick second tap sends one report only, and the aid's score after reloading.
 */
package com.mimeria.teacher.teachtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.clazz.LessonDetailActivity;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.learn.GradeActivity;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 教学任务: a class's lessons with their tasks (from the class list of the work tab), and a lesson's tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TeachTaskTest extends ClazzTestSupport {

    @Test
    public void theClassListLeadsToTheClassesLessonTasks() throws Exception {
        open(c -> GradeActivity.Start(c, 2));
        // The class list is expected to hold three classes before one is picked.
        RecyclerView classes = rows(list(R.id.recyclerView), 3);
        d.find("text/三年级数学思维A班").performClick();
        d.on(TeachClassTaskActivity.class);
        RecyclerView rv = rows(list(R.id.video_recycle_view), 6);
        assertEquals("三年级数学思维A班", text("tv_tv_class_name"));
        String current = row(rv, "第3讲 图形的周长");
        // The current lesson's row must start with the pending-task line and mention the two
        // unfinished pre-class tasks.
        assertTrue(current, current.startsWith("当前有1讲次教学任务待完成|") && current.contains("您还有2个课前任务未完成"));
        assertTrue(row(rv, "第2讲 加减巧算").contains("100|分"));

        d.tap("text/第5讲 找规律");
        // 第5讲 is not open yet, so tapping it shows a toast instead of opening its tasks.
        assertEquals("开课前七天，任务才会开启哟~", ShadowToast.getTextOfLatestToast());
        H5Bean rank = (H5Bean) tapStarts("rl_rank").getSerializableExtra(IntentUtil.DATA);
        assertEquals("2002", rank.getPage_type());

        d.tap("text/第3讲 图形的周长");
        d.on(TaskDetailActivity.class);
        d.until("the tasks", () -> d.shows("text/课件预习"));
    }

    @Test
    public void aLessonsTasksOpenTheirWorkUnlessNotYetOpen() throws Exception {
        open(c -> IntentUtil.gotoTaskDetail(c, "3013", "301", 3));
        d.until("the tasks", () -> d.shows("text/课后评价"));
        assertEquals("org_lesson_id=3013", lastRequest("GET /v1/class/auth/teacher/org-class/task").query);

        d.tap("text/课后评价");
        // A task before its opening time shows a toast, and the screen stays on the task detail.
        assertEquals("未到任务开启时间", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof TaskDetailActivity);
        // Waiting more than a second lets the next tap count; taps that come sooner are ignored,
        // as the report count below shows.
        d.settle(1100);
        assertEquals("com.mimeria.teacher.interaction.ClassInteractionActivity", tapStarts("text/随堂测试").getComponent().getClassName());
        d.settle(1100);
        d.tap("text/课件预习");
        d.on(LessonDetailActivity.class);
        d.until("its lesson", () -> text("lesson_name").equals("第3讲 图形的周长"));
    }

    @Test
    public void theTeachingAidIsPhotographedAndCountedOnce() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(c -> IntentUtil.gotoTaskDetail(c, "3013", "301", 3));
        d.until("the tasks", () -> d.shows("text/教具"));
        Intent camera = tapStarts("text/教具");
        // The first tap asks the camera to take a picture and passes an output location for the
        // image.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        tapStarts("text/教具");
        d.until("the report", () -> lastRequest("POST /v1/class/auth/teacher/org-class/task/report") != null);
        // Every recorded request whose path ends in /task/report is counted, so the second tap
        // would show up as a second request.
        long reports = standin.StandInServer.requests().stream().filter(r -> r.path.endsWith("/task/report")).count();
        assertEquals("a second tap within a second is ignored", 1, reports);

        // The task detail is opened again to reload the tasks, after which the aid's row shows its
        // score of 10.
        IntentUtil.gotoTaskDetail(d.current(), "3013", "301", 3);
        d.until("the aid counted", () -> d.current() != null && d.shows("text/教具")
                && row(list(R.id.rv_list), "教具").contains("10|分"));
    }
}
