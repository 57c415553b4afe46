package com.mimeria.testsupport.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The device's part of a run: starts activities as the system would (the launcher's, then every
 * activity the app starts, with results handed back), and does what a user does: tap a view by id
 * or text, type into a field, press back, choose a menu item, wait. It sets none of the app's state
 * itself. Background work (RxJava's io threads, OkHttp) runs on real threads, so waiting is real time
 * too, with the main looper idled meanwhile.
 */
public final class AppDriver {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final PrintStream log;
    /** The system's part (LaunchScenario's host steps); null leaves it out, as the tests do. */
    Host host;

    public AppDriver(PrintStream log) {
        this.log = log;
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, or the named one. */
    public Activity start(String activityName) {
        Intent intent;
        if (activityName == null || activityName.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            intent.setClassName(app, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, activityName);
        }
        return startIntent(intent);
    }

    /** Starts the activity of an intent that the app built (e.g. an IntentUtil.goto... one). */
    public Activity startIntent(Intent intent) {
        log.println("activity: " + intent.getComponent().getClassName() + " (application " + app.getClass().getName() + ")");
        launch(intent, -1);
        settle(300);
        return current();
    }

    public Activity current() {
        Entry top = stack.peek();
        return top == null ? null : top.controller.get();
    }

    /** Waits ms of real time, running the main looper and following activity starts and finishes. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            frames(3);
            follow();
            if (host != null) host.poll();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        frames(1);
        follow();
    }

    /**
     * Runs the main looper frame by frame (16 ms of its clock each), a bounded number of due tasks
     * per frame: animations that re-post themselves with no delay advance as on a device instead of
     * spinning at one instant.
     */
    private static void frames(int count) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int k = 0; k < 100 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
    }

    public void tap(String target) {
        View v = find(target);
        log.println("> tap " + target);
        v.performClick();
        settle(500);
    }

    public void type(String target, String text) {
        View v = find(target);
        if (!(v instanceof EditText)) throw new IllegalStateException(target + " is not a text field: " + v);
        log.println("> type " + target + " = " + text);
        v.requestFocus();
        ((EditText) v).setText(text);
        settle(200);
    }

    public void back() {
        log.println("> back");
        Activity a = current();
        if (a != null) a.onBackPressed();
        settle(500);
    }

    public void menu(String target) {
        log.println("> menu " + target);
        Activity a = current();
        int id = idOf(target);
        if (id == 0 || !shadowOf(a).clickMenuItem(id)) throw new IllegalStateException("no menu item " + target);
        settle(500);
    }

    /** A view of any window (dialogs and popups first): "id/name", "text/words", or a bare name tried as id, then as text. */
    public View find(String target) {
        List<View> roots = screenViews();
        String kind = "";
        String key = target;
        int slash = target.indexOf('/');
        if (slash > 0 && (target.startsWith("id/") || target.startsWith("text/"))) {
            kind = target.substring(0, slash);
            key = target.substring(slash + 1);
        }
        if (!kind.equals("text")) {
            int id = idOf(key);
            if (id != 0) {
                for (int i = roots.size() - 1; i >= 0; i--) {
                    View v = roots.get(i).findViewById(id);
                    if (v != null && v.isShown()) return v;
                }
            }
        }
        if (!kind.equals("id")) {
            for (boolean exact : new boolean[]{true, false}) {
                for (int i = roots.size() - 1; i >= 0; i--) {
                    View v = findText(roots.get(i), key, exact);
                    if (v != null) return clickable(v);
                }
            }
        }
        throw new IllegalStateException("no view " + target + " on screen");
    }

    private static View clickable(View v) {
        View x = v;
        while (x != null && !x.isClickable()) {
            x = x.getParent() instanceof View ? (View) x.getParent() : null;
        }
        return x != null ? x : v;
    }

    private static View findText(View v, String text, boolean exact) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findText(g.getChildAt(i), text, exact);
                if (r != null) return r;
            }
        }
        return null;
    }

    private int idOf(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The windows on screen, bottom first: the current activity's, then its dialogs and popups. */
    public List<View> screenViews() {
        List<View> roots = rootViews();
        Activity top = current();
        if (top == null) return roots;
        View decor = top.getWindow().getDecorView();
        int from = Math.max(0, roots.indexOf(decor));
        List<View> others = new ArrayList<>();
        for (Entry e : stack) {
            if (e.controller.get() != top) others.add(e.controller.get().getWindow().getDecorView());
        }
        List<View> out = new ArrayList<>();
        for (View v : roots.subList(from, roots.size())) {
            if (!others.contains(v)) out.add(v);
        }
        return out;
    }

    /** Every window's root view, bottom first (activities' decors, dialogs and popups). */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Object global = c.getMethod("getInstance").invoke(null);
            Field f = c.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void launch(Intent intent, int requestCode) {
        Entry top = stack.peek();
        if (top != null && !top.controller.get().isFinishing()) {
            top.controller.pause().stop();
        }
        ComponentName cn = intent.getComponent();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (requestCode >= 0 && top != null) {
                // started for a result: getCallingActivity() names the caller, as on a device
                shadowOf(controller.get()).setCallingActivity(top.controller.get().getComponentName());
            }
            stack.push(new Entry(controller.setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + cn.getClassName(), e);
        }
    }

    /** Starts what the app asked to start; pops finished activities, handing their result back. */
    private void follow() {
        for (int guard = 0; guard < 20; guard++) {
            Activity a = current();
            if (a == null) return;
            ShadowActivity.IntentForResult next = host != null ? host.nextStarted(a) : shadowOf(a).getNextStartedActivityForResult();
            if (next != null) {
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                    if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                        log.println("(started outside the app: " + intent + ")");
                        if (host != null) host.outside(a, next);
                        continue;
                    }
                    intent.setClassName(app, info.activityInfo.name);
                }
                log.println("-> " + intent.getComponent().getShortClassName());
                launch(intent, next.requestCode);
                continue;
            }
            if (a.isFinishing() || a.isDestroyed()) {
                Entry done = stack.pop();
                if (!a.isDestroyed()) done.controller.pause().stop().destroy();
                log.println("<- " + a.getClass().getSimpleName() + " finished");
                Entry below = stack.peek();
                if (below != null) {
                    ShadowActivity shadow = shadowOf(done.controller.get());
                    if (done.requestCode >= 0) {
                        shadowOf(below.controller.get()).receiveResult(done.controller.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    }
                    if (!below.controller.get().isFinishing()) below.controller.restart().resume();
                }
                continue;
            }
            return;
        }
    }

    /** Prints every window's view tree: class, id, text, bounds. */
    public void dump() {
        for (View root : screenViews()) {
            if (root.isShown()) dump(root, 0);
        }
    }

    private void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        log.println(sb);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    /** Draws the windows, bottom first (the others centred over the first), into a PNG. */
    public File screenshot(File out) throws IOException {
        List<View> roots = screenViews();
        if (roots.isEmpty()) throw new IllegalStateException("no window");
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            if (!root.isShown()) continue;
            canvas.save();
            canvas.translate((base.getWidth() - root.getWidth()) / 2f * (root == base ? 0 : 1),
                    (base.getHeight() - root.getHeight()) / 2f * (root == base ? 0 : 1));
            root.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        log.println("window " + base.getWidth() + "x" + base.getHeight() + ", graphics mode " + System.getProperty("robolectric.graphicsMode", "default (LEGACY)"));
        log.println("screenshot: " + out.getAbsolutePath() + " (" + out.length() + " bytes)");
        return out;
    }
}
