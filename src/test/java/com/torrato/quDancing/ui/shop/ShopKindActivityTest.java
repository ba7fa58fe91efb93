/*
 * Covers the class browser, a class's product list, the search screen and a store's page, with
 * each test entering at a different screen. Some tests get there from the shop tab through
 * shopTab. Others open the activity directly with the extras it reads (CLASS_ID and TITLE,
 * STORE_ID, search_type). Lists fill only after the backend answers, so presence is checked with
 * shows and absence with until, which keeps polling until a stale row drops out.
 */
package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.shop.activity.ShopAllKindActivity;
import com.torrato.quDancing.ui.shop.activity.ShopKindActivity;
import com.torrato.quDancing.ui.shop.activity.ShopSearchActivity;
import com.torrato.quDancing.ui.shop.activity.StoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Classes, a class's product list with its sorting, search and the store page (J28). */
public class ShopKindActivityTest extends ShopTest {

    /**
     * Signs in before the main screen opens, then switches to the shop tab, the starting point for
     * the tests that navigate from home.
     */
    private static MainActivity shopTab() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        return main;
    }

    @Test
    public void classTileOpensItsSubclassesAndTheirProducts() {
        MainActivity main = shopTab();
        ShopViews.clickRow(main.findViewById(R.id.rv_home_shop), "舞蹈服饰");
        ShopAllKindActivity kinds = ShopViews.next(main);
        RecyclerView second = kinds.findViewById(R.id.rv_shop_second);
        // The second list must show 舞蹈服饰 along with its subclasses.
        ShopViews.shows(second, "舞蹈服饰", "广场舞服", "拉丁舞服");

        // Another first-level class replaces the second level.
        ShopViews.clickRow(kinds.findViewById(R.id.rv_shop_kind_first), "舞鞋");
        // Both conditions are polled together, so the test waits until the old subclasses are
        // replaced rather than just joined by new ones.
        ShopViews.until(() -> ShopViews.texts(second).contains("女士舞鞋") && !ShopViews.texts(second).contains("广场舞服"),
                () -> ShopViews.texts(second));

        ShopViews.clickRow(second, "女士舞鞋");
        ShopKindActivity list = ShopViews.next(kinds);
        RecyclerView products = list.findViewById(R.id.rv_shop_list_type);
        ShopViews.shows(products, "软底舞鞋");
        // Products of other classes must drop out, leaving only this subclass's products.
        ShopViews.until(() -> !ShopViews.texts(products).contains("拉丁舞练功裙"), () -> ShopViews.texts(products));
    }

    @Test
    public void productsOfAClassSortByPrice() {
        ShopKindActivity list = Screens.open(ShopKindActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopKindActivity.class)
                .putExtra("CLASS_ID", 1).putExtra("TITLE", "舞蹈服饰"));
        RecyclerView rv = list.findViewById(R.id.rv_shop_list_type);
        Screens.click(list, R.id.ll_price);
        // The first row's price is read afresh on each poll: after one click on ll_price ¥128.0
        // must come first, after a second ¥89.0, so the two clicks must order the list
        // differently.
        ShopViews.expect("¥128.0", () -> ShopViews.text(rv.getChildAt(0), R.id.tv_recommend_shop_price));
        Screens.click(list, R.id.ll_price);
        ShopViews.expect("¥89.0", () -> ShopViews.text(rv.getChildAt(0), R.id.tv_recommend_shop_price));
    }

    @Test
    public void searchFindsProductsByKeyword() {
        MainActivity main = shopTab();
        Screens.click(main, R.id.iv_search);
        ShopSearchActivity search = ShopViews.next(main);
        ((EditText) search.findViewById(R.id.content)).setText("舞鞋");
        // This search starts from the search_image button; the store test below uses the
        // keyboard's search action instead.
        Screens.click(search, R.id.search_image);
        RecyclerView found = search.findViewById(R.id.rv_shop_list_search);
        ShopViews.shows(found, "软底舞鞋");
        ShopViews.until(() -> !ShopViews.texts(found).contains("健身扇"), () -> ShopViews.texts(found));
        // The search rows set no tag.
        assertFalse(ShopViews.texts(found), ShopViews.texts(found).contains("热门") || ShopViews.texts(found).contains("特价"));
    }

    @Test
    public void storePageListsItsProductsAndSearchesInside() {
        StoreActivity store = Screens.open(StoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("STORE_ID", 2));
        RecyclerView rv = store.findViewById(R.id.rv_store);
        ShopViews.shows(rv, "晨练用品自营店", "软底舞鞋", "健身扇");
        ShopViews.until(() -> !ShopViews.texts(rv).contains("拉丁舞练功裙"), () -> ShopViews.texts(rv));

        // The search icon sits inside the list's first row, not among the activity's own views.
        ShopViews.tap(rv.getChildAt(0), R.id.iv_search);
        ShopSearchActivity search = ShopViews.next(store);
        EditText box = search.findViewById(R.id.content);
        box.setText("扇");
        // Sends IME_ACTION_SEARCH as the keyboard would, so the search starts from the editor
        // action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_shop_list_search);
        ShopViews.shows(found, "健身扇");
        // The store holds 软底舞鞋, yet it must be missing from the results, so the keyword narrows
        // the store's products.
        ShopViews.until(() -> !ShopViews.texts(found).contains("软底舞鞋"), () -> ShopViews.texts(found));
    }

    @Test
    public void aNewSearchReplacesTheResultsOfTheLastOne() {
        ShopSearchActivity search = Screens.open(ShopSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity.class).putExtra("search_type", ShopSearchActivity.TYPE_HOME));
        EditText box = search.findViewById(R.id.content);
        RecyclerView found = search.findViewById(R.id.rv_shop_list_search);
        box.setText("舞鞋");
        Screens.click(search, R.id.search_image);
        ShopViews.shows(found, "软底舞鞋");
        box.setText("扇");
        Screens.click(search, R.id.search_image);
        ShopViews.shows(found, "健身扇");
        // Waiting for 软底舞鞋 to leave makes the test fail if the first search's rows stay beside the
        // new ones.
        ShopViews.until(() -> !ShopViews.texts(found).contains("软底舞鞋"), () -> ShopViews.texts(found));
    }
}
