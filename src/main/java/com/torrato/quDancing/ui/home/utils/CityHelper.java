/*
 * Loads a three-level area tree through AreaModel.all_area_list and flattens it into three static
 * lists shaped for a three-column picker: top-level areas, their children per top-level index, and
 * grandchildren per top-level and child index. downLoadCity starts the request on a work thread.
 * The success callback rebuilds all three lists and sets the completion flag, which callers can
 * check through isComplete before reading the lists.
 */
package com.torrato.quDancing.ui.home.utils;

import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AreaModel;

import foundation.util.ThreadUtils;

import java.util.ArrayList;

//省市区
public class CityHelper {
    private static CityHelper citySingle = null;
    /**
     * Index i of areaCityList and areaCountryList both describe the entry at index i here, so all
     * three lists are rebuilt together.
     */
    public static ArrayList<AreaModel> areaModels = new ArrayList<>();
    public static ArrayList<ArrayList<AreaModel>> areaCityList = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<AreaModel>>> areaCountryList = new ArrayList<>();
    private boolean isComplete = false;

    private CityHelper() {

    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static CityHelper getInstance() {
        if (citySingle == null) {
            citySingle = new CityHelper();
        }
        return citySingle;
    }

    public void downLoadCity() {
        ThreadUtils.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                getCityData();
            }
        });
    }

    private void getCityData() {
        new AreaModel().all_area_list(new BaseModel.BaseModelIB() {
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
                    areaModels.clear();
                    areaModels.addAll((ArrayList<AreaModel>) resultData);

                    areaCityList.clear();
                    areaCountryList.clear();


                    // Copies each child list as it is, so an entry is null when that area has no
                    // child list.
                    for (int i = 0; i < areaModels.size(); i++) {
                        areaCityList.add(areaModels.get(i).child);
                    }

                    // Unlike the loop above, missing child or grandchild lists become empty lists,
                    // so areaCountryList.get(i).get(j) exists for every child j.
                    for (int i = 0; i < areaModels.size(); i++) {
                        ArrayList<AreaModel> country = areaModels.get(i).child;
                        if (country == null) {
                            country = new ArrayList<>();
                        }
                        ArrayList<ArrayList<AreaModel>> city = new ArrayList<ArrayList<AreaModel>>();
                        for (int j = 0; j < country.size(); j++) {
                            ArrayList<AreaModel> area_list = country.get(j).child;
                            if (area_list == null) {
                                area_list = new ArrayList<>();
                            }
                            city.add(area_list);
                        }
                        areaCountryList.add(city);
                    }
                }
                // Set even when resultData is null; in that case the lists keep their previous
                // contents.
                isComplete = true;
            }
        });
    }

    public boolean isComplete() {
        return isComplete;
    }


}
