/*
 * Checks the shop tab of the main screen: the home grid's class tiles and section titles, the
 * banner's click target, and the discount section's list with its special prices.
 */
package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.shop.activity.ShopListActivity;

import org.junit.Test;

/** The shop tab: banner, classes, the new, hot, discount and brand sections and their lists (J27). */
public class ShopFragmentTest extends ShopTest {

    @Test
    public void homeShowsSectionsAndOpensTheirLists() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        RecyclerView grid = main.findViewById(R.id.rv_home_shop);
        ShopViews.shows(grid, "舞蹈服饰", "舞鞋", "健身器材", "全部分类", "新品首发", "热销商品", "超值优惠", "品牌专区", "广场舞演出服套装");

        // The banner's first child is taken as its ViewPager; the wait needs both pages in the
        // adapter and at least one laid out before the click.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_shop_home)).getChildAt(0);
        ShopViews.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0, () -> "no banner");
        banner.getChildAt(0).performClick();
        // Only the end of the mUrl extra, its path and id, is checked, not the host.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("mUrl").endsWith("/Wap/Shop/activity?id=1"));

        ShopViews.clickRow(grid, "超值优惠");
        ShopListActivity discount = ShopViews.next(main);
        RecyclerView items = discount.findViewById(R.id.rv_shop_list);
        // The discount list shows the special price.
        ShopViews.shows(items, "拉丁舞练功裙\n¥79.0", "软底舞鞋\n¥49.0");
        // Checked once, after shows has already waited for the list to fill.
        assertTrue(!ShopViews.texts(items).contains("健身扇"));
    }
}
