/*
 * Tests the buyer's path from product or cart to a submitted order that stays unpaid. It covers
 * adding and editing addresses, cart quantity, selection and deletion, and choosing another
 * address and a platform coupon. submitAndPay presses pay on SubmitOrderActivity, waits for the
 * PayBottomPopup and taps a payment choice. Since no payment completes, each order ends with the
 * pay_failed toast. Addresses are created through address(), which fills the form and keeps the
 * first area the picker offers.
 */
package com.torrato.quDancing.ui.shop;

import static com.torrato.quDancing.ui.shop.ShopViews.shows;
import static com.torrato.quDancing.ui.shop.ShopViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.shop.activity.AddressListActivity;
import com.torrato.quDancing.ui.shop.activity.CartActivity;
import com.torrato.quDancing.ui.shop.activity.EditAddressActivity;
import com.torrato.quDancing.ui.shop.activity.OrderListActivity;
import com.torrato.quDancing.ui.shop.activity.ProductInfoActivity;
import com.torrato.quDancing.ui.shop.activity.SubmitOrderActivity;
import com.torrato.quDancing.ui.shop.view.CouponsOrderPopup;
import com.torrato.quDancing.ui.shop.view.PayBottomPopup;
import com.torrato.quDancing.ui.shop.view.SpecBottomPopup;

import org.junit.Test;

import payment.wxapi.WXPayEntryActivity;

/** The cart, adding and editing addresses, a coupon, submitting an order and paying it, which stays unpaid (J30). */
public class CartActivityTest extends ShopTest {

    /** Submit on the order page, then the pay sheet's choice payWay. */
    static void submitAndPay(SubmitOrderActivity submit, int payWay) {
        // The pay sheet appears only after submit is handled, so it is polled for before the
        // choice is tapped.
        Screens.click(submit, R.id.tv_go_pay);
        ShopViews.until(() -> ProductInfoActivityTest.popup(submit, PayBottomPopup.class) != null, () -> "no pay sheet");
        tap(ProductInfoActivityTest.popup(submit, PayBottomPopup.class), payWay);
    }

    /** Opens the address form from the list's right text, fills it (the picker's first area) and saves it. */
    private static EditAddressActivity address(AddressListActivity list, String name, String mobile, String street) {
        // The navigation bar's right text opens a new address form; on the form, the same right
        // text saves.
        Screens.navRight(list);
        EditAddressActivity form = ShopViews.next(list);
        Screens.type(form, R.id.ed_consignee, name);
        Screens.type(form, R.id.ed_mobile, mobile);
        Screens.type(form, R.id.ed_address, street);
        Screens.click(form, R.id.tv_area);
        // Confirming the picker without moving it keeps its first area, which rows then show as 北京
        // 北京市 东城区.
        Screens.tap(form.getWindow().getDecorView(), "确定");
        Screens.navRight(form);
        return form;
    }

    @Test
    public void aNewMemberAddsAndEditsAddressesThenOrders() {
        // A freshly registered phone has no address, so the submit page opens with a toast asking
        // for one.
        Screens.register(Screens.freshPhone(), Screens.PASSWORD);
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        ShopViews.clickRow(main.findViewById(R.id.rv_home_shop), "软底舞鞋\n¥79.0");
        ProductInfoActivity page = ShopViews.next(main);
        Screens.click(page, R.id.tv_product_buy);
        tap(ProductInfoActivityTest.popup(page, SpecBottomPopup.class), R.id.tv_buy);
        SubmitOrderActivity submit = ShopViews.next(page);
        View screen = submit.getWindow().getDecorView();
        ShopViews.toast("请先添加收货地址");
        tap(screen, R.id.rl_submit_address);
        AddressListActivity addresses = ShopViews.next(submit);
        RecyclerView rows = addresses.findViewById(R.id.rv_address);

        // An empty consignee fails the save with a toast and leaves the form open; typing the name
        // and saving again adds the row.
        EditAddressActivity first = address(addresses, "", "13911110001", "舞蹈路1号");
        ShopViews.toast("请填写完整的收货信息");
        Screens.type(first, R.id.ed_consignee, "张一");
        Screens.navRight(first);
        // Rows show the consignee and mobile joined by four spaces.
        shows(rows, "张一    13911110001");
        address(addresses, "李二", "13911110002", "舞蹈路2号");
        shows(rows, "李二    13911110002");
        ShopViews.clickIn(rows, "张一", R.id.tv_address_edit);
        EditAddressActivity edit = ShopViews.next(addresses);
        Screens.shows(edit, "舞蹈路1号");
        Screens.type(edit, R.id.ed_address, "舞蹈路11号");
        Screens.navRight(edit);
        // The edited street replaces the old one in 张一's row; 李二's row keeps its own street, and
        // there are still two rows, not three.
        shows(rows, "张一    13911110001\n北京 北京市 东城区 舞蹈路11号", "李二    13911110002\n北京 北京市 东城区 舞蹈路2号");
        assertEquals(2, rows.getAdapter().getItemCount());

        // Picking a row returns the chosen address to the submit page that opened the list.
        ShopViews.clickRow(rows, "李二");
        shows(screen, R.id.tv_submit_address_name_phone, "李二    13911110002");
        submitAndPay(submit, R.id.ll_aili_pay);
        ShopViews.toast(submit.getString(R.string.pay_failed));
    }

