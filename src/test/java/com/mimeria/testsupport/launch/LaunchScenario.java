package com.mimeria.testsupport.launch;

import java.io.File;

import standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the stand-in server (stubs/server) and points the app's settings at it, then starts the
 * program the way the launcher would (the manifest's MAIN/LAUNCHER activity, or the one
 * named by -Dlaunch.activity), then does the user steps of -Dlaunch.steps, separated by ';':
 * {@code tap:<id or text>}, {@code type:<id or text>=<text>}, {@code back}, {@code wait:<ms>},
 * {@code menu:<id>}, {@code tab:<id or text>} (a target is "id/name", "text/words" or a bare name,
 * tried as an id, then as text), and the host's steps of {@link Host}: {@code allow}, {@code deny},
 * {@code pick:<files>}, {@code scan:<text>}, {@code notify:<payload json>},
 * {@code js:<method>(<json args>)}. It prints the view tree of every window and saves a PNG (real pixels
 * only with -Drobolectric.graphicsMode=NATIVE, which needs the native runtime: x86_64).
 * Not a unit test (the name doesn't match surefire's includes); run via Launcher.main (mvn exec).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.Microphone.class)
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

    @Test
    public void launch() throws Exception {
        AppDriver driver = new AppDriver(System.out);
        driver.host = new Host(driver, System.out);
        driver.start(System.getProperty("launch.activity", ""));
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            step = step.trim();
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
