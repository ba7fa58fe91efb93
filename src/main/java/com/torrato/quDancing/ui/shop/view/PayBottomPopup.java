/*
 * Bottom sheet with two payment options. Tapping one highlights it, records selectType, reports
 * "wx" or "zfb" through SelectCallback, and closes the sheet. The close icon also finishes the
 * host activity when the popup was built with isAtyFinish true. The constructor treats the context
 * as a BaseActivity, so it must be given one.
 */
package com.torrato.quDancing.ui.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.shop.OrderPayModel;

import foundation.base.activity.BaseActivity;

/**
 * 有样式的BottomPopupView
 */
public class PayBottomPopup extends BottomPopupView {

    /**
     * Internal codes kept in selectType; callers only ever receive the PAY_TYPE_ strings.
     */
    private static final int WECHAT_PAY = 0;
    private static final int AILI_PAY = 1;

    public static final String PAY_TYPE_WX="wx";
    public static final String PAY_TYPE_ZFB="zfb";


    LinearLayout llWechat;
    LinearLayout llAiliPay;

    ImageView ivClosePay;
    private BaseActivity baseActivity;

    /**
     * When true, only the close icon finishes the activity; choosing a payment option does not.
     */
    private boolean mIsActivityFinish;

    private SelectCallback mSelectCallback;

    public interface SelectCallback{
        void select(String payType);
    }

    int selectType;

    OrderPayModel orderPayModel;



    public PayBottomPopup(Context context, SelectCallback selectCallback, boolean isAtyFinish) {
        super(context);
        // Throws ClassCastException if the context is not a BaseActivity.
        baseActivity=(BaseActivity)context;
        mSelectCallback=selectCallback;
        mIsActivityFinish=isAtyFinish;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llWechat=findViewById(R.id.ll_wechat);
        llAiliPay=findViewById(R.id.ll_aili_pay);

        ivClosePay=findViewById(R.id.iv_close_pay);
        ivClosePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The popup is dismissed first, then the activity is finished if requested.
                if (mIsActivityFinish){
                    baseActivity.finish();
                }
            }
        });
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llWechat.setSelected(true);
                llAiliPay.setSelected(false);
                selectType=WECHAT_PAY;
                // With no callback, the option is highlighted but the sheet stays open.
                if (mSelectCallback!=null){
                    mSelectCallback.select(PAY_TYPE_WX);
                    dismiss();
                }
            }
        });

        llAiliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWechat.setSelected(false);
                llAiliPay.setSelected(true);
                selectType=AILI_PAY;
                if (mSelectCallback!=null){
                    mSelectCallback.select(PAY_TYPE_ZFB);
                    dismiss();
                }

            }
        });

        initData();
        initView();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    private void initData(){

    }
    private void initView(){
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pay_bottom_popview;
    }
}
