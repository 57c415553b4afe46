/*
 * Plays the system's side of a Robolectric app run so that test steps can drive what a phone would
 * do around the app. The driver supplies the current activity, the screen's views and settle().
 * The public step methods (answerPermissions, pick, scan, notifyClick, js) each act and then
 * settle so the app can react. poll() publishes the task list, logs a newly shown permission
 * dialog, runs started and stopped services, answers evaluateJavascript callbacks and starts
 * fetches for new download requests. Fields carry state between calls: the pending permission
 * request, the one held outside request, the live services and the download ids already fetched.
 */
package com.mimeria.testsupport.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimeria.teacher.qrcode.CameraFrameSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWebView;

/**
 * The phone's system part of a run, beside AppDriver's user part: the permission dialog
 * ({@link #answerPermissions}), the camera and picker apps ({@link #pick}), camera frames for the QR
 * scanner ({@link #scan}), a push notification's click ({@link #notifyClick}), a page's script
 * calling the JavaScript bridge ({@link #js}), and, on every poll, running the services the app
 * starts, answering evaluateJavascript as a page without a handler, and the download manager's work.
 * The microphone is {@link Microphone}. It sets none of the app's state itself.
 */
public final class Host {

    /**
     * Gives the current activity, the screen's root views and settle(), which lets the app's
     * queued work run for a number of milliseconds.
     */
    private final AppDriver driver;
    private final PrintStream log;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Download threads post content-change notifications through this handler, so observers run on
     * the main looper rather than on the fetch thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Live services keyed by class name; a second start of the same class reuses the created
     * instance, and insertion order fixes the order of the self-stop check.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Ids already handed to a fetch thread; Set.add returns false for a repeat, so each request is
     * fetched once.
     */
    private final Set<Long> downloads = new HashSet<>();
    /**
     * Permissions denied at least once; Set.add returns true only the first time, which drives the
     * rationale flag.
     */
    private final Set<String> deniedOnce = new HashSet<>();
    /**
     * The request last answered; pendingPermissions compares by identity, so an answered dialog
     * stops counting as showing until the activity asks again.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * The request last logged, so each dialog is logged once however many polls see it.
     */
    private ShadowActivity.PermissionsRequest shown;
    private Activity requester;
    /**
     * Only one outside request is held; a newer one replaces an unanswered older one, and pick()
     * clears it.
     */
    private ShadowActivity.IntentForResult request;
    /**
     * Shared across all services and raised before each onStartCommand, so the first start gets 1.
     */
    private int startId;
    /**
     * The activity last published in the task list, so tasks() rebuilds it only when the current
     * activity changes.
     */
    private Activity top;
    /**
     * Starts drained from the shadow but not yet handed out, kept across calls.
     */
    private final ArrayDeque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();

    Host(AppDriver driver, PrintStream log) {
        this.driver = driver;
        this.log = log;
    }

