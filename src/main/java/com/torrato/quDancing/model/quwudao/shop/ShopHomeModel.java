/*
 * Wraps the shop's HTTP endpoints as asynchronous calls that report to a BaseModelIB listener, and
 * also serves as the data shape of the shop home page. Each request method builds a URL from two
 * path segments with buildGetShopUrl or buildGetShoporderUrl, calls BIBStart, fills a
 * RequestParams form body and POSTs it through genHttpUtils. The response text is parsed by
 * ResultsModel.getInstanseFromStr. State 1 makes the ThtGosn Gson turn getJsonDatas into that
 * endpoint's model and pass it to BIBSucessful; any other state goes to BIBFailed with the parsed
 * envelope, and a transport failure goes to BIBFailed with code -999. Every method is void, and
 * none stores per-request state on the instance; most read the current member's member_id or key
 * from DatasStore while building the body.
 */
package com.torrato.quDancing.model.quwudao.shop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.torrato.quDancing.debug.DebugUtil;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.model.quwudao.OrderItemModel;
import com.torrato.quDancing.model.quwudao.ShopHomeItemModel;
import com.torrato.quDancing.system.DatasStore;

import foundation.log.LogUtils;
import foundation.toast.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import payment.wxpay.WXPayInfo;

/**
 * The public fields mirror the keys of the home-page JSON, so the Gson call in shop_home can build
 * a ShopHomeModel straight from the payload. The request methods below neither read nor write
 * these fields on the instance they are called on; results reach callers only through the
 * listener.
 */
public class ShopHomeModel extends BaseModel
{
	/**
	 * Filled only on the new instance that shop_home's parse creates. An object used just to send
	 * requests keeps this field at its Java default of null unless other code sets it.
	 */
	public ArrayList<ShopAdvModel> banner;/*头部banner*/
	public PromotionModel promotion;/*首页广告数据*/
	/**
	 * sell_well, news, discount and brand all hold ShopInfoModel, the same element type that
	 * getShopList, getClassShopList and getSearchList parse. Home-page sections and full product
	 * lists therefore share one item shape.
	 */
	public ArrayList<ShopInfoModel> sell_well;/*日销榜*/
	public ArrayList<ShopInfoModel> news;/*新品*/
	public ArrayList<ShopInfoModel> discount;/*折扣*/
	public ArrayList<ShopInfoModel> brand;/*品牌*/
	/*首页商城推荐*/
	public ArrayList<ShopInfoModel> recommend;
	/**
	 * Shares ClassifyModel with getShopKindList and getShopKindSecondList, so home categories and
	 * the category screens use one element type.
	 */
	public ArrayList<ClassifyModel> classify;/*分类*/
	
	/**
	 * A no-argument constructor, which is what Gson looks for when it creates the ShopHomeModel in
	 * shop_home. super() runs BaseModel's own constructor first.
	 */
	public ShopHomeModel()
	{
		super();
	}
	
