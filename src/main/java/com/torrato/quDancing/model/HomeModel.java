/*
 * Wraps a set of POST endpoints under the "Index" controller and delivers each parsed reply to the
 * caller through a BaseModelIB. Every request method follows the same sequence: build the URL,
 * signal start, fill optional body parameters, send, and then branch on the reply. In that branch,
 * a server state of 1 decodes the JSON payload and reports success; any other state, or a
 * transport error, reports failure. The class is also the Gson target for the index and news_list
 * replies, so its public list fields double as the shape of those payloads.
 */
package com.torrato.quDancing.model;

import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.debug.DebugUtil;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.model.quwudao.AdvModel;
import com.torrato.quDancing.model.quwudao.MusicAlbumModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;

import java.util.ArrayList;

/**
 * Acts both as the request issuer and as a data holder; the instance whose method is called is
 * never filled in, because each decode creates a fresh HomeModel that is handed to the callback.
 */
public class HomeModel extends BaseModel{

    /**
     * Like the other list fields, this stays null on any HomeModel unless a decoded reply carried
     * a matching entry.
     */
    public ArrayList<AdvModel> adv_list;//广告列表[]
    public ArrayList<MusicAlbumModel> album_list;//专辑列表[]
    public ArrayList<SnsTracelogModel> trace_list;//推荐列表[]
    public ArrayList<SnsTracelogModel> video_list;//视频列表[]
    public ArrayList<SnsTracelogModel> news_list;//新闻列表[]
    public ArrayList<SnsCommentModel> comment_list;//回复列表


