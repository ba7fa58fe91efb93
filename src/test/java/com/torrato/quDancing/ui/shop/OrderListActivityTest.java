/*
 * Tests the buyer's order list and order lifecycle against the test backend. newOrder places an
 * unpaid order through ShopHomeModel and returns its parent order code. Tests then move that order
 * with ShopRecords.setStatus and reopen the list to see the matching buttons. newest waits until
 * the first row's first button shows an expected text before returning that row's buttons. The
 * other shop tests reuse newOrder and newest.
 */
package com.torrato.quDancing.ui.shop;

import static com.torrato.quDancing.ui.shop.ShopViews.tap;
import static com.torrato.quDancing.ui.shop.ShopViews.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.shop.OrderPayModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.shop.activity.OrderDetialActivity;
import com.torrato.quDancing.ui.shop.activity.OrderListActivity;
import com.torrato.quDancing.ui.shop.activity.PostCommentActivity;
import com.torrato.quDancing.ui.shop.activity.ProductInfoActivity;
import com.torrato.quDancing.ui.shop.activity.SubmitOrderActivity;
import com.torrato.quDancing.ui.shop.view.SpecBottomPopup;
import com.torrato.quDancing.ui.shop.activity.ShopCommentListActivity;

import org.junit.Test;

import backend.ShopRecords;

/** My orders by status, the detail, and an order's life: cancel, remind, confirm, comment, delete (J31). */
public class OrderListActivityTest extends ShopTest {

    /** A new unpaid order of the seed member for one 健身扇 at the seed address; its parent order code. */
    static String newOrder(int productId) {
        // Placed through the model as the signed-in member; other shop tests pass this code to
        // ShopRecords.setStatus.
        return ((OrderPayModel) ShopViews.call(ib -> new ShopHomeModel().addOrder("", 1, "", 2, String.valueOf(productId), 0, "{}", ib))).parent_order_code;
    }

    private static RecyclerView all(OrderListActivity orders) {
        // Page index 0 is the tab listing every order.
        return ShopViews.page(orders, R.id.tb_order, R.id.vp_order, 0, R.id.rv_order);
    }

    /** The buttons of the newest order, once its first one says first. */
    static View newest(RecyclerView list, String first) {
        // Waits until the first row's first button reads first, then returns that row's button
        // group; the text confirms which order is on top.
        ShopViews.expect(first, () -> text(ShopViews.first(list, R.id.tv_first_btn), R.id.tv_first_btn));
        return ShopViews.first(list, R.id.tv_first_btn);
    }

    @Test
    public void listsByStatusAndOpensTheDetail() {
        Screens.signIn();
        String code = newOrder(4);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        RecyclerView shipping = ShopViews.page(orders, R.id.tb_order, R.id.vp_order, 2, R.id.rv_order);
        // Tab 2 must show orders awaiting delivery and neither unpaid nor shipped ones, so the new
        // unpaid order is not among them.
        ShopViews.until(() -> {
            String shown = ShopViews.texts(shipping);
            return shown.contains("待发货") && !shown.contains("待支付") && !shown.contains("待收货");
        }, () -> ShopViews.texts(shipping));

        RecyclerView all = all(orders);
        // On the all-orders tab the newest order leads, still 待支付; its detail shows the returned
        // code and 未支付.
        ShopViews.expect("待支付", () -> text(ShopViews.first(all, R.id.tv_order_status), R.id.tv_order_status));
        ShopViews.clickRow(all, "健身扇");
        OrderDetialActivity detail = ShopViews.next(orders);
        ShopViews.shows(detail.getWindow().getDecorView(), "订单号：" + code, "未支付", "健身扇");
    }

    @Test
    public void aCancelledOrdersDetailShowsNoButtons() {
        Screens.signIn();
        String code = newOrder(4);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        RecyclerView all = all(orders);
        // On an unpaid row the second button cancels, after which the row's first button is
        // hidden.
        tap(newest(all, "去支付"), R.id.tv_second_btn);
        ShopViews.toast("订单已取消");
        ShopViews.expect(View.GONE, () -> ShopViews.first(all, R.id.tv_first_btn).findViewById(R.id.tv_first_btn).getVisibility());
        ShopViews.clickRow(all, "健身扇");
        OrderDetialActivity detail = ShopViews.next(orders);
        ShopViews.shows(detail.getWindow().getDecorView(), "订单号：" + code);
        // The cancelled order's detail hides both of its buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_first_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_second_btn).getVisibility());
    }

