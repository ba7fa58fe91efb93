package com.torrato.quDancing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import foundation.util.ClickUtils;
import foundation.widget.NavigationBar;
import java.lang.reflect.Field;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** Registers a new member through the app's own calls and signs it in, for tests that change a member's data. */
    public static MemberModel signUp() {
        TestBackend.get();
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        call(b -> new MemberModel().registidentifycode("86", phone, b));
        return (MemberModel) call(b -> new MemberModel().register("86", phone, PASSWORD, TestBackend.get().smsCode(phone), b));
    }

    /** Runs one model request and returns what it hands to successful (a failure fails the test). */
    public static Object call(Consumer<BaseModel.BaseModelIB> request) {
        TestBackend.get();
        final Object[] answer = {null};
        request.accept(new BaseModel.BaseModelIB() {
            public void StartOp() {
            }

            public void successful(Object resultsID) {
                answer[0] = resultsID == null ? "" : resultsID;
            }

            public void failed(ResultsModel results) {
                throw new AssertionError(results.getErrorMsg());
            }
        });
        TestBackend.await(() -> answer[0] != null);
        return answer[0];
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

    /** Opens the screen that from started for a result, lets act work on it, then hands its result back to from. */
    public static <T extends Activity> void forResult(Activity from, Class<T> cls, Consumer<T> act) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        T screen = open(cls, request.intent);
        act.accept(screen);
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Clicks the view with id in the activity, then lets requests answer. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        settle();
    }

    /** The texts that the activity's window shows, top to bottom, each closed by "|" ("|a|b|"). */
    public static String texts(Activity activity) {
        return "|" + String.join("|", Launcher.visibleTexts(activity.getWindow().getDecorView())) + "|";
    }

    /** Waits until the activity's window shows a text view with exactly text. */
    public static void shows(Activity activity, String text) {
        try {
            TestBackend.await(() -> texts(activity).contains("|" + text + "|"));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(activity));
        }
    }

    /** Waits until the latest toast says text. */
    public static void toast(String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the TextView (or EditText) with id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The row at position of the RecyclerView with id under root (a decor view or a fragment's view), once laid out. */
    public static View row(View root, int id, int position) {
        RecyclerView list = root.findViewById(id);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the shown view under root whose text is text, then lets requests answer. */
    public static void tap(View root, String text) {
        TestBackend.await(() -> find(root, text) != null);
        find(root, text).performClick();
        settle();
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Confirms the AlertDialog shown last. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper for a moment so that answers of the backend arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > end);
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

    /** A phone number no member has yet. */
    public static String freshPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    /** Registers a new member with phone through the app's own calls (SMS code from the stand-in); it stays signed in. */
    public static void register(String phone, String password) {
        call(b -> new MemberModel().registidentifycode("86", phone, b));
        call(b -> new MemberModel().register("86", phone, password, TestBackend.get().smsCode(phone), b));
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

    /** The shown text view under view whose text is text, or null. */
    public static View findText(View view, String text) {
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

    /** Shows the mine tab of main once its header has the member's answer. */
    public static void mineTab(Activity main) {
        click(main, R.id.tabRL2);
        awaitLoaded();
    }

    /** Waits until no loading view (or other dialog) shows, so that no answer is left to arrive in a later test. */
    public static void awaitLoaded() {
        TestBackend.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return false;
            return true;
        });
    }

    /** Clears the app's double-tap guard: ClickUtils keeps the last tap time in a static, while Robolectric starts each test's clock anew. */
    public static void resetTapGuard() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
