package com.torrato.quDancing.ui.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;

import org.robolectric.shadows.ShadowToast;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Reads and clicks the shop screens as a user does, waiting for what the backend's answers show. */
public final class ShopViews {

    /** The shown texts under root, top to bottom, joined by new lines. */
    public static String texts(View root) {
        return String.join("\n", Launcher.visibleTexts(root));
    }

    /** Waits until condition holds; fails with state's description if it never does. */
    public static void until(BooleanSupplier condition, Supplier<String> state) {
        try {
            TestBackend.await(condition);
        } catch (AssertionError timedOut) {
            throw new AssertionError(state.get());
        }
    }

    /** Waits until actual gives expected. */
    public static void expect(Object expected, Supplier<Object> actual) {
        until(() -> Objects.equals(expected, actual.get()), () -> "expected <" + expected + "> but was <" + actual.get() + ">");
    }

    /** Waits until the latest toast says text. */
    public static void toast(String text) {
        expect(text, ShadowToast::getTextOfLatestToast);
    }

    /** Waits until the texts under root contain every part. */
    public static void shows(View root, String... parts) {
        until(() -> {
            String all = texts(root);
            for (String part : parts) if (!all.contains(part)) return false;
            return true;
        }, () -> "missing some of " + String.join(", ", parts) + " in:\n" + texts(root));
    }

    /** Waits until the view with id under root shows text. */
    public static void shows(View root, int id, String text) {
        expect(text, () -> text(root, id));
    }

    /** Waits until the view with id in the list's row that shows rowText shows text. */
    public static void shows(RecyclerView list, String rowText, int id, String text) {
        expect(text, () -> text(row(list, rowText), id));
    }

    /** Waits for the activity that from starts, then opens it as the system would. */
    public static <T extends Activity> T next(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null, () -> "no activity started");
        return Screens.next(from);
    }

    /** The row of the list whose texts contain text, once it shows. */
    public static View row(RecyclerView list, String text) {
        View[] found = {null};
        until(() -> (found[0] = child(list, c -> texts(c).contains(text))) != null, () -> "no row with " + text + " in:\n" + texts(list));
        return found[0];
    }

    /** The first row of the list that has a view with id (e.g. the first order's buttons), once it shows. */
    public static View first(RecyclerView list, int id) {
        View[] found = {null};
        until(() -> (found[0] = child(list, c -> c.findViewById(id) != null)) != null, () -> "no such row in:\n" + texts(list));
        return found[0];
    }

    private static View child(RecyclerView list, java.util.function.Predicate<View> test) {
        for (int i = 0; i < list.getChildCount(); i++) if (test.test(list.getChildAt(i))) return list.getChildAt(i);
        return null;
    }

    /** Clicks the row of the list whose texts contain text. */
    public static void clickRow(RecyclerView list, String text) {
        row(list, text).performClick();
        Screens.settle();
    }

    /** Clicks the view with id inside the row that shows text. */
    public static void clickIn(RecyclerView list, String text, int id) {
        tap(row(list, text), id);
    }

    /** Clicks the view with id under root, then lets requests answer. */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        Screens.settle();
    }

    /** The text of the view with id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root whose text equals text. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Selects tab index of the TabLayout tabs, then gives the list listId of the pager's page at index. */
    public static RecyclerView page(Activity activity, int tabs, int pager, int index, int listId) {
        ((TabLayout) activity.findViewById(tabs)).getTabAt(index).select();
        Screens.settle();
        ViewPager vp = activity.findViewById(pager);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView().findViewById(listId);
    }

    /** Registers a new member through the app's calls, with one address (mobile 13911113333) of its own. */
    public static void signUpWithAddress(String consignee, String street) {
        Screens.signUp();
        AddressModel address = new AddressModel();
        address.consignee = consignee;
        address.mobile = "13911113333";
        address.address = street;
        call(ib -> new ShopHomeModel().addNewAddress(address, ib));
    }

    /** Runs one of the app's model requests (to set records up) and returns its answer. */
    public static Object call(Consumer<BaseModel.BaseModelIB> request) {
        final Object[] answer = {null};
        final boolean[] done = {false};
        request.accept(new BaseModel.BaseModelIB() {
            public void StartOp() {
            }

            public void successful(Object result) {
                answer[0] = result;
                done[0] = true;
            }

            public void failed(ResultsModel results) {
                throw new AssertionError(results.getErrorMsg());
            }
        });
        TestBackend.await(() -> done[0]);
        return answer[0];
    }
}
