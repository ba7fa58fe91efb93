package com.torrato.quDancing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;

import foundation.widget.NavigationBar;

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
        TestBackend.get();
        final boolean[] done = {false};
        new MemberModel().Login("86", PHONE, PASSWORD, new BaseModel.BaseModelIB() {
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
        settle();
        return activity;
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

    /** The item view at position of the list, scrolled into sight. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the texts shown under root include text. */
    public static void awaitText(View root, String text) {
        TestBackend.await(() -> Launcher.visibleTexts(root).contains(text));
    }

    /** Taps the shown text (or the nearest clickable view around it) under root, then lets requests answer. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no text " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the right-hand text or image of the activity's navigation bar (its goNext). */
    public static void navRight(Activity activity) {
        NavigationBar bar = findBar(activity.findViewById(android.R.id.content));
        if (bar == null) throw new AssertionError("no navigation bar");
        (bar.mTxtRelease.isShown() ? bar.mTxtRelease : bar.mIvRight).performClick();
        settle();
    }

    private static NavigationBar findBar(View view) {
        if (view instanceof NavigationBar && view.isShown()) return (NavigationBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigationBar found = findBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper for a moment so that answers of the backend arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }
}
