/*
 * Drives the work tab as a user would: the tool grid and unread dot, the screens its icons open,
 * the organisation switcher for a two-organisation teacher, and the scanner's sign-in codes. scan
 * draws a QR code into a bitmap, feeds it to the camera frame source and waits for the work tab
 * again.
 */
package com.mimeria.teacher.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimeria.teacher.R;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.login.ChangeOrgActivity;
import com.mimeria.teacher.message.MessageActivity;
import com.mimeria.teacher.qrcode.CameraFrameSource;
import com.mimeria.teacher.qrcode.QRScannerActivity;
import com.mimeria.teacher.schedule.ScheduleActivity;
import com.mimeria.teacher.web.ServiceWebActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The work tab: tool grid, message red dot, customer service, the scanner's sign-in codes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkTabTest extends AppTestSupport {

    /**
     * Signs in to the first organisation and waits for the tool grid's adapter; find throws while
     * the grid is missing, which until counts as not yet.
     */
    private AppDriver workTab() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.until("the work page", () -> ((RecyclerView) d.find("jin_gang_tool")).getAdapter() != null);
        return d;
    }

    @Test
    public void toolGridRedDotAndCustomerService() throws Exception {
        AppDriver d = workTab();
        RecyclerView tools = (RecyclerView) d.find("jin_gang_tool");
        assertEquals(5, tools.getAdapter().getItemCount());
        // isShown needs the dot and each of its ancestors visible, so a hidden parent also fails
        // this.
        assertTrue("unread messages show the dot", d.find("iv_msg").getRootView().findViewById(R.id.msg_unread).isShown());

        d.tap("课表");
        assertEquals(ScheduleActivity.class, d.current().getClass());
        // back calls onBackPressed and settles, so the finished screen is popped and MainActivity
        // resumed before the next tap.
        d.back();
        d.tap("iv_customer");
        assertEquals(ServiceWebActivity.class, d.current().getClass());
        assertEquals("帮助与反馈", d.current().getIntent().getStringExtra("title"));
        d.back();

        d.tap("iv_msg");
        assertEquals(MessageActivity.class, d.current().getClass());
        // Waits until the server has answered the push list request, not only received it.
        d.until("the messages read", () -> answered("GET /push/pushList"));
        d.back();
        assertEquals(MainActivity.class, d.current().getClass());
        // The dot is looked up inside the pager and must be GONE, not merely invisible.
        d.until("read messages clear the dot on return", () -> d.current().findViewById(R.id.main_pager).findViewById(R.id.msg_unread).getVisibility() == View.GONE);
    }

    @Test
    public void tappingBesideTheOrganisationNameOpensTheSwitcher() throws Exception {
        signIn(TWO_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.until("the work page", () -> ((RecyclerView) d.find("jin_gang_tool")).getAdapter() != null);
        d.tap("org_name_ly");
        d.on(ChangeOrgActivity.class);
    }

    /** Taps the scanner and shows it a QR code holding text; back on the work tab afterwards. */
    private static void scan(AppDriver d, String text) throws Exception {
        d.tap("iv_scanner");
        assertEquals(QRScannerActivity.class, d.current().getClass());
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] px = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            // The matrix is copied row by row at index y * 240 + x, set cells opaque black and the
            // rest opaque white.
            for (int x = 0; x < 240; x++) px[y * 240 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        // offer must accept the frame; on then waits for MainActivity to be on top again.
        assertTrue(CameraFrameSource.offer(Bitmap.createBitmap(px, 240, 240, Bitmap.Config.ARGB_8888)));
        d.on(MainActivity.class);
    }

    @Test
    public void scannedSignInCodeSignsTheTeacherIn() throws Exception {
        AppDriver d = workTab();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        scan(d, "{\"scanCodeClientType\":3,\"campId\":7001}");
        d.until("the camp", () -> d.shows("tv_camp_period"));
        assertEquals("2025 秋季新教师训练营", ((TextView) d.find("tv_camp_period")).getText().toString());
        assertEquals("王芳", ((TextView) d.find("tv_registrant")).getText().toString());
        d.find("btn_checkin").performClick();
        // The success dialog closes itself, so its text is caught while it shows; the request body
        // must hold the scanned camp id.
        d.until("签到成功, before the dialog closes itself", () -> d.shows("签到成功"));
        assertTrue(lastRequest("POST /v1/ocean/open/college/teacherTraining/SignIn4Teacher").body.contains("7001"));

        // Scans again only once the dialog is gone, so the scanner icon is what gets found and
        // tapped.
        d.until("the success dialog closed", () -> !d.shows("签到成功"));
        scan(d, "{\"scanCodeClientType\":3,\"campId\":7001}");
        d.until("已完成签到", () -> d.shows("您已完成签到，无需重复签到"));
        d.tap("好的");
        // Each other client type shows its own message, dismissed with its button before the next
        // scan.
        scan(d, "{\"scanCodeClientType\":2}");
        d.until("已失效", () -> d.shows("二维码已失效，请重新获取"));
        d.tap("好的");
        scan(d, "{\"scanCodeClientType\":1}");
        d.until("暂无报名信息", () -> d.shows("当前暂无报名信息，请联系工作人员处理"));
        d.tap("好的");
        // Text that is no sign-in code brings only a toast, and an activity must still be current
        // afterwards.
        scan(d, "not a sign-in code");
        d.untilToast("扫码结果解析失败");
        assertNotNull(d.current());
    }
}
