/*
 * Shows an order confirmation screen built from a SubmitOrderModel passed in the launching Intent,
 * lets the user pick an address and coupons, and submits the order. initView reads the extras and
 * computes the prices, then initData fetches the default address and builds a RecyclerView whose
 * rows are, for each shop, a head row, one row per product and a foot row. Coupon choices and
 * leave messages are stored on the shared shop models and in mPlatformCoupon and mShopCoupons, and
 * each coupon choice reruns computeTotalPrice. Tapping pay joins all of these into the order
 * request, while EventBus delivers a newly chosen address and closes the screen on an order event.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.AddressSelectEventBean;
import com.torrato.quDancing.bean.eventbean.CartNotifyEventBean;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.shop.CouponsModel;
import com.torrato.quDancing.model.quwudao.shop.OrderPayModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.SubmitOrderInnerModel;
import com.torrato.quDancing.model.quwudao.shop.SubmitOrderModel;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.shop.util.PayUtil;
import com.torrato.quDancing.ui.shop.view.CouponsOrderPopup;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitOrderActivity extends BaseActivity {
    RecyclerView rvSubmitOrder;
    TextView tvTotalOrderPrice;
    TextView tvGoPay;
    TextView tvSubmitAddressNamePhone;
    TextView tvSubmitAddress;
    RelativeLayout rlSubmitAddress;
    TextView tvAllCoupons;
    LinearLayout llAllCoupons;

    private View headView, footView;
    /**
     * Flat row list for the adapter, filled once by setDataList. Head rows are clones of each shop
     * model, while foot rows are the shop models themselves, so edits made through a foot row land
     * in mSubmitOrderModel.list.
     */
    ArrayList<MultiItemEntity> shopCartModels = new ArrayList<>();
    /**
     * Both sums are built with += in computeProductPrice, so they start at zero and that method
     * must run only once per screen.
     */
    private double mFreightPrice;
    private double mProductPrice;
    private double mTotalPrice;
    /**
     * Waiver of the selected platform coupon, subtracted once from the total; it stays zero until
     * one is picked.
     */
    private double AllCouponsPrice;
    /**
     * Holds -1 when the IF_CART_TYPE extra is missing, which initView treats as bad input;
     * otherwise it is passed unchanged to addOrder.
     */
    private int ifCart;

    private String mCouponsString = "";
    private String mPlatformCoupon = "";
    /**
     * Selected shop coupon entries keyed by the foot row's shop id, so picking again for the same
     * shop replaces its entry instead of adding a second one.
     */
    private HashMap<String, String> mShopCoupons = new HashMap<>();

    private SubmitOrderModel mSubmitOrderModel;
    private AddressModel mAddressModel;
    private int market_id;
    private String cart_id;
    private String spec_key;

    /**
     * Packs the order data and request parameters into extras that initView reads back under the
     * same keys; SubmitOrderModel must be Serializable, since it is read with
     * getSerializableExtra.
     */
    public static void start(Context context, SubmitOrderModel mSubmitOrderModel, int ifCart, String cart_id, int market_id, String spec_key) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra(Constant.SUBMITORDERMODEL, mSubmitOrderModel);
        intent.putExtra("IF_CART_TYPE", ifCart);
        intent.putExtra("cart_id", cart_id);
        intent.putExtra("market_id", market_id);
        intent.putExtra("spec_key", spec_key);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_submit_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        // initData runs only when initView accepted the extras; otherwise the screen stays empty
        // after the error toast.
        if (ifCart != -1 && mSubmitOrderModel != null) {
            initData();
        }
    }

    private void initView() {
        mSubmitOrderModel = (SubmitOrderModel) getIntent().getSerializableExtra(Constant.SUBMITORDERMODEL);
        // A missing int extra comes back as -1, the marker checked here and in onCreate.
        ifCart = getIntent().getIntExtra("IF_CART_TYPE", -1);
        market_id = getIntent().getIntExtra("market_id", -1);
        cart_id = getIntent().getStringExtra("cart_id");
        spec_key = getIntent().getStringExtra("spec_key");

        if (ifCart != -1 && mSubmitOrderModel != null) {
            registerBack();
            setTitle("提交订单");
            // computeProductPrice must come first because computeTotalPrice reads mProductPrice
            // and mFreightPrice; computeTotalPrice also writes to tvTotalOrderPrice, so that view
            // must already be bound.
            computeProductPrice();
            computeTotalPrice();
        } else {
            ToastUtil.showShortToast("数据有误，请重试");
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_go_pay) {
            // An address is set either by getDefaultAddress or by an AddressSelectEventBean;
            // without one the order is not sent.
            if (mAddressModel == null) {
                ToastUtil.showShortToast("请选择地址");
                return;
            }
            // Each chosen coupon adds "<prefix>|<member_coupon_id>,", so the string always ends
            // with a comma. For example, "p|12,3|45," is sent as "p|12,3|45".
            mCouponsString = mPlatformCoupon;
            // The platform entry goes first and shop entries follow in HashMap iteration order,
            // which need not match the order shops appear on screen.
            for (String shopCoupon : mShopCoupons.values()) {
                mCouponsString += shopCoupon;
            }
            if (mCouponsString.length() > 0 && mCouponsString.endsWith(",")) {
                mCouponsString = mCouponsString.substring(0, mCouponsString.length() - 1);
            }
            // Only shops with a non-empty message are included, keyed by shop_id as a string; Gson
            // turns the map into a JSON object such as {"7":"gift wrap"}, or {} when nobody typed
            // a message.
            HashMap<String, String> map = new HashMap<>();
            // The leave_message values were written into these same list objects by the foot row's
            // TextWatcher.
            for (SubmitOrderInnerModel submitOrderInnerModel : mSubmitOrderModel.list) {
                if (!TextUtils.isEmpty(submitOrderInnerModel.leave_message)) {
                    map.put("" + submitOrderInnerModel.shop_id, submitOrderInnerModel.leave_message);
                }
            }
            String leave_message = ThtGosn.genGson().toJson(map, new TypeToken<HashMap>() {
            }.getType());
            // StartOp shows the loader, and both the success and the failure callback hide it
            // again.
            new ShopHomeModel().addOrder(mCouponsString, mAddressModel.address_id, spec_key, ifCart, cart_id, market_id, leave_message, new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    showLoading();
                }

                @Override
                public void successful(Object mode) {
                    hideLoading();
                    OrderPayModel orderPayModel = (OrderPayModel) mode;
                    // The pay dialog receives the parent order code, and a CartNotifyEventBean is
                    // posted so any subscriber learns the cart has changed.
                    PayUtil.showPayDialog(SubmitOrderActivity.this,orderPayModel.parent_order_code,true);
                    EventBus.getDefault().post(new CartNotifyEventBean());
                }

                @Override
                public void failed(ResultsModel baseModel) {
                    hideLoading();
                    ToastUtil.showShortToast(baseModel.getErrorMsg());
                }
            });
        }
    }

    private MyAdapter myAdapter;

