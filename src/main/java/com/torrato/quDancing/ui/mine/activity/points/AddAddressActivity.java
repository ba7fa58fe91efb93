/*
 * Lets the user enter a delivery address for a points-store item and submit the redemption order.
 * The launching screen passes the item, its chosen parameter id and its attribute text through the
 * intent. onPostInject reads them, fills the item summary, and then asks the server for the user's
 * default address to prefill the form. Three area ids and three area names are shared by the
 * default-address callback, the province/city/county picker and the submit step. The submit step
 * validates the form and sends every field in one pointsGoodsBuy call, then opens the success
 * screen and closes itself when the call succeeds.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.AreaModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.home.utils.CityHelper;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.KeyBoardUtils;

import java.util.ArrayList;

/**
 * <p>添加收货地址</p>
 */

public class AddAddressActivity extends BaseActivity {
    //选择地区的 Model
    private ArrayList<AreaModel> areaModels = new ArrayList<>();
    /**
     * Second and third picker levels, index-aligned with areaModels: areaCityList.get(p) holds the
     * cities of province p, and areaCountryList.get(p).get(c) holds the counties of that city. All
     * three lists are replaced by the CityHelper lists when the picker is built.
     */
    private ArrayList<ArrayList<AreaModel>> areaCityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaModel>>> areaCountryList = new ArrayList<>();
    //选择的地区 id
    private int provinceId = -1;
    /**
     * -1 means no area has been chosen, and onBtnExchangeClicked rejects the form while any of the
     * three ids is still -1. A city without counties gets countyId 0, which passes that check.
     */
    private int cityId = -1;
    private int countyId = -1;
    //省市县名称
    private String province_name, city_name, countyName;
    //地址选择器
    private OptionsPickerView cityPickerView;
    /**
     * The item being redeemed, read from the intent. Its image, points and name fill the summary,
     * and its pgoods_id is sent with the order. initView dereferences it, so the MemberPoints
     * extra must be present when the screen starts.
     */
    private MemberPoints memberPoints;
    //所选商品尺寸
    private String paramsId;
    /**
     * paramsId is sent with the order as the goods parameter, while attrName is only displayed.
     */
    private String attrName;

