/*
 * A right-side drawer for filtering products by price range and brand. onCreate binds the buttons
 * and narrows the panel. It then builds the brand grid, whose header holds the two price fields,
 * and requests the brand list, which replaces the grid data when it arrives. Text watchers keep
 * lowPrice and highPrice in step with the fields, and brand taps toggle isSelect on the models.
 * Confirm checks the range, joins the selected brand ids and passes all three values to the
 * SelectCallback before closing; reset clears all of it.
 */
package com.torrato.quDancing.ui.shop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.DrawerPopupView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.BrandModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDrawerPopupView extends DrawerPopupView {

    RecyclerView rvClassify;
    private RelativeLayout rlClassify;
    TextView tvReset;
    TextView tvSure;
    EditText etLowestPrice;
    EditText etHighestPrice;
    private SelectCallback mSelectCallback;
    private MyAdapter myAdapter;
    BaseActivity baseActivity;
    /**
     * initData replaces this with the loaded list, so reset and confirm walk the same objects the
     * grid shows.
     */
    private ArrayList<BrandModel> brandModels = new ArrayList<>();
    private String brands_id = "";
    /**
     * 0.0 stands for an empty or invalid field. Both prices start there, so an untouched range
     * reads as 0.0 to 0.0.
     */
    private Double lowPrice = 0.0;//最低价格
    private Double highPrice = 0.0;//最高价格
    private View headView;

    /**
     * The context must be a BaseActivity, or this cast throws ClassCastException.
     */
    public ClassifyDrawerPopupView(@NonNull Context context, ClassifyDrawerPopupView.SelectCallback selectCallback) {
        super(context);
        baseActivity = (BaseActivity) context;
        mSelectCallback = selectCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rvClassify = findViewById(R.id.rv_classify);
        rlClassify = findViewById(R.id.rl_calssify);
        tvReset = findViewById(R.id.tv_reset);
        tvSure = findViewById(R.id.tv_sure);
        tvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置
                reset();
            }
        });
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                if (mSelectCallback != null) {
                    // The range check uses the parsed values: a low of 50 with the high field left
                    // empty (0.0) is rejected, while both fields empty pass as 0.0 and 0.0. With
                    // no callback, the button does nothing.
                    if (highPrice < lowPrice) {
                        ToastUtil.showShortToast("最高价需要高于最低价");
                    } else {
                        // The id string is rebuilt on each confirm from the models' isSelect
                        // flags. With brands 3 and 7 selected it builds "3,7," and the trim below
                        // leaves "3,7"; with none selected it stays empty.
                        brands_id = "";
                        for (BrandModel brand : brandModels) {
                            if (brand.isSelect == 1) {
                                brands_id += brand.brand_id+",";
                            }
                        }
                        if (brands_id.length() > 0) {
                            if (brands_id.endsWith(",")) {
                                brands_id = brands_id.substring(0, brands_id.length() - 1);
                            }
                        }
                        mSelectCallback.select(lowPrice, highPrice, brands_id);
                        dismiss();
                    }

                }
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlClassify.getLayoutParams();
        // The left margin is 55/375 of the screen width, computed in integer math: a width of 1080
        // px gives 158 px.
        layoutParams.leftMargin = CommonUtil.getScreenWidth(getContext()) * 55 / 375;
        rlClassify.setLayoutParams(layoutParams);
        // initView must run before initData, because the load callback calls setNewData on
        // myAdapter. initView also creates the header that supplies the price fields reset clears.
        initView();
        initData();
    }

    private void reset() {
        for (BrandModel brand:brandModels){
            brand.isSelect = 0;
        }
        // Redraws all rows so every check mark disappears.
        myAdapter.notifyDataSetChanged();
        // Clearing the fields fires the watchers, which set empty prices to 0.0. The prices are
        // also reset to 0.0 explicitly below.
        etLowestPrice.setText("");
        etHighestPrice.setText("");
        lowPrice = 0.0;
        highPrice = 0.0;
        brands_id = "";

    }

    private void initData() {
        new ShopHomeModel().getBrandList(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }

            @Override
            public void successful(Object returnValue) {
                // The result is cast without a check and is expected to be an ArrayList of
                // BrandModel. A failed load is ignored, and the grid keeps its current data.
                brandModels = (ArrayList<BrandModel>) returnValue;
                myAdapter.setNewData(brandModels);
            }
        });
    }

    private void initView() {
        myAdapter = new MyAdapter(R.layout.item_brand, brandModels);
        // The grid has three columns. The lookup below makes position 0, the header with the price
        // fields, span all three, while each brand takes one.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i == 0) {
                    return 3;
                }
                return 1;
            }
        });
        rvClassify.setAdapter(myAdapter);
        rvClassify.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvClassify.getItemAnimator()).setSupportsChangeAnimations(false);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //切换品牌选中状态，头部占一个位置
                BrandModel brand = (BrandModel) baseQuickAdapter.getData().get(i);
                if (brand.isSelect == 0) {
                    brand.isSelect = 1;
                }else {
                    brand.isSelect = 0;
                }
                baseQuickAdapter.notifyItemChanged(i+1);
            }
        });
        // The header is inflated without a parent, so it is attached only through addHeaderView.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.classify_head, null);
        myAdapter.addHeaderView(headView);
        // This must follow the inflation above, since initHead looks up the price fields inside
        // headView.
        initHead();
    }

    private void initHead() {
        etLowestPrice = headView.findViewById(R.id.et_lowest_price);
        etHighestPrice = headView.findViewById(R.id.et_highest_price);
        etLowestPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // lowPrice is updated on every edit, so confirm reads the current value without
                // parsing the text again.
                setLowPrice(editable.toString());
            }
        });
        etHighestPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               setHighPrice(editable.toString());
            }
        });
    }

    private void setLowPrice(String s) {
        // Empty or unparsable text sets the price to 0.0.
        if (TextUtils.isEmpty(s)) {
            lowPrice = 0.0;
            return;
        }
        try {
            lowPrice = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            lowPrice = 0.0;
        }
    }

    private void setHighPrice(String s) {
        // The same rule as setLowPrice applies: "12.5" gives 12.5, while "." throws
        // NumberFormatException and gives 0.0.
        if (TextUtils.isEmpty(s)) {
            highPrice = 0.0;
            return;
        }
        try {
            highPrice = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            highPrice = 0.0;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_drawer_classify_popview;
    }

    public interface SelectCallback {
        /**
         * 选择完毕点击了确定
         * @param lowest_price   最低价格
         * @param highest_price  最高价格
         * @param brands_id  选中的品牌id，逗号分隔
         */
        void select(Double lowest_price, Double highest_price, String brands_id);
    }


    /**
     * An inner adapter in which each brand row shows its logo and a check mark.
     */
    public class MyAdapter extends BaseQuickAdapter<BrandModel, BaseViewHolder> {

        MyAdapter(int layoutResId, @Nullable List<BrandModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BrandModel item) {

            GlideUtil.getInstance().loadImage(mContext, (ImageView) baseViewHolder.getView(R.id.iv_brand),
                    item.logo_path,
                    R.mipmap.default_image,
                    R.mipmap.default_image);
            // The check mark shows only when isSelect is 1, so toggling and reset change
            // visibility by setting the flag and notifying.
            baseViewHolder.getView(R.id.iv_select).setVisibility(item.isSelect == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
