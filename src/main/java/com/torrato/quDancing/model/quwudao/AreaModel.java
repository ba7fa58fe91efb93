/*
 * Describes one area entry and fetches the full area list from the server to feed a picker.
 * all_area_list posts with no parameters. On success it hands the raw response to a new thread,
 * which unwraps it with ResultsModel, parses the data into AreaModel lists with the shared Gson
 * parser and reports through the BaseModelIB callbacks.
 */
package com.torrato.quDancing.model.quwudao;

import com.blankj.utilcode.utils.LogUtils;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;

import java.util.ArrayList;

public class AreaModel extends BaseModel implements IPickerViewData {

	public int area_id = 0;
	public String area_name = "";
	public int parent_area_id = 0;
	public int area_sort = 0;
	public int area_deep = 0;
	public String area_region = "";

	/**
	 * Holds the nested areas under this one. Gson fills it when the JSON carries a child array;
	 * otherwise it stays null.
	 */
	public ArrayList<AreaModel> child;

	public void all_area_list(final BaseModelIB bib) {
		String u = buildGetUrl("Area", "all_area_list");
		// A null callback is only logged, and the request is still sent, so BIBStart and the later
		// calls receive null.
		if (bib == null) {
			LogUtils.e("TTError", "all_area_list");
		}
		BIBStart(bib);
		RequestParams param = new RequestParams();

		genHttpUtils().send(HttpRequest.HttpMethod.POST, u, param,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(final ResponseInfo<String> r) {

						// 解析放到子线程中进行
						new Thread(new Runnable() {
							public void run() {
								// Parsing runs on this worker thread, so BIBSucessful and
								// BIBFailed are called from it, not from the thread that delivered
								// onSuccess.
								ResultsModel entity = ResultsModel
										.getInstanseFromStr(r.result);
								// State 1 marks success; any other state is passed to BIBFailed as
								// the ResultsModel was parsed.
								if (entity.getState() == 1) {
									ArrayList<AreaModel> d = ThtGosn
											.genGson()
											.fromJson(
													entity.getJsonDatas(),
													new TypeToken<ArrayList<AreaModel>>() {
													}.getType());

									BIBSucessful(bib, d);
								} else {
									BIBFailed(bib, entity);
								}
							}
						}).start();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Transport failures become a made-up result with state -999, kept apart
						// from the server's own error states.
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	@Override
	public String getPickerViewText() {
		// The picker shows only the area name.
		return area_name;
	}
}