    /**
     * 启动方法
     *
     * @param context
     */
    public static void into(Context context, MemberPoints memberPoints, String paramsId, String attrName) {
        // These extra keys must match the ones read back in onPostInject.
        context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("MemberPoints", memberPoints)
                .putExtra("attrName", attrName)
                .putExtra("paramsId", paramsId));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_address);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.write_address));
        // Intent extras are read before initView, which needs memberPoints and attrName.
        // getDefaultAddr runs last so that its callback can fill the form fields.
        memberPoints = (MemberPoints) getIntent().getSerializableExtra("MemberPoints");
        paramsId = getIntent().getStringExtra("paramsId");
        attrName = getIntent().getStringExtra("attrName");
        initView();
        getDefaultAddr();
    }

    /**
     * 为View 设置数据
     */
    private void initView() {
        // The same placeholder is used while the image loads and when it fails.
        GlideUtil.getInstance().loadImageAsBitmap(mContext, igGoodsPic, memberPoints.pgoods_image, R.mipmap.placeholder_hor, R.mipmap.placeholder_hor);
        // The cost is shown as a negative amount; for example, pgoods_points 200 displays as
        // "-200".
        tvCostPoint.setText("-" + memberPoints.pgoods_points);
        tvGoodsName.setText(memberPoints.pgoods_name);
        tvShoesParams.setText(attrName);
    }

    /**
     * These view fields are assigned by AddAddressActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and are set back to null by its unbind. They are package-private so that
     * generated class can reach them.
     */
    RelativeLayout tvPhone;
    TextView tvNameCus;
    TextView tvPhoneCus;
    ImageView edArea;
    RelativeLayout rlArea;
    RelativeLayout rlName;
    TextView tvDetailAddress;
    EditText edDetailAddress;
    TextView tvArea;
    TextView tvNote;
    EditText edNote;
    RelativeLayout rlNote;
    TextView tvGoodsName;
    TextView tvShoesParams;
    TextView tvAddress;
    EditText edName;
    EditText edPhone;
    RelativeLayout rlAddress;
    TextView tvExchange;
    ImageView igGoodsPic;
    RelativeLayout rlExchangeGoods;
    TextView tvCost;
    TextView tvCostPoint;
    Button btnExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    /**
     * @description: 选择省市县地址选择器
     */
    private void showCityPickerView() {
        // If CityHelper has not finished loading, a download is started and the method returns
        // without building the picker. cityPickerView then stays null, so the next tap on the area
        // row tries again.
        if (!CityHelper.getInstance().isComplete()) {
            CityHelper.getInstance().downLoadCity();
            ToastUtil.showShortToast(getString(R.string.adding_city_list));
            return;
        }

        // The lists are taken from CityHelper by reference. A null county list is replaced with an
        // empty one before it is handed to setPicker.
        areaModels = CityHelper.areaModels;
        areaCityList = CityHelper.areaCityList;
        if (CityHelper.areaCountryList == null) {
            areaCountryList = new ArrayList<>();
        } else {
            areaCountryList = CityHelper.areaCountryList;
        }
        cityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Ids and names are read through the child lists of areaModels using the wheel
                // indexes; for example, options1 2 with options2 0 takes the first city of the
                // third province.
                provinceId = areaModels.get(options1).area_id;
                cityId = areaModels.get(options1).child.get(options2).area_id;
                province_name = areaModels.get(options1).getPickerViewText();
                city_name = areaModels.get(options1).child.get(options2).getPickerViewText();
                // The county index is used only when the chosen city has counties. Otherwise
                // countyId and countyName are cleared.
                if (areaModels.get(options1).child.get(options2).child != null && areaModels.get(options1).child.get(options2).child.size() != 0) {
                    countyId = areaModels.get(options1).child.get(options2).child.get(options3).area_id;
                    countyName = areaModels.get(options1).child.get(options2).child.get(options3).getPickerViewText();
                } else {
                    countyId = 0;
                    countyName = "";
                }
                // The names are joined with no separator, so with no county the text is just the
                // province plus the city.
                String area = province_name + city_name + countyName;
                tvArea.setText(area);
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
                .setBackgroundId(0)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // The three lists given to setPicker must share the index layout of the child chains that
        // onOptionsSelect reads.
        cityPickerView.setPicker(areaModels, areaCityList, areaCountryList);
    }

    /**
     * Hides the keyboard opened from the name field before the picker covers the screen. A picker
     * built earlier is reused. Otherwise it is built now and shown only if province data is
     * present, because while data is still downloading showCityPickerView returns early and leaves
     * cityPickerView null.
     */
    public void onRlAreaClicked() {
        KeyBoardUtils.HideKeyboard(edName);
        if (cityPickerView != null) {
            cityPickerView.show();
        } else {
            showCityPickerView();
            if (areaModels.size() != 0) {
                cityPickerView.show();
            }
        }
    }

    /**
     * 获取 默认地址接口
     */
    public void getDefaultAddr() {
        // This local MemberPoints is used only to issue the request, and it shadows the field that
        // holds the item being redeemed.
        MemberPoints memberPoints = new MemberPoints();
        memberPoints.getDefaultAddr(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                // A null result leaves the form empty. Otherwise the ids and names are copied into
                // the shared area fields, so the form can be submitted without opening the picker.
                if (o != null) {
                    AddressModel addressModel = (AddressModel) o;
                    provinceId = addressModel.province_id;
                    cityId = addressModel.area_id;
                    countyId = addressModel.city_id;
                    province_name = addressModel.province_name;
                    city_name = addressModel.area_name;
                    countyName = addressModel.city_name;
                    String area = province_name + city_name + countyName;
                    // If all three names are empty, the area text is empty, and
                    // onBtnExchangeClicked treats that as no area chosen.
                    tvArea.setText(TextUtils.isEmpty(area) ? "" : area);
                    edDetailAddress.setText(addressModel.address);
                    edName.setText(TextUtils.isEmpty(addressModel.true_name) ? "" : addressModel.true_name);
                    edPhone.setText(TextUtils.isEmpty(addressModel.mob_phone) ? "" : addressModel.mob_phone);
                    edPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });
    }

    /**
     * 提交订单
     */
    public void onBtnExchangeClicked() {
        // The checks run in this order and stop at the first failure with a toast: name, phone
        // present, phone length, area, detail address. Only a form that passes all of them is
        // submitted.
        if (TextUtils.isEmpty(edName.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.write_name));
            return;
        }
        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.write_phone));
            return;
        }
        if (!TextUtils.isEmpty(edPhone.getText().toString())) {
            // The trimmed length must be 11 to 14 characters: an 11-character entry passes, while
            // 10 or 15 characters are rejected. Spaces inside the number count toward the length.
            if (edPhone.getText().toString().trim().length() < 11 || edPhone.getText().toString().trim().length() > 14) {
                ToastUtil.showShortToast(getString(R.string.write_right_phone));
                return;
            }
        }

        // Both the shown text and the ids are checked, since the area can come from either the
        // picker or the default address.
        if (TextUtils.isEmpty(tvArea.getText().toString()) || provinceId == -1 || cityId == -1 || countyId == -1) {
            ToastUtil.showShortToast(getString(R.string.choose_area));
            return;
        }
        if (TextUtils.isEmpty(edDetailAddress.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.write_detail_address));
            return;
        }

        submitOrder();
    }

    /**
     * 提交积分订单
     */
    private void submitOrder() {
        // Ids are sent as strings through concatenation; for example, provinceId 5 becomes "5".
        // The note may be empty and is sent as entered.
        MemberPoints points = new MemberPoints();
        points.pointsGoodsBuy(memberPoints.pgoods_id, paramsId, edNote.getText().toString(),
                edName.getText().toString(), edPhone.getText().toString(), provinceId + "", cityId + ""
                , countyId + "", province_name, city_name, countyName, edDetailAddress.getText().toString(), new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        // StartOp shows the loading indicator, and both outcomes hide it.
                        showLoading();
                    }

                    @Override
                    public void successful(Object o) {
                        hideLoading();
                        // The success screen gets the item image, and this screen finishes so that
                        // back does not return to the submitted form.
                        SubmitSuccessActivity.into(mContext, memberPoints.pgoods_image);
                        finish();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        // On failure the form stays open with its input intact, so the user can
                        // submit again.
                        hideLoading(resultsModel.getErrorMsg());
                    }
                });
    }
}
