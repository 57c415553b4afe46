/*
 * Plays clips through the shared AudioPlayHelper and logs each listener callback as "name
 * done|error file". The whole log is compared once at the end. The expected log has no "start"
 * entries, so the test also requires onStart never to fire here.
 */
package com.mimeria.teacher.audio;

import static org.junit.Assert.assertEquals;

import com.mimeria.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The audio clip player: one clip at a time, completion or error reported with the clip's url. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayHelperTest extends AppTestSupport {

    private final List<String> events = new ArrayList<>();

    private OnAudioPlayListener listener(final String name) {
        return new OnAudioPlayListener() {
            @Override
            public void onCompletion(String url) {
                events.add(name + " done " + new File(url).getName());
            }

            @Override
            public void onError(String url) {
                events.add(name + " error " + new File(url).getName());
            }

            @Override
            public void onStart(String url) {
                events.add(name + " start");
            }
        };
    }

    @Test
    public void clipPlaysToTheEndAMissingOneFailsAndANewClipReplacesTheOld() throws Exception {
        File clip = new File(app().getCacheDir(), "clip.mp3");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Writes 64 zero bytes so the file exists. "missing.mp3" is never created, which is
            // what makes listener b get onError.
            out.write(new byte[64]);
        }
        AudioPlayHelper player = AudioPlayHelper.getInstance();
        player.play(clip.getPath(), listener("a"));
        ShadowLooper.idleMainLooper();
        player.play(new File(app().getCacheDir(), "missing.mp3").getPath(), listener("b"));
        ShadowLooper.idleMainLooper();
        player.play(clip.getPath(), listener("c"));
        // d is started before the looper runs, so it replaces c. c gets no callback at all and
        // only d completes.
        player.play(clip.getPath(), listener("d"));
        ShadowLooper.idleMainLooper();
        // Releases the singleton so it does not carry state into later tests.
        player.release();
        assertEquals("[a done clip.mp3, b error missing.mp3, d done clip.mp3]", events.toString());
    }
}
