/*
 * Tests the shop owner's side of orders placed by the seed buyer. Each test places and moves an
 * order as the buyer through ShopRecords or ShopHomeModel. It then switches to account 13800000003
 * through merchant(), which opens the owner's order hub from the Mine tab. One test delivers a
 * paid order from the manager list and checks the shipped tab and detail. The other accepts a
 * return and confirms its goods, reading the single action button's text after each step.
 */
package com.torrato.quDancing.ui.shop;

import static com.torrato.quDancing.ui.shop.ShopViews.tap;
import static com.torrato.quDancing.ui.shop.ShopViews.text;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.shop.OrderListModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.shop.activity.AfterBusActivity;
import com.torrato.quDancing.ui.shop.activity.BusAfterOrderDetialActivity;
import com.torrato.quDancing.ui.shop.activity.BusOrderActivity;
import com.torrato.quDancing.ui.shop.activity.BusOrderDetialActivity;
import com.torrato.quDancing.ui.shop.activity.BusOrderManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.ShopRecords;

/** The shop owner's orders: lists, detail, delivering, and handling an after-sale request (J33). */
public class BusOrderActivityTest extends ShopTest {

    /** The owner of shop 2 (健身扇's shop) on the merchant screen, opened from the Mine tab. */
    private static BusOrderActivity merchant() {
        // Signing in as the owner replaces the buyer's session, so buyer-side setup must be done
        // before calling this.
        Screens.signIn("13800000003");
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.order_business);
        return ShopViews.next(main);
    }

    @Test
    public void aPaidOrderIsDeliveredFromTheList() {
        Screens.signIn();
        // Status 3 puts the order in the manager's tab 2, where its first button is 确认发货.
        ShopRecords.setStatus(TestBackend.get(), OrderListActivityTest.newOrder(4), 3);
        BusOrderActivity bus = merchant();
        Screens.click(bus, R.id.bus_order);
        BusOrderManagerActivity manager = ShopViews.next(bus);
        RecyclerView paid = ShopViews.page(manager, R.id.tb_order, R.id.vp_order, 2, R.id.rv_order);
        ShopViews.shows(paid, "健身扇");
        // The tab is checked again until its rows no longer include 拉丁舞练功裙, with the current texts
        // as the failure message.
        ShopViews.until(() -> !ShopViews.texts(paid).contains("拉丁舞练功裙"), () -> ShopViews.texts(paid));

        tap(OrderListActivityTest.newest(paid, "确认发货"), R.id.tv_first_btn);
        // The delivery dialog is the latest one Robolectric saw; confirming it empty is refused
        // until a courier number is entered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), R.id.tv_confirm);
        ShopViews.toast("请输入快递单号");
        ((EditText) dialog.findViewById(R.id.et_trans_name)).setText("顺丰");
        ((EditText) dialog.findViewById(R.id.et_trans_num)).setText("SF2024");
        tap(dialog.getWindow().getDecorView(), R.id.tv_confirm);
        ShopViews.toast("发货成功");

        // Once delivered, the order moves to tab 3 with 追踪物流 as its first button, and its detail
        // shows the buyer 小舞 and the number entered above.
        RecyclerView shipped = ShopViews.page(manager, R.id.tb_order, R.id.vp_order, 3, R.id.rv_order);
        OrderListActivityTest.newest(shipped, "追踪物流");
        ShopViews.clickRow(shipped, "健身扇");
        BusOrderDetialActivity detail = ShopViews.next(manager);
        ShopViews.shows(detail.getWindow().getDecorView(), "小舞", "SF2024");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReturnIsAcceptedAndItsGoodsConfirmed() {
        Screens.signIn();
        // The order reaches status 5 and the buyer files a quality return on its first line before
        // the owner signs in.
        ShopRecords.setStatus(TestBackend.get(), OrderListActivityTest.newOrder(4), 5);
        OrderListModel order = ((ArrayList<OrderListModel>) ShopViews.call(ib -> new ShopHomeModel().getOrderList(10, 1, ib))).get(0);
        ShopViews.call(ib -> new ShopHomeModel().submitReturnGoods(order.cart_list.get(0).order_id, 1, "商品质量问题", "扇骨断了", 0, "", ib));

        BusOrderActivity bus = merchant();
        Screens.click(bus, R.id.after_order);
        AfterBusActivity after = ShopViews.next(bus);
        // Tab 1 of the after-sale list holds returns awaiting review, with 查看详情 as the first
        // button.
        RecyclerView waiting = ShopViews.page(after, R.id.tb_order, R.id.vp_order, 1, R.id.rv_order);
        ShopViews.expect("待审核", () -> text(ShopViews.first(waiting, R.id.tv_order_status), R.id.tv_order_status));
        tap(OrderListActivityTest.newest(waiting, "查看详情"), R.id.tv_first_btn);
        BusAfterOrderDetialActivity detail = ShopViews.next(after);
        View screen = detail.getWindow().getDecorView();
        ShopViews.shows(screen, "扇骨断了");
        // The same button moves through three states on one screen: 同意申请 leads to 审核完成, then 确认收货
        // leads to 确认成功, and it ends as 联系客服.
        ShopViews.shows(screen, R.id.tv_first_btn, "同意申请");
        Screens.click(detail, R.id.tv_first_btn);
        ShopViews.toast("审核完成");
        ShopViews.shows(screen, R.id.tv_first_btn, "确认收货");
        Screens.click(detail, R.id.tv_first_btn);
        ShopViews.toast("确认成功");
        ShopViews.shows(screen, R.id.tv_first_btn, "联系客服");
    }
}
