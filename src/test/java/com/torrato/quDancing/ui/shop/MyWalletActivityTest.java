/*
 * Tests coupons in two places. The wallet's coupon card opens MyCouponsListActivity, whose tabs
 * are checked for row counts and for which rows show a state icon. The second test builds
 * CouponsBottomPopup sheets directly through sheet() from ProductModels fetched at chosen moments.
 * It receives a coupon once and checks that a sheet built from data fetched before receiving still
 * offers it. The backend then refuses the repeat, and a sheet built from fresh data hides the get
 * button.
 */
package com.torrato.quDancing.ui.shop;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.quwudao.shop.ProductModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.shop.activity.MyCouponsListActivity;
import com.torrato.quDancing.ui.shop.activity.MyWalletActivity;
import com.torrato.quDancing.ui.shop.activity.ProductInfoActivity;
import com.torrato.quDancing.ui.shop.view.CouponsBottomPopup;

import org.junit.Test;

/** The wallet's coupon card, the coupon tabs, and the coupon sheet that receives a product's coupons (J34). */
public class MyWalletActivityTest extends ShopTest {

    @Test
    public void walletOpensTheCouponTabs() {
        Screens.signIn();
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class, null);
        Screens.click(wallet, R.id.cv_coupons);
        MyCouponsListActivity coupons = ShopViews.next(wallet);
        // The tabs show the rows the coupon page lays out: plain, used and expired cards.
        RecyclerView unused = ShopViews.page(coupons, R.id.tb_coupons, R.id.vp_coupons, 0, R.id.rv_coupons);
        // Tab 0 holds nine coupons; the state icon is hidden on the first card and shown on the
        // fourth.
        assertEquals(9, ((BaseQuickAdapter<?, ?>) unused.getAdapter()).getData().size());
        assertEquals(View.GONE, unused.getChildAt(0).findViewById(R.id.iv_state_coupons).getVisibility());
        assertEquals(View.VISIBLE, unused.getChildAt(3).findViewById(R.id.iv_state_coupons).getVisibility());
        // Page index 2 is the expired tab, also with nine coupons.
        RecyclerView expired = ShopViews.page(coupons, R.id.tb_coupons, R.id.vp_coupons, 2, R.id.rv_coupons);
        assertEquals(9, ((BaseQuickAdapter<?, ?>) expired.getAdapter()).getData().size());
    }

    @Test
    public void theSheetReceivesACouponOnce() {
        Screens.signIn("13800000002");
        ProductInfoActivity page = ProductInfoActivityTest.product(1);
        // Fetched before the coupon is received, so a sheet made from it still shows the coupon as
        // available.
        ProductModel stale = (ProductModel) ShopViews.call(ib -> new ShopHomeModel().getProductDetail(1, ib));
        RecyclerView list = sheet(page, (ProductModel) ShopViews.call(ib -> new ShopHomeModel().getProductDetail(1, ib)));
        ShopViews.clickIn(list, "阿兰舞服店满200减30", R.id.tv_coupons_get);
        // A successful receive shows the coupon's state icon on its row in the same sheet.
        ShopViews.expect(View.VISIBLE, () -> ShopViews.row(list, "阿兰舞服店满200减30").findViewById(R.id.iv_state_coupons).getVisibility());

        // A sheet made from what the page knew before offers the coupon again; the shop refuses it.
        ShopViews.clickIn(sheet(page, stale), "阿兰舞服店满200减30", R.id.tv_coupons_get);
        ShopViews.toast("您已领取过该优惠券");
        ProductModel after = (ProductModel) ShopViews.call(ib -> new ShopHomeModel().getProductDetail(1, ib));
        assertEquals(View.GONE, ShopViews.row(sheet(page, after), "阿兰舞服店满200减30").findViewById(R.id.tv_coupons_get).getVisibility());
    }

    /**
     * Builds the sheet from the given product rather than from the page, so the test controls how
     * current its coupons are; settling lets the popup lay out its list before it is returned.
     */
    private static RecyclerView sheet(ProductInfoActivity page, ProductModel product) {
        CouponsBottomPopup popup = new CouponsBottomPopup(page, product);
        new XPopup.Builder(page).asCustom(popup).show();
        Screens.settle();
        return popup.findViewById(R.id.rv_coupons);
    }
}
