/*
 * Loads one after-sale request by return_id and shows it as a header, two list rows and a footer,
 * with action buttons at the bottom. getData fetches the detail into shopOrderDetialModel, then
 * setData, initHead, initFoot and initBottom rebuild the screen in that order. onViewClicked reads
 * the same model's status to pick the action. Each action sends the request through Callback,
 * which on success posts an OrderNotifyEventBean and calls getData again, so the whole screen is
 * rebuilt for the new status.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopAfterOrderDetialModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.im.activity.ChatActivity;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The seller's view of one after-sale request (return type 1, exchange type 2): the buyer's reason,
 * the product, the return shipment and the dates. A pending request (status 1) can be accepted or
 * refused; while it is being handled (status 4, or 5 for a return) the seller confirms the goods
 * came back. The buttons are bound by BusAfterOrderDetialActivity_ViewBinding.
 */
public class BusAfterOrderDetialActivity extends BaseActivity {

    RecyclerView rvOrderDetial;
    TextView tvFirstBtn;
    TextView tvSecondBtn;
    TextView tvThirdBtn;
    private MyAdapter myAdapter;
    /**
     * The row list handed to MyAdapter. setData clears and refills it in place.
     */
    private ArrayList<MultiItemEntity> shopCartModels = new ArrayList<>();
    private View headView, footView;
    /**
     * Null until a load succeeds, and null again if a load returns nothing. onViewClicked ignores
     * clicks while it is null.
     */
    private ShopAfterOrderDetialModel shopOrderDetialModel;
    /**
     * return_id defaults to -1 when the extra is missing. type is read from the intent and only
     * used for the title, while the rest of the screen uses the model's own type.
     */
    private int return_id, type;

