package com.example.administrator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import pushserver.PushServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Base of the job tests: starts the backend replacement (stubs/server) and its push server on
 * 127.0.0.1 for the test class, points the app's settings (wg_url, mobpush_url) at them, and waits
 * for answers that okhttp delivers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Backend backend;
    protected static PushServer pushServer;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start(0);
        System.setProperty("wg_url", backend.baseUrl());
        pushServer = PushServer.start(0);
        Backend.pushSender = pushServer;
        System.setProperty("mobpush_url", pushServer.httpUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("wg_url");
        Backend.pushSender = null;
        pushServer.stop();
        System.clearProperty("mobpush_url");
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
