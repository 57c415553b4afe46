package com.mimeria.testsupport.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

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
    private int toastsSeen;
    private Bitmap frame;
    private boolean keyboard;
    private Activity keyboardOwner;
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
            toastsAndKeyboard();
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
     * Waits (at most 10 s) until the condition holds, with the main looper running as in settle; a
     * condition that throws (a view not there yet) doesn't hold yet.
     */
    public void until(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; ; settle(100)) {
            RuntimeException failure = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {
                failure = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("waited in vain for: " + what, failure);
        }
    }

    /** Waits (see until) until the activity of the class is on screen. */
    public <T extends Activity> T on(Class<T> cls) {
        until(cls.getSimpleName() + " on screen", () -> cls.isInstance(current()));
        return cls.cast(current());
    }

    /** Waits (see until) until a toast of this test has said the text (another may follow it). */
    public void untilToast(String text) {
        until("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Runs the main looper frame by frame (16 ms of its clock each), a bounded number of due tasks
     * per frame: animations that re-post themselves with no delay advance as on a device instead of
     * spinning at one instant. Each frame draws the screen's windows, as a screen does: what moves
     * only while it is drawn (a drawer, a pager's scroll) gets there.
     */
    private void frames(int count) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int k = 0; k < 100 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
            for (View root : screenViews()) {
                if (root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) root.draw(canvas(root));
            }
        }
    }

    /** A canvas of the window's size to draw a frame into (kept per size: a screen's buffer). */
    private Canvas canvas(View root) {
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        return new Canvas(frame);
    }

    /** A finger's tap on the view's visible centre, in its window: disabled or unclickable views don't react. */
    public void tap(String target) {
        View v = reach(target);
        log.println("> tap " + target);
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) {
            log.println("(" + name(v) + " is not on screen: no tap)");
        } else {
            View taker = clickable(v);
            if (!taker.isClickable() || !taker.isEnabled()) log.println("(" + name(v) + " takes no tap)");
            press(v.getRootView(), r.exactCenterX(), r.exactCenterY());
        }
        settle(500);
    }

    /** A fling across the view: left or up moves the finger that way (a pager's next page), right or down back. */
    public void swipe(String target, String direction) {
        View v = reach(target);
        log.println("> swipe " + target + " " + direction);
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) throw new IllegalStateException(target + " is not on screen");
        float dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        float dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        if (dx == 0 && dy == 0) throw new IllegalArgumentException("swipe left, right, up or down, not " + direction);
        float x = r.exactCenterX() - dx * r.width() * 0.35f;
        float y = r.exactCenterY() - dy * r.height() * 0.35f;
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        gesture(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            frames(1);
            gesture(root, down, MotionEvent.ACTION_MOVE, x + dx * r.width() * 0.07f * i, y + dy * r.height() * 0.07f * i);
        }
        gesture(root, down, MotionEvent.ACTION_UP, x + dx * r.width() * 0.7f, y + dy * r.height() * 0.7f);
        settle(500);
    }

    public void type(String target, String text) {
        View v = reach(target);
        if (!(v instanceof EditText)) throw new IllegalStateException(target + " is not a text field: " + v);
        log.println("> type " + target + " = " + text);
        v.requestFocus();
        // focusing a field brings up the soft keyboard, as on a phone
        if (keyboardHost()) imm().showSoftInput(v, 0);
        ((EditText) v).setText(text);
        settle(200);
    }

    public void back() {
        if (keyboard) {
            log.println("> back (hides the soft keyboard)");
            closeKeyboard();
            return;
        }
        log.println("> back");
        Activity a = current();
        if (a != null) a.onBackPressed();
        settle(500);
    }

    public void hideKeyboard() {
        log.println("> hidekeyboard");
        closeKeyboard();
    }

    private void closeKeyboard() {
        View focus = current() == null ? null : current().getWindow().getDecorView();
        imm().hideSoftInputFromWindow(focus == null ? null : focus.getWindowToken(), 0);
        settle(300);
    }

    /** Taps a point of the top window (the printed tree's bounds are window coordinates). */
    public void touch(int x, int y) {
        log.println("> touch " + x + "," + y);
        List<View> roots = screenViews();
        press(roots.get(roots.size() - 1), x, y);
        settle(500);
    }

    /** A finger down and up at a point of the window. */
    private void press(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        gesture(root, down, MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        gesture(root, down, MotionEvent.ACTION_UP, x, y);
    }

    /** Drags down from the top of a view (an MsRefreshLayout) and lets go: pull-to-refresh. */
    public void pull(String target) {
        View v = reach(target);
        log.println("> pull " + target);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + 10;
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        gesture(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 20; i++) {
            frames(1);
            gesture(root, down, MotionEvent.ACTION_MOVE, x, y + i * 30);
        }
        frames(1);
        gesture(root, down, MotionEvent.ACTION_UP, x, y + 600);
        settle(1000);
    }

    private static void gesture(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The system's part beside the activities: prints each toast as it shows, and shows or hides the
     * soft keyboard as the input method is asked to (the windows' visible frame shrinks by its height).
     */
    private void toastsAndKeyboard() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            log.println("toast: " + toastText(toasts.get(toastsSeen)));
        }
        Activity top = current();
        if (!keyboardHost()) return;
        if (keyboard && top != keyboardOwner) imm().hideSoftInputFromWindow(null, 0); // another screen: it goes away
        keyboardOwner = top;
        boolean shown = shadowOf(imm()).isSoftInputVisible();
        if (shown != keyboard) {
            keyboard = shown;
            ShadowKeyboardDecorView.keyboardHeight = shown ? (int) (260 * app.getResources().getDisplayMetrics().density) : 0;
            log.println(shown ? "(soft keyboard shown)" : "(soft keyboard hidden)");
            for (View root : rootViews()) root.requestLayout();
        }
    }

    /** Whether windows here have a soft keyboard: the start command's host, which registers the shadow below. */
    private boolean keyboardHost() {
        Activity top = current();
        return top != null && Shadow.extract(top.getWindow().getDecorView()) instanceof ShadowKeyboardDecorView;
    }

    private static String toastText(Toast toast) {
        View view = toast.getView();
        if (view == null) {
            ShadowToast shadow = Shadow.extract(toast);
            try {
                Field f = ShadowToast.class.getDeclaredField("text");
                f.setAccessible(true);
                return String.valueOf(f.get(shadow));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        StringBuilder sb = new StringBuilder();
        Deque<View> todo = new ArrayDeque<>();
        todo.add(view);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof TextView) sb.append(sb.length() > 0 ? " " : "").append(((TextView) v).getText());
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return sb.toString();
    }

    /** A window's visible frame is the display less the soft keyboard while that shows. */
    @Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
    public static class ShadowKeyboardDecorView extends ShadowViewGroup {
        static int keyboardHeight;

        @Implementation
        @Override
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            outRect.bottom -= keyboardHeight;
        }
    }

    public void menu(String target) {
        log.println("> menu " + target);
        Activity a = current();
        int id = idOf(target);
        if (id == 0 || !shadowOf(a).clickMenuItem(id)) throw new IllegalStateException("no menu item " + target);
        settle(500);
    }

    /**
     * A view of any window (dialogs and popups first): "id/name", "text/words", or a bare name tried as id,
     * then as text; "what@row" is the "what" in the row that shows "row".
     */
    public View find(String target) {
        View v = lookUp(target);
        if (v == null) throw new IllegalStateException("no view " + target + " on screen");
        return v;
    }

    /** Whether a view (see find) is on screen now. */
    public boolean shows(String target) {
        return lookUp(target) != null;
    }

    private View lookUp(String target) {
        int at = target.lastIndexOf('@');
        String row = at > 0 && at < target.length() - 1 ? target.substring(at + 1) : null;
        return row == null ? lookUp(target, screenViews(), true) : inRow(target.substring(0, at), row);
    }

    /**
     * A view to act on, as a user finds it: one off screen is scrolled into view, and one not there yet
     * is looked for by scrolling the top window's list on, to its end, then back.
     */
    private View reach(String target) {
        for (int dir = 1, guard = 0; dir >= -1 && guard < 100; guard++) {
            View v = lookUp(target);
            if (v != null) {
                intoView(v);
                return v;
            }
            if (!scrollOn(dir)) dir -= 2;
        }
        return find(target);
    }

    /** The target in the row (the nearest enclosing group) that shows the row's text. */
    private View inRow(String target, String row) {
        View anchor = lookUp(row, screenViews(), false);
        for (View p = anchor; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            List<View> within = new ArrayList<>();
            within.add(p);
            View v = lookUp(target, within, true);
            if (v != null) return v;
        }
        return null;
    }

    private View lookUp(String target, List<View> roots, boolean click) {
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
                    if (v != null) return click ? clickable(v) : v;
                }
            }
        }
        return null;
    }

    /** Scrolls the view's scrolling parents until it is whole on screen, as a user's drag would. */
    private void intoView(View v) {
        Rect r = new Rect();
        if (v.getGlobalVisibleRect(r) && r.height() >= v.getHeight() && r.width() >= v.getWidth()) return;
        log.println("(scrolled into view: " + name(v) + ")");
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle(200);
    }

    /** Scrolls the first list of the top window that can go on in dir (1 down, -1 up) by two thirds of its height. */
    private boolean scrollOn(int dir) {
        View s = topList(dir);
        if (s == null) return false;
        log.println("(scroll " + name(s) + (dir > 0 ? " down)" : " up)"));
        scrollBy(s, dir * Math.max(1, s.getHeight() * 2 / 3));
        settle(300);
        return true;
    }

    /** The top window's first list that can scroll in dir (1 down, -1 up), or null. */
    private View topList(int dir) {
        List<View> roots = screenViews();
        return roots.isEmpty() ? null : scrollable(roots.get(roots.size() - 1), dir);
    }

    private static View scrollable(View v, int dir) {
        if (!v.isShown()) return null;
        if (v.canScrollVertically(dir)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = scrollable(g.getChildAt(i), dir);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String name(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return "\"" + ((TextView) v).getText() + "\"";
        try {
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return v.getClass().getSimpleName();
        }
    }

    private static void scrollBy(View v, int dy) {
        if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(dy);
        else v.scrollBy(0, dy);
    }

    /** Scrolls a list (the top window's first, or the target) to its end: a list that pages loads the next one. */
    public void scroll(String target) {
        log.println("> scroll " + target);
        View v = target.isEmpty() ? topList(1) : reach(target);
        for (int i = 0; v != null && i < 50 && v.canScrollVertically(1); i++) {
            scrollBy(v, Math.max(1, v.getHeight() * 2 / 3));
            settle(300);
        }
        settle(500);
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
        if (roots.contains(decor)) out.add(decor);
        for (int i = 0; i < roots.size(); i++) {
            View v = roots.get(i);
            // a window belongs to the activity whose context it has (a dialog shown in onCreate
            // comes before the activity's own); one of no activity counts when it is newer
            Activity owner = owner(v.getContext());
            if (v != decor && !others.contains(v) && (owner == top || owner == null && i > from)) out.add(v);
        }
        return out;
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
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

    /**
     * Lets what moves on screen finish (at most 2 s of frames) before an activity starts or comes
     * back: that runs the looper without moving its clock, where an animation that re-posts itself at
     * once (a refresh layout springing back) would never end.
     */
    private void finishMoving() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 120 && !looper.isIdle(); i++) frames(1);
    }

    private void launch(Intent intent, int requestCode) {
        finishMoving();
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
                    if (!below.controller.get().isFinishing()) {
                        finishMoving();
                        below.controller.restart().resume();
                    }
                }
                continue;
            }
            return;
        }
    }

    /** Prints every window's view tree: class, id, text, bounds (in window coordinates). */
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
        int[] at = new int[2];
        v.getLocationInWindow(at);
        sb.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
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
