/*
 * Displays the shopping cart as one flat list, where each shop header row (list_type 1) is
 * followed by that shop's product rows (list_type 0); all rows live in shopCartModels and are
 * drawn by the inner CartAdapter. The cart is loaded through ShopCartModel.getShopCartList on
 * create, on pull-to-refresh, after a delete and when a CartNotifyEventBean arrives over EventBus,
 * and setCartDataList flattens the server's groups into rows. Selection flags are stored on the
 * rows themselves: toggling a shop copies its flag to its products, toggling a product re-derives
 * its shop header, and both roll up into the select-all state, which then rebuilds the total. The
 * title-bar button switches between checkout mode and delete mode.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CartNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCartGetModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.SubmitOrderModel;
import com.torrato.quDancing.ui.home.utils.Constant;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车页面
 */
public class CartActivity extends BaseActivity {

    /**
     * These view fields are assigned by CartActivity_ViewBinding, which also sends clicks on
     * select-all, checkout and delete to onViewClicked.
     */
    RecyclerView rvCart;
    ImageView ivSelectAll;
    TextView tvTotalPrice;
    TextView tvGoBuy;
    LinearLayout llSubmit;
    TextView tvDelete;
    SwipeRefreshLayout srlCart;
    CartAdapter myAdapter;
    /**
     * This is also the adapter's data list; setCartDataList clears and refills it in place rather
     * than replacing it.
     */
    ArrayList<ShopCartModel> shopCartModels = new ArrayList<>();
    /**
     * True while in delete mode; goNext flips it and setEdit updates the bottom bar to match.
     */
    private boolean mIsEdit;
    /**
     * 购物车商品总价格
     */
    private double mTotalPrice;
    /**
     * 购物车选中商品的id
     **/
    private StringBuilder mTotalProductId = new StringBuilder();
    /**
     * Tracks the select-all icon; setAllSelect sets it true only when no shop header row is
     * unselected, and onViewClicked inverts it.
     */
    private boolean mTotalSelect;

    public static void start(Context context) {
        Intent starter = new Intent(context, CartActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_cart);
    }

