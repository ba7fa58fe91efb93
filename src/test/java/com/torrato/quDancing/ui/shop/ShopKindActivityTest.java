package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Classes, a class's product list with its sorting, search and the store page (J28). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopViews.TALL)
public class ShopKindActivityTest {

    @Before
    @After
    public void forgetSubscribers() {
        ShopViews.forgetSubscribers();
    }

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
        ShopAllKindActivity kinds = Screens.next(main);
        String second = ShopViews.texts(kinds.findViewById(R.id.rv_shop_second));
        assertTrue(second, second.contains("舞蹈服饰") && second.contains("广场舞服") && second.contains("拉丁舞服"));

        // Another first-level class replaces the second level.
        ShopViews.clickRow(kinds.findViewById(R.id.rv_shop_kind_first), "舞鞋");
        second = ShopViews.texts(kinds.findViewById(R.id.rv_shop_second));
        assertTrue(second, second.contains("女士舞鞋") && !second.contains("广场舞服"));

        ShopViews.clickRow(kinds.findViewById(R.id.rv_shop_second), "女士舞鞋");
        ShopKindActivity list = Screens.next(kinds);
        String products = ShopViews.texts(list.findViewById(R.id.rv_shop_list_type));
        assertTrue(products, products.contains("软底舞鞋") && !products.contains("拉丁舞练功裙"));
    }

    @Test
    public void productsOfAClassSortByPrice() {
        ShopKindActivity list = Screens.open(ShopKindActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopKindActivity.class)
                        .putExtra("CLASS_ID", 1).putExtra("TITLE", "舞蹈服饰"));
        RecyclerView rv = list.findViewById(R.id.rv_shop_list_type);
        Screens.click(list, R.id.ll_price);
        assertEquals("¥128.0", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_recommend_shop_price)).getText().toString());
        Screens.click(list, R.id.ll_price);
        assertEquals("¥89.0", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_recommend_shop_price)).getText().toString());
    }

    @Test
    public void searchFindsProductsByKeyword() {
        MainActivity main = shopTab();
        Screens.click(main, R.id.iv_search);
        ShopSearchActivity search = Screens.next(main);
        ((EditText) search.findViewById(R.id.content)).setText("舞鞋");
        Screens.click(search, R.id.search_image);
        String found = ShopViews.texts(search.findViewById(R.id.rv_shop_list_search));
        assertTrue(found, found.contains("软底舞鞋") && !found.contains("健身扇"));
    }

    @Test
    public void storePageListsItsProductsAndSearchesInside() {
        StoreActivity store = Screens.open(StoreActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("STORE_ID", 2));
        RecyclerView rv = store.findViewById(R.id.rv_store);
        String page = ShopViews.texts(rv);
        assertTrue(page, page.contains("晨练用品自营店") && page.contains("软底舞鞋") && page.contains("健身扇") && !page.contains("拉丁舞练功裙"));

        rv.getChildAt(0).findViewById(R.id.iv_search).performClick();
        ShopSearchActivity search = Screens.next(store);
        EditText box = search.findViewById(R.id.content);
        box.setText("扇");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        String found = ShopViews.texts(search.findViewById(R.id.rv_shop_list_search));
        assertTrue(found, found.contains("健身扇") && !found.contains("软底舞鞋"));
    }
}
