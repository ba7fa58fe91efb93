/*
 * Shows the products of one category in a two-column grid. The list can be sorted by one of four
 * keys and filtered by price range and brands from a drawer that slides in from the right. Each
 * change of sort or filter resets mPageNo to 1 and calls getShopListData, and initListData then
 * either replaces the grid or appends a page to it. The adapter's load-more listener calls the
 * same request for later pages. mTypeLast, price_select, brands_id and mPageNo form the shared
 * query state, so each request combines the latest sort with the latest filter.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopInfoModel;
import com.torrato.quDancing.ui.shop.view.ClassifyDrawerPopupView;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the drawer's price and brand choices through select, and header clicks through
 * onViewClicked, which the view binding wires up.
 */
public class ShopKindActivity extends BaseActivity implements ClassifyDrawerPopupView.SelectCallback {


    @BindView(R.id.rv_shop_list_type)
    RecyclerView rvShopList;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    private String mTitle;
    private int mClassId;
    /**
     * Both filters start empty, so the first requests send no brand or price restriction.
     */
    private String brands_id = "";
    private String price_select = "";

    private ClassifyDrawerPopupView classifyDrawerPopupView;

    /**
     * These keys are sent to the server as the sort parameter and are also matched in
     * initSelectHead to decide which header views look selected.
     */
    private static final String TYPE_PRICE_UP = "price_asc";  //价格从低到高
    private static final String TYPE_PRICE_DOWN = "price_dest";  //价格从高到低
    private static final String TYPE_SALE_NUM = "sales_desc";  //销量
    private static final String TYPE_ALL = "default";  //全部
    /**
     * Set only by initSelectHead, which initData calls before any click, so onViewClicked can
     * compare it without it being null.
     */
    private String mTypeLast;


    private MyAdapter myAdapter;
    private ArrayList<ShopInfoModel> mShopModels = new ArrayList<>();
    private BasePopupView basePopupView;
    /**
     * The next page to request: 1 means the result replaces the list, and each non-empty page
     * advances it by one.
     */
    private int mPageNo = 1;


    /**
     * The extras are read back in initView, where a missing CLASS_ID becomes -1.
     */
    public static void start(Context context, int classId, String title) {
        Intent intent = new Intent(context, ShopKindActivity.class);
        intent.putExtra("CLASS_ID", classId);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_shop_list_type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.initData();
    }

    private void initView() {
        mClassId = getIntent().getIntExtra("CLASS_ID", -1);
        mTitle = getIntent().getStringExtra("TITLE");
        this.registerBack();
        this.setTitle(mTitle);
        this.setRightImage(R.mipmap.ic_black_search);
        this.initRecyclerview();

        // This one drawer instance is handed to XPopup every time ll_select is tapped, and it
        // reports back to this activity through select.
        classifyDrawerPopupView = new ClassifyDrawerPopupView(this, this);
    }

    @Override
    protected void goNext() {
        super.goNext();
        // Opens search in TYPE_CLASSIFY mode, scoped to this class id.
        ShopSearchActivity.start(this, ShopSearchActivity.TYPE_CLASSIFY, mClassId);
    }


