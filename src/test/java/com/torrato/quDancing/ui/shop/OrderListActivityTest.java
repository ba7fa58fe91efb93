package com.torrato.quDancing.ui.shop;

import static com.torrato.quDancing.ui.shop.ShopViews.first;
import static com.torrato.quDancing.ui.shop.ShopViews.tap;
import static com.torrato.quDancing.ui.shop.ShopViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.torrato.quDancing.ui.shop.activity.ShopCommentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.ShopRecords;

/** My orders by status, the detail, and an order's life: cancel, remind, confirm, comment, delete (J31). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopViews.TALL)
public class OrderListActivityTest {

    @Before
    @After
    public void forgetSubscribers() {
        ShopViews.forgetSubscribers();
    }

    /** A new unpaid order of the seed member for one 健身扇 at the seed address; its parent order code. */
    static String newOrder(int productId) {
        return ((OrderPayModel) ShopViews.call(ib -> new ShopHomeModel().addOrder("", 1, "", 2, String.valueOf(productId), 0, "{}", ib))).parent_order_code;
    }

    private static RecyclerView all() {
        return ShopViews.page(Screens.open(OrderListActivity.class, null), R.id.tb_order, R.id.vp_order, 0, R.id.rv_order);
    }

    @Test
    public void listsByStatusAndOpensTheDetail() {
        Screens.signIn();
        String code = newOrder(4);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        RecyclerView shipping = ShopViews.page(orders, R.id.tb_order, R.id.vp_order, 2, R.id.rv_order);
        String shown = ShopViews.texts(shipping);
        assertTrue(shown, shown.contains("待发货") && !shown.contains("待支付") && !shown.contains("待收货"));

        RecyclerView all = ShopViews.page(orders, R.id.tb_order, R.id.vp_order, 0, R.id.rv_order);
        assertEquals("待支付", text(first(all, R.id.tv_order_status), R.id.tv_order_status));
        ShopViews.clickRow(all, "健身扇");
        OrderDetialActivity detail = Screens.next(orders);
        String page = ShopViews.texts(detail.getWindow().getDecorView());
        assertTrue(page, page.contains("订单号：" + code) && page.contains("未支付") && page.contains("健身扇"));
    }

    @Test
    public void anOrderIsCancelledRemindedConfirmedCommentedAndDeleted() {
        Screens.signIn();
        String code = newOrder(4);
        tap(first(all(), R.id.tv_first_btn), R.id.tv_second_btn);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        ShopRecords.setStatus(TestBackend.get(), code, 3);
        View buttons = first(all(), R.id.tv_first_btn);
        assertEquals("提醒发货", text(buttons, R.id.tv_first_btn));
        tap(buttons, R.id.tv_first_btn);
        assertEquals("已提醒商家发货", ShadowToast.getTextOfLatestToast());

        ShopRecords.setStatus(TestBackend.get(), code, 4);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        RecyclerView all = ShopViews.page(orders, R.id.tb_order, R.id.vp_order, 0, R.id.rv_order);
        tap(first(all, R.id.tv_first_btn), R.id.tv_first_btn);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评价商品", text(first(all, R.id.tv_first_btn), R.id.tv_first_btn));

        tap(first(all, R.id.tv_first_btn), R.id.tv_first_btn);
        PostCommentActivity post = Screens.next(orders);
        View send = ShopViews.find(post.getWindow().getDecorView(), "提交");
        send.performClick();
        assertEquals("请填写商品评论", ShadowToast.getTextOfLatestToast());
        ((RatingBar) post.findViewById(R.id.rating_star_product)).setRating(4);
        ((EditText) post.findViewById(R.id.et_commont)).setText("扇面很结实");
        send.performClick();
        Screens.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        ShopCommentListActivity comments = Screens.open(ShopCommentListActivity.class,
                new android.content.Intent(post, ShopCommentListActivity.class).putExtra("product_id", 4));
        assertTrue(ShopViews.texts(comments.getWindow().getDecorView()).contains("扇面很结实"));

        View done = first(all, R.id.tv_first_btn);
        assertEquals("申请售后", text(done, R.id.tv_first_btn));
        assertEquals("删除订单", text(done, R.id.tv_second_btn));
        tap(done, R.id.tv_second_btn);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
