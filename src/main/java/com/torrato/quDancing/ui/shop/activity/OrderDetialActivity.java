/*
 * Shows one shop order, fetched by parent_id, and offers actions that depend on its status.
 * onCreate registers on the EventBus, reads the id, builds the list adapter and requests the
 * order. The success callback flattens the order into shopCartModels, then builds the header, the
 * footer and the bottom buttons from order_info. Button taps go to onViewClicked, which picks its
 * action from the same order_status that initBottom used for the labels. Confirm, cancel and
 * delete requests post an OrderNotifyEventBean on success, and PayNotify receives it and closes
 * the page.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopOrderDetialInfoModel;
import com.torrato.quDancing.model.quwudao.shop.ShopOrderDetialModel;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.shop.util.PayUtil;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 订单详情
 */
public class OrderDetialActivity extends BaseActivity {


    /**
     * These four views are assigned by OrderDetialActivity_ViewBinding, so they stay
     * package-visible for it to write into.
     */
    RecyclerView rvOrderDetial;
    TextView tvThirdBtn;
    TextView tvSecondBtn;
    TextView tvFirstBtn;
    /**
     * A flat list that the adapter renders: a store header entry, then one product entry per cart
     * item, then a store footer entry, all built by setData.
     */
    ArrayList<MultiItemEntity> shopCartModels = new ArrayList<>();;
    private MyAdapter myAdapter;
    private ShopOrderDetialModel shopOrderDetialModel;
    /**
     * Order id passed in through start; it is -1 when the extra is missing, and every request in
     * this class sends it.
     */
    private int parent_id;
    private View headView, footView;
    /**
     * Stays null until the detail request succeeds, and onViewClicked ignores taps while it is
     * null.
     */
    private ShopOrderDetialInfoModel order_info;
    //头部
    TextView tvOrderCode;
    TextView tvOrderStatus;
    TextView tvTransportName;
    TextView tvReceiveName;
    TextView tvAddressNamePhone;
    TextView tvAddress;
    RelativeLayout rlTransport;
    LinearLayout llOrderState;
    RelativeLayout rlAddress;


    //尾部
    TextView tvCouponsPrice;
    TextView tvOrderDetialTatalNum;
    TextView tvAllPrice;
    TextView tvOrderCodeFooter;
    TextView tvOrderTime;
    TextView tvPayTime;
    TextView tvPayStyle;
    LinearLayout llAllCoupons;
    LinearLayout LLBottomDetial;


