/*
 * Shows a paged, pull-to-refresh list of after-sale orders of one kind, chosen by the integer
 * given to getInstance and read back in onActivityCreated. initData asks ShopHomeModel for the
 * page held in mPageNo. setData splits each returned order into header, product and footer rows,
 * and initListData either replaces the list on page 1 or appends to it and advances mPageNo. A
 * swipe refresh or any OrderNotifyEventBean posted on EventBus resets mPageNo to 1 and reloads, so
 * a successful cancel refreshes every registered instance. Row taps open the detail screen, and
 * footer buttons open it, a chat, or the cancel request.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.OrderItemModel;
import com.torrato.quDancing.model.quwudao.shop.OrderListModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.im.activity.ChatActivity;
import com.torrato.quDancing.ui.shop.activity.BusAfterOrderDetialActivity;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusAfterSoldOrderFragment extends BaseFragment {

    public static final int BUS_AFTER_ORDER_TYPE_UNAUDITU = 1;
    public static final int BUS_AFTER_ORDER_TYPE_RETURN = 1;
    public static final int BUS_AFTER_ORDER_TYPE_EXCHANGE = 2;

    public static final int BUS_AFTER_ORDER_TYPE_DOING = 4;
    public static final int BUS_AFTER_ORDER_TYPE_DONE = 6;
    public static final int BUS_AFTER_ORDER_TYPE_ALL = 10;

    private final static String TYPE = "Type";

    /**
     * Order kind sent to getBusAfterOrderList; it is set from the arguments before initData first
     * runs.
     */
    private int type;

    /**
     * Backing list of header, product and footer rows; initListData swaps in a new list on page 1,
     * so the adapter must be handed the current list with setNewData after each change.
     */
    private ArrayList<MultiItemEntity> mOrderItemModel = new ArrayList<>();

    @BindView(R.id.srl_order) SwipeRefreshLayout srlOrder;
    @BindView(R.id.rv_order) RecyclerView rvOrder;

    private OrderAdapter myAdapter;

    /**
     * Next page to request; it starts at 1 and rises by one only after a page has been shown, so a
     * failed load asks for the same page again.
     */
    private int mPageNo = 1;


    /**
     * Keeps the order kind in the fragment arguments, which the system restores when it re-creates
     * the fragment, rather than in a constructor.
     */
    public static BusAfterSoldOrderFragment getInstance(int type){
        BusAfterSoldOrderFragment frg = new BusAfterSoldOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,type);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_order);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs a fragment made through getInstance, since only then do the arguments hold TYPE.
        type = getArguments().getInt(TYPE);
        // onCreate may already have registered this fragment, and EventBus rejects registering the
        // same subscriber twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the views stops OrderNotify from reloading into views that are gone;
        // the next onActivityCreated registers again.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initView() {
        initRecyclerview();
    }

    private void initRecyclerview() {
        // The adapter starts over the same list object the fragment holds, until initListData
        // replaces that list on page 1.
        myAdapter = new OrderAdapter(mOrderItemModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvOrder.setAdapter(myAdapter);
        rvOrder.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvOrder.getItemAnimator()).setSupportsChangeAnimations(false);

        srlOrder.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.primary_color));
        srlOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes initListData replace the rows instead of appending
                // them.
                mPageNo = 1;
                initData();
            }
        });

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header and product rows are OrderItemModel objects that share their order's
                // return_id and type, so tapping either opens the same detail screen.
                switch (((MultiItemEntity) adapter.getData().get(position)).getItemType()){
                    case OrderAdapter.ITEM_TYPE_HEADER:
                    case OrderAdapter.ITEM_TYPE_ITEM:
                        BusAfterOrderDetialActivity.start(getActivity(),((OrderItemModel)adapter.getData().get(position)).return_id,((OrderItemModel)adapter.getData().get(position)).type);
                        break;
                    case OrderAdapter.ITEM_TYPE_FOOTER:
                        BusAfterOrderDetialActivity.start(getActivity(),((OrderListModel)adapter.getData().get(position)).return_id,((OrderItemModel)adapter.getData().get(position)).type);
                        break;
                }
            }
        });

        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child taps are only wired up on footer rows, whose models are clones of the
                // order and so carry its status and chat fields.
                OrderItemModel orderModel = (OrderItemModel) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_first_btn: {
                        // Every status from 1 to 8 opens the detail screen; any other value
                        // ignores the tap.
                        switch (orderModel.status){
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                BusAfterOrderDetialActivity.start(getActivity(),((OrderItemModel)adapter.getData().get(position)).return_id,((OrderItemModel)adapter.getData().get(position)).type);
                                break;
                        }
                        break;
                    }


                    case R.id.tv_second_btn: {
                        // Status 3 opens a chat with the pthx contact and statuses 1, 4 and 5 with
                        // the hx contact; other statuses ignore the tap.
                        switch (orderModel.status) {
                            case 3:
                                ChatActivity.start(getActivity(),orderModel.pthx);
                                break;
                            case 1:
                            case 4:
                            case 5:
                                ChatActivity.start(getActivity(),orderModel.hx);
                                break;
                        }
                        break;
                    }
                    case R.id.tv_third_btn:
                        cancelReturnOrder(orderModel);
                        break;
                }
            }
        });

        myAdapter.setEnableLoadMore(true);
        // Reaching the end of the list calls initData with mPageNo, which initListData has already
        // moved past the last page shown.
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, rvOrder);
    }

    private void confirmReceiveGoods(OrderItemModel model) {
        new ShopHomeModel().BusReminderShipment(model.return_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                ToastUtil.showShortToast(object.toString());
                EventBus.getDefault().post(new OrderNotifyEventBean());
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());

            }
        });
    }

    private void deleteOrder(OrderItemModel model) {
        new ShopHomeModel().deleteReturnOrder(model.return_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                ToastUtil.showShortToast(object.toString());
                EventBus.getDefault().post(new OrderNotifyEventBean());
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());

            }
        });

    }

    private void inputNum(OrderItemModel model) {
        final AlertDialog builder = new AlertDialog.Builder(getActivity(), R.style.trans_dialog).create();
        builder.show();
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        builder.getWindow().setAttributes(params);
        builder.getWindow().setContentView(R.layout.dialog_trans_layout);
        builder.getWindow().setGravity(Gravity.CENTER);

        final EditText etName = ((EditText) builder.getWindow().findViewById(R.id.et_trans_name));
        final EditText etNum = ((EditText) builder.getWindow().findViewById(R.id.et_trans_num));

        builder.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShopHomeModel().addReturnNum(model.return_id, etNum.getText().toString().trim(), etName.getText().toString().trim(), new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object object) {
                        hideLoading();
                        ToastUtil.showShortToast(object.toString());
                        EventBus.getDefault().post(new OrderNotifyEventBean());
                        builder.dismiss();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        hideLoading();
                        ToastUtil.showShortToast(resultsModel.getErrorMsg());
                    }
                });

            }
        });
        builder.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void cancelReturnOrder(OrderItemModel model) {
        // Shows the loader while the request runs, then the server's message on success or the
        // error message on failure.
        new ShopHomeModel().cancelReturnOrder(model.return_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                ToastUtil.showShortToast(object.toString());
                // The event reaches OrderNotify in this and every other registered fragment, each
                // of which reloads from page 1.
                EventBus.getDefault().post(new OrderNotifyEventBean());
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());

            }
        });
    }

    private void initData() {
        // Keeps the requested page so the reply can be checked against mPageNo when it arrives.
        final int pageNo = mPageNo;
        new ShopHomeModel().getBusAfterOrderList(type, mPageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Expects successful to receive an ArrayList of OrderItemModel for this request.
                ArrayList<OrderItemModel> list = (ArrayList<OrderItemModel>) object;
                // A load-more page that arrives after a reload is dropped.
                if (pageNo == mPageNo) initListData(setData(list));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                // Stops the refresh spinner and, past page 1, puts the load-more footer into its
                // failed state; mPageNo is left as it was, so the next attempt requests the same
                // page.
                if (srlOrder.isRefreshing()) {
                    srlOrder.setRefreshing(false);
                }
                if (mPageNo > 1) {
                    myAdapter.loadMoreFail();
                }
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    // Each order becomes three rows: store header, product, footer with buttons.
    private ArrayList<MultiItemEntity> setData(ArrayList<OrderItemModel> list) {
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        // Null or empty input gives an empty list, which initListData shows as an empty screen on
        // page 1 or treats as the last page later.
        if (list == null || list.size() == 0) {
            return data;
        }
        // Example: two orders give six rows, in the order header, product, footer, header,
        // product, footer.
        for (int i = 0; i < list.size(); i++) {
            // The header is a fresh model that carries only shop_name, return_id, type, status and
            // return_status_text.
            OrderItemModel item = new OrderItemModel();
            item.list_type = OrderAdapter.ITEM_TYPE_HEADER;
            item.shop_name = list.get(i).shop_name;
            item.return_id = list.get(i).return_id;
            item.type = list.get(i).type;
            item.status = list.get(i).status;
            item.return_status_text = list.get(i).return_status_text;
            data.add(item);

            // The server's own model becomes the product row; each row needs its own list_type, so
            // the header and footer cannot share this object.
            list.get(i).list_type = OrderAdapter.ITEM_TYPE_ITEM;
            data.add(list.get(i));
            try {
                // The clone keeps every field the footer's buttons and totals read while taking
                // its own list_type; if cloning is refused, that order is shown without a footer.
                OrderItemModel orderItemModel = (OrderItemModel) list.get(i).clone();
                orderItemModel.list_type = OrderAdapter.ITEM_TYPE_FOOTER;
                data.add(orderItemModel);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    private void initListData(ArrayList<MultiItemEntity> multiItemEntity) {
        if (srlOrder.isRefreshing()) {
            srlOrder.setRefreshing(false);
        }



        // Page 1 empties the old rows, makes the new list the adapter's data and moves mPageNo to
        // 2.
        if (mPageNo == 1) {
            mOrderItemModel.clear();
            mOrderItemModel = multiItemEntity;

            myAdapter.setNewData(mOrderItemModel);
            mPageNo++;
        } else {
            // An empty later page ends load-more, and true hides the load-more view instead of
            // showing an end marker.
            if (multiItemEntity == null || multiItemEntity.size() == 0) {
                myAdapter.loadMoreEnd(true);
            } else {
                if (multiItemEntity.size() > 0) {
                    // Appends, rebinds and ends the load-more wait; for example, once pages 1 and
                    // 2 are shown, mPageNo is 3.
                    mOrderItemModel.addAll(multiItemEntity);
                    myAdapter.setNewData(mOrderItemModel);
                    myAdapter.loadMoreComplete();
                    mPageNo++;
                }
            }
        }
    }

    /**
     * Runs on the main thread because the reload it starts goes on to update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderNotify(OrderNotifyEventBean bean) {
        mPageNo = 1;
        initData();
    }

    /**
     * Picks one of three layouts from each row's item type and fills it from the OrderItemModel
     * behind that row.
     */
    class OrderAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

        static final int ITEM_TYPE_HEADER = 0;
        static final int ITEM_TYPE_ITEM = 1;
        static final int ITEM_TYPE_FOOTER = 2;

        OrderAdapter(List<MultiItemEntity> data) {
            super(data);

            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
                @Override
                protected int getItemType(MultiItemEntity entity) {
                    // The row kind comes from the entity's own getItemType, which must return one
                    // of the three values registered below.
                    return entity.getItemType();
                }
            });

            getMultiTypeDelegate()
                    .registerItemType(ITEM_TYPE_HEADER, R.layout.item_order_store_head)
                    .registerItemType(ITEM_TYPE_ITEM, R.layout.item_order_product)
                    .registerItemType(ITEM_TYPE_FOOTER, R.layout.item_order_footer);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // The view type matches a registered kind, and setData only builds OrderItemModel
            // rows, so each case can cast the row.
            switch (helper.getItemViewType()) {


                case ITEM_TYPE_HEADER: {
                    OrderItemModel head = (OrderItemModel) item;
                    ((TextView) helper.getView(R.id.tv_store_name)).setText(head.shop_name);
                    TextView tvOrderStatus = ((TextView) helper.getView(R.id.tv_order_status));
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(head.return_status_text);

                }
                break;

                case ITEM_TYPE_FOOTER: {
                    OrderItemModel footer = (OrderItemModel) item;
                    TextView tvFirstBtn = ((TextView) helper.getView(R.id.tv_first_btn));
                    TextView tvSecondBtn = ((TextView) helper.getView(R.id.tv_second_btn));
                    TextView tvThirdBtn = ((TextView) helper.getView(R.id.tv_third_btn));
                    // The first two buttons are drawn selected, and the second and third are
                    // hidden on every bind, so a recycled view keeps no state from another order.
                    tvFirstBtn.setSelected(true);
                    tvSecondBtn.setSelected(true);

                    tvSecondBtn.setVisibility(View.GONE);
                    tvThirdBtn.setVisibility(View.GONE);

                    // Registering these children sends their taps to the OnItemChildClickListener
                    // set in initRecyclerview.
                    helper.addOnClickListener(R.id.tv_first_btn);
                    helper.addOnClickListener(R.id.tv_second_btn);
                    helper.addOnClickListener(R.id.tv_third_btn);

                    // For type 1 or 2 with status 1 to 8 the first button reads 查看详情; any other
                    // combination leaves its text unchanged.
                    switch (footer.type){
                        case 1:
                            switch (footer.status){
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    tvFirstBtn.setText("查看详情");
                                    break;
                            }
                            break;
                        case 2:
                            switch (footer.status){
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    tvFirstBtn.setText("查看详情");
                                    break;
                            }
                            break;

                    }


                    ((TextView) helper.getView(R.id.tv_total_good_num)).setText("共计：" + footer.product_num + "件商品");
                    ((TextView) helper.getView(R.id.tv_total_price)).setText("" + footer.item_price);


                }
                break;

                case ITEM_TYPE_ITEM: {

                    OrderItemModel product = (OrderItemModel) item;
                    ((TextView) helper.getView(R.id.tv_cart_title)).setText(product.product_name);
                    ((TextView) helper.getView(R.id.tv_cart_spec)).setText(product.spec_key_name);
                    ((TextView) helper.getView(R.id.tv_price)).setText("¥" + product.price);
                    ((TextView) helper.getView(R.id.tv_num)).setText("x" + product.product_num);

                    // The default image fills both fallback slots, so it shows while loading and
                    // if the load fails.
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_cart_img), product.product_img, R.mipmap.default_image, R.mipmap.default_image);
                }
                break;
            }
        }
    }

}
