/*
 * Loads a three-level area tree through ShopHomeModel.get_area_all, flattens it into three static
 * lists, and feeds them to a three-column OptionsPickerView. ShowPickView builds the picker only
 * after the success callback has set isComplete. Before that, it starts the request, shows a toast
 * and returns, so the user has to open the picker again once loading finishes. A selection is
 * turned back into ids and names by walking addressModels with the three wheel indices. The result
 * goes to the listener set through setPickViewSelect.
 */
package com.torrato.quDancing.ui.home.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.AreaModelShop;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;

import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class CityHelperShop {
    private static CityHelperShop citySingle = null;
    /**
     * Parallel to cityList and areaList by top-level index; the picker reads all three, so they
     * are rebuilt together.
     */
    public static ArrayList<AreaModelShop> addressModels = new ArrayList<>();
    public static ArrayList<ArrayList<AreaModelShop>> cityList = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<AreaModelShop>>> areaList = new ArrayList<>();
    /**
     * Replaced by a new picker on every ShowPickView call that gets past the loading check.
     */
    public OptionsPickerView cityPickerView;
    private boolean isComplete = false;
    private PickViewSelect mPickViewSelect;

    private CityHelperShop() {

    }

    public static CityHelperShop getInstance() {
        if (citySingle == null) {
            citySingle = new CityHelperShop();
        }
        return citySingle;
    }

    public void getCityData() {
        new ShopHomeModel().get_area_all(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                isComplete = false;
            }

            @Override
            public void successful(Object resultData) {
                if (resultData != null) {
                    addressModels.clear();
                    addressModels.addAll((ArrayList<AreaModelShop>) resultData);

                    cityList.clear();
                    areaList.clear();

                    // A missing child list becomes an empty list, so no entry of cityList is null.
                    for (int i = 0; i < addressModels.size(); i++) {
                        if (addressModels.get(i).list != null) {
                            cityList.add(addressModels.get(i).list);
                        } else {
                            cityList.add(new ArrayList<AreaModelShop>());
                        }
                    }

                    // areaList.get(i) is empty when area i has no children; otherwise it holds one
                    // list per child, and that list is empty when the child has none.
                    for (int i = 0; i < addressModels.size(); i++) {
                        ArrayList<AreaModelShop> country = addressModels.get(i).list;
                        ArrayList<ArrayList<AreaModelShop>> city = new ArrayList<>();
                        if (country == null) {
                            country = new ArrayList<>();
                        } else {
                            for (int j = 0; j < country.size(); j++) {
                                ArrayList<AreaModelShop> area_list;
                                area_list = country.get(j).list;
                                if (area_list == null) {
                                    area_list = new ArrayList<>();
                                }
                                city.add(area_list);
                            }
                        }
                        areaList.add(city);
                    }
                }
                // Set even when resultData is null; the lists then keep their previous contents
                // and the picker is built from them.
                isComplete = true;
            }
        });
    }


    public boolean isComplete() {
        return isComplete;
    }

    /**
     * Builds and fills cityPickerView but does not call its show method.
     */
    public void ShowPickView(Context context) {
        if (!isComplete) {
            //城市数据未加载完成，先加载
            getCityData();
            ToastUtil.showShortToast(context.getString(R.string.adding_city_list));
            return;
        }
        areaList = areaList == null ? new ArrayList<ArrayList<ArrayList<AreaModelShop>>>() : areaList;

        //创建OptionsPickerView对象
        cityPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, int options2, int options3, View v) {
                // options, options2 and options3 are the wheel indices into addressModels, into
                // that entry's list, and into the chosen child's list.
                int area = addressModels.get(options).areaId;
                String area_name = addressModels.get(options).getPickerViewText();
                String city_name;
                String country_name;
                int city = 0;
                int country = 0;
                // With no children, city stays 0 and city_name is empty. For example, picking a
                // top-level area with an empty list reports its areaId and name with 0 and "" for
                // both lower levels.
                if (addressModels.get(options).list != null && addressModels.get(options).list.size() > 0) {
                    city = addressModels.get(options).list.get(options2).areaId;
                    city_name = addressModels.get(options).list.get(options2).getPickerViewText();
                } else {
                    city_name = "";
                }
                // The third level is read only when the chosen area and its chosen child both have
                // non-empty lists; otherwise country stays 0 and country_name is empty.
                if (addressModels.get(options).list != null && addressModels.get(options).list.size() > 0
                        && addressModels.get(options).list.get(options2).list != null && addressModels.get(options).list.get(options2).list.size() != 0) {
                    country = addressModels.get(options).list.get(options2).list.get(options3).areaId;
                    country_name = addressModels.get(options).list.get(options2).list.get(options3).getPickerViewText();
                } else {
                    country_name = "";
                }

                // Without a listener set through setPickViewSelect, the selection is dropped.
                if (mPickViewSelect != null) {
                    mPickViewSelect.onSelect(area, city, country, area_name, city_name, country_name);
                }

            }
        })
                .setContentTextSize(20)
                .setDividerColor(context.getResources().getColor(R.color.line_color_e2e2e2))
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(context.getResources().getColor(R.color.color_333333))
                .setSubmitColor(context.getResources().getColor(R.color.primary_color))
                .isRestoreItem(true)//上一次 索引
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                //设置的滚轮的单位文字(此处是相当于把字贴到 选项的后面显示)
                .setLabels("", "", "")
                .setBackgroundId(0) //设置外部遮罩颜色，若fasle,则没有
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() //选择的monitor
                {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // Passing the lists in parent-to-child order lets the second and third columns follow the
        // index chosen in the column before.
        cityPickerView.setPicker(addressModels, cityList, areaList);//三级选择器
    }

    /**
     * picid receives the top-level id, city_id the second level and area_id the third, with the
     * three names in the same order. A 0 id with an empty name means that level had nothing to
     * pick.
     */
    public interface PickViewSelect {
        void onSelect(int picid, int city_id, int area_id, String pic, String city_name, String area_name);
    }

    /**
     * Replaces any earlier listener; the singleton keeps it across later ShowPickView calls.
     */
    public void setPickViewSelect(PickViewSelect pickViewSelect) {
        mPickViewSelect = pickViewSelect;
    }


}
