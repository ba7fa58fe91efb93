/*
 * Adds or edits one shipping address through a single shared AddressModel. onCreate reads the
 * address id, with 0 meaning a new address, and in edit mode getData swaps in the server's copy
 * and fills the form. Tapping the area field builds the city picker on demand; each pick writes
 * province, city and district ids and names into the same model. goNext then copies the text
 * fields into that model and sends it to addNewAddress or editAddress, depending on whether
 * address_id is still 0.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.AddressListNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.AreaModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.home.utils.CityHelper;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增/编辑收货地址. Opened with an address id, the address is loaded and saved with editAddress;
 * without one, saving adds a new address. The backend refuses an incomplete address; once saved,
 * an AddressListNotifyEventBean reloads the list and the screen closes.
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * Form views, bound in initView; they must be bound before getData's callback writes into
     * them.
     */
    EditText edConsignee;
    EditText edMobile;
    TextView tvArea;
    EditText edAddress;
    EditText edPostCode;
    CheckBox cbDefault;
    /**
     * Null until the first area tap finds the city data complete; after that the same picker is
     * reused on every tap.
     */
    private OptionsPickerView cityPickerView;
    /**
     * The address being edited (address_id 0 for a new one); the picker fills its area ids and names.
     */
    private AddressModel mAddressModel = new AddressModel();

    /**
     * Passes no extra, so address_id reads as 0 and saving adds a new address.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EditAddressActivity.class));
    }

    /**
     * Opens the form on the address with addressId.
     */
    public static void start(Context context, int addressId) {
        // An addressId of 0 behaves exactly like the no-id start, because every branch tests
        // address_id against 0.
        context.startActivity(new Intent(context, EditAddressActivity.class).putExtra("ADDRESS_ID", addressId));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_edit_address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, which onCreate and goNext treat as a new address.
        mAddressModel.address_id = getIntent().getIntExtra("ADDRESS_ID", 0);
        // Until an area is picked its names go out empty rather than as "null".
        mAddressModel.province_name = mAddressModel.city_name = mAddressModel.area_name = "";
        registerBack();
        // The title and the later add/edit choice both depend on this id, so it must be set before
        // either runs.
        setTitle(mAddressModel.address_id == 0 ? R.string.add_address : R.string.edit_address);
        setRightTitle(R.string.save_info);
        // initView runs before getData so the load callback finds the views already bound.
        initView();
        if (mAddressModel.address_id != 0) {
            // Only edit mode fetches; a new address starts from the empty model built above.
            getData();
        }
    }

    private void initView() {
        edConsignee = (EditText) findViewById(R.id.ed_consignee);
        edMobile = (EditText) findViewById(R.id.ed_mobile);
        tvArea = (TextView) findViewById(R.id.tv_area);
        edAddress = (EditText) findViewById(R.id.ed_address);
        edPostCode = (EditText) findViewById(R.id.ed_post_code);
        cbDefault = (CheckBox) findViewById(R.id.cb_default);
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picker built on an earlier tap is shown again with its last position restored.
                if (cityPickerView != null) {
                    cityPickerView.show();
                } else {
                    // showCityPickerView may return without building anything: it starts the city
                    // download and shows a toast instead, so the picker can still be null here.
                    showCityPickerView();
                    // 城市数据未就绪时选择器不会被创建
                    if (cityPickerView != null) {
                        cityPickerView.show();
                    }
                }
            }
        });
    }

    private void getData() {
        // Shows the loading state for the request; on failure it shows the server's error message
        // and the form stays empty.
        new ShopHomeModel().getAddressDetial(mAddressModel.address_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Replaces the whole model with the server's object, so later picks and goNext
                // write into the loaded record and keep its address_id.
                mAddressModel = (AddressModel) object;
                edConsignee.setText(mAddressModel.consignee);
                edMobile.setText(mAddressModel.mobile);
                tvArea.setText(mAddressModel.province_name + mAddressModel.city_name + mAddressModel.area_name);
                edAddress.setText(mAddressModel.address);
                // A null post code is shown as an empty field instead of the text "null".
                edPostCode.setText(mAddressModel.post_code == null ? "" : String.valueOf(mAddressModel.post_code));
                // Only is_default == 1 ticks the box; any other value leaves it unticked.
                cbDefault.setChecked(mAddressModel.is_default == 1);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading(resultsModel.getErrorMsg());
            }
        });
    }

    private void showCityPickerView() {
        // With incomplete city data, no picker is made; the next tap checks again and builds it
        // once the download has finished.
        if (!CityHelper.getInstance().isComplete()) {
            CityHelper.getInstance().downLoadCity();
            ToastUtil.showShortToast(getString(R.string.adding_city_list));
            return;
        }
        cityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 and options2 index areaModels and province.child directly, so those
                // lists must be in the same order as the lists handed to setPicker below.
                AreaModel province = CityHelper.areaModels.get(options1);
                AreaModel city = province.child.get(options2);
                mAddressModel.province_id = province.area_id;
                mAddressModel.province_name = province.getPickerViewText();
                mAddressModel.city_id = city.area_id;
                mAddressModel.city_name = city.getPickerViewText();
                // The district is cleared first, so a city without districts does not keep the id
                // and name of an earlier pick.
                mAddressModel.area_id = 0;
                mAddressModel.area_name = "";
                // options3 is read only when the chosen city has districts.
                if (city.child != null && city.child.size() != 0) {
                    mAddressModel.area_id = city.child.get(options3).area_id;
                    mAddressModel.area_name = city.child.get(options3).getPickerViewText();
                }
                // The names are joined with no separator, e.g. province "A", city "B" and no
                // district show as "AB".
                tvArea.setText(mAddressModel.province_name + mAddressModel.city_name + mAddressModel.area_name);
            }
        })
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.line_color_e2e2e2))
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.primary_color))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0X00000000)
                .build();
        // Three linked levels: provinces, then the cities of each province, then the districts of
        // each city.
        cityPickerView.setPicker(CityHelper.areaModels, CityHelper.areaCityList, CityHelper.areaCountryList);
    }

    /**
     * 保存: sends the form; the backend's message tells of an empty field.
     */
    @Override
    protected void goNext() {
        // The text is trimmed, so a field holding only spaces is sent as empty and left for the
        // backend to refuse.
        mAddressModel.consignee = edConsignee.getText().toString().trim();
        mAddressModel.mobile = edMobile.getText().toString().trim();
        mAddressModel.address = edAddress.getText().toString().trim();
        // The post code is kept as the trimmed text and may be empty.
        mAddressModel.post_code = edPostCode.getText().toString().trim();
        // The checkbox maps to 1 or 0, the same encoding getData reads.
        mAddressModel.is_default = cbDefault.isChecked() ? 1 : 0;
        BaseModel.BaseModelIB saved = new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // The success payload is shown to the user as text.
                ToastUtil.showShortToast(String.valueOf(object));
                // The list refresh event is posted before finish, so the address list reloads once
                // this screen closes.
                EventBus.getDefault().post(new AddressListNotifyEventBean());
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading(resultsModel.getErrorMsg());
            }
        };
        // An address_id that is still 0, meaning no address was loaded, takes the add path; any
        // other id takes the edit path.
        if (mAddressModel.address_id == 0) {
            new ShopHomeModel().addNewAddress(mAddressModel, saved);
        } else {
            new ShopHomeModel().editAddress(mAddressModel, saved);
        }
    }
}
