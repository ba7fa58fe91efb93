/*
 * Feed post record that also sends the feed's server requests. Each request method builds a
 * Snstracelog URL with buildGetUrl, calls BIBStart, POSTs form parameters with the current
 * member's key, and in the callback treats state 1 as success, parsing the payload for
 * BIBSucessful, or passes the ResultsModel to BIBFailed. The parsed result differs per call: lists
 * of posts, lists of ImageBean, one post, a MemberModel or a raw string. No method writes this
 * instance's fields, so results reach the caller only through the callback.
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
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SnsTracelogModel extends BaseModel {
    /**
     * Fields up to auth_state start at 0 or empty string; after that only trace_video_length has
     * an initializer, so the rest start as null or 0.
     */
    public int trace_id         = 0;
    public int fav_id           = 0;
    public int trace_memberid   = 0;
    public String trace_membername  = "";
    public String trace_memberavatar= "";
    public String trace_title       = "";
    public String trace_content     = "";
    public int trace_addtime        = 0;
    public int trace_state          = 0;
    public int trace_privacy        = 0;
    public int trace_commentcount   = 0;
    public int trace_collectcount   = 0;
    /*来源*/
    public int trace_from           = 0;
    /*视频上传ID*/
    public int trace_video_albumid  = 0;
    public String trace_video       = "";
    public String trace_img          = "";
    public int trace_type          = 0;
    public int is_recommend        = 0;
    public int auth_state          = 0;
    public int trace_memberfansnum;
    public String web_url;
    /**
     * Embedded comments reuse SnsCommentModel, so each may carry its own nested reply list.
     */
    public ArrayList<SnsCommentModel> comment_list;
    public ArrayList<String> trace_labelnames;
    public int trace_sharecount;
    public String share_url;
    public int trace_likecount;
    /**
     * is_like and the other is_ flags are ints, not booleans, and start at 0.
     */
    public int is_like;
    public int trace_is_own;
    public String trace_video_length = "";
    public int is_follow;
    public int is_favorite;
    public int is_friend;
    public String  trace_labelname;
    /**
     * Image entries use the ImageBean type below, apart from the single trace_img string.
     */
    public ArrayList<ImageBean> trace_img_list;
    /**
     * recommend_list and album_list nest this same class, so a post can carry further posts; both
     * stay null unless set.
     */
    public ArrayList<SnsTracelogModel> recommend_list;
    public String time;
    public ArrayList<SnsTracelogModel> album_list;
    /**
     * Image entry whose every field, size and time included, is a string; mem_album returns lists
     * of these.
     */
    public class ImageBean implements Serializable{
        public String upload_id;
        public String item_id;
        public String upload_type;
        public String upload_time;
        public String file_name;
        public String img_url;
        public String file_size;
    }
    /*
    * 我的动态
    * */
    public void trace_list(int istrace, int curpage, BaseModelIB bib) {
        // Fetches one page of posts; istrace goes through unchanged as is_trace, so 1 is sent as
        // "1".
        String url = buildGetUrl("Snstracelog", "trace_list");
        // A null callback is only logged; the request still runs and the BIB helpers receive null.
        if (bib == null) {
            LogUtils.e("TTError", "trace_list");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The current member from DatasStore is dereferenced directly, so one must be set before
        // any of these calls.
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        params.addBodyParameter("is_trace", istrace+"");
        params.addBodyParameter("curpage", String.valueOf(curpage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // The payload is a JSON array parsed into SnsTracelogModel elements; the
                    // TypeToken keeps the element type erasure would drop.
                    Type type = new TypeToken<ArrayList<SnsTracelogModel>>() {}.getType();
                    ArrayList<SnsTracelogModel> snsTracelogModels = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), type);
                    BIBSucessful(bib,  snsTracelogModels);

                } else {
                    BIBFailed(bib, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any transport failure becomes one local ResultsModel with code -999, and the
                // exception and its message are discarded.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });

    }
    /*
    * 会员动态列表
    * */
    public void trace_minfo(String trace_memberid,int type, int curpage, BaseModelIB bib) {
        // Lists posts of the member whose id is passed in, while key still names the current
        // member, so the two can differ.
        String url = buildGetUrl("Snstracelog", "trace_minfo");
        if (bib == null) {
            LogUtils.e("TTError", "trace_minfo");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        params.addBodyParameter("member_id", trace_memberid);
        // type is sent as text by concatenation, so 2 becomes "2".
        params.addBodyParameter("type", type+"");
        params.addBodyParameter("curpage", String.valueOf(curpage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    Type type = new TypeToken<ArrayList<SnsTracelogModel>>() {}.getType();
                    ArrayList<SnsTracelogModel> snsTracelogModels = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), type);
                    BIBSucessful(bib, snsTracelogModels);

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
    /*
    * 我的相册
    * */
    public void mem_album(String member_id, int curpage, BaseModelIB bib) {
        // Same request shape as trace_minfo minus the type parameter, but the payload is parsed
        // into ImageBean elements rather than posts.
        String url = buildGetUrl("Snstracelog", "mem_album");
        if (bib == null) {
            LogUtils.e("TTError", "trace_minfo");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("curpage", String.valueOf(curpage));

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // ImageBean, not SnsTracelogModel, is the element type here, matching the
                    // album payload.
                    Type type = new TypeToken<ArrayList<ImageBean>>() {}.getType();
                    ArrayList<ImageBean> imageBeen = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), type);
                    BIBSucessful(bib, imageBeen);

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
    /*
    * 删除赞
    * */
    public void like_del(String item_id, BaseModelIB BIB) {
        // like_del and like_add differ only in the action name; neither parses JSON.
        String url = buildGetUrl("Snstracelog", "like_del");
        if (BIB == null) {
            LogUtils.e("TTError", "feedback_add 参数bib为null");
        }
        BIBStart(BIB);
        RequestParams params = new RequestParams();
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        // Concatenating with an empty string turns a null item_id into the text "null" instead of
        // throwing.
        params.addBodyParameter("item_id", ""+item_id);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // The raw string payload from getStringDatas is passed on as is, with no Gson
                    // step.
                    BIBSucessful(BIB, resultsModel.getStringDatas());
                } else {
                    BIBFailed(BIB, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
            }
        });
    }
    /*
    * 添加赞
    * */

    public void like_add(String item_id,BaseModelIB BIB){
        // Mirrors like_del with the like_add action and the same item_id and key parameters.
        String url = buildGetUrl("Snstracelog", "like_add");
        if (BIB == null) {
            LogUtils.e("TTError", "like_add 参数bib为null");
        }
        BIBStart(BIB);
        RequestParams params = new RequestParams();
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        params.addBodyParameter("item_id", ""+item_id);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    BIBSucessful(BIB, resultsModel.getStringDatas());
                } else {
                    BIBFailed(BIB, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(BIB, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Fetches one member's profile by user_id, sent as member_id.
     */
    public void minfo(String user_id, BaseModelIB bib){
        String url = buildGetUrl("Snstracelog", "minfo");
        if (bib == null) {
            LogUtils.e("TTError", "minfo 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        params.addBodyParameter("member_id", user_id);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // The payload is a single JSON object, so it is parsed straight into
                    // MemberModel with no TypeToken.
                    MemberModel model = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                    BIBSucessful(bib, model);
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
    /**
     * Fetches one post by its trace_id string.
     */
    public void sns_info(String trace_id, BaseModelIB bib) {
        String url = buildGetUrl("Snstracelog", "sns_info");
        if (bib == null) {
            LogUtils.e("TTError", "sns_info 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        MemberModel member = DatasStore.getCurMember();
        params.addBodyParameter("key", member.key);
        params.addBodyParameter("trace_id", trace_id);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // A fresh SnsTracelogModel is built from the payload; this instance's fields
                    // stay untouched.
                    SnsTracelogModel snsTracelogModel = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), SnsTracelogModel.class);
                    BIBSucessful(bib,snsTracelogModel);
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
