/*
 * Lists the products of one home-page section (new, hot, discount or brand) in a vertical list
 * with a banner header, pull-to-refresh and paged load-more. The section type from the intent
 * drives the title, the search scope, both requests and how each row shows its tag and price.
 * initList fetches the page held in mPageNo, and initListData replaces the list on page 1 or
 * appends later pages, advancing mPageNo. Refresh and load-more both go through initList, while
 * the banner is fetched only once, in initData.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.ShopHomeItemModel;
import com.torrato.quDancing.model.quwudao.shop.ShopAdvModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopInfoModel;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.shop.banner.BannerShopHomeLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：新品、热销、品牌、特惠 列表
 */

public class ShopListActivity extends BaseActivity {

    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @BindView(R.id.srl_shop_list)
    SwipeRefreshLayout srlShopList;

    /**
     * One of the ShopHomeItemModel section constants; it is read by convert as well as by the
     * requests.
     */
    private int type;
    /**
     * The next page to fetch; refresh sets it back to 1 and each successful non-empty page adds
     * one.
     */
    private int mPageNo = 1;
    private ArrayList<ShopInfoModel> mShopModels = new ArrayList<>();

    private View headView;


    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra("SHOP_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_shop_list);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.initData();
    }

    private void initView() {
        // A missing extra falls back to NEW, the new-products list.
        type = getIntent().getIntExtra("SHOP_TYPE", ShopHomeItemModel.NEW);
        String title = "";
        // A type matching none of the four cases leaves the title empty.
        switch (type){
            case ShopHomeItemModel.NEW:
                title = "新品首发";
                break;
            case ShopHomeItemModel.HOT:
                title = "热销商品";
                break;
            case ShopHomeItemModel.SALE:
                title = "超值优惠";
                break;
            case ShopHomeItemModel.BRAND:
                title = "品牌专区";
                break;
        }
        this.registerBack();
        this.setTitle(title);
        this.setRightImage(R.mipmap.ic_black_search);
        this.initRecyclerview();
    }

    @Override
    protected void goNext() {
        super.goNext();
        // Opens search in TYPE_SHOP_TYPE mode, scoped to this list type.
        ShopSearchActivity.start(this, ShopSearchActivity.TYPE_SHOP_TYPE, type);
    }

    private void initRecyclerview() {

        myAdapter = new MyAdapter(R.layout.item_shop_list, mShopModels);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvShopList.setAdapter(myAdapter);
        rvShopList.setLayoutManager(manager);
        SimpleItemAnimator animator = (SimpleItemAnimator) rvShopList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        //listener
        srlShopList.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary_color));
        // Refresh reloads only the list from page 1; the banner header is not fetched again.
        srlShopList.setOnRefreshListener(() -> {
            mPageNo = 1;
            ShopListActivity.this.initList();
        });

        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductInfoActivity.start(ShopListActivity.this, myAdapter.getData().get(position).product_id);
        });
        myAdapter.setEnableLoadMore(true);
        // Load-more uses the same initList path as refresh, with mPageNo already pointing past the
        // last loaded page.
        myAdapter.setOnLoadMoreListener(() -> ShopListActivity.this.initList(), rvShopList);

    }

    private MyAdapter myAdapter;

    public class MyAdapter extends BaseQuickAdapter<ShopInfoModel, BaseViewHolder> {

        MyAdapter(int layoutResId, @Nullable List<ShopInfoModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ShopInfoModel item) {
            // Both tags are hidden before the switch because rows are reused, so a tag shown for
            // one item must not linger on the next.
            ImageView shopImg = helper.getView(R.id.iv_shop_list);
            GlideUtil.getInstance().loadImage(mContext, shopImg, item.img, R.mipmap.default_image, R.mipmap.default_image);

            TextView desText = helper.getView(R.id.tv_shop_des);
            TextView hot = helper.getView(R.id.tv_tag_hot);
            TextView sale = helper.getView(R.id.tv_tag_sale);
            hot.setVisibility(View.GONE);
            sale.setVisibility(View.GONE);
            desText.setText(item.product_name);
            TextView price = helper.getView(R.id.tv_shop_price);

            switch (type){
                case ShopHomeItemModel.NEW:
                    price.setText("¥" + item.price);
                    break;
                case ShopHomeItemModel.HOT:
                    hot.setVisibility(View.VISIBLE);
                    price.setText("¥" + item.price);
                    break;
                case ShopHomeItemModel.SALE:
                    sale.setVisibility(View.VISIBLE);
                    // The discount section shows special_price; the other three sections show the
                    // regular price.
                    price.setText("¥"+item.special_price);
                    break;
                case ShopHomeItemModel.BRAND:
                    price.setText("¥" + item.price);
                    break;
            }
        }
    }

    private void initData() {
        initBannerData();
        this.initList();
    }

    private void initBannerData() {
        // A failed banner request adds no header, and the list still loads on its own.
        new ShopHomeModel().getBannerData(type, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                ArrayList<ShopAdvModel> advData = (ArrayList<ShopAdvModel>) object;
                initBanner(advData);
            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });
    }

    private void initList() {
        // The page number is captured before the request so the reply can be matched against
        // mPageNo when it arrives.
        final int pageNo = mPageNo;
        new ShopHomeModel().getShopList(type, mPageNo, "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                ShopListActivity.this.showLoading();
            }

            @Override
            public void successful(Object object) {
                ArrayList<ShopInfoModel> listData = (ArrayList<ShopInfoModel>) object;
                // A load-more page that arrives after a refresh is dropped.
                if (pageNo == mPageNo) ShopListActivity.this.initListData(listData);
                ShopListActivity.this.hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // A failed request must stop the refresh spinner here, because initListData, which
                // normally stops it, is not reached.
                if (srlShopList.isRefreshing()) {
                    srlShopList.setRefreshing(false);
                }
                if (mPageNo > 1) {
                    myAdapter.loadMoreFail();
                }
                ShopListActivity.this.hideLoading();
            }
        });
    }

    /**
     * Example: page 1 replaces the list and sets mPageNo to 2; a non-empty page 2 is appended and
     * sets it to 3; an empty page ends load-more; a null page is reported as a failure, so a retry
     * asks for the same page.
     */
    private void initListData(ArrayList<ShopInfoModel> mShopModels) {
        if (srlShopList.isRefreshing()) {
            srlShopList.setRefreshing(false);
        }
        if (mPageNo == 1) {
            this.mShopModels.clear();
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
                myAdapter.loadMoreFail();
            }
        }
    }

    private void initBanner(ArrayList<ShopAdvModel> data) {
        // Each call inflates and adds a new header above the products, and initData makes that
        // call once through initBannerData.
        headView = LayoutInflater.from(this).inflate(R.layout.shop_head_layout, null);
        myAdapter.addHeaderView(headView);

        Banner banner = headView.findViewById(R.id.banner_shop_home);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerShopHomeLoader());
        //设置图片集合
        banner.setImages(data);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the same list that was passed to setImages, so each
                // slide opens its own link.
                TbsWebViewActivity.loadUrl(ShopListActivity.this,data.get(position).link);
            }
        });
    }

}
