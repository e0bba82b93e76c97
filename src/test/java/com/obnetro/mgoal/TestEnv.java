package com.obnetro.mgoal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.backend.Backend;

/** Starts the backend stand-in once for the tests and waits on the main looper for the app's answers. */
public final class TestEnv {
    private TestEnv() {
    }

    private static boolean started;

    /**
     * Starts the stand-in once (on mgoal.backend.port, else a free port) and points the app's base URL at it;
     * runs before the app's first request (TestMGoal), since the app reads the URL once.
     */
    public static synchronized void backend() {
        if (started) return;
        // 0 when the property is unset or not a number; 0 then asks the system for a free port.
        int port = Integer.getInteger("mgoal.backend.port", 0);
        if (port == 0) {
            // The port is only looked up here; this socket is closed before Backend.start binds
            // the port.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Backend.start(port);
        System.setProperty("mgoal.api.url", "http://localhost:" + port + "/");
        // Set last, so a failed start leaves started false and the next call tries again.
        started = true;
    }

    /** Idles the main looper until the condition holds (Retrofit answers on it, see the pom), or fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle() runs only tasks already due and does not move the clock, unlike settle.
            shadowOf(Looper.getMainLooper()).idle();
            // A null answer counts as not yet.
            if (Boolean.TRUE.equals(condition.call())) return;
            // Checked after the condition, so the condition is always tried at least once.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Like waitFor, but lets the app's clock run so layout passes and delayed posts happen; fails after 30 s. */
    public static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
