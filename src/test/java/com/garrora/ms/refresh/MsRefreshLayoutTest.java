/*
 * Drives the pull-to-refresh layout through one full cycle with synthetic touches and a recording
 * header: drag past the header, release, refresh, finish and spring back. The header's fixed 100
 * px height is the threshold the assertions measure against. runFrames advances the main looper's
 * clock frame by frame, so the layout's self-reposting animation can settle.
 */
package com.garrora.ms.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MsRefreshLayoutTest {

    /** A header 100 px high that records the calls it gets. */
    static class RecordingOverView extends MsOverView {
        /**
         * Order of the state callbacks received, compared at the end with the whole expected
         * sequence.
         */
        final List<String> calls = new ArrayList<>();

        RecordingOverView(Context context) {
            super(context);
        }

        @Override
        public void init() {
            // A child with a fixed 100 px height gives the header a measurable height, which is
            // checked after layout.
            addView(new View(getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        }

        @Override public void onScroll(int scrollY, int pullRefreshHeight) { }
        @Override public void onVisible() { calls.add("visible"); }
        @Override public void onOver() { calls.add("over"); }
        @Override public void onRefresh() { calls.add("refresh"); }
        @Override public void onFinish() { calls.add("finish"); }
    }

    /** The spring-back re-posts itself with no delay: run one task per 16 ms frame, as a device would. */
    private static void runFrames(int frames) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < frames; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // Running at most four tasks per frame stops a task that reposts itself with no delay
            // from spinning forever, and stopping when the looper is idle ends a frame early.
            for (int k = 0; k < 4 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void dragPastHeaderRefreshesAndFinishSpringsBack() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        MsRefreshLayout layout = new MsRefreshLayout(context);
        View content = new View(context);
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecordingOverView header = new RecordingOverView(context);
        layout.setRefreshOverView(header);
        // Index 0 counts onRefresh calls and index 1 counts refreshFinished calls; an array lets
        // the anonymous listener change them.
        final int[] refreshes = {0, 0};
        layout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override public boolean enableRefresh() { return true; }
            @Override public void onRefresh() { refreshes[0]++; }
            @Override public void refreshFinished() { refreshes[1]++; }
        });
        context.setContentView(layout);
        // Runs the pending layout pass so the header height and content top are settled before the
        // drag.
        ShadowLooper.idleMainLooper();
        assertEquals(100, header.getHeight());
        assertEquals(0, content.getTop());

        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 100, 0));
        // Twelve moves of 60 px each take the finger from y=100 to y=820, a 720 px drag, far past
        // the 100 px header.
        for (int i = 1; i <= 12; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 300, 100 + i * 60, 0));
        }
        assertTrue("content pulled past the header: " + content.getTop(), content.getTop() > 100);
        assertEquals(MsOverView.MsRefreshState.STATE_OVER, header.getState());

        // Released at the last move's position, 820.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 300, 820, 0));
        runFrames(60);
        assertEquals(1, refreshes[0]);
        assertEquals(MsOverView.MsRefreshState.STATE_REFRESH, header.getState());
        assertEquals("springs back to the header height while refreshing", 100, content.getTop());

        layout.refreshFinished(200);
        // 80 frames advance the clock by 1280 ms, time for the finish and for the spring back to
        // zero.
        runFrames(80);
        assertEquals(1, refreshes[1]);
        assertEquals(0, content.getTop());
        assertEquals(MsOverView.MsRefreshState.STATE_INIT, header.getState());
        assertEquals(List.of("visible", "over", "refresh", "finish"), header.calls);
    }
}
