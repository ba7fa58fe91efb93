/*
 * Collects a return or exchange request for the ordered items passed in the start intent and
 * submits it to the shop service. The goods list shows each item, and a footer added to it holds
 * the reason picker, description box, picture grid, address row and submit button. Reasons and the
 * default address are loaded through ShopHomeModel callbacks that show and hide a loading
 * indicator. An address picked on another screen arrives as an AddressSelectEventBean on the main
 * thread. A successful submit closes the screen and posts events for other subscribers.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.AddressSelectEventBean;
import com.torrato.quDancing.bean.eventbean.CloseReturnEventBean;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopReasonModel;
import com.torrato.quDancing.oss.Ossutil;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退换货申请提交
 */
public class SubmitReturnGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by the generated view binding; it must be bound before initView runs, because
     * initRecyclerview sets its adapter.
     */
    @BindView(R.id.rv_exchange_goods)
    RecyclerView rvGoodsList;
    /**
     * These views are not bound by annotation; initFootView assigns them from the inflated footer,
     * so they stay null until initRecyclerview has run.
     */
    TextView tvReasonName;
    TextView tvReasonValue;
    LinearLayout llReason;
    EditText etDes;
    RecyclerView rvAddImg;
    TextView tvExchangeSubmit;
    TextView tvAddressNamePhone, tvAddressDetial;
    LinearLayout llAddress;
    TextView tvAddressName;
    LinearLayout llDes;
    LinearLayout llImg;
    TextView tvDesName;

    private GoodsAdapter mGoodsAdapter;
    private List<ShopCartModel> cart_list;
    private int type;
    /**
     * Replaced by the picker result in selectImg and handed to ImgAdapter via setNewData, so
     * removals on this list change the grid's data too.
     */
    public ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    private String title;
    private ArrayList<ShopReasonModel> shopReasonModels;
    /**
     * Stays null until the user picks a reason; submit refuses to send without it.
     */
    private ShopReasonModel shopReasonModelSelect;
    /**
     * Set from the default address or an AddressSelectEventBean; for returns it normally stays
     * null and submit sends address id 0.
     */
    private AddressModel mAddressModel;
    public static final int AFTER_TYPE_RETURN_GOODS = 1;//退货申请
    public static final int AFTER_TYPE_EXCHANDE_GOODS = 2;//换货申请

    /**
     * The list must be a Serializable implementation such as ArrayList, and it must hold at least
     * one item, because the reason lookup and submit both read element 0.
     */
    public static void start(Context mContext, List<ShopCartModel> cart_list, int after_type) {
        Intent intent = new Intent(mContext, SubmitReturnGoodsActivity.class);
        intent.putExtra("product", (Serializable) cart_list);
        intent.putExtra(Constant.AFTER_TYPE, after_type);
        mContext.startActivity(intent);
    }


    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_exchange_goods);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }


    private void initView() {
        cart_list = (List<ShopCartModel>) getIntent().getSerializableExtra("product");
        // A missing extra means exchange; any value other than 2 is treated as a return both here
        // and in setDiff.
        type = getIntent().getIntExtra(Constant.AFTER_TYPE, AFTER_TYPE_EXCHANDE_GOODS);
        title = type == AFTER_TYPE_EXCHANDE_GOODS ? "换货申请" : "退货申请";
        registerBack();
        setTitle(title);
        initRecyclerview();

    }

    private void initRecyclerview() {
        mGoodsAdapter = new GoodsAdapter(R.layout.item_goods, cart_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvGoodsList.setLayoutManager(manager);
        rvGoodsList.setAdapter(mGoodsAdapter);
        initFootView();
    }

    private void initFootView() {
        // Inflated with no parent, so the footer's root layout parameters from XML are not applied
        // here.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_exchange_footer, null);
        mGoodsAdapter.addFooterView(footView);
        initRecyclerviewImg((RecyclerView) footView.findViewById(R.id.rv_add_img));
        tvReasonName = footView.findViewById(R.id.tv_reason_name);
        tvReasonValue = footView.findViewById(R.id.tv_reason_value);
        llReason = footView.findViewById(R.id.ll_reason);
        llAddress = footView.findViewById(R.id.ll_address);
        tvDesName = footView.findViewById(R.id.tv_des_name);
        llImg = footView.findViewById(R.id.ll_img);
        llDes = footView.findViewById(R.id.ll_des);
        tvAddressNamePhone = footView.findViewById(R.id.tv_address_name_phone);
        tvAddressDetial = footView.findViewById(R.id.tv_address_detial);
        etDes = footView.findViewById(R.id.et_des);
        tvAddressName = footView.findViewById(R.id.tv_address_name);
        tvExchangeSubmit = footView.findViewById(R.id.tv_exchange_submit);

        llAddress.setOnClickListener(this);
        llReason.setOnClickListener(this);
        tvExchangeSubmit.setOnClickListener(this);
        setDiff();
    }

    /**
     * Exchange shows the address row and starts loading the default address; return hides the row,
     * so no address can be chosen there.
     */
    private void setDiff() {
        if (type == AFTER_TYPE_EXCHANDE_GOODS) {
            llAddress.setVisibility(View.VISIBLE);
            tvReasonName.setText("换货原因");
            tvDesName.setText("换货说明");
            tvAddressName.setText("换货地址");
            getDefaultAddress();
        } else {
            tvReasonName.setText("退货原因");
            tvDesName.setText("退货说明");
            llAddress.setVisibility(View.GONE);

        }
    }

    /**
     * The reason list is fetched only on the first tap and then cached; if the request fails the
     * field stays null, so the next tap tries again.
     */
    private void getReason() {
        if (shopReasonModels==null) {
            // Reasons are looked up by the shop of the first item only.
            new ShopHomeModel().getReturnReasonList(cart_list.get(0).shop_id,new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    showLoading();
                }

                @Override
                public void successful(Object baseModels) {
                    hideLoading();
                    shopReasonModels = (ArrayList<ShopReasonModel>) baseModels;
                    showReason();
                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    hideLoading();
                }
            });
        }else {
            showReason();
        }
    }

    /**
     * Titles are added in list order, so the popup position indexes straight back into
     * shopReasonModels; selecting both shows the title and stores the model.
     */
    private void showReason() {
        ArrayList<String> list = new ArrayList<>();
        for (ShopReasonModel shopReasonModel:shopReasonModels){
            list.add(shopReasonModel.title);
        }
        new XPopup.Builder(this).asCenterList("请选择理由", list.toArray(new String[list.size()]),
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String s) {
                        tvReasonValue.setText(s);
                        shopReasonModelSelect=shopReasonModels.get(position);
                    }
                }).show();
    }

    private void getDefaultAddress() {
        new ShopHomeModel().getMyDefaultAddress(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object addressModel) {
                // A null result leaves the address rows blank and mAddressModel null, so for an
                // exchange the user must pick one before submitting.
                hideLoading();
                if (addressModel != null) {
                    setAddress((AddressModel) addressModel);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void setAddress(AddressModel addressModel) {
        this.mAddressModel = addressModel;
        // Name and phone are joined with four spaces; the detail line joins province, city, area
        // and street with single spaces.
        tvAddressNamePhone.setText(mAddressModel.consignee + "    " + mAddressModel.mobile);
        tvAddressDetial.setText(mAddressModel.province_name + " " + mAddressModel.city_name + " " + mAddressModel.area_name+ " " + mAddressModel.address);
    }

    /**
     * Builds the three-column picture grid; one add-button footer view is shared by initFoot, the
     * delete handler and selectImg, which add and remove it to cap the grid at three pictures.
     */
    private void initRecyclerviewImg(RecyclerView rv) {

        View footView = LayoutInflater.from(this).inflate(R.layout.item_img_add, null);
        ImgAdapter itemAdapter = new ImgAdapter(R.layout.item_select_img, albumFiles);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rv.setLayoutManager(manager);
        rv.setAdapter(itemAdapter);
        itemAdapter.setFooterViewAsFlow(true);//true;iten填充
        // The grid sits inside the goods list footer, so nested scrolling is turned off and the
        // outer list scrolls.
        rv.setNestedScrollingEnabled(false);
        itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AlbumFile albumFile = (AlbumFile) adapter.getData().get(position);
                if (view.getId() == R.id.iv_img) {
                    checkImages(position, albumFiles);


                } else if (view.getId() == R.id.delete) {
                    // At three pictures the add button was removed, so it is added back before the
                    // deletion; for example, deleting one of three leaves two pictures plus the
                    // add button.
                    if (albumFiles.size() == 3) {
                        itemAdapter.addFooterView(footView);
                    }
                    albumFiles.remove(position);
                    itemAdapter.notifyItemRemoved(position);

                }
            }
        });

        initFoot(itemAdapter, footView);


    }

    /**
     * Adds the add button as the grid's footer and makes tapping it open the picker.
     */
    private void initFoot(ImgAdapter itemAdapter, View footView) {


        itemAdapter.addFooterView(footView);

        footView.findViewById(R.id.iv_add_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImg(itemAdapter, footView);
            }
        });

    }


    /**
     * 预览多张图片
     *
     * @param currentPosition
     * @param albumFiles
     */
    private void checkImages(int currentPosition, ArrayList<AlbumFile> albumFiles) {
        ArrayList<String> imagePathList = new ArrayList<>();
        for (AlbumFile albumFile : albumFiles) {
            imagePathList.add(albumFile.getPath());
        }

        // Read-only preview that opens on the tapped picture; checkable is false, so the result
        // callback has nothing to apply.
        Album.gallery(this)
                .checkedList(imagePathList)
                .currentPosition(currentPosition)
                .checkable(false)
                .widget(Widget.newDarkBuilder(this).title(title).build())
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(ArrayList<String> result) {

                    }
                })
                .start();
    }

    //将选择的图片加到gridview
    public void selectImg(ImgAdapter itemAdapter, View footView) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(3)
                .checkedList(albumFiles)
                .widget(Widget.newDarkBuilder(this).title(title).build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        albumFiles = result;
                        // With three pictures the add button is removed; fewer leave it in place,
                        // since it was never removed.
                        if (albumFiles.size() == 3) {
                            itemAdapter.removeFooterView(footView);
                        }

                        itemAdapter.setNewData(albumFiles);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        ToastUtil.showToast(result);
                    }
                })
                .start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reason:
                getReason();
                break;
            case R.id.ll_address:
                AddressListActivity.start(this, 110);
                break;
            case R.id.tv_exchange_submit:
                submit();
                break;
        }
    }

    /**
     * Checks run in order: reason, trimmed description, then an address only for exchanges; the
     * first one that fails shows a toast and stops.
     */
    private void submit() {
        if (shopReasonModelSelect==null){
            ToastUtil.showShortToast("请选择理由");
            return;
        }
        // The description is checked after trimming, the same way it is sent.
        if (TextUtils.isEmpty(etDes.getText().toString().trim())) {
            ToastUtil.showShortToast("请说明理由");
            return;
        }
        if (mAddressModel == null&& type==AFTER_TYPE_EXCHANDE_GOODS){
            ToastUtil.showShortToast("请选择换货地址");
            return;
        }

        // Local picture paths are turned into URLs through Ossutil under the dance_shop/ folder
        // before the request is built.
        ArrayList<String> list = new ArrayList<>();
        for (AlbumFile albumFile : albumFiles) {
            list.add(albumFile.getPath());
        }
        List<String> ossUrlList = new Ossutil().getOssUrlShop(list, "dance_shop/");
        String img = "";
        // Joins the URLs with commas and drops the last one, e.g. two URLs a and b become "a,b,"
        // and then "a,b"; with no pictures img stays an empty string.
        for (String url : ossUrlList) {
            img += url + ",";
        }
        if (img.length() > 0 && img.endsWith(",")) {
            img = img.substring(0, img.length() - 1);
        }
        ShopHomeModel model=new ShopHomeModel();

        // The request uses the first item's order id and the reason title, not the reason model
        // itself.
        model.submitReturnGoods(cart_list.get(0).order_id, type ,shopReasonModelSelect.title, etDes.getText().toString().trim(), mAddressModel !=null?mAddressModel.address_id:0,img,new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object baseModels) {
                hideLoading();
                ToastUtil.showToast(baseModels.toString());

                // The screen finishes first, and the two events are then posted to whatever other
                // screens are subscribed to them.
                finish();
                EventBus.getDefault().post(new OrderNotifyEventBean());
                EventBus.getDefault().post(new CloseReturnEventBean());
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });



    }

    /**
     * Shows each ordered item's picture, name and spec text; the form footer is added to this
     * adapter.
     */
    public class GoodsAdapter extends BaseQuickAdapter<ShopCartModel, BaseViewHolder> {

        GoodsAdapter(int layoutResId, List<ShopCartModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCartModel item) {

            TextView tv_goods_title = helper.getView(R.id.tv_goods_title);
            TextView tv_goods_spec = helper.getView(R.id.tv_goods_spec);
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_goods_img),
                    item.product_img, R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 6, 6));
            tv_goods_title.setText(item.product_name);
            tv_goods_spec.setText(item.spec_key_name);

        }
    }

    public class ImgAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {

        ImgAdapter(int layoutResId, List<AlbumFile> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumFile albumFile) {
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_img),
                    albumFile.getPath(), R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 6, 6));
            // setGone with true makes the delete badge visible, and both listeners route taps to
            // the grid's item-child click handler.
            helper.setGone(R.id.delete, true);
            helper.addOnClickListener(R.id.delete);
            helper.addOnClickListener(R.id.iv_img);
        }
    }

    /**
     * Receives the address chosen on the address list screen and shows it; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AddressListNotify(AddressSelectEventBean notify) {
        if (notify != null) {
            setAddress(notify.mAddressModel);
        }
    }



    /**
     * Unregisters the EventBus subscription that onCreate registered, so no address event reaches
     * a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initData() {
    }
}