    //=================生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        initView();
        // The first load shows the loading dialog; pull-to-refresh and event-driven reloads pass
        // false.
        initData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        registerBack();
        setTitle("购物车");
        setRightTitle("编辑");
        initRecyclerview();
    }

    @Override
    protected void goNext() {
        super.goNext();
        mIsEdit = !mIsEdit;
        setEdit();

    }

    /**
     * Delete mode hides the total-and-checkout bar and shows only the delete button; leaving it
     * restores the checkout layout. Selection flags are kept across the switch.
     */
    private void setEdit() {
        if (mIsEdit) {
            setRightTitle("完成");
            llSubmit.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
            tvGoBuy.setVisibility(View.GONE);
        } else {
            setRightTitle("编辑");
            llSubmit.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvGoBuy.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerview() {

        myAdapter = new CartAdapter(shopCartModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCart.setAdapter(myAdapter);
        rvCart.setLayoutManager(layoutManager);
        // Change animations are turned off so the frequent notifyDataSetChanged calls after each
        // selection or quantity change do not cross-fade rows.
        SimpleItemAnimator animator = (SimpleItemAnimator) rvCart.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        srlCart.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary_color));
        srlCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(false);
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only product rows (list_type 0) open the product page; header rows fall through
                // the switch.
                ShopCartModel shopCartModel = shopCartModels.get(position);
                switch (shopCartModel.list_type) {
                    case 0:
                        //商品
                        ProductInfoActivity.start(CartActivity.this, shopCartModel.product_id);
                        break;
                }
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes shopCartModels directly, which holds because the adapter
                // shows this same list with no header views added.
                ShopCartModel shopCartModel = shopCartModels.get(position);
                switch (view.getId()) {
                    case R.id.iv_cart_reduce:
                        // The minus button never takes a quantity below 1; removing an item goes
                        // through delete instead.
                        if (shopCartModel.product_num == 1) {
                            return;
                        }
                        // The server is updated first; the local product_num changes only in
                        // editCartNum's success callback.
                        editCartNum(shopCartModel, shopCartModel.product_num - 1);
                        break;
                    case R.id.iv_cart_add:
                        editCartNum(shopCartModel, shopCartModel.product_num + 1);
                        break;
                    // Shop checkbox: flips the header row, copies its flag to every product of
                    // that shop, then re-derives select-all, the total and the list.
                    case R.id.iv_select_store:
                        if (shopCartModel.selected == 0) {
                            shopCartModel.selected = 1;
                        } else {
                            shopCartModel.selected = 0;
                        }
                        setGoodSelect(shopCartModel);
                        adapter.notifyDataSetChanged();
                        computeTotalPrice();
                        break;
                    // Product checkbox: flips the product row, then recomputes whether its shop
                    // header counts as selected.
                    case R.id.iv_select_good:
                        if (shopCartModel.selected == 0) {
                            shopCartModel.selected = 1;
                        } else {
                            shopCartModel.selected = 0;
                        }
                        setStoreSelect(shopCartModel);
                        adapter.notifyDataSetChanged();
                        computeTotalPrice();
                        break;
                }
            }
        });
    }

    /**
     * Sends the new quantity along with product id, spec key and cart id. On success the row takes
     * num and the total is recomputed; on failure the row is left unchanged and the server message
     * is shown.
     */
    private void editCartNum(final ShopCartModel shopCartModel, final int num) {
        ShopCartModel shopCart = new ShopCartModel();
        shopCart.editCartNum(shopCartModel.product_id, num, shopCartModel.spec_key, shopCartModel.shop_cart_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object bean) {
                hideLoading();
                shopCartModel.product_num = num;
                // The total depends on product_num, so it is recomputed after the quantity is
                // stored locally.
                computeTotalPrice();
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading();
                ToastUtil.showShortToast(model.getErrorMsg());
            }
        });
    }

    /**
     * 设置商家选择
     */
    private void setStoreSelect(ShopCartModel shopCartModel) {
        // The header is selected only if none of this shop's products is unselected; for example,
        // products flagged 1, 1, 0 hit the 0, break out of the loop, and set the header to 0.
        boolean noSelect = true;
        for (ShopCartModel item : shopCartModels) {
            if (item.list_type == 0) {
                if (item.shop_id == shopCartModel.shop_id) {
                    if (item.selected == 0) {
                        noSelect = false;
                        break;
                    }
                }
            }
        }
        // Shops are matched only by shop_id, so every header carrying this id receives the result.
        for (ShopCartModel item : shopCartModels) {
            if (item.list_type == 1) {
                if (item.shop_id == shopCartModel.shop_id) {
                    item.selected = noSelect ? 1 : 0;
                }
            }
        }
        setAllSelect();
    }

    /**
     * 商品勾选状态
     *
     * @param shopCartModel
     */
    private void setGoodSelect(ShopCartModel shopCartModel) {
        // Copies the header's flag to every product row with the same shop_id, then updates
        // select-all.
        for (ShopCartModel item : shopCartModels) {
            if (item.list_type == 0) {
                if (item.shop_id == shopCartModel.shop_id) {
                    item.selected = shopCartModel.selected;
                }
            }
        }
        setAllSelect();
    }

    /**
     * 设置全部选择状态
     */
    private void setAllSelect() {
        // Only header rows are checked; an empty cart leaves mTotalSelect true and the select-all
        // icon selected.
        mTotalSelect = true;
        for (ShopCartModel item : shopCartModels) {
            if (item.list_type == 1) {
                if (item.selected == 0) {
                    mTotalSelect = false;
                    break;
                }
            }
        }
        // Apart from the icon, setSelectState also recomputes the total and redraws the list, so
        // every selection path ends here.
        setSelectState(mTotalSelect);
    }

    /**
     * 计算选中商品的所有金钱
     */
    private void computeTotalPrice() {
        // Sums product_num times pro_price over the selected product rows; for example, 2 × 19.9
        // plus 1 × 5.5 gives 45.3.
        mTotalPrice = 0;
        // The ids collected here are overwritten by computeDeleteProducts before a delete, so this
        // builder always reflects whichever of the two ran last.
        mTotalProductId = new StringBuilder();
        for (int i = 0; i < shopCartModels.size(); i++) {
            ShopCartModel shopCartModel = shopCartModels.get(i);
            if (shopCartModel.list_type == 0 && shopCartModel.selected == 1) {
                mTotalPrice += shopCartModel.product_num * shopCartModel.pro_price;
                mTotalProductId.append(shopCartModel.product_id + ",");
            }
        }
        // Rounds to two decimals only for display: Math.round(45.2999 * 100) / 100.0 gives 45.3.
        // The double is printed as is, so 45.30 shows as 45.3 and 45 shows as 45.0.
        tvTotalPrice.setText("¥" + Math.round(mTotalPrice * 100) / 100.0);
    }

    //=================创建订单后接收通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderNotifyEvent(CartNotifyEventBean actionBean) {
        //更新购物车列表
        if (actionBean != null) {
            // Reloads without the loading dialog; a null event is ignored.
            initData(false);
        }
    }

