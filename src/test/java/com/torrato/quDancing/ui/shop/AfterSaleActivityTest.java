package com.torrato.quDancing.ui.shop;

import static com.torrato.quDancing.ui.shop.ShopViews.first;
import static com.torrato.quDancing.ui.shop.ShopViews.tap;
import static com.torrato.quDancing.ui.shop.ShopViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.shop.activity.AfterOrderDetialActivity;
import com.torrato.quDancing.ui.shop.activity.AfterSaleActivity;
import com.torrato.quDancing.ui.shop.activity.AfterSaleOrderListActivity;
import com.torrato.quDancing.ui.shop.activity.OrderListActivity;
import com.torrato.quDancing.ui.shop.activity.SubmitReturnGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.ShopRecords;

/** A return applied for from a finished order, its list, detail and cancelling (J32). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopViews.TALL)
public class AfterSaleActivityTest {

    @Before
    @After
    public void forgetSubscribers() {
        ShopViews.forgetSubscribers();
    }

    @Test
    public void aReturnIsAppliedForListedShownAndCancelled() {
        Screens.signIn();
        ShopRecords.setStatus(TestBackend.get(), OrderListActivityTest.newOrder(4), 5);
        OrderListActivity orders = Screens.open(OrderListActivity.class, null);
        tap(first(ShopViews.page(orders, R.id.tb_order, R.id.vp_order, 0, R.id.rv_order), R.id.tv_first_btn), R.id.tv_second_btn);
        AfterSaleActivity choose = Screens.next(orders);
        Screens.click(choose, R.id.ll_return);
        assertEquals("请选择售后的商品", ShadowToast.getTextOfLatestToast());
        ShopViews.clickRow(choose.findViewById(R.id.rv_after_sales), "健身扇");
        Screens.click(choose, R.id.ll_return);

        SubmitReturnGoodsActivity apply = Screens.next(choose);
        Screens.click(apply, R.id.tv_exchange_submit);
        assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());
        Screens.click(apply, R.id.ll_reason);
        ShopViews.find(apply.getWindow().getDecorView(), "尺码不合适").performClick();
        Screens.click(apply, R.id.tv_exchange_submit);
        assertEquals("请说明理由", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_des)).setText("扇子太小了");
        Screens.click(apply, R.id.tv_exchange_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing() && choose.isFinishing());

        AfterSaleOrderListActivity returns = Screens.open(AfterSaleOrderListActivity.class, null);
        RecyclerView list = ShopViews.page(returns, R.id.tb_order, R.id.vp_order, 1, R.id.rv_order);
        assertEquals("待审核", text(first(list, R.id.tv_order_status), R.id.tv_order_status));
        ShopViews.clickRow(list, "健身扇");
        AfterOrderDetialActivity detail = Screens.next(returns);
        String shown = ShopViews.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("退货申请") && shown.contains("尺码不合适") && shown.contains("扇子太小了") && shown.contains("待审核"));

        View buttons = first(list, R.id.tv_first_btn);
        assertEquals("撤销申请", text(buttons, R.id.tv_first_btn));
        tap(buttons, R.id.tv_first_btn);
        assertEquals("已撤销申请", ShadowToast.getTextOfLatestToast());
        list = ShopViews.page(returns, R.id.tb_order, R.id.vp_order, 0, R.id.rv_order);
        assertEquals("已取消", text(first(list, R.id.tv_order_status), R.id.tv_order_status));
    }
}
