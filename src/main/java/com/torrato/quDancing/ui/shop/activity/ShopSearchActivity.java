/*
 * Searches shop products by the text typed into the content field and shows the results as a
 * vertical list with load-more. The caller picks one of four search kinds and an id through
 * start(). goSearch routes each request to the matching ShopHomeModel call, and every success
 * callback passes its product list to initListData, which replaces or appends rows and advances
 * the shared page counter mPageNo. Nothing is requested when the screen opens: a query starts only
 * from the keyboard search action or the search icon, both of which reset to page 1, and load-more
 * then fetches the following pages. The view fields are assigned by
 * ShopSearchActivity_ViewBinding, which also routes the three clickable views to onViewClicked.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

public class ShopSearchActivity extends BaseActivity {

    /**
     * Assigned by ShopSearchActivity_ViewBinding; rvShopList must already be bound when initView
     * runs, since initRecyclerview dereferences it.
     */
    RecyclerView rvShopList;
    ImageView searchImage;
    EditText content;
    LinearLayout llSearch;
    ImageView igSearchClean;
    TextView searchQuxiao;
    private MyAdapter myAdapter;

    /**
     * Backing list handed to the adapter; initListData swaps in the server list on page 1 and
     * appends to it on later pages.
     */
    private ArrayList<ShopInfoModel> mShopModels = new ArrayList<>();
    /**
     * Next page to request. It advances only after a successful response and goes back to 1
     * through the cancel button or a new submit.
     */
    private int mPageNo = 1;

    /**
     * Search kind, one of the TYPE_ constants; it is -1 when the extra is absent, and then
     * goSearch matches no case and nothing is requested.
     */
    private int mType;
    /**
     * Id sent with the request: the store id for TYPE_STORE, the second argument of
     * getClassShopList for TYPE_CLASSIFY and the first of getShopList for TYPE_SHOP_TYPE;
     * TYPE_HOME does not use it.
     */
    private int mTypeId;

    public static final int TYPE_HOME = 1;
    public static final int TYPE_STORE = 2;
    public static final int TYPE_CLASSIFY = 3;
    public static final int TYPE_SHOP_TYPE = 4;

    /**
     * The extra keys written here must match the ones read back in initView.
     */
    public static void start(Context ctx, int type, int typeId) {
        Intent intent = new Intent(ctx, ShopSearchActivity.class);
        intent.putExtra("search_type", type);
        intent.putExtra("search_type_id", typeId);
        ctx.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_shop_search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only builds the list and registers the search listener; no request is sent until the
        // user searches.
        initView();
        initData();
    }

    private void initView() {
        mType = getIntent().getIntExtra("search_type", -1);
        mTypeId = getIntent().getIntExtra("search_type_id", -1);
        initRecyclerview();
    }

    private void initRecyclerview() {
        myAdapter = new MyAdapter(R.layout.item_shop_list, mShopModels);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvShopList.setAdapter(myAdapter);
        rvShopList.setLayoutManager(manager);
        ((SimpleItemAnimator) rvShopList.getItemAnimator()).setSupportsChangeAnimations(false);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductInfoActivity.start(ShopSearchActivity.this,
                        ((ShopInfoModel) adapter.getData().get(position)).product_id);
            }
        });
        // Reaching the end of the list calls goSearch with the current mPageNo, which initListData
        // has already moved past the last loaded page.
        myAdapter.setEnableLoadMore(true);
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                goSearch();
            }
        }, rvShopList);
    }

    private void initData() {
        //搜索监听
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware search key; event is null for
                // keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    mPageNo = 1;
                    goSearch();
                    // Returning true consumes the search action; any other action falls through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void goSearchListHome() {
        String searchContent = content.getText().toString();
        // Home search sends only the text and the page.
        new ShopHomeModel().getSearchList(searchContent, mPageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object returnData) {
                ArrayList<ShopInfoModel> ShopInfoModels = (ArrayList<ShopInfoModel>) returnData;
                initListData(ShopInfoModels);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // A failure on any page, page 1 included, marks the load-more footer as failed and
                // leaves mPageNo unchanged, so the next attempt asks for the same page.
                myAdapter.loadMoreFail();
                hideLoading();
            }
        });
    }

    private void goSearchListShop() {
        String searchContent = content.getText().toString();
        new ShopHomeModel().getStoreDetial(mTypeId, mPageNo, searchContent, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object returnData) {
                // Store search returns a StoreModel; only its product list is shown here.
                StoreModel storeModel = (StoreModel) returnData;
                ArrayList<ShopInfoModel> ShopInfoModels = storeModel.product;
                initListData(ShopInfoModels);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                myAdapter.loadMoreFail();
                hideLoading();
            }
        });
    }

    private void goSearchListClassify() {
        String searchContent = content.getText().toString();
        // The query text is the sixth argument; the empty strings fill the other text parameters
        // of getClassShopList.
        new ShopHomeModel().getClassShopList("", mTypeId, mPageNo, "", "", searchContent, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object returnData) {
                ArrayList<ShopInfoModel> ShopInfoModels = (ArrayList<ShopInfoModel>) returnData;
                initListData(ShopInfoModels);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                myAdapter.loadMoreFail();
                hideLoading();
            }
        });
    }

    /**
     * On page 1 the server list replaces the rows (null becomes an empty list), and the page moves
     * to 2 even if that list is empty. On later pages null marks a failed load, an empty list ends
     * load-more, and a non-empty list is appended. Example: a submit returns 10 rows and sets
     * mPageNo to 2; scrolling fetches page 2 with 5 rows, giving 15 rows and mPageNo 3; an empty
     * page 3 then ends paging with mPageNo still 3.
     */
    private void initListData(ArrayList<ShopInfoModel> ShopInfoModels) {
        if (mPageNo == 1) {
            mShopModels.clear();
            mShopModels = ShopInfoModels != null ? ShopInfoModels : new ArrayList<ShopInfoModel>();
            myAdapter.setNewData(mShopModels);
            mPageNo++;
        } else {
            if (ShopInfoModels == null) {
                myAdapter.loadMoreFail();
                return;
            }
            if (ShopInfoModels.size() > 0) {
                mShopModels.addAll(ShopInfoModels);
                myAdapter.setNewData(mShopModels);
                myAdapter.loadMoreComplete();
                mPageNo++;
            } else {
                myAdapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * Click target for the three views wired in ShopSearchActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_image:
                mPageNo = 1;
                goSearch();
                break;
            case R.id.ig_search_clean:
                // Clears only the text; results already shown stay in the list.
                content.setText("");
                break;
            case R.id.search_quxiao:
                // Cancel works in two steps: with results shown it empties them and resets paging,
                // and with no results it closes the screen.
                if (mShopModels.size() > 0) {
                    mShopModels.clear();
                    myAdapter.setNewData(mShopModels);
                    mPageNo = 1;
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * mPageNo is not reset here. A new submit resets it to 1 before calling, while load-more keeps
     * the current page.
     */
    private void goSearch() {
        switch (mType) {
            case TYPE_HOME:
                goSearchListHome();
                break;
            case TYPE_STORE:
                goSearchListShop();
                break;
            case TYPE_CLASSIFY:
                goSearchListClassify();
                break;
            case TYPE_SHOP_TYPE:
                goShopSearchList();
                break;
        }
    }

    private void goShopSearchList() {
        String searchContent = content.getText().toString();
        new ShopHomeModel().getShopList(mTypeId, mPageNo, searchContent, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object returnData) {
                ArrayList<ShopInfoModel> ShopInfoModels = (ArrayList<ShopInfoModel>) returnData;
                initListData(ShopInfoModels);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                myAdapter.loadMoreFail();
                hideLoading();
            }
        });
    }

    /**
     * Renders one product row: the image with default_image as placeholder and error image, the
     * name, and original_price prefixed with ¥.
     */
    public class MyAdapter extends BaseQuickAdapter<ShopInfoModel, BaseViewHolder> {

        MyAdapter(@LayoutRes int layoutResId, @Nullable List<ShopInfoModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopInfoModel item) {
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_shop_list),
                    item.img, R.mipmap.default_image, R.mipmap.default_image);
            TextView tvShopDes = helper.getView(R.id.tv_shop_des);
            tvShopDes.setText(item.product_name);
            TextView tvShopPrice = helper.getView(R.id.tv_shop_price);
            tvShopPrice.setText("¥" + item.original_price);
        }
    }
}
