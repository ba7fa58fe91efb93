package com.torrato.quDancing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens screens as the app opens them, against the backend stand-in.
 */
public final class Screens {

    /** The seed member, with orders, points and balance. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    /** Signs the seed member in through the app's own login call. */
    public static void signIn() {
        signIn(PHONE);
    }

    /** Signs the seed account with phone (password PASSWORD) in through the app's own login call. */
    public static void signIn(String phone) {
        TestBackend.get();
        final boolean[] done = {false};
        new MemberModel().Login("86", phone, PASSWORD, new BaseModel.BaseModelIB() {
            public void StartOp() {
            }

            public void successful(Object resultsID) {
                done[0] = true;
            }

            public void failed(ResultsModel results) {
                throw new AssertionError(results.getErrorMsg());
            }
        });
        TestBackend.await(() -> done[0]);
        if (!DatasStore.isLogin()) throw new AssertionError("not signed in");
    }

    /** Creates, starts and resumes the activity for intent, then lets its requests answer. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        TestBackend.get();
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        showDisplayFrame(activity);
        settle();
        return activity;
    }

    /**
     * Robolectric leaves a window's visible display frame empty, where a phone reports the part of
     * its screen that the window may use; MainActivity sizes its pages from it.
     */
    private static void showDisplayFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(decor);
            java.lang.reflect.Field frames = root.getClass().getDeclaredField("mTmpFrames");
            frames.setAccessible(true);
            Object value = frames.get(root);
            android.graphics.Rect display = (android.graphics.Rect) value.getClass().getField("displayFrame").get(value);
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            display.set(0, 0, metrics.widthPixels, metrics.heightPixels);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        decor.requestLayout();
    }

    /** Opens the activity that from last started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with id in the activity, then lets requests answer. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        settle();
    }

    /** Runs the main looper for a moment so that answers of the backend arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }
}
