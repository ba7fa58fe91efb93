/*
 * Wraps the MemberPayment server actions. Each method builds a URL from a controller/action pair,
 * calls BIBStart on the callback, POSTs form fields through genHttpUtils, and reports back
 * asynchronously. Each response is parsed into a ResultsModel. On state 1 the payload is
 * deserialised into a method-specific type and passed to BIBSucessful; any other state passes the
 * ResultsModel itself to BIBFailed. A transport failure becomes a ResultsModel with code -999 and
 * a network-timeout message. Instances also serve as the item type for payment_list and as the
 * result type of the Alipay-style calls.
 */
package com.torrato.quDancing.model.quwudao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.debug.DebugUtil;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.system.DatasStore;

import foundation.log.LogUtils;

import java.util.ArrayList;

import payment.wxpay.WXPayInfo;

public class PaymentModel extends BaseModel
{
	/**
	 * These fields are what payment_list fills for each payment method, because its JSON array is
	 * deserialised straight into PaymentModel items.
	 */
	public int payment_id = 0;
	public String payment_code = "";
	public String payment_name = "";
	public String payment_config = "";
	public int payment_state = 0;
	
	/**
	 * order_info and sign have no initializer, so they stay null unless JSON sets them.
	 * create_sign, photoalipay and the alipay branch of pd_recharge_add_pay deserialise into this
	 * class to return these values.
	 */
	public String order_info;
	public String sign;
	
	/**
	 * Fetches the available payment methods for the member identified by key. On success the
	 * callback receives an ArrayList of PaymentModel, not a single object.
	 */
	public void payment_list(String key,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "payment_list");
		// A null bib is only logged; execution continues and the request is still sent.
		if(bib==null){LogUtils.e("TTError:payment_list 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// The raw response text is handed to the debug helper together with the stored
				// debug state before any parsing.
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				// State 1 is the only value treated as success; every other state, including
				// unexpected ones, goes to BIBFailed with the parsed model.
				if(model.getState()==1){
					Gson gson = new Gson();
					// A TypeToken is needed because generic erasure would otherwise leave Gson
					// without the element type. This call uses a plain new Gson(), while the other
					// methods use ThtGosn.genGson().
					ArrayList<PaymentModel> umodel = gson.fromJson(model.getJsonDatas(), new TypeToken<ArrayList<PaymentModel>>(){}.getType());
					BIBSucessful(bib,umodel);
				}else{
					BIBFailed(bib,model);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// HTTP-level failures never reach the state check; they are all reported as code
				// -999 regardless of the actual error.
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * Requests WeChat unified-order data for an order and returns it as a WXPayInfo.
	 * api_pay_amount is an int sent as its decimal string, so 100 is posted as "100".
	 */
	public void wxunifiedorder(String key,String body,String pay_sn,String order_sn,int api_pay_amount,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "wxunifiedorder");
		if(bib==null){LogUtils.e("TTError:wxunifiedorder 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("body", body);
		params.addBodyParameter("pay_sn", pay_sn);
		params.addBodyParameter("order_sn", order_sn);
		params.addBodyParameter("api_pay_amount", String.valueOf(api_pay_amount));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					// The payload is parsed as a single WXPayInfo object. A payload that does not
					// match that shape would throw from Gson inside this callback rather than go
					// to BIBFailed.
					WXPayInfo umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), WXPayInfo.class);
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
	 * Same request and response shape as wxunifiedorder, but posts to the photo_wxpay action.
	 */
	public void photowxpayorder(String key,String body,String pay_sn,String order_sn,int api_pay_amount,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "photo_wxpay");
		if(bib==null){LogUtils.e("TTError:photowxpayorder 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("body", body);
		params.addBodyParameter("pay_sn", pay_sn);
		params.addBodyParameter("order_sn", order_sn);
		params.addBodyParameter("api_pay_amount", String.valueOf(api_pay_amount));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					WXPayInfo umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), WXPayInfo.class);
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
	 * The order_id argument is posted under the order_info field name. The returned PaymentModel
	 * carries the server's order_info and sign values.
	 */
	public void create_sign(String key,String order_id,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "create_sign");
		if(bib==null){LogUtils.e("TTError:create_sign 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("order_info", order_id);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					PaymentModel umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), PaymentModel.class);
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
	 * Same flow as create_sign but against the photo_alipay action. The result is a PaymentModel
	 * holding order_info and sign.
	 */
	public void photoalipay(String key,String order_info,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "photo_alipay");
		if(bib==null){LogUtils.e("TTError:photoalipay 参数为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("order_info", order_info);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					PaymentModel umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), PaymentModel.class);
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
	 * Looks up payment details by pay_sn and delivers an OrderModel on success.
	 */
	public void showpay(String key,String pay_sn,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "showpay");
		if(bib==null){LogUtils.e("TTError","showpay");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("pay_sn", pay_sn);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					OrderModel umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), OrderModel.class);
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
	 * Creates a predeposit recharge. The type passed to BIBSucessful depends on payment_code:
	 * PaymentModel for "alipay", WXPayInfo for anything else. payment_code must be non-null,
	 * because equals is called on it in the callback.
	 */
	public void pd_recharge_add_pay(String key,double amount,final String payment_code,final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "pd_recharge_add_pay");
		if(bib==null){LogUtils.e("TTError:pd_recharge_add_pay 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		// Double-to-string concatenation always keeps a decimal part, so an amount of 50 is posted
		// as "50.0".
		params.addBodyParameter("pdr_amount", amount+"");
		params.addBodyParameter("payment_code", payment_code);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					// The match is exact and case-sensitive, so "Alipay" would take the WXPayInfo
					// branch.
					if (payment_code.equals("alipay")) {
						PaymentModel umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), PaymentModel.class);
						BIBSucessful(bib,umodel);
					} else {
						WXPayInfo umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), WXPayInfo.class);
						BIBSucessful(bib,umodel);
					}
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
	 * The key comes from DatasStore.getCurMember(), so a current member must be set before
	 * calling. The result is a GameOrderModel.
	 */
	public void getOrderInfo(String id, final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "get_order_info");
		if(bib==null){LogUtils.e("TTError:getMenberInfo 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("id", id);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					GameOrderModel umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), GameOrderModel.class);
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
	 * Like getOrderInfo, this reads the key from the current member, but it calls the
	 * get_photo_order action and parses a PhotoOrderModel.
	 */
	public void getPhotoOrderInfo(String id, final BaseModel.BaseModelIB bib) {
		String url = buildGetUrl("MemberPayment", "get_photo_order");
		if(bib==null){LogUtils.e("TTError:getPhotoOrderInfo 参数bib为null");}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("id", id);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DebugUtil.getIntance().getInfo(info.result,DatasStore.getDebugState());
				ResultsModel model = ResultsModel.getInstanseFromStr(info.result);
				if(model.getState()==1){
					PhotoOrderModel umodel = ThtGosn.genGson().fromJson(model.getJsonDatas(), PhotoOrderModel.class);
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
