/*
 * Shows a two-level shop category browser: a vertical list of top-level categories next to a
 * three-column grid of the selected category's subcategories. On create it fetches the top-level
 * list, marks the entry whose classify_id matches the CLASS_ID extra (or else the first entry),
 * and fetches that entry's subcategories into the grid, whose header then shows the category name.
 * Tapping a top-level row moves the single selection mark and fetches that row's subcategories;
 * tapping a grid cell opens ShopKindActivity for that subcategory. Each fetch shows the loading
 * indicator until it succeeds or fails.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ClassifyModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.home.utils.SpacesItemDecoration;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopAllKindActivity extends BaseActivity {
    /**
     * Not assigned in this class; ShopAllKindActivity_ViewBinding fills them in, and initFirstList
     * and initSecondList dereference them, so the binding has to exist before initView runs.
     */
    RecyclerView rvShopKindFirst;
    RecyclerView rvShopSecond;
    private FirstAdapter myFirstAdapter;
    private SecondAapter mySecondAdapter;
    /**
     * Start empty so the adapters can be built before any data arrives; each successful fetch
     * replaces the field with the fetched list and hands that same list to its adapter, so field
     * and adapter data stay one object.
     */
    private ArrayList<ClassifyModel> mFirstDataList = new ArrayList<>();
    private ArrayList<ClassifyModel> mSecondDataList = new ArrayList<>();
    private View headView;
    /**
     * Top-level category to preselect; -1 when the activity was started without the extra, and
     * unless some entry has classify_id -1 the first entry is then selected.
     */
    private int mClassId;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ShopAllKindActivity.class));
    }

    public static void start(Context mContext, int class_id) {
        Intent mIntent = new Intent(mContext, ShopAllKindActivity.class);
        mIntent.putExtra("CLASS_ID", class_id);
        mContext.startActivity(mIntent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_shop_kind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData so both adapters and the grid header exist by the time any
        // fetch result arrives.
        initView();
        initData();
    }

    private void initView() {
        mClassId = getIntent().getIntExtra("CLASS_ID", -1);
        registerBack();
        setTitle("分类");
        setRightImage(R.mipmap.ic_black_search);
        initFirstList();
        initSecondList();
    }

    @Override
    protected void goNext() {
        super.goNext();
        //跳转到商城搜索
        ShopSearchActivity.start(this, ShopSearchActivity.TYPE_HOME, 0);
    }

    private void initFirstList() {
        myFirstAdapter = new FirstAdapter(R.layout.item_shop_kind_first, mFirstDataList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvShopKindFirst.setAdapter(myFirstAdapter);
        rvShopKindFirst.setLayoutManager(mLinearLayoutManager);
        ((SimpleItemAnimator) rvShopKindFirst.getItemAnimator()).setSupportsChangeAnimations(false);
        myFirstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every mark before setting the tapped one, so exactly one row stays
                // selected; indexing mFirstDataList by the adapter position works because it is
                // the list the adapter holds.
                for (ClassifyModel mMode : mFirstDataList) {
                    mMode.select = 0;
                }
                mFirstDataList.get(position).select = 1;
                //获取二级分类数据
                initSecondData(mFirstDataList.get(position).classify_id, mFirstDataList.get(position).name);
                // Redraws every row so the old and the new selection both update; the grid itself
                // changes only once the subcategory fetch succeeds.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initSecondList() {
        mySecondAdapter = new SecondAapter(R.layout.item_shop_kind_second, mSecondDataList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        //这里用线性宫格显示 类似于grid view
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header view added below, so it spans all 3 columns and every
                // later cell spans 1; a header plus 5 subcategories lays out as one full-width
                // row, then a row of 3 and a row of 2.
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });
        rvShopSecond.setAdapter(mySecondAdapter);
        rvShopSecond.setLayoutManager(mLayoutManager);
        rvShopSecond.addItemDecoration(new SpacesItemDecoration(10));
        ((SimpleItemAnimator) rvShopSecond.getItemAnimator()).setSupportsChangeAnimations(false);
        mySecondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyModel mClassifyModel = (ClassifyModel) adapter.getData().get(position);
                ShopKindActivity.start(ShopAllKindActivity.this, mClassifyModel.classify_id, mClassifyModel.name);
            }
        });
        // Inflated without a parent and added once; each successful subcategory fetch writes the
        // chosen category's name into its tv_kind_title.
        headView = LayoutInflater.from(this).inflate(R.layout.shop_kind_head_layout, null);
        mySecondAdapter.addHeaderView(headView);
    }


    private void initData() {
        initFirstData();
    }

    /**
     * 初始化商城一级分类的数据
     */
    private void initFirstData() {
        ShopHomeModel mShopHomeModel = new ShopHomeModel();
        mShopHomeModel.getShopKindList(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                // An empty result leaves both lists as they were but still hides the loading
                // indicator.
                mFirstDataList = (ArrayList<ClassifyModel>) object;
                if (mFirstDataList.size() > 0) {
                    int position = 0;//默认选择的是第一个
                    // Picks the first entry whose classify_id equals mClassId: with ids 3, 7, 9
                    // and mClassId 7, position becomes 1; with no match it stays 0.
                    for (int i = 0; i < mFirstDataList.size(); i++) {
                        if (mClassId == mFirstDataList.get(i).classify_id) {
                            position = i;
                            break;
                        }
                    }
                    mFirstDataList.get(position).select = 1;
                    myFirstAdapter.setNewData(mFirstDataList);
                    //获取二级分类数据
                    initSecondData(mFirstDataList.get(position).classify_id, mFirstDataList.get(position).name);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel mResultModel) {
                hideLoading();
                ToastUtil.showShortToast(mResultModel.getErrorMsg());
            }
        });
    }

    /**
     * 初始化商城二级分类的数据
     */
    private void initSecondData(int classify_id, final String title) {
        // title is final so the callback can put it on the header once the subcategories arrive;
        // every call, including each row tap, sends its own request, and each success is applied
        // whenever it arrives.
        ShopHomeModel mShopHomeModel = new ShopHomeModel();
        mShopHomeModel.getShopKindSecondList(classify_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                mSecondDataList = (ArrayList<ClassifyModel>) object;
                // Replacing the data before renaming the header keeps the title matched to the
                // subcategories from the same response.
                mySecondAdapter.setNewData(mSecondDataList);
                ((TextView) headView.findViewById(R.id.tv_kind_title)).setText(title);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel mResultModel) {
                hideLoading();
                ToastUtil.showShortToast(mResultModel.getErrorMsg());
            }
        });
    }

    /**
     * select == 1 shows the v_select marker and puts the title in the selected state; any other
     * value hides the marker.
     */
    public class FirstAdapter extends BaseQuickAdapter<ClassifyModel, BaseViewHolder> {

        FirstAdapter(int layoutResId, List<ClassifyModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyModel item) {
            TextView textView = helper.getView(R.id.tv_kind_first_title);
            textView.setText(item.name);
            helper.getView(R.id.v_select).setVisibility(item.select == 1 ? View.VISIBLE : View.GONE);
            textView.setSelected(item.select == 1);
        }
    }

    /**
     * Shows each subcategory's logo_path image, with default_image in both fallback slots, and its
     * name.
     */
    public class SecondAapter extends BaseQuickAdapter<ClassifyModel, BaseViewHolder> {
        SecondAapter(int layoutResId, List<ClassifyModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyModel item) {
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_second_img), item.logo_path, R.mipmap.default_image, R.mipmap.default_image);
            ((TextView) helper.getView(R.id.tv_kind_second_title)).setText(item.name);
        }
    }
}
