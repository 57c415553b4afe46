/*
 * Exercises the newer H5 container. open signs in, starts MainActivity, launches
 * MsWebActivityActivity with an H5Bean and returns it, storing the driver in the field d that the
 * other helpers read. Robolectric's WebView renders nothing, so the tests call methods of the
 * jsObj object directly, as the page would. They read the container's replies from the shadow's
 * last loaded URL, where javascript: calls land, or from the last evaluated script and its
 * callback. Requests recorded by StandInServer and intents captured by the shadow confirm effects
 * outside the page.
 */
package com.mimeria.teacher.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.views.MsWebView;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The new H5 container (MsWebActivityActivity + MsWebFragment) and MsWebView's "jsObj" bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsWebActivityTest extends AppTestSupport {

    /**
     * Set by open; web, page and lastJs all dereference it, so they only work after open has run.
     */
    private AppDriver d;

    private MsWebActivityActivity open(H5Bean bean) throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        d = driver();
        d.start(MainActivity.class.getName());
        // Start is the activity's own launcher; settle gives the new activity time to become
        // current before the class check.
        MsWebActivityActivity.Start(d.current(), bean);
        d.settle(400);
        assertEquals(MsWebActivityActivity.class, d.current().getClass());
        return (MsWebActivityActivity) d.current();
    }

    private MsWebView web() {
        // Searches from the current activity's decor view. Once another activity is on top, this
        // returns that activity's web view, not the first one's.
        return findWeb(d.current().getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first MsWebView in the tree, or null when there is none.
     * A MsWebView is returned as is, without searching its children.
     */
    private static MsWebView findWeb(View v) {
        if (v instanceof MsWebView) return (MsWebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                MsWebView w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private MsWebView.JsObject page() {
        // The object registered under jsObj is the instance the page itself would call, so
        // invoking it here runs the container's real bridge code.
        return (MsWebView.JsObject) shadowOf((WebView) web()).getJavascriptInterface("jsObj");
    }

    private String lastJs() {
        // javascript: URLs are loaded too, so this returns either the page address or the last
        // script the container pushed into the page.
        return shadowOf((WebView) web()).getLastLoadedUrl();
    }

    @Test
    public void classHomeworkPageGetsItsDataAndDrivesTheTitleBar() throws Exception {
        H5Bean bean = new H5Bean();
        // With showOriginalTitleBar true, the native bar is expected to show the bean's title. The
        // address is expected to be StandInServer's blankRouter with a version query.
        bean.setPage_type("5026");
        bean.setTitle("班级作业详情");
        bean.setOrg_class_id(301);
        bean.showOriginalTitleBar(true);
        MsWebActivityActivity a = open(bean);
        assertTrue(lastJs(), lastJs().startsWith(StandInServer.url() + "/blankRouter?version="));
        assertEquals("班级作业详情", ((TextView) d.find("title_bar").findViewById(R.id.tv_title)).getText().toString());

        // postBannerJSBridge answers with a Hybird.JSBridge call whose JSON holds org_class_id 301
        // and the signed-in user's token.
        page().postBannerJSBridge();
        d.settle(200);
        assertTrue(lastJs(), lastJs().contains("Hybird.JSBridge('") && lastJs().contains("\"org_class_id\":301")
                && lastJs().contains("\"token\":\"" + CommontUtil.getToken() + "\""));

        page().changeTitle("第2讲作业");
        page().showNAVBarRightBtn(true, "");
        // After these three bridge calls, the bar shows the new title and hides its left layout.
        // Clicking the right layout must call the page's onNAVBarRightBtnClick.
        page().showNativeBack(false);
        d.settle(200);
        View bar = d.find("title_bar");
        assertEquals("第2讲作业", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(bar.findViewById(R.id.left_layout).isShown());
        bar.findViewById(R.id.right_layout).performClick();
        assertEquals("javascript:Hybird && Hybird.onNAVBarRightBtnClick && Hybird.onNAVBarRightBtnClick();", lastJs());

        // Because RECORD_AUDIO is granted beforehand, requestPermission reports '1' to the page
        // with no dialog.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page().requestPermission();
        d.settle(200);
        assertEquals("javascript:Hybird && Hybird.resultPermission && Hybird.resultPermission('1');", lastJs());
        page().playAudio(StandInServer.url() + "/files/audio.wav");
        // until is needed because the end of playback arrives asynchronously; the page is then
        // told through isPlayFinish.
        d.until("the page told the audio ended", () -> lastJs().equals("javascript:Hybird && Hybird.isPlayFinish && Hybird.isPlayFinish();"));

        ShadowWebView shadow = shadowOf((WebView) web());
        // Back is first offered to the page through evaluated Hybird.backPhone script. Answering
        // its callback with the string null lets the activity finish with result code 101.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("Hybird.backPhone"));
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());
    }

    /** The microphone writes nothing under Robolectric, so the recording's upload can't run here. */
    @Test
    public void pageVoiceRecordingStartsAndATooShortOneIsDropped() throws Exception {
        // Recording and storage permissions are granted and external storage is marked mounted, so
        // startRecording proceeds without prompts; recordingState('1') then tells the page
        // recording began.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        H5Bean bean = new H5Bean();
        bean.setPage_type("5014");
        bean.setOrg_class_id(301);
        open(bean);
        page().startRecording();
        d.settle(200);
        assertEquals("javascript:Hybird && Hybird.recordingState && Hybird.recordingState('1');", lastJs());
        // Stopping right after starting leaves a recording under one second. The container must
        // show the toast checked below and never request the sts_token_encrypt upload token.
        page().stopRecording("0");
        d.settle(500);
        assertEquals("录音时间至少为1秒", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("POST /aliyun/oss/sts_token_encrypt"));
    }

    @Test
    public void aiClassPageIsLandscapeAndToldOfTheAppsLifecycle() throws Exception {
        H5Bean bean = new H5Bean();
        // Page type 80000 opens a landscape activity whose address ends with scanPadVer/container;
        // initPhoenix answers with the AI live token rather than the usual token.
        bean.setPage_type("80000");
        MsWebActivityActivity a = open(bean);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertTrue(lastJs().endsWith("scanPadVer/container"));
        page().initPhoenix();
        d.settle(200);
        assertTrue(lastJs(), lastJs().contains("\"token\":\"" + CommontUtil.getAILiveToken() + "\""));
        // openNewView takes a JSON string; with isLandscape true, the newly opened container must
        // also be landscape.
        page().openNewView("{\"url\":\"" + StandInServer.url() + "/appBase/container\",\"showNavBar\":0,\"isLandscape\":true}");
        d.settle(400);
        Activity next = d.current();
        assertEquals(MsWebActivityActivity.class, next.getClass());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, next.getRequestedOrientation());
        // The first activity, now behind the new one, must have told its own page through
        // appDidEnterBackground. Its web view is therefore found from its own decor view, not
        // through web().
        assertEquals("javascript:Hybird && Hybird.appDidEnterBackground && Hybird.appDidEnterBackground();",
                shadowOf((WebView) findWeb(a.getWindow().getDecorView())).getLastEvaluatedJavascript());
    }

    @Test
    public void aLinkToAnOutsideSiteOpensInTheBrowserNotBesideTheBridge() throws Exception {
        H5Bean bean = new H5Bean();
        bean.setPage_type("5026");
        bean.setOrg_class_id(301);
        MsWebActivityActivity a = open(bean);
        ShadowWebView shadow = shadowOf((WebView) web());
        String page = lastJs();
        // A true return means the WebView does not load the outside link. An ACTION_VIEW intent
        // carries the link to the browser instead, and the page's last loaded URL stays unchanged.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web(), "https://outside.example/news"));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://outside.example/news", browser.getDataString());
        assertEquals(page, lastJs());

        // An address on StandInServer is loaded in the same web view instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web(), StandInServer.url() + "/notice/winter-class");
        assertEquals(StandInServer.url() + "/notice/winter-class", lastJs());
    }

    @Test
    public void aFileInputIsAnsweredWhenTheCameraIsRefused() throws Exception {
        H5Bean bean = new H5Bean();
        bean.setPage_type("5026");
        bean.setOrg_class_id(301);
        open(bean);
        // The one-element array lets the lambda record a result; answered becomes true only when
        // the callback receives null.
        boolean[] answered = {false};
        ValueCallback<Uri[]> callback = value -> answered[0] = value == null;
        // FileChooserParams is passed as null, and the container is expected to handle the call
        // without it.
        WebChromeClient.FileChooserParams any = null;
        shadowOf((WebView) web()).getWebChromeClient().onShowFileChooser(web(), callback, any);
        // Tapping tv_photo and then the cancel text must still answer the callback with null, so
        // the page's file input is not left without an answer.
        d.tap("tv_photo");
        d.tap("取消");
        assertTrue("the page is told nothing was chosen", answered[0]);
    }
}