    /**
     * 首页<br>
     * 注意：此接口无key<br>
     */
    public void index(BaseModelIB bib){

        // The index request carries an empty parameter set, so no key, page or filter is sent.
        String urlString = buildGetUrl("Index", "index");

        // A null callback is only logged under the "TTError" tag; execution still goes on to
        // BIBStart and the send.
        if(bib==null) LogUtils.e("TTError", "index");

        // BIBStart runs before the send, so the caller always sees the start signal before either
        // outcome, which arrives later on the HTTP callback.
        BIBStart(bib);
        RequestParams params = new RequestParams();

        // The send is asynchronous, so index returns immediately and results only ever reach the
        // caller through bib.
        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw response text and the current debug flag from DatasStore go to DebugUtil
                // before any parsing, so even malformed replies pass through it.
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                // Parses the response envelope; only getState and getJsonDatas from it are used
                // here.
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                // State 1 is the only value treated as success; every other state, including 0 or
                // negatives, goes to BIBFailed with the server's own envelope.
                if (results.getState() == 1){
                    // Decodes the whole payload as a HomeModel so the caller gets all home lists
                    // (ads, albums, recommendations, videos, news, comments) in one object.
                    HomeModel model = ThtGosn.genGson().fromJson(results.getJsonDatas(),HomeModel.class);
                    BIBSucessful(bib,model);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any HttpException is mapped to a synthetic envelope with state -999 and the
                // timeout message, so callers cannot tell a timeout from other transport errors.
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });

    }

    /**
     * 搜索列表
     * @param keyword 关键字
     * @param search_type 搜索类型
     * @param curPage 分页
     */
    public void search(String key, String keyword, int search_type, int curPage, final BaseModelIB bib){

        // Shares the "search" endpoint with searchMusic; the two differ only in how the payload is
        // decoded.
        String urlString = buildGetUrl("Index", "search");

        if(bib==null) LogUtils.e("TTError", "index");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The key is sent only when it is non-null and not blank after trimming; for example, "  "
        // trims to length 0 and is omitted, whereas " abc " is sent untrimmed as " abc ".
        if(key != null && key.trim().length() > 0){
            params.addBodyParameter("key", key);
        }
        // The keyword is passed as given, while search_type and curpage are sent as decimal
        // strings, e.g. curPage 2 becomes "2".
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("search_type", String.valueOf(search_type));
        params.addBodyParameter("curpage", String.valueOf(curPage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would otherwise drop, so Gson builds SnsTracelogModel items rather than
                    // untyped maps.
                    ArrayList<SnsTracelogModel> datas = ThtGosn.genGson().fromJson(results.getJsonDatas(),new TypeToken<ArrayList<SnsTracelogModel>>(){}.getType());
                    BIBSucessful(bib,datas);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });
    }

    /**
     * 搜索音乐列表
     * @param keyword 关键字
     * @param search_type 搜索类型
     * @param curPage 分页
     */
    public void searchMusic(String key, String keyword, int search_type, int curPage, final BaseModelIB bib){

        // Same endpoint and parameters as search; the caller picks this method when the chosen
        // search_type yields music rows.
        String urlString = buildGetUrl("Index", "search");

        if(bib==null) LogUtils.e("TTError", "index");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        if(key != null && key.trim().length() > 0){
            params.addBodyParameter("key", key);
        }
        // String.valueOf turns a null keyword into the text "null" here, unlike search, which
        // passes the value straight through.
        params.addBodyParameter("keyword", String.valueOf(keyword));
        params.addBodyParameter("search_type", String.valueOf(search_type));
        params.addBodyParameter("curpage", String.valueOf(curPage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // Decodes each element as MusicModel; if the server returns trace-style rows
                    // instead, their fields simply will not match.
                    ArrayList<MusicModel> datas = ThtGosn.genGson().fromJson(results.getJsonDatas(),new TypeToken<ArrayList<MusicModel>>(){}.getType());
                    BIBSucessful(bib,datas);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });
    }

    /**
     * hot_search  获取推荐热搜关键字
     */
    public void hot_search(final BaseModelIB bib){

        // Hot-search requests carry no parameters at all, not even a key.
        String urlString = buildGetUrl("Index", "hot_search");

        if(bib==null) LogUtils.e("TTError", "hot_search");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // The payload is expected to be a plain JSON array of strings, one per
                    // suggested keyword.
                    ArrayList<String> datas = ThtGosn.genGson().fromJson(results.getJsonDatas(),new TypeToken<ArrayList<String>>(){}.getType());
                    BIBSucessful(bib,datas);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });
    }

    /**
     * 首页视频列表
     * @param curPage 分页
     */
    public void video_list(String key, int curPage, final BaseModelIB bib){

        // Pages through the home video feed; curPage is forwarded unchanged, so the server's page
        // numbering (0- or 1-based) applies.
        String urlString = buildGetUrl("Index", "video_list");

        if(bib==null) LogUtils.e("TTError", "video_list");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The same blank-key rule as in search applies, so anonymous callers can still load the
        // list.
        if(key != null && key.trim().length() > 0){
            params.addBodyParameter("key", key);
        }
        params.addBodyParameter("curpage", String.valueOf(curPage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // The reply is read as a bare array of trace entries, so the success payload
                    // is an ArrayList rather than a HomeModel.
                    ArrayList<SnsTracelogModel> datas = ThtGosn.genGson().fromJson(results.getJsonDatas(),new TypeToken<ArrayList<SnsTracelogModel>>(){}.getType());
                    BIBSucessful(bib,datas);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });

    }

    /**
     * 首页资讯列表
     * @param curPage 分页
     */
    public void news_list(String key, int curPage, final BaseModelIB bib){

        // The news feed takes the same key and page parameters as video_list, but its reply is
        // decoded differently below.
        String urlString = buildGetUrl("Index", "news_list");

        if(bib==null) LogUtils.e("TTError", "news_list");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        if(key != null && key.trim().length() > 0){
            params.addBodyParameter("key", key);
        }
        params.addBodyParameter("curpage", String.valueOf(curPage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // Unlike video_list, the payload is decoded as a HomeModel, so the caller must
                    // read the list it needs from the returned object's fields, presumably
                    // news_list.
                    HomeModel model = ThtGosn.genGson().fromJson(results.getJsonDatas(),HomeModel.class);
                    BIBSucessful(bib,model);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });

    }

    /**
     * 获取资讯详情
     * @param trace_id 资讯id
     * @param curPage 分页
     */
    public void news_info(String key, int trace_id, int curPage, final BaseModelIB bib){

        // Fetches one news entry; curpage is sent alongside trace_id, presumably to page data
        // nested in the detail.
        String urlString = buildGetUrl("Index", "news_info");

        if(bib==null) LogUtils.e("TTError", "news_info");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        if(key != null && key.trim().length() > 0){
            params.addBodyParameter("key", key);
        }
        // trace_id is always sent, so a value of 0 goes to the server as "0" rather than being
        // omitted.
        params.addBodyParameter("trace_id", String.valueOf(trace_id));
        params.addBodyParameter("curpage", String.valueOf(curPage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // The success payload is a single SnsTracelogModel object, not a list.
                    SnsTracelogModel model = ThtGosn.genGson().fromJson(results.getJsonDatas(),SnsTracelogModel.class);
                    BIBSucessful(bib,model);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });

    }

    /**
     * 获取视频详情
     * @param trace_id 视频id
     * @param curPage 分页
     */
    public void video_info(String key, int trace_id, int curPage, final BaseModelIB bib){

        // Uses the same parameters as news_info, and the reply is decoded into the same
        // SnsTracelogModel type.
        String urlString = buildGetUrl("Index", "video_info");

        if(bib==null) LogUtils.e("TTError", "video_info");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        if(key != null && key.trim().length() > 0){
            params.addBodyParameter("key", key);
        }
        params.addBodyParameter("trace_id", String.valueOf(trace_id));
        params.addBodyParameter("curpage", String.valueOf(curPage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // The same entry type serves both news and video details, so the caller
                    // handles both alike.
                    SnsTracelogModel model = ThtGosn.genGson().fromJson(results.getJsonDatas(),SnsTracelogModel.class);
                    BIBSucessful(bib,model);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });

    }

    /**
     * 获取推荐内容列表
     * @param trace_id 视频id
     */
    public void recommend_transform(int trace_id, final BaseModelIB bib){

        // No key parameter is sent here, so recommendations depend only on trace_id.
        String urlString = buildGetUrl("Index", "recommend_transform");

        // The error tag reuses "video_info", so log lines from this method and video_info look the
        // same.
        if(bib==null) LogUtils.e("TTError", "video_info");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        // No page parameter is sent, so the reply is one unpaged list.
        params.addBodyParameter("trace_id", String.valueOf(trace_id));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // Recommendations use the same trace entry type as the feeds, so they can be
                    // shown with the same list code.
                    ArrayList<SnsTracelogModel> datas = ThtGosn.genGson().fromJson(results.getJsonDatas(),new TypeToken<ArrayList<SnsTracelogModel>>(){}.getType());
                    BIBSucessful(bib,datas);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });
    }

    /**
     * 获取回复列表
     * @param trace_id 视频id
     * @param curPage 分页
     */
    public void comment_list(String key, int trace_id, int curPage, final BaseModelIB bib){

        // The server action is "get_comment", not the method's own name.
        String urlString = buildGetUrl("Index", "get_comment");

        // The null-callback log line carries the "video_list" tag, not this method's name.
        if(bib==null) LogUtils.e("TTError", "video_list");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        if(key != null && key.trim().length() > 0){
            params.addBodyParameter("key", key);
        }
        // curpage is added before trace_id; form parameter order has no bearing on the server's
        // lookup by name.
        params.addBodyParameter("curpage", String.valueOf(curPage));
        params.addBodyParameter("trace_id", String.valueOf(trace_id));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result,DatasStore.getDebugState());
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1){
                    // Each element decodes as SnsCommentModel, the same type as the comment_list
                    // field on HomeModel.
                    ArrayList<SnsCommentModel> datas = ThtGosn.genGson().fromJson(results.getJsonDatas(),new TypeToken<ArrayList<SnsCommentModel>>(){}.getType());
                    BIBSucessful(bib,datas);
                }else{
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures here report the same -999 envelope as every other method, so
                // one failure handler can serve all calls.
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });
    }


}
