package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.shop.activity.AddressListActivity;
import com.torrato.quDancing.ui.shop.activity.CartActivity;
import com.torrato.quDancing.ui.shop.activity.OrderListActivity;
import com.torrato.quDancing.ui.shop.activity.ProductInfoActivity;
import com.torrato.quDancing.ui.shop.activity.SubmitOrderActivity;
import com.torrato.quDancing.ui.shop.view.CouponsOrderPopup;
import com.torrato.quDancing.ui.shop.view.PayBottomPopup;
import com.torrato.quDancing.ui.shop.view.SpecBottomPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import payment.wxapi.WXPayEntryActivity;

/** The cart, the addresses, a coupon, submitting an order and paying it, which stays unpaid (J30). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopViews.TALL)
public class CartActivityTest {

    @Before
    @After
    public void forgetSubscribers() {
        ShopViews.forgetSubscribers();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View view) {
        view.performClick();
        Screens.settle();
    }

    @Test
    public void cartEditsDeletesAndChecksOut() {
        Screens.signIn();
        ShopViews.call(ib -> new ShopHomeModel().addCart(4, 0, 1, "", 2, ib));
        ShopViews.call(ib -> new ShopHomeModel().addCart(2, 0, 1, "1", 1, ib));
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        Screens.click(main, R.id.shop_cart);
        CartActivity cart = Screens.next(main);
        RecyclerView rows = cart.findViewById(R.id.rv_cart);
        ShopViews.clickIn(rows, "健身扇", R.id.iv_cart_add);
        assertEquals("2", text(ShopViews.row(rows, "健身扇"), R.id.tv_cart_num));

        Screens.click(cart, R.id.iv_selectAll);
        assertEquals("¥0.0", text(cart, R.id.tv_cart_total_price));
        ShopViews.clickIn(rows, "健身扇", R.id.iv_select_good);
        assertEquals("¥50.0", text(cart, R.id.tv_cart_total_price));
        tap(ShopViews.find(cart.getWindow().getDecorView(), "编辑"));
        Screens.click(cart, R.id.tv_delete);
        String left = ShopViews.texts(rows);
        assertTrue(left, !left.contains("健身扇") && left.contains("拉丁舞练功裙"));

        tap(ShopViews.find(cart.getWindow().getDecorView(), "完成"));
        Screens.click(cart, R.id.tv_go_buy);
        SubmitOrderActivity submit = Screens.next(cart);
        String order = ShopViews.texts(submit.getWindow().getDecorView());
        assertTrue(order, order.contains("小舞    13800000001") && order.contains("拉丁舞练功裙"));
        Screens.click(submit, R.id.tv_go_pay);
        tap(ProductInfoActivityTest.popup(submit, PayBottomPopup.class).findViewById(R.id.ll_aili_pay));
        assertEquals(submit.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShopViews.texts(rows).contains("拉丁舞练功裙"));
    }

    @Test
    public void buyNowWithAnotherAddressAndAPlatformCoupon() {
        Screens.signIn();
        AddressModel address = new AddressModel();
        address.consignee = "王购物";
        address.mobile = "13911112222";
        address.province_name = "广东";
        address.city_name = "广州市";
        address.area_name = "天河区";
        address.address = "花城大道9号";
        ShopViews.call(ib -> new ShopHomeModel().addNewAddress(address, ib));

        ProductInfoActivity page = ProductInfoActivityTest.product(1);
        Screens.click(page, R.id.tv_product_buy);
        tap(ProductInfoActivityTest.popup(page, SpecBottomPopup.class).findViewById(R.id.tv_buy));
        SubmitOrderActivity submit = Screens.next(page);
        assertEquals("128.0", text(submit, R.id.tv_total_order_price));

        tap(submit.findViewById(R.id.rl_submit_address));
        AddressListActivity addresses = Screens.next(submit);
        ShopViews.clickRow(addresses.findViewById(R.id.rv_address), "王购物");
        assertEquals("王购物    13911112222", text(submit, R.id.tv_submit_address_name_phone));

        tap(submit.findViewById(R.id.ll_all_coupons));
        View coupons = ProductInfoActivityTest.popup(submit, CouponsOrderPopup.class);
        ShopViews.clickRow(coupons.findViewById(R.id.rv_coupons), "平台满100减10");
        tap(coupons.findViewById(R.id.tv_sure_coupons));
        assertEquals("118.0", text(submit, R.id.tv_total_order_price));

        Screens.click(submit, R.id.tv_go_pay);
        tap(ProductInfoActivityTest.popup(submit, PayBottomPopup.class).findViewById(R.id.ll_wechat));
        WXPayEntryActivity wx = Screens.next(submit);
        assertEquals(submit.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());

        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        View row = ShopViews.row(orders.findViewById(R.id.rv_order), "118.0");
        assertEquals("去支付", text(row, R.id.tv_first_btn));
    }

    @Test
    public void anOrderNeedsAnAddress() {
        Screens.signIn("13800000003");
        ProductInfoActivity page = ProductInfoActivityTest.product(4);
        Screens.click(page, R.id.tv_product_buy);
        tap(ProductInfoActivityTest.popup(page, SpecBottomPopup.class).findViewById(R.id.tv_buy));
        SubmitOrderActivity submit = Screens.next(page);
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        Screens.click(submit, R.id.tv_go_pay);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }
}
