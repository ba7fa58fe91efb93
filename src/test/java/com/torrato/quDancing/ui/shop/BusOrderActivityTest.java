package com.torrato.quDancing.ui.shop;

import static com.torrato.quDancing.ui.shop.ShopViews.first;
import static com.torrato.quDancing.ui.shop.ShopViews.tap;
import static com.torrato.quDancing.ui.shop.ShopViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.ShopRecords;

/** The shop owner's orders: lists, detail, delivering, and handling an after-sale request (J33). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopViews.TALL)
public class BusOrderActivityTest {

    @Before
    @After
    public void forgetSubscribers() {
        ShopViews.forgetSubscribers();
    }

    /** The owner of shop 2 (健身扇's shop) on the merchant screen, opened from the Mine tab. */
    private static BusOrderActivity merchant() {
        Screens.signIn("13800000003");
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.order_business);
        return Screens.next(main);
    }

    @Test
    public void aPaidOrderIsDeliveredFromTheList() {
        Screens.signIn();
        ShopRecords.setStatus(TestBackend.get(), OrderListActivityTest.newOrder(4), 3);
        BusOrderActivity bus = merchant();
        Screens.click(bus, R.id.bus_order);
        BusOrderManagerActivity manager = Screens.next(bus);
        RecyclerView paid = ShopViews.page(manager, R.id.tb_order, R.id.vp_order, 2, R.id.rv_order);
        String shown = ShopViews.texts(paid);
        assertTrue(shown, shown.contains("健身扇") && !shown.contains("拉丁舞练功裙"));

        View buttons = first(paid, R.id.tv_first_btn);
        assertEquals("确认发货", text(buttons, R.id.tv_first_btn));
        tap(buttons, R.id.tv_first_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), R.id.tv_confirm);
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_trans_name)).setText("顺丰");
        ((EditText) dialog.findViewById(R.id.et_trans_num)).setText("SF2024");
        tap(dialog.getWindow().getDecorView(), R.id.tv_confirm);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

        RecyclerView shipped = ShopViews.page(manager, R.id.tb_order, R.id.vp_order, 3, R.id.rv_order);
        assertEquals("追踪物流", text(first(shipped, R.id.tv_first_btn), R.id.tv_first_btn));
        ShopViews.clickRow(shipped, "健身扇");
        BusOrderDetialActivity detail = Screens.next(manager);
        String page = ShopViews.texts(detail.getWindow().getDecorView());
        assertTrue(page, page.contains("小舞") && page.contains("SF2024"));
    }

    @Test
    public void aReturnIsAcceptedAndItsGoodsConfirmed() {
        Screens.signIn();
        ShopRecords.setStatus(TestBackend.get(), OrderListActivityTest.newOrder(4), 5);
        OrderListModel order = ((ArrayList<OrderListModel>) ShopViews.call(ib -> new ShopHomeModel().getOrderList(10, 1, ib))).get(0);
        ShopViews.call(ib -> new ShopHomeModel().submitReturnGoods(order.cart_list.get(0).order_id, 1, "商品质量问题", "扇骨断了", 0, "", ib));

        BusOrderActivity bus = merchant();
        Screens.click(bus, R.id.after_order);
        AfterBusActivity after = Screens.next(bus);
        RecyclerView waiting = ShopViews.page(after, R.id.tb_order, R.id.vp_order, 1, R.id.rv_order);
        assertEquals("待审核", text(first(waiting, R.id.tv_order_status), R.id.tv_order_status));
        tap(first(waiting, R.id.tv_first_btn), R.id.tv_first_btn);
        BusAfterOrderDetialActivity detail = Screens.next(after);
        assertTrue(ShopViews.texts(detail.getWindow().getDecorView()).contains("扇骨断了"));
        assertEquals("同意申请", text(detail.getWindow().getDecorView(), R.id.tv_first_btn));
        Screens.click(detail, R.id.tv_first_btn);
        assertEquals("审核完成", ShadowToast.getTextOfLatestToast());
        assertEquals("确认收货", text(detail.getWindow().getDecorView(), R.id.tv_first_btn));
        Screens.click(detail, R.id.tv_first_btn);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals("联系客服", text(detail.getWindow().getDecorView(), R.id.tv_first_btn));
    }
}
