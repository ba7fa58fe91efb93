/*
 * Fetches team, signed-up-group and game data for the current member from server endpoints and
 * hands the decoded results to a BaseModelIB callback. Every request method follows the same path:
 * build the URL for a controller/action pair, signal start with BIBStart, post the member key plus
 * query values, then decode the reply in the callback. A reply with state 1 has its JSON payload
 * parsed with Gson into the type that method expects and passed to BIBSucessful. Any other state,
 * or a transport failure, goes to BIBFailed. The class is also the Gson target type for team order
 * replies, so its public fields hold those decoded values.
 */
package com.torrato.quDancing.model.quwudao;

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

/**
 * 团队model
 * 
 */
public class TeamModel extends BaseModel {

	/**
	 * These defaults stay in place for any key the server reply leaves out, since Gson only
	 * overwrites fields present in the JSON; numbers read 0 and strings read empty rather than
	 * null.
	 */
	public int common_id = 0;		//活动id
	public int order_type = 0;		//订单类型
	public int managers_id = 0;		//队长
	public String managers_name = "";		//队长昵称
	public int event_id = 0;		//赛事id
	public String event_name = "";		//赛事名称
	public String game_start_time = "";		//活动开始时间
	public String game_end_time = "";		//活动结束时间
	public int event_state = 0;		//活动状态
	public String event_poundage = "";		//活动举办费用
	public String event_state_con = "";		//活动状态内容
	/**
	 * Held as a String, not a number, so the ranking text is kept exactly as the server sends it.
	 */
	public String my_schedule = "";			//名次

	/**
	 * Nested event object; it stays null unless the decoded reply carries a matching object.
	 */
	public EventModel event_info;

