/*
 * Shows a paged, pull-to-refresh list of shop orders filtered by the type given to getInstance,
 * and runs the per-order actions offered by each order's footer buttons. initData fetches page
 * mPageNo through ShopHomeModel, setData flattens each order into a header row, one row per cart
 * item and a footer row, and initListData either replaces the rows (page 1) or appends to them.
 * The adapter picks a layout from each row's item type, and the click listeners read parent_id and
 * order_status from those rows to open screens or send pay, remind, confirm, cancel and delete
 * requests. Confirm, cancel and delete post OrderNotifyEventBean on the EventBus, and every
 * registered OrderFragment answers it by reloading from page 1.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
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
import com.torrato.quDancing.ui.shop.activity.OrderDetialActivity;
import com.torrato.quDancing.ui.shop.activity.PostCommentActivity;
import com.torrato.quDancing.ui.shop.util.PayUtil;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {
    /**
     * Status codes 1 to 5 are matched against each order's order_status below; any of these ints
     * can also be passed to getInstance as the list filter, which is forwarded unchanged to
     * getOrderList.
     */
    public static final int ORDER_TYPE_ALL = 10;
    public static final int ORDER_TYPE_UNPAY = 1;
    public static final int ORDER_TYPE_CANCLE = 2;
    public static final int ORDER_TYPE_PAYED = 3;
    public static final int ORDER_TYPE_TRANSLATED = 4;
    public static final int ORDER_TYPE_DONE = 5;

    /**
     * Argument key under which getInstance stores the list filter and onActivityCreated reads it
     * back.
     */
    private static final String TYPE = "Type";
    @BindView(R.id.srl_order)
    SwipeRefreshLayout srlOrder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private OrderAdapter myAdapter;
    /**
     * Rows the adapter shows. initListData replaces it with the page-1 result and appends later
     * pages to it, so after the first load it is the same list the adapter holds.
     */
    private ArrayList<MultiItemEntity> mOrderItemModel = new ArrayList<MultiItemEntity>();
    private int type;
    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh and OrderNotify, and
     * only advances after a page is merged in initListData.
     */
    private int mPageNo = 1;

    /**
     * The filter goes into the arguments Bundle, so it is still there when the framework recreates
     * the fragment with its no-argument constructor.
     */
    public static OrderFragment getInstance(int type) {
        OrderFragment f = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_order);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate also registers; the isRegistered guard prevents a double register, and because
        // onDestroyView unregisters, this call registers again when a new view is created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires the arguments set by getInstance; a fragment created without them has null
        // arguments here and throws.
        this.type = getArguments().getInt(TYPE);
        // initView must run before initData, because the request callbacks use myAdapter and
        // srlOrder, which initRecyclerview sets up.
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // While the view is gone, events are not delivered to this fragment; onActivityCreated
        // registers it again for the next view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initView() {
        initRecyclerview();
    }


    private void initRecyclerview() {
        // The adapter starts on the empty mOrderItemModel; rows arrive later through setNewData.
        myAdapter = new OrderAdapter(mOrderItemModel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvOrder.setAdapter(myAdapter);
        rvOrder.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvOrder.getItemAnimator()).setSupportsChangeAnimations(false);
        srlOrder.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.primary_color));
        srlOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging, and page 1's result replaces every row in
                // initListData.
                mPageNo = 1;
                initData();
            }
        });

        //设置点击事件。
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header (0) and product (1) rows are OrderItemModel, footer (2) rows are
                // OrderListModel; each carries a parent_id set in setData, and that id is passed
                // to the order detail screen.
                switch (((MultiItemEntity) adapter.getData().get(position)).getItemType()) {
                    case 0:
                    case 1:
                        OrderDetialActivity.start(getActivity(), ((OrderItemModel) adapter.getData().get(position)).parent_id);
                        break;
                    case 2:
                        OrderDetialActivity.start(getActivity(), ((OrderListModel) adapter.getData().get(position)).parent_id);
                        break;
                }
            }
        });

        //设置点击子view事件。
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only footer rows register child click ids in convert, so the clicked row is
                // always an OrderListModel here.
                final OrderListModel orderListModel = (OrderListModel) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_first_btn:
                        // These branches mirror the label convert gives the first button for each
                        // status; the two switches must be changed together.
                        switch (orderListModel.order_status) {
                            case ORDER_TYPE_UNPAY:
                                // get(0) always finds an element here, because setData adds a
                                // footer only for orders with at least one cart item.
                                PayUtil.showPayDialog((BaseActivity) getActivity(), orderListModel.cart_list.get(0).parent_order_code);
                                //去支付
                                break;
                            case ORDER_TYPE_PAYED:
                                // The shipping reminder posts no OrderNotifyEventBean, so the list
                                // is not reloaded afterwards, unlike confirm, cancel and delete.
                                new ShopHomeModel().ReminderShipment(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                                    @Override
                                    public void StartOp() {
                                        showLoading();
                                    }

                                    @Override
                                    public void successful(Object obj) {
                                        hideLoading();
                                        ToastUtil.showToast(obj.toString());
                                    }

                                    @Override
                                    public void failed(ResultsModel rm) {
                                        hideLoading();
                                        ToastUtil.showToast(rm.getErrorMsg());
                                    }
                                });
                                //提醒发货
                                break;
                            case ORDER_TYPE_TRANSLATED:
                                new ShopHomeModel().ConfirmReceipt(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                                    @Override
                                    public void StartOp() {
                                        showLoading();
                                    }

                                    @Override
                                    public void successful(Object obj) {
                                        hideLoading();
                                        ToastUtil.showShortToast(obj.toString());
                                        // Posting the event makes this fragment, and any other
                                        // registered OrderFragment, reset to page 1 and reload.
                                        EventBus.getDefault().post(new OrderNotifyEventBean());
                                    }

                                    @Override
                                    public void failed(ResultsModel rm) {
                                        hideLoading();
                                        ToastUtil.showShortToast(rm.getErrorMsg());
                                    }
                                });
                                //发送确认收货的请求,然后更新订单列表通知。
                                break;
                            case ORDER_TYPE_DONE:
                                // For a completed order, is_comment 0 gives the first button the
                                // review label in convert; any other value gives it the
                                // after-sales label.
                                if (orderListModel.is_comment == 0) {
                                    //评价商品
                                    PostCommentActivity.start(getActivity(), orderListModel.cart_list);
                                } else {
                                    //申请售后
                                    AfterSaleActivity.start(getActivity(), orderListModel.cart_list, orderListModel.shop_name);
                                }
                                break;
                        }
                        break;
                    case R.id.tv_second_btn:
                        // Cancel is offered for unpaid orders and for paid orders that have not
                        // shipped; both go through removeOrder.
                        switch (orderListModel.order_status) {
                            case ORDER_TYPE_UNPAY:
                            case ORDER_TYPE_PAYED:
                                //取消订单
                                new ShopHomeModel().removeOrder(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                                    @Override
                                    public void StartOp() {
                                        showLoading();
                                    }

                                    @Override
                                    public void successful(Object obj) {
                                        hideLoading();
                                        ToastUtil.showShortToast(obj.toString());
                                        EventBus.getDefault().post(new OrderNotifyEventBean());
                                    }

                                    @Override
                                    public void failed(ResultsModel rm) {
                                        hideLoading();
                                        ToastUtil.showShortToast(rm.getErrorMsg());

                                    }
                                });
                                //取消订单，并跟新订单列表。
                                break;
                            case ORDER_TYPE_TRANSLATED:
                                //查看物流
                                TbsWebViewActivity.loadUrl(getActivity(), orderListModel.h5_express);
                                break;
                            case ORDER_TYPE_DONE:
                                // With is_comment 0, the second button is the after-sales one and
                                // delete moves to the third button; otherwise the second button
                                // deletes.
                                if (orderListModel.is_comment == 0)//如果订单未评价
                                {
                                    AfterSaleActivity.start(getActivity(), orderListModel.cart_list, orderListModel.shop_name);//申请售后
                                } else {
                                    //删除订单
                                    new ShopHomeModel().deleteOrder(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                                        @Override
                                        public void StartOp() {
                                            showLoading();
                                        }

                                        @Override
                                        public void successful(Object obj) {
                                            hideLoading();
                                            ToastUtil.showShortToast(obj.toString());
                                            EventBus.getDefault().post(new OrderNotifyEventBean());
                                        }

                                        @Override
                                        public void failed(ResultsModel rm) {
                                            hideLoading();
                                            ToastUtil.showShortToast(rm.getErrorMsg());
                                        }
                                    });
                                    //删除订单，之后更新订单列表。
                                }
                                break;
                        }
                        break;
                    case R.id.tv_third_btn:
                        //删除订单，之后更新订单列表。
                        new ShopHomeModel().deleteOrder(orderListModel.parent_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                showLoading();
                            }

                            @Override
                            public void successful(Object obj) {
                                hideLoading();
                                ToastUtil.showShortToast(obj.toString());
                                EventBus.getDefault().post(new OrderNotifyEventBean());
                            }

                            @Override
                            public void failed(ResultsModel rm) {
                                hideLoading();
                                ToastUtil.showShortToast(rm.getErrorMsg());
                            }
                        });
                        break;
                }
            }
        });
        // Load-more is bound to rvOrder; reaching the end calls initData with mPageNo, which
        // initListData has already moved past the last page shown.
        myAdapter.setEnableLoadMore(true);
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, rvOrder);
    }

    private void initData() {
        // The page number is captured so a late response can be detected: if refresh or
        // OrderNotify reset mPageNo in the meantime, the result is dropped. Example: a load-more
        // for page 3 is in flight, the user pulls to refresh (mPageNo = 1), then page 3 arrives; 3
        // != 1, so it is ignored and only page 1's result is shown.
        final int pageNo = mPageNo;
        new ShopHomeModel().getOrderList(type, mPageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                hideLoading();
                // hideLoading runs before the page check, so the loading indicator is cleared even
                // for dropped responses.
                if (pageNo != mPageNo) return;
                // The cast assumes getOrderList delivers an ArrayList<OrderListModel>; a null
                // result passes through, and setData turns it into an empty list.
                ArrayList<OrderListModel> list = (ArrayList<OrderListModel>) obj;
                initListData(setData(list));
            }

            @Override
            public void failed(ResultsModel rm) {
                hideLoading();
                ToastUtil.showToast(rm.getErrorMsg());
                // The error toast shows even for a stale request, but the refresh spinner and
                // load-more state are only touched for the current page.
                if (pageNo != mPageNo) return;
                if (srlOrder.isRefreshing()) {
                    srlOrder.setRefreshing(false);
                }
                // mPageNo was not advanced, so the next load-more request asks for the same page
                // again.
                myAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Flattens orders into adapter rows: for each order a header, one row per cart item, then the
     * order itself as the footer. Example: two orders with 2 and 1 items give H, P, P, F, H, P, F,
     * which is seven rows. An order with a null or empty cart_list contributes only its header,
     * and null input gives an empty list, never null.
     */
    private ArrayList<MultiItemEntity> setData(ArrayList<OrderListModel> list) {
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        if (list == null)
            return items;
        for (int i = 0; i < list.size(); i++) {
            OrderItemModel headItem = new OrderItemModel();
            // list_type is set to 0, 1 and 2 for header, product and footer rows, the same numbers
            // OrderAdapter registers layouts for.
            headItem.list_type = 0;
            headItem.shop_name = list.get(i).shop_name;
            headItem.order_status = list.get(i).order_status;
            items.add(headItem);
            // The footer is the server's OrderListModel itself, changed in place, so it keeps
            // order_status, is_comment, the totals and cart_list for the footer buttons.
            OrderListModel footModel = list.get(i);
            footModel.list_type = 2;
            ArrayList<ShopCartModel> cartModels = list.get(i).cart_list;
            if (cartModels == null || cartModels.size() == 0) continue;
            for (int j = 0; j < cartModels.size(); j++) {
                // Each cart item becomes its own OrderItemModel row, copying the fields convert
                // displays plus its ids.
                OrderItemModel product = new OrderItemModel();
                product.list_type = 1;
                product.product_num = cartModels.get(j).product_num;
                product.product_id = cartModels.get(j).product_id;
                product.product_img = cartModels.get(j).product_img;
                product.pro_price = cartModels.get(j).pro_price;
                product.spec_key_name = cartModels.get(j).spec_key_name;
                product.product_name = cartModels.get(j).product_name;
                product.pro_price = cartModels.get(j).pro_price;
                product.parent_id = cartModels.get(j).parent_id;
                // The header and footer take the parent_id of their cart items. With several items
                // the last one wins.
                headItem.parent_id = cartModels.get(j).parent_id;
                footModel.parent_id = cartModels.get(j).parent_id;
                items.add(product);
            }
            items.add(footModel);
        }
        return items;
    }


    private void initListData(ArrayList<MultiItemEntity> data) {
        // The spinner is stopped first, for both refresh and load-more results.
        if (srlOrder.isRefreshing()) {
            srlOrder.setRefreshing(false);
        }
        // Page 1 replaces the rows even when it is empty, and mPageNo becomes 2 either way.
        if (mPageNo == 1) {
            mOrderItemModel.clear();
            // mOrderItemModel now refers to the new list, and setNewData hands that same list to
            // the adapter, so later pages are appended to the rows on screen.
            mOrderItemModel = data;
            myAdapter.setNewData(mOrderItemModel);
            mPageNo++;
        } else {
            // A later page with rows is appended and load-more completes. An empty page ends
            // load-more and leaves mPageNo unchanged. Example: after pages 1 and 2, mPageNo is 3;
            // if page 3 is empty, loadMoreEnd(true) is called and mPageNo stays 3.
            if (data != null && data.size() != 0) {
                if (data.size() > 0) {
                    mOrderItemModel.addAll(data);
                    myAdapter.setNewData(mOrderItemModel);
                    myAdapter.loadMoreComplete();
                    mPageNo++;
                }
            } else {
                myAdapter.loadMoreEnd(true);
            }
        }
    }


    /**
     * MAIN delivery runs the reload on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderNotify(OrderNotifyEventBean eventBean) {
        mPageNo = 1;
        initData();
    }

    /**
     * Multi-type adapter: the delegate uses each row's own getItemType, and one layout is
     * registered for each of types 0, 1 and 2.
     */
    class OrderAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

        OrderAdapter(List<MultiItemEntity> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
                @Override
                protected int getItemType(MultiItemEntity entity) {
                    return entity.getItemType();
                }
            });
            //绑定 layout
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_order_store_head)
                    .registerItemType(1, R.layout.item_order_product)
                    .registerItemType(2, R.layout.item_order_footer);

        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // getItemViewType returns the type the delegate reported for this row, so each case's
            // cast matches the row kind setData built.
            switch (helper.getItemViewType()) {
                case 0:
                    OrderItemModel itemModel = (OrderItemModel) item;
                    TextView tvStoreName = (TextView) helper.getView(R.id.tv_store_name);
                    tvStoreName.setText(itemModel.shop_name);
                    TextView tvOrderStatus = (TextView) helper.getView(R.id.tv_order_status);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    // Statuses other than 1, 3, 4 and 5, including ORDER_TYPE_CANCLE (2), get an
                    // empty label.
                    switch (itemModel.order_status) {
                        case ORDER_TYPE_UNPAY:
                            tvOrderStatus.setText("待支付");
                            break;
                        case ORDER_TYPE_PAYED:
                            tvOrderStatus.setText("待发货");
                            break;
                        case ORDER_TYPE_TRANSLATED:
                            tvOrderStatus.setText("待收货");
                            break;
                        case ORDER_TYPE_DONE:
                            tvOrderStatus.setText("已完成");
                            break;
                        default:
                            tvOrderStatus.setText("");
                            break;
                    }
                    break;
                case 1:
                    OrderItemModel model = (OrderItemModel) item;
                    TextView tvCartTitle = (TextView) helper.getView(R.id.tv_cart_title);
                    tvCartTitle.setText(model.product_name);
                    TextView tvCartSpec = (TextView) helper.getView(R.id.tv_cart_spec);
                    tvCartSpec.setText(model.spec_key_name);
                    TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
                    // Price and quantity are shown as prefixed text; for example, pro_price 59.9
                    // and product_num 2 show ¥59.9 and x2.
                    tvPrice.setText("¥" + model.pro_price);
                    TextView tvNum = (TextView) helper.getView(R.id.tv_num);
                    tvNum.setText("x" + model.product_num);
                    ImageView ivCartImg = (ImageView) helper.getView(R.id.iv_cart_img);
                    GlideUtil.getInstance().loadImage(mContext, ivCartImg, model.product_img, R.mipmap.default_image, R.mipmap.default_image);
                    break;
                case 2:
                    OrderListModel footModel = (OrderListModel) item;
                    TextView tvFirstBtn = helper.getView(R.id.tv_first_btn);
                    TextView tvSecondBtn = helper.getView(R.id.tv_second_btn);
                    TextView tvThirdBtn = helper.getView(R.id.tv_third_btn);
                    // Registering the three ids routes their taps to the child click listener set
                    // in initRecyclerview.
                    helper.addOnClickListener(R.id.tv_first_btn, R.id.tv_second_btn, R.id.tv_third_btn);

                    // Rows are recycled, so the selected state and button visibility are reset
                    // before each status applies its own; a status not handled below shows none.
                    tvFirstBtn.setSelected(true);
                    tvSecondBtn.setSelected(false);
                    tvFirstBtn.setVisibility(View.VISIBLE);
                    tvSecondBtn.setVisibility(View.VISIBLE);
                    tvThirdBtn.setVisibility(View.GONE);

                    // Each label here must match the action the same button triggers in
                    // onItemChildClick for that status.
                    switch (footModel.order_status) {
                        case ORDER_TYPE_UNPAY://未支付
                            tvFirstBtn.setText("去支付");
                            tvSecondBtn.setText("取消订单");
                            break;
                        case ORDER_TYPE_PAYED://提醒发货
                            // Only the shipping-reminder button is left unselected; every other
                            // status keeps the first button selected.
                            tvFirstBtn.setSelected(false);
                            tvFirstBtn.setText("提醒发货");
                            tvSecondBtn.setText("取消订单");

                            break;
                        case ORDER_TYPE_TRANSLATED://确认收货，查看物流
                            tvFirstBtn.setText("确认收货");
                            tvSecondBtn.setText("查看物流");
                            break;
                        case ORDER_TYPE_DONE://已完成
                            if (footModel.is_comment == 0) {
                                tvFirstBtn.setText("评价商品");
                                tvSecondBtn.setText("申请售后");
                                tvThirdBtn.setText("删除订单");
                                tvThirdBtn.setVisibility(View.VISIBLE);
                            } else {
                                tvFirstBtn.setText("申请售后");
                                tvSecondBtn.setText("删除订单");
                                tvThirdBtn.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            // A status without its own case, including cancelled, shows no action
                            // buttons.
                            tvFirstBtn.setVisibility(View.GONE);
                            tvSecondBtn.setVisibility(View.GONE);
                            break;
                    }

                    //设置条目商品总数量
                    TextView totolGoodNum = (TextView) helper.getView(R.id.tv_total_good_num);
                    // The total comes straight from the order; for example, total_goods_num 3
                    // shows 共计：3件商品.
                    totolGoodNum.setText("共计：" + footModel.total_goods_num + "件商品");

                    //设置总计价格
                    TextView typeTotlePrice = (TextView) helper.getView(R.id.tv_total_price);
                    // Concatenating with an empty string turns total_price into text for setText.
                    typeTotlePrice.setText(footModel.total_price + "");
                    break;
            }

        }
    }
}
