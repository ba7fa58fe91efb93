package com.torrato.quDancing.ui.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.utils.AudioMngHelper;

import foundation.util.ClickUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Test support for the music screens: playable stand-in music, and the app's services run as the system runs them. */
public final class Player {

    /** Each song's length in ms, longer than a test's fast clock runs: a song ends when the user seeks to its end. */
    public static final int DURATION = Integer.MAX_VALUE;

    private static final Map<Class<?>, Service> running = new HashMap<>();

    /** Call first in each test: playable sources; no tap guard or audio helper left from an earlier test. */
    public static void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(com.torrato.quDancing.utils.ClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(AudioMngHelper.class, "instance", null);
        running.clear();
    }

    /** setUp before and tearDown after each test. */
    public static TestRule rule() {
        return new ExternalResource() {
            protected void before() {
                setUp();
            }

            protected void after() {
                tearDown();
            }
        };
    }

    /** Clicks a control that ignores taps closer than half a second by the wall clock, as a person would. */
    public static void tap(Activity activity, int id) {
        Screens.click(activity, id);
        Screens.settle();
    }

    /** Creates (once) and starts the services the app asked for, and destroys those stopped. */
    public static void services() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = serviceClass(intent);
            if (!running.containsKey(cls)) running.put(cls, Robolectric.buildService(cls, intent).create().get());
            running.get(cls).onStartCommand(intent, 0, 1);
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            Service service = running.remove(serviceClass(intent));
            if (service != null) service.onDestroy();
        }
        for (Class<?> cls : new ArrayList<>(running.keySet())) {
            if (shadowOf(running.get(cls)).isStoppedBySelf()) running.remove(cls).onDestroy();
        }
        Screens.settle();
    }

    /**
     * Destroys the services started through services(), as leaving the app would, once the images being
     * loaded have arrived (the music service's notification cover reads its player when it arrives).
     */
    public static void tearDown() {
        Map<?, ?> loads = ReflectionHelpers.getField(ReflectionHelpers.getField(Glide.get(RuntimeEnvironment.getApplication()), "engine"), "jobs");
        TestBackend.await(loads::isEmpty);
        for (Service service : running.values()) service.onDestroy();
        running.clear();
    }

    /**
     * Opens a further player screen while a song plays. A device posts the last (sticky) song change to a
     * new receiver, after the screen built its disc animation; Robolectric hands it inside registerReceiver.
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

    /** The text of the TextView id under root (an activity's window or a view). */
    public static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the views textId in the shown rows of list, top to bottom. */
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
        View view = Screens.findText(root, text);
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

    /** Presses button which (e.g. BUTTON_POSITIVE) of the alert dialog shown last. */
    public static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
        Screens.settle();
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
