/*
 * Presents a product's spec groups as a selectable grid in a bottom popup with a quantity footer,
 * and reports every change to a SelectCallback. initData flattens ProductModel.spec into one
 * SpecModel list of title, option and spacer rows, with each group's first option preselected.
 * resetProductInfo joins the selected option ids into a key and looks that key up in
 * ProductModel.stock for price and stock. computePrice then pushes the key, count and totals to
 * the callback. The constructor runs initData before any view exists, so every view update is
 * null-guarded; onCreate binds views, rebuilds the list and only then creates the adapter over it.
 */
package com.torrato.quDancing.ui.shop.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lxj.xpopup.util.XPopupUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.shop.ProductModel;
import com.torrato.quDancing.model.quwudao.shop.ProductSpecModel;
import com.torrato.quDancing.model.quwudao.shop.ShopProductStockModel;
import com.torrato.quDancing.model.quwudao.shop.SpecModel;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SpecBottomPopup extends MyXpopupBottomPopupView {

    private SelectCallback                         mSelectCallback;
    private SpecAdapter                            myAdapter;
    private View                                   footView;
    private ImageView                              ivReduce, ivAdd;
    private TextView                               tvShopNum;
    /**
     * Flat row list for the grid: list_type 2 is a group title, 1 a selectable option, and 3 a
     * spacer that closes each group.
     */
    private ArrayList<SpecModel>                   mSpecModels    = new ArrayList<>();
    /**
     * Purchase quantity, kept at 1 or more; a rebuild in onCreate does not reset it.
     */
    private int                                    num            = 1;
    /**
     * Unit price of the stock entry matching the current key; it keeps its previous value when no
     * entry matches.
     */
    private double                                 specPrice      = 0;
    /**
     * Holds the matched entry's original_price, and is left unchanged when that is null or nothing
     * matches.
     */
    private double                                 specPriceDiscount      = 0;
    /**
     * Selected option ids joined by underscores in group order, for example 12_40.
     */
    private String                                 specKeyString  = "";//加入购物车或购买提交的参数
    private String                                 specAllName    = "";//加入购物车或购买提交的参数
    private ProductModel                           mProductModel;
    private BaseActivity                           mbaseActivity;
    TextView                                       tvPrice,tvNumLeft;
    ImageView                                      ivGoodImg,ivCloseSpec;
    RecyclerView                                   rvSpec;
    TextView                                       tvAddCart,tvBuy;
    LinearLayout                                  llBottom,rlCalssify;
    
    /**
     * Runs initData right away, so the callback already receives an onSelect for the default
     * selection before the popup is shown.
     */
    public SpecBottomPopup(BaseActivity baseActivity, ProductModel productModel, SelectCallback callback) {
        super(baseActivity);
        mbaseActivity = baseActivity;
        mProductModel = productModel;
        mSelectCallback = callback;
        initData();
    }
    @Override
    protected void onCreate() {
        super.onCreate();

        tvPrice=findViewById(R.id.tv_price);
        // Looked up before initView inflates the footer, whose counter shares the tv_num id, so
        // this finds the stock label and not the footer counter.
        tvNumLeft=findViewById(R.id.tv_num);
        ivGoodImg=findViewById(R.id.iv_good_img);
        ivCloseSpec=findViewById(R.id.iv_close_spec);
        rvSpec=findViewById(R.id.rv_spec);
        tvAddCart=findViewById(R.id.tv_add_cart);
        tvBuy=findViewById(R.id.tv_buy);

        ivCloseSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Neither button passes data; the callback must use the values from the last onSelect it
        // received.
        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectCallback!= null){
                    mSelectCallback.addCart();
                }
                dismiss();

            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectCallback!= null){
                    mSelectCallback.go2Buy();
                }
                dismiss();
            }
        });

        // Rebuilds the rows and reselects each group's first option, discarding earlier taps, then
        // fills the now-bound stock and cover views. This must come before initView, because the
        // adapter and the span lookup read mSpecModels.
        initData();
        initView();
    }

    /**
     * Groups Color[red, blue] and Size[M] become: title, red (selected), blue, spacer, title, M
     * (selected), spacer. Each option row takes spec_id as pid, which the tap handler uses to keep
     * one selection per group.
     */
    private void initData() {
        mSpecModels.clear();
        if (mProductModel != null && mProductModel.spec != null) {
            for (int i = 0; i < mProductModel.spec.size(); i++) {
                SpecModel title = new SpecModel();
                title.list_type = 2;
                title.name = mProductModel.spec.get(i).name;
                mSpecModels.add(title);
                for (int j = 0; j < mProductModel.spec.get(i).list.size(); j++) {
                    ProductSpecModel productSpecModel = mProductModel.spec.get(i).list.get(j);
                    SpecModel data = new SpecModel();
                    data.list_type = 1;
                    data.pid = productSpecModel.spec_id;
                    data.name = productSpecModel.item;
                    data.logo_path = productSpecModel.img;
                    data.id = productSpecModel.item_id;
                    if(j == 0){
                        data.select = 1;
                    }
                    mSpecModels.add(data);
                }
                addReturn();
            }
        }
        resetProductInfo();
    }

    private void addReturn() {
        SpecModel empty = new SpecModel();
        empty.list_type = 3;
        mSpecModels.add(empty);
    }

    private void initView() {
        myAdapter = new SpecAdapter(mSpecModels);
        // Four columns: an option row takes one span, while titles, spacers and the footer take
        // all four, so each group starts on a new row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer is the single position just past the data list, and checking it first
                // keeps get(position) inside the list.
                if (position == mSpecModels.size()) {
                    return 4;
                } else {
                    return mSpecModels.get(position).list_type == 1 ? 1 : 4;
                }
            }
        });
        rvSpec.setAdapter(myAdapter);
        rvSpec.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) rvSpec.getItemAnimator()).setSupportsChangeAnimations(false);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int list_type = mSpecModels.get(position).list_type;

            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SpecModel classifty = mSpecModels.get(position);
                // Single choice per group: clears select on every row with the tapped option's
                // pid, marks the tapped row, redraws, then recomputes key, price and stock.
                if(view.getId()==R.id.ll_spec){

                    for(SpecModel bean:mSpecModels){
                        if(bean.pid==classifty.pid){
                            bean.select=0;
                        }
                    }
                    classifty.select=1;
                    adapter.notifyDataSetChanged();
                    resetProductInfo();
                }
            }
        });
        // Inflated with no parent and given to the adapter as a footer; initFoot has to run after
        // this because it searches footView for the buttons.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.spec_foot_layout, null);
        myAdapter.addFooterView(footView);
        initFoot();
    }

    /**
     * Walks rows in list order, so ids and names follow group order, and trims the trailing
     * underscore (ids 12 and 40 give "12_40"). The cover is the logo of the last selected option
     * that has one. The stock search stops at the first spec_key equal to the key; with no match
     * the stock shows 0 and the prices stay as they were.
     */
    private void resetProductInfo(){
        specKeyString = "";
        specAllName = "";
        String cover = "";
        for (SpecModel bean : mSpecModels) {
            if (bean.list_type == 1) {
                if (bean.select == 1) {
                    specKeyString += bean.id + "_";
                    specAllName += bean.name + "_";
                    if(!TextUtils.isEmpty(bean.logo_path)){
                        cover = bean.logo_path;
                    }
                }
            }
        }
        if (specKeyString.length() > 0) {
            specKeyString = specKeyString.substring(0, specKeyString.length() - 1);
        }
        if(specAllName.length() > 0){
            specAllName = specAllName.substring(0, specAllName.length() - 1);
        }
        int stockNum = 0;
        for(ShopProductStockModel bean:mProductModel.stock){
            if(bean.spec_key.equals(specKeyString)){
                specPrice = bean.price;
                if(bean.original_price != null){
                    specPriceDiscount = bean.original_price;
                }
                stockNum = bean.stock_count;
                break;
            }
        }
        if (ivGoodImg != null) {
            GlideUtil.getInstance().loadImage(getContext(), ivGoodImg, cover, R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(getContext(), 10, 5));
        }
        if(tvNumLeft != null){
            tvNumLeft.setText("库存：" + stockNum);
        }
        computePrice();
    }

    /**
     * Minus stops at 1 and plus has no upper bound here; each change redraws the total and
     * notifies the callback.
     */
    private void initFoot() {
        ivReduce = footView.findViewById(R.id.iv_reduce);
        tvShopNum = footView.findViewById(R.id.tv_num);
        ivAdd = footView.findViewById(R.id.iv_add);
        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num > 1) {
                    num--;
                    computePrice();
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                computePrice();
            }
        });
    }

    /**
     * The displayed total goes through BigDecimal built from the doubles' decimal forms, so 12.5 ×
     * 3 shows "¥37.5". The callback gets plain double products instead.
     */
    private void computePrice() {
        if(tvPrice != null){
            tvPrice.setText("¥" + BigDecimal.valueOf(specPrice).multiply(BigDecimal.valueOf(num)).toPlainString());
        }
        if(tvShopNum != null){
            tvShopNum.setText(num + "");
        }
        if(mSelectCallback != null){
            mSelectCallback.onSelect(specKeyString, num, num * specPrice, num * specPriceDiscount, specAllName);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 65% of the window height, for example 1300 px for a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .65f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.spec_popview;
    }

    /**
     * Picks a layout for each row from its list_type, and the type 3 spacer binds no data. Only
     * option rows register ll_spec child clicks, which feed the selection handler.
     */
    public class SpecAdapter extends BaseQuickAdapter<SpecModel, BaseViewHolder> {

        public SpecAdapter(List<SpecModel> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<SpecModel>() {
                @Override
                protected int getItemType(SpecModel entity) {
                    return entity.list_type;
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(2, R.layout.item_spec_title)
                    .registerItemType(1, R.layout.item_spec)
                    .registerItemType(3, R.layout.item_home_shop_void);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpecModel item) {
            switch (helper.getItemViewType()) {
                case 1://规格列表
                    ((TextView) helper.getView(R.id.tv_spec)).setText(item.name);
                    // Both views take select == 1, so a rebind after notifyDataSetChanged moves
                    // the highlight to the new choice.
                    helper.getView(R.id.tv_spec).setSelected(item.select == 1 ? true : false);
                    helper.getView(R.id.ll_spec).setSelected(item.select == 1 ? true : false);
                    helper.addOnClickListener(R.id.ll_spec);
                    break;
                case 2://规格分类的类型标题
                    ((TextView) helper.getView(R.id.tv_spec_title)).setText(item.name);
                    break;
            }
        }
    }

    /**
     * onSelect fires at setup and on every selection or quantity change, with the joined key, the
     * count, count × unit price, count × original price and the joined names. addCart and go2Buy
     * fire just before the popup dismisses.
     */
    public interface SelectCallback {
        public void addCart();

        public void go2Buy();

        public void onSelect(String specKey, int goodSum, double price, double priceDiscount, String specName);
    }
}
