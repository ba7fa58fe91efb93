/*
 * Holds one predeposit withdrawal record and issues two MemberPredeposit calls: one reads
 * withdrawal info and one submits a withdrawal. Both follow the same sequence: start callback,
 * POST, parse into ResultsModel, then success on state 1 or BIBFailed otherwise. Transport errors
 * are reported as code -999. Unlike the payment calls, these responses are not passed to the debug
 * helper.
 */
package com.torrato.quDancing.model.quwudao;

import com.blankj.utilcode.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.system.DatasStore;

public class PdCashModel extends BaseModel
{
	public int pdc_id = 0;
	public int pdc_sn = 0;
	public int pdc_member_id = 0;
	public String pdc_member_name = "";
	/**
	 * pdc_amount is a boxed Double, so an explicit JSON null would leave it null rather than zero.
	 */
	public Double pdc_amount = 0D;
	public String pdc_bank_name = "";
	public String pdc_bank_no = "";
	public String pdc_bank_user = "";
	public int pdc_add_time = 0;
	public int pdc_payment_time = 0;
	public int pdc_payment_state = 0;
	public String pdc_payment_admin = "";
	
	/**
	 * type is posted as pdc_type in decimal form, for example 1 becomes "1". The payload is parsed
	 * into a single PdCashModel.
	 */
	public void member_pd_cash_info(String key, int type,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPredeposit", "member_pd_cash_info");
		if(bib==null){LogUtils.e("TTError","member_pd_cash_info");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("pdc_type", String.valueOf(type));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					PdCashModel umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), PdCashModel.class);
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
	 * The key comes from the current member in DatasStore, so a member must be logged in.
	 */
	public void pd_cash_add(double cash_amount,String cash_name,String cash_info, int cash_type,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPredeposit", "pd_cash_add");
		if(bib==null){LogUtils.e("TTError","pd_cash_add 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// The +"" conversions turn a null cash_info or cash_name into the literal text "null". A
		// double amount such as 20 is posted as "20.0".
		params.addBodyParameter("pdc_info", cash_info+"");
		params.addBodyParameter("pdc_amount", cash_amount+"");
		params.addBodyParameter("pdc_type", cash_type+"");
		params.addBodyParameter("pdc_name", cash_name+"");
		params.addBodyParameter("client_type", "android");
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					// On success the callback receives the raw string data from the response, not
					// a parsed object.
					BIBSucessful(bib,model.getStringDatas());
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