    public static void start(Context context, int return_id, int type) {
        Intent intent = new Intent(context, BusAfterOrderDetialActivity.class);
        intent.putExtra("return_id", return_id);
        intent.putExtra(Constant.TYPE_AFTER_ORDER, type);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_order_detial);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return_id = getIntent().getIntExtra("return_id", -1);
        type = getIntent().getIntExtra(Constant.TYPE_AFTER_ORDER, -1);
        registerBack();
        // Only type 1 gives the return title. Any other value, including a missing extra (-1),
        // shows the exchange title.
        setTitle(type == 1 ? "退货申请" : "换货申请");
        // The buttons stay hidden until a load succeeds and initBottom shows the ones that apply.
        tvFirstBtn.setVisibility(View.GONE);
        tvSecondBtn.setVisibility(View.GONE);
        tvThirdBtn.setVisibility(View.GONE);
        myAdapter = new MyAdapter(shopCartModels);
        rvOrderDetial.setAdapter(myAdapter);
        rvOrderDetial.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvOrderDetial.getItemAnimator()).setSupportsChangeAnimations(false);
        // Without an id nothing is loaded, so the list stays empty and the buttons stay hidden.
        if (return_id == -1) {
            ToastUtil.showShortToast("数据有误，请重试");
            return;
        }
        getData();
    }

    private void getData() {
        new ShopHomeModel().busafterOrderDetail(return_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                shopOrderDetialModel = (ShopAfterOrderDetialModel) result;
                // A null result returns here without redrawing, and shopOrderDetialModel is now
                // null, so the buttons stop responding.
                if (shopOrderDetialModel == null) {
                    return;
                }
                // setData must run first: it removes the old header and footer before initHead and
                // initFoot add new ones, so reloads don't stack them.
                setData(shopOrderDetialModel);
                initHead();
                initFoot();
                initBottom();
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading();
                ToastUtil.showToast(result.getErrorMsg());
            }
        });
    }

    /**
     * Two rows from the one model: a copy with list_type 1 for the store head and one with
     * list_type 0 for the product. Header and footer are rebuilt on every load.
     */
    private void setData(ShopAfterOrderDetialModel model) {
        shopCartModels.clear();
        myAdapter.removeAllHeaderView();
        myAdapter.removeAllFooterView();
        try {
            // The two copies differ only in list_type, and the shared model is left with list_type
            // 0 afterwards.
            model.list_type = 1;
            shopCartModels.add((ShopAfterOrderDetialModel) model.clone());
            model.list_type = 0;
            shopCartModels.add((ShopAfterOrderDetialModel) model.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        myAdapter.notifyDataSetChanged();
    }

    private void initHead() {
        ShopAfterOrderDetialModel m = shopOrderDetialModel;
        // Inflated with no parent and rebuilt on every load. The previous header was removed in
        // setData.
        headView = LayoutInflater.from(this).inflate(R.layout.after_order_detial_head, null);
        myAdapter.addHeaderView(headView);
        ((TextView) headView.findViewById(R.id.tv_order_last_status)).setText(m.returns_title);
        ((TextView) headView.findViewById(R.id.tv_reason)).setText(m.return_msg);
        ((TextView) headView.findViewById(R.id.tv_order_status)).setText(m.return_status_text);
        // The buyer's return shipment shows once it has a tracking number.
        boolean shipped = m.shop_sign != null && !TextUtils.isEmpty(m.shop_sign.invoice_no);
        headView.findViewById(R.id.rl_transport).setVisibility(shipped ? View.VISIBLE : View.GONE);
        // For example, signed "SF" and invoice_no "123" show "SF 123", and an empty signed shows
        // just "123".
        if (shipped) {
            ((TextView) headView.findViewById(R.id.tv_transport_name)).setText(
                    (TextUtils.isEmpty(m.shop_sign.signed) ? "" : m.shop_sign.signed + " ") + m.shop_sign.invoice_no);
        }
        // The store's return address, where the buyer sends the goods.
        boolean hasAddress = m.shop_address != null && m.status != 1;
        // Hidden while the request is still pending (status 1), even when the address is present.
        headView.findViewById(R.id.rl_address).setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        if (hasAddress) {
            ((TextView) headView.findViewById(R.id.tv_address_name_phone)).setText(m.shop_address.consignee + " " + m.shop_address.mobile);
            ((TextView) headView.findViewById(R.id.tv_address)).setText(m.shop_address.province_name + " " + m.shop_address.city_name
                    + " " + m.shop_address.area_name + " " + m.shop_address.address);
        }
    }

    private void initFoot() {
        ShopAfterOrderDetialModel m = shopOrderDetialModel;
        footView = LayoutInflater.from(this).inflate(R.layout.after_order_detial_footer, null);
        // Added after setData removed the old footer, so there is only ever one footer.
        myAdapter.addFooterView(footView);
        ((TextView) footView.findViewById(R.id.tv_order_detial_total_num)).setText("共计：" + m.product_num + "件商品");
        ((TextView) footView.findViewById(R.id.tv_all_price)).setText("¥" + m.item_price);
        ((TextView) footView.findViewById(R.id.tv_order_code_foot)).setText(m.order_code + "");
        ((TextView) footView.findViewById(R.id.tv_apply_for_time)).setText(m.create_time + "");
        // Each setRow hides its row when the value is null or empty.
        setRow(R.id.ll_check_time, R.id.tv_check_time, m.audit_time);
        // The return-goods time shows only from status 5 on. At status 4, for example, null is
        // passed and the row is hidden even if return_time is set.
        setRow(R.id.ll_return_goods_time, R.id.tv_return_goods_time, m.status >= 5 ? m.return_time : null);
        setRow(R.id.ll_return_pay_time, R.id.tv_return_pay_time, m.return_pay_time);
        ((TextView) footView.findViewById(R.id.tv_return_pay_style)).setText(m.refund_method == 1 ? "原路返回" : "其他");
        // Uses the model's type, so the refund method row shows only for returns (type 1).
        footView.findViewById(R.id.ll_return_pay_style).setVisibility(m.type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A footer row shows only when it has a value.
     */
    private void setRow(int rowId, int textId, String value) {
        // TextUtils.isEmpty treats null and "" alike. The text is set either way, so a hidden row
        // is simply blank.
        footView.findViewById(rowId).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        ((TextView) footView.findViewById(textId)).setText(value);
    }

    /**
     * Status 1: accept / refuse. Status 4, and 5 for a return: confirm the goods came back. Every
     * state can reach the platform's customer service.
     */
    private void initBottom() {
        // Visibility and selection are reset on every load, because initBottom runs again after
        // each action changes the status.
        tvFirstBtn.setSelected(true);
        tvSecondBtn.setSelected(true);
        tvFirstBtn.setVisibility(View.VISIBLE);
        tvSecondBtn.setVisibility(View.VISIBLE);
        // The third button is shown only for a pending request (status 1).
        tvThirdBtn.setVisibility(View.GONE);
        if (shopOrderDetialModel.status == 1) {
            tvFirstBtn.setText("同意申请");
            tvSecondBtn.setText("拒绝申请");
            tvThirdBtn.setText("联系客服");
            tvThirdBtn.setVisibility(View.VISIBLE);
        } else if (canConfirm()) {
            tvFirstBtn.setText("确认收货");
            tvSecondBtn.setText("联系客服");
        } else {
            tvFirstBtn.setText("联系客服");
            tvSecondBtn.setVisibility(View.GONE);
        }
    }

    private boolean canConfirm() {
        // Shared by initBottom and onViewClicked, so the button labels and the actions they
        // trigger always agree.
        return shopOrderDetialModel.status == 4 || (shopOrderDetialModel.status == 5 && shopOrderDetialModel.type == 1);
    }

    public void onViewClicked(View view) {
        if (shopOrderDetialModel == null) {
            return;
        }
        int status = shopOrderDetialModel.status;
        // The branches mirror initBottom. At status 4, for example, the first button confirms
        // receipt and the second opens the chat with pthx.
        switch (view.getId()) {
            case R.id.tv_first_btn:
                if (status == 1) {
                    examine(1);
                } else if (canConfirm()) {
                    confirmReceive();
                } else {
                    ChatActivity.start(this, shopOrderDetialModel.pthx);//联系客服
                }
                break;
            case R.id.tv_second_btn:
                if (status == 1) {
                    examine(2);
                } else {
                    ChatActivity.start(this, shopOrderDetialModel.pthx);
                }
                break;
            case R.id.tv_third_btn:
                ChatActivity.start(this, shopOrderDetialModel.pthx);
                break;
        }
    }

    /**
     * examine_type 1 accepts the request, 2 refuses it.
     */
    private void examine(int examineType) {
        // Uses the return_id from the intent, and reloads through Callback when it succeeds.
        new ShopHomeModel().busexamineOrder(examineType, return_id, new Callback());
    }

    private void confirmReceive() {
        // Confirming receipt goes through BusReminderShipment with the return id and shares
        // Callback with examine.
        new ShopHomeModel().BusReminderShipment(return_id, new Callback());
    }

    /**
     * After an action: the message is shown, the lists are told and the detail reloads.
     */
    private class Callback implements BaseModel.BaseModelIB {
        @Override
        public void StartOp() {
            showLoading();
        }

        @Override
        public void successful(Object result) {
            hideLoading();
            ToastUtil.showShortToast(String.valueOf(result));
            EventBus.getDefault().post(new OrderNotifyEventBean());
            // The reload runs setData, initHead, initFoot and initBottom again, so the buttons
            // follow the new status.
            getData();
        }

        @Override
        public void failed(ResultsModel result) {
            hideLoading();
            // On failure nothing reloads and the screen keeps its current state.
            ToastUtil.showShortToast(result.getErrorMsg());
        }
    }

    /**
     * Each row's view type comes from getItemType: 1 uses the store head layout and 0 the product
     * layout.
     */
    public class MyAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
        MyAdapter(List<MultiItemEntity> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
                @Override
                protected int getItemType(MultiItemEntity entity) {
                    return entity.getItemType();
                }
            });
            getMultiTypeDelegate().registerItemType(1, R.layout.item_order_store_head)
                    .registerItemType(0, R.layout.item_order_product);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // setData adds only ShopAfterOrderDetialModel copies, so this cast holds for every
            // row.
            ShopAfterOrderDetialModel model = (ShopAfterOrderDetialModel) item;
            switch (helper.getItemViewType()) {
                // Shows the nested shop's name when shop is present, and shop_name otherwise.
                case 1:
                    ((TextView) helper.getView(R.id.tv_store_name)).setText(model.shop != null ? model.shop.name : model.shop_name);
                    break;
                case 0:
                    ((TextView) helper.getView(R.id.tv_cart_title)).setText(model.product_name);
                    ((TextView) helper.getView(R.id.tv_cart_spec)).setText(model.spec_key_name);
                    ((TextView) helper.getView(R.id.tv_num)).setText("x" + model.product_num);
                    ((TextView) helper.getView(R.id.tv_price)).setText("¥" + model.price);
                    // default_image is the placeholder and the error image, and corners are
                    // rounded with radius 10 and margin 0.
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_cart_img), model.product_img,
                            R.mipmap.default_image, R.mipmap.default_image,
                            new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
                    break;
            }
        }
    }
}
