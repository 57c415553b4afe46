package com.mimeria.teacher.clazz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Tests of the class area: signed in, a screen opened by its caller's own IntentUtil.goto... call
 * (the intent it builds is what the system starts), then user steps through an AppDriver.
 */
public abstract class ClazzTestSupport extends AppTestSupport {

    protected AppDriver d;

    /** Signs in (one-organisation teacher) and opens the screen that caller starts, given the application. */
    protected Activity open(Consumer<android.content.Context> caller) throws Exception {
        return open(ONE_ORG_PHONE, 0, caller);
    }

    /** The same as the teacher of the organisation at orgIndex of that phone's account. */
    protected Activity open(String phone, int orgIndex, Consumer<android.content.Context> caller) throws Exception {
        signIn(phone, orgIndex);
        d = driver();
        Intent[] started = new Intent[1];
        caller.accept(new ContextWrapper(app()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        });
        assertNotNull("the caller started nothing", started[0]);
        d.startIntent(started[0]);
        return d.current();
    }

    /** Taps a view and catches what it starts within 2 s, not followed (outside pages, web pages, the dialer). */
    protected Intent tapStarts(String target) {
        View v = d.find(target);
        return catchStart(v::performClick);
    }

    /** Does something and catches what the screen starts within 2 s (the driver doesn't follow it), or null. */
    protected Intent catchStart(Runnable action) {
        ShadowActivity shadow = shadowOf(d.current());
        while (shadow.getNextStartedActivityForResult() != null) shadow.getNextStartedActivity();
        action.run();
        long end = System.currentTimeMillis() + 2000;
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadow.getNextStartedActivity();
        return started == null ? null : started.intent;
    }

    /** A real JPEG in the app's files, as the gallery would hand one over. */
    protected static File picture(android.content.Context context) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF0000);
        File file = new File(context.getFilesDir(), "picked.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Sets up server state as the signed-in teacher would, with the token the app sends. */
    protected static JsonObject asTheApp(String path, String json) throws java.io.IOException {
        Request request = new Request.Builder().url(StandInServer.url() + "/" + path).header("Authorization", CommontUtil.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A header of a request the app sent, whatever its case there. */
    protected static String header(StandInServer.Request r, String name) {
        for (java.util.Map.Entry<String, String> e : r.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    /** The dialog fragment of a class that the current screen shows, or null. */
    protected <T extends Fragment> T dialog(Class<T> cls) {
        for (Fragment f : ((FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    protected String text(String target) {
        return ((TextView) d.find(target)).getText().toString();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected RecyclerView list(int id) {
        return (RecyclerView) d.current().findViewById(id);
    }

    /** Waits for a list to hold at least n rows (of data, besides a quick adapter's header and empty view) and lays it out whole where it stands. */
    protected RecyclerView rows(RecyclerView rv, int n) {
        d.until("a list of " + n + " rows", () -> (rv.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() : rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()) >= n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getTop() + rv.getMeasuredHeight());
        return rv;
    }

    /** The texts of the row of a list that shows the given text. */
    protected static String row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            String t = texts(rv.getChildAt(i));
            if (t.contains(text)) return t;
        }
        throw new AssertionError("no row with " + text + " in " + texts(rv));
    }

    /** All the texts under a view, joined by '|', to assert what a row shows. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
