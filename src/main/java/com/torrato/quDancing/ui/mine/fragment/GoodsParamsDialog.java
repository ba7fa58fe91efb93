/*
 * Lets the user pick one value for each spec of a goods item before going on to the address
 * screen. Each GoodsSpec gets a row holding a five-column grid of its values. Tapping a value
 * records it in mapBeans, keyed by spec name, and highlights it. The confirm button runs
 * checkParams, which checks that every spec has a choice and builds the sid and name strings.
 * getStorage then asks the server for stock, and if it is positive, dismisses and opens
 * AddAddressActivity with those strings. Build it with newInstance, because onCreateDialog reads
 * the item from the arguments.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.mine.activity.points.AddAddressActivity;
import com.torrato.quDancing.ui.music.fragment.AttachDialogFragment;
import com.torrato.quDancing.ui.music.utils.GridSpacingItemDecoration;

import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品参数
 */

public class GoodsParamsDialog extends AttachDialogFragment implements View.OnClickListener {
    private RecyclerView rvParams;
    private TextView tvSure;
    private GoodsDialogAdapter goodsDialogAdapter;
    private ItemClickListener itemClickListener;



    /**
     * * 接口，点击传递数据
     */
    interface ItemClickListener {
        /**
         * name is the spec's sp_name and specBean is the value picked for it.
         */
        void itemClick(String name,MemberPoints.SpValueBean specBean);
    }


    private MemberPoints memberPoints;
    /**
     * Comma-joined sids of the chosen values, rebuilt by checkParams and sent by getStorage.
     */
    private String paramsId="";
    /**
     * Names of the chosen values joined by two spaces, passed on to AddAddressActivity.
     */
    private String paramsAttrName="";

    public static GoodsParamsDialog newInstance(MemberPoints memberPoints) {
        Bundle args = new Bundle();
        args.putSerializable("MemberPoints",memberPoints);
        GoodsParamsDialog fragment = new GoodsParamsDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onCreateDialog calls initView, which hands it to
        // the adapter. A new pick for the same spec replaces the old one in the map.
        itemClickListener = new ItemClickListener() {
            @Override
            public void itemClick(String name, MemberPoints.SpValueBean specBean) {
                mapBeans.put(name,specBean);
            }
        };
    }

    private List<MemberPoints.SpValueBean> spValueBeans = new ArrayList<>();
    /**
     * Spec name to chosen value; it holds at most one entry per distinct spec name.
     */
    private HashMap<String, MemberPoints.SpValueBean> mapBeans=new HashMap<>();
    private List<MemberPoints.SpValueBean> sortBeans = new ArrayList<>();
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects the "MemberPoints" entry that newInstance puts in the arguments.
        memberPoints=(MemberPoints) getArguments().getSerializable("MemberPoints");
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shoes_params_dialog_layout, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        initView(view);