//=================接口方法

    /**
     * 获取购物车列表
     *
     * @param IsShowing 是否显示加载动画
     */
    private void initData(final boolean IsShowing) {
        ShopCartModel shopCart = new ShopCartModel();
        shopCart.getShopCartList(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                // IsShowing decides whether this request owns the loading dialog, so show and hide
                // stay paired between StartOp and both callbacks.
                if (IsShowing) {
                    showLoading();
                }
            }

            @Override
            public void successful(Object bean) {
                // The bean is cast to the server's list of shop groups; a null list is ignored by
                // setCartDataList.
                ArrayList<ShopCartGetModel> shopCartModels = (ArrayList<ShopCartGetModel>) bean;
                setCartDataList(shopCartModels);
                if (IsShowing) {
                    hideLoading();
                }
                // Stops the pull-to-refresh spinner, whatever started the load, on success and on
                // failure alike.
                if (srlCart.isRefreshing()) {
                    srlCart.setRefreshing(false);
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                if (IsShowing) {

                    hideLoading();
                }
                if (srlCart.isRefreshing()) {
                    srlCart.setRefreshing(false);
                }
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Rebuilds the rows as a header followed by its products. A null list leaves the current rows
     * untouched, and a group whose cart_list is null or empty adds no header at all.
     */
    private void setCartDataList(ArrayList<ShopCartGetModel> shopCartGetModels) {
        if (shopCartGetModels != null) {
            shopCartModels.clear();
            for (int i = 0; i < shopCartGetModels.size(); i++) {
                ShopCartGetModel shopCartGetModel = shopCartGetModels.get(i);
                ShopCartModel shopCartTitleModel = new ShopCartModel();
                shopCartTitleModel.list_type = 1;
                if (shopCartGetModel.cart_list != null && shopCartGetModel.cart_list.size() > 0) {
                    // The header takes its shop_id from its first product; selection propagation
                    // then matches header and products by this id.
                    shopCartTitleModel.shop_id = shopCartGetModel.cart_list.get(0).shop_id;
                    shopCartTitleModel.shop_name = shopCartGetModel.shop_name;
                    shopCartModels.add(shopCartTitleModel);
                    for (int j = 0; j < shopCartGetModel.cart_list.size(); j++) {
                        ShopCartModel shopCartModel = shopCartGetModel.cart_list.get(j);
                        shopCartModel.list_type = 0;
                        shopCartModels.add(shopCartModel);
                        // Called after each product is appended, so once a group is finished its
                        // header is selected only if all of its products arrived selected. Each
                        // call also refreshes select-all, the total and the list.
                        setStoreSelect(shopCartModel);
                    }
                }
            }
            // The adapter receives the same list object it already holds.
            myAdapter.setNewData(shopCartModels);
            computeTotalPrice();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_selectAll:
                mTotalSelect = !mTotalSelect;
                setSelect(mTotalSelect);
                break;
            case R.id.tv_delete:
                deleteProducts();
                break;
            case R.id.tv_go_buy:
                // Joins the shop_cart_id values of the selected products with commas and drops the
                // trailing comma; for example, ids 12 and 15 give "12,15". With nothing selected,
                // an empty string is sent.
                String finalCart_id;
                String cart_id = "";
                for (ShopCartModel item : shopCartModels) {
                    if (item.list_type == 0) {
                        if (item.selected == 1) {
                            cart_id += item.shop_cart_id + ",";
                        }
                    }
                }
                // finalCart_id is assigned exactly once so the anonymous callback below can
                // capture it.
                if (cart_id.length() > 0 && cart_id.endsWith(",")) {
                    finalCart_id = cart_id.substring(0, cart_id.length() - 1);
                } else {
                    finalCart_id=cart_id;
                }
                ShopHomeModel shopHome = new ShopHomeModel();
                // Asks the server to confirm an order built from these cart rows; on success, the
                // returned SubmitOrderModel and the same id string are passed to
                // SubmitOrderActivity.
                shopHome.confirmOrder(finalCart_id, Constant.IF_CART_YES, "", 0, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object bean) {
                        hideLoading();
                        SubmitOrderActivity.start(CartActivity.this, (SubmitOrderModel) bean, Constant.IF_CART_YES, finalCart_id, 0, "");
                    }

                    @Override
                    public void failed(ResultsModel model) {
                        hideLoading();
                        ToastUtil.showToast(model.getErrorMsg());
                    }
                });
                break;

        }
    }

    /**
     * 计算需要删除的商品id
     */
    private void computeDeleteProducts() {
        // Deletion uses shop_cart_id values, keeping the trailing comma, for example "12,15,".
        // This overwrites the ids collected by computeTotalPrice.
        mTotalProductId = new StringBuilder();
        for (int i = 0; i < shopCartModels.size(); i++) {
            ShopCartModel shopCartModel = shopCartModels.get(i);
            if (shopCartModel.list_type == 0 && shopCartModel.selected == 1) {
                mTotalProductId.append(shopCartModel.shop_cart_id + ",");
            }
        }
    }

    /**
     * 购物车删除操作
     */
    private void deleteProducts() {
        // Deletes the selected rows by shop_cart_id, then reloads the whole cart with the loading
        // dialog; rows are never removed locally.
        computeDeleteProducts();
        ShopCartModel shopCartModel = new ShopCartModel();
        shopCartModel.deleteCart(mTotalProductId.toString(), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object bean) {
                hideLoading();
                initData(true);
            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading();
                ToastUtil.showShortToast(model.getErrorMsg());
            }
        });
    }

    /**
     * 全选操作
     *
     * @param isSelect 是否全选
     */
    private void setSelect(boolean isSelect) {
        // Sets every row, headers and products alike, to the same flag, so the shop and product
        // checkboxes stay consistent without running the propagation methods.
        for (int i = 0; i < shopCartModels.size(); i++) {
            ShopCartModel shopCartModel = shopCartModels.get(i);
            shopCartModel.selected = isSelect ? 1 : 0;
        }
        setSelectState(isSelect);
    }

    /**
     * Keeps the select-all icon, the total price and the list display in step.
     */
    private void setSelectState(boolean select) {
        ivSelectAll.setSelected(select);
        computeTotalPrice();
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 购物车列表的适配器
     */
    public class CartAdapter extends BaseQuickAdapter<ShopCartModel, BaseViewHolder> {

        /**
         * Each row's list_type picks its layout: 1 uses the shop header layout and 0 the product
         * layout; no other type has a layout registered.
         */
        CartAdapter(List<ShopCartModel> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<ShopCartModel>() {
                @Override
                protected int getItemType(ShopCartModel model) {
                    //根据数据返回item的类型
                    return model.list_type;
                }
            });
            //绑定 layout 对应的type
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_shop_cart_store)
                    .registerItemType(0, R.layout.item_shop_cart_good);

        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCartModel shopCartModel) {
            // The child views passed to addOnClickListener are the only ones whose taps reach the
            // OnItemChildClickListener set in initRecyclerview.
            switch (helper.getItemViewType()) {
                case 1:
                    //绑定商家View
                    ImageView ivStoreSelect = helper.getView(R.id.iv_select_store);
                    ivStoreSelect.setSelected(shopCartModel.selected == 1);
                    TextView tvStoreName = helper.getView(R.id.tv_cart_store_name);
                    tvStoreName.setText(shopCartModel.shop_name);
                    helper.addOnClickListener(R.id.iv_select_store);
                    break;
                case 0:
                    //绑定商品View
                    ImageView iv_select = helper.getView(R.id.iv_select_good);
                    iv_select.setSelected(shopCartModel.selected == 1);
                    TextView tvTitle = helper.getView(R.id.tv_cart_title);
                    TextView tvSpec = helper.getView(R.id.tv_cart_spec);
                    TextView tvNum = helper.getView(R.id.tv_cart_num);
                    tvTitle.setText(shopCartModel.product_name);
                    tvSpec.setText(shopCartModel.spec_key_name);
                    tvNum.setText(shopCartModel.product_num + "");
                    //bindIMG
                    RoundedCornersTransformation transformation = new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL);
                    GlideUtil.getInstance().loadImage(this.mContext, (ImageView) helper.getView(R.id.iv_cart_img), shopCartModel.product_img, R.mipmap.default_image, R.mipmap.default_image, transformation);
                    helper.addOnClickListener(R.id.iv_cart_add);
                    helper.addOnClickListener(R.id.iv_cart_reduce);
                    helper.addOnClickListener(R.id.iv_select_good);
                    break;
            }
        }
    }
}
