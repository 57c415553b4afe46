/*
 * Covers three simpler web screens opened through IntentUtil: the common page loading the
 * personal-info address, the help-and-feedback service page and the data page. start signs in and
 * launches MainActivity. Each test then inspects the WebView through its Robolectric shadow: the
 * address it was given, its mixed-content setting, the scripts it evaluated, and what its clients
 * do when called directly as WebView would call them. Intents the activities start, and results
 * fed back through the shadow, take the place of the dialer, the system chooser and a picked file.
 */
package com.mimeria.teacher.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.CustomWebView;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The data page, the plain page for policies and the help-and-feedback page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlainWebPagesTest extends AppTestSupport {

    /**
     * Shared opening for every test: a signed-in session with MainActivity current, so IntentUtil
     * has an activity to launch from.
     */
    private AppDriver start() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        return d;
    }

    @Test
    public void personalInfoListGetsTheMaskedUserAndTelLinksDial() throws Exception {
        AppDriver d = start();
        IntentUtil.gotoCommonWebView(d.current(), WebConfig.PERSONAL_INFO_COLLECT_URL, "个人信息收集清单");
        d.settle(300);
        assertEquals(CommoWebActivity.class, d.current().getClass());
        // The common and the service page both keep their WebView under the id name sobot_view.
        WebView web = (WebView) d.find("sobot_view");
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(StandInServer.url() + "/"));
        // The first argument is only the failure message; the page must use
        // MIXED_CONTENT_COMPATIBILITY_MODE.
        assertEquals("no http scripts in https pages", WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        // Calling onPageFinished by hand makes the page push Hybird.setGatherData with the user's
        // data, the phone number masked as 138****0001.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:Hybird.setGatherData('") && js.contains("138****0001"));

        // A tel: link is not loaded; the container starts ACTION_DIAL with the same URI instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
        Intent dial = shadowOf(d.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void helpPageLoadsTheServiceForThisUserAndTakesAPickedFile() throws Exception {
        AppDriver d = start();
        IntentUtil.gotoServiceWebView(d.current(), "帮助与反馈");
        d.settle(300);
        Activity help = d.current();
        assertEquals(ServiceWebActivity.class, help.getClass());
        WebView web = (WebView) d.find("sobot_view");
        String url = shadowOf(web).getLastLoadedUrl();
        // The service address carries a k parameter and ends with uid=1001 for the signed-in user.
        assertTrue(url, url.startsWith(StandInServer.url() + "/client?k=") && url.endsWith("&uid=1001"));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        // The one-slot Uri[][] lets the lambda keep whatever array the page receives.
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;
        WebChromeClient.FileChooserParams any = null;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, any);
        // onShowFileChooser must start an ACTION_CHOOSER intent. receiveResult then returns a
        // content URI as if a file were picked, and the callback must get exactly that URI.
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://media/external/file/12");
        shadowOf(help).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertNotNull(chosen[0]);
        assertEquals(file, chosen[0][0]);
    }

    @Test
    public void dataPageLoadsItsAddressWithoutTheNavBarAndClosesOnBack() throws Exception {
        AppDriver d = start();
        H5Bean bean = new H5Bean();
        bean.setPage_type("9001");
        // Page type 9001 opened with a direct address must load exactly that address, with the
        // title bar hidden at first.
        IntentUtil.gotoWebData(d.current(), "数据看板", bean, StandInServer.url() + "/blankRouter", 0);
        d.settle(300);
        Activity page = d.current();
        assertEquals(WebDataViewActivity.class, page.getClass());
        CustomWebView web = page.findViewById(R.id.webview);
        assertEquals(StandInServer.url() + "/blankRouter", shadowOf(web).getLastLoadedUrl());
        assertTrue(!page.findViewById(R.id.titlebar).isShown());
        ((CustomWebView.JsObject) shadowOf(web).getJavascriptInterface("jsObj")).changeTitle("本月数据");
        d.settle(200);
        // The title is read from the bar's title view, which changeTitle updates even while the
        // bar is hidden.
        assertEquals("本月数据", ((TextView) page.findViewById(R.id.titlebar).findViewById(R.id.tv_title)).getText().toString());
        // Back is first offered to the page; answering the script callback with null lets the
        // activity finish.
        page.onBackPressed();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(page.isFinishing());
    }

    @Test
    public void dataPageLeavesThePhotoAndAudioCallsItCannotServe() throws Exception {
        AppDriver d = start();
        H5Bean bean = new H5Bean();
        bean.setPage_type("9001");
        IntentUtil.gotoWebData(d.current(), "数据看板", bean, StandInServer.url() + "/blankRouter", 0);
        Activity page = d.on(WebDataViewActivity.class);
        CustomWebView.JsObject bridge = (CustomWebView.JsObject) shadowOf((CustomWebView) page.findViewById(R.id.webview))
                .getJavascriptInterface("jsObj");
        // takePhoto and playAudio are expected to have no visible effect on this page. changeTitle
        // goes last, so its effect shows the earlier calls were processed, and the final check
        // shows none of them opened another activity.
        bridge.takePhoto();
        bridge.playAudio(StandInServer.url() + "/files/audio.wav");
        bridge.changeTitle("本月数据");
        d.until("the bridge's calls run", () -> "本月数据".equals(
                ((TextView) page.findViewById(R.id.titlebar).findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(page, d.current());
    }
}
