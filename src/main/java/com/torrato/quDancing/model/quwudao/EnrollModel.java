/*
 * Holds one competition event with its enrollment, payment and agreement state, and fetches events
 * from the server. enroll_model and enroll_details follow the same path. Each builds the URL,
 * signals BIBStart and posts the current member's key with its request fields. On success it logs
 * the raw body through DebugUtil and unwraps it with ResultsModel, then either parses the data
 * into an EnrollModel list for BIBSucessful or passes the failed result to BIBFailed.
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

public class EnrollModel extends BaseModel {

    public int event_id = 0;
    public int pay_sn = 0;
    public String event_name = "";
    public String event_host_unit = "";
    public String event_undertake_unit = "";
    public String event_assisting_unit = "";
    public String event_support_unit = "";
    /**
     * The time fields are ints, so they pass through the integer adapter registered in
     * ThtGosn.genGson. EventModel holds the same game times as strings.
     */
    public int enroll_start_time = 0;
    public int enroll_end_time = 0;
    public int game_start_time = 0;
    public int game_end_time = 0;
    public int event_province_id = 0;
    public int event_city_id = 0;
    public int event_area_id = 0;
    public String event_area_info = "";
    public String event_address = "";
    public String event_mobile = "";
    public int event_poundage = 0;
    public int event_verify_state = 0;
    public String event_content = "";
    public int event_store_id = 0;
    public String event_store_name = "";
    public int event_add_time = 0;
    public String event_image = "";
    public int event_state = 0;
    public String event_schedule = "";
    /**
     * Boxed Double that starts at 0.00; it is parsed by the Double adapter registered in
     * ThtGosn.genGson.
     */
    public Double event_amount = 0.00;
    public int payment_state = 0;//支付状态
    public int payment_time = 0;//支付时间
    public String payment_name = "";//支付名称
    public String payment_trade_sn = "";//支付流水号
    public int age_judgment = 0;//赛事年龄判定标准
    public int online_payment = 0;//线上支付免费参赛开关
    public String agreement_photo = "";//同意书图片
    public int agreement_state = 0;//同意书审核状态
    public String agreement_reason = "";//同意书审核原因
    public String payment_account = "";//收款账号
    public int event_del_state = 0;//删除状态
    public int event_sort = 0;//比赛排序
    public int results_query_state = 0;//成绩查询状态
    public int results_query_id = 0;//成绩查询凭证
    public Double event_rebate_rate = 0.00;//墨币抵用比例
    public int event_rebate_type = 0;//报名费墨币减去百分比
    public Double event_entry_fee = 0.00;//拟收取的报名费
    public int entry_fee_state = 0;//报名费发布状态
    public int age_criterion = 0;//年龄判定基准日期
    public int overstep_sign_up = 0;//可参加的队伍数
    /**
     * The String fields from web_url to text1 have no default, so they stay null when the JSON
     * omits them, unlike the empty-string defaults above.
     */
    public String web_url;
    public String img;
    public String text2;
    public String text1;
    public int treave_id;

    /**
     * 赛事列表
     */
    public void enroll_model(int curpage, String keywords, final BaseModelIB bib) {
        // Lists events page by page. curpage is sent as a decimal string (for example, 2 becomes
        // "2") and keywords is sent as given.
        String u = buildGetUrl("EventSignUp", "event_list");
        // A null bib is only logged; the request is still sent.
        if (bib == null) {
            LogUtils.e("TTError", "favorites_list");
        }
        BIBStart(bib);
        RequestParams param = new RequestParams();
        // getCurMember() is dereferenced directly, so a current member must be set before this
        // method is called.
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        param.addBodyParameter("keywords", keywords);
        param.addBodyParameter("curpage", String.valueOf(curpage));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, u, param, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> r) {
                        // Hands the raw body to DebugUtil together with the debug flag from
                        // DatasStore, before any parsing.
                        DebugUtil.getIntance().getInfo(r.result, DatasStore.getDebugState());
                        // Parsing happens right here in the callback, unlike
                        // AreaModel.all_area_list, which moves it to a worker thread.
                        ResultsModel entity = ResultsModel.getInstanseFromStr(r.result);
                        // Only state 1 leads to parsing; any other state goes to BIBFailed with
                        // the ResultsModel as parsed.
                        if (entity.getState() == 1) {
                            // The anonymous TypeToken subclass keeps the ArrayList<EnrollModel>
                            // element type that erasure would otherwise lose.
                            ArrayList<EnrollModel> d = ThtGosn
                                    .genGson().fromJson(entity.getJsonDatas(), new TypeToken<ArrayList<EnrollModel>>() {
                                    }.getType());
                            BIBSucessful(bib, d);
                        } else {
                            BIBFailed(bib, entity);
                        }
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A network failure is reported as state -999; the HttpException and its
                        // message are not passed on.
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 赛事详情
     */
    public void enroll_details(int event_id, final BaseModelIB bib) {
        // Fetches one event's detail from StoreEvent/event_detail but still parses the data as a
        // list, so the callback gets an ArrayList<EnrollModel>, not a single model.
        String u = buildGetUrl("StoreEvent", "event_detail");
        if (bib == null) {
            LogUtils.e("TTError", "favorites_list");
        }
        BIBStart(bib);
        RequestParams param = new RequestParams();
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        // event_id here is the method argument, which shadows the field of the same name; the
        // instance field is not sent.
        param.addBodyParameter("event_id", String.valueOf(event_id));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, u, param, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> r) {
                        DebugUtil.getIntance().getInfo(r.result, DatasStore.getDebugState());
                        ResultsModel entity = ResultsModel.getInstanseFromStr(r.result);
                        if (entity.getState() == 1) {
                            ArrayList<EnrollModel> d = ThtGosn
                                    .genGson().fromJson(entity.getJsonDatas(), new TypeToken<ArrayList<EnrollModel>>() {
                                    }.getType());
                            BIBSucessful(bib, d);
                        } else {
                            BIBFailed(bib, entity);
                        }
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

}
