/*
 * Bottom sheet that lists coupons passed in by the caller for an order, lets the user pick one
 * usable coupon, and hands it back through SelectCallback. onCreate wires the confirm and close
 * buttons, then initData sets list_type and state on each coupon from use_status, and initView
 * binds a CouponsAdapter to that same list. The list is stored as given, so initData and the row
 * click listener change the caller's own CouponsModel objects, and their selected flags stay set
 * after the popup closes.
 */
package com.torrato.quDancing.ui.shop.view;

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
import com.torrato.quDancing.model.quwudao.shop.CouponsModel;
import com.torrato.quDancing.ui.shop.adapter.CouponsAdapter;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 有样式的BottomPopupView
 */
public class CouponsOrderPopup extends BottomPopupView {

    private CouponsAdapter myAdapter;
    /**
     * The caller's list object itself; every change to its models here is visible to the caller.
     */
    private ArrayList<CouponsModel> mCouponsList;

    RecyclerView rvCoupons;
    TextView tvSureCoupons;

    ImageView ivCloseCoupons;

    private BaseActivity mbaseActivity;
    private SelectCallback mSelectCallback;
    public CouponsOrderPopup(BaseActivity context,ArrayList<CouponsModel>list,SelectCallback selectCallback) {
        super(context);
        mbaseActivity=context;
        mCouponsList=list;
        mSelectCallback=selectCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rvCoupons=findViewById(R.id.rv_coupons);
        tvSureCoupons=findViewById(R.id.tv_sure_coupons);
        tvSureCoupons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback runs once for each model whose selected is 1. If none is flagged,
                // it is skipped and the popup still closes.
                for (CouponsModel model:mCouponsList){
                    if (model.selected==1){
                        if (mSelectCallback!=null){
                            mSelectCallback.select(model);
                        }
                    }
                }
                dismiss();
            }
        });
        ivCloseCoupons=findViewById(R.id.iv_close_coupons);
        ivCloseCoupons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // States are written before the adapter is created, so the first bind already sees the
        // state 4 or 5 values.
        initData();
        initView();
    }

    private void initData() {


        for (CouponsModel model:mCouponsList){
            model.list_type=0;
            // Only use_status 99 maps to state 5, the one state the row click accepts as
            // selectable. For example, use_status 0 becomes state 4 and can never be picked.
            if (model.use_status != 99) {
                model.state = 4;
            } else {
                model.state = 5;
            }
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
                CouponsModel model =mCouponsList.get(position);
                // A row is selectable only with list_type 0 and state 5. Every flag is cleared
                // before setting the tapped one, so at most one coupon is selected: tapping row 2
                // after row 0 leaves only row 2 at 1.
                if (model.list_type == 0) {
                    if (model.state == 5) {
                        for (CouponsModel item :mCouponsList){
                            item.selected = 0;
                        }
                        model.selected = 1;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the window height, e.g. 2000 px gives 1400 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.coupons_bottom_popview;
    }





    /**
     * Receives the chosen coupon when the user confirms.
     */
    public interface SelectCallback {
        void select(CouponsModel couponsModel);
    }


}
