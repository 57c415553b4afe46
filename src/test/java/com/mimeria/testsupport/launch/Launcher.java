/*
 * Runs LaunchScenario's tests with JUnitCore, prints each failure's header, message and stack
 * trace to standard error, and exits with the result.
 */
package com.mimeria.testsupport.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main() for `mvn exec:exec@launch`: runs LaunchScenario inside a Robolectric sandbox. */
public final class Launcher {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchScenario.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        // Status 1 on any failure lets the calling mvn exec run fail.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