    @Test
    public void cartEditsDeletesAndChecksOut() {
        Screens.signIn();
        // Two items are put in the cart through the model before the cart screen opens, so the
        // test starts from known rows.
        ShopViews.call(ib -> new ShopHomeModel().addCart(4, 0, 1, "", 2, ib));
        ShopViews.call(ib -> new ShopHomeModel().addCart(2, 0, 1, "1", 1, ib));
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL_shop);
        Screens.click(main, R.id.shop_cart);
        CartActivity cart = ShopViews.next(main);
        View screen = cart.getWindow().getDecorView();
        RecyclerView rows = cart.findViewById(R.id.rv_cart);
        // One press on the add icon raises 健身扇 from 1 to 2.
        ShopViews.clickIn(rows, "健身扇", R.id.iv_cart_add);
        shows(rows, "健身扇", R.id.tv_cart_num, "2");

        // Pressing select-all here clears every selection, leaving a total of ¥0.0; selecting only
        // 健身扇 then totals its two units at ¥50.0.
        Screens.click(cart, R.id.iv_selectAll);
        shows(screen, R.id.tv_cart_total_price, "¥0.0");
        ShopViews.clickIn(rows, "健身扇", R.id.iv_select_good);
        shows(screen, R.id.tv_cart_total_price, "¥50.0");
        // In edit mode, delete removes the selected 健身扇 and leaves 拉丁舞练功裙.
        ShopViews.find(screen, "编辑").performClick();
        Screens.click(cart, R.id.tv_delete);
        ShopViews.until(() -> !ShopViews.texts(rows).contains("健身扇"), () -> ShopViews.texts(rows));
        shows(rows, "拉丁舞练功裙");

        // 完成 leaves edit mode so the remaining row can be bought; the submit page shows the seed
        // address 小舞.
        ShopViews.find(screen, "完成").performClick();
        Screens.click(cart, R.id.tv_go_buy);
        SubmitOrderActivity submit = ShopViews.next(cart);
        shows(submit.getWindow().getDecorView(), "小舞    13800000001", "拉丁舞练功裙");
        submitAndPay(submit, R.id.ll_aili_pay);
        ShopViews.toast(submit.getString(R.string.pay_failed));
        // Submitting the order removes its item from the cart even though payment failed.
        ShopViews.until(() -> !ShopViews.texts(rows).contains("拉丁舞练功裙"), () -> ShopViews.texts(rows));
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
        // The extra address is added through the model, so the submit page still opens on the
        // default address 小舞.
        ShopViews.call(ib -> new ShopHomeModel().addNewAddress(address, ib));

        ProductInfoActivity page = ProductInfoActivityTest.product(1);
        Screens.click(page, R.id.tv_product_buy);
        tap(ProductInfoActivityTest.popup(page, SpecBottomPopup.class), R.id.tv_buy);
        SubmitOrderActivity submit = ShopViews.next(page);
        View screen = submit.getWindow().getDecorView();
        // Product 1 starts at 128.0; the coupon 平台满100减10 applies because 128 is at least 100,
        // giving 128 − 10 = 118.0.
        shows(screen, R.id.tv_total_order_price, "128.0");
        shows(screen, R.id.tv_submit_address_name_phone, "小舞    13800000001");

        tap(screen, R.id.rl_submit_address);
        AddressListActivity addresses = ShopViews.next(submit);
        ShopViews.clickRow(addresses.findViewById(R.id.rv_address), "王购物");
        shows(screen, R.id.tv_submit_address_name_phone, "王购物    13911112222");

        tap(screen, R.id.ll_all_coupons);
        View coupons = ProductInfoActivityTest.popup(submit, CouponsOrderPopup.class);
        ShopViews.clickRow(coupons.findViewById(R.id.rv_coupons), "平台满100减10");
        tap(coupons, R.id.tv_sure_coupons);
        shows(screen, R.id.tv_total_order_price, "118.0");

        submitAndPay(submit, R.id.ll_wechat);
        // Choosing WeChat opens WXPayEntryActivity, which reports the failure and finishes.
        WXPayEntryActivity wx = ShopViews.next(submit);
        ShopViews.toast(submit.getString(R.string.pay_failed));
        assertTrue(wx.isFinishing());

        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        // The unpaid order is listed at its discounted price with 去支付 as its first button.
        shows(orders.findViewById(R.id.rv_order), "118.0", R.id.tv_first_btn, "去支付");
    }

    @Test
    public void anOrderNeedsAnAddress() {
        // Account 13800000003 has no address, so pressing pay is refused with 请选择地址 after the
        // opening toast.
        Screens.signIn("13800000003");
        ProductInfoActivity page = ProductInfoActivityTest.product(4);
        Screens.click(page, R.id.tv_product_buy);
        tap(ProductInfoActivityTest.popup(page, SpecBottomPopup.class), R.id.tv_buy);
        SubmitOrderActivity submit = ShopViews.next(page);
        ShopViews.toast("请先添加收货地址");
        Screens.click(submit, R.id.tv_go_pay);
        ShopViews.toast("请选择地址");
    }
}
