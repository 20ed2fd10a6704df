package com.zenletra.launcher.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program under Robolectric as a device would (not a test: surefire skips it):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test
 * Writes target/screenshots/*.png and *.txt (the visible texts).
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchAndScreenshot.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric keeps a non-daemon main-thread executor alive: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
