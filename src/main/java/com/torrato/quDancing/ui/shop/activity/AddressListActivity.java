/*
 * Lists the member's addresses and lets one be chosen for an order. onCreate registers for events,
 * sets isSelect from the intent, wires the views, then loads. Every load, whether from onCreate,
 * pull-to-refresh, an event or a successful default/delete call, goes through getData. getData
 * refills mAddressModels in place, and MyAdapter renders that same list. onDestroy unregisters
 * from EventBus.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.AddressListNotifyEventBean;
import com.torrato.quDancing.bean.eventbean.AddressSelectEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址: the member's addresses, where one can be added (the right text), edited, made the default
 * or deleted. Opened with a request code (to choose one for an order or a return), a tapped
 * address is posted as an AddressSelectEventBean and the screen closes. The list reloads on an
 * AddressListNotifyEventBean.
 */
public class AddressListActivity extends BaseActivity {

    SwipeRefreshLayout srlAddress;
    RecyclerView rvAddress;
    TextView tvAddressEmpty;
    private MyAdapter myAdapter;
    /**
     * Handed by reference to MyAdapter in initView, so it is only cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<AddressModel> mAddressModels = new ArrayList<>();
    /**
     * True when opened to choose an address.
     */
    private boolean isSelect;

    /**
     * Sends no REQUEST_CODE, so the screen opens in plain browsing mode and tapping a row does
     * nothing.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }

    /**
     * Opens the list to choose an address; the choice comes back as an AddressSelectEventBean.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        // A requestCode of -1 also opens in browsing mode, because -1 is the value onCreate treats
        // as "no code".
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_address_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the activity from being registered with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // For example, start(activity, 7) gives isSelect true and the title 选择收货地址, while
        // start(context) reads the default -1 and gives false.
        isSelect = getIntent().getIntExtra("REQUEST_CODE", -1) != -1;
        registerBack();
        setTitle(isSelect ? "选择收货地址" : "收货地址");
        setRightTitle(R.string.add_address);
        // Must run before getData, because getData's callbacks use srlAddress, myAdapter and
        // tvAddressEmpty.
        initView();
        getData();
    }

    private void initView() {
        srlAddress = (SwipeRefreshLayout) findViewById(R.id.srl_address);
        rvAddress = (RecyclerView) findViewById(R.id.rv_address);
        tvAddressEmpty = (TextView) findViewById(R.id.tv_address_empty);
        myAdapter = new MyAdapter(R.layout.item_address, mAddressModels);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(myAdapter);
        srlAddress.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary_color));
        // A pull reloads through getData, and both of its callbacks stop the spinner, on success
        // and on failure.
        srlAddress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In browsing mode a tap on the row body is ignored, but the default, edit and
                // delete buttons still work through the child-click listener.
                if (isSelect) {
                    EventBus.getDefault().post(new AddressSelectEventBean(mAddressModels.get(position)));
                    // The chosen address travels in the AddressSelectEventBean posted just before
                    // this, not in the result intent, which only carries RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final AddressModel addressModel = mAddressModels.get(position);
                switch (view.getId()) {
                    case R.id.tv_address_default:
                        // Tapping the label of the address that is already the default sends no
                        // request.
                        if (addressModel.is_default != 1) {
                            setDefault(addressModel.address_id);
                        }
                        break;
                    case R.id.tv_address_edit:
                        EditAddressActivity.start(AddressListActivity.this, addressModel.address_id);
                        break;
                    case R.id.tv_address_delete:
                        // The delete request is sent only on the positive button. The null
                        // negative listener just closes the dialog.
                        new AlertDialog.Builder(AddressListActivity.this)
                                .setMessage(getString(R.string.confirm_delete))
                                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteAddress(addressModel.address_id);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * Replaces the whole list with the server's. On failure the old rows stay on screen and only
     * the error is shown.
     */
    private void getData() {
        new ShopHomeModel().getAddressList(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                srlAddress.setRefreshing(false);
                // Clearing first keeps a reload from appending duplicates, and a null result
                // leaves the list empty so the empty text shows.
                mAddressModels.clear();
                if (object != null) {
                    // Unchecked cast: the list request must return an ArrayList of AddressModel.
                    mAddressModels.addAll((ArrayList<AddressModel>) object);
                }
                myAdapter.notifyDataSetChanged();
                tvAddressEmpty.setVisibility(mAddressModels.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                srlAddress.setRefreshing(false);
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * On success it shows the server's message and reloads, so the default label moves to the new
     * address. On failure the message goes to hideLoading and nothing reloads.
     */
    private void setDefault(int addressId) {
        new ShopHomeModel().setDefaultAddress(addressId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                ToastUtil.showShortToast(String.valueOf(object));
                getData();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Same flow as setDefault: a toast and a reload on success, so the deleted row disappears, and
     * only the error message on failure.
     */
    private void deleteAddress(int addressId) {
        new ShopHomeModel().deleteAddress(addressId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                ToastUtil.showShortToast(String.valueOf(object));
                getData();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Opens EditAddressActivity with no address id, the add case. The edit button passes an
     * address_id instead.
     */
    @Override
    protected void goNext() {
        EditAddressActivity.start(this);
    }

    /**
     * Runs on the main thread, so getData can touch the views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AddressListNotify(AddressListNotifyEventBean event) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public class MyAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

        MyAdapter(@LayoutRes int layoutResId, @Nullable List<AddressModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressModel item) {
            ((TextView) helper.getView(R.id.tv_address_name_phone)).setText(item.consignee + "    " + item.mobile);
            ((TextView) helper.getView(R.id.tv_address_detial)).setText(item.province_name + " " + item.city_name + " " + item.area_name + " " + item.address);
            TextView tvDefault = helper.getView(R.id.tv_address_default);
            // is_default 1 marks the default address.
            tvDefault.setText(item.is_default == 1 ? "默认地址" : "设为默认");
            tvDefault.setTextColor(ContextCompat.getColor(mContext, item.is_default == 1 ? R.color.primary_color : R.color.color_666666));
            // Taps on these three children reach onItemChildClick in initView, which tells them
            // apart by view id.
            helper.addOnClickListener(R.id.tv_address_default);
            helper.addOnClickListener(R.id.tv_address_edit);
            helper.addOnClickListener(R.id.tv_address_delete);
        }
    }
}
