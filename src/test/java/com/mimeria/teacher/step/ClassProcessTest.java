/*
 * Tests of a class's process screen, built on the ClazzTestSupport helpers. openLesson grants
 * storage permissions, opens the screen for class 301, and switches to the named lesson, waiting
 * until the steps shown have changed. The tests then cover the evaluation entry, picture uploads
 * fed by pickPicture, the rule that an example needs a chosen student, an honor given with a tag
 * and a reason, and editing a study record by deleting its picture. Each submission is checked in
 * the last lesson-feedback or honor request and in the refreshed step row.
 */
package com.mimeria.teacher.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 课堂流程 of a class: a lesson's steps, the evaluation entry, picture uploads (with a student for examples). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassProcessTest extends ClazzTestSupport {

    private RecyclerView openLesson(String indexName) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(c -> IntentUtil.gotoClassProcess(c, 301));
        d.until("the steps", () -> d.shows("text/线上预习"));
        // A copy is taken of the first lesson's steps, so the wait below can compare them with the
        // adapter's list after the switch.
        List<?> first = new ArrayList<>(((BaseQuickAdapter<?, ?>) list(R.id.rv_step_list).getAdapter()).getData());
        d.tap("rl_switch_lesson");
        d.tap("text/" + indexName);
        // Waits until the newest lesson-flow query no longer ends in 3016 and the adapter's data
        // differs from the copy taken before the switch.
        d.until("that lesson's steps", () -> !lastRequest("GET /interaction/assistant-teacher/lesson-flow").query.endsWith("3016")
                && !((BaseQuickAdapter<?, ?>) list(R.id.rv_step_list).getAdapter()).getData().equals(first));
        return list(R.id.rv_step_list);
    }

    /** Taps the nth picture tile of the upload screen (the last one adds pictures). */
    private void tapTile(int n) {
        // Asks rows for n + 1 tiles, so that child n exists before it is clicked; child n is tile
        // n only while the list is laid out from its top.
        RecyclerView tiles = rows(list(R.id.rv_picture_list), n + 1);
        tiles.getChildAt(n).performClick();
        d.settle(500);
    }

    /** Picks a picture for the upload screen from the gallery, as the user does. */
    private void pickPicture() throws Exception {
        RecyclerView tiles = list(R.id.rv_picture_list);
        // The last tile is the one that adds pictures, so its index is the item count minus one.
        tapTile(tiles.getAdapter().getItemCount() - 1);
        d.tap("tv_pick");
        // The result is matched to the GET_CONTENT intent the screen started, with the same type
        // and category, and returns a file Uri to the picture.
        shadowOf(d.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(app()))));
        d.settle(300);
    }

    @Test
    public void aLessonShowsItsStepsAndAnEvaluatedOneOpensItsEvaluation() throws Exception {
        RecyclerView steps = openLesson("第1讲");
        assertEquals("org_lesson_id=3011", lastRequest("GET /interaction/assistant-teacher/lesson-flow").query);
        assertEquals("已评价", text("tv_status"));
        assertTrue(row(steps, "线上预习").contains("已完成4个|未完成2个"));
        H5Bean evaluation = (H5Bean) tapStarts("rl_evaluate").getSerializableExtra(IntentUtil.DATA);
        assertEquals("5018", evaluation.getPage_type());
        assertEquals("3011", evaluation.getOrg_lesson_id());

        d.tap("rl_switch_lesson");
        d.tap("text/第3讲");
        d.until("the other lesson", () -> text("tv_status").equals("未评价"));
        // An unevaluated lesson's evaluate entry starts nothing, so tapStarts gives null.
        assertEquals(null, tapStarts("rl_evaluate"));
    }

    @Test
    public void classPicturesAreUploadedAndTheStepCountsThem() throws Exception {
        openLesson("第3讲");
        d.tap("text/上传");
        ClassPicUploadActivity upload = d.on(ClassPicUploadActivity.class);
        assertEquals("精彩瞬间", text("upload_major_title"));
        d.tap("btn_submit");
        // Submitting with no picture is refused with a toast, and no request is sent.
        assertEquals("提交不可为空", ShadowToast.getTextOfLatestToast());
        pickPicture();
        tapTile(0);
        d.on(PhotoViewActivity.class);
        assertEquals("1/1", text("tv_title"));
        d.back();
        d.on(ClassPicUploadActivity.class);

        d.tap("btn_submit");
        d.untilToast("提交成功");
        String body = lastRequest("POST /interaction/assistant-teacher/lesson-feedback").body;
        // A picture upload is sent as type "100" for lesson 3013, with a .jpg file name in the
        // body.
        assertTrue(body, body.contains("\"type\":\"100\"") && body.contains("\"org_lesson_id\":\"3013\"") && body.contains(".jpg"));
        d.on(ClassProcessActivity.class);
        // The row's texts are joined with "|", so the step name, its state, and its count appear
        // in this order.
        d.until("the step counted", () -> row(list(R.id.rv_step_list), "课堂听讲").startsWith("课堂听讲|已提交|已上传1张|"));
    }

    @Test
    public void anExampleNeedsAChosenStudent() throws Exception {
        RecyclerView steps = openLesson("第2讲");
        tapOperation(steps, "优秀例题");
        d.on(ClassPicUploadActivity.class);
        pickPicture();
        d.tap("btn_submit");
        // For an example, a picture alone is not enough; submitting without a student is refused.
        assertEquals("请选择一名学生", ShadowToast.getTextOfLatestToast());

        d.tap("ll_choose_student");
        ChooseStudentActivity choose = d.on(ChooseStudentActivity.class);
        rows(list(R.id.rv_student_list), 6);
        assertEquals("org_lesson_id=3012", lastRequest("GET /interaction/assistant-teacher/lesson-students").query);
        d.tap("btn_submit");
        // The chooser itself also refuses to submit without a selection, showing the same toast.
        assertEquals("请选择一名学生", ShadowToast.getTextOfLatestToast());
        d.tap("text/刘子涵");
        d.tap("btn_submit");
        d.on(ClassPicUploadActivity.class);
        assertEquals("已选:刘子涵", text("tv_selected_student"));

        d.tap("btn_submit");
        d.until("the example sent", () -> lastRequest("POST /interaction/assistant-teacher/lesson-feedback") != null);
        String body = lastRequest("POST /interaction/assistant-teacher/lesson-feedback").body;
        // An example is sent as type "14", with the chosen student's id and name.
        assertTrue(body, body.contains("\"type\":\"14\"") && body.contains("\"student_id\":\"9002\"") && body.contains("\"student_name\":\"刘子涵\""));
        d.on(ClassProcessActivity.class);
        d.until("the step counted", () -> row(list(R.id.rv_step_list), "优秀例题").contains("已上传1份优秀例题"));
    }

    @Test
    public void theHonorGoesToAPickedStudentWithATagAndAReason() throws Exception {
        RecyclerView steps = openLesson("第3讲");
        tapOperation(steps, "上光荣榜");
        HonorActivity honor = d.on(HonorActivity.class);
        rows(list(R.id.recyclerView), 6);
        d.tap("btn_submit");
        assertEquals("请选择一位学生", ShadowToast.getTextOfLatestToast());
        d.tap("text/刘子涵");
        d.tap("btn_submit");
        d.on(HonorReasonActivity.class);
        assertEquals("刘子涵", text("tv_honor_name"));
        d.until("the tags", () -> d.shows("text/思路清晰"));

        d.type("et_honor_reason", "解题思路清晰😀");
        // Input with an emoji is rejected: a toast is shown and the field is cleared.
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", text("et_honor_reason"));
        d.type("et_honor_reason", "解题思路清晰，讲给同学听");
        d.tap("btn_submit");
        // A reason without a tag is reported as incomplete.
        assertEquals("内容不完整", ShadowToast.getTextOfLatestToast());
        d.tap("text/思路清晰");
        d.tap("btn_submit");
        d.untilToast("提交成功");
        String body = lastRequest("POST /interaction/assistant-teacher/honor").body;
        assertTrue(body, body.contains("\"tag\":\"思路清晰\"") && body.contains("\"student_id\":\"9002\"") && body.contains("\"org_lesson_id\":\"3013\""));
        d.on(ClassProcessActivity.class);
        // The honor picker is finished as well, so going back from the process screen does not
        // return to it.
        assertTrue(honor.isFinishing());
        d.until("the honor shown", () -> row(list(R.id.rv_step_list), "上光荣榜").contains("已选择刘子涵"));
    }

    @Test
    public void theStudyRecordIsUploadedThenEditedByDeletingAPicture() throws Exception {
        RecyclerView steps = openLesson("第1讲");
        tapOperation(steps, "学情记录");
        d.on(ClassPicUploadActivity.class);
        assertEquals("学情记录", text("upload_major_title"));
        pickPicture();
        d.tap("btn_submit");
        d.on(ClassProcessActivity.class);
        d.until("the record shown", () -> row(list(R.id.rv_step_list), "学情记录").contains("查看|已上传1张"));
        // A study record is sent as type "16".
        assertTrue(lastRequest("POST /interaction/assistant-teacher/lesson-feedback").body.contains("\"type\":\"16\""));

        tapOperation(list(R.id.rv_step_list), "学情记录");
        d.on(ClassPicUploadActivity.class);
        tapTile(0);
        d.on(EditPhotoViewActivity.class);
        assertEquals("1/1", text("tv_title"));
        d.tap("iv_delete");
        // The delete is confirmed in a second step, through tv_delete.
        d.tap("tv_delete");
        d.on(ClassPicUploadActivity.class);
        // Only the tile that adds pictures is left after the deletion.
        assertEquals(1, list(R.id.rv_picture_list).getAdapter().getItemCount());
        d.tap("btn_submit");
        d.on(ClassProcessActivity.class);
        String body = lastRequest("POST /interaction/assistant-teacher/lesson-feedback").body;
        // Saving the emptied record sends an empty pic_url list.
        assertTrue(body, body.contains("\"pic_url\":[]"));
        d.until("the record emptied", () -> row(list(R.id.rv_step_list), "学情记录").contains("已上传0张"));
    }

    /** Scrolls the steps to their end and taps the operation of one. */
    private void tapOperation(RecyclerView steps, String step) {
        // Scrolls to the end so that the later steps are laid out; the loop only sees children
        // that currently exist.
        steps.scrollToPosition(steps.getAdapter().getItemCount() - 1);
        d.settle(200);
        for (int i = 0; i < steps.getChildCount(); i++) {
            // Clicks the operation view of every visible row whose joined text starts with the
            // step name followed by "|".
            if (texts(steps.getChildAt(i)).startsWith(step + "|")) steps.getChildAt(i).findViewById(R.id.tv_operation).performClick();
        }
        d.settle(500);
    }
}
