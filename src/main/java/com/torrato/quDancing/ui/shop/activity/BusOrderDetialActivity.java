/*
 * Shows the detail screen for one shop order, loaded by the parent_id passed in the launch intent.
 * The server response is flattened into a store-head row, one row per product and a store-summary
 * row. These rows are shown in a RecyclerView, with a header holding status, shipping and address
 * and a footer holding totals, times and payment mode. Once data arrives, order_status decides
 * which header rows, footer block and bottom buttons appear, and what each button click does: pay,
 * enter shipping details, open tracking, comment, after-sale, remove or delete. Each successful
 * server action posts an OrderNotifyEventBean, which this screen also receives on the main thread,
 * and it then finishes.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.model.quwudao.shop.ShopOrderDetialInfoModel;
import com.torrato.quDancing.model.quwudao.shop.ShopOrderDetialModel;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.shop.util.PayUtil;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusOrderDetialActivity extends BaseActivity
{
	@BindView(R.id.rv_order_detial)
	RecyclerView  rvOrderDetial;
	@BindView(R.id.tv_first_btn)
	TextView      tvFirstBtn;
	@BindView(R.id.tv_second_btn)
	TextView      tvSecondBtn;
	@BindView(R.id.tv_third_btn)
	TextView      tvThirdBtn;
	/**
	 * Created in initRecyclerview before the request is sent, so setData, initHead and initFoot
	 * can always add rows, headers and footers to it.
	 */
	private MyAdapter               myAdapter;
	/**
	 * These header and footer views stay null until initHead and initFoot look them up, after the
	 * detail has loaded.
	 */
	TextView     tvOrderCode;
	TextView     tvOrderStatus;
	LinearLayout llOrderState;
	RelativeLayout rlTransport;
	TextView       tvTransportName;
	TextView       tvReceiveName;
	TextView       tvAddressNamePhone;
	TextView       tvAddress;
	RelativeLayout rlAddress;
	LinearLayout LLBottomDetial;
	TextView     tvOrderCodeFooter;
	TextView     tvOrderTime;
	TextView     tvPayTime;
	TextView     tvPayStyle;
	TextView     tvCouponsPrice;
	TextView     tvOrderDetialTatalNum;
	TextView     tvAllPrice;
	LinearLayout llAllCoupons;
	private View              headView;
	private View              footView;
	/**
	 * Order id read from the launch intent; it is -1 when the extra is missing.
	 */
	private int               parent_id;
	private ShopOrderDetialModel     shopOrderDetialModel;
	/**
	 * Null until the detail request succeeds; onViewClicked returns early while it is null.
	 */
	private ShopOrderDetialInfoModel order_info;
	/**
	 * The adapter is built over this same list, so rows added in setData appear after
	 * notifyDataSetChanged without handing the adapter a new list.
	 */
	ArrayList<MultiItemEntity> shopCartModels = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// EventBus refuses to register the same subscriber twice, so the check stops a second
		// registration from throwing.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		// initView must run first so that parent_id is set before getData sends it.
		initView();
		initData();
	}

	/**
	 * Static launcher; the parent_id extra it puts in the intent is the one initView reads back.
	 */
	public static void start(Context context, int parent_id)
	{
		Intent intent = new Intent(context, BusOrderDetialActivity.class);
		intent.putExtra("parent_id", parent_id);
		context.startActivity(intent);
	}
	@Override
	protected View onCreateContentView()
	{
		return inflateContentView(R.layout.activity_bus_order_detial);
	}
	private void initView()
	{
		parent_id = getIntent().getIntExtra("parent_id", -1);
		if (parent_id == -1)
		{
			ToastUtil.showShortToast("数据有误，请重试");
			return;
		}
		registerBack();
		setTitle("订单详情");
	}
	private void initRecyclerview()
	{
		myAdapter = new MyAdapter(shopCartModels);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rvOrderDetial.setAdapter(myAdapter);
		rvOrderDetial.setLayoutManager(linearLayoutManager);

		((SimpleItemAnimator) rvOrderDetial.getItemAnimator()).setSupportsChangeAnimations(false);
	}
	private void initData()
	{

		initRecyclerview();
		getData();
	}
	private void getData()
	{
		ShopHomeModel shopHomeModel = new ShopHomeModel();
		shopHomeModel.busorderDetail(parent_id, new BaseModel.BaseModelIB()
		{
			@Override
			public void StartOp()
			{

			}
			@Override
			public void successful(Object thisModel)
			{
				// Success path order: rows first, then order_info is assigned, then the header,
				// footer and bottom buttons, which all read order_info.
				hideLoading();
				shopOrderDetialModel = (ShopOrderDetialModel) thisModel;
				setData(shopOrderDetialModel);
				order_info = shopOrderDetialModel.order_info;
				// initHead must come before initFoot, because initFoot writes to tvOrderStatus and
				// rlTransport, which initHead looks up.
				initHead();
				initFoot();
				initBottom();
			}

			@Override
			public void failed(ResultsModel resultsModel)
			{
				hideLoading();
				ToastUtil.showToast(resultsModel.getErrorMsg());

			}
		});
	}
	private void setData(ShopOrderDetialModel model)
	{
		if (model == null)
		{
			return;
		}
		// list_type: 1 = store head, 0 = product row, 2 = store summary
		model.list_type = 1;
		// The head row is a clone, because the original model is set to list_type 2 further down;
		// adding the same object twice would make both rows read type 2.
		try
		{
			shopCartModels.add((ShopOrderDetialModel) model.clone());
		}
		catch (CloneNotSupportedException e)
		{
			// If cloning fails, no head row is added, but the product and summary rows still are.
			e.printStackTrace();
		}
		ArrayList<ShopCartModel> cart_list = model.cart_list;
		if (cart_list == null)
		{
			return;
		}
		// Null products are skipped. For example, a cart_list of three with one null gives four
		// rows: head, two products and summary.
		for (ShopCartModel item : cart_list)
		{
			if (item ==null)
			{
				continue;
			}
			item.list_type = 0;
			shopCartModels.add(item);
		}
		// The original model is reused as the summary row; nothing is added if cart_list is null,
		// because the method returned above.
		model.list_type = 2;
		shopCartModels.add(model);
		myAdapter.notifyDataSetChanged();
	}
	private void initHead()
	{
		// The header is inflated with no parent and added as an adapter header, so it sits above
		// all data rows.
		headView = LayoutInflater.from(this).inflate(R.layout.order_detial_head, null);
		myAdapter.addHeaderView(headView);
		tvOrderCode = headView.findViewById(R.id.tv_order_code);
		tvOrderStatus = headView.findViewById(R.id.tv_order_status);
		llOrderState = headView.findViewById(R.id.ll_order_state);
		rlTransport = headView.findViewById(R.id.rl_transport);
		tvTransportName = headView.findViewById(R.id.tv_transport_name);
		tvReceiveName = headView.findViewById(R.id.tv_receive_name);
		tvAddressNamePhone = headView.findViewById(R.id.tv_address_name_phone);
		tvAddress = headView.findViewById(R.id.tv_address);
		rlAddress = headView.findViewById(R.id.rl_address);
		tvOrderCode.setText("订单号：" + order_info.parent_order_code);
		tvTransportName.setText(order_info.delivery_mode + "  " + order_info.invoice_no);
		tvAddressNamePhone.setText(order_info.consignee_name + "    " + order_info.consignee_mobile);
		tvAddress.setText(order_info.province_name + " " + order_info.city_name + " " + order_info.area_name + " " + order_info.consignee_address);
		// Codes 1, 2 and 3 hide the shipping row; any other code, 4 included, shows it with the
		// completed label.
		switch (order_info.order_status)
		{
			case 1:
				tvOrderStatus.setText("未支付");
				rlTransport.setVisibility(View.GONE);
				break;
			case 2:
				tvOrderStatus.setText("已取消");
				rlTransport.setVisibility(View.GONE);
				break;
			case 3:
				tvOrderStatus.setText("已支付");
				rlTransport.setVisibility(View.GONE);
				break;
			default:
				tvOrderStatus.setText("已完成");
				rlTransport.setVisibility(View.VISIBLE);
				break;
		}
	}
	private void initFoot()
	{
		footView = LayoutInflater.from(this).inflate(R.layout.order_detial_footer, null);
		myAdapter.addFooterView(footView);
		LLBottomDetial = (LinearLayout) footView.findViewById(R.id.LL_bottom_detial);
		llAllCoupons = (LinearLayout) footView.findViewById(R.id.ll_all_coupons);
		tvCouponsPrice = (TextView) footView.findViewById(R.id.tv_coupons_price);
		tvOrderDetialTatalNum = (TextView) footView.findViewById(R.id.tv_order_detial_total_num);
		tvAllPrice = (TextView) footView.findViewById(R.id.tv_all_price);
		tvOrderCodeFooter = (TextView) footView.findViewById(R.id.tv_order_code);
		tvOrderTime = (TextView) footView.findViewById(R.id.tv_order_time);
		tvPayTime = (TextView) footView.findViewById(R.id.tv_pay_time);
		tvPayStyle = (TextView) footView.findViewById(R.id.tv_pay_style);
		// The platform-level waiver is shown here, while the summary row shows the per-store
		// payment_waivers.
		tvCouponsPrice.setText("-¥" + shopOrderDetialModel.platform_payment_waivers);
		tvOrderDetialTatalNum.setText("共计" + order_info.total_mum + "件商品");
		tvAllPrice.setText("¥" + order_info.total_price);
		// Concatenating with an empty string turns a number or a null into text for setText.
		tvOrderCodeFooter.setText("" + order_info.parent_order_code);
		tvOrderTime.setText("" + order_info.create_time);
		tvPayTime.setText("" + order_info.pay_time);
		// pay_mode 1 picks the first label; any other value, 0 included, gets the second.
		tvPayStyle.setText(order_info.pay_mode == 1 ? "微信" : "支付宝");
		// This switch overrides the header's status text and shipping-row visibility set in
		// initHead.
		switch (order_info.order_status)
		{
			// Only status 1 hides the bottom detail block holding order and pay times; every other
			// code shows it.
			case 1:
				tvOrderStatus.setText("未支付");
				rlTransport.setVisibility(View.GONE);
				LLBottomDetial.setVisibility(View.GONE);
				break;
			case 2:
				tvOrderStatus.setText("已取消");
				rlTransport.setVisibility(View.GONE);
				LLBottomDetial.setVisibility(View.VISIBLE);
				break;
			case 3:
				tvOrderStatus.setText("已支付");
				rlTransport.setVisibility(View.GONE);
				LLBottomDetial.setVisibility(View.VISIBLE);
				break;
			case 4:
				tvOrderStatus.setText("已发货");
				rlTransport.setVisibility(View.VISIBLE);
				LLBottomDetial.setVisibility(View.VISIBLE);
				break;
			default:
				tvOrderStatus.setText("已完成");
				rlTransport.setVisibility(View.VISIBLE);
				LLBottomDetial.setVisibility(View.VISIBLE);
				break;
		}
	}
	private void initBottom()
	{
		// By default the second and third buttons are hidden and the first is selected; status 3
		// clears that selection, and codes 2 or 6+ keep the first button with its layout text.
		tvFirstBtn.setSelected(true);
		tvSecondBtn.setSelected(false);
		tvSecondBtn.setVisibility(View.GONE);
		tvThirdBtn.setVisibility(View.GONE);
		switch (order_info.order_status)
		{
			case 1:
				tvFirstBtn.setVisibility(View.GONE);
				break;
			case 3:
				tvFirstBtn.setSelected(false);
				tvFirstBtn.setText("确认发货");
				break;
			case 4:
				tvFirstBtn.setText("查看物流");
				break;
			case 5:
				tvFirstBtn.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Bound to all three bottom buttons; the action depends on both the button clicked and
	 * order_status.
	 */
	@OnClick({R.id.tv_third_btn, R.id.tv_second_btn, R.id.tv_first_btn})
	public void onViewClicked(View view)
	{
		// A click can arrive before the detail loads; order_info is still null then, so the click
		// is ignored.
		if (order_info == null)
		{
			return;
		}
		switch (view.getId())
		{
			case R.id.tv_first_btn:
				switch (order_info.order_status)
				{
					case 1:
						// Opens payment for the whole order, keyed by parent_order_code.
						PayUtil.showPayDialog(BusOrderDetialActivity.this, order_info.parent_order_code);
						break;
					case 3:
						inputNum();
						break;
					case 4:
						TbsWebViewActivity.loadUrl(BusOrderDetialActivity.this, shopOrderDetialModel.h5_express);
						break;
					case 5:
						// is_comment 0 routes to commenting on the cart items; any other value
						// goes to after-sale.
						if (shopOrderDetialModel.is_comment == 0)
						{
							PostCommentActivity.start(BusOrderDetialActivity.this, shopOrderDetialModel.cart_list);
						}
						else
						{
							AfterSaleActivity.start(BusOrderDetialActivity.this, shopOrderDetialModel.cart_list, shopOrderDetialModel.shop_name);
						}
						break;
				}
				break;
			case R.id.tv_second_btn:
				switch (order_info.order_status)
				{
					case 1:
					case 3:
						// Status 1 or 3 removes the order on the server using parent_id.
						ShopHomeModel shopHomeModel = new ShopHomeModel();
						shopHomeModel.removeOrder(parent_id, new BaseModel.BaseModelIB()
						{
							@Override
							public void StartOp()
							{
								showLoading();
							}
							@Override
							public void successful(Object thisModel)
							{
								hideLoading();
								ToastUtil.showShortToast(thisModel.toString());
								// Posting the event also reaches this activity's PayNotify, which
								// finishes the screen.
								EventBus.getDefault().post(new OrderNotifyEventBean());
							}

							@Override
							public void failed(ResultsModel resultsModel)
							{
								hideLoading();
								ToastUtil.showShortToast(resultsModel.getErrorMsg());
							}
						});
						break;
					case 4:
						TbsWebViewActivity.loadUrl(BusOrderDetialActivity.this, shopOrderDetialModel.h5_express);
						break;
					case 5:
						if (shopOrderDetialModel.is_comment == 0)
						{
							AfterSaleActivity.start(BusOrderDetialActivity.this, shopOrderDetialModel.cart_list, shopOrderDetialModel.shop_name);
						}
						else
						{
							shopHomeModel = new ShopHomeModel();
							shopHomeModel.deleteOrder(parent_id, new BaseModel.BaseModelIB()
							{
								@Override
								public void StartOp()
								{
									showLoading();
								}
								@Override
								public void successful(Object thisModel)
								{
									hideLoading();
									ToastUtil.showShortToast(thisModel.toString());
									EventBus.getDefault().post(new OrderNotifyEventBean());
								}

								@Override
								public void failed(ResultsModel resultsModel)
								{
									hideLoading();
									ToastUtil.showShortToast(resultsModel.getErrorMsg());
								}
							});
						}
						break;
				}
				break;
			case R.id.tv_third_btn:
				// The third button deletes the order whatever its status.
				ShopHomeModel shopHomeModel = new ShopHomeModel();
				shopHomeModel.deleteOrder(parent_id, new BaseModel.BaseModelIB()
				{
					@Override
					public void StartOp()
					{
						showLoading();
					}
					@Override
					public void successful(Object thisModel)
					{
						hideLoading();
						ToastUtil.showShortToast(thisModel.toString());
						EventBus.getDefault().post(new OrderNotifyEventBean());
					}

					@Override
					public void failed(ResultsModel resultsModel)
					{
						hideLoading();
						ToastUtil.showShortToast(resultsModel.getErrorMsg());
					}
				});
				break;
		}
	}
	/**
	 * Shows a centred dialog that collects the shipping company name and tracking number, then
	 * submits them for delivery.
	 */
	private void inputNum()
	{
		AlertDialog dialog = new AlertDialog.Builder(this, R.style.trans_dialog).create();
		// The dialog is shown before its window is changed, because AlertDialog installs its own
		// layout when first shown and would replace content set earlier.
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取dialog宽度
		// 80% of screen width; for example, 1080 px becomes 864 px.
		params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(R.layout.dialog_trans_layout);
		dialog.getWindow().setGravity(Gravity.CENTER);
		EditText etName = (EditText) dialog.getWindow().findViewById(R.id.et_trans_name);
		EditText etNum = (EditText) dialog.getWindow().findViewById(R.id.et_trans_num);
		dialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ShopHomeModel shopHomeModel = new ShopHomeModel();
				// Both inputs are trimmed and sent as they are, even when empty.
				shopHomeModel.orderdeliver(parent_id, etName.getText().toString().trim(), etNum.getText().toString().trim(), new BaseModel.BaseModelIB()
				{
					@Override
					public void StartOp()
					{
						showLoading();
					}
					@Override
					public void successful(Object thisModel)
					{
						hideLoading();
						ToastUtil.showShortToast(thisModel.toString());
						EventBus.getDefault().post(new OrderNotifyEventBean());
						// The dialog closes only on success; on failure it stays open with the
						// typed text so the user can retry.
						dialog.dismiss();
					}

					@Override
					public void failed(ResultsModel resultsModel)
					{
						hideLoading();
						ToastUtil.showShortToast(resultsModel.getErrorMsg());
					}
				});

			}
		});
		dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		// lets the soft keyboard show for the dialog's input fields
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

	}
	/**
	 * Any non-null order event, including one this screen posted, closes the detail screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void PayNotify(OrderNotifyEventBean orderNotifyEventBean)
	{
		if (orderNotifyEventBean != null)
		{
			finish();
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
		{
			// Unregistering stops events from reaching a destroyed activity.
			EventBus.getDefault().unregister(this);
		}
	}
	/**
	 * Renders the three row kinds built by setData; header and footer views are handled by the
	 * base adapter.
	 */
	public class MyAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder>
	{


		MyAdapter(List<MultiItemEntity> data)
		{
			super(data);
			// Each entity's own item type picks the layout: 1 for store head, 0 for product, 2 for
			// store summary.
			setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>()
			{
				@Override
				protected int getItemType(MultiItemEntity multiItemEntity)
				{
					return multiItemEntity.getItemType();
				}
			});
			getMultiTypeDelegate()
					.registerItemType(1, R.layout.item_order_store_head)
					.registerItemType(0, R.layout.item_order_product)
					.registerItemType(2, R.layout.item_order_detial_foot);
		}

		@Override
		protected void convert(BaseViewHolder helper, MultiItemEntity item)
		{
			// These casts hold because setData adds only ShopCartModel as type 0 and
			// ShopOrderDetialModel as types 1 and 2.
			switch (helper.getItemViewType())
			{
				case 0:
					ShopCartModel shopCartModel = (ShopCartModel) item;
					TextView tvTittle = (TextView) helper.getView(R.id.tv_cart_title);
					TextView tvSpec = (TextView) helper.getView(R.id.tv_cart_spec);
					TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
					TextView tvNum = (TextView) helper.getView(R.id.tv_num);
					tvTittle.setText(shopCartModel.product_name);
					tvSpec.setText(shopCartModel.spec_key_name);
					tvNum.setText(shopCartModel.product_num + "");
					tvPrice.setText("¥" + shopCartModel.pro_price);
					ImageView imageView = (ImageView) helper.getView(R.id.iv_cart_img);
					// Loads the product image with rounded corners of radius 10 and margin 0; the
					// default image shows while loading and on error.
					GlideUtil.getInstance().loadImage(mContext, imageView, shopCartModel.product_img, R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
					break;
				case 1:
					TextView tvStore = (TextView) helper.getView(R.id.tv_store_name);
					ShopOrderDetialModel headModel = (ShopOrderDetialModel) item;
					tvStore.setText(headModel.shop_name);
					break;
				case 2:
					ShopOrderDetialModel footModel = (ShopOrderDetialModel) item;
					TextView tvCoupon = (TextView) helper.getView(R.id.tv_store_coupon);
					TextView tvMessage = (TextView) helper.getView(R.id.tv_Leave_message);
					TextView tvFreight = (TextView) helper.getView(R.id.tv_store_freight);
					TextView tvAllPrice = (TextView) helper.getView(R.id.tv_store_all_price);
					tvAllPrice.setText("¥" + footModel.total_price);
					tvCoupon.setText("-¥" + footModel.payment_waivers);
					// This text is always overwritten by the freight branch below.
					tvFreight.setText("¥"+footModel.freight);
					tvMessage.setText("" + footModel.massage);
					// For example, freight 8 shows "+¥8"; freight 0 or less shows the
					// free-shipping label.
					if (footModel.freight>0)
					{
						tvFreight.setText("+¥"+footModel.freight);
					}else
					{
						tvFreight.setText("包邮");
					}
			}
		}
	}
}
