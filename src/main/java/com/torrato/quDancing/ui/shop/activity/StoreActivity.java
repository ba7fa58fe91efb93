/*
 * Shows one store: a header with the store logo, a blurred copy of it as background, the name and
 * the remark, followed by the store's products in a two-column grid with pull-to-refresh and
 * load-more. The store id comes from start(), and initList fetches every page through
 * ShopHomeModel.getStoreDetial with an empty query. Each successful reply goes through
 * initListData, which replaces or appends rows and advances the shared page counter mPageNo, and
 * through initHeadData, which fills the header. The first page is requested from onCreate; refresh
 * resets mPageNo to 1, and load-more requests the current mPageNo.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopInfoModel;
import com.torrato.quDancing.model.quwudao.shop.StoreModel;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class StoreActivity extends BaseActivity {

    /**
     * Assigned by StoreActivity_ViewBinding; both must be bound before initView runs, because
     * initRecyclerview uses them.
     */
    RecyclerView rvStore;
    SwipeRefreshLayout srlStore;
    private MyAdapter myAdapter;

    /**
     * Backing list of the adapter; page 1 replaces it with the server list, and later pages append
     * to it.
     */
    private ArrayList<ShopInfoModel> ShopInfoModels = new ArrayList<>();
    /**
     * Next page to request; it is incremented only after a page has been applied in initListData.
     */
    private int mPageNo = 1;
    private int mStoreId;
    private View headView;
    /**
     * Header views, found in initHeadView inside the inflated header rather than by the binding
     * class.
     */
    ImageView ivBack;
    ImageView ivSearch;
    ImageView ivStore;
    private ImageView ivStoreBg;
    TextView tvStoreName;
    TextView tvStoreDes;

    public static void start(Context ctx, int shopId) {
        Intent intent = new Intent(ctx, StoreActivity.class);
        intent.putExtra("STORE_ID", shopId);
        ctx.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_store);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();

    }

    private void initView() {
        mStoreId = getIntent().getIntExtra("STORE_ID",6);
        initRecyclerview();
    }

    private void initRecyclerview() {
        myAdapter = new MyAdapter(R.layout.item_store_product, ShopInfoModels);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // The header added in initHeadView sits at adapter position 0, so it spans both columns;
        // every product takes one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        rvStore.setAdapter(myAdapter);
        rvStore.setLayoutManager(manager);
        ((SimpleItemAnimator) rvStore.getItemAnimator()).setSupportsChangeAnimations(false);

        srlStore.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary_color));
        srlStore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; initListData stops the spinner when the page
                // arrives, and failed stops it on error.
                mPageNo = 1;
                initList();
            }
        });
                myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ShopInfoModel shopInfoModel = (ShopInfoModel) adapter.getData().get(position);
                        ProductInfoActivity.start(StoreActivity.this,shopInfoModel.product_id);
                    }
                });
                myAdapter.setEnableLoadMore(true);
                myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Load-more requests the current mPageNo, which has already moved past the
                        // last applied page.
                        initList();
                    }
                }, rvStore);

        // The header is added once here, before any data arrives, and filled later by
        // initHeadData.
        initHeadView();
    }

    private void initData() {
        initList();
    }

    private void initList() {
                // Records the page this request was made for. Example: a load-more for page 3 is
                // in flight when a refresh sets mPageNo to 1; the page-3 reply sees 3 != 1 and
                // skips initListData, so its rows are not added to the refreshed list.
                final int pageNo = mPageNo;
                new ShopHomeModel().getStoreDetial(mStoreId, mPageNo, "", new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object returnData) {
                        StoreModel storeModel = (StoreModel) returnData;
                        ArrayList<ShopInfoModel> ShopInfoModels = storeModel.product;
                        if (ShopInfoModels != null) {
                            // Even indexes get isLeft false and odd ones get true, with the index
                            // restarting at 0 for each page; MyAdapter.convert reads the flag to
                            // choose which padding views to hide.
                            for (int i = 0; i < ShopInfoModels.size(); i++) {
                                if (i % 2 == 0) {
                                    ShopInfoModels.get(i).isLeft = false;
                                } else {
                                    ShopInfoModels.get(i).isLeft = true;
                                }
                            }
                        }
                        // A load-more page that arrives after a refresh is dropped.
                        if (pageNo == mPageNo) initListData(ShopInfoModels);
                        // The header is refilled on every successful reply, even when the page
                        // itself was skipped.
                        initHeadData(storeModel);
                        hideLoading();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                        // A failure during a refresh stops the spinner; otherwise it marks the
                        // load-more footer as failed.
                        if (srlStore.isRefreshing()) {
                            srlStore.setRefreshing(false);
                        } else {
                            myAdapter.loadMoreFail();
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Stops any refresh spinner first, then applies the page. Page 1 replaces the rows (null
     * becomes an empty list) and moves to page 2 even if it is empty. On later pages null marks a
     * failed load, an empty list ends load-more with the end footer hidden, and a non-empty list
     * is appended and advances the page.
     */
    private void initListData(ArrayList<ShopInfoModel> ShopInfoModels) {
        if (srlStore.isRefreshing()) {
            srlStore.setRefreshing(false);
        }
        if (mPageNo == 1) {
            this.ShopInfoModels.clear();
            this.ShopInfoModels = ShopInfoModels != null ? ShopInfoModels : new ArrayList<ShopInfoModel>();
            myAdapter.setNewData(this.ShopInfoModels);
            mPageNo++;
        } else {
            if (ShopInfoModels == null) {
                myAdapter.loadMoreFail();
                return;
            }
            if (ShopInfoModels.size() > 0) {
                this.ShopInfoModels.addAll(ShopInfoModels);
                myAdapter.setNewData(this.ShopInfoModels);
                myAdapter.loadMoreComplete();
                mPageNo++;
            } else {
                myAdapter.loadMoreEnd(true);
            }
        }
    }

    private void initHeadView() {
        // Inflated without a parent; addHeaderView places it ahead of the products at adapter
        // position 0.
        headView = LayoutInflater.from(this).inflate(R.layout.store_head_layout, null);
        myAdapter.addHeaderView(headView);
        ivBack = headView.findViewById(R.id.iv_back);
        ivSearch = headView.findViewById(R.id.iv_search);
        ivStore = headView.findViewById(R.id.iv_store);
        ivStoreBg = headView.findViewById(R.id.iv_bg);
        tvStoreName = headView.findViewById(R.id.tv_store_name);
        tvStoreDes = headView.findViewById(R.id.tv_store_des);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product search limited to this store, whose results come from the same
                // getStoreDetial call with the typed text.
                ShopSearchActivity.start(StoreActivity.this,ShopSearchActivity.TYPE_STORE,mStoreId);
            }
        });

    }

    /**
     * Loads the logo twice, plain into ivStore and blurred into ivStoreBg as the background, each
     * with default_image as placeholder and error image.
     */
    private void initHeadData(StoreModel storeModel) {
        GlideUtil.getInstance().loadImage(mContext, ivStore,
                storeModel.shop.logo, R.mipmap.default_image, R.mipmap.default_image);
        GlideUtil.getInstance().loadImage(mContext, ivStoreBg,
                storeModel.shop.logo, R.mipmap.default_image, R.mipmap.default_image,
                new BlurTransformation(StoreActivity.this, 14, 3));
        tvStoreName.setText(storeModel.shop.name);
        tvStoreDes.setText(storeModel.shop.remark);
    }

    public class MyAdapter extends BaseQuickAdapter<ShopInfoModel, BaseViewHolder> {

        MyAdapter(@LayoutRes int layoutResId, @Nullable List<ShopInfoModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopInfoModel item) {
            TextView tvRecommendShopName = helper.getView(R.id.tv_recommend_shop_name);
            tvRecommendShopName.setText(item.product_name);
            TextView tvRecommendShopPrice = helper.getView(R.id.tv_recommend_shop_price);
            // Grid cells show price, while the search list shows original_price.
            tvRecommendShopPrice.setText("¥" + item.price);

            // With isLeft true, padding_left_center and padding_right are hidden and
            // padding_right_center and padding_left are shown; isLeft false flips all four.
            helper.setGone(R.id.padding_left_center, item.isLeft);
            helper.setGone(R.id.padding_right_center, !item.isLeft);
            helper.setGone(R.id.padding_right, item.isLeft);
            helper.setGone(R.id.padding_left, !item.isLeft);
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_shop_recommend),
                    item.img, R.mipmap.default_image, R.mipmap.default_image);
        }
    }
}
