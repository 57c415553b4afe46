/*
 * Checks that after the package check fails, the activity shows a non-cancelable exit dialog
 * tagged Security with the expected message, and leaves the sample text empty.
 */
package com.garrora.ms.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.garrora.ms.security.app.SecurityActivity;
import com.garrora.ms.security.dialog.ApkExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @Test
    public void refusedCheckShowsTheExitDialog() {
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // Runs work posted during setup before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        assertFalse(ApkVerify.isCheckSuccess(activity));
        ApkExitDialog dialog = (ApkExitDialog) activity.getSupportFragmentManager().findFragmentByTag("Security");
        assertEquals("您使用的是非官方版本，请到示例应用官网重新下载",
                ((TextView) dialog.getDialog().findViewById(R.id.dialog_message)).getText().toString());
        // Non-cancelable, so back or a tap outside cannot dismiss it.
        assertFalse(dialog.isCancelable());
        assertEquals("", ((TextView) activity.findViewById(R.id.sample_text)).getText().toString());
    }
}
