package com.torrato.quDancing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import backend.Backend;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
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
        forgetEarlierTests();
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    private static Application application;

    /**
     * The earlier tests' screens are never destroyed, so their lists stay in the main thread's
     * RecyclerView prefetch worker, which walks them all on every frame; the first wait of a test
     * drops them.
     */
    @SuppressWarnings("unchecked")
    private static void forgetEarlierTests() {
        Application current = RuntimeEnvironment.getApplication();
        if (current == application) return;
        application = current;
        try {
            Field field = Class.forName("android.support.v7.widget.GapWorker").getDeclaredField("sGapWorker");
            field.setAccessible(true);
            Object worker = ((ThreadLocal<Object>) field.get(null)).get();
            if (worker == null) return;
            Field lists = worker.getClass().getDeclaredField("mRecyclerViews");
            lists.setAccessible(true);
            ((List<RecyclerView>) lists.get(worker)).removeIf(list -> list.getContext().getApplicationContext() != current);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