        return dialog;
    }


    private void initView(View view) {
        rvParams = (RecyclerView) view.findViewById(R.id.rv_params);
        rvParams.setLayoutManager(new LinearLayoutManager(mContext));
        // A null spec list is replaced by an empty one, so the adapter always receives a list.
        goodsDialogAdapter = new GoodsDialogAdapter(memberPoints.pgoods_spec ==null?new ArrayList<MemberPoints.GoodsSpec>():memberPoints.pgoods_spec,itemClickListener);
        rvParams.setAdapter(goodsDialogAdapter);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);

        tvSure.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Shows a toast and stays open until every spec has a value.
        if (!checkParams()){
            ToastUtil.showShortToast(getString(R.string.choose_goods_style_first));
        }else {
            getStorage();
        }

    }

    private boolean checkParams(){
        int specCount=memberPoints.pgoods_spec==null?0:memberPoints.pgoods_spec.size();
        // Map size is compared with the spec count; with zero specs this passes at once and both
        // strings stay empty.
        if (mapBeans.size()<specCount){
            return false;
        }
        // Both strings are reset so that repeated confirm taps don't append to an earlier result.
        paramsId="";
        paramsAttrName="";
        for(int i=0;i<specCount;i++){
            // Values are gathered in pgoods_spec order, not in tap order.
            MemberPoints.SpValueBean valueBean=mapBeans.get(memberPoints.pgoods_spec.get(i).sp_name);
            paramsId=paramsId+valueBean.sid+",";
            paramsAttrName=paramsAttrName+valueBean.val+"  ";
        }

        // Trims the trailing separators. For color sid 3 "Red" and size sid 7 "M", "3,7," becomes
        // "3,7" and "Red  M  " becomes "Red  M".
        if (paramsId.length()>0){
            paramsId=paramsId.substring(0,paramsId.length()-1);
            paramsAttrName=paramsAttrName.substring(0,paramsAttrName.length()-2);
        }

        return true;
    }

    private void getStorage(){

        new MemberPoints().pgoods_getstorage(memberPoints.pgoods_id, paramsId, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object responseObj) {
                try {
                    // The response is expected to be an integer string. A non-numeric reply is
                    // caught and printed, and a stock of 0 or less leaves the dialog open with no
                    // message.
                    Integer stock= Integer.valueOf((String) responseObj);
                    if(stock>0){
                        dismiss();
                        AddAddressActivity.into(mContext,memberPoints,paramsId,paramsAttrName);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel rm) {
                // Shows the server's error message; the dialog stays open.
                ToastUtil.showShortToast(rm.getErrorMsg());
            }
        });
    }

    class GoodsDialogAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MemberPoints.GoodsSpec,
            com.chad.library.adapter.base.BaseViewHolder> {

        private ItemClickListener itemClickListener;

        public GoodsDialogAdapter(List<MemberPoints.GoodsSpec> data, ItemClickListener itemClickListener) {
            super(R.layout.goods_prams_item, data);
            this.itemClickListener = itemClickListener;
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final MemberPoints.GoodsSpec item) {

            helper.setText(R.id.tv_params_name,item.sp_name);
            RecyclerView rvSize=(RecyclerView)helper.getView(R.id.rv_size);
            // Each bind creates a fresh layout manager and inner adapter for this row's value
            // grid.
            GridLayoutManager manager=new GridLayoutManager(mContext,5);
            rvSize.setLayoutManager(manager);
            int spanCount=5;
            int spacing=10;
            // The tag marks a RecyclerView that already has the spacing decoration, so recycled
            // rows don't stack a second one.
            if (rvSize.getTag(R.id.rv_size)==null){
                rvSize.addItemDecoration(new GridSpacingItemDecoration(mContext, spanCount, spacing, false));
                rvSize.setTag(R.id.rv_size,Boolean.TRUE);
            }
            // A new inner adapter starts with no highlight, so a row rebound after recycling loses
            // its highlight while mapBeans keeps the choice.
            final GoodsPramsAdapter goodsPramsAdapter=new GoodsPramsAdapter(item.sp_value);
            rvSize.setAdapter(goodsPramsAdapter);

            goodsPramsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Records the choice in mapBeans before moving the highlight.
                    itemClickListener.itemClick(item.sp_name,item.sp_value.get(position));
                    goodsPramsAdapter.changeSelect(position);
                }
            });
        }
    }

    class GoodsPramsAdapter extends BaseQuickAdapter<MemberPoints.SpValueBean,BaseViewHolder>{
        /**
         * Layout position of the highlighted value; -1 means none is highlighted.
         */
        private int pos=-1;

        public GoodsPramsAdapter(List<MemberPoints.SpValueBean> data) {
            super(R.layout.goods_prams_size_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MemberPoints.SpValueBean item) {
            helper.setText(R.id.tv_attr,item.val);
            // Stores the value's sid as an Integer tag on the rl_size view.
            helper.setTag(R.id.rl_size,Integer.valueOf(item.sid));
            // Only the row at pos is drawn selected with white text; every other row is reset to
            // unselected with gray text.
            if (helper.getLayoutPosition() == pos) {
                helper.itemView.setSelected(true);
                ((TextView) helper.getView(R.id.tv_attr)).setTextColor(Color.WHITE);

            } else{
                helper.itemView.setSelected(false);
                ((TextView) helper.getView(R.id.tv_attr)).setTextColor(Color.parseColor("#666666"));
            }



        }

        /**
         * Rebinding every row clears the old highlight, so at most one value per grid shows as
         * selected.
         */
        public void changeSelect(int pos){
            this.pos=pos;
            this.notifyDataSetChanged();
        }
    }
}
