/*
 * Shows one after-sale return or exchange request for a shop order. It loads the request by id and
 * fills a two-row list (store name, then product), plus a header and footer of request details. It
 * also sets up to three action buttons whose labels and targets depend on the request's type and
 * status. Cancelling, confirming receipt or sending a tracking number posts an order-notify event
 * and reloads the screen, while deleting closes it. The activity also listens for that event type:
 * it closes when another poster sends one and ignores the instance it posted itself.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopAfterOrderDetialModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.im.activity.ChatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterOrderDetialActivity extends BaseActivity {


    @BindView(R.id.rv_order_detial)
    RecyclerView rvOrderDetial;
    private MyAdapter myAdapter;
    /**
     * setData clears and refills this same list instance in place, which is why
     * notifyDataSetChanged alone is enough to update the adapter that was built around it.
     */
    ArrayList<MultiItemEntity> shopCartModels = new ArrayList<>();
    private View headView, footView;
    /**
     * The header and footer view fields below are looked up again by initHead and initFoot after
     * each successful load, so after a reload they refer to the newly attached views and any row
     * hidden on an earlier load starts out visible again.
     */
    TextView tvOrderLastStatus;
    TextView tvReason;
    TextView tvFirstBtn;
    TextView tvOrderStatus;
    TextView tvOrderCodeFoot;
    TextView tvReceiveName;
    TextView tvAddressNamePhone;
    TextView tvAddress;
    TextView tvTransportName;
    TextView tvApplyForTime;
    TextView tvCheckTime;
    TextView tvReturnGoodsTime;
    TextView tvReturnPayTime;
    TextView tvReturnPayStyle;
    TextView tvOrderDetialTotalNum;
    TextView tvAllPrice;
    TextView tvSecondBtn;
    TextView tvThirdBtn;
    LinearLayout LLBottomDetial;
    RelativeLayout rlTransport;
    LinearLayout llOrderCode;
    LinearLayout llApplyForTime;
    LinearLayout llCheckTime;
    LinearLayout llReturnGoodsTime;
    LinearLayout llReturnPayTime;
    LinearLayout llReturnPayStyle;
    RelativeLayout rlAddress;
    /**
     * Assigned only in the successful load callback; initHead, initFoot, initBottom and
     * onViewClicked all read their values from it.
     */
    private ShopAfterOrderDetialModel shopOrderDetialModel;
    /**
     * Both come from the launch intent with -1 when absent; type here only picks the title, while
     * the button logic uses the model's own type field.
     */
    private int return_id, type;
    /**
     * The instance most recently posted by postOrderNotify, kept so PayNotify can recognise its
     * own event by reference.
     */
    private OrderNotifyEventBean ownEvent;

    /**
     * Launch helper: a type of 1 titles the screen as a return request, and any other value as an
     * exchange request.
     */
    public static void start(Context context, int return_id, int type) {
        Intent intent = new Intent(context, AfterOrderDetialActivity.class);
        intent.putExtra("return_id", return_id);
        intent.putExtra(Constant.TYPE_AFTER_ORDER, type);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_order_detial);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();

    }

    private void initView() {
        // An id of -1 shows an error toast and skips back-button and title setup, though onCreate
        // still goes on to call initData afterwards.
        return_id = getIntent().getIntExtra("return_id", -1);
        type = getIntent().getIntExtra(Constant.TYPE_AFTER_ORDER, -1);
        if (return_id == -1) {
            ToastUtil.showShortToast("数据有误，请重试");
            return;
        }
        registerBack();
        // 退货申请 means return request and 换货申请 exchange request; any type other than 1, including
        // the -1 default, gets the exchange title.
        setTitle(type == 1 ? "退货申请" : "换货申请");

    }

    private void initRecyclerview() {
        myAdapter = new MyAdapter(shopCartModels);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvOrderDetial.setAdapter(myAdapter);
        rvOrderDetial.setLayoutManager(manager);
        ((SimpleItemAnimator) rvOrderDetial.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initData() {
        // The adapter has to exist before getData runs, because the success callback calls
        // setData, initHead and initFoot, which all use it.
        initRecyclerview();
        getData();
    }

    private void getData() {


        // StartOp shows no loading indicator for this request, yet both callbacks still call
        // hideLoading.
        new ShopHomeModel().afterOrderDetail(return_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                shopOrderDetialModel = (ShopAfterOrderDetialModel) result;
                // Order matters: setData drops the old header and footer, initHead and initFoot
                // inflate and bind new ones, and initBottom runs last because it hides rows inside
                // both of them.
                setData(shopOrderDetialModel);
                initHead();
                initFoot();
                initBottom();
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading();
                // On failure the server message is toasted and whatever was displayed before stays
                // on screen.
                ToastUtil.showToast(result.getErrorMsg());
            }
        });

    }

    private void setData(ShopAfterOrderDetialModel orderDetialModel) {
        // A null result returns at once and leaves the list unchanged.
        if (orderDetialModel == null) return;
        // Header and footer are removed here because every reload adds new ones; without this,
        // repeated actions would stack duplicate headers and footers.
        myAdapter.removeAllHeaderView();
        myAdapter.removeAllFooterView();
        shopCartModels.clear();
        // The adapter maps item type 1 to the store-name layout and 0 to the product layout.
        // list_type is set before each clone, so the first copy carries 1 and the second 0,
        // turning one model into two rows. After this method, shopCartModels holds [copy with 1,
        // copy with 0], and the original is left at 0.
        orderDetialModel.list_type = 1;
        try {
            shopCartModels.add((ShopAfterOrderDetialModel) orderDetialModel.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        orderDetialModel.list_type = 0;
        try {
            shopCartModels.add((ShopAfterOrderDetialModel) orderDetialModel.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        myAdapter.notifyDataSetChanged();
    }

    private void initHead() {
        // Inflated without a parent and handed to addHeaderView, so it sits above the two data
        // rows.
        headView = LayoutInflater.from(AfterOrderDetialActivity.this).inflate(R.layout.after_order_detial_head, null);
        myAdapter.addHeaderView(headView);
        tvOrderLastStatus = headView.findViewById(R.id.tv_order_last_status);
        tvReason = headView.findViewById(R.id.tv_reason);
        tvOrderStatus = headView.findViewById(R.id.tv_order_status);
        rlTransport = headView.findViewById(R.id.rl_transport);
        tvTransportName = headView.findViewById(R.id.tv_transport_name);
        tvReceiveName = headView.findViewById(R.id.tv_receive_name);
        tvAddressNamePhone = headView.findViewById(R.id.tv_address_name_phone);
        tvAddress = headView.findViewById(R.id.tv_address);
        rlAddress = headView.findViewById(R.id.rl_address);

        // shop_address and shop_sign are dereferenced directly, so the response must carry both
        // objects or this method throws NullPointerException; tvReceiveName is looked up but not
        // filled.
        tvOrderLastStatus.setText(shopOrderDetialModel.returns_title);
        tvReason.setText(shopOrderDetialModel.return_msg);
        tvOrderStatus.setText(shopOrderDetialModel.return_status_text);

        tvAddressNamePhone.setText(shopOrderDetialModel.shop_address.consignee + " " + shopOrderDetialModel.shop_address.mobile);
        // Address parts are joined with single spaces in the order province, city, area, then
        // street address.
        tvAddress.setText(shopOrderDetialModel.shop_address.province_name + " " + shopOrderDetialModel.shop_address.city_name + " " + shopOrderDetialModel.shop_address.area_name + " " + shopOrderDetialModel.shop_address.address);
        // The invoice_no from shop_sign fills the transport row.
        tvTransportName.setText(shopOrderDetialModel.shop_sign.invoice_no);
        tvReason.setText(shopOrderDetialModel.return_msg);
    }

    private void initFoot() {
        footView = LayoutInflater.from(AfterOrderDetialActivity.this).inflate(R.layout.after_order_detial_footer, null);
        myAdapter.addFooterView(footView);
        LLBottomDetial = footView.findViewById(R.id.LL_bottom_detial);
        tvOrderDetialTotalNum = footView.findViewById(R.id.tv_order_detial_total_num);
        tvAllPrice = footView.findViewById(R.id.tv_all_price);
        llOrderCode = footView.findViewById(R.id.ll_order_code_foot);
        tvOrderCodeFoot = footView.findViewById(R.id.tv_order_code_foot);
        tvApplyForTime = footView.findViewById(R.id.tv_apply_for_time);
        llApplyForTime = footView.findViewById(R.id.ll_apply_for_time);
        tvCheckTime = footView.findViewById(R.id.tv_check_time);
        llCheckTime = footView.findViewById(R.id.ll_check_time);
        tvReturnGoodsTime = footView.findViewById(R.id.tv_return_goods_time);
        llReturnGoodsTime = footView.findViewById(R.id.ll_return_goods_time);
        tvReturnPayTime = footView.findViewById(R.id.tv_return_pay_time);
        llReturnPayTime = footView.findViewById(R.id.ll_return_pay_time);
        tvReturnPayStyle = footView.findViewById(R.id.tv_return_pay_style);
        llReturnPayStyle = footView.findViewById(R.id.ll_return_pay_style);
        // Appending "" turns each value into a String, so a numeric field goes to
        // setText(CharSequence) and is never taken as a string resource id.
        tvOrderCodeFoot.setText(shopOrderDetialModel.order_code + "");
        tvApplyForTime.setText(shopOrderDetialModel.create_time + "");
        tvCheckTime.setText(shopOrderDetialModel.audit_time + "");
        tvReturnGoodsTime.setText(shopOrderDetialModel.return_time + "");
        tvReturnPayTime.setText(shopOrderDetialModel.return_pay_time + "");
        // A refund_method of 1 displays 原路返回 (back to the original payment route); any other
        // value, including 0, displays 其他 (other).
        tvReturnPayStyle.setText(shopOrderDetialModel.refund_method == 1 ? "原路返回" : "其他");
    }

    private void initBottom() {
        // This is the starting state: first and second buttons selected, third hidden. The
        // branches below only change labels or hide rows, except one that unhides the third
        // button. A model type other than 1 or 2 keeps this starting state.
        tvFirstBtn.setSelected(true);
        tvSecondBtn.setSelected(true);
        tvThirdBtn.setVisibility(View.GONE);
        // Model type 1 is a return and 2 an exchange, the same split the titles use. Status picks
        // the labels, and each label must agree with what onViewClicked does for that status.
        switch (shopOrderDetialModel.type) {
            case 1:
                switch (shopOrderDetialModel.status) {
                    // Status 1, freshly applied: the first button cancels and the second contacts
                    // the merchant. Address, transport and every timestamp row except the
                    // application time are hidden.
                    case 1:
                        tvFirstBtn.setText("撤销申请");
                        tvSecondBtn.setText("联系商家");
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llCheckTime.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        break;
                    // Status 2 hides the later timestamp rows and then falls into status 6, so
                    // both end with a single unselected delete button and hidden address and
                    // transport. For example, status 6 on its own keeps the check, return-goods
                    // and refund rows visible, while status 2 does not.
                    case 2:
                        llCheckTime.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        // fall through
                    case 6:
                        tvFirstBtn.setSelected(false);
                        tvFirstBtn.setText("删除订单");
                        tvSecondBtn.setVisibility(View.GONE);
                        tvThirdBtn.setVisibility(View.GONE);
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        break;
                    // Status 3: the first button reaches the merchant through the default branch
                    // of onViewClicked, and the second goes to customer service.
                    case 3:
                        tvFirstBtn.setText("联系商家");
                        tvSecondBtn.setText("联系客服");
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);// 退款时间
                        llReturnPayStyle.setVisibility(View.GONE);// 退款方式
                        break;
                    // Status 4 is the only case that shows the third button: first asks for a
                    // tracking number, second contacts the merchant, third cancels, and the
                    // merchant address stays visible while transport is hidden.
                    case 4:
                        tvFirstBtn.setText("填写快递单号");
                        tvSecondBtn.setText("联系商家");
                        tvThirdBtn.setText("撤销申请");
                        tvThirdBtn.setVisibility(View.VISIBLE);
                        rlTransport.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);// 退款时间
                        llReturnPayStyle.setVisibility(View.GONE);// 退款方式
                        break;
                    // Status 7 and the default both leave only a contact-merchant button; 7
                    // differs by keeping the return-goods time row.
                    case 7:
                        tvFirstBtn.setText("联系商家");
                        tvSecondBtn.setVisibility(View.GONE);
                        tvThirdBtn.setVisibility(View.GONE);
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        break;
                    default:
                        tvFirstBtn.setText("联系商家");
                        tvSecondBtn.setVisibility(View.GONE);
                        tvThirdBtn.setVisibility(View.GONE);
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        break;
                }
                break;
            // The exchange branch mirrors the return branch with these differences: status 1 is
            // labelled 取消申请 instead of 撤销申请, statuses 2 and 6 keep address and transport visible,
            // status 4 has no third button, and status 5 adds 确认收货 (confirm receipt).
            case 2:
                switch (shopOrderDetialModel.status) {
                    case 1:
                        tvFirstBtn.setText("取消申请");
                        tvSecondBtn.setText("联系商家");
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llCheckTime.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        break;
                    case 2:
                        llCheckTime.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        // fall through
                    case 6:
                        tvFirstBtn.setSelected(false);
                        tvFirstBtn.setText("删除订单");
                        tvSecondBtn.setVisibility(View.GONE);
                        tvThirdBtn.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvFirstBtn.setText("联系商家");
                        tvSecondBtn.setText("联系客服");
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvFirstBtn.setText("填写快递单号");
                        tvSecondBtn.setText("联系商家");
                        tvThirdBtn.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        break;
                    // Status 5 only changes labels, so every header and footer row stays visible;
                    // the first button then confirms receipt through confirmReceiveGoods.
                    case 5:
                        tvFirstBtn.setText("确认收货");
                        tvSecondBtn.setText("联系商家");
                        break;
                    default:
                        tvFirstBtn.setText("联系商家");
                        tvSecondBtn.setVisibility(View.GONE);
                        tvThirdBtn.setVisibility(View.GONE);
                        rlAddress.setVisibility(View.GONE);
                        rlTransport.setVisibility(View.GONE);
                        llReturnPayTime.setVisibility(View.GONE);
                        llReturnGoodsTime.setVisibility(View.GONE);
                        llReturnPayStyle.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }


    /**
     * Actions depend on status (and, for 5, on type), so each label set in initBottom has to match
     * the branch taken here. First button: 1 cancels, 2 and 6 delete, 4 asks for a tracking number,
     * 5 confirms receipt of an exchange (a return's opens a chat), and anything else opens a chat
     * with the merchant account hx.
     */
    @OnClick({R.id.tv_first_btn, R.id.tv_second_btn, R.id.tv_third_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_first_btn:
                switch (shopOrderDetialModel.status) {
                    case 1:
                        cancelReturnOrder(shopOrderDetialModel.return_id);
                        break;
                    case 2:
                    case 6:
                        deleteOrder(shopOrderDetialModel.return_id);
                        break;
                    case 4:
                        inputNum(shopOrderDetialModel.return_id);
                        break;
                    case 5:
                        if (shopOrderDetialModel.type == 1) {
                            ChatActivity.start(AfterOrderDetialActivity.this, shopOrderDetialModel.hx);//联系商家
                        } else {
                            confirmReceiveGoods(shopOrderDetialModel.return_id);
                        }
                        break;
                    default:
                        ChatActivity.start(AfterOrderDetialActivity.this, shopOrderDetialModel.hx);//联系商家
                        break;
                }
                break;
            // The second button acts only for statuses 1, 3, 4 and 5; for any other status a click
            // does nothing, which matches the branches that hide this button.
            case R.id.tv_second_btn:
                switch (shopOrderDetialModel.status) {
                    case 1:
                    case 4:
                    case 5:
                        ChatActivity.start(AfterOrderDetialActivity.this, shopOrderDetialModel.hx);//联系商家
                        break;
                    case 3:
                        // Status 3 chats through pthx instead of hx, matching the 联系客服 label set
                        // for that status.
                        ChatActivity.start(AfterOrderDetialActivity.this, shopOrderDetialModel.pthx);//联系客服
                        break;
                }
                break;
            case R.id.tv_third_btn:
                // initBottom makes the third button visible only for a return at status 4, so
                // cancelling here needs no status check.
                cancelReturnOrder(shopOrderDetialModel.return_id);//撤销申请
                break;
        }
    }

    // 确认收货
    private void confirmReceiveGoods(int returnId) {
        // On success the server result is toasted and the self-tagged notify event is posted so
        // other subscribers hear of the change without this screen closing. The request is then
        // reloaded to show its new status.
        new ShopHomeModel().confirmReturnOrder(returnId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                ToastUtil.showShortToast(result.toString());
                postOrderNotify();
                getData();
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading();
                ToastUtil.showShortToast(result.getErrorMsg());
            }
        });
    }


    //删除订单
    private void deleteOrder(int returnId) {
        // A fresh OrderNotifyEventBean is posted instead of using postOrderNotify, so it does not
        // match ownEvent. PayNotify here treats it like an outside event, and finish() closes the
        // screen either way.
        new ShopHomeModel().deleteReturnOrder(returnId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                ToastUtil.showShortToast(result.toString());
                EventBus.getDefault().post(new OrderNotifyEventBean());
                finish();
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading();
                ToastUtil.showShortToast(result.getErrorMsg());
            }
        });
    }

    //填写快递单号
    private void inputNum(int return_id) {
        // The dialog is shown first so its window exists, and only then are width and content view
        // set; setting the window's content view replaces the default alert layout.
        final AlertDialog builder = new AlertDialog.Builder(this, R.style.trans_dialog).create();
        builder.show();
        WindowManager.LayoutParams lp = builder.getWindow().getAttributes(); //获取对话框当前的参数值
        // The width is 80% of the screen, truncated to int: on a 1080-pixel-wide display, 1080 ×
        // 0.8 gives 864 pixels.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); //宽度为屏幕宽度80%
        builder.getWindow().setAttributes(lp);
        builder.getWindow().setContentView(R.layout.dialog_trans_layout);
        builder.getWindow().setGravity(Gravity.CENTER);
        EditText etTransName = builder.getWindow().findViewById(R.id.et_trans_name);
        EditText etTransNum = builder.getWindow().findViewById(R.id.et_trans_num);
        View sure = builder.getWindow().findViewById(R.id.tv_confirm);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed and passed with the tracking number before the carrier
                // name; on failure the dialog stays open with its text so the user can correct it
                // and try again.
                new ShopHomeModel().addReturnNum(return_id, etTransNum.getText().toString().trim(), etTransName.getText().toString().trim(), new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object result) {
                        hideLoading();
                        ToastUtil.showShortToast(result.toString());
                        postOrderNotify();
                        // The dialog is closed only on success, just before the request is
                        // reloaded.
                        builder.dismiss();
                        getData();
                    }

                    @Override
                    public void failed(ResultsModel result) {
                        hideLoading();
                        ToastUtil.showShortToast(result.getErrorMsg());
                    }
                });
            }
        });
        View cancel = builder.getWindow().findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content holds no text input. The
        // content was replaced above, so clearing the flag lets the two EditTexts bring up the
        // soft keyboard.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Called from the first button at status 1 and from the third button. On success it posts the
     * own-tagged event and reloads, so the buttons reflect the new status.
     */
    private void cancelReturnOrder(int returnId) {
        new ShopHomeModel().cancelReturnOrder(returnId, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                ToastUtil.showShortToast(result.toString());
                postOrderNotify();
                getData();
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading();
                ToastUtil.showShortToast(result.getErrorMsg());
            }
        });

    }

    private void postOrderNotify() {
        // A new instance is made for each post and remembered in ownEvent, replacing whichever one
        // was remembered before.
        ownEvent = new OrderNotifyEventBean();
        EventBus.getDefault().post(ownEvent);
    }

    /**
     * Any OrderNotifyEventBean from elsewhere closes this screen. The ones this activity posts
     * itself after confirming, cancelling or sending a tracking number are skipped, so it
     * reloads instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayNotify(OrderNotifyEventBean eventBean) {
        // The comparison is by reference, not equality, so only the exact object from
        // postOrderNotify is ignored; a null event is ignored as well.
        if (eventBean != null && eventBean != ownEvent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops the bus from holding this finished activity and calling
        // PayNotify on it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Renders the two clones from setData with different layouts chosen by item type.
     */
    public class MyAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
        MyAdapter(List<MultiItemEntity> data) {
            super(data);
            // Each row's type comes from the entity's getItemType, and registerItemType binds 1 to
            // the store header layout and 0 to the product layout; any other type would have no
            // registered layout.
            setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>() {
                @Override
                protected int getItemType(MultiItemEntity entity) {
                    return entity.getItemType();
                }
            });
            getMultiTypeDelegate().registerItemType(1, R.layout.item_order_store_head)
                    .registerItemType(0, R.layout.item_order_product);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // Both branches cast the item to ShopAfterOrderDetialModel, which holds because
            // setData only adds clones of that class.
            switch (helper.getItemViewType()) {
                case 1:
                    ((TextView) helper.getView(R.id.tv_store_name)).setText(((ShopAfterOrderDetialModel) item).shop.name);
                    break;
                case 0:
                    ShopAfterOrderDetialModel model = (ShopAfterOrderDetialModel) item;
                    TextView tvTitle = helper.getView(R.id.tv_cart_title);
                    TextView tvSpec = helper.getView(R.id.tv_cart_spec);
                    TextView tvNum = helper.getView(R.id.tv_num);
                    TextView tvPrice = helper.getView(R.id.tv_price);

                    tvTitle.setText(model.product_name);
                    tvSpec.setText(model.spec_key_name);
                    // Quantity and price are prefixed as text: a product_num of 2 shows x2, and a
                    // price of 59.9 shows ¥59.9.
                    tvNum.setText("x" + model.product_num);
                    tvPrice.setText("¥" + model.price);

                    ImageView ivImg = helper.getView(R.id.iv_cart_img);

                    // default_image is passed for both drawable arguments of loadImage, and the
                    // corner transformation applies to all four corners of the product image.
                    GlideUtil.getInstance().loadImage(
                            mContext, ivImg,
                            model.product_img,
                            R.mipmap.default_image, R.mipmap.default_image,
                            new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)
                    );
                    break;
            }
        }

    }
}
