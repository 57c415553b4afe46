/*
 * Opens the lesson-plan PDF through IntentUtil.gotoPdf from a running MainActivity and follows its
 * requests. It first posts the file address to /aliyun/oss/access_token to have it signed, then
 * fetches the file. Without a login the signing fails and the retry view shows. The second test
 * signs in only after that, so the download it sees can only come from the retry tap. A file the
 * server lacks also ends on the retry view.
 */
package com.mimeria.teacher.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.R;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The lesson-plan PDF: a signed address is asked for, then the file is downloaded and handed to
 * the PDF view, whose native renderer can't load here, so its error path is what runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PDFActivityTest extends AppTestSupport {

    @Test
    public void lessonPlanIsSignedDownloadedAndHandedToTheViewer() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        String pdf = StandInServer.url() + "/files/courseware.pdf";
        // The address points at the server itself, so the recorded GET path shows which file was
        // downloaded.
        IntentUtil.gotoPdf(d.current(), "标准教案", pdf);
        d.on(PDFActivity.class);
        d.until("the file fetched", () -> lastRequest("GET /files/courseware.pdf") != null);
        d.untilToast(app().getString(R.string.pdferror));
        // The signing request's body must carry the full file address.
        assertTrue(lastRequest("POST /aliyun/oss/access_token").body.contains(pdf));
        assertEquals("/files/courseware.pdf", lastRequest("GET /files/courseware.pdf").path);
    }

    @Test
    public void failedSigningShowsTheRetryView() throws Exception {
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        IntentUtil.gotoPdf(d.current(), "标准教案", StandInServer.url() + "/files/courseware.pdf");
        d.until("the retry view", () -> d.shows("include_no_network"));
        // Signing in after the failure means only the retry tap can explain the later download.
        signIn(ONE_ORG_PHONE, 0);
        d.tap("include_no_network");
        d.until("the file fetched", () -> lastRequest("GET /files/courseware.pdf") != null);
        assertEquals("/files/courseware.pdf", lastRequest("GET /files/courseware.pdf").path);
    }

    @Test
    public void missingFileShowsTheRetryView() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        IntentUtil.gotoPdf(d.current(), "标准教案", StandInServer.url() + "/files/missing.pdf");
        d.on(PDFActivity.class);
        // The missing file is still requested, and that request's failure is what brings up the
        // retry view.
        d.until("the file asked for", () -> lastRequest("GET /files/missing.pdf") != null);
        d.until("the retry view", () -> d.shows("include_no_network"));
    }
}