/**
 * setDataList must fill shopCartModels before the adapter is built, and the header and footer are
 * attached only after the adapter exists, because initHead and initFoot call addHeaderView and
 * addFooterView on it.
 */
private void initRecyclerview() {
    setDataList();
    myAdapter = new MyAdapter(shopCartModels);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvSubmitOrder.setAdapter(myAdapter);
    rvSubmitOrder.setLayoutManager(layoutManager);
    //解决刷新时闪烁
    ((SimpleItemAnimator) rvSubmitOrder.getItemAnimator()).setSupportsChangeAnimations(false);
    initHead();
    initFoot();
}

    /**
     * getDefaultAddress only starts the request; its result arrives later through the callback,
     * which writes into header views that initRecyclerview creates.
     */
    private void initData() {
        getDefaultAddress();
        initRecyclerview();

    }


    private void getDefaultAddress() {
        new ShopHomeModel().getMyDefaultAddress(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object mode) {
                hideLoading();
                // A null result leaves mAddressModel unset, so paying stays blocked until an
                // address is chosen.
                if (mode != null)
                    setAddress((AddressModel) mode);
            }

            @Override
            public void failed(ResultsModel baseModel) {
                hideLoading();
                ToastUtil.showShortToast(baseModel.getErrorMsg());
            }
        });
    }

    /**
     * Example: shop A with two items and shop B with one give seven rows: A head, A1, A2, A foot,
     * B head, B1, B foot. Shops without a cart_list add no rows at all.
     */
    private void setDataList() {
        if (mSubmitOrderModel.list == null) {
            return;
        }
        for (SubmitOrderInnerModel submitOrderInnerModel : mSubmitOrderModel.list) {
            if (submitOrderInnerModel.cart_list == null) {
                continue;
            }
            // The clone is taken while list_type is 1, and then the original is switched to 2, so
            // one shop yields two rows of different types. If cloning fails, that shop's head row
            // is missing, but its products and foot still appear.
            submitOrderInnerModel.list_type = 1;
            try {
                shopCartModels.add((SubmitOrderInnerModel) submitOrderInnerModel.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            for (ShopCartModel shopCartModel : submitOrderInnerModel.cart_list) {
                shopCartModel.list_type = 0;
                shopCartModels.add(shopCartModel);
            }
            submitOrderInnerModel.list_type = 2;
            shopCartModels.add(submitOrderInnerModel);
        }
    }

    /**
     * The address fields live in this header, so setAddress can only run after this method.
     */
    private void initHead() {
        headView = LayoutInflater.from(this).inflate(R.layout.submit_order_head, null);
        myAdapter.addHeaderView(headView);
        tvSubmitAddressNamePhone = headView.findViewById(R.id.tv_submit_address_name_phone);
        tvSubmitAddress = headView.findViewById(R.id.tv_submit_address);
        rlSubmitAddress = headView.findViewById(R.id.rl_submit_address);
        rlSubmitAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back here; this screen updates its address only through
                // AddressListNotify.
                AddressListActivity.start(SubmitOrderActivity.this, 110);
            }
        });

    }

    private void setAddress(AddressModel addressModel) {
        this.mAddressModel = addressModel;
        // Overwrites whatever address was shown, whether it came from the default lookup or from a
        // later selection.
        tvSubmitAddressNamePhone.setText(mAddressModel.consignee + "    " + mAddressModel.mobile);
        tvSubmitAddress.setText(mAddressModel.province_name + " " + mAddressModel.city_name + " " + mAddressModel.area_name + " " + mAddressModel.address);
    }

    /**
     * The footer holds the platform coupon row, whose choices come from
     * mSubmitOrderModel.coupon_list.
     */
    private void initFoot() {
        footView = LayoutInflater.from(this).inflate(R.layout.submit_order_footer, null);
        myAdapter.addFooterView(footView);
        llAllCoupons = footView.findViewById(R.id.ll_all_coupons);
        tvAllCoupons = footView.findViewById(R.id.tv_all_coupons);
        llAllCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A platform coupon replaces AllCouponsPrice and the stored "p|<member_coupon_id>,"
                // entry.
                showCouPonsDialog(mSubmitOrderModel.coupon_list, new CouponsOrderPopup.SelectCallback() {
                    @Override
                    public void select(CouponsModel couponsModel) {
                        tvAllCoupons.setText(couponsModel.name);
                        AllCouponsPrice = couponsModel.waiver_amount;
                        mPlatformCoupon = "p|" + couponsModel.member_coupon_id + ",";
                        computeTotalPrice();
                    }
                });
            }
        });
    }

    /**
     * 计算总价
     */
    private void computeTotalPrice() {
        // Shop waivers are read from every shop model in the list, where the foot row's coupon
        // choice stores them.
        double couponStorePrice = 0;
        for (SubmitOrderInnerModel submitOrderInnerModel : mSubmitOrderModel.list) {
            couponStorePrice += submitOrderInnerModel.waiver_amount;
        }
        // Example: products 100, freight 10, platform coupon 5 and shop waivers 3 give 102. The
        // value is shown rounded to cents, as 102.0.
        mTotalPrice = mProductPrice + mFreightPrice - AllCouponsPrice - couponStorePrice;
        // Math.round(x * 100) / 100.0 keeps two decimals: 102.456 becomes 10245.6, rounds to 10246
        // and is shown as 102.46.
        tvTotalOrderPrice.setText(Math.round(mTotalPrice * 100) / 100.0 + "");
    }

    /**
     * 计算产品总价
     */
    private void computeProductPrice() {
        // Adds pro_price times product_num for each item and each shop's freight once. For
        // instance, items of 20 × 3 and 15 × 1 with a freight of 8 give a product sum of 75 and
        // freight of 8. Shops without a cart_list add neither.
        for (SubmitOrderInnerModel submitOrderInnerModel : mSubmitOrderModel.list) {
            if (submitOrderInnerModel.cart_list == null) {
                continue;
            }
            for (ShopCartModel shopCartModel : submitOrderInnerModel.cart_list) {
                mProductPrice += shopCartModel.pro_price * shopCartModel.product_num;
            }
            mFreightPrice += submitOrderInnerModel.freight;
        }
    }

    /**
     * 优惠券的dialog
     */

    public void showCouPonsDialog(ArrayList<CouponsModel> list, CouponsOrderPopup.SelectCallback callback) {
        // Opens a popup that slides in from the bottom with drag-to-dismiss turned off, handing
        // the coupon list and the callback to CouponsOrderPopup.
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .enableDrag(false)
                .asCustom(new CouponsOrderPopup(this, list, callback))
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AddressListNotify(AddressSelectEventBean messageEvent) {
        if (messageEvent != null) {
            setAddress(messageEvent.mAddressModel);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayNotify(OrderNotifyEventBean messageEvent) {
        if (messageEvent != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from being delivered to an activity that has been destroyed.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Renders shopCartModels with three layouts, chosen by each row's item type.
     */
    public class MyAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

        MyAdapter(List<MultiItemEntity> data) {
            super(data);
            // The types 1, 0 and 2 registered below line up with the list_type values that
            // setDataList gives head, product and foot rows.
            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
                @Override
                protected int getItemType(MultiItemEntity entity) {
                    return entity.getItemType();
                }
            });

            //绑定 layout 对应 IteType
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_order_store_head)
                    .registerItemType(0, R.layout.item_order_product)
                    .registerItemType(2, R.layout.item_order_store_foot);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
            switch (baseViewHolder.getItemViewType()) {
                case 0:
                    ShopCartModel shopCartModel = (ShopCartModel) multiItemEntity;
                    TextView tv_cart_title = baseViewHolder.getView(R.id.tv_cart_title);
                    TextView tv_cart_spec = baseViewHolder.getView(R.id.tv_cart_spec);
                    TextView tv_num = baseViewHolder.getView(R.id.tv_num);
                    TextView tv_price = baseViewHolder.getView(R.id.tv_price);
                    tv_cart_title.setText(shopCartModel.product_name);
                    tv_cart_spec.setText(shopCartModel.spec_key_name);
                    tv_num.setText(shopCartModel.product_num + "");
                    tv_price.setText("¥" + shopCartModel.pro_price);
                    // Loads the product image with rounded corners, using default_image both as
                    // the placeholder and on error.
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) baseViewHolder.getView(R.id.iv_cart_img), shopCartModel.product_img, R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
                    break;

                case 1:
                    SubmitOrderInnerModel headModel = (SubmitOrderInnerModel) multiItemEntity;
                    TextView tv_store_name = baseViewHolder.getView(R.id.tv_store_name);
                    tv_store_name.setText(headModel.shop_name);
                    break;

                case 2:
                    // footModel is the same object held in mSubmitOrderModel.list, so coupon and
                    // message changes made here are what computeTotalPrice and onViewClicked read.
                    final SubmitOrderInnerModel footModel = (SubmitOrderInnerModel) multiItemEntity;
                    LinearLayout ll_store_coupons = baseViewHolder.getView(R.id.ll_store_coupons);
                    final TextView tv_store_coupon = baseViewHolder.getView(R.id.tv_store_coupon);
                    final EditText et_Leave_message = baseViewHolder.getView(R.id.et_ll_Leave_message);
                    TextView tv_store_freight = baseViewHolder.getView(R.id.tv_store_freight);
                    TextView tv_store_all_price = baseViewHolder.getView(R.id.tv_store_all_price);
                    tv_store_all_price.setText("¥" + footModel.small_price);
                    // A freight of zero or less is shown as the free shipping label instead of a
                    // price.
                    if (footModel.freight > 0) {
                        tv_store_freight.setText("¥" + footModel.freight);
                    } else {
                        tv_store_freight.setText("包邮");
                    }
                    ll_store_coupons.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showCouPonsDialog(footModel.coupon_list, new CouponsOrderPopup.SelectCallback() {
                                @Override
                                public void select(CouponsModel couponsModel) {
                                    tv_store_coupon.setText(couponsModel.name);
                                    footModel.waiver_amount = couponsModel.waiver_amount;
                                    // The map key is the foot row's shop_id, while the value is
                                    // prefixed with the coupon's own shop_id, giving an entry such
                                    // as "7|301,".
                                    mShopCoupons.put("" + footModel.shop_id, couponsModel.shop_id + "|" + couponsModel.member_coupon_id + ",");
                                    computeTotalPrice();
                                }
                            });
                        }
                    });

                    // Rows are recycled, so a watcher stored on a reused EditText still points at
                    // an earlier shop. It is removed before setText; otherwise that shop's
                    // leave_message would be overwritten with this shop's text.
                    TextWatcher oldWatcher = (TextWatcher) et_Leave_message.getTag(R.id.et_ll_Leave_message);
                    if (oldWatcher != null) {
                        et_Leave_message.removeTextChangedListener(oldWatcher);
                    }
                    et_Leave_message.setText(footModel.leave_message);
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            footModel.leave_message = s.toString();
                        }
                    };
                    et_Leave_message.addTextChangedListener(watcher);
                    // Kept in the view's tag so the next bind of this view can find the watcher
                    // and remove it.
                    et_Leave_message.setTag(R.id.et_ll_Leave_message, watcher);
                    break;
            }
        }
    }

}