    /**
     * The next activity start, in the order the app made them; a SINGLE_TOP start of the activity
     * on top reaches its onNewIntent instead, as on a device.
     */
    ShadowActivity.IntentForResult nextStarted(Activity top) {
        // Drains every pending start from the activity's shadow into the front of the deque, so
        // none is lost when several were made between calls.
        for (ShadowActivity.IntentForResult n; (n = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
            started.addFirst(n);
        }
        ShadowActivity.IntentForResult next = started.pollFirst();
        // A start of the top activity's own class with SINGLE_TOP goes to onNewIntent, and the
        // recursion returns the start after it. An implicit intent with no component never
        // matches.
        if (next != null && (next.intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && next.intent.getComponent() != null
                && next.intent.getComponent().getClassName().equals(top.getClass().getName())) {
            log.println("(new intent for " + top.getClass().getSimpleName() + ")");
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(top, next.intent);
            return nextStarted(top);
        }
        return next;
    }

    /** An intent for another app (camera, picker, installer, browser): held until a step answers it. */
    void outside(Activity from, ShadowActivity.IntentForResult next) {
        // Plain startActivity records request code -1, so only results-expecting starts are held.
        // Permission requests are excluded because answerPermissions answers them.
        if (next.requestCode >= 0 && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
            requester = from;
            request = next;
        }
    }

    /** What the system does meanwhile: run started services, answer evaluateJavascript, download. */
    void poll() {
        ShadowActivity.PermissionsRequest r = pendingPermissions();
        // Logs a dialog only when a new request object appears, not on every poll while it shows.
        if (r != null && r != shown) {
            shown = r;
            log.println("(permission dialog: " + String.join(", ", r.requestedPermissions) + ")");
        }
        tasks();
        runServices();
        answerScripts();
        download();
    }

    /** The system's list of running tasks: the app's one task, topped by the current activity. */
    private void tasks() {
        Activity a = driver.current();
        // With no current activity, or an unchanged one, the published task list is left as it
        // was.
        if (a == null || a == top) return;
        top = a;
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        task.baseActivity = a.getComponentName();
        task.numActivities = 1;
        // Publishes a single task whose top and base are the current activity, for app code that
        // reads running tasks from ActivityManager.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    // ---- permission dialog

    private ShadowActivity.PermissionsRequest pendingPermissions() {
        Activity a = driver.current();
        ShadowActivity.PermissionsRequest r = a == null ? null : shadowOf(a).getLastRequestedPermission();
        // After an answer this returns null until the activity makes a new request, which is a new
        // object.
        return r == answered ? null : r;
    }

    /** The user's answer to the system permission dialog, handed to the activity as the system does. */
    public void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest r = pendingPermissions();
        // Precondition: a dialog must be showing, that is, a request newer than the last answer.
        if (r == null) throw new IllegalStateException("no permission dialog is showing");
        answered = r;
        log.println("> " + (grant ? "allow " : "deny ") + String.join(", ", r.requestedPermissions));
        // Zero-filled entries are PERMISSION_GRANTED; a denial fills -1, PERMISSION_DENIED.
        int[] results = new int[r.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(r.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(r.requestedPermissions);
            Arrays.fill(results, -1);
            // as Android 11 and later: the first denial may be asked again, the second is for good
            for (String p : r.requestedPermissions) {
                // The rationale flag is true only on a permission's first denial. Denying CAMERA
                // twice gives true, then false.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, deniedOnce.add(p));
            }
        }
        Intent data = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Dispatched under the key the framework uses for permission results, so the activity
        // routes the result to onRequestPermissionsResult with the request's code.
        shadowOf(driver.current()).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, Activity.RESULT_OK, data);
        driver.settle(500);
    }

    // ---- camera and picker apps

    /**
     * Answers the pending camera or picker request with image files (paths, or names under
     * stubs/server/data/files/img), as the system app would: the camera writes into EXTRA_OUTPUT, the
     * picker hands back the picked files' Uris.
     */
    public void pick(String files) throws IOException {
        if (request == null) throw new IllegalStateException("no camera or picker request is pending");
        Intent asked = request.intent;
        // A chooser wraps the real request; its EXTRA_OUTPUT and action are read from the inner
        // intent.
        if (Intent.ACTION_CHOOSER.equals(asked.getAction()) && asked.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            asked = asked.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        List<File> sources = new ArrayList<>();
        // Comma-separated names, each tried first as a path and then under the image folder.
        // Example: "a.jpg, b.png" gives two files, or fails on the first one missing.
        for (String name : files.split(",")) {
            File f = new File(name.trim());
            if (!f.isFile()) f = new File("stubs/server/data/files/img", name.trim());
            if (!f.isFile()) throw new IllegalStateException("no image file " + name);
            sources.add(f);
        }
        log.println("> pick " + files + " for " + asked.getAction());
        Intent result = null;
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Camera case: only the first file is written, into the app's output Uri, and the result
        // intent stays null.
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(sources.get(0).toPath(), out);
            }
        } else {
            // Picker case: files are copied into the public Pictures directory, replacing
            // same-named copies, and handed back as file Uris.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            List<Uri> uris = new ArrayList<>();
            for (File f : sources) {
                File copy = new File(dir, f.getName());
                Files.copy(f.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                uris.add(Uri.fromFile(copy));
            }
            // The first Uri is the result's data. With more than one file, ClipData holds all of
            // them: for three files, items one to three.
            result = new Intent().setData(uris.get(0));
            if (uris.size() > 1) {
                ClipData clip = ClipData.newRawUri("", uris.get(0));
                for (Uri u : uris.subList(1, uris.size())) clip.addItem(new ClipData.Item(u));
                result.setClipData(clip);
            }
        }
        // Cleared before the result is delivered, so a new request made while the app handles this
        // result is kept.
        Activity from = requester;
        Intent sent = request.intent;
        request = null;
        // Delivered to the activity that made the request, with its original intent, so the
        // original request code is matched.
        shadowOf(from).receiveResult(sent, Activity.RESULT_OK, result);
        driver.settle(500);
    }

    // ---- QR camera frames

    /** Hands the camera stand-in a frame showing a QR code of the text. */
    public void scan(String text) throws Exception {
        // A 240 by 240 module matrix; the pixel loop below maps it row-major, black for set
        // modules.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // offer reports whether a scanner took the frame; the step goes on either way and only the
        // log differs.
        boolean taken = CameraFrameSource.offer(Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888));
        log.println("> scan " + text + (taken ? "" : " (no scanner is running)"));
        driver.settle(800);
    }

    // ---- push notification click

    /** The vivo push client's broadcast for a click on a notification carrying the payload. */
    public void notifyClick(String payload) {
        log.println("> notify " + payload);
        Bundle params = new Bundle();
        params.putString("payload", payload);
        // Scoped to the app's own package. The payload travels both as the content extra and
        // inside the params bundle.
        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("command", "click").putExtra("content", payload).putExtra("params", params));
        driver.settle(800);
    }

