package com.torrato.quDancing.ui.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;

import java.util.function.Consumer;


/** Reads and clicks the shop screens' lists as a user does. */
public final class ShopViews {

    /** A screen tall enough to lay out every row of the shop lists. */
    public static final String TALL = "w360dp-h2400dp";

    /** The shown texts under root, top to bottom, joined by new lines. */
    public static String texts(View root) {
        return String.join("\n", Launcher.visibleTexts(root));
    }

    /** Clicks the row of the list whose texts contain text. */
    public static void clickRow(RecyclerView list, String text) {
        row(list, text).performClick();
        Screens.settle();
    }

    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) return child;
        }
        throw new AssertionError("no row with " + text + " in:\n" + texts(list));
    }

    /** Clicks the view with id inside the row that shows text. */
    public static void clickIn(RecyclerView list, String text, int id) {
        row(list, text).findViewById(id).performClick();
        Screens.settle();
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
    public static RecyclerView page(android.app.Activity activity, int tabs, int pager, int index, int listId) {
        ((android.support.design.widget.TabLayout) activity.findViewById(tabs)).getTabAt(index).select();
        Screens.settle();
        android.support.v4.view.ViewPager vp = activity.findViewById(pager);
        View page = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView();
        return page.findViewById(listId);
    }

    /** The first row of the list that has a view with id (e.g. the first order's buttons). */
    public static View first(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        throw new AssertionError("no row with that view in:\n" + texts(list));
    }

    /** The text of the view with id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view with id under root, then lets requests answer. */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        Screens.settle();
    }

    /**
     * Drops the event bus with every subscriber of the test that ends: its screens are never destroyed, so they
     * would otherwise still answer the next test's events (e.g. reload an order list of a screen long gone).
     */
    public static void forgetSubscribers() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
