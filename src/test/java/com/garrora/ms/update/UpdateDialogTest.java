/*
 * Taps the update button and checks the dialog's title and the start of its description. It then
 * taps the dialog's own button and checks that exactly one download was queued, with the expected
 * address and title. The request is looked up by the id that the SPUtils singleton returns, so
 * that id must match the one the download manager assigned.
 */
package com.garrora.ms.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.garrora.ms.update.app.UpdateActivity;
import com.garrora.ms.update.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void dialogShowsConfigAndTapStartsDownload() {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        activity.findViewById(R.id.update_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本上线啦!", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.update_des)).getText().toString().startsWith("1如何衡量"));

        // The dialog's button shares the id update_btn with the activity's button, so it is looked
        // up on the dialog, not the activity.
        dialog.findViewById(R.id.update_btn).performClick();
        // Lets the click's posted work run before the download manager is queried.
        ShadowLooper.idleMainLooper();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(SPUtils.getInstance().getDownloadId());
        assertEquals("https://update.example/interaction-client/APP/test-app/student-4-0-1-02-stage-62-release-202101292324.apk",
                shadowOf(request).getUri().toString());
        assertEquals("未来", shadowOf(request).getTitle().toString());
    }
}
