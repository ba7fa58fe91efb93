/*
 * Shows a paged list of shop orders of one type, loaded through ShopHomeModel.getbusOrderList and
 * flattened into rows for a multi-type RecyclerView adapter. setData turns each order into a head
 * row, one row per product, and a footer row that holds the action buttons. initListData then
 * either replaces the list for page 1 or appends to it for later pages. Swipe-to-refresh,
 * load-more and the order actions all lead back to initData, because each successful action posts
 * OrderNotifyEventBean, which this fragment also subscribes to and answers by reloading from page
 * 1. mPageNo and the mOrderItemModel list are the state these paths share.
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
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.shop.activity.AfterSaleActivity;
import com.torrato.quDancing.ui.shop.activity.BusOrderDetialActivity;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusOrderFragment extends BaseFragment {

    /**
     * Status values 1-5 are matched against order_status by the footer buttons, the head label and
     * the click handlers; status 2 gets no button and an empty label.
     */
    public static final int BUS_ORDER_TYPE_UNPAY = 1;  //未支付订单
    public static final int BUS_ORDER_TYPE_CANCLE = 2;  //已取消
    public static final int BUS_ORDER_TYPE_PAYED = 3;  //已支付
    public static final int BUS_ORDER_TYPE_TRANSLATED = 4;   //待收货
    public static final int BUS_ORDER_TYPE_DONE = 5;   //已完成

    public static final int BUS_ORDER_TYPE_ALL = 10;   //全部订单

    @BindView(R.id.srl_order)
    SwipeRefreshLayout srlOrder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    /**
     * Backing list of flattened rows; after a first-page load it is the same list object the
     * adapter holds, so appending to it and calling setNewData keeps both in step.
     */
    private ArrayList<MultiItemEntity> mOrderItemModel = new ArrayList<>();
    /**
     * Next page to request; starts at 1, is reset to 1 by refresh and by OrderNotify, and is
     * incremented only after a successful page has been applied.
     */
    private int mPageNo = 1;
    private static final String TYPE = "Type";
    private OrderAdapter myAdapter;
    /**
     * Order type read from the arguments and passed unchanged to every list request.
     */
    private int type;

    /**
     * Stores the type in the arguments bundle, which Android keeps across fragment recreation;
     * onActivityCreated reads it back, so a fragment built without this factory has null arguments
     * there.
     */
    public static BusOrderFragment getInstance(int type) {
        BusOrderFragment fragment = new BusOrderFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_order);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        type = arguments.getInt(TYPE);
        // The isRegistered check is needed because onCreate may already have registered this
        // instance, and EventBus throws on a second register; it also re-registers when the view
        // is recreated after onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The views must be set up before initData, since the response handlers use srlOrder and
        // myAdapter.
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
        // Unregistering when the view goes keeps OrderNotify from reloading into a destroyed view.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    private void initView() {
        initRecyclerview();
    }

    private void initRecyclerview() {
        myAdapter = new OrderAdapter(mOrderItemModel);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvOrder.setAdapter(myAdapter);
        rvOrder.setLayoutManager(manager);
        ((SimpleItemAnimator) rvOrder.getItemAnimator()).setSupportsChangeAnimations(false);//去掉闪烁效果
        srlOrder.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.primary_color));
        srlOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts paging so initListData replaces the rows rather than appending.
                mPageNo = 1;
                initData();
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Every row type opens the order detail screen by parent_id; type 0 and 1 rows are
                // OrderItemModel and type 2 rows are the OrderListModel itself, matching what
                // setData adds.
                switch (((MultiItemEntity) baseQuickAdapter.getData().get(i)).getItemType()) {
                    case 0:
                        OrderItemModel headModel = (OrderItemModel) baseQuickAdapter.getData().get(i);
                        BusOrderDetialActivity.start(getActivity(), headModel.parent_id);
                        break;
                    case 1:
                        OrderItemModel productModel = (OrderItemModel) baseQuickAdapter.getData().get(i);
                        BusOrderDetialActivity.start(getActivity(), productModel.parent_id);

                        break;
                    case 2:
                        OrderListModel orderListModel = (OrderListModel) baseQuickAdapter.getData().get(i);
                        BusOrderDetialActivity.start(getActivity(), orderListModel.parent_id);
                        break;
                    default:

                        break;
                }
            }
        });

        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The cast holds because only footer rows register child click views (see convert,
                // case 2), and footer rows are OrderListModel objects.
                final OrderListModel orderListModel = (OrderListModel) baseQuickAdapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.tv_first_btn: {
                        // First button: unpaid and completed orders open the detail screen, paid
                        // orders open the shipping dialog, and orders awaiting receipt open the
                        // h5_express page; cancelled orders have no case, matching the button
                        // hidden for them in convert.
                        switch (orderListModel.order_status) {
                            case BUS_ORDER_TYPE_UNPAY: //查看详情
                            {
                                BusOrderDetialActivity.start(getActivity(), ((OrderListModel) baseQuickAdapter.getData().get(i)).parent_id);
                            }
                            break;

                            case BUS_ORDER_TYPE_PAYED: //确认发货
                            {
                                inputNum(orderListModel);
                            }
                            break;
                            case BUS_ORDER_TYPE_TRANSLATED: //追踪物流
                            {
                                TbsWebViewActivity.loadUrl(getActivity(), orderListModel.h5_express);
                            }
                            break;
                            case BUS_ORDER_TYPE_DONE: // 查看详情
                            {
                                BusOrderDetialActivity.start(getActivity(), ((OrderListModel) baseQuickAdapter.getData().get(i)).parent_id);
                            }
                            break;
                        }
                    }
                    break;
                    case R.id.tv_second_btn: {
                        // Second button: unpaid and paid orders are removed through removeOrder,
                        // orders awaiting receipt open the h5_express page, and completed orders
                        // go to the after-sale screen or are deleted, depending on is_comment.
                        switch (orderListModel.order_status) {
                            case BUS_ORDER_TYPE_UNPAY: //取消订单
                            case BUS_ORDER_TYPE_PAYED: //待发货
                            {
                                new ShopHomeModel().removeOrder(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                                    @Override
                                    public void StartOp() {
                                        showLoading();
                                    }

                                    @Override
                                    public void successful(Object o) {
                                        hideLoading();
                                        ToastUtil.showShortToast(o.toString());
                                        // Posting the event triggers OrderNotify, which resets to
                                        // page 1 and reloads so the list reflects the change.
                                        EventBus.getDefault().post(new OrderNotifyEventBean());

                                    }

                                    @Override
                                    public void failed(ResultsModel resultsModel) {
                                        hideLoading();
                                        ToastUtil.showShortToast(resultsModel.getErrorMsg());

                                    }
                                });
                            }
                            break;
                            case BUS_ORDER_TYPE_TRANSLATED: {
                                TbsWebViewActivity.loadUrl(getActivity(), orderListModel.h5_express);
                            }
                            break;
                            case BUS_ORDER_TYPE_DONE: {
                                // An is_comment of 0 opens AfterSaleActivity with the order's cart
                                // items and shop name; any other value deletes the order.
                                if (orderListModel.is_comment == 0) {
                                    AfterSaleActivity.start(getActivity(), orderListModel.cart_list,orderListModel.shop_name);
                                } else {
                                    new ShopHomeModel().deleteOrder(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                                        @Override
                                        public void StartOp() {
                                            showLoading();
                                        }

                                        @Override
                                        public void successful(Object o) {
                                            hideLoading();
                                            ToastUtil.showShortToast(o.toString());
                                            EventBus.getDefault().post(new OrderNotifyEventBean());

                                        }

                                        @Override
                                        public void failed(ResultsModel resultsModel) {
                                            hideLoading();
                                            ToastUtil.showShortToast(resultsModel.getErrorMsg());
                                        }
                                    });
                                }
                            }
                            break;
                        }
                    }
                    break;
                    case R.id.tv_third_btn:
                        // The third button deletes the order whatever its status.
                        new ShopHomeModel().deleteOrder(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                showLoading();
                            }

                            @Override
                            public void successful(Object o) {
                                hideLoading();
                                ToastUtil.showShortToast(o.toString());
                                EventBus.getDefault().post(new OrderNotifyEventBean());
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                                hideLoading();
                                ToastUtil.showShortToast(resultsModel.getErrorMsg());
                            }
                        });

                        break;
                }
            }
        });

        // Load-more calls initData with the current mPageNo, which is already 2 or more once the
        // first page has been applied.
        myAdapter.setEnableLoadMore(true);
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, rvOrder);
    }

    private void initData() {
        // pageNo freezes the requested page so that the success callback can compare it with
        // mPageNo after the response arrives.
        final int pageNo = mPageNo;
        new ShopHomeModel().getbusOrderList(
                type,
                mPageNo,
                new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object o) {
                        hideLoading();
                        // The cast relies on the model delivering an ArrayList of OrderListModel.
                        // Null becomes an empty row list in setData.
                        // A load-more page that arrives after a reload is dropped.
                        if (pageNo == mPageNo) initListData(setData((ArrayList<OrderListModel>) o));
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        hideLoading();
                        // Failure stops the refresh spinner and, on a later page, marks load-more
                        // as failed; mPageNo is not advanced, so the next attempt requests the
                        // same page.
                        srlOrder.setRefreshing(false);
                        if (mPageNo > 1) myAdapter.loadMoreFail();
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                }
        );
    }

    // Flattens each order into a head item (0), its product items (1) and a footer item (2)
    private ArrayList<MultiItemEntity> setData(ArrayList<OrderListModel> data) {
        // Example: two orders, the first with two cart items and the second with none, give five
        // rows: head, product, product, footer, head; the second order gets no footer because its
        // empty cart_list reaches continue before the footer is added.
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        if (data == null) return items;
        for (int i = 0; i < data.size(); i++) {
            OrderItemModel orderItemModel = new OrderItemModel();
            orderItemModel.list_type = 0;
            orderItemModel.shop_name = data.get(i).shop_name;
            orderItemModel.order_status = data.get(i).order_status;
            orderItemModel.parent_id = data.get(i).parent_id;

            items.add(orderItemModel);
            OrderListModel itemModel = data.get(i);
            // The incoming order object itself becomes the footer row, so convert and the click
            // handlers read its status, totals, cart_list and h5_express directly.
            itemModel.list_type = 2;
            ArrayList<ShopCartModel> cart_list = data.get(i).cart_list;
            if (cart_list == null || cart_list.size() == 0) continue;
            for (int j = 0; j < cart_list.size(); j++) {
                OrderItemModel product = new OrderItemModel();
                product.list_type = 1;
                product.product_num = cart_list.get(j).product_num;
                product.product_id = cart_list.get(j).product_id;
                product.product_img = cart_list.get(j).product_img;
                product.pro_price = cart_list.get(j).pro_price;
                product.spec_key_name = cart_list.get(j).spec_key_name;
                product.product_name = cart_list.get(j).product_name;
                product.pro_price = cart_list.get(j).pro_price;
                product.parent_id = cart_list.get(j).parent_id;
                itemModel.parent_id  = cart_list.get(j).parent_id;
                items.add(product);
            }
            items.add(itemModel);
        }

        return items;
    }

    private void initListData(ArrayList<MultiItemEntity> data) {
        // Any applied response ends a running pull-to-refresh spinner.
        if (srlOrder.isRefreshing()) {
            srlOrder.setRefreshing(false);
        }
        // Page 1 replaces the rows: the old list is cleared, the field is pointed at the new list
        // and the adapter gets that same list, so later appends go into the adapter's own data; an
        // empty first page still moves mPageNo to 2.
        if (mPageNo == 1) {
            mOrderItemModel.clear();
            mOrderItemModel = data;
            myAdapter.setNewData(data);
            mPageNo++;
        } else {
            // On later pages an empty result ends load-more with true passed to loadMoreEnd, while
            // a non-empty one is appended, handed to the adapter, and advances mPageNo.
            if (data == null || data.size() == 0) {
                myAdapter.loadMoreEnd(true);
            } else if (data.size() > 0) {
                mOrderItemModel.addAll(data);
                myAdapter.setNewData(mOrderItemModel);
                myAdapter.loadMoreComplete();
                mPageNo++;
            }
        }
    }

    private void inputNum(final OrderListModel orderListModel) {
        // The dialog is shown before its window is changed, since AlertDialog installs its own
        // content when shown and would replace a content view set earlier.
        final AlertDialog builder = new AlertDialog.Builder(getActivity(), R.style.trans_dialog).create();
        builder.show();

        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        // The width is 80% of the screen width, truncated: a 1080-pixel-wide screen gives 864.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        builder.getWindow().setAttributes(params);
        builder.getWindow().setContentView(R.layout.dialog_trans_layout);
        builder.getWindow().setGravity(Gravity.CENTER);
        final EditText etName = (EditText) builder.getWindow().findViewById(R.id.et_trans_name);
        final EditText etNum = (EditText) builder.getWindow().findViewById(R.id.et_trans_num);
        View confirm = builder.getWindow().findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields' text is trimmed before sending; the dialog closes only on success,
                // so after a failure the entered text stays for another try.
                new ShopHomeModel().orderdeliver(orderListModel.parent_id,
                        etName.getText().toString().trim(),
                        etNum.getText().toString().trim(),
                        new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                showLoading();
                            }

                            @Override
                            public void successful(Object o) {
                                hideLoading();
                                ToastUtil.showShortToast(o.toString());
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
        View tvCancel = builder.getWindow().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no editable view;
        // clearing it lets the two EditTexts bring up the soft keyboard.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Runs on the main thread for every posted OrderNotifyEventBean, including those posted by
     * this fragment's own actions, and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderNotify(OrderNotifyEventBean orderNotifyEventBean) {
        mPageNo = 1;
        initData();
    }


    /**
     * Adapter for the order list
     */

    class OrderAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * Maps each row's item type to a layout: 0 head, 1 product, 2 footer; these must match the
         * list_type values that setData assigns.
         */
        OrderAdapter(List<MultiItemEntity> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
                @Override
                protected int getItemType(MultiItemEntity entity) {
                    return entity.getItemType();
                }
            });

            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_order_store_head)
                    .registerItemType(1, R.layout.item_order_product)
                    .registerItemType(2, R.layout.item_order_footer);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {

            // Dispatch uses the view type registered for the row, so the casts below follow the
            // same 0/1/2 contract as setData.
            switch (helper.getItemViewType()) {
                case 0: // head

                    OrderItemModel orderItemModel = (OrderItemModel) item;
                    ((TextView) helper.getView(R.id.tv_store_name)).setText(orderItemModel.shop_name);
                    TextView tvStatus = (TextView) helper.getView(R.id.tv_order_status);
                    // Visibility and text are set on every bind because recycled views keep state
                    // from earlier rows; cancelled and unknown statuses get empty text.
                    tvStatus.setVisibility(View.VISIBLE);
                    switch (orderItemModel.order_status) {
                        case BUS_ORDER_TYPE_UNPAY:
                            tvStatus.setText("待支付");
                            break;
                        case BUS_ORDER_TYPE_PAYED:
                            tvStatus.setText("待发货");
                            break;
                        case BUS_ORDER_TYPE_TRANSLATED:
                            tvStatus.setText("待收货");
                            break;
                        case BUS_ORDER_TYPE_DONE:
                            tvStatus.setText("已完成");
                            break;
                        default:
                            tvStatus.setText("");
                            break;
                    }

                    break;
                case 1: // product

                    OrderItemModel itemModel = (OrderItemModel) item;
                    ((TextView) helper.getView(R.id.tv_cart_title)).setText(itemModel.product_name);
                    ((TextView) helper.getView(R.id.tv_cart_spec)).setText(itemModel.spec_key_name);
                    ((TextView) helper.getView(R.id.tv_price)).setText("¥" + itemModel.pro_price);
                    ((TextView) helper.getView(R.id.tv_num)).setText("x" + itemModel.product_num);


                    // Loads product_img into the thumbnail, with default_image supplied for both
                    // image arguments that follow the URL.
                    GlideUtil.getInstance().loadImage(mContext,
                            (ImageView) helper.getView(R.id.iv_cart_img),
                            itemModel.product_img,
                            R.mipmap.default_image,
                            R.mipmap.default_image);

                    break;
                case 2: // footer

                    OrderListModel footModel = (OrderListModel) item;


                    TextView tvFirstBtn = (TextView) helper.getView(R.id.tv_first_btn);
                    TextView tvSecondBtn = (TextView) helper.getView(R.id.tv_second_btn);
                    TextView tvThirdBtn = (TextView) helper.getView(R.id.tv_third_btn);
                    // Registering the three buttons as child click views is what sends their taps
                    // to onItemChildClick with this row's position.
                    helper.addOnClickListener(R.id.tv_first_btn, R.id.tv_second_btn, R.id.tv_third_btn);
                    // Each bind resets all three buttons (first visible and selected, second and
                    // third hidden) before the status switch adjusts only the first, so a recycled
                    // footer never keeps another order's buttons.
                    tvFirstBtn.setSelected(true);
                    tvFirstBtn.setVisibility(View.VISIBLE);
                    tvSecondBtn.setSelected(false);
                    tvSecondBtn.setVisibility(View.GONE);
                    tvThirdBtn.setVisibility(View.GONE);

                    /*1水单未支付2水单已取消3水单已支付4水单发货5水单已完成*/
                    switch (footModel.order_status) {
                        case BUS_ORDER_TYPE_UNPAY: //待支付
                            tvFirstBtn.setText("查看详情");
                            break;
                        case BUS_ORDER_TYPE_CANCLE: //已取消
                            tvFirstBtn.setVisibility(View.GONE);
                            break;
                        case BUS_ORDER_TYPE_PAYED: //待发货
                            tvFirstBtn.setText("确认发货");
                            break;
                        case BUS_ORDER_TYPE_TRANSLATED: //待收货 追踪物流
                            tvFirstBtn.setText("追踪物流");
                            break;
                        case BUS_ORDER_TYPE_DONE: //已完成
                            tvFirstBtn.setText("查看详情");
                            break;
                    }
                    TextView totalGood = helper.getView(R.id.tv_total_good_num);
                    // For example, a total_goods_num of 3 is shown between the total prefix and
                    // the item-count suffix.
                    totalGood.setText("共计：" + footModel.total_goods_num + "件商品");

                    TextView totalPrice = helper.getView(R.id.tv_total_price);
                    // Appending an empty string turns the value into text; if total_price were an
                    // int, setText(int) would otherwise look it up as a string resource id.
                    totalPrice.setText(footModel.total_price + "");

                    break;
                default:
                    break;
            }
        }
    }

}
