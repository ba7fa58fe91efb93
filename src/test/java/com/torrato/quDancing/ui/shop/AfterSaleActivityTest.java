/*
 * Tests the buyer's after-sale flow against the test backend. Each test signs in, places an order
 * and moves it to status 5 through ShopRecords. The first test applies for a return through
 * AfterSaleActivity and SubmitReturnGoodsActivity. It then finds the return under 待审核, opens its
 * detail and cancels it from the list. The second test files the return through ShopHomeModel
 * directly and cancels it from the detail screen instead. Each missing input is checked by the
 * toast the screen shows before the next field is filled.
 */
package com.torrato.quDancing.ui.shop;

import static com.torrato.quDancing.ui.shop.ShopViews.tap;
import static com.torrato.quDancing.ui.shop.ShopViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.shop.OrderListModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.shop.activity.AfterOrderDetialActivity;
import com.torrato.quDancing.ui.shop.activity.AfterSaleActivity;
import com.torrato.quDancing.ui.shop.activity.AfterSaleOrderListActivity;
import com.torrato.quDancing.ui.shop.activity.OrderListActivity;
import com.torrato.quDancing.ui.shop.activity.SubmitReturnGoodsActivity;

import java.util.ArrayList;

import org.junit.Test;

import backend.ShopRecords;

/** A return applied for from a finished order, its list, detail and cancelling (J32). */
public class AfterSaleActivityTest extends ShopTest {

    @Test
    public void aReturnIsAppliedForListedShownAndCancelled() {
        Screens.signIn();
        // Status 5 makes the new order's row show 评价商品 as its first button; its second button
        // opens the after-sale chooser.
        ShopRecords.setStatus(TestBackend.get(), OrderListActivityTest.newOrder(4), 5);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        RecyclerView all = ShopViews.page(orders, R.id.tb_order, R.id.vp_order, 0, R.id.rv_order);
        tap(OrderListActivityTest.newest(all, "评价商品"), R.id.tv_second_btn);
        AfterSaleActivity choose = ShopViews.next(orders);
        // Pressing return before a product is chosen is refused with a toast; choosing 健身扇 and
        // pressing again opens the form.
        Screens.click(choose, R.id.ll_return);
        ShopViews.toast("请选择售后的商品");
        ShopViews.clickRow(choose.findViewById(R.id.rv_after_sales), "健身扇");
        Screens.click(choose, R.id.ll_return);

        SubmitReturnGoodsActivity apply = ShopViews.next(choose);
        // Three submits check the form's order of checks: reason first, then the description, then
        // success.
        Screens.click(apply, R.id.tv_exchange_submit);
        ShopViews.toast("请选择理由");
        Screens.click(apply, R.id.ll_reason);
        // The reason list appears only after the tap is handled, so the test waits until 尺码不合适 is
        // on screen before clicking it.
        ShopViews.until(() -> ShopViews.find(apply.getWindow().getDecorView(), "尺码不合适") != null, () -> "no reasons");
        ShopViews.find(apply.getWindow().getDecorView(), "尺码不合适").performClick();
        Screens.click(apply, R.id.tv_exchange_submit);
        ShopViews.toast("请说明理由");
        ((EditText) apply.findViewById(R.id.et_des)).setText("扇子太小了");
        Screens.click(apply, R.id.tv_exchange_submit);
        ShopViews.toast("提交成功");
        // A successful submit finishes both the form and the chooser behind it.
        assertTrue(apply.isFinishing() && choose.isFinishing());

        AfterSaleOrderListActivity returns = Screens.open(AfterSaleOrderListActivity.class, null);
        // Page index 1 is the tab where a new return waits with status 待审核.
        RecyclerView waiting = ShopViews.page(returns, R.id.tb_order, R.id.vp_order, 1, R.id.rv_order);
        ShopViews.expect("待审核", () -> text(ShopViews.first(waiting, R.id.tv_order_status), R.id.tv_order_status));
        ShopViews.clickRow(waiting, "健身扇");
        AfterOrderDetialActivity detail = ShopViews.next(returns);
        ShopViews.shows(detail.getWindow().getDecorView(), "退货申请", "尺码不合适", "扇子太小了", "待审核");

        // The first row's button group, whose first button on a waiting return reads 撤销申请.
        View buttons = ShopViews.first(waiting, R.id.tv_first_btn);
        assertEquals("撤销申请", text(buttons, R.id.tv_first_btn));
        tap(buttons, R.id.tv_first_btn);
        ShopViews.toast("已撤销申请");
        // After cancelling, the return is checked on tab 0, where its status becomes 已取消.
        RecyclerView allReturns = ShopViews.page(returns, R.id.tb_order, R.id.vp_order, 0, R.id.rv_order);
        ShopViews.expect("已取消", () -> text(ShopViews.first(allReturns, R.id.tv_order_status), R.id.tv_order_status));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReturnsFooterOpensItsDetailWhichStaysAfterCancelling() {
        Screens.signIn();
        ShopRecords.setStatus(TestBackend.get(), OrderListActivityTest.newOrder(4), 5);
        // Takes the first order on page 1 (10 per page), relied on to be the order just moved to
        // status 5; the raw ArrayList cast is why the test suppresses unchecked warnings.
        OrderListModel order = ((ArrayList<OrderListModel>) ShopViews.call(ib -> new ShopHomeModel().getOrderList(10, 1, ib))).get(0);
        // The return is filed on the first cart line's order_id, with the description 扇骨断了 that
        // the detail must later show.
        ShopViews.call(ib -> new ShopHomeModel().submitReturnGoods(order.cart_list.get(0).order_id, 1, "尺码不合适", "扇骨断了", 0, "", ib));

        AfterSaleOrderListActivity returns = Screens.open(AfterSaleOrderListActivity.class, null);
        RecyclerView waiting = ShopViews.page(returns, R.id.tb_order, R.id.vp_order, 1, R.id.rv_order);
        // The click goes to the row's button area rather than to its 撤销申请 button, and opens the
        // return's detail.
        OrderListActivityTest.newest(waiting, "撤销申请").performClick();
        AfterOrderDetialActivity detail = ShopViews.next(returns);
        ShopViews.shows(detail.getWindow().getDecorView(), "扇骨断了", "待审核");
        Screens.click(detail, R.id.tv_first_btn);
        ShopViews.toast("已撤销申请");
        ShopViews.shows(detail.getWindow().getDecorView(), "已取消");
        // Cancelling from the detail updates its status to 已取消 but leaves the screen open.
        assertFalse(detail.isFinishing());
    }
}
