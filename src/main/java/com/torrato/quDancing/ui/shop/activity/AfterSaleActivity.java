/*
 * Lists the shop cart items passed in through the intent and lets the user pick one product row.
 * The pick is then sent to SubmitReturnGoodsActivity as a return or an exchange request. Shop
 * header rows (type 1) and product rows (type 0) share one list; a product row's selected flag
 * drives its check icon and decides what the footer buttons send. The footer's return and exchange
 * buttons both go through onClick. The screen finishes when a CloseReturnEventBean arrives on
 * EventBus; it registers in onCreate and unregisters in onDestroy.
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
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CloseReturnEventBean;
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterSaleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_after_sales)
    RecyclerView rvAfterSales;

    private MyAdapter myAdapter;

    private View footView;

    private List<ShopCartModel> shopCartModels = new ArrayList<>();

    private String mShopName;


    LinearLayout llReturn;
    LinearLayout llExchange;



    /**
     * The list is cast to Serializable, so the caller must pass a serializable list implementation
     * such as ArrayList, or the cast throws. The two extra keys must match the ones initView
     * reads.
     */
    public static void start(Context context, List<ShopCartModel> list, String shopName) {
        Intent intent = new Intent(context, AfterSaleActivity.class);
        intent.putExtra("MultiItemEntity", (Serializable) list);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }


    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_after_sales);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before anything touches shopCartModels, because it replaces the list
        // with the one from the intent.
        initView();
        initData();
    }

    private void initView() {
        // From here on the adapter, the item click handler and onClick all share this one list
        // object. The selected flags written by the click handler are exactly what onClick later
        // reads.
        shopCartModels = (List<ShopCartModel>) getIntent().getSerializableExtra("MultiItemEntity");
        mShopName = getIntent().getStringExtra("shop_name");
        registerBack();
        setTitle("申请售后");
        initRecyclerview();

    }


    private void initRecyclerview() {
        myAdapter = new MyAdapter(shopCartModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAfterSales.setAdapter(myAdapter);
        rvAfterSales.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvAfterSales.getItemAnimator()).setSupportsChangeAnimations(false);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: clear every row, then mark the tapped one, so at most one model
                // has selected == 1. Position indexes shopCartModels directly, which holds only
                // while the adapter has no header view. Shop header rows are not selectable.
                if (shopCartModels.get(position).getItemType() == 1) {
                    return;
                }
                for (int i = 0; i < shopCartModels.size(); i++) {
                    shopCartModels.get(i).selected = 0;
                }
                shopCartModels.get(position).selected = 1;
                adapter.notifyDataSetChanged();
            }
        });
        initFoot();
    }

    private void initFoot() {
        // The footer is not part of the data list, so it does not shift the item positions that
        // the click handler uses to index shopCartModels.
        footView = LayoutInflater.from(this).inflate(R.layout.after_sale_footer, null);
        myAdapter.addFooterView(footView);
        llReturn = footView.findViewById(R.id.ll_return);
        llExchange = footView.findViewById(R.id.ll_exchange);
        llReturn.setOnClickListener(this);
        llExchange.setOnClickListener(this);
    }

    public class MyAdapter extends BaseQuickAdapter<ShopCartModel, BaseViewHolder> {

        MyAdapter(List<ShopCartModel> data) {
            super(data);
            // Each model's own getItemType picks the row layout. A type with no registered layout
            // would have no view to inflate.
            setMultiTypeDelegate(new MultiTypeDelegate<ShopCartModel>() {
                @Override
                protected int getItemType(ShopCartModel entity) {
                    return entity.getItemType();
                }
            });
            // 1: shop header, 0: product row
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_after_sale_head)
                    .registerItemType(0, R.layout.item_after_sale_select_product);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCartModel item) {
            switch (helper.getItemViewType()) {
                case 0:
                    final TextView tvCartTitle = helper.getView(R.id.tv_cart_title);
                    final TextView tvCartSpec = helper.getView(R.id.tv_cart_spec);
                    final ImageView ivSelectGood = helper.getView(R.id.iv_select_good);
                    // The click handler clears all flags before setting one, so at most one
                    // product row shows as selected.
                    ivSelectGood.setSelected(item.selected == 1);
                    tvCartTitle.setText(item.product_name);
                    tvCartSpec.setText(item.spec_key_name);
                    // Rounded-corner transform on all corners, with the default image as both
                    // placeholder and error image.
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_cart_img), item.product_img,
                            R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
                    break;
                case 1:
                    final TextView tvStoreName = helper.getView(R.id.tv_store_name);
                    // Every header row shows the same shop name from the intent, not a value taken
                    // from its own item.
                    tvStoreName.setText(mShopName);
                    break;
            }
        }
    }


    private void initData() { }

    @Override
    public void onClick(View view) {
        // Collects the selected models. Under the single-choice rule this yields zero or one item;
        // with rows [header, A, B] and B tapped, list is [B].
        List<ShopCartModel> list = new ArrayList<>();
        for (ShopCartModel shopCartModel : shopCartModels) {
            if (shopCartModel.selected == 1) {
                list.add(shopCartModel);
            }
        }
        // With nothing selected, both buttons show a "please choose the goods for after-sale"
        // toast and stop here.
        if (list.size() == 0){
            ToastUtil.showShortToast("请选择售后的商品");
            return;
        }
        // The clicked footer button's id picks the after-sale type; the same selected list is
        // passed either way.
        switch (view.getId()) {
            case R.id.ll_return:
                SubmitReturnGoodsActivity.start(this, list, SubmitReturnGoodsActivity.AFTER_TYPE_RETURN_GOODS);
                break;
            case R.id.ll_exchange:
                SubmitReturnGoodsActivity.start(this,list,SubmitReturnGoodsActivity.AFTER_TYPE_EXCHANDE_GOODS);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseReturnEventBean(CloseReturnEventBean closeReturnEventBean) {
        if (closeReturnEventBean != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
