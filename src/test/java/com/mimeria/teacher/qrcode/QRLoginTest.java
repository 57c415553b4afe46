/*
 * Tests of scanning QR codes and of what the login screen does with them, checked against the
 * requests recorded by StandInServer. scan signs in, opens the scanner for a QRLessonBean, offers
 * one blank frame and then a drawn code through CameraFrameSource, and returns once
 * QRLoginActivity is shown. The tests then wait for the scan report together with confirmable
 * before they tap confirm or cancel. Two tests skip the scanner: one opens QRLoginActivity
 * directly with an empty token and a room, and the other scans from the work tab's icon.
 */
package com.mimeria.teacher.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.web.WebViewActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The QR scanner (frames from the camera's stand-in) and what a scan leads to: sign-in on the work
 * tab, the PC login confirmation, the double-teacher AI class login, and logging the PC out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QRLoginTest extends AppTestSupport {

    /**
     * Draws a code with ZXing: each set module becomes a black pixel and each clear one white,
     * stored row by row at index y * width + x, so with a width of 240 the pixel at x 5, y 2 goes
     * to 485.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static AppDriver scan(QRLessonBean lesson, String code) throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        IntentUtil.gotoQrScanner(d.current(), lesson);
        d.settle(300);
        assertEquals(QRScannerActivity.class, d.current().getClass());
        // Fails only if the blank frame is accepted and also closes the scanner; a blank frame
        // must leave the scanner open.
        assertFalse("a frame without a code is not a result", CameraFrameSource.offer(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)) && d.current().isFinishing());
        // offer must return true for a frame that holds a readable code, after which the login
        // screen takes over.
        assertTrue(CameraFrameSource.offer(qr(code)));
        d.on(QRLoginActivity.class);
        return d;
    }

    /** Whether the login screen has the code's status from the server and offers to confirm (its loginStatus, shown nowhere). */
    private static boolean confirmable(AppDriver d) {
        // Read by reflection, because the status is not shown on any view that could be checked
        // instead.
        return ReflectionHelpers.<Integer>getField(d.current(), "loginStatus") == 1;
    }

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void scannedPcCodeIsConfirmedOrCancelled() throws Exception {
        AppDriver d = scan(new QRLessonBean(3013, 3, 301, ""), "pc-token-2");
        // Both conditions must hold: the scan report carries this token, and the screen has
        // received its status, so tapping confirm is meaningful.
        d.until("the scan reported", () -> lastRequest("POST /qrcode/scanned-code").query.contains("token=pc-token-2") && confirmable(d));
        d.tap("loginBtn");
        d.on(MainActivity.class);
        assertTrue(lastRequest("POST /qrcode/login").query.contains("token=pc-token-2"));

        // A second token is opened directly on the login screen, without scanning, to test the
        // cancel path.
        IntentUtil.gotoQrLogin(d.current(), "pc-token-3", new QRLessonBean(3013, 3, 301, ""));
        d.on(QRLoginActivity.class);
        d.tap("login_cancel_tv");
        d.until("the cancel sent", () -> lastRequest("POST /qrcode/scanned-cancel") != null);
        assertTrue(lastRequest("POST /qrcode/scanned-cancel").query.contains("token=pc-token-3"));
        // Cancelling sends its own request with the token and returns to the home screen, not to
        // the scanner.
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void doubleTeacherAiCodeLogsInAndOpensTheClassPage() throws Exception {
        // A JSON code with scanCodeClientType 3 is reported to the gate-lesson endpoints instead
        // of the /qrcode ones.
        AppDriver d = scan(new QRLessonBean(3013, 3, 301, ""),
                "{\"scanCodeClientType\":3,\"deviceId\":\"box-7\",\"postId\":\"p-1\"}");
        d.until("the scan reported", () -> lastRequest("POST /gate-lesson/api-lesson-base/education/action/scanQrCode").body.contains("\"deviceId\":\"box-7\"")
                && confirmable(d));
        d.tap("loginBtn");
        d.on(WebViewActivity.class);
        // Confirming sends isLogin 1 and opens a web page instead of returning home.
        assertTrue(lastRequest("POST /gate-lesson/api-lesson-base/education/action/confirmQrLogin").body.contains("\"isLogin\":1"));
        H5Bean page = (H5Bean) d.current().getIntent().getSerializableExtra(IntentUtil.DATA);
        assertEquals("80000", page.getPage_type());
    }

    @Test
    public void loggedInPcIsLoggedOut() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        // An empty token with a room name makes the screen a logout screen: it shows the success
        // title, and its button sends the room's ws-logout.
        IntentUtil.gotoQrLogin(d.current(), "", new QRLessonBean(0, 0, 0, "room-1"));
        d.settle(300);
        assertEquals(d.current().getString(R.string.scan_login_success), text(d, "login_confirm_title"));
        d.tap("loginBtn");
        d.until("the room's logout", () -> lastRequest("POST /interaction/assistant-teacher/ws-logout") != null);
        d.on(MainActivity.class);
    }

    @Test
    public void workTabScanReturnsTheSignInCode() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        // Camera permission is granted before the icon is tapped, so the scanner opens without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.tap("iv_scanner");
        assertEquals(QRScannerActivity.class, d.current().getClass());
        // A scanCodeClientType 2 code from the work tab returns to MainActivity, which then shows
        // the expired-code notice that the reply produces.
        CameraFrameSource.offer(qr("{\"scanCodeClientType\":2}"));
        d.on(MainActivity.class);
        d.until("the expired code's notice", () -> d.shows("二维码已失效，请重新获取"));
    }
}
