package com.mimeria.testsupport.launch;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the stand-in server (stubs/server) and points the app's settings at it, then starts the
 * program the way the launcher would (the manifest's MAIN/LAUNCHER activity, or the one
 * named by -Dlaunch.activity), then does the user steps of -Dlaunch.steps, separated by ';':
 * {@code tap:<id or text>}, {@code type:<id or text>=<text>}, {@code back}, {@code wait:<ms>},
 * {@code menu:<id>}, {@code tab:<id or text>} (a target is "id/name", "text/words" or a bare name,
 * tried as an id, then as text; "target@row text" picks it in that row; one off screen is scrolled to),
 * {@code scroll:<list>}, {@code pull:<id>}, {@code swipe:<id>,left|right|up|down}, {@code touch:<x>,<y>}, {@code hidekeyboard},
 * {@code start:<class>?key=value&...} (an activity of the running app, with extras), and the host's
 * steps of {@link Host}: {@code allow}, {@code deny}, {@code pick:<files>}, {@code scan:<text>},
 * {@code notify:<payload json>}, {@code js:<method>(<json args>)}; "{server}" in a step is the stand-in's URL. It prints the view tree of every window and saves a PNG (real pixels
 * only with -Drobolectric.graphicsMode=NATIVE, which needs the native runtime: x86_64).
 * Not a unit test (the name doesn't match surefire's includes); run via Launcher.main (mvn exec).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppDriver.ShadowKeyboardDecorView.class, Host.Microphone.class})
public class LaunchScenario {

    /** Before the application is created: the stand-in server, and the settings that point the app at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = StandInServer.start(0, new File(System.getProperty("launch.serverData", "stubs/server/data")));
        StandInServer.pointAppAt();
        System.out.println("stand-in server: " + url);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * "class?key=value&key=value": a value of digits is an int, true or false a boolean, [a,b] a string
     * list, a.b.Class{json} that class (Serializable) read from the JSON by Gson, 'x' (quoted) or anything
     * else a string.
     */
    private static Intent intentOf(String spec) throws ClassNotFoundException {
        int q = spec.indexOf('?');
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), q < 0 ? spec : spec.substring(0, q));
        for (String pair : q < 0 ? new String[0] : spec.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.startsWith("[") && value.endsWith("]")) {
                intent.putStringArrayListExtra(key, new ArrayList<>(Arrays.asList(value.substring(1, value.length() - 1).split(","))));
            } else if (value.matches("[\\w.$]+\\{.*\\}")) {
                int brace = value.indexOf('{');
                intent.putExtra(key, (Serializable) new Gson().fromJson(value.substring(brace), Class.forName(value.substring(0, brace))));
            } else if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                intent.putExtra(key, value.substring(1, value.length() - 1));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    @Test
    public void launch() throws Exception {
        // a phone's shared storage is mounted (Robolectric's host starts with it removed)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver driver = new AppDriver(System.out);
        driver.host = new Host(driver, System.out);
        driver.start(System.getProperty("launch.activity", ""));
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            step = step.trim().replace("{server}", StandInServer.url());
            if (step.isEmpty()) continue;
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            switch (verb) {
                case "tap":
                case "tab":
                    driver.tap(arg);
                    break;
                case "type":
                    int eq = arg.indexOf('=');
                    driver.type(arg.substring(0, eq), arg.substring(eq + 1));
                    break;
                case "back":
                    driver.back();
                    break;
                case "wait":
                    System.out.println("> wait " + arg);
                    driver.settle(Long.parseLong(arg));
                    break;
                case "menu":
                    driver.menu(arg);
                    break;
                case "scroll":
                    driver.scroll(arg);
                    break;
                case "pull":
                    driver.pull(arg);
                    break;
                case "swipe":
                    int comma = arg.lastIndexOf(',');
                    driver.swipe(arg.substring(0, comma), arg.substring(comma + 1).trim());
                    break;
                case "touch":
                    String[] xy = arg.split(",");
                    driver.touch(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
                    break;
                case "hidekeyboard":
                    driver.hideKeyboard();
                    break;
                case "start":
                    driver.startIntent(intentOf(arg));
                    break;
                case "allow":
                case "deny":
                    driver.host.answerPermissions(verb.equals("allow"));
                    break;
                case "pick":
                    driver.host.pick(arg);
                    break;
                case "scan":
                    driver.host.scan(arg);
                    break;
                case "notify":
                    driver.host.notifyClick(arg);
                    break;
                case "js":
                    driver.host.js(arg);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
        }
        System.out.println("current activity: " + (driver.current() == null ? "none" : driver.current().getClass().getName()));
        driver.dump();
        driver.screenshot(new File(System.getProperty("launch.screenshot", "target/launch/screenshot.png")));
    }
}
