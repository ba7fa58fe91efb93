/*
 * Shows one product's detail page and lets the user buy it. onCreate reads the product id and
 * getData fetches the detail; setData fills the views and builds one SpecBottomPopup. The popup's
 * onSelect callback stores the chosen spec key and quantity in mSpecKey and mGoodsNum and updates
 * the price text. Its addCart and go2Buy callbacks call addToCart and buyNow, which send those
 * stored values. All clicks are ignored until a detail has loaded, and the cart, add-to-cart and
 * buy actions send users who are not logged in to the login screen instead.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CartNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ProductModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopProductModel;
import com.torrato.quDancing.model.quwudao.shop.SubmitOrderModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.im.activity.ChatActivity;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.shop.banner.BannerProductInfoLoader;
import com.torrato.quDancing.ui.shop.view.CouponsProductInfoPopup;
import com.torrato.quDancing.ui.shop.view.SpecBottomPopup;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情 of the product in the int extra Constant.PRODUCT_ID: its images, price, name, coupons,
 * chosen spec and quantity, comments, store and description. Spec and quantity are chosen in
 * SpecBottomPopup, from which the product goes into the cart or straight to SubmitOrderActivity.
 */
public class ProductInfoActivity extends BaseActivity {

    /**
     * Views bound in initView, before any data arrives.
     */
    Banner bannerProduct;
    TextView tvProductPrice;
    TextView tvProductPriceOld;
    TextView tvProductName;
    TextView tvProductRemark;
    TextView tvProductCoupons;
    TextView tvProductSpec;
    TextView tvAllCommentNum;
    ImageView ivStore;
    TextView tvStoreName;
    TextView tvProductContent;
    /**
     * -1 when the start extra is missing; no request is made in that case.
     */
    private int product_id;
    /**
     * Null until a detail has loaded; onViewClicked uses it as a gate for every click.
     */
    private ProductModel mProductModel;
    /**
     * Never null once setData has run, because a missing info block is replaced by an empty
     * ShopProductModel.
     */
    private ShopProductModel mInfo;
    /**
     * Rebuilt on each setData; the same instance is shown for the spec row, add-to-cart and buy.
     */
    private SpecBottomPopup mSpecPopup;
    /**
     * The spec and quantity last chosen in the spec popup; the popup reports its default choice as
     * soon as it is made.
     */
    private String mSpecKey = "";
    /**
     * The quantity sent with cart and buy requests; 1 until the popup reports its first choice.
     */
    private int mGoodsNum = 1;

    public static void start(Context context, int product_id) {
        Intent intent = new Intent(context, ProductInfoActivity.class);
        intent.putExtra(Constant.PRODUCT_ID, product_id);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_product_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("商品详情");
        initView();
        // Read after initView, so the views are bound even when the id is missing and the page
        // stays empty.
        product_id = getIntent().getIntExtra(Constant.PRODUCT_ID, -1);
        // With a missing id the page only shows a toast; mProductModel stays null, so every click
        // is ignored.
        if (product_id == -1) {
            ToastUtil.showShortToast("数据有误，请重试");
            return;
        }
        getData();
    }

