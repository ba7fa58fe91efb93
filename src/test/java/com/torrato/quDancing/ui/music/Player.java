package com.torrato.quDancing.ui.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;

import foundation.util.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Test support for the music screens: the stand-in's music plays (each source prepares at once
 * and plays until the user seeks to its end) and the services the app starts are run as the system would run them.
 */
public final class Player {

    /** How long each song plays, in ms: longer than the clock runs in a test, which moves fast. */
    public static final int DURATION = Integer.MAX_VALUE;

    private static final Map<Class<?>, Service> running = new HashMap<>();
    private static Application app;

    /** Call first in each test: playable sources, and no double-tap guard left from an earlier test's clock. */
    public static void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        try {
            for (Class<?> guard : new Class<?>[] {ClickUtils.class, com.torrato.quDancing.utils.ClickUtils.class}) {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a control that ignores taps closer than half a second (by the wall clock), as a person would. */
    public static void tap(android.app.Activity activity, int id) {
        Screens.click(activity, id);
        long end = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    /** Creates (once) and starts the services the app asked for since the last call, and stops those it stopped. */
    public static void services() {
        if (app != RuntimeEnvironment.getApplication()) {
            running.clear();
            app = RuntimeEnvironment.getApplication();
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = serviceClass(intent);
            Service service = running.get(cls);
            if (service == null) {
                service = Robolectric.buildService(cls, intent).create().get();
                running.put(cls, service);
            }
            service.onStartCommand(intent, 0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            Service service = running.remove(serviceClass(intent));
            if (service != null) service.onDestroy();
        }
        for (Class<?> cls : new ArrayList<>(running.keySet())) {
            if (shadowOf(running.get(cls)).isStoppedBySelf()) running.remove(cls).onDestroy();
        }
        Screens.settle();
    }

    /** The running service of cls (started through services()). */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(Class<T> cls) {
        services();
        T service = (T) running.get(cls);
        if (service == null) throw new AssertionError(cls.getSimpleName() + " not started");
        return service;
    }

    /** Stops every service started through services(), as leaving the app would. */
    public static void tearDown() {
        for (Service service : running.values()) service.onDestroy();
        running.clear();
    }

    /**
     * Opens a further player screen while a song plays. A device hands the last song change (a sticky
     * broadcast) to a new receiver after registerReceiver returns, and these screens build their disc
     * animation only after registering; Robolectric hands it over inside registerReceiver. So the test
     * holds it back and sends it again once the screen is open.
     */
    public static <T> T withSongChangeAfter(Supplier<T> open) {
        Map<String, Intent> sticky = ReflectionHelpers.getField(Shadow.extract(InstrumentationRegistry.getInstrumentation()), "stickyIntents");
        Intent songChange = sticky.remove("MUSIC_UI");
        T screen = open.get();
        if (songChange != null) RuntimeEnvironment.getApplication().sendStickyBroadcast(songChange);
        Screens.settle();
        return screen;
    }

    /** Draws view as the screen's next frame would (Robolectric draws no frames). */
    public static void frame(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** The texts of the views textId in the rows of list, top to bottom. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(textId);
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Clicks the shown text under root (or the row holding it), then lets answers arrive. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no " + text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        Screens.settle();
    }

    /** Presses the positive (BUTTON_POSITIVE) or negative button of the alert dialog shown last. */
    public static void answer(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        Screens.settle();
    }

    /** The root view of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
