package com.torrato.quDancing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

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
}
