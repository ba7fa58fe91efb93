/*
 * Shows one tab of after-sale (return or exchange) orders as a paged, pull-to-refresh list and
 * lets the user act on each order. The fragment's type argument is sent with every list request.
 * initData fetches page mPageNo, setData expands each order into header, product and footer rows,
 * and initListData either replaces the list on page 1 or appends later pages. Footer buttons call
 * ShopHomeModel to withdraw, delete, confirm receipt or submit a tracking number, and each success
 * posts an OrderNotifyEventBean. Every registered instance receives that event in OrderNotify and
 * reloads from page 1, which is how the list picks up the change.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.torrato.quDancing.ui.shop.activity.AfterOrderDetialActivity;

import butterknife.BindView;
import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterSoldOrderFragment extends BaseFragment {
    /**
     * Values 1, 4 and 6 match status codes that convert switches on, while 1 and 2 for return and
     * exchange match the type codes; the two groups describe different fields, which is why two
     * constants share the value 1.
     */
    public final static int AFTER_ORDER_TYPE_UNAUDITU = 1;/*待审核*/
    public final static int AFTER_ORDER_TYPE_DOING = 4;//处理中
    public final static int AFTER_ORDER_TYPE_DONE = 6;//已完成
    public final static int AFTER_ORDER_TYPE_RETURN = 1;//退货申请
    public final static int AFTER_ORDER_TYPE_EXCHANGE = 2;//换货申请
    public final static int AFTER_ORDER_TYPE_ALL = 10;//全部

    @BindView(R.id.srl_order)
    SwipeRefreshLayout srlOrder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    /**
     * Bundle key under which getInstance stores the list type that onActivityCreated reads back.
     */
    private static final String TYPE = "Type";
    /**
     * List filter sent as the first argument of every getAfterOrderList request.
     */
    private int type;
    /**
     * Next page to request; initListData advances it only after a page is applied, and
     * pull-to-refresh or OrderNotify reset it to 1.
     */
    private int mPageNo = 1;
    /**
     * Flattened rows shown by the adapter, three per order; on page 1 this reference is swapped
     * for the new list rather than refilled.
     */
    private ArrayList<MultiItemEntity> mOrderItemModel = new ArrayList<>();
    private OrderAdapter myAdapter;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_order);
    }

    /**
     * Factory that puts Type into the arguments bundle; the fragment must be created here, because
     * onActivityCreated reads the bundle from getArguments() without a null check.
     */
    public static AfterSoldOrderFragment getInstance(int Type) {
        AfterSoldOrderFragment newfragment = new AfterSoldOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, Type);
        newfragment.setArguments(bundle);
        return newfragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        type = arguments.getInt(TYPE);
        // The views must be set up before initData, because the first response is delivered to
        // myAdapter and srlOrder.
        initView();
        initData();
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice; it is repeated here because onDestroyView unregisters, and a rebuilt view runs
        // this method again without onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        // Unregistering together with the view keeps OrderNotify from reaching srlOrder or
        // myAdapter after the views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initView() {
        initRecyclerview();
    }

    private void initRecyclerview() {
        // The adapter starts with the current mOrderItemModel, which initListData later replaces
        // through setNewData.
        myAdapter = new OrderAdapter(mOrderItemModel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvOrder.setAdapter(myAdapter);
        rvOrder.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvOrder.getItemAnimator()).setSupportsChangeAnimations(false);
        srlOrder.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.primary_color));
        srlOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the response replaces the list instead of
                // being appended.
                mPageNo = 1;
                initData();
            }
        });
        // Any row opens the detail screen for its order; header, product and footer rows each
        // carry return_id and type, copied in setData, so the same lookup works for every row.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // View types 0 and 1 are the header and product rows. Type 2 is the footer.
                int itemType = ((MultiItemEntity) adapter.getData().get(position)).getItemType();

                switch (itemType) {
                    case 0:
                    case 1:
                        AfterOrderDetialActivity.start(getActivity(), ((OrderItemModel) adapter.getData().get(position)).return_id, ((OrderItemModel) adapter.getData().get(position)).type);
                        break;
                    case 2:
                        AfterOrderDetialActivity.start(getActivity(), ((OrderItemModel) adapter.getData().get(position)).return_id, ((OrderItemModel) adapter.getData().get(position)).type);
                        break;
                }
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from the footer's three buttons, registered in convert,
                // so the row at position is the footer's clone of the order.
                OrderItemModel orderModel = (OrderItemModel) adapter.getData().get(position);
                switch (view.getId()) {
                    // The third button is made visible only for returns in status 4, where it
                    // withdraws the application.
                    case R.id.tv_third_btn:
                        cancelReturnOrder(orderModel);
                        break;
                    case R.id.tv_second_btn:
                        // Contact chats go to hx for statuses 1, 4 and 5 and to pthx for status 3;
                        // for any other status the second button does nothing here.
                        switch (orderModel.status) {
                            case 1:
                                ChatActivity.start(getActivity(), orderModel.hx);
                                break;
                            case 3:
                                ChatActivity.start(getActivity(), orderModel.pthx);
                                break;
                            case 4:
                                ChatActivity.start(getActivity(), orderModel.hx);
                                break;
                            case 5:
                                ChatActivity.start(getActivity(), orderModel.hx);
                                break;
                        }
                        break;
                    case R.id.tv_first_btn:
                        // Dispatch by status must match the first-button label convert shows: 1
                        // withdraw, 2 and 6 delete, 4 enter tracking number, 5 confirm receipt (chat for returns),
                        // anything else chat.
                        switch (orderModel.status) {
                            case 1:
                                cancelReturnOrder(orderModel);
                                break;
                            case 2:
                                deleteOrder(orderModel);
                                break;
                            case 4:
                                inputNum(orderModel);
                                break;
                            case 5:
                                // convert's type-1 switch has no case 5, so a return in status 5
                                // gets the contact label from its default branch and opens chat
                                // here, while an exchange in status 5 confirms receipt.
                                if (orderModel.type == 1) {
                                    ChatActivity.start(getActivity(), orderModel.hx);
                                } else {
                                    confirmReceiveGoods(orderModel);
                                }
                                break;
                            case 6:
                                deleteOrder(orderModel);
                                break;
                            default:
                                ChatActivity.start(getActivity(), orderModel.hx);
                                break;
                        }

                        break;
                }
            }
        });
        // Load-more calls initData with mPageNo, which has already moved past the last applied
        // page, so it fetches the next one.
        myAdapter.setEnableLoadMore(true);
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, rvOrder);

    }

    /**
     * Confirms receipt of exchanged goods for return_id. Like the other actions it leaves the list
     * alone; the posted OrderNotifyEventBean makes OrderNotify reload page 1.
     */
    private void confirmReceiveGoods(OrderItemModel orderModel) {
        ShopHomeModel model = new ShopHomeModel();
        model.confirmReturnOrder(orderModel.return_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // The success payload is shown as the toast message through toString().
                ToastUtil.showShortToast(object.toString());
                EventBus.getDefault().post(new OrderNotifyEventBean());
            }

            @Override
            public void failed(ResultsModel results) {
                hideLoading();
                ToastUtil.showShortToast(results.getErrorMsg());
            }
        });
    }

    /**
     * Deletes the application for return_id; the first button offers this for status 2 and 6.
     */
    private void deleteOrder(OrderItemModel orderModel) {
        ShopHomeModel model = new ShopHomeModel();
        model.deleteReturnOrder(orderModel.return_id, new BaseModel.BaseModelIB() {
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
            public void failed(ResultsModel results) {
                hideLoading();
                ToastUtil.showShortToast(results.getErrorMsg());
            }
        });
    }

    /**
     * Opens a dialog that collects the courier name and tracking number for return_id and submits
     * them with addReturnNum.
     */
    private void inputNum(OrderItemModel orderModel) {
        AlertDialog builder = new AlertDialog.Builder(getActivity(), R.style.trans_dialog).create();
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // it is first shown, and that would replace content set earlier.
        builder.show();
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is 80% of the screen width, truncated to int: a display 1080 pixels wide gives
        // 864.
        params.width = (int) (dm.widthPixels * 0.8);
        builder.getWindow().setAttributes(params);
        builder.getWindow().setContentView(R.layout.dialog_trans_layout);
        builder.getWindow().setGravity(Gravity.CENTER);
        EditText etName = (EditText) builder.getWindow().findViewById(R.id.et_trans_name);
        EditText etNum = (EditText) builder.getWindow().findViewById(R.id.et_trans_num);
        builder.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHomeModel model = new ShopHomeModel();
                // Both fields are trimmed, and the number comes before the name in the argument
                // order; empty fields are sent as empty strings.
                model.addReturnNum(orderModel.return_id, etNum.getText().toString().trim(), etName.getText().toString().trim(), new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object object) {
                        hideLoading();
                        ToastUtil.showShortToast(object.toString());
                        EventBus.getDefault().post(new OrderNotifyEventBean());
                        // The dialog closes only on success, so after a failure the typed values
                        // stay for another try.
                        builder.dismiss();
                    }

                    @Override
                    public void failed(ResultsModel results) {
                        hideLoading();
                        ToastUtil.showShortToast(results.getErrorMsg());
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
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field; clearing
        // it lets the EditTexts in the custom layout raise the soft keyboard.
        builder.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Withdraws the application for return_id; the first button uses it in status 1, and the third
     * button uses it in any status where it is shown.
     */
    private void cancelReturnOrder(OrderItemModel orderModel) {
        ShopHomeModel model = new ShopHomeModel();
        model.cancelReturnOrder(orderModel.return_id, new BaseModel.BaseModelIB() {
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
            public void failed(ResultsModel results) {
                hideLoading();
                ToastUtil.showShortToast(results.getErrorMsg());
            }
        });
    }

    private void initData() {
        ShopHomeModel shopHomeModel = new ShopHomeModel();
        // The page number is captured so that the response can be compared with mPageNo when it
        // arrives.
        final int pageNo = mPageNo;
        shopHomeModel.getAfterOrderList(this.type, mPageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // The payload is cast to the list of orders for the requested page; setData turns
                // a null or empty list into an empty row list.
                ArrayList<OrderItemModel> list = (ArrayList<OrderItemModel>) object;
                // A load-more page that arrives after a reload is dropped.
                if (pageNo == mPageNo) initListData(setData(list));
            }

            @Override
            public void failed(ResultsModel results) {
                hideLoading();
                // On failure the spinner is stopped and mPageNo is left unchanged, so the next
                // refresh or load-more asks for the same page again.
                if (srlOrder.isRefreshing()) {
                    srlOrder.setRefreshing(false);
                }
                // loadMoreFail is used only for pages after the first, where the adapter's
                // load-more footer is waiting.
                if (mPageNo > 1) {
                    myAdapter.loadMoreFail();
                }
                ToastUtil.showToast(results.getErrorMsg());
            }
        });
    }

    /**
     * Flattens orders into three rows each: a new header object, the original order as the product
     * row, and a clone as the footer. Example: 4 orders give 12 rows in header, product, footer
     * order. A null or empty input returns an empty list, which initListData treats as the end of
     * paging on later pages.
     */
    private ArrayList<MultiItemEntity> setData(ArrayList<OrderItemModel> order) {
        ArrayList<MultiItemEntity> mData = new ArrayList<>();
        if (order != null && order.size() != 0) {
            for (int i = 0; i < order.size(); i++) {
                // The header is a new object that carries only shop_name, status,
                // return_status_text, return_id and type.
                OrderItemModel item = new OrderItemModel();
                item.return_id = order.get(i).return_id;
                item.type = order.get(i).type;
                // list_type values 0, 1 and 2 line up with the three view types registered in
                // OrderAdapter.
                item.list_type = 0;
                item.shop_name = order.get(i).shop_name;
                item.status = order.get(i).status;
                item.return_status_text = order.get(i).return_status_text;
                mData.add(item);
                // The original is marked as the product row before the clone is taken, so the
                // clone starts with 1 and is then set to 2.
                order.get(i).list_type = 1;
                mData.add(order.get(i));
                try {
                    // If cloning fails, the footer row is skipped and that order shows no buttons
                    // or totals.
                    OrderItemModel itemOther = (OrderItemModel) order.get(i).clone();
                    itemOther.list_type = 2;
                    mData.add(itemOther);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
        }
        return mData;
    }

    /**
     * Page 1 replaces the rows and moves mPageNo to 2; later pages are appended and advance it by
     * one; an empty later page ends paging. Example: after pages 1 and 2 mPageNo is 3, and an
     * empty page 3 calls loadMoreEnd without advancing it.
     */
    private void initListData(ArrayList<MultiItemEntity> data) {
        if (srlOrder.isRefreshing()) {
            srlOrder.setRefreshing(false);
        }
        if (mPageNo == 1) {
            // The old list is emptied before the field is pointed at the new one, which is then
            // handed to the adapter.
            this.mOrderItemModel.clear();
            this.mOrderItemModel = data;
            myAdapter.setNewData(mOrderItemModel);
            mPageNo++;
        } else {
            if (data != null && data.size() != 0) {
                if (data.size() > 0) {
                    this.mOrderItemModel.addAll(data);
                    myAdapter.setNewData(this.mOrderItemModel);
                    myAdapter.loadMoreComplete();
                    mPageNo++;
                }
            } else {
                // Marks paging as finished in the adapter.
                myAdapter.loadMoreEnd(true);
            }
        }

    }

    /**
     * Runs on the main thread for every posted OrderNotifyEventBean, whether it comes from this
     * fragment's actions or from elsewhere, and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderNotify(OrderNotifyEventBean notify) {
        mPageNo = 1;
        initData();
    }


    /**
     * Binds the flattened rows to three layouts chosen by each entity's item type: store header,
     * product line, and a footer with action buttons and totals.
     */
    class OrderAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

        OrderAdapter(List<MultiItemEntity> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {

                @Override
                protected int getItemType(MultiItemEntity entity) {
                    // Each row's own item type picks its layout, so header, product and footer
                    // rows can be mixed in one list.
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
            switch (helper.getItemViewType()) {
                case 0:
                    OrderItemModel storeModel = (OrderItemModel) item;
                    TextView tvStoreName = (TextView) helper.getView(R.id.tv_store_name);
                    tvStoreName.setText(storeModel.shop_name);
                    TextView tvOrderStatus = (TextView) helper.getView(R.id.tv_order_status);
                    // Set visible on every bind, since the header always shows the return status
                    // text.
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(storeModel.return_status_text);
                    break;
                case 1:
                    OrderItemModel productModel = (OrderItemModel) item;
                    TextView tvTitle = (TextView) helper.getView(R.id.tv_cart_title);
                    tvTitle.setText(productModel.product_name);
                    TextView tvCartSpec = (TextView) helper.getView(R.id.tv_cart_spec);
                    tvCartSpec.setText(productModel.spec_key_name);
                    TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
                    // Price and quantity get text prefixes: a price of 19.9 and a quantity of 2
                    // show as ¥19.9 and x2.
                    tvPrice.setText("¥" + productModel.price);
                    TextView tvNum = (TextView) helper.getView(R.id.tv_num);
                    tvNum.setText("x" + productModel.product_num);
                    ImageView ivImage = helper.getView(R.id.iv_cart_img);
                    // Glide shows default_image both as the placeholder and as the error image.
                    GlideUtil.getInstance().loadImage(mContext, ivImage, productModel.product_img,
                            R.mipmap.default_image, R.mipmap.default_image);
                    break;
                case 2:
                    OrderItemModel orderModel = (OrderItemModel) item;
                    TextView firstBtn = (TextView) helper.getView(R.id.tv_first_btn);
                    TextView secondBtn = (TextView) helper.getView(R.id.tv_second_btn);
                    TextView thirdBtn = (TextView) helper.getView(R.id.tv_third_btn);
                    // The selected state and the hidden third button are reset at the start of
                    // each footer bind, because view holders are reused between rows.
                    firstBtn.setSelected(true);
                    secondBtn.setSelected(true);
                    thirdBtn.setVisibility(View.GONE);
                    // Click listeners for all three buttons are added on every footer so that
                    // onItemChildClick receives them.
                    helper.addOnClickListener(R.id.tv_first_btn);
                    helper.addOnClickListener(R.id.tv_second_btn);
                    helper.addOnClickListener(R.id.tv_third_btn);
                    // Labels depend on type (1 return, 2 exchange) and on status; each label must
                    // match the action onItemChildClick takes for the same status.
                    switch (orderModel.type) {
                        case 1:
                            //{ '待审核':'1',  '审核成功':'2', '审核失败':'3', '处理中' :'4',        '已审核':'5', '已完成':'6',  '已取消':'7', }
                            switch (orderModel.status) {
                                case 1:
                                    firstBtn.setText("撤销申请");
                                    secondBtn.setText("联系商家");
                                    break;
                                case 2:
                                    firstBtn.setSelected(false);
                                    firstBtn.setText("删除订单");
                                    secondBtn.setVisibility(View.GONE);
                                    thirdBtn.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    firstBtn.setText("联系商家");
                                    secondBtn.setText("联系客服");
                                    break;
                                case 4:
                                    firstBtn.setText("填写快递单号");
                                    secondBtn.setText("联系商家");
                                    thirdBtn.setText("撤销申请");
                                    thirdBtn.setVisibility(View.VISIBLE);
                                    break;
                                // Java matches case labels regardless of their order, so status 6
                                // still reaches its own case; this default covers 5, 7 and any
                                // other status with a single contact button.
                                default:
                                    firstBtn.setText("联系商家");
                                    secondBtn.setVisibility(View.GONE);
                                    thirdBtn.setVisibility(View.GONE);
                                    break;
                                case 6:
                                    firstBtn.setSelected(false);
                                    firstBtn.setText("删除订单");
                                    secondBtn.setVisibility(View.GONE);
                                    thirdBtn.setVisibility(View.GONE);
                                    break;

                            }
                            break;
                        case 2:
                            switch (orderModel.status) {
                                case 1:
                                    firstBtn.setText("取消申请");
                                    secondBtn.setText("联系商家");
                                    break;
                                case 3:
                                    firstBtn.setText("联系商家");
                                    secondBtn.setText("联系客服");
                                    break;
                                case 4:
                                    firstBtn.setText("填写快递单号");
                                    secondBtn.setText("联系商家");
                                    thirdBtn.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    firstBtn.setText("确认收货");
                                    secondBtn.setText("联系商家");
                                    break;
                                // For exchanges, status 2, 6, 7 and any other unlisted value show
                                // a single deselected delete button.
                                default:
                                    firstBtn.setSelected(false);
                                    firstBtn.setText("删除订单");
                                    secondBtn.setVisibility(View.GONE);
                                    thirdBtn.setVisibility(View.GONE);
                                    break;

                            }
                            break;
                    }
                    TextView totalNum = (TextView) helper.getView(R.id.tv_total_good_num);
                    // The footer total uses the order's product_num; item_price is shown as plain
                    // text with no currency sign.
                    totalNum.setText("共计：" + orderModel.product_num + "件商品");
                    TextView tvTotalprice = (TextView) helper.getView(R.id.tv_total_price);
                    tvTotalprice.setText( "" + orderModel.item_price);
                    break;
            }
        }
    }
}
