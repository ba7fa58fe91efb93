/*
 * Wraps the points-mall and daily-task HTTP endpoints, and is also the Gson entity for one
 * points-mall goods item. Every request method follows the same path: build the URL with
 * buildGetUrl, call BIBStart on the callback, then POST form parameters that always include the
 * current member's key. In onSuccess it logs the raw body through DebugUtil and parses it into a
 * ResultsModel. When the state is 1 it hands BIBSucessful a Gson-parsed object, a list or the
 * plain string data; any other state goes to BIBFailed with the server's ResultsModel, and a
 * transport error goes to BIBFailed with a fixed -999 result. None of the request methods reads or
 * writes the entity fields, so they can be called on any instance in any order.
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

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商城
 */

public class MemberPoints extends BaseModel {
    /**
     * Goods attributes kept as strings, exactly as Gson fills them from the JSON data of
     * pointsGoodsList and pointsGoodsDetail. Any number among them stays text here, so callers
     * must parse it before doing arithmetic.
     */
    public String pgoods_id, pgoods_name, pgoods_price, pgoods_salenum,
            pgoods_view, pgoods_add_time, pgoods_storage, pgoods_image_small,
            pgoods_show, pgoods_commend, pgoods_islimit, pgoods_islimittime,
            pgoods_limitnum, pgoods_limitmgrade, pgoods_starttime,
            pgoods_endtime, pgoods_state, pgoods_close_reason, pgoods_image,
            pgoods_body, pgoods_keywords, pgoods_description, pgoods_tag,
            pgoods_serial, pgoods_sort, pgoods_image_old;
    /**
     * Spec groups of the item, each a GoodsSpec name with its SpValueBean options. With no
     * initializer it stays null when the JSON has no value for it, so check for null before
     * iterating.
     */
    public ArrayList<GoodsSpec> pgoods_spec;
    /**
     * Declared as int, unlike the string fields, so Gson must be able to read the JSON value as an
     * int; it stays 0 when absent.
     */
    public int pgoods_has_spec;
    /**
     * Also an int, so it can be compared or summed directly and defaults to 0 when the JSON omits
     * it.
     */
    public int pgoods_points;
    public String ex_state;
    /**
     * URLs delivered with the goods data; no method in this class reads them.
     */
    public String detail_url, share_url;

    /**
     * @param page
     * @param bib
     * @Brief 获取积分商品列表
     */
    public void pointsGoodsList(final int page, final BaseModelIB bib) {
        final String interface_name = "index";
        // The endpoint is chosen by the controller "MemberPoints" plus the action name, both
        // passed to the inherited buildGetUrl.
        String url = buildGetUrl("MemberPoints", interface_name);
        // The null check only logs and does not return, so BIBStart and the request still run.
        if (null == bib)
            LogUtils.e("TTError", interface_name + " 回调不能为空");

        // BIBStart is called on the calling thread before the request is handed to the HTTP
        // utility, so the start notification comes before the success or failure callback.
        BIBStart(bib);
        RequestParams params = new RequestParams();

        // The member key is read from DatasStore when the method is called, so the request carries
        // whichever member is current at that moment.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // A fixed value that only this list request sends.
        params.addBodyParameter("order_type", "points");
        // The page number is sent as text; for example page 3 becomes "3". There is no range
        // check, so 0 or a negative page reaches the server unchanged.
        params.addBodyParameter("curpage", page + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body goes to DebugUtil with the debug flag before parsing, so it
                        // is passed on even when the later parsing fails.
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        // State 1 is the only success value. Every other state is forwarded
                        // unchanged to BIBFailed, so the caller sees the server's own code and
                        // message.
                        if (resultModel.getState() == 1) {

                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, so Gson builds MemberPoints objects rather than generic
                            // maps.
                            ArrayList<MemberPoints> temp = ThtGosn.genGson().fromJson(
                                    resultModel.getJsonDatas(),
                                    new TypeToken<ArrayList<MemberPoints>>() {
                                    }.getType());

                            BIBSucessful(bib, temp);
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Every transport failure, not only a timeout, is reported as code -999
                        // with a timeout message. The HttpException and its text are not passed
                        // on.
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });

    }

