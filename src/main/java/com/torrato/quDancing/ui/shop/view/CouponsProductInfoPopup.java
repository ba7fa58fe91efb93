/*
 * Bottom sheet that lists the coupons attached to one product, where the user can claim a coupon
 * from the server or mark one as selected. onCreate wires the close and confirm buttons, which
 * both only dismiss. It then runs initView, which builds the adapter over mCouponsList, and
 * initData, which fills that same list object from mProductModel.coupon and maps each is_use to a
 * display state. Claiming calls ShopHomeModel.receiveCoupons and, on success, moves that row to
 * the claimed state and redraws only it. Selection is kept in the models and is not passed to any
 * caller.
 */
package com.torrato.quDancing.ui.shop.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.util.XPopupUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.CouponsModel;
import com.torrato.quDancing.model.quwudao.shop.ProductModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.shop.adapter.CouponsAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 有样式的BottomPopupView
 */
public class CouponsProductInfoPopup extends MyXpopupBottomPopupView {

    private CouponsAdapter myAdapter;
    /**
     * Starts empty. It holds only the product's coupons, which initData adds.
     */
    private ArrayList<CouponsModel> mCouponsList=new ArrayList<>();
    private ProductModel mProductModel;

    RecyclerView rvCoupons;
    TextView tvSureCoupons;

    ImageView ivCloseCoupons;

    private BaseActivity mbaseActivity;
    /**
     * This constructor leaves mbaseActivity and mProductModel null, so initData adds nothing and
     * the list stays empty.
     */
    public CouponsProductInfoPopup(Context context) {
        super(context);
    }
    public CouponsProductInfoPopup(BaseActivity context, ProductModel productModel) {
        super(context);
        mbaseActivity=context;
        mProductModel=productModel;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rvCoupons=findViewById(R.id.rv_coupons);
        tvSureCoupons=findViewById(R.id.tv_sure_coupons);

        ivCloseCoupons=findViewById(R.id.iv_close_coupons);
        ivCloseCoupons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm only closes; the selected coupon is not reported anywhere.
        tvSureCoupons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // initView runs first, so the adapter is built over the still-empty list that initData
        // then fills in place.
        initView();
        initData();

    }

    private void initData() {
        // A missing product or coupon list leaves the popup showing no rows.
        if (mProductModel==null || mProductModel.coupon==null){
            return;
        }

        for (CouponsModel model:mProductModel.coupon){
            model.list_type=0;

            // is_use 0 maps to state 0, 1 to state 3, and 2 to state 1. Any other value keeps
            // whatever state the model already had.
            switch (model.is_use){
                case 0:
                    model.state=0;
                    break;
                case 1:
                    model.state=3;
                    break;
                case 2:
                    model.state=1;
                    break;
            }
            mCouponsList.add(model);
        }

    }

    private void initView() {
        myAdapter = new CouponsAdapter(mCouponsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvCoupons.setAdapter(myAdapter);
        rvCoupons.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvCoupons.getItemAnimator()).setSupportsChangeAnimations(false);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int listType = mCouponsList.get(position).list_type;
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponsModel couponsModel = mCouponsList.get(position);
                switch (view.getId()) {
                    // Claims the coupon by coupon_id. Loading is shown at StartOp and hidden on
                    // both success and failure.
                    case R.id.tv_coupons_get:
                        new ShopHomeModel().receiveCoupons(couponsModel.coupon_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                mbaseActivity.showLoading();
                            }

                            @Override
                            public void successful(Object object) {
                                mbaseActivity.hideLoading();
                                // Sets the same state 1 and is_use 2 pair that initData gives a
                                // coupon loaded with is_use 2, so a freshly claimed row looks like
                                // one that was already claimed. Only this position is refreshed.
                                couponsModel.state=1;
                                couponsModel.is_use=2;
                                adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void failed(ResultsModel error) {
                                mbaseActivity.hideLoading();
                                // On failure the model is left unchanged and the server's error
                                // message is shown.
                                ToastUtil.showShortToast(error.getErrorMsg());
                            }

                        });
                        break;

                    case R.id.iv_select_coupons:
                        // Single selection as in the order popup, but no state is checked here, so
                        // any row whose select icon is tapped can become the selected one.
                        for (CouponsModel item :mCouponsList){
                            item.selected = 0;
                        }
                        couponsModel.selected = 1;
                        adapter.notifyDataSetChanged();

                        break;

                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.coupons_bottom_popview;
    }
}
