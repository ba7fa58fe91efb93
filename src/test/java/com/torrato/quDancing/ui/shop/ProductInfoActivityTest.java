package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.shop.activity.CartActivity;
import com.torrato.quDancing.ui.shop.activity.ProductInfoActivity;
import com.torrato.quDancing.ui.shop.activity.ShopCommentListActivity;
import com.torrato.quDancing.ui.shop.activity.StoreActivity;
import com.torrato.quDancing.ui.shop.view.CouponsProductInfoPopup;
import com.torrato.quDancing.ui.shop.view.SpecBottomPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The product page: spec and quantity into the cart, coupons, comments and the store (J29). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopViews.TALL)
public class ProductInfoActivityTest {

    @Before
    @After
    public void forgetSubscribers() {
        ShopViews.forgetSubscribers();
    }

    static ProductInfoActivity product(int id) {
        return Screens.open(ProductInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra(Constant.PRODUCT_ID, id));
    }

    /** The shown popup of type cls on the activity's window. */
    static <T extends View> T popup(android.app.Activity activity, Class<T> cls) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) if (cls.isInstance(decor.getChildAt(i))) return cls.cast(decor.getChildAt(i));
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(ProductInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenSpecAndQuantityGoIntoTheCart() {
        Screens.signIn("13800000003");
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        ShopViews.clickRow(main.findViewById(R.id.rv_home_shop), "软底舞鞋\n¥79.0");
        ProductInfoActivity page = Screens.next(main);
        assertEquals("软底舞鞋", text(page, R.id.tv_product_name));
        assertEquals("¥59.0", text(page, R.id.tv_product_price));
        assertEquals("已选：36  x1", text(page, R.id.tv_product_spec));
        assertEquals("晨练用品自营店", text(page, R.id.tv_store_name));

        Screens.click(page, R.id.ll_spec);
        SpecBottomPopup spec = popup(page, SpecBottomPopup.class);
        RecyclerView specs = spec.findViewById(R.id.rv_spec);
        ShopViews.clickIn(specs, "38", R.id.ll_spec);
        spec.findViewById(R.id.iv_add).performClick();
        assertEquals("¥118.0", ((TextView) spec.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("已选：38  x2", text(page, R.id.tv_product_spec));
        spec.findViewById(R.id.tv_add_cart).performClick();
        Screens.settle();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        Screens.click(page, R.id.tv_product_cart);
        CartActivity cart = Screens.next(page);
        View row = ShopViews.row(cart.findViewById(R.id.rv_cart), "软底舞鞋");
        assertEquals("38", ((TextView) row.findViewById(R.id.tv_cart_spec)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_cart_num)).getText().toString());
    }

    @Test
    public void aCouponIsReceivedOnceAndShowsAsReceived() {
        Screens.signIn("13800000003");
        ProductInfoActivity page = product(4);
        assertEquals("2张优惠券可领取", text(page, R.id.tv_product_coupons));
        Screens.click(page, R.id.ll_coupons);
        RecyclerView list = popup(page, CouponsProductInfoPopup.class).findViewById(R.id.rv_coupons);
        View get = ShopViews.row(list, "自营店无门槛5元").findViewById(R.id.tv_coupons_get);
        assertEquals(View.VISIBLE, get.getVisibility());
        ShopViews.clickIn(list, "自营店无门槛5元", R.id.tv_coupons_get);
        assertEquals(View.VISIBLE, ShopViews.row(list, "自营店无门槛5元").findViewById(R.id.iv_state_coupons).getVisibility());

        // A new visit of the page knows the coupon as received.
        page = product(4);
        Screens.click(page, R.id.ll_coupons);
        list = popup(page, CouponsProductInfoPopup.class).findViewById(R.id.rv_coupons);
        assertEquals(View.GONE, ShopViews.row(list, "自营店无门槛5元").findViewById(R.id.tv_coupons_get).getVisibility());
    }

    @Test
    public void commentsAndStoreOpenFromThePage() {
        ProductInfoActivity page = product(3);
        assertTrue(text(page, R.id.tv_all_comment_num).startsWith("商品评价("));
        Screens.click(page, R.id.ll_comment);
        ShopCommentListActivity comments = Screens.next(page);
        String shown = ShopViews.texts(comments.getWindow().getDecorView());
        assertTrue(shown, shown.contains("很舒服，跳了一早上脚不累") && shown.contains("鞋底稍硬") && shown.contains("全部（"));
        ShopViews.clickRow(comments.findViewById(R.id.rv_shop_comment_list), "鞋底稍硬");
        assertEquals(3, shadowOf(comments).getNextStartedActivity().getIntExtra(Constant.PRODUCT_ID, 0));

        Screens.click(page, R.id.ll_store);
        StoreActivity store = Screens.next(page);
        assertTrue(ShopViews.texts(store.findViewById(R.id.rv_store)).contains("晨练用品自营店"));
    }
}