    /**
     * @param page
     * @param bib
     * @Brief 获取积分商品订单列表
     */
    public void pointsOrderList(final int page, final BaseModelIB bib) {
        final String interface_name = "porder_list";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", "pointsOrderList 回调不能为空");

        BIBStart(bib);
        RequestParams params = new RequestParams();

        // Sends the same key and curpage pair as pointsGoodsList, but without order_type.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("curpage", page + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {

                            // List items parse to PointOrder rather than MemberPoints; the same
                            // type is used for the single order in pointsOrderDetail.
                            ArrayList<PointOrder> temp = ThtGosn.genGson().fromJson(
                                    resultModel.getJsonDatas(),
                                    new TypeToken<ArrayList<PointOrder>>() {
                                    }.getType());

                            BIBSucessful(bib, temp);
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });

    }

    /**
     * @param orderCode
     * @param bib
     * @Brief 积分商品订单详情
     */
    public void pointsOrderDetail(final String orderCode, final BaseModelIB bib) {
        final String interface_name = "porder_detail";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", "pointsOrderDetail 回调不能为空");

        BIBStart(bib);
        RequestParams params = new RequestParams();

        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // The order identifier is sent as porder_id with no null or empty check.
        params.addBodyParameter("porder_id", orderCode);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {

                            // A single object is expected, and the target type is not generic, so
                            // the plain Class form is enough and no TypeToken is needed.
                            PointOrder temp = ThtGosn.genGson().fromJson(
                                    resultModel.getJsonDatas(),
                                    PointOrder.class);
                            BIBSucessful(bib, temp);
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });

    }

    /**
     * @param goodsId
     * @param bib
     * @Brief 积分商品详情
     */
    public void pointsGoodsDetail(final String goodsId, final BaseModelIB bib) {
        final String interface_name = "pgoods_details";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", "pointsGoodsDetail 回调不能为空");

        BIBStart(bib);
        RequestParams params = new RequestParams();

        // Only the key and the goods id are sent. No page number is needed because a single item
        // is returned.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        //商品Id
        params.addBodyParameter("pgoods_id", goodsId);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {

                            // Detail data goes into a new MemberPoints, not into the instance that
                            // made the call. Callers must read the object passed to BIBSucessful.
                            MemberPoints temp = ThtGosn.genGson().fromJson(
                                    resultModel.getJsonDatas(),
                                    MemberPoints.class);
                            BIBSucessful(bib, temp);
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });

    }

    /**
     * @param page
     * @param bib
     * @Brief 积分记录列表
     */
    public void pointsLog(final int page, final BaseModelIB bib) {
        final String interface_name = "points_log";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", "pointsLog 回调不能为空");

        BIBStart(bib);
        RequestParams params = new RequestParams();

        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // Paged the same way as the other list calls; page 1 is sent as "1".
        params.addBodyParameter("curpage", page + "");

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {

                            // Log rows parse to a PointsRecord list via the same TypeToken
                            // approach.
                            ArrayList<PointsRecord> temp = ThtGosn.genGson().fromJson(
                                    resultModel.getJsonDatas(),
                                    new TypeToken<ArrayList<PointsRecord>>() {
                                    }.getType());

                            BIBSucessful(bib, temp);
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });

    }

    /**
     * @param bib
     * @Brief 默认地址
     */
    public void getDefaultAddr(final BaseModelIB bib) {
        final String interface_name = "getDefaultAddr";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", "pointsLog 回调不能为空");

        BIBStart(bib);
        RequestParams params = new RequestParams();

        // No parameter other than the member key is sent.
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {

                            // The data is parsed as one AddressModel, and that object goes to
                            // BIBSucessful.
                            AddressModel temp = ThtGosn.genGson().fromJson(
                                    resultModel.getJsonDatas(),
                                    AddressModel.class);

                            BIBSucessful(bib, temp);
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });

    }

    /**
     * @param goodsId
     * @param sId
     * @param message
     * @param true_name
     * @param mobPhone
     * @param provinceId
     * @param areaId
     * @param cityId
     * @param provinceName
     * @param areaName
     * @param cityName
     * @param address
     * @param bib
     * @Brief 兑换提交前
     */
    public void pointsGoodsBuy(final String goodsId, final String sId,
                               String message, String true_name, String mobPhone,
                               String provinceId, String areaId, String cityId,
                               String provinceName, String areaName, String cityName,
                               String address, final BaseModelIB bib) {
        // Only goodsId, sId and bib are final. The other arguments are read only before the
        // request is sent, so the callback never needs to capture them.
        final String interface_name = "pgoods_buy";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", "pointsGoodsDetail 回调不能为空");

        BIBStart(bib);
        RequestParams params = new RequestParams();

        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // The request sends goodsId as pgoods_id and sId as ps_id.
        params.addBodyParameter("pgoods_id", goodsId);
        params.addBodyParameter("ps_id", sId);
        // message goes out under pcart_message. The contact and address arguments after it are
        // copied one to one into their own parameters, with no validation here.
        params.addBodyParameter("pcart_message", message);
        params.addBodyParameter("true_name", true_name);
        params.addBodyParameter("mob_phone", mobPhone);
        params.addBodyParameter("province_id", provinceId);
        params.addBodyParameter("area_id", areaId);
        params.addBodyParameter("city_id", cityId);
        params.addBodyParameter("province_name", provinceName);
        params.addBodyParameter("area_name", areaName);
        params.addBodyParameter("city_name", cityName);
        params.addBodyParameter("address", address);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        // On success the data is passed on as the plain string from
                        // getStringDatas, not parsed, so callers interpret it themselves.
                        if (resultModel.getState() == 1)
                            BIBSucessful(bib, resultModel.getStringDatas());
                        else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });

    }

    /**
     * @param bib
     * @Brief 判断是否可以兑换
     */
    public void pgoods_getstorage(final String pgoodsId, final String psId, final BaseModelIB bib) {
        final String interface_name = "pgoods_getstorage";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", interface_name + " 参数bib为null");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // The goods and spec ids go out as ps_goodsid and ps_sid here, not the pgoods_id and ps_id
        // names that pointsGoodsBuy uses.
        params.addBodyParameter("ps_goodsid", pgoodsId);
        params.addBodyParameter("ps_sid", psId);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {
                            // Success yields only the string data. This method compares no stock
                            // value itself, so the caller decides from that string or from the
                            // success/failure split.
                            BIBSucessful(bib, resultModel.getStringDatas());
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * @param bib
     * @Brief 获取每日任务列表
     */
    public void daily_state(final BaseModelIB bib) {
        final String interface_name = "daily_state";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", interface_name + " 参数bib为null");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The key is the only parameter, as in getDefaultAddr.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {
                            // Task rows parse to a TaskModel list.
                            ArrayList<TaskModel> temp = ThtGosn.genGson().fromJson(
                                    resultModel.getJsonDatas(),
                                    new TypeToken<ArrayList<TaskModel>>() {
                                    }.getType());
                            BIBSucessful(bib, temp);
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * @param taskType
     * @param bib
     * @Brief 领取积分
     */
    public void daily_task(final int taskType, final BaseModelIB bib) {
        final String interface_name = "daily_task";
        String url = buildGetUrl("MemberPoints", interface_name);
        if (null == bib)
            LogUtils.e("TTError", interface_name + " 参数bib为null");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // The int task type is sent as text; for example 2 becomes "2". No range check is done
        // here.
        params.addBodyParameter("type", taskType + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {
                            // The result is handed on as string data, the same way as in
                            // pointsGoodsBuy and pgoods_getstorage.
                            BIBSucessful(bib, resultModel.getStringDatas());
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * @param traceId
     * @param bib
     * @Brief 分享动态
     */
    public void trace_share(final int traceId, final BaseModelIB bib) {
        final String interface_name = "trace_share";
        // Unlike every other method here, the URL is built with the Snstracelog controller instead
        // of MemberPoints.
        String url = buildGetUrl("Snstracelog", interface_name);
        if (null == bib)
            LogUtils.e("TTError", "daily_task 参数bib为null");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // The int trace id is sent as text, the same way as page and task type.
        params.addBodyParameter("trace_id", traceId + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultModel = ResultsModel
                                .getInstanseFromStr(responseInfo.result);
                        if (resultModel.getState() == 1) {
                            BIBSucessful(bib, resultModel.getStringDatas());
                        } else
                            BIBFailed(bib, resultModel);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /*********************************
     * 实体类
     ***********************************/
    public class GoodsSpec implements Serializable {
        /**
         * GoodsSpec is a non-static inner class, so an instance built in code needs an enclosing
         * MemberPoints. It holds a group name plus its option list.
         */
        public String sp_name;
        /**
         * Options of this spec group, parsed as SpValueBean objects.
         */
        public ArrayList<SpValueBean> sp_value;
    }

    public class SpValueBean implements Serializable {
        /**
         * Option text is held as a string, while sid below is read as an int and so defaults to 0
         * when absent.
         */
        public String val;
        public int sid;
    }
}
