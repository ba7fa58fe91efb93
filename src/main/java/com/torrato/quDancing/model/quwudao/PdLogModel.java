/*
 * Holds one predeposit ledger entry and pages through a member's ledger with the MemberPredeposit
 * pdLog action. Both pdLog overloads post the key and a page number. On state 1 they deliver an
 * ArrayList of entries parsed with ThtGosn; other states and transport errors go to BIBFailed with
 * a ResultsModel.
 */
package com.torrato.quDancing.model.quwudao;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;

import foundation.log.LogUtils;

import java.util.ArrayList;

public class PdLogModel extends BaseModel
{
	public int lg_id = 0;
	public int lg_member_id = 0;
	public String lg_member_name = "";
	public String lg_admin_name = "";
	public String lg_type = "";
	/**
	 * Both amount fields are boxed Doubles, so a JSON null leaves them null instead of 0.
	 */
	public Double lg_av_amount = 0D;
	public Double lg_freeze_amount = 0D;
	public int lg_add_time = 0;
	public String lg_desc = "";
	public String lg_number = "";
	
	/**
	 * The callback receives an ArrayList of PdLogModel for the requested page.
	 */
	public void pdLog(String key,String lg_desc,int type,int curpage,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPredeposit", "pdLog");
		if(bib==null){LogUtils.e("TTError","pdLog");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		// The page number is sent as a decimal string, so page 2 is posted as "2".
		params.addBodyParameter("curpage", String.valueOf(curpage));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					// A TypeToken keeps the ArrayList element type that erasure would otherwise
					// drop.
					ArrayList<PdLogModel> umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), new TypeToken<ArrayList<PdLogModel>>(){}.getType());
					BIBSucessful(bib,umodel);
				}else{
					BIBFailed(bib,model);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * This overload takes only the key and page and sends the same request as the longer one.
	 */
	public void pdLog(String key,int curpage,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPredeposit", "pdLog");
		if(bib==null){LogUtils.e("TTError","pdLog");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("curpage", String.valueOf(curpage));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					ArrayList<PdLogModel> umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), new TypeToken<ArrayList<PdLogModel>>(){}.getType());
					BIBSucessful(bib,umodel);
				}else{
					BIBFailed(bib,model);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}
}
