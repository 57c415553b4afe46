/*
 * Exercises the legacy H5 container WebViewActivity through its CustomWebView. open signs in,
 * starts MainActivity and launches the container with a title and an H5Bean, keeping the driver in
 * d for the other helpers. Tests act as the page by calling the jsObj bridge object directly. They
 * read the container's replies from the shadow's last loaded URL, where javascript: calls land, or
 * from its evaluated scripts. opened captures each activity a bridge call starts and then returns
 * to the container, so several launches can be checked in turn; server effects are read through
 * lastRequest.
 */
package com.mimeria.teacher.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.homework.PhotoActivity;
import com.mimeria.teacher.step.ClassPicUploadActivity;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.video.VideoActivity;
import com.mimeria.teacher.video.VideoPortraitActivity;
import com.mimeria.teacher.views.CustomWebView;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.StandInServer;

/**
 * The legacy H5 container (WebViewActivity + CustomWebView's "jsObj" bridge). Under Robolectric the
 * WebView loads nothing: the tests check the address it is given and call the bridge as a page would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebViewActivityTest extends AppTestSupport {

    /**
     * Set by open, or directly by a test that opens the container another way; web, page and
     * opened all read it.
     */
    private AppDriver d;

    private WebViewActivity open(String title, H5Bean bean) throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        d = driver();
        d.start(MainActivity.class.getName());
        IntentUtil.gotoWebView(d.current(), title, bean);
        d.settle(300);
        assertEquals(WebViewActivity.class, d.current().getClass());
        return (WebViewActivity) d.current();
    }

    private CustomWebView web() {
        // Looked up in whichever activity is current, so it only returns the container's web view
        // while the container is on top.
        return (CustomWebView) d.current().findViewById(R.id.webview);
    }

    private CustomWebView.JsObject page() {
        return (CustomWebView.JsObject) shadowOf(web()).getJavascriptInterface("jsObj");
    }

    /**
     * Only the page type is set; each test adds the fields its page reads.
     */
    private static H5Bean bean(String pageType) {
        H5Bean bean = new H5Bean();
        bean.setPage_type(pageType);
        return bean;
    }

    /**
     * Waits for the activity a bridge call started, finishes it and waits again so the container
     * is current for the next bridge call. It returns the finished activity so its class and
     * intent can still be checked.
     */
    private Activity opened() {
        d.settle(500);
        Activity a = d.current();
        a.finish();
        d.settle(300);
        return a;
    }

    @Test
    public void homeworkResultPageGetsItsDataAndTheTitleAndBackFromThePage() throws Exception {
        // Page type 1 with stu_id and lesson_id; the address must be StandInServer's root with a
        // version query.
        H5Bean bean = bean("1");
        bean.setStu_id("9001");
        bean.setLesson_id("3011");
        WebViewActivity a = open("陈思远", bean);
        ShadowWebView shadow = shadowOf(web());
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(StandInServer.url() + "?version="));

        // onPageFinished is called by hand because nothing loads. The container answers by loading
        // a Hybird.JSBridge call whose JSON holds stu_id as the string "9001" and the user's
        // token.
        shadow.getWebViewClient().onPageFinished(web(), shadow.getLastLoadedUrl());
        String js = shadow.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:Hybird && Hybird.JSBridge && Hybird.JSBridge('"));
        assertTrue(js, js.contains("\"stu_id\":\"9001\"") && js.contains("\"token\":\"" + CommontUtil.getToken() + "\""));

        page().changeTitle("作业详情");
        d.settle(200);
        assertEquals("作业详情", ((TextView) d.find("title_bar").findViewById(R.id.tv_title)).getText().toString());

        // Back is first offered to the page through Hybird.backPhone. The answer "success" means
        // the page handled it and the activity stays; null on the second back lets it finish.
        d.back();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("Hybird.backPhone"));
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"success\"");
        assertFalse("the page handled back", a.isFinishing());
        d.back();
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(a.isFinishing());
    }

    @Test
    public void bridgeOpensPicturesVideosPagesAndTheHomeworkUpload() throws Exception {
        H5Bean bean = bean("4001");
        // class_id is set as the string "301"; the homework upload below must receive it as the
        // int 301.
        bean.setClass_id("301");
        open("课堂报告", bean);
        String picture = StandInServer.url() + "/files/img/answer-1.png";
        page().showPic(picture);
        d.settle(500);
        assertEquals(PhotoActivity.class, d.current().getClass());
        View photo = d.find("photo_view");
        long t = SystemClock.uptimeMillis();
        // A down and an up at the photo's centre, 50 ms apart, make a single tap. The photo screen
        // is then expected to close and leave the container current.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        d.settle(600);
        d.settle(300);
        assertEquals(WebViewActivity.class, d.current().getClass());

        // The address is padded with spaces at both ends, and the player is still expected to
        // open.
        page().playVideo(" " + StandInServer.url() + "/files/video.mp4 ");
        assertEquals(VideoActivity.class, opened().getClass());
        // The double-speed call must open a player whose VideoBean carries video_status 1.
        page().playDoubleSpeedVideo(StandInServer.url() + "/files/video.mp4");
        Activity fast = opened();
        assertEquals(1, ((VideoBean) fast.getIntent().getSerializableExtra(IntentUtil.DATA)).getVideo_status());
        page().playPortraitVideo(StandInServer.url() + "/files/video.mp4");
        assertEquals(VideoPortraitActivity.class, opened().getClass());

        // openNewView with showNavBar 1 starts the newer MsWebActivityActivity and passes the
        // address as the data URL of the H5Bean in the data extra.
        page().openNewView("{\"url\":\"" + StandInServer.url() + "/notice/winter-class\",\"showNavBar\":1}");
        Activity newView = opened();
        assertEquals(MsWebActivityActivity.class, newView.getClass());
        assertEquals(StandInServer.url() + "/notice/winter-class", ((H5Bean) newView.getIntent().getSerializableExtra("data")).getDataUrl());

        // deliverHomeworkImgs takes JSON with org_lesson_id and image addresses. The upload screen
        // must get the content key lecture_homework and the bean's class id as an int.
        page().deliverHomeworkImgs("{\"org_lesson_id\":3012,\"imgs\":[\"" + picture + "\"]}");
        Activity upload = opened();
        assertEquals(ClassPicUploadActivity.class, upload.getClass());
        assertEquals("lecture_homework", upload.getIntent().getStringExtra(IntentUtil.KEY_UPLOAD_CONTENT));
        assertEquals(301, upload.getIntent().getIntExtra(IntentUtil.KEY_BASE_CLASSID, 0));

        Activity web = d.current();
        // The bridge's finish closes the container with result code 101, leaving MainActivity
        // current.
        page().finish();
        d.settle(300);
        assertEquals(101, shadowOf(web).getResultCode());
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void pagePhotoIsPickedUploadedAndHandedBack() throws Exception {
        // Camera and storage permissions are granted and storage is marked mounted, so takePhoto
        // shows its options without prompts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebViewActivity a = open("课堂笔记", bean("5006"));
        page().takePhoto();
        d.settle(300);
        // Picking tv_gallery issues a GET_CONTENT request for images. receiveResult answers an
        // intent matching that request with a PNG copied into the app's cache directory from the
        // server's data files.
        d.tap("tv_gallery");
        File photo = new File(a.getCacheDir(), "note.png");
        Files.copy(new File("stubs/server/data/files/img/answer-2.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked PNG is expected to be uploaded by PUT as a .jpg. The page then receives its
        // http address through getAppPhoto, and the regex accepts any such address.
        d.until("the uploaded photo handed to the page", () -> shadowOf(web()).getLastLoadedUrl()
                .matches("javascript:Hybird && Hybird.getAppPhoto && Hybird.getAppPhoto\\('http[^']+\\.jpg'\\);"));
        assertTrue(lastRequest("PUT /").path.endsWith(".jpg"));
    }

    @Test
    public void aiClassPageIsLandscapeAndGetsTheLiveToken() throws Exception {
        // With page type 80000, the activity must be landscape and load scanPadVer/container.
        // initPhoenix must send the page type and the AI live token, and titleBarHidden must hide
        // the title layout.
        H5Bean bean = bean("80000");
        bean.setAi_class_num_id(3013);
        WebViewActivity a = open("", bean);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertTrue(shadowOf(web()).getLastLoadedUrl().endsWith("scanPadVer/container"));
        page().initPhoenix();
        d.settle(200);
        String js = shadowOf(web()).getLastLoadedUrl();
        assertTrue(js, js.contains("\"page_type\":\"80000\"") && js.contains("\"token\":\"" + CommontUtil.getAILiveToken() + "\""));
        page().titleBarHidden();
        d.settle(200);
        assertFalse(a.findViewById(R.id.ll_title_layout).isShown());
    }

    @Test
    public void studyReportShareIsReportedWithoutWeChat() throws Exception {
        open("学情报告", bean("5017"));
        // Arguments are positional; 9001 and 301 come back in the report as sid and cid.
        page().wxShare("https://report.example/9001", "学情报告", "本周学习情况", "", 9001, 301, "study_report", true);
        d.settle(300);
        // With no messaging client installed, tapping share-to-friends shows the toast checked
        // below, yet a data-recv report carrying st 2 must still be posted.
        d.tap("wx_share_friends");
        d.until("the share reported", () -> lastRequest("POST /v1/setsail/insight/api/data-recv") != null);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        String report = lastRequest("POST /v1/setsail/insight/api/data-recv").body;
        assertTrue(report, report.contains("\"sid\":9001") && report.contains("\"cid\":301") && report.contains("\"st\":2"));
    }

    @Test
    public void aHomeworkPageOpensWithoutADataBean() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        d = driver();
        d.start(MainActivity.class.getName());
        // This overload takes a type and an address instead of an H5Bean. The loaded address is
        // expected to be the H5 base URL plus homework, not the passed address, with the title bar
        // shown.
        IntentUtil.gotoWebView(d.current(), "作业", 1, StandInServer.url() + "/homework/3012");
        d.settle(300);
        assertEquals(WebViewActivity.class, d.current().getClass());
        assertEquals(EnvirUtils.getH5BASEURL() + "homework", shadowOf(web()).getLastLoadedUrl());
        assertTrue(d.find("title_bar").isShown());
    }

    @Test
    public void aLinkToAnOutsideSiteOpensInTheBrowserNotBesideTheBridge() throws Exception {
        WebViewActivity a = open("课堂报告", bean("4001"));
        ShadowWebView shadow = shadowOf(web());
        String page = shadow.getLastLoadedUrl();
        // The legacy container follows the same link rule as the newer one. An outside link goes
        // to the browser through ACTION_VIEW and leaves the loaded page unchanged, while a
        // StandInServer address loads in place.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web(), "https://outside.example/news"));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://outside.example/news", browser.getDataString());
        assertEquals(page, shadow.getLastLoadedUrl());

        shadow.getWebViewClient().shouldOverrideUrlLoading(web(), StandInServer.url() + "/notice/winter-class");
        assertEquals(StandInServer.url() + "/notice/winter-class", shadow.getLastLoadedUrl());
    }
}
