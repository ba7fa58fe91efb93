/*
 * Drives the product page the way a user would and checks each result against the backend's seeded
 * records. The helper product opens a page by id and returns only once its details have loaded.
 * The helper popup finds a bottom sheet that a click has attached to the page's window. Every wait
 * goes through ShopViews, which polls until the answers show and otherwise fails with the screen's
 * texts.
 */
package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.shop.activity.CartActivity;
import com.torrato.quDancing.ui.shop.activity.OrderListActivity;
import com.torrato.quDancing.ui.shop.activity.ProductInfoActivity;
import com.torrato.quDancing.ui.shop.activity.ShopCommentListActivity;
import com.torrato.quDancing.ui.shop.activity.StoreActivity;
import com.torrato.quDancing.ui.shop.activity.SubmitOrderActivity;
import com.torrato.quDancing.ui.shop.view.CouponsProductInfoPopup;
import com.torrato.quDancing.ui.shop.view.PayBottomPopup;
import com.torrato.quDancing.ui.shop.view.SpecBottomPopup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The product page: spec and quantity into the cart or bought at once, coupons, comments and the store (J29). */
public class ProductInfoActivityTest extends ShopTest {

    /** The product page of id, once its details show. */
    static ProductInfoActivity product(int id) {
        ProductInfoActivity page = Screens.open(ProductInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra(Constant.PRODUCT_ID, id));
        // The test takes a spec summary that begins with 已选 (as in 已选：36  x1) as the sign that the
        // details have loaded, so callers read name, price and store only after that; if it never
        // appears, the wait fails with "no details".
        ShopViews.until(() -> ShopViews.text(page.getWindow().getDecorView(), R.id.tv_product_spec).startsWith("已选"), () -> "no details");
        return page;
    }

    /** The popup of type cls shown last on the activity's window, or null. */
    static <T extends View> T popup(Activity activity, Class<T> cls) {
        // Only the decor view's direct children are searched, from the last added backwards, so
        // when several sheets of one class are attached the newest is returned.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) if (cls.isInstance(decor.getChildAt(i))) return cls.cast(decor.getChildAt(i));
        return null;
    }

    @Test
    public void chosenSpecAndQuantityGoIntoTheCart() {
        Screens.signIn("13800000003");
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        // Row texts are joined by new lines, so this matches a row whose name is directly followed
        // by its list price ¥79.0; the page itself is expected to show ¥59.0.
        ShopViews.clickRow(main.findViewById(R.id.rv_home_shop), "软底舞鞋\n¥79.0");
        ProductInfoActivity page = ShopViews.next(main);
        View screen = page.getWindow().getDecorView();
        // Before any choice the summary names spec 36 and quantity 1; the two spaces before x are
        // part of the expected text.
        ShopViews.shows(screen, R.id.tv_product_spec, "已选：36  x1");
        ShopViews.shows(screen, R.id.tv_product_name, "软底舞鞋");
        ShopViews.shows(screen, R.id.tv_product_price, "¥59.0");
        ShopViews.shows(screen, R.id.tv_store_name, "晨练用品自营店");

        Screens.click(page, R.id.ll_spec);
        SpecBottomPopup spec = popup(page, SpecBottomPopup.class);
        // Picking 38 clicks the ll_spec view inside the row showing 38, not the row itself.
        ShopViews.clickIn(spec.findViewById(R.id.rv_spec), "38", R.id.ll_spec);
        ShopViews.tap(spec, R.id.iv_add);
        // One tap on iv_add takes the quantity from 1 to 2, and ¥118.0 is 2 × ¥59.0, so the
        // sheet's price is expected to follow the quantity.
        ShopViews.shows(spec, R.id.tv_price, "¥118.0");
        // The page's own summary, outside the sheet, must reflect the choice while the sheet is
        // still open.
        ShopViews.shows(screen, R.id.tv_product_spec, "已选：38  x2");
        ShopViews.tap(spec, R.id.tv_add_cart);
        // Waiting for the toast means the cart is opened only after the add has been answered.
        ShopViews.toast("加入购物车成功");

        Screens.click(page, R.id.tv_product_cart);
        CartActivity cart = ShopViews.next(page);
        // The cart row is found by product name; its spec and count must then read 38 and 2, the
        // values chosen in the sheet.
        ShopViews.shows(cart.findViewById(R.id.rv_cart), "软底舞鞋", R.id.tv_cart_spec, "38");
        ShopViews.shows(cart.findViewById(R.id.rv_cart), "软底舞鞋", R.id.tv_cart_num, "2");
    }

