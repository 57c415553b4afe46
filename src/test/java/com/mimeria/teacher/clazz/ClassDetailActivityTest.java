package com.mimeria.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 班级详情: the class card, its grid of operations, the lecturer's page; 班级成员 (课次列表 in the grid). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassDetailActivityTest extends ClazzTestSupport {

    @Test
    public void showsTheClassAndItsGridOpensTheMemberList() throws Exception {
        open(c -> IntentUtil.gotoClassDetail(c, 301));
        d.until("the class card", () -> text("tv_class_name").equals("三年级数学思维A班"));
        assertEquals("进行中", text("tv_lesson_status"));
        assertEquals("2/6讲", text("tv_lesson_num"));
        assertEquals("赵明远", text("tv_teacher_name"));
        // The query is matched exactly, so the screen must send org_class_id and nothing else.
        assertEquals("org_class_id=301", lastRequest("GET /v1/class/auth/teacher/org-class").query);

        d.tap("课次列表");
        LessonListActivity members = d.on(LessonListActivity.class);
        d.until("the students", () -> {
            RecyclerView rv = members.findViewById(R.id.list);
            // Waits until all 6 rows are in the adapter, not just the first page drawn.
            return rv.getAdapter().getItemCount() == 6;
        });
        // A storage prompt covers the page first. Tapping 取消 dismisses it, and the page's own
        // title shows.
        assertEquals("请求访问您的存储", text("tv_title")); // the page asks for storage as it opens
        d.tap("取消");
        assertEquals("班级成员", text("tv_title"));
        assertEquals("赵明远", text("tv_mainteacher"));
        assertEquals("王芳", text("tv_tutorteacher"));
        // This class has no foreign teacher, so that row is hidden.
        assertEquals(View.GONE, members.findViewById(R.id.rl_foreign_teacher).getVisibility());
        // tapStarts catches the dial intent without following it, so no dialer page is opened.
        Intent dial = tapStarts("tv_tutorteacher_phone");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void theLecturerOpensHisPage() throws Exception {
        open(c -> IntentUtil.gotoClassDetail(c, 301));
        d.until("the class card", () -> text("tv_teacher_name").equals("赵明远"));
        Intent web = tapStarts("major_teacher_ly");
        H5Bean bean = (H5Bean) web.getSerializableExtra(IntentUtil.DATA);
        // page_type is compared as a string and the teacher id as a number.
        assertEquals("5020", bean.getPage_type());
        assertEquals(6001, bean.getMajor_teacher_id());
    }

    @Test
    public void anUnknownClassShowsTheRetryViewWhichAsksAgain() throws Exception {
        open(c -> IntentUtil.gotoClassDetail(c, 999));
        View retry = d.current().findViewById(R.id.layout_no_network);
        d.until("the retry view", () -> retry.getVisibility() == View.VISIBLE);
        // The request count is taken before the click, so a retry shows up as the count growing.
        int asked = standin.StandInServer.requests().size();
        retry.performClick();
        d.until("a second request", () -> standin.StandInServer.requests().size() > asked);
        // The repeated request still asks for the same class 999.
        assertEquals("org_class_id=999", lastRequest("GET /v1/class/auth/teacher/org-class").query);
    }
}
