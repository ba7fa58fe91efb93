package com.torrato.quDancing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import backend.Backend;

import com.tencent.smtt.sdk.QbSdk;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once, on the loopback port that the qudancing.host setting names, and
 * runs the main looper until the app's answers arrive.
 */
public final class TestBackend {

    private static Backend backend;

    public static synchronized Backend get() {
        if (backend == null) {
            String host = System.getProperty("qudancing.host");
            backend = Backend.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
            // The X5 web view library otherwise sends reports to its maker's servers when a page opens.
            QbSdk.initTbsSettings(Collections.<String, Object>singletonMap(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false"));
        }
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds (a loaded machine is slow). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }
}