    @Test
    public void buyNowOrdersTheChosenQuantity() {
        ShopViews.signUpWithAddress("新会员", "花城大道1号");
        ProductInfoActivity page = product(3);
        // Buy now opens a SpecBottomPopup too; here two taps on iv_add take the quantity from 1 to
        // 3.
        Screens.click(page, R.id.tv_product_buy);
        SpecBottomPopup spec = popup(page, SpecBottomPopup.class);
        ShopViews.clickIn(spec.findViewById(R.id.rv_spec), "38", R.id.ll_spec);
        ShopViews.tap(spec, R.id.iv_add);
        ShopViews.tap(spec, R.id.iv_add);
        ShopViews.shows(page.getWindow().getDecorView(), R.id.tv_product_spec, "已选：38  x3");
        ShopViews.tap(spec, R.id.tv_buy);
        SubmitOrderActivity submit = ShopViews.next(page);
        ShopViews.shows(submit.getWindow().getDecorView(), R.id.tv_total_order_price, "185.0");
        Screens.click(submit, R.id.tv_go_pay);
        // The test never pays, yet the freshly opened order list must still show the order with
        // quantity x3.
        ShopViews.until(() -> popup(submit, PayBottomPopup.class) != null, () -> "no pay sheet");

        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        ShopViews.shows(orders.findViewById(R.id.rv_order), "软底舞鞋", R.id.tv_num, "x3");
    }

    @Test
    public void aCouponIsReceivedOnceAndShowsAsReceived() {
        Screens.signIn("13800000003");
        ProductInfoActivity page = product(4);
        ShopViews.shows(page.getWindow().getDecorView(), R.id.tv_product_coupons, "2张优惠券可领取");
        Screens.click(page, R.id.ll_coupons);
        RecyclerView list = popup(page, CouponsProductInfoPopup.class).findViewById(R.id.rv_coupons);
        // The row is looked up again on every poll, so a row the list has rebound is read as it is
        // now.
        ShopViews.expect(View.VISIBLE, () -> ShopViews.row(list, "自营店无门槛5元").findViewById(R.id.tv_coupons_get).getVisibility());
        ShopViews.clickIn(list, "自营店无门槛5元", R.id.tv_coupons_get);
        ShopViews.expect(View.VISIBLE, () -> ShopViews.row(list, "自营店无门槛5元").findViewById(R.id.iv_state_coupons).getVisibility());

        // A new visit of the page knows the coupon as received.
        ProductInfoActivity again = product(4);
        // A second page for the same product must load the received state on its own; GONE is
        // required, so a merely INVISIBLE button fails.
        Screens.click(again, R.id.ll_coupons);
        RecyclerView known = popup(again, CouponsProductInfoPopup.class).findViewById(R.id.rv_coupons);
        ShopViews.expect(View.GONE, () -> ShopViews.row(known, "自营店无门槛5元").findViewById(R.id.tv_coupons_get).getVisibility());
    }

    @Test
    public void aProductWithoutSpecsShowsItsPrice() {
        ProductInfoActivity page = product(4);
        ShopViews.shows(page.getWindow().getDecorView(), R.id.tv_product_price, "¥25.0");
        Screens.click(page, R.id.ll_spec);
        ShopViews.shows(popup(page, SpecBottomPopup.class), R.id.tv_price, "¥25.0");
    }

    @Test
    public void commentsAndStoreOpenFromThePage() {
        ProductInfoActivity page = product(3);
        Screens.click(page, R.id.ll_comment);
        ShopCommentListActivity comments = ShopViews.next(page);
        // 全部（ is matched as a prefix, so whatever count follows it does not matter.
        ShopViews.shows(comments.getWindow().getDecorView(), "很舒服，跳了一早上脚不累", "鞋底稍硬", "全部（");
        ShopViews.clickRow(comments.findViewById(R.id.rv_shop_comment_list), "鞋底稍硬");
        // getIntExtra defaults to 0, so a started activity without the product id fails here as 0
        // ≠ 3.
        assertEquals(3, shadowOf(comments).getNextStartedActivity().getIntExtra(Constant.PRODUCT_ID, 0));

        Screens.click(page, R.id.ll_store);
        StoreActivity store = ShopViews.next(page);
        ShopViews.shows(store.findViewById(R.id.rv_store), "晨练用品自营店");
    }
}