    private void initView() {
        bannerProduct = (Banner) findViewById(R.id.banner_product);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvProductPriceOld = (TextView) findViewById(R.id.tv_product_price_old);
        // setFlags replaces every flag on the paint, so anti-aliasing is passed again together
        // with strike-through.
        tvProductPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductRemark = (TextView) findViewById(R.id.tv_product_remark);
        tvProductCoupons = (TextView) findViewById(R.id.tv_product_coupons);
        tvProductSpec = (TextView) findViewById(R.id.tv_product_spec);
        tvAllCommentNum = (TextView) findViewById(R.id.tv_all_comment_num);
        ivStore = (ImageView) findViewById(R.id.iv_store);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvProductContent = (TextView) findViewById(R.id.tv_product_content);
        // One listener routes every button to onViewClicked.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        // Each of these eight views must exist in the layout, because findViewById returning null
        // would throw here.
        for (int id : new int[]{R.id.ll_coupons, R.id.ll_spec, R.id.ll_comment, R.id.ll_store, R.id.tv_product_service,
                R.id.tv_product_cart, R.id.tv_product_add_cart, R.id.tv_product_buy}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    private void getData() {
        // The request runs with a loading state; on failure the server's error message is shown.
        new ShopHomeModel().getProductDetail(product_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // A null result leaves the page empty and its clicks disabled.
                if (object != null) {
                    setData((ProductModel) object);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading(resultsModel.getErrorMsg());
            }
        });
    }

    private void setData(ProductModel productModel) {
        mProductModel = productModel;
        // An empty list stands in for a missing stock, because the model is handed to
        // SpecBottomPopup as it is.
        if (mProductModel.stock == null) {
            mProductModel.stock = new ArrayList<>();
        }
        // Falls back to an empty ShopProductModel, so the field reads below and in the click
        // handlers never hit null.
        mInfo = mProductModel.info != null ? mProductModel.info : new ShopProductModel();

        bannerProduct.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        bannerProduct.setImageLoader(new BannerProductInfoLoader());
        // With no image list the banner gets an empty list instead of null.
        bannerProduct.setImages(mProductModel.img_list != null ? mProductModel.img_list : new ArrayList<String>());
        bannerProduct.isAutoPlay(true);
        // Auto-play moves to the next image every 4000 ms.
        bannerProduct.setDelayTime(4000);
        bannerProduct.setIndicatorGravity(BannerConfig.CENTER);
        bannerProduct.start();

        // product_name is preferred; name is used only when product_name is null or empty.
        tvProductName.setText(TextUtils.isEmpty(mInfo.product_name) ? mInfo.name : mInfo.product_name);
        tvProductRemark.setText(mInfo.product_remark);
        // The description is HTML, rendered as styled text; when it is empty the view is cleared.
        tvProductContent.setText(TextUtils.isEmpty(mInfo.product_content) ? "" : Html.fromHtml(mInfo.product_content));
        tvAllCommentNum.setText("商品评价(" + mInfo.total_comment + ")");
        // The coupon row is hidden when the coupon list is null or empty, so
        // CouponsProductInfoPopup opens only when there is something to claim.
        boolean hasCoupons = mProductModel.coupon != null && !mProductModel.coupon.isEmpty();
        findViewById(R.id.ll_coupons).setVisibility(hasCoupons ? View.VISIBLE : View.GONE);
        if (hasCoupons) {
            tvProductCoupons.setText(mProductModel.coupon.size() + "张优惠券可领取");
        }
        // The store row is shown only when a shop exists, which keeps the ll_store click from
        // reading a null shop.
        findViewById(R.id.ll_store).setVisibility(mProductModel.shop != null ? View.VISIBLE : View.GONE);
        if (mProductModel.shop != null) {
            tvStoreName.setText(mProductModel.shop.name);
            GlideUtil.getInstance().loadImage(mContext, ivStore, mProductModel.shop.logo, R.mipmap.default_image, R.mipmap.default_image);
        }
        // Made once per load; it reports its default spec at once, which fills price and spec.
        mSpecPopup = new SpecBottomPopup(this, mProductModel, new SpecBottomPopup.SelectCallback() {
            @Override
            public void addCart() {
                addToCart();
            }

            @Override
            public void go2Buy() {
                buyNow();
            }

            @Override
            public void onSelect(String specKey, int goodSum, double price, double priceDiscount, String specName) {
                // These two fields feed addToCart and buyNow, so both always use the popup's
                // latest choice.
                mSpecKey = specKey;
                mGoodsNum = goodSum;
                // Price and original price come multiplied by the quantity; the page shows one piece.
                tvProductPrice.setText("¥" + Math.round(price / goodSum * 100) / 100.0);
                // Each price is divided by the quantity and rounded to two decimals, e.g. price
                // 60, original 80 and quantity 2 show "¥30.0" and "¥40.0"; the old price is
                // blanked unless it exceeds the current price.
                tvProductPriceOld.setText(priceDiscount > price ? "¥" + Math.round(priceDiscount / goodSum * 100) / 100.0 : "");
                // An empty spec name shows as 默认, followed by the quantity.
                tvProductSpec.setText("已选：" + (TextUtils.isEmpty(specName) ? "默认" : specName) + "  x" + goodSum);
            }
        });
    }

    public void onViewClicked(View view) {
        // Every click is ignored until the product detail has loaded.
        if (mProductModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_coupons:
                showPopup(new CouponsProductInfoPopup(this, mProductModel));
                break;
            // The spec row, add-to-cart and buy all open the same popup; the user confirms there,
            // and the popup then calls addCart or go2Buy.
            case R.id.ll_spec:
            case R.id.tv_product_add_cart:
            case R.id.tv_product_buy:
                showPopup(mSpecPopup);
                break;
            case R.id.ll_comment:
                ShopCommentListActivity.start(this, product_id);
                break;
            case R.id.ll_store:
                // shop is non-null here, since ll_store is visible only when a shop was returned.
                StoreActivity.start(this, mProductModel.shop.shop_id);
                break;
            case R.id.tv_product_service:
                // Opens ChatActivity with mInfo.hx as it stands.
                ChatActivity.start(this, mInfo.hx);
                break;
            case R.id.tv_product_cart:
                // Viewing the cart needs a login; otherwise the login screen opens.
                if (DatasStore.isLogin()) {
                    CartActivity.start(this);
                } else {
                    LoginActivity.into(this);
                }
                break;
        }
    }

    /**
     * Slides the popup up from the bottom; dragging is disabled, so it closes only by its own
     * controls or a tap outside.
     */
    private void showPopup(BasePopupView popup) {
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .enableDrag(false)
                .asCustom(popup)
                .show();
    }

    private void addToCart() {
        // Users who are not logged in are sent to the login screen and no request is sent.
        if (!DatasStore.isLogin()) {
            LoginActivity.into(this);
            return;
        }
        // Sends the quantity and spec key from the latest onSelect together with the product's
        // market and shop ids.
        new ShopHomeModel().addCart(product_id, mInfo.market_id, mGoodsNum, mSpecKey, mInfo.shop_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                ToastUtil.showShortToast(String.valueOf(object));
                // Cart listeners are told to refresh; the page stays open for further shopping.
                EventBus.getDefault().post(new CartNotifyEventBean());
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Buys the product alone (not from the cart): the order is checked with "product id|quantity"
     * in place of cart ids, then SubmitOrderActivity takes over.
     */
    private void buyNow() {
        if (!DatasStore.isLogin()) {
            LoginActivity.into(this);
            return;
        }
        // e.g. product 12 with quantity 3 gives "12|3".
        final String cartId = product_id + "|" + mGoodsNum;
        // Captured at call time, so SubmitOrderActivity receives the same spec that was checked
        // even if mSpecKey changes while the request runs.
        final String specKey = mSpecKey;
        new ShopHomeModel().confirmOrder(cartId, Constant.IF_CART_NO, specKey, mInfo.market_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // The checked order, the no-cart flag, the same id string, market and spec are
                // handed on, so the submit screen repeats exactly this purchase.
                SubmitOrderActivity.start(ProductInfoActivity.this, (SubmitOrderModel) object, Constant.IF_CART_NO, cartId, mInfo.market_id, specKey);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading(resultsModel.getErrorMsg());
            }
        });
    }
}
