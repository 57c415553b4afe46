/*
 * Robolectric tests for the AudioRecordManager singleton and AudioPlayManager, checking the exact
 * order of listener callbacks. setUp points the recorder at a "magicSchool" folder and sets a
 * 180-second limit. It registers a listener under the tag "test" that logs each tip-view and
 * record event as a string in calls; tearDown destroys the handler by that same tag. Time is moved
 * forward with ShadowLooper on the main looper, so delayed work posted by the managers runs
 * without real waiting.
 */
package com.lqr.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioManagersTest {

    /**
     * Shared event log. onFinish adds the file path and duration, and onAudioDBChanged adds
     * nothing, so volume updates never change the counts.
     */
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private AudioRecordManager recorder;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getExternalFilesDir(null), "magicSchool");
        // The recorder is shared, so the limit is set again in each setUp after one test lowers it
        // to 12.
        recorder = AudioRecordManager.getInstance(app);
        recorder.setAudioSavePath(dir.getAbsolutePath());
        recorder.setMaxVoiceDuration(180);
        recorder.setAudioRecordListener("test", new IAudioRecordListener() {
            @Override public void initTipView() { calls.add("init"); }
            @Override public void setRecordingTipView() { calls.add("recording"); }
            @Override public void setAudioShortTipView() { calls.add("short"); }
            @Override public void setTimeoutTipView(int counter) { calls.add("timeout" + counter); }
            @Override public void setCancelTipView() { calls.add("cancel"); }
            @Override public void destroyTipView() { calls.add("destroy"); }
            @Override public void onStartRecord() { calls.add("start"); }
            @Override public void onFinish(Uri audioPath, int duration) { calls.add("finish " + audioPath.getPath() + " " + duration); }
            @Override public void onAudioDBChanged(int db) { }
        });
    }

    @After
    public void tearDown() {
        recorder.destroyHandler("test");
    }

    @Test
    public void recordHoldAndRelease() {
        recorder.startRecord();
        assertTrue(recorder.isPlay());
        // 3100 ms of looper time must be reported as a duration of 3, as the finish pattern below
        // requires.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        recorder.stopRecord();
        recorder.destroyRecord();
        assertFalse(recorder.isPlay());
        // Exactly five events: init, recording, start, finish and destroy.
        assertEquals(5, calls.size());
        assertEquals(List.of("init", "recording", "start"), calls.subList(0, 3));
        // The finished file must be a digits-only name with ".amr" directly inside the save
        // directory.
        assertTrue(calls.get(3), calls.get(3).matches("finish " + dir.getAbsolutePath() + "/\\d+\\.amr 3"));
        assertEquals("destroy", calls.get(4));
    }

    @Test
    public void tooShortOrCancelledGivesNoFile() {
        recorder.startRecord();
        // 500 ms counts as too short: "short" takes the place of a finish event, so no file is
        // reported.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        recorder.stopRecord();
        recorder.destroyRecord();
        assertEquals(List.of("init", "recording", "start", "short", "destroy"), calls);

        calls.clear();
        recorder.startRecord();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Cancel shows the cancel tip and continueRecord returns to the recording tip. Stopping
        // while cancel is pending ends with destroy and no finish event.
        recorder.willCancelRecord();
        recorder.continueRecord();
        recorder.willCancelRecord();
        recorder.stopRecord();
        recorder.destroyRecord();
        assertEquals(List.of("init", "recording", "start", "cancel", "recording", "cancel", "destroy"), calls);
    }

    @Test
    public void maxDurationCountsDownThenFinishes() {
        // With a 12-second limit, 13 seconds of looper time must stop recording without any
        // stopRecord call. The log must include countdown tips 10 and 1, then a finish with
        // duration 12 just before destroy.
        recorder.setMaxVoiceDuration(12);
        recorder.startRecord();
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertFalse(recorder.isPlay());
        assertTrue(calls.toString(), calls.contains("timeout10") && calls.contains("timeout1"));
        assertTrue(calls.get(calls.size() - 2).endsWith(" 12"));
        assertEquals("destroy", calls.get(calls.size() - 1));
    }

    @Test
    public void playReportsStartCompleteAndStop() {
        Uri uri = Uri.fromFile(new File(dir, "voice.amr"));
        // Registers fake 2000 ms media for this URI with the shadow player, so no real file is
        // needed; 3 seconds of looper time passes its end and yields "complete".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        IAudioPlayListener listener = new IAudioPlayListener() {
            @Override public void onStart(Uri playUri) { calls.add("start " + playUri.getLastPathSegment()); }
            @Override public void onStop(Uri playUri) { calls.add("stop " + playUri.getLastPathSegment()); }
            @Override public void onComplete(Uri playUri) { calls.add("complete " + playUri.getLastPathSegment()); }
        };
        AudioPlayManager.getInstance().startPlay(app, uri, listener);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("start voice.amr", "complete voice.amr"), calls);

        calls.clear();
        AudioPlayManager.getInstance().startPlay(app, uri, listener);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AudioPlayManager.getInstance().stopPlay();
        // The second stopPlay, made while nothing is playing, must add no further event.
        AudioPlayManager.getInstance().stopPlay();
        assertEquals(List.of("start voice.amr", "stop voice.amr"), calls);
    }
}