    private void initRecyclerview() {

        myAdapter = new MyAdapter(R.layout.item_shop_kind_type, mShopModels);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvShopList.setAdapter(myAdapter);
        rvShopList.setLayoutManager(manager);
        SimpleItemAnimator animator = (SimpleItemAnimator) rvShopList.getItemAnimator();
        // Turning off change animations keeps rows from cross-fading when setNewData rebinds them.
        animator.setSupportsChangeAnimations(false);

        //listener
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductInfoActivity.start(ShopKindActivity.this, myAdapter.getData().get(position).product_id);
        });
        myAdapter.setEnableLoadMore(true);
        // Load-more requests the current mPageNo, which initListData has already moved one past
        // the last page loaded.
        myAdapter.setOnLoadMoreListener(() -> ShopKindActivity.this.getShopListData(), rvShopList);

    }

    /**
     * Binds each product's name, its price with a ¥ prefix, and its image, with default_image used
     * both as the placeholder and on error.
     */
    public class MyAdapter extends BaseQuickAdapter<ShopInfoModel, BaseViewHolder> {

        MyAdapter(int layoutResId, @Nullable List<ShopInfoModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ShopInfoModel item) {
            TextView desText = helper.getView(R.id.tv_recommend_shop_name);   //描述
            desText.setText(item.product_name);
            TextView priceText = helper.getView(R.id.tv_recommend_shop_price);   //价格
            priceText.setText("¥" + item.price);
            ImageView shopImg = helper.getView(R.id.iv_shop_recommend);
            GlideUtil.getInstance().loadImage(mContext, shopImg, item.img, R.mipmap.default_image, R.mipmap.default_image);
        }
    }

    private void initData() {
        // This starts the first request and also seeds mTypeLast with TYPE_ALL.
        initSelectHead(TYPE_ALL);
    }

    private void getShopListData() {
        // Sends the sort key, category id, page, price range and brand ids together, so paging
        // keeps whatever sort and filter are current.
        new ShopHomeModel().getClassShopList(mTypeLast, mClassId, mPageNo, price_select, brands_id, "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                ArrayList<ShopInfoModel> listData = (ArrayList<ShopInfoModel>) result;
                initListData(listData);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // A failed first page leaves the grid as it was; only a failed later page is
                // reported to the adapter so the footer can offer a retry.
                if (mPageNo > 1) {
                    myAdapter.loadMoreFail();
                }
                hideLoading();
            }
        });
    }

    /**
     * Example: page 1 succeeds and mPageNo becomes 2; page 2 returns 10 items, which are appended,
     * and mPageNo becomes 3; page 3 returns an empty list, so load-more ends and mPageNo stays at
     * 3.
     */
    private void initListData(ArrayList<ShopInfoModel> mShopModels) {
        if (mPageNo == 1) {
            this.mShopModels.clear();
            // A null first page shows an empty grid rather than keeping the old items.
            this.mShopModels = mShopModels != null ? mShopModels : new ArrayList<ShopInfoModel>();
            myAdapter.setNewData(this.mShopModels);
            mPageNo++;
        } else {
            if (mShopModels != null) {
                if (mShopModels.size() > 0) {
                    this.mShopModels.addAll(mShopModels);
                    myAdapter.setNewData(this.mShopModels);
                    myAdapter.loadMoreComplete();
                    mPageNo++;
                } else {
                    myAdapter.loadMoreEnd(true);
                }
            } else {
                // A null later page counts as a failure, and mPageNo is not advanced, so a retry
                // asks for the same page again.
                myAdapter.loadMoreFail();
            }
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                initSelectHead(TYPE_ALL);
                break;
            case R.id.ll_price:
                // Tapping price toggles between the two directions. From All, Sales or ascending,
                // the first tap always picks high-to-low (TYPE_PRICE_DOWN).
                if (mTypeLast.equals(TYPE_PRICE_DOWN)) {
                    initSelectHead(TYPE_PRICE_UP);
                } else {
                    initSelectHead(TYPE_PRICE_DOWN);
                }
                break;
            case R.id.tv_sell_num:
                initSelectHead(TYPE_SALE_NUM);
                break;
            case R.id.ll_select:
                // isRequestFocus(false) stops the drawer from requesting focus when it opens. The
                // returned view is kept so onBackPressed can close it.
                basePopupView = new XPopup.Builder(this)
                        .popupPosition(PopupPosition.Right)
                        .isRequestFocus(false)
                        .asCustom(classifyDrawerPopupView)
                        .show();
                break;
        }
    }

    /**
     * All four views are cleared first so only one choice looks active. ivPrice is selected only
     * for ascending, and that is how the arrow shows direction. The page resets and the list
     * reloads with the current filter unchanged.
     */
    private void initSelectHead(String type) {
        tvAll.setSelected(false);
        tvSellNum.setSelected(false);
        tvPrice.setSelected(false);
        ivPrice.setSelected(false);
        switch (type) {
            case TYPE_ALL:
                tvAll.setSelected(true);
                break;
            case TYPE_SALE_NUM:  //销量
                tvSellNum.setSelected(true);
                break;
            case TYPE_PRICE_UP:  //低到高
                tvPrice.setSelected(true);
                ivPrice.setSelected(true);
                break;
            case TYPE_PRICE_DOWN:  //高到低
                tvPrice.setSelected(true);
                ivPrice.setSelected(false);
                break;
        }
        mPageNo = 1;
        mTypeLast = type;
        getShopListData();
    }

    @Override
    public void select(Double min_price, Double max_price, String brand_ids) {
        // Example: min 50.0 and max 200.0 give "50.0_200.0". If either bound is 0, the price
        // filter is cleared entirely.
        if (min_price != 0 && max_price != 0) {
            price_select = min_price + "_" + max_price;
        } else {
            price_select = "";
        }
        brands_id = brand_ids;
        // Only the filter changes here; the sort in mTypeLast stays as last chosen.
        mPageNo = 1;
        getShopListData();
    }

    @Override
    public void onBackPressed() {
        // While the drawer is showing, back closes only the drawer; otherwise it closes the
        // screen.
        if (basePopupView != null && basePopupView.isShow()) {
            basePopupView.dismiss();
        } else {
            finish();
        }
    }
}
