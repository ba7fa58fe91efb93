/*
 * Lists all comments on one product, taken from the product_id extra, under a header with the
 * total count and satisfaction rate. The header numbers come from one request and the comment
 * pages from another; mPageNo holds the next page to fetch, starting at 1. Pulling down resets it
 * to 1 and refetches, scrolling to the end fetches mPageNo, and initListData replaces the list for
 * page 1 or appends later pages, advancing mPageNo after page 1 and after each non-empty later
 * page. Tapping a comment opens its product's details, and tapping a comment image opens a pager
 * over that comment's images.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCommentModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopInfoModel;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：全部评论列表
 */
public class ShopCommentListActivity extends BaseActivity {
    TextView tvAllCommentNum;
    TextView tvNumGoodComment;
    RecyclerView rvShopCommentList;
    SwipeRefreshLayout srlShopCommentList;

    private MyAdapter myAdapter;
    private ArrayList<ShopCommentModel> mShopCommentModel = new ArrayList<>();
    private View headView;
    /**
     * Next page to request; while it is 1 the next result replaces the whole list.
     */
    private int mPageNo = 1;
    /**
     * -1 when the activity was started without the extra; it is passed unchanged to both requests.
     */
    private int product_id;

    public static void start(Context mContext, int product_id) {
        Intent mIntent = new Intent(mContext, ShopCommentListActivity.class);
        mIntent.putExtra("product_id", product_id);
        mContext.startActivity(mIntent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_shop_comment_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        product_id = getIntent().getIntExtra("product_id", -1);
        registerBack();
        setTitle("全部评价");
        initRecyclerview();
    }

    private void initRecyclerview() {
        myAdapter = new MyAdapter(R.layout.item_shop_comment_list, mShopCommentModel);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvShopCommentList.setAdapter(myAdapter);
        rvShopCommentList.setLayoutManager(mLinearLayoutManager);
        ((SimpleItemAnimator) rvShopCommentList.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置下拉刷新的颜色
        srlShopCommentList.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary_color));
        srlShopCommentList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request sends the result down the page-1 path and makes any
                // later page still in flight stale.
                mPageNo = 1;
                initList();
            }
        });

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到商品详情页面
                ProductInfoActivity.start(ShopCommentListActivity.this, ((ShopCommentModel) adapter.getData().get(position)).product_id);
            }
        });

        //设置上拉刷新
        myAdapter.setEnableLoadMore(true);
        //上拉加载更多
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page in mPageNo, which the last successful page already advanced; a
                // failed page leaves it unchanged, so a retry asks for the same page.
                initList();
            }
        }, rvShopCommentList);
    }

    /**
     * The two requests are independent, so the header numbers may arrive before or after the first
     * page.
     */
    private void initData() {
        //获取总的评论的条数
        getTotalNum();
        //获取评论列表
        initList();
    }

    /**
     * 获取总的评论的条数
     */
    private void getTotalNum() {
        // StartOp is empty, so this request shows no loading indicator; favorable_rate 98 and
        // count 120 display as "98%满意" and "全部（120）".
        ShopHomeModel mHomeModel = new ShopHomeModel();
        mHomeModel.getShopComment(product_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                ShopCommentModel mCommentModel = (ShopCommentModel) object;
                tvNumGoodComment.setText(mCommentModel.favorable_rate + "%满意");
                tvAllCommentNum.setText("全部（" + mCommentModel.count + "）");
            }

            @Override
            public void failed(ResultsModel mResultModel) {
                ToastUtil.showToast(mResultModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void initList() {
        ShopHomeModel mShopHomeModel = new ShopHomeModel();
        // Captured so the callback can see whether a refresh reset mPageNo meanwhile: a page-3
        // request answered after a pull-down finds mPageNo at 1 and is ignored, while the
        // pull-down's own page-1 request still matches.
        final int pageNo = mPageNo;
        mShopHomeModel.getShopCommentList(product_id, mPageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                ArrayList<ShopCommentModel> mMode = (ArrayList<ShopCommentModel>) object;
                // A load-more page that arrives after a refresh is dropped.
                if (pageNo == mPageNo) initListData(mMode);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel mResultModel) {
                hideLoading();
                // A failed pull-down only stops the spinner; any other failure, the first load
                // included, marks the load-more footer as failed.
                if (srlShopCommentList.isRefreshing()) {
                    srlShopCommentList.setRefreshing(false);
                } else {
                    myAdapter.loadMoreFail();
                }
                ToastUtil.showToast(mResultModel.getErrorMsg());
            }
        });
    }

    private void initListData(ArrayList<ShopCommentModel> mMode) {
        // The spinner stops whichever page arrived.
        if (srlShopCommentList.isRefreshing()) {
            srlShopCommentList.setRefreshing(false);
        }
        if (mPageNo == 1) {
            // Clears the old list, which the adapter still holds, then swaps in the fetched one; a
            // null page 1 becomes an empty list, and mPageNo moves to 2 either way.
            mShopCommentModel.clear();
            mShopCommentModel = mMode != null ? mMode : new ArrayList<ShopCommentModel>();
            myAdapter.setNewData(mShopCommentModel);
            mPageNo++;
        } else {
            // A null later page keeps the page number and marks load-more failed.
            if (mMode != null) {
                // A non-empty page is appended and advances mPageNo, say from 2 to 3; an empty
                // page ends loading with the end footer hidden and leaves mPageNo as it is.
                if (mMode.size() > 0) {
                    mShopCommentModel.addAll(mMode);
                    myAdapter.setNewData(mShopCommentModel);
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

    /**
     * Binds one comment row: time, text, author name, chosen spec, a round avatar, and a nested
     * image grid.
     */
    public class MyAdapter extends BaseQuickAdapter<ShopCommentModel, BaseViewHolder> {

        MyAdapter(int layoutResId, List<ShopCommentModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ShopCommentModel item) {
            ((TextView) helper.getView(R.id.tv_comment_time)).setText(item.create_time);
            ((TextView) helper.getView(R.id.tv_comment_des)).setText(item.content);
            ((TextView) helper.getView(R.id.tv_member_name)).setText(item.member_name);
            ((TextView) helper.getView(R.id.tv_product_spec)).setText(item.spec_key_name);
            GlideUtil.getInstance().loadCircleImage(mContext, (ImageView) helper.getView(R.id.iv_member_img), item.member_avatar, R.mipmap.default_image, R.mipmap.default_image);
            RecyclerView rv_imgs = helper.getView(R.id.rv_imgs);
            // Comments without images clear the image grid and stop here.
            if (item.imgs == null) {
                rv_imgs.setAdapter(null);
                return;
            }
            // A new adapter and layout manager on every bind replace whatever grid the reused row
            // showed for an earlier comment.
            ImgAdapter imgAdapter = new ImgAdapter(R.layout.item_shop_comment_img, item.imgs);
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Out of 4 columns a lone image spans 2, half the width; otherwise each spans
                    // 1, so 6 images fill a row of 4 and a row of 2.
                    if (item.imgs.size() == 1) {
                        return 2;
                    }
                    return 1;
                }
            });
            rv_imgs.setLayoutManager(mLayoutManager);
            rv_imgs.setAdapter(imgAdapter);
            imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the pager at the tapped position over this comment's full image list.
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_urls", item.imgs);
                    intent.putExtra("cansave", 0);
                    intent.putExtra("none", false);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Draws one image URL of a comment into iv_img, with default_image in both fallback slots.
     */
    public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ImgAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            //让你的图片更加圆角
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_img), item, R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 6, 6));
        }
    }
}