	/* =================接口============== */
	/**
	 * 商城首页
	 */
	public void shop_home(final BaseModelIB BIB)
	{
		// buildGetShopUrl turns two path segments into the request URL. Most methods here use it,
		// and a few use buildGetShoporderUrl instead.
		String url = buildGetShopUrl("index", "index");
		// A null listener is only logged. Execution continues, so the same null value reaches
		// BIBStart and the later BIBSucessful or BIBFailed calls.
		if (BIB == null)
		{
			LogUtils.e("TTError", "new_message_v1");
		}
		// BIBStart is called before the request is handed to send, so start handling on the
		// listener comes before the success or failure callback for this call.
		BIBStart(BIB);
		// No fields are added, so the home request carries no member_id or key.
		RequestParams params = new RequestParams();
		
		// send returns at once and the anonymous RequestCallBack gets the outcome later. Callers
		// must wait for the listener rather than read anything off this object after the call.
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				// Passes the raw response text and DatasStore's debug flag to DebugUtil before any
				// parsing. The text is handed over even when it later fails the state check.
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				// The envelope parsed here supplies both the status read by getState and the
				// payload read by getJsonDatas.
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				// Only state 1 counts as success. Any other value, for example 0, sends the
				// envelope itself to BIBFailed, so the listener gets the server's own result
				// object instead of a made-up one.
				if (instanse.getState() == 1)
				{
					// ThtGosn.genGson is called once per response, so each parse gets its own Gson
					// from the app's factory.
					Gson gson = ThtGosn.genGson();
					// The payload is mapped onto a brand-new ShopHomeModel, and that object is
					// what the listener receives. The instance whose shop_home was called stays
					// unchanged.
					ShopHomeModel object = gson.fromJson(instanse.getJsonDatas(), ShopHomeModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				// A transport error, as opposed to a state other than 1, is reported as a new
				// ResultsModel with code -999 and a fixed message. The HttpException and arg1 are
				// not passed on.
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 *  促销（6新品 7日销榜 8折扣榜 9品牌）
	 */
	public void getBannerData(int type,final BaseModelIB BIB)
	{
		String url ="";
		// Maps the ShopHomeItemModel constant to an action in the advertisement group: NEW to
		// news, HOT to sellWell, SALE to discount, BRAND to brand. For example, type HOT builds
		// the URL from advertisement and sellWell.
		switch (type) {
			case ShopHomeItemModel.NEW:
				url = buildGetShopUrl("advertisement", "news");
				break;
			case ShopHomeItemModel.HOT:
				url = buildGetShopUrl("advertisement", "sellWell");
				break;
			case ShopHomeItemModel.SALE:
				url = buildGetShopUrl("advertisement", "discount");
				break;
			case ShopHomeItemModel.BRAND:
				url = buildGetShopUrl("advertisement", "brand");
				break;
		}

		if (BIB == null)
		{
			LogUtils.e("TTError", "advertisement");
		}
		BIBStart(BIB);
		// The banner request sends an empty body, so the result does not depend on the member.
		RequestParams params = new RequestParams();

		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// The anonymous TypeToken subclass keeps the full generic type
					// ArrayList<ShopAdvModel> at run time, which ArrayList.class alone cannot
					// carry. Gson therefore builds ShopAdvModel elements instead of generic maps.
					Type type = new TypeToken<ArrayList<ShopAdvModel>>()
					{
					}.getType();
					ArrayList<ShopAdvModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					// The listener receives the whole ArrayList of ShopAdvModel; a payload with no
					// items comes through as whatever list Gson builds for it.
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 *  (6新品 7日销榜 8折扣榜 9品牌)
	 *
	 */
	public void getShopList(int type, int page, String keyword, final BaseModelIB BIB)
	{
		String url ="";
		// Uses the same four constants as getBannerData but the market group. For one type, the
		// banner and the product list come from actions with the same name in two groups, e.g.
		// SALE maps to advertisement/discount and market/discount.
		switch (type) {
			case ShopHomeItemModel.NEW:
				url = buildGetShopUrl("market", "news");
				break;
			case ShopHomeItemModel.HOT:
				url = buildGetShopUrl("market", "sellWell");
				break;
			case ShopHomeItemModel.SALE:
				url = buildGetShopUrl("market", "discount");
				break;
			case ShopHomeItemModel.BRAND:
				url = buildGetShopUrl("market", "brand");
				break;
		}
		if (BIB == null)
		{
			LogUtils.e("TTError", "market");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// key is read from the current member when the call is made. This endpoint is not sent a
		// member_id.
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// page goes out as decimal text, so page 2 becomes "2". No default or lower bound is
		// applied here; the caller's number is sent as given.
		params.addBodyParameter("page", "" + page);
		// Concatenating with an empty string turns a null keyword into the four letters null in
		// the body instead of leaving the field out.
		params.addBodyParameter("keywords", "" + keyword);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parses into ShopInfoModel items, the element type also used by the home
					// sections and the search and category lists.
					Type type = new TypeToken<ArrayList<ShopInfoModel>>()
					{
					}.getType();
					ArrayList<ShopInfoModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 商品分类
	 */
	public void getShopKindList(final BaseModelIB BIB)
	{
		// product/classify returns the first category level. getShopKindSecondList fetches the
		// children of one of these entries.
		String url = buildGetShopUrl("product", "classify");
		if (BIB == null)
		{
			LogUtils.e("TTError", "classify");
		}
		BIBStart(BIB);
		// No form fields are added, so the top-level categories are requested without member data.
		RequestParams params = new RequestParams();
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Top-level entries parse into ClassifyModel, the same type the child level
					// uses, so both levels arrive as lists of one shape.
					Type type = new TypeToken<ArrayList<ClassifyModel>>()
					{
					}.getType();
					ArrayList<ClassifyModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 商品二级分类
	 */
	public void getShopKindSecondList(int classify_id, final BaseModelIB BIB)
	{
		// product/childClassify is the second-level counterpart of getShopKindList.
		String url = buildGetShopUrl("product", "childClassify");
		if (BIB == null)
		{
			LogUtils.e("TTError", "childClassify");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// classify_id names the parent whose children are fetched. For classify_id 12 the body
		// holds classify_id=12 and nothing else.
		params.addBodyParameter("classify_id", classify_id + "");
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Same ClassifyModel list type as the first level, so code that shows one
					// level can show the other.
					Type type = new TypeToken<ArrayList<ClassifyModel>>()
					{
					}.getType();
					ArrayList<ClassifyModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 分类商品列表
	 */
	public void getClassShopList(String sort_type, int classify_id, int page, String price_renge, String brand_id, String keywords, final BaseModelIB BIB)
	{
		
		// product/lists returns one page of a category's products, narrowed by the optional
		// filters added below.
		String url = buildGetShopUrl("product", "lists");
		if (BIB == null)
		{
			LogUtils.e("TTError", "message_list_v1");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// classify_id is always sent as decimal text, even when the caller searches by keywords
		// only.
		params.addBodyParameter("classify_id", classify_id + "");
		// sort_type is passed through unchanged; no default ordering is chosen here.
		params.addBodyParameter("sort_type", sort_type);
		// key comes from the current member at call time; member_id is not part of this body.
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// price_renge is sent only when it has text. TextUtils.isEmpty is true for both null and
		// "", so either one leaves the field out of the body, while any non-empty value goes
		// through unchanged.
		if (!TextUtils.isEmpty(price_renge))
		{
			params.addBodyParameter("price_renge", price_renge);
			
		}

		// brand_id follows the same rule as price_renge: a null or empty id omits the field, and a
		// value such as "3" is sent as brand_id=3.
		if (!TextUtils.isEmpty(brand_id))
		{
			params.addBodyParameter("brand_id", "" + brand_id);
		}
		// Unlike the two optional filters, page and keywords are always present. A null keywords
		// value becomes the text null through the concatenation.
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("keywords", "" + keywords);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Same ShopInfoModel list as getShopList and getSearchList.
					Type type = new TypeToken<ArrayList<ShopInfoModel>>()
					{
					}.getType();
					ArrayList<ShopInfoModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 我的配送地址列表 
	 */
	public void getAddressList(final BaseModelIB BIB)
	{
		
		// address/lists returns every stored delivery address of the current member.
		String url = buildGetShopUrl("address", "lists");
		if (BIB == null)
		{
			LogUtils.e("TTError", "lists");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// member_id and key each come from their own DatasStore.getCurMember() call, so both are
		// read when the request is built, not when the response arrives.
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parses into AddressModel items, the same class that getAddressDetial and
					// getMyDefaultAddress return as single objects.
					Type type = new TypeToken<ArrayList<AddressModel>>()
					{
					}.getType();
					ArrayList<AddressModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	

	/**
	 *设置默认地址
	 */
	public void setDefaultAddress(int address_id, final BaseModelIB BIB)
	{
		
		// address/modifyDefault marks one stored address as the default.
		String url = buildGetShopUrl("address", "modifyDefault");
		if (BIB == null)
		{
			LogUtils.e("TTError", "modifyDefault");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// address_id picks the address; an id of 7 is sent as address_id=7.
		params.addBodyParameter("address_id", "" + address_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// The payload is parsed as a plain String rather than a model. The write
					// actions in this file that parse to String hand the listener only that
					// string.
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *删除地址
	 */
	public void deleteAddress(int address_id, final BaseModelIB BIB)
	{
		
		// address/del removes one stored address of the current member.
		String url = buildGetShopUrl("address", "del");
		if (BIB == null)
		{
			LogUtils.e("TTError", "del");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// The body matches setDefaultAddress field for field; the two calls differ only in the
		// action segment.
		params.addBodyParameter("address_id", "" + address_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// As with the other write actions, the listener receives the payload as a
					// String.
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *地址详情
	 */
	public void getAddressDetial(int address_id, final BaseModelIB BIB)
	{
		
		// address/info fetches one address by id.
		String url = buildGetShopUrl("address", "info");
		if (BIB == null)
		{
			LogUtils.e("TTError", "new_message_v1");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// address_id selects the record, and member_id and key travel with it as in the other
		// address calls.
		params.addBodyParameter("address_id", "" + address_id);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parsed as a single AddressModel, not a list like getAddressList.
					AddressModel object = gson.fromJson(instanse.getJsonDatas(), AddressModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *我的默认地址
	 */
	public void getMyDefaultAddress(final BaseModelIB BIB)
	{
		
		// address/defaults asks for the member's default address; no address id is sent.
		String url = buildGetShopUrl("address", "defaults");
		if (BIB == null)
		{
			LogUtils.e("TTError", "defaults");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// A single AddressModel, parsed the same way as in getAddressDetial.
					AddressModel object = gson.fromJson(instanse.getJsonDatas(), AddressModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *新增地址
	 */
	public void addNewAddress(AddressModel addressModel, final BaseModelIB BIB)
	{
		
		// address/addAddress stores a new address from the fields of the given model.
		String url = buildGetShopUrl("address", "addAddress");
		if (BIB == null)
		{
			LogUtils.e("TTError", "addAddress");
		}
		// A null model is rejected before BIBStart. The user sees a toast and the listener gets no
		// call at all, neither start nor failure, so any waiting state the caller set up for this
		// listener stays as it was.
		if (addressModel == null)
		{
			ToastUtil.showToast("添加地址不能为空");
			return;
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// Builds the body from the current member plus every field of addressModel, in the order
		// listed below.
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// Each address field is sent through "" + value. Numeric ids become decimal text, and a
		// null String field becomes the text null; no field is left out.
		params.addBodyParameter("province_id", "" + addressModel.province_id);
		params.addBodyParameter("city_id", "" + addressModel.city_id);
		params.addBodyParameter("area_id", "" + addressModel.area_id);
		params.addBodyParameter("province_name", "" + addressModel.province_name);
		params.addBodyParameter("city_name", "" + addressModel.city_name);
		params.addBodyParameter("area_name", "" + addressModel.area_name);
		params.addBodyParameter("mobile", "" + addressModel.mobile);
		params.addBodyParameter("address", "" + addressModel.address);
		params.addBodyParameter("post_code", "" + addressModel.post_code);
		params.addBodyParameter("consignee", "" + addressModel.consignee);
		// is_default is sent as whatever text its value turns into, so for an int field 1 becomes
		// is_default=1.
		params.addBodyParameter("is_default", "" + addressModel.is_default);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// The new address comes back only as the payload String, not as an
					// AddressModel.
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *修改地址
	 */
	public void editAddress(AddressModel addressModel, final BaseModelIB BIB)
	{
		
		// address/edit sends a whole address to replace a stored one.
		String url = buildGetShopUrl("address", "edit");
		if (BIB == null)
		{
			LogUtils.e("TTError", "edit");
		}
		// Same early exit as addNewAddress, with the same toast text: a null model means no
		// BIBStart and no listener callback.
		if (addressModel == null)
		{
			ToastUtil.showToast("添加地址不能为空");
			return;
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// address_id is the only field here that addNewAddress does not send; the rest of the body
		// matches it field for field.
		params.addBodyParameter("address_id", "" + addressModel.address_id);
		params.addBodyParameter("province_id", "" + addressModel.province_id);
		params.addBodyParameter("city_id", "" + addressModel.city_id);
		params.addBodyParameter("area_id", "" + addressModel.area_id);
		params.addBodyParameter("province_name", "" + addressModel.province_name);
		params.addBodyParameter("city_name", "" + addressModel.city_name);
		params.addBodyParameter("area_name", "" + addressModel.area_name);
		params.addBodyParameter("mobile", "" + addressModel.mobile);
		params.addBodyParameter("address", "" + addressModel.address);
		params.addBodyParameter("post_code", "" + addressModel.post_code);
		params.addBodyParameter("consignee", "" + addressModel.consignee);
		params.addBodyParameter("is_default", "" +addressModel.is_default);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 地址选择
	 */
	public void get_area_all(final BaseModelIB bib)
	{
		// The group segment Areas starts with a capital letter, unlike the lower-case groups used
		// elsewhere in this file.
		String url = buildGetShopUrl("Areas", "areaAll");
		if (bib == null)
		{
			// This method logs through com.blankj.utilcode.utils.LogUtils, named in full, not the
			// foundation.log LogUtils imported at the top.
			com.blankj.utilcode.utils.LogUtils.e("TTError", "areaAll");
		}
		BIBStart(bib);
		// The full area list is requested with an empty body.
		RequestParams params = new RequestParams();
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			// resultInfo is final so the Runnable below can read it after onSuccess has returned.
			public void onSuccess(final ResponseInfo<String> resultInfo)
			{
				// 地区数据较大，放到子线程中解析
				new Thread(new Runnable()
				{
					// A new plain Thread is started for each response, so BIBSucessful and
					// BIBFailed run on that worker thread and not on the thread that ran
					// onSuccess. Any view update the listener makes has to be moved back to the
					// main thread.
					@Override
					public void run()
					{
						// Unlike every other method in this file, the raw text is not passed to
						// DebugUtil before it is parsed.
						ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
						if (instanse.getState() == 1)
						{
							Gson gson = ThtGosn.genGson();
							// Parses into AreaModelShop items; the nesting of provinces, cities
							// and areas, if any, is defined by that class.
							Type type = new TypeToken<ArrayList<AreaModelShop>>()
							{
							}.getType();
							ArrayList<AreaModelShop> object = gson.fromJson(instanse.getJsonDatas(), type);
							BIBSucessful(bib, object);
						} else BIBFailed(bib, instanse);
					}
				}).start();
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				// The failure path stays on the callback's own thread; only the success path moves
				// to the worker.
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 商品详情
	 */
	public void getProductDetail(int product_id, final BaseModelIB BIB)
	{
		
		// product/detail fetches one product by id.
		String url = buildGetShopUrl("product", "detail");
		if (BIB == null)
		{
			LogUtils.e("TTError", "Productdetail");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// The member's id and key are sent along with product_id.
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("product_id", "" + product_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parsed into a single ProductModel.
					ProductModel object = gson.fromJson(instanse.getJsonDatas(), ProductModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *新增购物车
	 */
	public void addCart(int product_id, int market_id, int product_num, String spec_key, int shop_id, final BaseModelIB BIB)
	{
		
		// cart/addcart adds a product line to the member's cart.
		String url = buildGetShopUrl("cart", "addcart");
		if (BIB == null)
		{
			LogUtils.e("TTError", "addcart");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// For addCart(10, 0, 2, "a_b", 5, bib) the body holds product_id=10, market_id=0,
		// product_num=2, spec_key=a_b and shop_id=5, after member_id and key. Each int is sent as
		// decimal text, and a null spec_key becomes the text null.
		params.addBodyParameter("product_id", "" + product_id);
		params.addBodyParameter("market_id", "" + market_id);
		params.addBodyParameter("product_num", "" + product_num);
		params.addBodyParameter("spec_key", "" + spec_key);
		params.addBodyParameter("shop_id", "" + shop_id);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Only the payload String reaches the listener; no cart model is parsed.
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	

	/**
	 * 店铺详情
	 */
	public void getStoreDetial(int shop_id,int page, String keyword, final BaseModelIB BIB)
	{
		
		// product/shopProduct returns one shop's page of products, filtered by keyword.
		String url = buildGetShopUrl("product", "shopProduct");
		if (BIB == null)
		{
			LogUtils.e("TTError", "market");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// No member fields are sent: page, shop_id and keywords make up the whole body, and a null
		// keyword becomes the text null.
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("shop_id", "" + shop_id);
		params.addBodyParameter("keywords", "" + keyword);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parsed into a single StoreModel, not a list, even though page and keywords
					// are sent.
					StoreModel object = gson.fromJson(instanse.getJsonDatas(), StoreModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 *确定订单信息
	 */
	public void confirmOrder(String cart_id, int ifcart, String spec_key, int market_id, final BaseModelIB BIB)
	{
		
		// Check/index returns the order summary to confirm before submitting.
		String url = buildGetShopUrl("Check", "index");
		if (BIB == null)
		{
			LogUtils.e("TTError", "index");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// cart_id is added exactly as the caller gives it, without conversion.
		params.addBodyParameter("cart_id", cart_id);
		// The ifcart argument is sent under the field name is_cart.
		params.addBodyParameter("is_cart", "" + ifcart);
		// Only ifcart 2 adds spec_key and market_id. For example, confirmOrder("9", 2, "k", 4,
		// bib) sends cart_id=9, is_cart=2, spec_key=k and market_id=4, while ifcart 1 sends only
		// member_id, key, cart_id and is_cart.
		if (ifcart == 2)
		{
			params.addBodyParameter("spec_key", spec_key);
			params.addBodyParameter("market_id", "" + market_id);
		}
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parsed into a SubmitOrderModel.
					SubmitOrderModel object = gson.fromJson(instanse.getJsonDatas(), SubmitOrderModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *获取购物车优惠券列表
	 */
	public void getShopCouponList(String cart_id, String spec_key, final BaseModelIB BIB)
	{
		
		// Check/couponList lists the coupons that apply to the given cart line and spec.
		String url = buildGetShopUrl("Check", "couponList");
		if (BIB == null)
		{
			com.blankj.utilcode.utils.LogUtils.e("TTError", "couponList");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("cart_id", cart_id);
		// The flag is fixed at 2 under the name ifcart; no parameter changes it.
		params.addBodyParameter("ifcart", 2 + "");
		// spec_key is added as given, not through "" +.
		params.addBodyParameter("spec_key", spec_key);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parses into ShopMemberCouponModel items.
					Type type = new TypeToken<ArrayList<ShopMemberCouponModel>>()
					{
					}.getType();
					ArrayList<ShopMemberCouponModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 商品品牌列表
	 */
	public void getBrandList(final BaseModelIB BIB)
	{

		// product/brand returns the brand list.
		String url = buildGetShopUrl("product", "brand");
		if (BIB == null)
		{
			com.blankj.utilcode.utils.LogUtils.e("TTError", "couponList");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// Sends the member's id and key, though the listing takes no filter.
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parses into BrandModel items.
					Type type = new TypeToken<ArrayList<BrandModel>>()
					{
					}.getType();
					ArrayList<BrandModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	
	/**
	 * 订单列表
	 */
	public void getOrderList(int order_status, int page, final BaseModelIB BIB)
	{
		
		// Order/orderList returns one page of the member's orders with the given status.
		String url = buildGetShopUrl("Order", "orderList");
		if (BIB == null)
		{
			com.blankj.utilcode.utils.LogUtils.e("TTError", "orderList");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// order_status goes out as decimal text; what each number selects is up to the server.
		params.addBodyParameter("order_status", order_status + "");
		params.addBodyParameter("page", "" + page);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					Type type = new TypeToken<ArrayList<OrderListModel>>()
					{
					}.getType();
					// Parses into OrderListModel items, the same element type getbusOrderList
					// uses.
					ArrayList<OrderListModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 商家订单列表
	 */
	public void getbusOrderList(int order_status, int page, final BaseModelIB BIB)
	{

		// Built with buildGetShoporderUrl from the lower-case order and lists segments. That
		// builder is also used by the other bus-prefixed methods and by orderdeliver.
		String url = buildGetShoporderUrl("order", "lists");
		if (BIB == null)
		{
			com.blankj.utilcode.utils.LogUtils.e("TTError", "orderList");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// The body is member_id, order_status and page; there is no key field.
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("order_status", order_status + "");
		params.addBodyParameter("page", "" + page);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Same OrderListModel list as getOrderList, so both order lists share one
					// element shape.
					Type type = new TypeToken<ArrayList<OrderListModel>>()
					{
					}.getType();
					ArrayList<OrderListModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *售后订单列表
	 */
	public void getAfterOrderList(int order_status, int page, final BaseModelIB BIB)
	{
		
		// returns/index returns one page of the member's after-sale records.
		String url = buildGetShopUrl("returns", "index");
		if (BIB == null)
		{
			com.blankj.utilcode.utils.LogUtils.e("TTError", "orderList");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// The order_status parameter is sent under the name return_status. The caller's value
		// passes through unchanged, so 2 becomes return_status=2.
		params.addBodyParameter("return_status", order_status + "");
		params.addBodyParameter("page", "" + page);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parses into OrderItemModel items, not the OrderListModel used by the plain
					// order lists.
					Type type = new TypeToken<ArrayList<OrderItemModel>>()
					{
					}.getType();
					ArrayList<OrderItemModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *商家售后订单列表
	 */
	public void getBusAfterOrderList(int order_status, int page, final BaseModelIB BIB)
	{

		// The group segment is the singular return on this builder, while the methods built with
		// buildGetShopUrl use returns.
		String url = buildGetShoporderUrl("return", "lists");
		if (BIB == null)
		{
			com.blankj.utilcode.utils.LogUtils.e("TTError", "orderList");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		// As in getAfterOrderList, order_status is sent as return_status, here next to member_id
		// and page only.
		params.addBodyParameter("return_status", order_status + "");
		params.addBodyParameter("page", "" + page);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Same OrderItemModel list as getAfterOrderList.
					Type type = new TypeToken<ArrayList<OrderItemModel>>()
					{
					}.getType();
					ArrayList<OrderItemModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 *领取优惠券
	 */
	public void receiveCoupons(int coupon_id, final BaseModelIB BIB)
	{
		
		// coupon/receive claims one coupon for the current member.
		String url = buildGetShopUrl("coupon", "receive");
		if (BIB == null)
		{
			LogUtils.e("TTError", "addcart");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// coupon_id is sent as decimal text, e.g. 21 becomes coupon_id=21.
		params.addBodyParameter("coupon_id", "" + coupon_id);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// The listener gets the payload String only.
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 *提交订单
	 * @param ifcart   为2时附带规格与 market_id
	 */
	public void addOrder(String shop_coupon, int address_id, String spec_key, int ifcart, String cart_id,
	final int market_id, String massage, final BaseModelIB BIB)
	{
		
		// Order/addOrder submits the order whose payment is then started through pay.
		String url = buildGetShopUrl("Order", "addOrder");
		if (BIB == null)
		{
			LogUtils.e("TTError", "addcart");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// shop_coupon goes through "" +, so an empty string stays empty and null becomes the text
		// null.
		params.addBodyParameter("shop_coupon", "" + shop_coupon);
		params.addBodyParameter("address_id", "" + address_id);
		// As in confirmOrder, ifcart is sent under the name is_cart.
		params.addBodyParameter("is_cart", "" + ifcart);
		// With ifcart 2 the body also carries spec_key and market_id. For example, addOrder("", 3,
		// "k", 2, "8", 15, "hi", bib) sends shop_coupon empty, address_id=3, is_cart=2,
		// spec_key=k, market_id=15, cart_id=8 and massage=hi.
		if (ifcart == 2)
		{
			params.addBodyParameter("spec_key", "" + spec_key);
			params.addBodyParameter("market_id", "" + market_id);
		}
		
		// cart_id is added after the optional pair, whatever ifcart is.
		params.addBodyParameter("cart_id", "" + cart_id);
		// massage is added without concatenation, so the value is passed as given.
		params.addBodyParameter("massage", massage);

		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parsed into an OrderPayModel, not the plain String that most write actions
					// here return.
					OrderPayModel object = gson.fromJson(instanse.getJsonDatas(), OrderPayModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	
	/**
	 *支付
	 */
	public void pay(String parent_order_code, final String pay_type, final BaseModelIB BIB)
	{
		
		// pay/index fetches the payment data for one parent order.
		String url = buildGetShopUrl("pay", "index");
		if (BIB == null)
		{
			LogUtils.e("TTError", "pay");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// parent_order_code is added as given, while pay_type goes through "" +.
		params.addBodyParameter("parent_order_code", parent_order_code);
		params.addBodyParameter("pay_type", "" + pay_type);
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					// pay_type chooses the shape of the payload: "wx" parses into WXPayInfo and
					// "zfb" into a String. Only these two values lead to BIBSucessful, and
					// pay_type must not be null, since a switch on a null String throws
					// NullPointerException.
					switch (pay_type)
					{
						case "wx":
							// The listener receives a WXPayInfo in this branch and a String in the
							// other, so it has to check the runtime type or know which pay_type it
							// asked for.
							WXPayInfo wxpay = ThtGosn.genGson().fromJson(instanse.getJsonDatas(), WXPayInfo.class);
							BIBSucessful(BIB, wxpay);
							break;
						case "zfb":
							// For zfb the payload comes back as a single String.
							String object = ThtGosn.genGson().fromJson(instanse.getJsonDatas(), String.class);
							BIBSucessful(BIB, object);
							break;
					}
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 确认收货
	 */
	public void ConfirmReceipt(int parent_id, final BaseModelIB BIB)
	{
		
		// Order/ConfirmReceipt marks the parent order as received.
		String url = buildGetShopUrl("Order", "ConfirmReceipt");
		if (BIB == null)
		{
			LogUtils.e("TTError", "ConfirmReceipt");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// parent_id names the parent order; 40 is sent as parent_id=40.
		params.addBodyParameter("parent_id", "" + parent_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 移除订单
	 */
	public void removeOrder(int parent_id, final BaseModelIB BIB)
	{
		
		// Order/removeOrder acts on one parent order.
		String url = buildGetShopUrl("Order", "removeOrder");
		if (BIB == null)
		{
			LogUtils.e("TTError", "removeOrder");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// Same body as ConfirmReceipt and deleteOrder; only the action segment differs.
		params.addBodyParameter("parent_id", "" + parent_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 * 删除订单
	 */
	public void deleteOrder(int parent_id, final BaseModelIB BIB)
	{

		// Order/deleteOrder shares its body with removeOrder, so the two differ only in the action
		// segment they call.
		String url = buildGetShopUrl("Order", "deleteOrder");
		if (BIB == null)
		{
			LogUtils.e("TTError", "deleteOrder");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("parent_id", "" + parent_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 * 商品评论列表
	 */
	public void getShopCommentList(int product_id, int page, final BaseModelIB BIB)
	{
		
		// product/comment returns one page of a product's reviews.
		String url = buildGetShopUrl("product", "comment");
		if (BIB == null)
		{
			LogUtils.e("TTError", "market");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// No member fields are sent, only product_id and page.
		params.addBodyParameter("product_id", "" + product_id);
		params.addBodyParameter("page", "" + page);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parses into ShopCommentModel items.
					Type type = new TypeToken<ArrayList<ShopCommentModel>>()
					{
					}.getType();
					ArrayList<ShopCommentModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				// Unlike the other methods, the failure passes the HttpException's own message
				// with code -999 instead of the fixed text.
				BIBFailed(BIB, new ResultsModel(-999, error.getMessage()));
			}
		});
	}
	
	/**
	 * 商品评论百分比
	 */
	public void getShopComment(int product_id, final BaseModelIB BIB)
	{
		
		// product/favorable fetches a product's review summary.
		String url = buildGetShopUrl("product", "favorable");
		if (BIB == null)
		{
			LogUtils.e("TTError", "favorable");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// product_id is the only field in the body.
		params.addBodyParameter("product_id", "" + product_id);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Uses the same ShopCommentModel class as the review list items, but parses a
					// single object.
					ShopCommentModel object = gson.fromJson(instanse.getJsonDatas(), ShopCommentModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 评论
	 */
	public void postComment(String order_id, String product_id, String product_score, String service_score, String content, String imgs, final BaseModelIB BIB)
	{
		
		// order/comment posts one review for a product in an order.
		String url = buildGetShopUrl("order", "comment");
		if (BIB == null)
		{
			LogUtils.e("TTError", "comment");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// The ids and scores are Strings here and go through "" +, so null becomes the text null.
		// For example, product_score "5" is sent as 5.
		params.addBodyParameter("order_id", "" + order_id);
		params.addBodyParameter("product_id", "" + product_id);
		params.addBodyParameter("content", "" + content);
		params.addBodyParameter("product_score", "" + product_score);
		params.addBodyParameter("service_score", "" + service_score);
		// imgs is added as given, without concatenation.
		params.addBodyParameter("imgs", imgs);
		
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	
	/**
	 * 提醒发货
	 *
	 */
	public void ReminderShipment(int parent_id, final BaseModelIB BIB)
	{
		
		// Order/ReminderShipment sends a shipping reminder for one parent order.
		String url = buildGetShopUrl("Order", "ReminderShipment");
		if (BIB == null)
		{
			LogUtils.e("TTError", "ConfirmReceipt");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// Same member_id, key and parent_id body as ConfirmReceipt.
		params.addBodyParameter("parent_id", "" + parent_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 商家确认售后订单
	 *
	 */
	public void BusReminderShipment(int return_id, final BaseModelIB BIB)
	{

		// return/confirm on the shoporder builder, with a body of member_id and return_id only.
		String url = buildGetShoporderUrl("return", "confirm");
		if (BIB == null)
		{
			LogUtils.e("TTError", "ConfirmReceipt");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		// return_id names the after-sale record; 5 is sent as return_id=5.
		params.addBodyParameter("return_id", "" + return_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 * 订单详情
	 */
	public void orderDetail(int parent_id, final BaseModelIB BIB)
	{
		
		// Order/orderDetail fetches one parent order.
		String url = buildGetShopUrl("Order", "orderDetail");
		if (BIB == null)
		{
			LogUtils.e("TTError", "orderDetail");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("parent_id", "" + parent_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parsed into a ShopOrderDetialModel, the same class busorderDetail returns.
					ShopOrderDetialModel object = gson.fromJson(instanse.getJsonDatas(), ShopOrderDetialModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 商家订单详情
	 */
	public void busorderDetail(int parent_id, final BaseModelIB BIB)
	{

		// order/detail on the shoporder builder, with no key field in the body.
		String url = buildGetShoporderUrl("order", "detail");
		if (BIB == null)
		{
			LogUtils.e("TTError", "orderDetail");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("parent_id", "" + parent_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Same ShopOrderDetialModel as orderDetail, so one detail screen model fits
					// both.
					ShopOrderDetialModel object = gson.fromJson(instanse.getJsonDatas(), ShopOrderDetialModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 *搜索模块
	 */
	public void getSearchList(String keyword, int page,  final BaseModelIB BIB)
	{
		
		// product/all searches across all products.
		String url = buildGetShopUrl("product", "all");
		if (BIB == null)
		{
			LogUtils.e("TTError", "market");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		// Only page and keywords are sent, with no member fields; a null keyword becomes the text
		// null.
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("keywords", "" + keyword);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{
			
			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Same ShopInfoModel list as the other product lists.
					Type type = new TypeToken<ArrayList<ShopInfoModel>>()
					{
					}.getType();
					ArrayList<ShopInfoModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}
			
			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}


	/** 退货理由*/
	public void getReturnReasonList(final int shop_id,final BaseModelIB bib){
		// returns/reason lists the return reasons for one shop.
		String url = buildGetShopUrl("returns", "reason");
		if (bib == null) {
			com.blankj.utilcode.utils.LogUtils.e("TTError", "reason");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// shop_id is sent as decimal text next to member_id and key.
		params.addBodyParameter("shop_id", "" + shop_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			public void onSuccess(final ResponseInfo<String> resultInfo) {
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1) {
					Gson gson = ThtGosn.genGson();
					// Parses into ShopReasonModel items.
					Type type = new TypeToken<ArrayList<ShopReasonModel>>() {
					}.getType();
					ArrayList<ShopReasonModel> object = gson.fromJson(instanse.getJsonDatas(), type);
					BIBSucessful(bib, object);
				} else {
					BIBFailed(bib, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/** 提交退货*/
	public void submitReturnGoods(int order_id,final int type,String reason,String explain,int address_id,String imgs,final BaseModelIB bib){
		// returns/add submits an after-sale request for one order.
		String url = buildGetShopUrl("returns", "add");
		if (bib == null) {
			LogUtils.e("TTError", "add ");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("order_id", "" + order_id);
		// type is sent as decimal text, e.g. 1 becomes type=1; its meaning is set by the server.
		params.addBodyParameter("type","" + type);
		params.addBodyParameter("reason", "" + reason);
		params.addBodyParameter("explain", "" + explain);
		params.addBodyParameter("address_id", "" + address_id);
		// Unlike postComment, imgs goes through "" + here, so a null value is sent as the text
		// null.
		params.addBodyParameter("imgs", "" + imgs);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			public void onSuccess(final ResponseInfo<String> resultInfo) {
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1) {
					Gson gson = ThtGosn.genGson();
					// The listener gets the payload String only.
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(bib, object);
				} else {
					BIBFailed(bib, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}


	/**
	 * 删除售后订单
	 */
	public void deleteReturnOrder(int return_id, final BaseModelIB BIB)
	{

		// returns/deleteOrder is a different endpoint from Order/deleteOrder: it takes a
		// return_id, not a parent_id.
		String url = buildGetShopUrl("returns", "deleteOrder");
		if (BIB == null)
		{
			LogUtils.e("TTError", "deleteOrder");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// return_id is sent as decimal text next to member_id and key.
		params.addBodyParameter("return_id", "" + return_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 * 取消售后订单
	 */
	public void cancelReturnOrder(int return_id, final BaseModelIB BIB)
	{

		// returns/cancel withdraws one after-sale request.
		String url = buildGetShopUrl("returns", "cancel");
		if (BIB == null)
		{
			LogUtils.e("TTError", "cancel");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// Same body as deleteReturnOrder; only the action segment differs.
		params.addBodyParameter("return_id", "" + return_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 添加回寄单号
	 */
	public void addReturnNum(int return_id,String invoice_no,String delivery_company,final BaseModelIB BIB)
	{

		// returns/addInvoice attaches the return shipment's tracking data to an after-sale record.
		String url = buildGetShopUrl("returns", "addInvoice");
		if (BIB == null)
		{
			LogUtils.e("TTError", "addInvoice");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("return_id", "" + return_id);
		// invoice_no and delivery_company go through "" +, so a null value becomes the text null.
		params.addBodyParameter("invoice_no", "" + invoice_no);
		params.addBodyParameter("delivery_company", "" + delivery_company);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/**
	 * 商家发货
	 */
	public void orderdeliver(int parent_id,String express_name,String invoice_no,final BaseModelIB BIB)
	{

		// order/deliver on the shoporder builder records a shipment for a parent order.
		String url = buildGetShoporderUrl("order", "deliver");
		if (BIB == null)
		{
			LogUtils.e("TTError", "addInvoice");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("parent_id", "" + parent_id);
		// The carrier is sent as express_name here, while addReturnNum uses delivery_company;
		// invoice_no is shared by both.
		params.addBodyParameter("express_name", "" + express_name);
		params.addBodyParameter("invoice_no", "" + invoice_no);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/** 确认售后订单*/
	public void confirmReturnOrder(int return_id,final BaseModelIB bib){
		// returns/confirm on the shop builder, while BusReminderShipment calls return/confirm on
		// the shoporder builder.
		String url = buildGetShopUrl("returns", "confirm");
		if (bib == null) {
			LogUtils.e("TTError", "confirm");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		// return_id + "" gives the same decimal text as "" + return_id used elsewhere.
		params.addBodyParameter("return_id",  return_id + "");

		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			public void onSuccess(final ResponseInfo<String> resultInfo) {
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1) {
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(bib, object);
				} else {
					BIBFailed(bib, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}
	/** 审核售后订单*/
	public void busexamineOrder(int examine_type,int return_id,final BaseModelIB bib){
		// return/examine on the shoporder builder, with member_id, examine_type and return_id.
		String url = buildGetShoporderUrl("return", "examine");
		if (bib == null) {
			LogUtils.e("TTError", "confirm");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		// examine_type is sent as decimal text; what each value means is decided by the server.
		params.addBodyParameter("examine_type", "" + examine_type);
		params.addBodyParameter("return_id",  return_id + "");

		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			public void onSuccess(final ResponseInfo<String> resultInfo) {
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1) {
					Gson gson = ThtGosn.genGson();
					String object = gson.fromJson(instanse.getJsonDatas(), String.class);
					BIBSucessful(bib, object);
				} else {
					BIBFailed(bib, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1) {
				BIBFailed(bib, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 售后订单详情
	 */
	public void afterOrderDetail(int return_id, final BaseModelIB BIB)
	{

		// returns/detail fetches one after-sale record.
		String url = buildGetShopUrl("returns", "detail");
		if (BIB == null)
		{
			LogUtils.e("TTError", "orderDetail");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("return_id", "" + return_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Parsed into a ShopAfterOrderDetialModel, the same class busafterOrderDetail
					// returns.
					ShopAfterOrderDetialModel object = gson.fromJson(instanse.getJsonDatas(), ShopAfterOrderDetialModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}

	/**
	 * 商家售后订单详情
	 */
	public void busafterOrderDetail(int return_id, final BaseModelIB BIB)
	{

		// return/detail on the shoporder builder, with no key field in the body.
		String url = buildGetShoporderUrl("return", "detail");
		if (BIB == null)
		{
			LogUtils.e("TTError", "orderDetail");
		}
		BIBStart(BIB);
		RequestParams params = new RequestParams();
		params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
		params.addBodyParameter("return_id", "" + return_id);
		genHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>()
		{

			public void onSuccess(ResponseInfo<String> resultInfo)
			{
				DebugUtil.getIntance().getInfo(resultInfo.result, DatasStore.getDebugState());
				ResultsModel instanse = ResultsModel.getInstanseFromStr(resultInfo.result);
				if (instanse.getState() == 1)
				{
					Gson gson = ThtGosn.genGson();
					// Same ShopAfterOrderDetialModel as afterOrderDetail.
					ShopAfterOrderDetialModel object = gson.fromJson(instanse.getJsonDatas(), ShopAfterOrderDetialModel.class);
					BIBSucessful(BIB, object);
				} else
				{
					BIBFailed(BIB, instanse);
				}
			}

			public void onFailure(HttpException error, String arg1)
			{
				BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
			}
		});
	}
}
