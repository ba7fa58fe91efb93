package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.shop.activity.ShopListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopViews.TALL)
public class ShopFragmentTest {

    @Before
    @After
    public void forgetSubscribers() {
        ShopViews.forgetSubscribers();
    }

    @Test
    public void homeShowsSectionsAndOpensTheNewList() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        RecyclerView grid = main.findViewById(R.id.rv_home_shop);
        String home = ShopViews.texts(grid);
        System.out.println(home);
        assertTrue(home, home.contains("舞蹈服饰") && home.contains("全部分类") && home.contains("新品首发")
                && home.contains("热销商品") && home.contains("超值优惠") && home.contains("品牌专区"));
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner_shop_home)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        ShopViews.clickRow(grid, "新品首发");
        ShopListActivity list = Screens.next(main);
        String items = ShopViews.texts(list.findViewById(R.id.rv_shop_list));
        System.out.println(items);
        assertTrue(items, items.contains("广场舞演出服套装"));
    }
}
