package com.mimeria.teacher.erp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

/**
 * The education-admin screens' tests: signed in as the one-organisation teacher (school 101), a
 * screen started as the app starts it, what the user sees read as text, what the app sent read
 * from the stand-in server.
 */
public abstract class ErpTestSupport extends AppTestSupport {

    /** Signs in, then starts the screen (one that its callers start without extras) and waits until it shows the text. */
    protected AppDriver open(Class<?> screen, String shown) throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(screen.getName());
        untilShown(d, shown);
        return d;
    }

    /** Waits until the screen's windows show the text (see screenText). */
    protected static void untilShown(AppDriver d, String text) {
        d.until(text, () -> screenText(d).contains(text));
    }

    /** Every shown text of the screen's windows, one per line. */
    protected static String screenText(AppDriver d) {
        StringBuilder sb = new StringBuilder();
        for (View root : d.screenViews()) {
            collect(root, sb);
        }
        return sb.toString();
    }

    /** Every shown text under the view, one per line. */
    protected static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Picks the day in the date picker on screen and confirms it. */
    protected static void pickDate(AppDriver d, Calendar day) {
        DatePicker picker = null;
        for (View root : d.screenViews()) {
            picker = picker != null ? picker : find(root, DatePicker.class);
        }
        assertNotNull("a date picker on screen", picker);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.tap("确定");
    }

    /** The first shown view of the type under v, or null. */
    protected static <V extends View> V find(View v, Class<V> type) {
        if (!v.isShown()) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list (by id name) that shows the text. */
    protected static View rowWith(AppDriver d, String list, String text) {
        ViewGroup g = (ViewGroup) d.find(list);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (textOf(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + list + ":\n" + textOf(g));
    }

    /** Clicks the view under root whose text is exactly the text, or its nearest clickable parent. */
    protected static void click(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no " + text + " in:\n" + textOf(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A day from today, formatted (e.g. "yyyy-MM-dd"). */
    protected static String day(int fromToday, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat(format, Locale.US).format(c.getTime());
    }

    /** The screen the app just asked to start, taken off so that the driver doesn't open it. */
    protected static Intent started(AppDriver d) {
        ShadowActivity shadow = shadowOf(d.current());
        shadow.getNextStartedActivity();
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertNotNull("a screen was started", next);
        return next.intent;
    }

    /** The last request to the path ("GET /teacher/..."), which must have been sent. */
    protected static StandInServer.Request sent(String methodAndPath) {
        StandInServer.Request r = lastRequest(methodAndPath);
        assertNotNull("the app sent " + methodAndPath, r);
        return r;
    }

    /** The request's query parameters. */
    protected static Map<String, String> params(StandInServer.Request r) {
        Map<String, String> out = new LinkedHashMap<>();
        if (r.query == null) return out;
        for (String pair : r.query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }
}