    /**
     * The "parent_id" extra key must match the one initView reads back.
     */
    public static void start(Context context, int parent_id) {
        Intent intent = new Intent(context, OrderDetialActivity.class);
        intent.putExtra("parent_id", parent_id);
        context.startActivity(intent);
    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_order_detial);
    }

    /**
     * 订单状态变化后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayNotify(OrderNotifyEventBean bean) {
        // Any non-null event closes the page, including the events this activity posts itself
        // after confirm, cancel or delete succeed.
        if (bean == null) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs first because it sets parent_id, which getData sends with the request.
        initView();
        initData();
    }

    private void initView() {
        // -1 is the default used when the extra was never set.
        parent_id = getIntent().getIntExtra("parent_id", -1);
        // On a missing id only the toast is shown and the back button and title are skipped;
        // onCreate still goes on to initData.
        if (parent_id == -1) {
            ToastUtil.showShortToast("数据有误，请重试");
            return;
        }
        registerBack();
        setTitle("订单详情");
    }

    private void initRecyclerview() {
        // The adapter wraps shopCartModels itself, so later adds to that list appear once the
        // adapter is notified.
        myAdapter = new MyAdapter(shopCartModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderDetialActivity.this);
        rvOrderDetial.setAdapter(myAdapter);
        // Change animations are turned off on the line after this one; the cast works only while
        // the RecyclerView keeps a SimpleItemAnimator as its item animator.
        rvOrderDetial.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvOrderDetial.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initData() {
        // The adapter must exist before getData, because setData and the header and footer setup
        // all call into myAdapter.
        initRecyclerview();
        getData();

    }

    private void getData() {
        new ShopHomeModel().orderDetail(parent_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object data) {
                hideLoading();
                // The result is cast without a check, so the callback must deliver a
                // ShopOrderDetialModel.
                shopOrderDetialModel = (ShopOrderDetialModel) data;
                setData(shopOrderDetialModel);
                // order_info is assigned before initHead, initFoot and initBottom because all
                // three read it.
                order_info = shopOrderDetialModel.order_info;
                initHead();
                initFoot();
                initBottom();
            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading();
                // On failure the list stays empty and no header, footer or button labels are set.
                ToastUtil.showToast(model.getErrorMsg());
            }
        });
    }

    /**
     * The same order model serves as both the store header and the store footer, so the first
     * entry is a clone: list_type is set to 1 on the original, cloned, then set to 2 on the
     * original. For a cart_list of two items the list becomes header(1), item(0), item(0),
     * footer(2).
     */
    private void setData(ShopOrderDetialModel shopOrderDetialModel) {
        if (shopOrderDetialModel == null) {
            return;
        }
        shopOrderDetialModel.list_type = 1;
        try {
            // If cloning throws, the header entry is left out and only the product and footer
            // entries are added.
            shopCartModels.add((ShopOrderDetialModel) shopOrderDetialModel.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        ArrayList<ShopCartModel> cart_list = shopOrderDetialModel.cart_list ;
        // With no cart_list the method returns after the header entry, before adding the footer
        // and before notifying the adapter.
        if (cart_list == null) {
            return;
        }
        for (ShopCartModel item : cart_list) {
            if (item == null) {
                continue;
            }
            // Null cart items are skipped, so the product row count can be less than the size of
            // cart_list.
            item.list_type = 0;
            shopCartModels.add(item);
        }
        shopOrderDetialModel.list_type = 2;
        shopCartModels.add(shopOrderDetialModel);
        // One full refresh after all entries are added, instead of one notification per entry.
        myAdapter.notifyDataSetChanged();
    }

    private void initHead() {
        // Inflated with no parent; the adapter places it as a header above all list entries.
        headView = LayoutInflater.from(this).inflate(R.layout.order_detial_head, null);
        myAdapter.addHeaderView(headView);
        tvOrderCode = (TextView) headView.findViewById(R.id.tv_order_code);
        tvOrderStatus = (TextView) headView.findViewById(R.id.tv_order_status);
        llOrderState = (LinearLayout) headView.findViewById(R.id.ll_order_state);
        rlTransport = (RelativeLayout) headView.findViewById(R.id.rl_transport);
        tvTransportName = (TextView) headView.findViewById(R.id.tv_transport_name);
        tvReceiveName = (TextView) headView.findViewById(R.id.tv_receive_name);
        tvAddressNamePhone = (TextView) headView.findViewById(R.id.tv_address_name_phone);
        tvAddress = (TextView) headView.findViewById(R.id.tv_address);
        rlAddress = (RelativeLayout) headView.findViewById(R.id.rl_address);

        // Java string concatenation prints "null" for any of these fields that is null.
        tvOrderCode.setText("订单号：" + order_info.parent_order_code);
        tvTransportName.setText(order_info.delivery_mode + "  " + order_info.invoice_no);
        tvAddressNamePhone.setText(order_info.consignee_name + "    " + order_info.consignee_mobile);
        tvAddress.setText(order_info.province_name + " " + order_info.city_name + " "
                + order_info.area_name + " " + order_info.consignee_address);
        // Statuses 1, 2 and 3 hide the transport row, and every other code shows it; initFoot then
        // runs the same switch again.
        switch (order_info.order_status) {
            case 1:
                tvOrderStatus.setText("未支付");
                rlTransport.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatus.setText("已取消");
                rlTransport.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderStatus.setText("已支付");
                rlTransport.setVisibility(View.GONE);
                break;
            default:
                tvOrderStatus.setText("已完成");
                rlTransport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the page footer that sits below the store footer entry and fills it from order_info,
     * except the coupon amount, which comes from the order model itself.
     */
    private void initFoot() {
        footView = LayoutInflater.from(this).inflate(R.layout.order_detial_footer, null);
        myAdapter.addFooterView(footView);
        LLBottomDetial = (LinearLayout) footView.findViewById(R.id.LL_bottom_detial);
        llAllCoupons = (LinearLayout) footView.findViewById(R.id.ll_all_coupons);
        tvCouponsPrice = (TextView) footView.findViewById(R.id.tv_coupons_price);
        tvOrderDetialTatalNum = (TextView) footView.findViewById(R.id.tv_order_detial_total_num);
        tvAllPrice = (TextView) footView.findViewById(R.id.tv_all_price);
        // Same id as the header's order code view, but it is looked up inside footView, so it
        // finds the footer copy.
        tvOrderCodeFooter = (TextView) footView.findViewById(R.id.tv_order_code);
        tvOrderTime = (TextView) footView.findViewById(R.id.tv_order_time);
        tvPayTime = (TextView) footView.findViewById(R.id.tv_pay_time);
        tvPayStyle = (TextView) footView.findViewById(R.id.tv_pay_style);

        tvCouponsPrice.setText("-¥" + shopOrderDetialModel.platform_payment_waivers);
        tvOrderDetialTatalNum.setText("共计" + order_info.total_mum + "件商品");
        tvAllPrice.setText("¥" + order_info.total_price);
        tvOrderCodeFooter.setText("" + order_info.parent_order_code);
        tvOrderTime.setText("" + order_info.create_time);
        tvPayTime.setText("" + order_info.pay_time);
        // pay_mode 1 gets one label, and every other value, including 0, gets the second one.
        tvPayStyle.setText(order_info.pay_mode == 1 ? "微信" : "支付宝");

        // This runs after initHead's switch, so the status text and transport visibility set here
        // are what stay on screen. Status 4 is labelled as shipped here, and status 2 is labelled
        // as cancelled. The bottom detail block is hidden only for unpaid orders.
        switch (order_info.order_status) {
            case 1:
                tvOrderStatus.setText("未支付");
                rlTransport.setVisibility(View.GONE);
                LLBottomDetial.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatus.setText("已取消");
                rlTransport.setVisibility(View.GONE);
                LLBottomDetial.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvOrderStatus.setText("已支付");
                rlTransport.setVisibility(View.GONE);
                LLBottomDetial.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvOrderStatus.setText("已发货");
                rlTransport.setVisibility(View.VISIBLE);
                LLBottomDetial.setVisibility(View.VISIBLE);
                break;
            default:
                tvOrderStatus.setText("已完成");
                rlTransport.setVisibility(View.VISIBLE);
                LLBottomDetial.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the buttons first so each status only applies its differences: first selected, second
     * not, third hidden. Status 2 (cancelled) and unknown codes show no buttons.
     */
    private void initBottom() {
        tvFirstBtn.setSelected(true);
        tvSecondBtn.setSelected(false);
        tvThirdBtn.setVisibility(View.GONE);
        switch (order_info.order_status) {
            case 1:
                tvFirstBtn.setText("去支付");
                tvSecondBtn.setText("取消订单");
                break;
            case 3:
                tvFirstBtn.setSelected(false);
                tvFirstBtn.setText("提醒发货");
                tvSecondBtn.setText("取消订单");
                break;
            case 4:
                tvFirstBtn.setText("确认收货");
                tvSecondBtn.setText("查看物流");
                break;
            case 5:
                // An is_comment of 0 gets three buttons with the review action first; any other
                // value drops the review action and moves the remaining two up.
                if (shopOrderDetialModel.is_comment==0){//未评价
                    tvFirstBtn.setText("评价商品");
                    tvSecondBtn.setText("申请售后");
                    tvThirdBtn.setText("删除订单");
                    tvThirdBtn.setVisibility(View.VISIBLE);
                }else {
                    tvFirstBtn.setText("申请售后");
                    tvSecondBtn.setText("删除订单");
                    tvThirdBtn.setVisibility(View.GONE);
                }
                break;
            default:
                tvFirstBtn.setVisibility(View.GONE);
                tvSecondBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Renders the three entry kinds that setData places in shopCartModels, choosing a layout per
     * entry type.
     */
    public class MyAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

        MyAdapter(List<MultiItemEntity> list) {
            super(list);
            // The view type of each row is whatever the entity's getItemType returns, so entries
            // must carry the 0, 1 or 2 that setData assigns.
            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
                @Override
                protected int getItemType(MultiItemEntity entity) {
                    return entity.getItemType();
                }
            });
            // Type 1 is the store header, 0 a product row and 2 the store footer; an entry with
            // any other type has no layout registered here.
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_order_store_head)
                    .registerItemType(0, R.layout.item_order_product)
                    .registerItemType(2, R.layout.item_order_detial_foot);
        }


        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // Each case casts the item to the class setData stored under that type, so type 1 and
            // type 2 must stay ShopOrderDetialModel and type 0 must stay ShopCartModel.
            switch (helper.getItemViewType()) {
                case 1:
                    ShopOrderDetialModel headModel = (ShopOrderDetialModel) item;
                    helper.setText(R.id.tv_store_name, headModel.shop_name);
                    break;
                case 0:
                    ShopCartModel shopCartModel = (ShopCartModel) item;
                    TextView tvCartTitle = (TextView) helper.getView(R.id.tv_cart_title);
                    TextView tvCartSpec = (TextView) helper.getView(R.id.tv_cart_spec);
                    TextView tvnum = (TextView) helper.getView(R.id.tv_num);
                    TextView tvprice = (TextView) helper.getView(R.id.tv_price);

                    tvCartTitle.setText(shopCartModel.product_name);
                    tvCartSpec.setText(shopCartModel.spec_key_name);
                    tvnum.setText("" + shopCartModel.product_num);
                    tvprice.setText("¥" + shopCartModel.pro_price);

                    // Loads the product image with all corners rounded at radius 10 and margin 0,
                    // passing default_image for both image fallback arguments.
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_cart_img), shopCartModel.product_img, R.mipmap.default_image, R.mipmap.default_image,
                            new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
                    break;
                case 2:
                    ShopOrderDetialModel footModel = (ShopOrderDetialModel) item;
                    TextView storeCoupon = helper.getView(R.id.tv_store_coupon);
                    TextView tvLeaveMessage = helper.getView(R.id.tv_Leave_message);
                    TextView tvStoreFreight = helper.getView(R.id.tv_store_freight);
                    TextView tvStoreAllPrice = helper.getView(R.id.tv_store_all_price);

                    tvStoreAllPrice.setText("¥" + footModel.total_price);
                    storeCoupon.setText("-¥" + footModel.payment_waivers);
                    tvStoreFreight.setText("¥" + footModel.freight);
                    // Concatenating with "" turns a null message into the text "null".
                    tvLeaveMessage.setText("" + footModel.massage);

                    // Replaces the freight text set above: a freight of 8 shows "+¥8", and zero or
                    // less shows the free-shipping label.
                    if (footModel.freight > 0) {
                        tvStoreFreight.setText("+¥" + footModel.freight);
                    } else {
                        tvStoreFreight.setText("包邮");
                    }
                    break;
            }
        }
    }


    /**
     * Bound by the ViewBinding class to all three bottom buttons; the view id chooses the button
     * and order_status chooses the action, matching the labels initBottom set for each status.
     */
    public void onViewClicked(View view) {
        // Taps that arrive before the detail request has succeeded are ignored.
        if (order_info == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_first_btn:
                switch (order_info.order_status) {
                    case 1:
                        // Payment for status 1 is handed to PayUtil with the order code, not
                        // parent_id.
                        PayUtil.showPayDialog(this, order_info.parent_order_code);
                        break;
                    case 4:
                        // Each request shows the loading indicator in StartOp, and on success
                        // posts OrderNotifyEventBean, which reaches PayNotify and closes this
                        // page.
                        new ShopHomeModel().ConfirmReceipt(parent_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                showLoading();
                            }

                            @Override
                            public void successful(Object o) {
                                hideLoading();
                                ToastUtil.showShortToast(o.toString());
                                EventBus.getDefault().post(new OrderNotifyEventBean());
                            }

                            @Override
                            public void failed(ResultsModel model) {
                                hideLoading();
                                ToastUtil.showShortToast(model.getErrorMsg());
                            }
                        });
                        break;
                    case 5:
                        // When the order has no review yet, the first button opens the review
                        // page; otherwise it opens after-sale, matching the labels set in
                        // initBottom.
                        if (shopOrderDetialModel.is_comment==0){//未评价
                            PostCommentActivity.start(this, shopOrderDetialModel.cart_list);
                        }else {
                            AfterSaleActivity.start(this, shopOrderDetialModel.cart_list,shopOrderDetialModel.shop_name);
                        }
                        break;
                }
                break;
            case R.id.tv_second_btn:
                switch (order_info.order_status) {
                    case 1:
                    // Statuses 1 and 3 both label this button as cancel, so both fall through to
                    // removeOrder.
                    case 3:
                        new ShopHomeModel().removeOrder(parent_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                showLoading();
                            }

                            @Override
                            public void successful(Object o) {
                                hideLoading();
                                ToastUtil.showShortToast(o.toString());
                                EventBus.getDefault().post(new OrderNotifyEventBean());
                            }

                            @Override
                            public void failed(ResultsModel model) {
                                hideLoading();
                                ToastUtil.showShortToast(model.getErrorMsg());
                            }
                        });
                        break;
                    case 4:
                        // For status 4 the second button opens the express tracking page held in
                        // h5_express.
                        TbsWebViewActivity.loadUrl(this, shopOrderDetialModel.h5_express);
                        break;
                    case 5:
                        if (shopOrderDetialModel.is_comment==0){//未评价
                            AfterSaleActivity.start(this, shopOrderDetialModel.cart_list,shopOrderDetialModel.shop_name);
                        }else {
                            // With a review already posted, the second button is the delete
                            // action, because initBottom hides the third button in that case.
                            new ShopHomeModel().deleteOrder(parent_id, new BaseModel.BaseModelIB() {
                                @Override
                                public void StartOp() {
                                    showLoading();
                                }

                                @Override
                                public void successful(Object o) {
                                    hideLoading();
                                    ToastUtil.showShortToast(o.toString());
                                    EventBus.getDefault().post(new OrderNotifyEventBean());
                                }

                                @Override
                                public void failed(ResultsModel model) {
                                    hideLoading();
                                    ToastUtil.showShortToast(model.getErrorMsg());
                                }
                            });
                        }
                        break;
                }
                break;
            case R.id.tv_third_btn://删除订单
                // The third button is only made visible for status 5 with no review, and it always
                // deletes.
                new ShopHomeModel().deleteOrder(parent_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object o) {
                        hideLoading();
                        ToastUtil.showShortToast(o.toString());
                        EventBus.getDefault().post(new OrderNotifyEventBean());
                    }

                    @Override
                    public void failed(ResultsModel model) {
                        hideLoading();
                        ToastUtil.showShortToast(model.getErrorMsg());
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding on to, the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