    // ---- web pages

    private List<WebView> webViews() {
        List<WebView> out = new ArrayList<>();
        List<View> roots = driver.screenViews();
        // Roots are walked from last to first, so WebViews in later roots are found, and matched
        // by js(), first.
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), out);
        return out;
    }

    /**
     * Depth-first, parent before children, so an outer WebView precedes any nested one.
     */
    private static void collect(View v, List<WebView> out) {
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> bridges(WebView w) throws ReflectiveOperationException {
        // Reads the shadow's private map of objects registered with addJavascriptInterface, keyed
        // by their script name.
        Field f = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
        f.setAccessible(true);
        return (Map<String, Object>) f.get(shadowOf(w));
    }

    /**
     * The page's script calling a bridge method, {@code [object.]method(json args)}, on the bridge
     * thread as the web engine does, on the shown page's first object that has the method.
     */
    public void js(String call) throws Exception {
        // Example: Bridge.save("x", 3) gives object Bridge, method save and args ["x",3]. With no
        // dot, indexOf returns -1, so method is the whole name and any object matches. With no
        // parenthesis there are no args.
        int open = call.indexOf('(');
        String name = open < 0 ? call : call.substring(0, open);
        String object = name.contains(".") ? name.substring(0, name.indexOf('.')) : null;
        String method = name.substring(name.indexOf('.') + 1);
        JsonArray args = open < 0 ? new JsonArray()
                : JsonParser.parseString("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]").getAsJsonArray();
        for (WebView w : webViews()) {
            if (!w.isShown()) continue;
            for (Map.Entry<String, Object> e : bridges(w).entrySet()) {
                if (object != null && !object.equals(e.getKey())) continue;
                // Matches on name, argument count and the annotation only. Overloads with the same
                // count are not told apart, and the first in getMethods order wins.
                for (Method m : e.getValue().getClass().getMethods()) {
                    if (m.getName().equals(method) && m.getParameterCount() == args.size()
                            && m.isAnnotationPresent(JavascriptInterface.class)) {
                        log.println("> js " + e.getKey() + "." + method + args);
                        invoke(e.getValue(), m, args);
                        driver.settle(800);
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("no bridge method " + call + " on the shown page");
    }

    private void invoke(Object bridge, Method m, JsonArray args) throws Exception {
        Object[] values = new Object[args.size()];
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < values.length; i++) {
            JsonElement a = args.get(i);
            Class<?> t = types[i];
            // JSON null gives null. Booleans and numbers convert to the parameter's type. Any
            // other parameter gets a primitive's text, or the JSON text of an object or array, so
            // {"a":1} arrives as {"a":1}.
            if (a.isJsonNull()) values[i] = null;
            else if (t == boolean.class || t == Boolean.class) values[i] = a.getAsBoolean();
            else if (t == int.class || t == Integer.class) values[i] = a.getAsInt();
            else if (t == long.class || t == Long.class) values[i] = a.getAsLong();
            else if (t == double.class || t == Double.class) values[i] = a.getAsDouble();
            else if (t == float.class || t == Float.class) values[i] = a.getAsFloat();
            else values[i] = a.isJsonPrimitive() ? a.getAsString() : a.toString();
        }
        // A one-element array lets the lambda hand back the failure, since captured locals must be
        // effectively final.
        Throwable[] failure = new Throwable[1];
        // The web engine calls bridge methods off the main thread, so the method runs on its own
        // thread. Work it posts to the main looper then behaves as on a device.
        Thread bridgeThread = new Thread(() -> {
            try {
                Object r = m.invoke(bridge, values);
                if (m.getReturnType() != void.class) log.println("(js returned " + r + ")");
            } catch (java.lang.reflect.InvocationTargetException e) {
                failure[0] = e.getCause();
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        bridgeThread.start();
        while (bridgeThread.isAlive()) driver.settle(20);
        // A throwing bridge method is only logged; the step still succeeds.
        if (failure[0] != null) log.println("(bridge method threw " + failure[0] + ")");
    }

    /** A page without a handler answers every evaluateJavascript with null. */
    @SuppressWarnings("unchecked")
    private void answerScripts() {
        try {
            // The shadow keeps only the last callback, in a private field read by reflection.
            Field cb = ShadowWebView.class.getDeclaredField("lastEvaluatedJavascriptCallback");
            cb.setAccessible(true);
            for (WebView w : webViews()) {
                ValueCallback<String> callback = (ValueCallback<String>) cb.get(shadowOf(w));
                if (callback == null) continue;
                // Cleared before calling back, so a callback that evaluates again leaves a new
                // callback for the next poll rather than being erased.
                cb.set(shadowOf(w), null);
                callback.onReceiveValue("null");
            }
        } catch (ReflectiveOperationException e) {
            // A missing field means the shadow's layout differs; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    // ---- services

    /** Runs each service the app started or stopped, as the system would, and ends those that stopped themselves. */
    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            // Implicit service intents without a component are skipped, since no class can be
            // chosen.
            if (cls == null) continue;
            ServiceController<? extends Service> c = services.get(cls);
            try {
                // The first start of a class builds the service and runs onCreate; later starts
                // only call onStartCommand.
                if (c == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(cls);
                    c = Robolectric.buildService(type, intent).create();
                    services.put(cls, c);
                    log.println("(service " + intent.getComponent().getShortClassName() + " started)");
                }
                c.get().onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException e) {
                log.println("(no service " + cls + ")");
            }
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (intent.getComponent() != null) stopService(intent.getComponent().getClassName());
        }
        // Iterates over a copy because stopService removes entries from the map.
        for (String cls : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(cls).get()).isStoppedBySelf()) stopService(cls);
        }
    }

    private void stopService(String cls) {
        ServiceController<? extends Service> c = services.remove(cls);
        // Stopping a class that was never started, or was already stopped, does nothing.
        if (c == null) return;
        // destroy runs the service's onDestroy.
        c.destroy();
        log.println("(service " + cls.substring(cls.lastIndexOf('.') + 1) + " stopped)");
    }

    // ---- download manager

    /** Fetches each newly enqueued request into its destination, reporting progress as the system does. */
    private void download() {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // With nothing ever enqueued, the id scan is skipped.
        if (shadow.getRequestCount() == 0) return;
        // Scans ids from 0 up to the bound; getRequest returns null for absent ids, and
        // already-fetched ids are skipped.
        for (long id = 0; id <= downloads.size() + shadow.getRequestCount() + 1; id++) {
            DownloadManager.Request r = shadow.getRequest(id);
            if (r == null || !downloads.add(id)) continue;
            long downloadId = id;
            // Each fetch runs on its own thread so poll() does not block on the network.
            new Thread(() -> fetch(downloadId, shadowOf(r)), "DownloadManager").start();
        }
    }

    private void fetch(long id, ShadowDownloadManager.ShadowRequest r) {
        // Observers registered on this download's row are told of progress and completion.
        Uri changed = Uri.parse("content://downloads/my_downloads/" + id);
        log.println("(download manager: GET " + r.getUri() + " into " + r.getDestination() + ")");
        r.setStatus(DownloadManager.STATUS_RUNNING);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
            // Any status other than 200 ends in the failed branch below.
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
            // Content length is -1 when the server sends none; the byte count then replaces it
            // once reading ends.
            r.setTotalSize(c.getContentLengthLong());
            File out = new File(r.getDestination().getPath());
            out.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream o = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    o.write(buffer, 0, n);
                    done += n;
                    r.setBytesSoFar(done);
                    // A change is posted for every chunk written, so progress observers see bytes
                    // grow.
                    main.post(() -> app.getContentResolver().notifyChange(changed, null));
                }
                if (r.getTotalSize() < 0) r.setTotalSize(done);
            }
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            log.println("(download manager: " + id + " done, " + r.getBytesSoFar() + " bytes)");
        } catch (IOException e) {
            r.setStatus(DownloadManager.STATUS_FAILED);
            log.println("(download manager: " + id + " failed: " + e.getMessage() + ")");
        }
        // Runs after success and failure alike: a last change notification, then the completion
        // broadcast with the download id.
        main.post(() -> {
            app.getContentResolver().notifyChange(changed, null);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        });
    }

    // ---- microphone

    /**
     * The microphone: when the app stops a recording, the output file holds what a silent
     * microphone gives for the time it recorded, in the format asked for (AMR's no-data frames, one
     * per 20 ms).
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * elapsedRealtime at start(); zero means no start was seen, and stop() then writes
         * nothing.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.elapsedRealtime();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Only AMR narrow-band or wide-band output with a file path gets a written file; other
            // formats keep the base stop behaviour.
            String header = getOutputFormat() == MediaRecorder.OutputFormat.AMR_WB ? "#!AMR-WB\n" : "#!AMR\n";
            if (started == 0 || getOutputPath() == null || (getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB
                    && getOutputFormat() != MediaRecorder.OutputFormat.AMR_WB)) {
                return;
            }
            try (OutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(header.getBytes("US-ASCII"));
                // One byte per 20 ms of recorded time after the header. Example: 100 ms recorded
                // gives five bytes.
                for (long t = started; t < SystemClock.elapsedRealtime(); t += 20) out.write(0x7C);
            } catch (IOException e) {
                // Failure to write the file surfaces as an unchecked exception from stop().
                throw new IllegalStateException(e);
            }
        }
    }
}
