/*
 * Sends follow-related requests to the server under MemberSnsfriend and reads back member records.
 * Each of the four request methods takes the same path: build the action URL, signal start to the
 * BaseModelIB callback, POST the current member's key plus one integer argument, then parse the
 * reply through ResultsModel. A state of 1 reaches the callback as success, any other state as
 * failure carrying the parsed ResultsModel, and any transport error as failure with code -999. The
 * two list calls parse the reply data into instances of this same class, so its fields cover both
 * a member profile and a follow-relation record.
 */
package com.torrato.quDancing.model.quwudao;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MemberSnsfriend extends BaseModel {

    public String member_name;

    public String member_passwd;

    public String member_truename;

    public String member_avatar;

    public String member_sex;

    public String member_birthday;

    /**
     * member_id here and friend_followstate below are the only int fields; every other value,
     * counts and balances included, is held as a String.
     */
    public int member_id;

    public String member_areaid;

    public String member_cityid;

    public String member_provinceid;

    public String member_areainfo;

    public String member_privacy;

    public String member_quicklink;

    public String member_login_time;

    public String member_old_login_time;

    public String member_login_ip;

    public String member_old_login_ip;

    public String member_qq;

    public String member_ww;

    public String client_type_1;

    public String client_type_2;

    public String client_type_3;

    public String client_type_4;

    public String client_type_5;

    public String member_qqopenid;

    public String member_qqinfo;

    public String member_sinaopenid;

    public String member_sinainfo;

    public String member_login_num;

    public String member_time;

    public String member_email;

    public String member_email_bind;

    public String member_mobile;

    public String member_mobile_bind;

    public String member_paypwd;

    public String member_constell;

    public String available_rc_balance;

    public String freeze_rc_balance;

    public String available_predeposit;

    public String freeze_predeposit;

    public String member_points;

    public String inform_allow;

    public String is_buy;

    public String is_allowtalk;

    public String member_state;

    public String member_cid_1;

    public String member_cid_2;

    public String member_cid_3;

    public String member_cid_4;

    public String member_cid_5;

    public String member_snsvisitnum;

    public String member_intro;

    public String member_exppoints;

    /**
     * The friend_* fields carry relation data that the follow and fan lists return next to the
     * member_* profile fields in the same record.
     */
    public String friend_id;

    public String friend_frommid;

    public String friend_frommname;

    public String friend_frommavatar;

    public String friend_tomid;

    public String friend_tomname;

    public String friend_tomavatar;

    public String friend_addtime;

    public String member_nick;

    public String HX_userName;

    public String HX_userPwd;

    public String member_qrcode;

    public String member_type;

    public String member_wx_openid;

    public int friend_followstate;

    /** 获取我关注的 */
    public void followList(int curpage, final BaseModelIB bib) {
        String mConstructURL = buildGetUrl("MemberSnsfriend", "follow");
        // A missing callback is only logged under TTError; execution continues and each BIB*
        // helper below receives the null.
        if (bib == null) {
            LogUtils.e("TTError", "followList");
        }

        // BIBStart runs before the request is handed to send, so the callback gets the start
        // signal ahead of onSuccess or onFailure.
        BIBStart(bib);
        RequestParams mParams = new RequestParams();
        // getCurMember() is dereferenced for its key, so if it returns null this throws a
        // NullPointerException before any request goes out.
        mParams.addBodyParameter("key", DatasStore.getCurMember().key);
        // String concatenation turns the int into decimal text, e.g. curpage 3 is posted as "3".
        mParams.addBodyParameter("curpage", curpage + "");

        HttpUtils mHttpUtils = genHttpUtils();
        // send returns before the reply arrives; the outcome is delivered only through the
        // anonymous RequestCallBack below.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, mConstructURL, mParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw reply text goes to the debug helper together with the stored debug
                // state, before any parsing.
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel mResultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                // Only state 1 counts as success; any other value, including 0 or negative codes,
                // goes to BIBFailed with the whole parsed model.
                if (mResultsModel.getState() == 1) {
                    // The anonymous TypeToken subclass keeps the ArrayList<MemberSnsfriend>
                    // element type that erasure would otherwise drop, so Gson builds
                    // MemberSnsfriend objects rather than generic maps.
                    Type type = new TypeToken<ArrayList<MemberSnsfriend>>() {
                    }.getType();
                    ArrayList<MemberSnsfriend> mMemberSnsfriends = ThtGosn.genGson().fromJson(mResultsModel.getJsonDatas(), type);
                    // The success payload is the ArrayList itself.
                    BIBSucessful(bib, mMemberSnsfriends);
                } else {
                    BIBFailed(bib, mResultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Every transport failure, whatever e and s hold, becomes a new ResultsModel with
                // code -999 and a timeout message, so callers cannot tell failure kinds apart from
                // this value.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /** 取消关注的 */
    public void delfollow(int mid, final BaseModelIB bib) {
        // Same request flow as followList, but with action delfollow and a target member id in
        // place of a page number.
        String mConstructURL = buildGetUrl("MemberSnsfriend", "delfollow");
        if (bib == null) {
            LogUtils.e("TTError", "followList");
        }

        BIBStart(bib);
        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("key", DatasStore.getCurMember().key);
        // mid identifies the member the request applies to and is posted as decimal text.
        mParams.addBodyParameter("mid", mid + "");

        HttpUtils mHttpUtils = genHttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, mConstructURL, mParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel mResultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (mResultsModel.getState() == 1) {
                    // No list is parsed here; the reply's data is forwarded as the plain string
                    // from getStringDatas.
                    BIBSucessful(bib, mResultsModel.getStringDatas());
                } else {
                    BIBFailed(bib, mResultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /** 添加关注的 */
    public void addfollow(int mid, final BaseModelIB bib) {
        // Matches delfollow except for the addfollow action, so both deliver the same success
        // payload, the raw data string.
        String mConstructURL = buildGetUrl("MemberSnsfriend", "addfollow");
        if (bib == null) {
            LogUtils.e("TTError", "addfollow");
        }

        BIBStart(bib);
        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("key", DatasStore.getCurMember().key);
        mParams.addBodyParameter("mid", mid + "");

        HttpUtils mHttpUtils = genHttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, mConstructURL, mParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel mResultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (mResultsModel.getState() == 1) {
                    BIBSucessful(bib, mResultsModel.getStringDatas());
                } else {
                    BIBFailed(bib, mResultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /** 获取我的粉丝 */
    public void fansList(int curpage, final BaseModelIB bib) {
        // Identical to followList apart from the action fan; the reply is parsed into the same
        // MemberSnsfriend list type, so a fan record and a followed record share this class.
        String mConstructURL = buildGetUrl("MemberSnsfriend", "fan");
        if (bib == null) {
            LogUtils.e("TTError", "fansList");
        }

        BIBStart(bib);
        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("key", DatasStore.getCurMember().key);
        mParams.addBodyParameter("curpage", curpage + "");

        HttpUtils mHttpUtils = genHttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, mConstructURL, mParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel mResultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (mResultsModel.getState() == 1) {
                    // Builds the same list type as followList; the two TypeTokens are separate
                    // anonymous classes.
                    Type type = new TypeToken<ArrayList<MemberSnsfriend>>() {
                    }.getType();
                    ArrayList<MemberSnsfriend> mMemberSnsfriends = ThtGosn.genGson().fromJson(mResultsModel.getJsonDatas(), type);
                    BIBSucessful(bib, mMemberSnsfriends);
                } else {
                    BIBFailed(bib, mResultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Same -999 mapping as the other three calls.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

}
