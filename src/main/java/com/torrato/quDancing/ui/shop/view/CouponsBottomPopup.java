/*
 * A bottom sheet that lists a product's coupons through CouponsAdapter. initData converts each
 * coupon's is_use code into the adapter's display state and adds it to mCouponsList, the list
 * given to the adapter in initView. Tapping the claim button sends receiveCoupons and, on success,
 * marks that coupon as received. Tapping a select icon makes that coupon the only selected one.
 * The sheet closes from the close icon and is at most 70% of the window tall.
 */
package com.torrato.quDancing.ui.shop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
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
 * 优惠券
 */
public class CouponsBottomPopup extends BottomPopupView {


    RecyclerView rvCoupons;
    TextView tvSureCoupons;
    ImageView ivCloseCoupons;
    private CouponsAdapter myAdapter;
    private ArrayList<CouponsModel> mCouponsList = new ArrayList<>();
    private BaseActivity mbaseActivity;
    private ProductModel mProductModel;


    public CouponsBottomPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * onCreate reads mProductModel and the claim flow uses mbaseActivity; only this constructor
     * sets them.
     */
    public CouponsBottomPopup(BaseActivity baseActivity, ProductModel productModel) {
        super(baseActivity);
        mbaseActivity = baseActivity;
        mProductModel = productModel;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        rvCoupons = findViewById(R.id.rv_coupons);
        tvSureCoupons = findViewById(R.id.tv_sure_coupons);
        ivCloseCoupons = findViewById(R.id.iv_close_coupons);
        ivCloseCoupons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // initView builds the adapter over mCouponsList first. initData then fills that same list
        // without a notify call.
        initView();
        initData();
    }

    private void initData() {
        // A product without coupons leaves the list empty.
        if (mProductModel.coupon == null) {
            return;
        }
        for (CouponsModel coupon:mProductModel.coupon){
            // 0 selects the coupon row layout in CouponsAdapter.
            coupon.list_type = 0;
            // Maps is_use to the adapter state. 0 (unclaimed) shows the claim button; 1 (used)
            // shows the used stamp and disables the card; 2 (claimed) shows the received stamp.
            // Any other is_use value leaves state unchanged. None of these maps to state 5, so the
            // select icon stays hidden.
            switch (coupon.is_use) {
                case 0:
                    //未领取
                    coupon.state = 0;
                    break;
                case 1:
                    //已使用
                    coupon.state = 3;
                    break;
                case 2:
                    //已领取
                    coupon.state = 1;
                    break;
            }
            mCouponsList.add(coupon);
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                int itemType = mCouponsList.get(i).list_type;
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // No header is added here, so i indexes mCouponsList directly.
                final CouponsModel couponsModel =  mCouponsList.get(i);
                switch (view.getId()) {
                    // Selection is single-choice: every coupon is cleared, the tapped one is set
                    // to 1, and the whole list is redrawn.
                    case R.id.iv_select_coupons:
                        //选择优惠券
                        for (CouponsModel item:mCouponsList){
                            item.selected = 0;
                        }
                        couponsModel.selected = 1;
                        adapter.notifyDataSetChanged();
                        break;
                    // Sends a claim request for this coupon's coupon_id. The loading indicator
                    // covers the request, and a failure shows the server message as a toast.
                    case R.id.tv_coupons_get:
                        //券领取
                        new ShopHomeModel().receiveCoupons(couponsModel.coupon_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                mbaseActivity.showLoading();
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                                mbaseActivity.hideLoading();
                                ToastUtil.showShortToast(resultsModel.getErrorMsg());
                            }

                            @Override
                            public void successful(Object returnValue) {
                                mbaseActivity.hideLoading();
                                // Sets state and is_use to the same pair initData maps for a
                                // claimed coupon. Only this row is then redrawn, which hides the
                                // claim button and shows the received stamp.
                                couponsModel.state = 1;
                                couponsModel.is_use = 2;
                                adapter.notifyItemChanged(i);
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // The sheet is capped at 70% of the window height: a window of 1920 px gives 1344 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.coupons_bottom_popview;
    }
}
