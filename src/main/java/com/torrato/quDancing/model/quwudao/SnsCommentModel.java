/*
 * Comment record that also fetches pages of comments or replies from the server. Both request
 * methods follow one path: build the endpoint URL, call BIBStart on the callback, POST form
 * parameters, then on state 1 parse the payload into a list of SnsCommentModel and pass it to
 * BIBSucessful, otherwise hand the ResultsModel to BIBFailed. Results reach the caller only
 * through the callback; these methods never write the instance's own fields.
 */
package com.torrato.quDancing.model.quwudao;

import com.blankj.utilcode.utils.LogUtils;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SnsCommentModel extends BaseModel {
    public int comment_id = 0;
    public int comment_memberid = 0;
    public String comment_membername = "";
    public String comment_memberavatar = "";
    public int comment_originalid = 0;
    public int comment_originaltype = 0;
    public String comment_content = "";


    public int comment_addtime = 0;
    public String comment_ip = "";

    public int comment_state = 0;

/*    1是自身 0 不是*/
    public int comment_is_own = 1;
    public int comment_trace;
    public int comment_count;
    /**
     * Replies reuse this same class, so a reply can carry its own reply list; Gson leaves it null
     * when the payload has none.
     */
    public List<SnsCommentModel> reply;

/*    reply*/
    public int to_member_id;
    public String to_member_nick;
    public String to_member_avatar;

    /*
    * 评论列表
    * */
    public void comment_list(String key,int traceId,int curpage, BaseModelIB bib) {
        String url = buildGetUrl("Snstracelog", "get_comment");
        // A null callback is only logged; the request still goes ahead and the BIB helper calls
        // are still made with null.
        if (bib == null) {
            LogUtils.e("TTError", "comment_list");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The key is optional here: it is sent only when non-null and non-blank after trimming, so
        // a value like "  " is dropped and the request goes without a key.
        if (key != null && key.trim().length() > 0) {
            params.addBodyParameter("key", key);
        }
        // Ids and page numbers are sent as decimal strings, since form body parameters are text;
        // traceId 42 becomes "42".
        params.addBodyParameter("trace_id", String.valueOf(traceId));
        params.addBodyParameter("curpage", String.valueOf(curpage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                // Only state 1 counts as success; any other state passes the parsed ResultsModel
                // unchanged to BIBFailed.
                if (resultsModel.getState() == 1) {
                    // The TypeToken keeps the generic element type that ArrayList.class would lose
                    // to erasure, so Gson builds SnsCommentModel elements.
                    Type type = new TypeToken<ArrayList<SnsCommentModel>>() {}.getType();
                    ArrayList<SnsCommentModel> snsCommentModels = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), type);
                    BIBSucessful(bib, snsCommentModels);

                } else {
                    BIBFailed(bib, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Every transport failure, whatever the exception, becomes the same local
                // ResultsModel with code -999; the exception and message are dropped.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });

    }

    //获取评论回复
    public void get_comment_reply(int commentId,int curpage, BaseModelIB bib) {
        // Unlike comment_list this targets the Index controller and always sends the current
        // member's key, so DatasStore must already hold a current member.
        String url = buildGetUrl("Index", "get_comment_reply");
        if (bib == null) {
            LogUtils.e("TTError", "comment_list");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        params.addBodyParameter("comment_id", String.valueOf(commentId));
        params.addBodyParameter("curpage", String.valueOf(curpage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                // Replies arrive in the same shape as comments, so the payload is parsed into
                // SnsCommentModel elements as well.
                if (resultsModel.getState() == 1) {
                    Type type = new TypeToken<ArrayList<SnsCommentModel>>() {}.getType();
                    ArrayList<SnsCommentModel> snsCommentModels = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), type);
                    BIBSucessful(bib, snsCommentModels);

                } else {
                    BIBFailed(bib, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });

    }

}
