/*
 * Shows the wallet screen: a list whose header card shows balance, coupon and bank card counts,
 * followed by shop items that the inner MyAdapter renders. onCreate builds the list and then
 * attaches the header, whose views are looked up in the inflated header rather than in the
 * activity layout. initListData is the paging entry point: mPageNo decides whether a batch
 * replaces or extends mShopModels, and it drives the adapter's load-more footer. Tapping the
 * coupons card opens MyCouponsListActivity.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.shop.ShopAdvModel;
import com.torrato.quDancing.model.quwudao.shop.ShopInfoModel;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener{

    RecyclerView rvAccountDetails;
    TextView tvYuEPrice;
    TextView tvWithdraw;
    TextView tvCouponsNum;
    TextView tvCardBankNum;
    CardView cvCoupons;
    CardView cvBankCard;
    private View headView;
    private MyAdapter myAdapter;
    private ArrayList<ShopInfoModel> mShopModels = new ArrayList<>();
    /**
     * Number of the next page expected; 1 means the next batch replaces the list.
     */
    private int mPageNo = 1;

    public static void start(Context mContext) {
        Intent mIntent = new Intent(mContext, MyWalletActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_wallet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        registerBack();
        setTitle("我的钱包");
        initRecyclerview();
    }

    private void initRecyclerview() {
        myAdapter = new MyAdapter(R.layout.item_shop_list, mShopModels);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAccountDetails.setAdapter(myAdapter);
        rvAccountDetails.setLayoutManager(manager);
        ((SimpleItemAnimator) rvAccountDetails.getItemAnimator()).setSupportsChangeAnimations(false);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,int position) {

            }
        });

        myAdapter.setEnableLoadMore(true);
        // Passing rvAccountDetails lets the adapter watch that list's scrolling and fire this
        // listener near the end.
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, rvAccountDetails);

        initHead();
    }

    private void initHead() {
        // Inflated with no parent and then added as an adapter header, so it scrolls with the list
        // and sits before the first item.
        headView = LayoutInflater.from(this).inflate(R.layout.wallet_head, null);
        myAdapter.addHeaderView(headView);
        tvYuEPrice = (TextView) headView.findViewById(R.id.tv_yu_e_price);
        tvWithdraw = (TextView) headView.findViewById(R.id.tv_withdraw);
        tvCouponsNum = (TextView) headView.findViewById(R.id.tv_coupons_num);
        tvCardBankNum = (TextView) headView.findViewById(R.id.tv_card_bank_num);
        cvCoupons = (CardView) headView.findViewById(R.id.cv_coupons);
        cvBankCard = (CardView) headView.findViewById(R.id.cv_bank_card);

        cvCoupons.setOnClickListener(this);
        cvBankCard.setOnClickListener(this);
    }


    private void initData() {
    }

    private void initBanner(ArrayList<ShopAdvModel> advModels) {

    }

    /**
     * Example: with mPageNo 1 and 10 records, the list becomes those records and mPageNo goes to
     * 2. A next batch of 10 is appended, giving 20 items, loading is marked complete and mPageNo
     * becomes 3. An empty batch ends loading and keeps mPageNo, and null on a later page changes
     * nothing.
     */
    private void initListData(ArrayList<ShopInfoModel> records) {
        if (mPageNo == 1) {
            mShopModels.clear();
            // mShopModels now refers to the records list itself, so later appends go into that
            // list.
            mShopModels = records;

            myAdapter.setNewData(mShopModels);
            mPageNo++;
        } else {
            if (records != null) {
                if (records.size() > 0) {
                    mShopModels.addAll(records);
                    myAdapter.setNewData(mShopModels);
                    myAdapter.loadMoreComplete();
                    mPageNo++;
                } else {
                    myAdapter.loadMoreEnd();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the coupons card has a case; other clicks, including the bank card, fall through
        // with no action.
        switch (v.getId()) {
            case R.id.cv_coupons:
                MyCouponsListActivity.start(this);
                break;
        }
    }

    public class MyAdapter extends BaseQuickAdapter<ShopInfoModel, BaseViewHolder> {

        MyAdapter(int layoutResId, List<ShopInfoModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopInfoModel item) {
            // default_image serves both as the placeholder while loading and as the fallback on
            // failure; mContext comes from BaseQuickAdapter.
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_shop_list), item.img, R.mipmap.default_image, R.mipmap.default_image);
            ((TextView)helper.getView(R.id.tv_shop_des)).setText(item.product_name);
            ((TextView)helper.getView(R.id.tv_shop_price)).setText("¥" + item.original_price);
        }
    }
}