    @Test
    public void theBuyersMessageShowsInTheOrderDetail() {
        // A new member with an address places an order through the screens, so the message typed
        // here is the only one on it.
        ShopViews.signUpWithAddress("新舞友", "幸福路2号");
        ProductInfoActivity page = ProductInfoActivityTest.product(4);
        Screens.click(page, R.id.tv_product_buy);
        tap(ProductInfoActivityTest.popup(page, SpecBottomPopup.class), R.id.tv_buy);
        SubmitOrderActivity submit = ShopViews.next(page);
        ShopViews.shows(submit.getWindow().getDecorView(), "新舞友    13911113333");
        ((EditText) submit.findViewById(R.id.et_ll_Leave_message)).setText("周末前送到");
        CartActivityTest.submitAndPay(submit, R.id.ll_aili_pay);
        ShopViews.toast(submit.getString(R.string.pay_failed));

        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        ShopViews.clickRow(all(orders), "健身扇");
        ShopViews.shows(ShopViews.next(orders).getWindow().getDecorView(), R.id.tv_Leave_message, "周末前送到");
    }

    @Test
    public void anOrderIsCancelledRemindedConfirmedCommentedAndDeleted() {
        Screens.signIn();
        String code = newOrder(4);
        RecyclerView unpaid = all(Screens.open(OrderListActivity.class, null));
        tap(newest(unpaid, "去支付"), R.id.tv_second_btn);
        ShopViews.toast("订单已取消");
        ShopViews.expect(View.GONE, () -> ShopViews.first(unpaid, R.id.tv_first_btn).findViewById(R.id.tv_first_btn).getVisibility());

        // The status is set directly even though the order was cancelled; status 3 shows 提醒发货 as
        // the first button.
        ShopRecords.setStatus(TestBackend.get(), code, 3);
        tap(newest(all(Screens.open(OrderListActivity.class, null)), "提醒发货"), R.id.tv_first_btn);
        ShopViews.toast("已提醒商家发货");

        // Status 4 shows 确认收货; confirming it turns the first button into 评价商品.
        ShopRecords.setStatus(TestBackend.get(), code, 4);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        RecyclerView all = all(orders);
        tap(newest(all, "确认收货"), R.id.tv_first_btn);
        ShopViews.toast("确认收货成功");
        tap(newest(all, "评价商品"), R.id.tv_first_btn);

        PostCommentActivity post = ShopViews.next(orders);
        ShopViews.shows(post.getWindow().getDecorView(), R.id.tv_product_name, "健身扇");
        // The submit view is found by its text; an empty comment is refused, then a rating of 4
        // and a text are accepted.
        View send = ShopViews.find(post.getWindow().getDecorView(), "提交");
        send.performClick();
        ShopViews.toast("请填写商品评论");
        ((RatingBar) post.findViewById(R.id.rating_star_product)).setRating(4);
        ((EditText) post.findViewById(R.id.et_commont)).setText("扇面很结实");
        send.performClick();
        ShopViews.toast("评价成功");
        // The comment list is opened for product 4, the product ordered by newOrder(4).
        ShopCommentListActivity comments = Screens.open(ShopCommentListActivity.class,
                new Intent(post, ShopCommentListActivity.class).putExtra("product_id", 4));
        ShopViews.shows(comments.getWindow().getDecorView(), "扇面很结实");

        // After commenting, the first button reads 申请售后 and the second 删除订单, which deletes the
        // order.
        View done = newest(all, "申请售后");
        assertEquals("删除订单", text(done, R.id.tv_second_btn));
        tap(done, R.id.tv_second_btn);
        ShopViews.toast("删除成功");
    }

    @Test
    public void theShopRowOpensTheOrderDetail() {
        Screens.signIn();
        String code = newOrder(4);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        RecyclerView all = all(orders);
        ShopViews.expect("待支付", () -> text(ShopViews.first(all, R.id.tv_order_status), R.id.tv_order_status));
        // Clicking the status text of the first row opens the same detail as clicking the product
        // row.
        ShopViews.first(all, R.id.tv_order_status).performClick();
        ShopViews.shows(ShopViews.next(orders).getWindow().getDecorView(), "订单号：" + code, "健身扇");
    }
}
