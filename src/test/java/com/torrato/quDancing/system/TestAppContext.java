package com.torrato.quDancing.system;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.torrato.quDancing.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application in tests: Robolectric takes "Test" + the manifest's application class. When a test
 * ends, it lets every request that the test sent answer, then closes the test's windows and drops the
 * event bus (a test's screens are never destroyed, so they stay subscribed), so that no answer, frame
 * or event of one test runs in the next.
 */
public class TestAppContext extends AppContext implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        do {
            TestBackend.await(() -> !requestsRunning());
            shadowOf(Looper.getMainLooper()).idle();
        } while (requestsRunning());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : windows.getWindowViews()) windows.removeView(window, true);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a request of the HTTP stand-in (its threads are named after it) is still running. */
    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("HttpUtils") && thread.isAlive()) return true;
        }
        return false;
    }
}