	/**
	 * Pages through the member's team orders filtered by type; it returns at once and the
	 * ArrayList<TeamModel> arrives later through bib.
	 */
	public void team_order_list(int type, int curpage, final BaseModelIB bib) {
		String url = buildGetUrl("EventMyTeam", "team_order_list");
		// A null callback is only logged; the request is still sent, so the result then goes to
		// BIBStart, BIBSucessful or BIBFailed with a null bib.
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		// Called before the request goes out, so the caller sees the start event before either of
		// the two outcomes.
		BIBStart(bib);
		RequestParams params = new RequestParams();
		// Every request is tied to the logged-in member by this key, so DatasStore must already
		// hold a current member when any method here is called.
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("type", String.valueOf(type));
		params.addBodyParameter("curpage", String.valueOf(curpage));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						// Dumps the raw reply for debugging, gated by the stored debug state,
						// before any parsing happens.
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						// Only state 1 counts as success; any other state goes to BIBFailed
						// unchanged, so the server's own state and message reach the caller.
						if (rModel.getState() == 1) {
							// The anonymous TypeToken subclass keeps the full generic type
							// ArrayList<TeamModel>, which erasure would otherwise lose, so Gson
							// builds TeamModel elements and not plain maps.
							ArrayList<TeamModel> items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<ArrayList<TeamModel>>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport errors are all reported the same way, as a fixed result with
						// state -999 and a fixed message; the HttpException and msg are dropped.
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * Same flow as team_order_list, but for one order picked by common_id, and the payload is
	 * decoded into a single TeamModel instead of a list.
	 */
	public void team_order_info(int common_id, final BaseModelIB bib) {
		String url = buildGetUrl("EventMyTeam", "team_order_info");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("common_id", String.valueOf(common_id));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							// Decoded into a new TeamModel; the instance this method is called on
							// is not filled in.
							TeamModel items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<TeamModel>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * Pages through the member's games filtered by game_state and decodes each entry as a
	 * GameListModel, so the callback receives a different element type than the team list calls.
	 */
	public void my_game_list(int game_state, int curpage, final BaseModelIB bib) {
		String url = buildGetUrl("EventMyGame", "my_game_list");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("game_state", String.valueOf(game_state));
		params.addBodyParameter("curpage", String.valueOf(curpage));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							// A payload that is not a JSON array of game objects makes Gson throw
							// here, inside onSuccess, before either callback method runs.
							ArrayList<GameListModel> items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<ArrayList<GameListModel>>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	/**
	 * 已报名队伍
	 * @param common_id
	 * @param bib
	 */
	public void group_list(int common_id, int dance_id, String keywords, int curpage, final BaseModelIB bib) {
		// Shares the event_group_list action with signed_list and event_group_list, but sends
		// dance_id and keywords instead of payment filters and decodes the entries as GroupModel
		// rather than TeamMemberModel.
		String url = buildGetUrl("EventSignUp", "event_group_list");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("common_id", String.valueOf(common_id));
		params.addBodyParameter("dance_id", String.valueOf(dance_id));
		// keywords is the only parameter sent as given, not converted with String.valueOf.
		params.addBodyParameter("keywords", keywords);
		params.addBodyParameter("curpage", String.valueOf(curpage));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							ArrayList<GroupModel> items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<ArrayList<GroupModel>>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * 报名获奖舞种
	 * @param common_id
	 * @param bib
	 */
	public void group_genre(int common_id, final BaseModelIB bib) {
		// This overload takes only common_id and asks the group_genre action for the dance types
		// of that event, decoded as DanceTypeModel entries.
		String url = buildGetUrl("EventSignUp", "group_genre");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("common_id", String.valueOf(common_id));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							ArrayList<DanceTypeModel> items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<ArrayList<DanceTypeModel>>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * 搜索参赛队伍
	 * @param event_id
	 * @param group_genre
	 * @param keywords
	 * @param bib
	 */
	public void group_genre(int event_id, int group_genre, String keywords, final BaseModelIB bib) {
		// This overload shares the name group_genre but calls the keyword_search action instead,
		// so the number of arguments decides which endpoint is hit.
		String url = buildGetUrl("EventSignUp", "keyword_search");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("event_id", String.valueOf(event_id));
		// Here group_genre is sent as a filter value, and event_id is used instead of common_id;
		// no page number is sent.
		params.addBodyParameter("group_genre", String.valueOf(group_genre));
		params.addBodyParameter("keywords", keywords);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							ArrayList<GroupModel> items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<ArrayList<GroupModel>>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * 参赛队伍详情
	 * @param common_id
	 * @param group_id
	 * @param bib
	 */
	public void event_group_info(int common_id, int group_id, final BaseModelIB bib) {
		// Looks up one group by both common_id and group_id; the payload is decoded into a single
		// GroupModel.
		String url = buildGetUrl("EventSignUp", "event_group_info");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("common_id", String.valueOf(common_id));
		params.addBodyParameter("group_id", String.valueOf(group_id));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							// The variable is named items but holds one object, because the
							// TypeToken here is GroupModel and not a list.
							GroupModel items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<GroupModel>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * 我组的团推荐码
	 * @param bib
	 */
	public void team_member_code(final BaseModelIB bib) {
		// Sends only the member key, with no other parameters, and expects the payload to be a
		// single string value.
		String url = buildGetUrl("EventTeamMember", "team_member_code");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							// Decoding into String means a quoted JSON string in the payload is
							// returned without its quotes.
							String items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<String>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * 已报名会员
	 * @param common_id
	 * @param bib
	 */
	public void signed_list(int common_id, final BaseModelIB bib) {
		// Because no curpage is sent, whatever single page the server returns for that case is all
		// the caller gets.
		String url = buildGetUrl("EventSignUp", "event_group_list");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("common_id", String.valueOf(common_id));
		// Fixed filter values: this sends the same request as event_group_list(common_id, 2, 0,
		// curpage, bib) without a page to the same endpoint and parses the same TeamMemberModel list.
		params.addBodyParameter("pay_state", String.valueOf(2));
		params.addBodyParameter("pay_type", String.valueOf(0));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							ArrayList<TeamMemberModel> items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<ArrayList<TeamMemberModel>>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
	
	/**
	 * 已报名队伍
	 * @param common_id
	 * @param bib
	 */
	public void event_group_list(int common_id, int pay_state, int pay_type, int curpage, final BaseModelIB bib) {
		// pay_state, pay_type and curpage are passed through as given, so callers choose the
		// payment filter that signed_list fixes at 2 and 0.
		String url = buildGetUrl("EventSignUp", "event_group_list");
		if (null == bib) {
			LogUtils.e("TTError", "trace_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", DatasStore.getCurMember().key);
		params.addBodyParameter("common_id", String.valueOf(common_id));
		params.addBodyParameter("pay_state", String.valueOf(pay_state));
		params.addBodyParameter("pay_type", String.valueOf(pay_type));
		params.addBodyParameter("curpage", String.valueOf(curpage));
		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> oResult) {
						DebugUtil.getIntance().getInfo(oResult.result, DatasStore.getDebugState());
						ResultsModel rModel = ResultsModel.getInstanseFromStr(oResult.result);
						if (rModel.getState() == 1) {
							// Same decoding as in signed_list, so both methods hand the callback
							// an ArrayList<TeamMemberModel>.
							ArrayList<TeamMemberModel> items = ThtGosn.genGson().fromJson(rModel.getJsonDatas(), new TypeToken<ArrayList<TeamMemberModel>>() {
									}.getType());
							
							BIBSucessful(bib, items);
						} else {
							BIBFailed(bib, rModel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}
}
