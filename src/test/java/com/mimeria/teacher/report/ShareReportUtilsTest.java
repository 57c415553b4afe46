/*
 * One test: it signs in, fills a ShareReportRequest, calls shareReport, then waits for the
 * data-recv POST and checks that the signed-in token is in its Authorization header and that the
 * body holds the cid and the title.
 */
package com.mimeria.teacher.report;

import static org.junit.Assert.assertTrue;

import com.mimeria.teacher.entity.model.ShareReportRequest;
import com.mimeria.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Sharing a learning report sends it to the server in the background. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportUtilsTest extends AppTestSupport {

    @Test
    public void reportIsPostedWithTheSignedInToken() throws Exception {
        String token = signIn(ONE_ORG_PHONE, 0).getToken();
        ShareReportRequest request = new ShareReportRequest();
        request.setSid(101);
        request.setCid(301);
        request.setPn("学情报告");
        ShareReportUtils.shareReport(request);
        // The test polls instead of reading the log right after the call, because the POST is not
        // recorded as soon as shareReport returns.
        driver().until("the report sent", () -> lastRequest("POST /v1/setsail/insight/api/data-recv") != null);
        StandInServer.Request sent = lastRequest("POST /v1/setsail/insight/api/data-recv");
        assertTrue(sent.headers.get("Authorization").contains(token));
        assertTrue(sent.body, sent.body.contains("\"cid\":301") && sent.body.contains("学情报告"));
    }
}
