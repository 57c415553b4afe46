/*
 * Checks the message list and, through it, the shared refreshable-list behaviour. The first page
 * holds 10 messages, and scrolling to the end asks for page 2, bringing the data to 12. A
 * pull-down refresh asks for page 1 again and replaces the data with 10. Counts come from the
 * adapter's data, so header and footers don't count. open() records what a tap started without
 * leaving the screen. The offline test swaps the shadowed active network to drive the retry view.
 */
package com.mimeria.teacher.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.step.ClassProcessActivity;
import com.mimeria.teacher.web.MsWebActivityActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The message centre, and through it the refreshable list page (BaseRefreshActivity): paging, pull to refresh, no network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCentreTest extends AppTestSupport {

    private static RecyclerView list(AppDriver d) {
        return d.current().findViewById(R.id.recyclerView);
    }

    /** Messages on the list (the adapter's data, without header and footers). */
    private static int messages(AppDriver d) {
        // The adapter must be a MessageAdapter, otherwise the cast throws.
        return ((MessageAdapter) list(d).getAdapter()).getData().size();
    }

    /** Taps the message showing text and returns the screen it asked for, without opening it. */
    private static Intent open(AppDriver d, String text) {
        d.find(text).performClick();
        // The for-result queue is read and dropped first, and the plain started-activity queue is
        // returned, which is null when the tap started nothing.
        shadowOf(d.current()).getNextStartedActivityForResult();
        return shadowOf(d.current()).getNextStartedActivity();
    }

    @Test
    public void messagesArePagedRefreshedAndOpenTheirScreen() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MessageActivity.class.getName());
        d.until("the first page", () -> messages(d) == 10);
        d.find("消息中心");
        assertTrue(lastRequest("GET /push/pushList").query.contains("page=1"));

        RecyclerView rv = list(d);
        // Scrolling to the last adapter position makes the list load page 2, which adds 2
        // messages.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        d.until("the second page", () -> messages(d) == 12);
        assertTrue(lastRequest("GET /push/pushList").query.contains("page=2"));

        rv.scrollToPosition(0);
        d.settle(300);
        View layout = d.find("refreshLayout");
        // A synthetic drag pulls the list down: press at y 100, twelve moves 60 px and 16 ms apart
        // reaching 820, then release at 820. The 720-pixel pull is what starts the refresh.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int i = 1; i <= 12; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 300, 100 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 820, 0));
        d.until("the refresh's first page", () -> messages(d) == 10);
        assertTrue(lastRequest("GET /push/pushList").query.contains("page=1"));
        assertEquals("a refresh replaces the pages", 10, messages(d));

        // A notice row hides its detail link, and tapping it starts no screen.
        View notice = d.find("系统将于本周日凌晨 2:00-4:00 维护升级，期间暂停服务。");
        assertEquals("a notice has no details", View.GONE, notice.findViewById(R.id.rl_go_detail).getVisibility());
        assertNull(open(d, "系统将于本周日凌晨 2:00-4:00 维护升级，期间暂停服务。"));
        Intent marking = open(d, "三年级数学思维A班 第2讲有 5 位同学提交了作业，等待批改。");
        assertEquals(MsWebActivityActivity.class.getName(), marking.getComponent().getClassName());
        // The review row sits further down, so the list is scrolled to lay it out before find
        // looks for it.
        rv.scrollToPosition(8);
        d.settle(300);
        Intent process = open(d, "三年级数学思维A班 第2讲的评课结果已发布。");
        assertEquals(ClassProcessActivity.class.getName(), process.getComponent().getClassName());
        // The class and lesson ids handed to ClassProcessActivity come from the message.
        assertEquals(301, process.getIntExtra("class_id", 0));
        assertEquals(3012, process.getIntExtra("org_lesson_id", 0));
        rv.scrollToPosition(0);
        d.settle(300);
        Intent home = open(d, "今天 18:00 三年级数学思维A班 第3讲《图形的周长》即将上课，请提前做好准备。");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The lesson reminder opens MainActivity on page 0.
        assertEquals(0, home.getIntExtra("page", -1));
    }

    @Test
    public void offlineShowsTheRetryViewWhichLoadsOnceOnline() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored later. Setting null makes the app
        // see no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver d = driver();
        d.start(MessageActivity.class.getName());
        d.until("the offline view", () -> d.shows("网络异常，点击重试"));
        assertEquals(View.GONE, d.current().findViewById(R.id.refreshLayout).getVisibility());
        // While still offline, retry only toasts. After the network is restored, the same tap
        // loads the first page and shows the list again.
        d.tap("网络异常，点击重试");
        assertEquals("网络异常，请检查网络是否连接", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        d.tap("网络异常，点击重试");
        d.until("the first page", () -> messages(d) == 10);
        assertEquals(View.VISIBLE, d.current().findViewById(R.id.refreshLayout).getVisibility());
    }
}
