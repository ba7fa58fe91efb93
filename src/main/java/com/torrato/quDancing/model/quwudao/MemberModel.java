/*
 * Holds a member's profile as public fields that Gson fills from server JSON, and also acts as the
 * client for member endpoints: login and registration, verification codes, profile edits, bank
 * cards, posts, comments, favorites, messages, feedback and version checks. Nearly every request
 * method follows one path: BIBStart notifies the callback, RequestParams are built, genHttpUtils
 * sends a POST to a URL from buildGetUrl, and ResultsModel parses the response string. State 1
 * leads to BIBSucessful with either the raw data string or a Gson-decoded model; any other state
 * leads to BIBFailed with the server's ResultsModel. Every transport error becomes a ResultsModel
 * with code -999. Session state is shared through DatasStore: most calls read the current member's
 * key from it, and login, registration and profile edits write the decoded member back. The
 * publishing methods build their parameters on a worker thread and post the send to the activity's
 * UI thread.
 */
package com.torrato.quDancing.model.quwudao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.bean.BankCardBean;
import com.torrato.quDancing.debug.DebugUtil;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.SystemModel;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.oss.Ossutil;
import com.torrato.quDancing.system.DatasStore;

import foundation.log.LogUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The same class serves as the Gson target for member JSON and as the service object for member
 * requests. buildGetUrl, genHttpUtils, API_CARD_INFO, BaseModelIB and the BIB helpers are used
 * unqualified, so they come from BaseModel or its ancestors, and every request method here depends
 * on them.
 */
public class MemberModel extends BaseModel {

    /**
     * Holds the session token. Many request methods send DatasStore.getCurMember().key as the key
     * parameter, others send a key their caller supplies, and isLegal treats an empty or null key
     * as invalid.
     */
    public String key;

    /**
     * This field and the rest below are filled by ThtGosn.genGson().fromJson in the success
     * handlers. Renaming a field therefore changes which JSON member it receives, unless that Gson
     * instance maps names some other way.
     */
    public int member_id;


    public int member_credit;

    public int inform_allow;

    public String member_name;

    /**
     * Login and LoginThird read this field and HX_userPwd from the freshly decoded member and pass
     * both to initEMCLogin, not from this instance.
     */
    public String HX_userName;

    public String member_avatar;

    public String member_back;

    public String HX_userPwd;

    public int is_friend;

    public String member_passwd;

    public String member_truename;

    public String member_paypwd;

    public int member_provinceid;

    public int member_cityid;

    public int member_areaid;

    public String member_areainfo;

    public int member_sex;

    public String member_birthday;

    public String member_constell;

    public String member_contell;

    public String member_intro;

    public String member_sign;

    public String member_time;

    public String member_login_time;

    public String member_old_login_time;

    public String member_login_ip;

    public String member_old_login_ip;

    public int member_login_num;

    public String member_qq;

    public String member_ww;

    public double available_predeposit;

    public double available_rc_balance;

    public double freeze_predeposit;

    public double freeze_rc_balance;

    public int member_points;

    public int freeze_points;

    public boolean is_allowtalk;

    public boolean member_state;

    public String member_nick;

    public int member_type;

    public String member_qqopenid;

    public String member_qqinfo;

    public String member_sinaopenid;

    public int member_snsvisitnum;

    public String member_sinainfo;

    public int auth_state;

    public String auth_name;

    public String member_email;

    public boolean member_email_bind;

    public String member_mobile;

    public boolean member_mobile_bind;

    public boolean is_buy;


    public String member_wx_openid;

    public int has_done_trace;


    /**
     * txRules decodes its response into a MemberModel, so withdrawal-rule data reaches callers
     * through fields of that fresh instance, such as this one and site_tx_rules, not through
     * DatasStore.
     */
    public String site_poundage;

    public String site_tx_rules;


    public String order_shipping_sum;

    public int bind_storeid;

    public double order_goods_num;

    public int favorites_count;

    public int like_num;

    public int cloud_music_count;

    public String conversationId;

    public int trace_id;

    public int sns_fansnum;

    public int sns_follownum;

    /**
     * Returns a reason string instead of a boolean. The key check runs first, so a member with
     * both fields empty gets the key message, and only when both fields are non-empty does it
     * return "access". TextUtils.isEmpty counts null as empty. Example: key "abc" with member_name
     * null returns " member_name非法", including the leading space.
     */
    public String isLegal() {
        if (TextUtils.isEmpty(this.key))
            return " key非法";

        else if (TextUtils.isEmpty(this.member_name))
            return " member_name非法";
        return "access";
    }


    /**
     * 分享接口
     */
    public void share_interface(int type, String cookbook_ids, final BaseModelIB bib) {
        // Sends type as text. For type 0 or 1 it also sends the caller's cookbook_ids, and for any
        // other type cookbook_ids is ignored and only type goes out. On state 1 the callback
        // receives the response's raw data string, not a decoded model.
        String methodName = buildGetUrl("Index", "share_interface");
        // A null bib is only logged under the TTError tag. The request still goes out, and null is
        // handed on to BIBStart, BIBSucessful and BIBFailed.
        if (bib == null) LogUtils.e("TTError", "share_interface");
        // BIBStart runs on the calling thread before send is issued, so the callback hears about
        // the start before any response handler can fire.
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", String.valueOf(type));
        // The switch has no default branch, so any type outside 0 and 1 falls through with only
        // the type parameter in the body.
        switch (type){
            case 0:
                params.addBodyParameter("cookbook_ids", cookbook_ids);
                break;
            case 1:
                params.addBodyParameter("cookbook_ids", cookbook_ids);
                break;
        }
        // xUtils runs the POST in the background and delivers onSuccess or onFailure to the
        // RequestCallBack. No timeout or retry is configured in this method itself.
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body goes to DebugUtil together with DatasStore's debug flag
                        // before parsing. The dump therefore happens even when the state check
                        // that follows fails.
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        // Only state 1 counts as success. Any other state goes to BIBFailed with
                        // the server's own ResultsModel, so the caller receives the server's code
                        // and message unchanged.
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Every transport failure, whatever the HttpException, is reported as code
                        // -999 with the fixed 网络超时 (network timeout) text. Both error and msg are
                        // dropped.
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 关于我们
     */
    public void about_us(final BaseModelIB bib) {
        // Posts with an empty parameter set. On state 1 the server's data string is handed to the
        // callback as is, for the caller to render.
        String methodName = buildGetUrl("Index", "about_us");
        if (bib == null) LogUtils.e("TTError", "about_us");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 获取验证码登录
     */

    public void login_identifycode(String region, String phoneNum, final BaseModelIB bib) {
        // Requests a login verification code. The region decides tycode: for region "86" it is
        // getCode(phoneNum), a digest of the number and today's day of month, and for any other
        // region the plain phone number is sent. Unlike the register and forgot-password variants,
        // this method does not send region itself.
        String methodName = buildGetUrl("Login", "identifycode");
        if (bib == null)
            LogUtils.e("TTError", "identifycode 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone_num", phoneNum);
        // equals is called on the literal, so a null region takes the plain-number branch instead
        // of throwing. getCode's digits-only and length preconditions apply only when region is
        // "86".
        params.addBodyParameter("tycode", "86".equals(region)?getCode(phoneNum):phoneNum);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * Verifies a code the user typed by sending region, phone number and code exactly as given,
     * with no tycode. Its null-bib log reuses the identifycode text, so a TTError entry with that
     * text can come from this method as well as from the code requests.
     */
    public void checkIdentify(String region, String phoneNum, String identifyCode, final BaseModelIB bib) {
        String methodName = buildGetUrl("Login", "checkIdentify");
        if (bib == null)
            LogUtils.e("TTError", "identifycode 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("region", region);
        params.addBodyParameter("phone_num", phoneNum);
        params.addBodyParameter("identify_code", identifyCode);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }
    /**
     * 获取验证码注册
     */

    public void registidentifycode(String region, String phoneNum, final BaseModelIB bib) {
        // Registration code request. It uses the same tycode rule as login_identifycode but also
        // sends region, so the server receives phone_num, region and tycode together.
        String methodName = buildGetUrl("Login", "registidentifycode");
        if (bib == null)
            LogUtils.e("TTError", "identifycode 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone_num", phoneNum);
        params.addBodyParameter("region", region);
        // For region "86", getCode runs on the calling thread before the request is sent. A phone
        // number that is too short or not numeric therefore throws here, before BIBStart has any
        // follow-up callback.
        params.addBodyParameter("tycode", "86".equals(region)?getCode(phoneNum):phoneNum);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 获取验证码找回密码
     */

    public void forgetidentifycode(String region, String phoneNum, final BaseModelIB bib) {
        // Password-recovery code request with the same phone_num, region and tycode parameters as
        // registidentifycode.
        String methodName = buildGetUrl("Login", "forgetidentifycode");
        if (bib == null)
            LogUtils.e("TTError", "identifycode 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone_num", phoneNum);
        params.addBodyParameter("region", region);
        params.addBodyParameter("tycode", "86".equals(region)?getCode(phoneNum):phoneNum);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // This success handler has no DebugUtil dump, so responses from
                        // forgetidentifycode are parsed without being passed to DebugUtil first.
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * Hashes the password's bytes in the platform default charset with MD5 and renders the 16-byte
     * digest as 32 lowercase hex characters. JCA algorithm names are case-insensitive, so "md5"
     * resolves the same as "MD5". If the algorithm is unavailable, the stack trace is printed and
     * an empty string is returned instead of throwing. A null password throws NullPointerException
     * at getBytes.
     */
    public static String md5Password(String password) {
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("md5");
            // digest() hashes the whole array in one step and returns a fresh 16-byte array, so
            // the MessageDigest instance is not reused.
            byte[] result = digest.digest(password.getBytes());
            // StringBuffer collects two hex characters per byte, so the finished string is always
            // 32 characters long when the algorithm is found.
            StringBuffer buffer = new StringBuffer();
            // 把每一个byte 做一个与运算 0xff;
            for (byte b : result) {
                // 与运算
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // toHexString drops leading zeros, so values below 16 get a padding 0. For
                // example, byte 10 gives "a", which is written as "0a", keeping every byte at
                // exactly two characters.
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }

            // 标准的md5加密后的结果
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // The failure is swallowed. Callers such as getCode then hash nothing and send an
            // empty tycode instead of seeing an exception.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Derives the tycode sent with verification-code requests from the phone number and the
     * device's current day of month. phoneNum must be plain digits with no surrounding whitespace
     * and at least nine characters, or the BigInteger constructor or substring throws. Example:
     * 12345678901 mod 23456789 (characters 1 to 8) is 7407887. On day 5 this becomes 7407892, and
     * the result is md5Password("7407892").
     */
    public String getCode(String phoneNum){
        // The BigInteger constructor takes the string as given, without trim, so surrounding
        // spaces throw NumberFormatException here even though the substring below is trimmed.
        BigInteger account = new BigInteger(phoneNum);
        // Calendar.getInstance uses the device's default time zone, so the day, and with it the
        // code, changes at local midnight on the device.
        int dayOfMonth = Calendar.getInstance().get(Calendar.DATE);
        // substring(1, 9) takes eight characters starting after the first one. For "12345678901"
        // this gives "23456789".
        BigInteger middleDigits = new BigInteger(phoneNum.trim().substring(1, 9));

        // The remainder is always smaller than middleDigits, which is below 100000000, so the
        // intValue call that follows cannot overflow an int.
        BigInteger mi = account.mod(middleDigits);

        // The day is added as an integer before the string is built. A remainder of 7407887 on day
        // 5 therefore hashes "7407892", not the concatenation "74078875".
        String code = md5Password("" + (mi.intValue() + dayOfMonth));
        return code;
    }

    /**
     * 注册
     */
    public void register(String region, String username, String password, String identifyCode,
                         final BaseModelIB bib) {
        // Registers with username, region, password and the verification code, tagging the client
        // as android. On success the data is decoded into a new MemberModel, which becomes
        // DatasStore's current member before uploadCid runs, because uploadCid reads its key from
        // DatasStore.getCurMember(). Only after that is the callback handed the new member.
        String methodName = buildGetUrl("Login", "register");
        if (bib == null)
            LogUtils.e("TTError", "register 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        params.addBodyParameter("region", region);
        params.addBodyParameter("password", password);
        params.addBodyParameter("identify_code", identifyCode);
        // The fixed client value "android" is sent on register, Login and LoginThird alike.
        params.addBodyParameter("client", "android");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            MemberModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                            // The decoded member replaces DatasStore's current member before
                            // anything else reads the key.
                            DatasStore.setCurMember(receiver);
                            // uploadCid starts its own update_cid request with a callback that
                            // only logs, independent of bib. Its outcome never reaches the caller,
                            // and bib is told of success without waiting for it.
                            uploadCid(DatasStore.getCid());
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }
    /**
     * 修改密码
     */
    public void modify_pwd(String region, String phoneNum, String code, String password, final BaseModelIB bib) {
        // Resets the password using phone number, region and the verification code, which is sent
        // under the name captcha. No key is sent, so this call does not depend on a logged-in
        // member. The success payload is the raw data string.
        String methodName = buildGetUrl("MemberPwd", "modify_pwd");
        if (bib == null)
            LogUtils.e("TTError", "modify_pwd 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("region", region);
        params.addBodyParameter("phone_num", phoneNum);
        params.addBodyParameter("captcha", code);
        // The password is sent as passed in. Any hashing, such as md5Password, is up to the
        // caller.
        params.addBodyParameter("password", password);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }
    /**
     * 登录
     */

    public void Login(String region, String username, String password, final BaseModelIB bib) {
        // Password login against Login/index. On state 1 the member is decoded, stored as the
        // current member, the cid is uploaded with that member's key, and initEMCLogin receives
        // the HX credentials. Only then is bib told. Moving setCurMember after uploadCid would
        // make uploadCid read whichever member DatasStore held before.
        String methodName = buildGetUrl("Login", "index");
        if (bib == null)
            LogUtils.e("TTError", "index 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("region", region);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        params.addBodyParameter("client", "android");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            // The new member comes only from the response JSON. The MemberModel
                            // instance this method runs on is not updated.
                            MemberModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                            DatasStore.setCurMember(receiver);
                            uploadCid(DatasStore.getCid());
                            // initEMCLogin has an empty body in this class, so this call has no
                            // effect here.
                            initEMCLogin(receiver.HX_userName, receiver.HX_userPwd);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 第三方登录
     */
    public void LoginThird(String unionid, String avatar, String username, String sex, String openid_type,
                           final BaseModelIB bib) {
        // Third-party login. The external unionid is sent as username, the display name as
        // usernick and the sex string as gender, with openid_type and avatar passed through. The
        // success path matches Login: store the member, upload the cid, call initEMCLogin, then
        // notify bib.
        String methodName = buildGetUrl("Login", "third_party_login");
        if (bib == null)
            LogUtils.e("TTError", "index 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The parameter names differ from the local names: unionid fills username, and the
        // username argument goes out as usernick.
        params.addBodyParameter("username", unionid);
        params.addBodyParameter("avatar", avatar);
        params.addBodyParameter("usernick", username);
        params.addBodyParameter("gender", sex);
        params.addBodyParameter("openid_type", openid_type);
        params.addBodyParameter("client", "android");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            MemberModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                            DatasStore.setCurMember(receiver);
                            uploadCid(DatasStore.getCid());
                            initEMCLogin(receiver.HX_userName,receiver.HX_userPwd);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 更新个推cid
     */
    public void update_cid(String key, String cid, final BaseModelIB bib) {
        // Registers the given cid against an explicit member key and sets client_type_1 to
        // android. uploadCid is the in-class caller that supplies the current member's key.
        String methodName = buildGetUrl("MemberIndex", "update_cid");
        if (bib == null)
            LogUtils.e("TTError", "update_cid 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("member_cid", cid);
        params.addBodyParameter("client_type_1", "android");

        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * Uploads the cid without reporting back to any caller. It runs only when DatasStore.isLogin()
     * is true, and its anonymous BaseModelIB logs the outcome without any UI work, with StartOp
     * doing nothing. register, Login and LoginThird call it right after setCurMember so that the
     * newly stored key is used. A null cid is passed on as is.
     */
    public void uploadCid(String cid) {
        if (DatasStore.isLogin()) {
            // The key is read from DatasStore at the moment of the call, not from this instance's
            // key field.
            update_cid(DatasStore.getCurMember().key, cid, new BaseModelIB() {
                @Override
                public void successful(Object object) {
                    LogUtils.e("保存个推id： " + object);
                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    LogUtils.e("保存个推id： " + resultsModel.getStringDatas());
                }

                @Override
                public void StartOp() {
                }
            });
        }
    }
    /**
     * 获取个人中心信息
     */
    public void member_info(
            String key, final BaseModelIB bib) {
        // Fetches member-centre data for the given key and decodes it into a new MemberModel.
        // Unlike member_edit, it does not write the result to DatasStore, so a caller that wants
        // it as the current member must store it itself.
        String methodName = buildGetUrl("MemberIndex", "member_info");
        if (bib == null) LogUtils.e("TTError", "member_info");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            MemberModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 编辑个人信息
     */
    public void member_edit(
            String key, String member_avatar, String member_nick, String member_intro,
            String member_sex, String member_birthday,
            String province_id, String province_name, String city_id, String city_name, String area_id, String area_name,
            String member_constell,
            final BaseModelIB bib) {
        // Sends the whole editable profile. member_avatar always goes through
        // Ossutil.getOssUrlAvatar, and the location ids and names are always sent. Nick, sex,
        // birthday and constell are added only when non-empty. Every string parameter whose
        // length() is called must be non-null, or this method throws before the request is sent.
        String methodName = buildGetUrl("MemberIndex", "member_edit");
        if (bib == null) LogUtils.e("TTError", "member_edit");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // The avatar is converted unconditionally here, unlike member_edit_avater, which skips a
        // blank path.
        params.addBodyParameter("member_avatar", new Ossutil().getOssUrlAvatar(member_avatar));
        if (member_nick.length() > 0) params.addBodyParameter("member_nick", member_nick);
        // length() is never negative, so member_intro is sent whenever it is non-null, including
        // as an empty string.
        if (member_intro.length() >= 0) params.addBodyParameter("member_intro", member_intro);
        if (member_sex.length() > 0) params.addBodyParameter("member_sex", member_sex);
        if (member_birthday.length() > 0) params.addBodyParameter("member_birthday", member_birthday);
        // The province, city and area parameters are added without checks, so each is sent as
        // passed in, including empty strings.
        params.addBodyParameter("province_id", province_id);
        params.addBodyParameter("province_name", province_name);
        params.addBodyParameter("city_id", city_id);
        params.addBodyParameter("city_name", city_name);
        params.addBodyParameter("area_id", area_id);
        params.addBodyParameter("area_name", area_name);
        if (member_constell.length() > 0) params.addBodyParameter("member_constell", member_constell);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            MemberModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                            // The server's copy replaces the stored member instead of being merged
                            // with it. Any field missing from the response is therefore null, zero
                            // or false in DatasStore afterwards.
                            DatasStore.setCurMember(receiver);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 编辑个人信息(头像)
     */
    public void member_edit_avater(
            String key, String member_avatar,
            final BaseModelIB bib) {
        // Avatar-only variant that uses the same member_edit endpoint. It sends the key and, when
        // the path is not blank after trimming, the OSS-converted avatar. A blank path sends only
        // the key, and a null avatar throws at trim(). Success replaces the stored member, as in
        // member_edit.
        String methodName = buildGetUrl("MemberIndex", "member_edit");
        if (bib == null) LogUtils.e("TTError", "member_edit");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        if (member_avatar.trim().length() > 0) {
            params.addBodyParameter("member_avatar", new Ossutil().getOssUrlAvatar(member_avatar));
        }
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            MemberModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                            DatasStore.setCurMember(receiver);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 认证
     */
    public void member_auth(String auth_name,
                            final BaseModelIB bib) {
        // Submits auth_name for the current member. The key is read from
        // DatasStore.getCurMember(), so a member must already be stored there. The success payload
        // is the raw data string.
        String methodName = buildGetUrl("MemberIndex", "member_auth");
        if (bib == null) LogUtils.e("TTError", "member_auth");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("auth_name", auth_name);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 绑定银行卡列表
     */
    public void card_list(String key, final BaseModelIB bib) {
        // Lists bound cards for the given key. The JSON data is decoded into an ArrayList of
        // CardModel, which bib receives on success.
        String methodName = buildGetUrl("MemberCard", "card_list");
        if (bib == null) LogUtils.e("TTError", "card_list");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            // The anonymous TypeToken subclass keeps ArrayList<CardModel>
                            // available at runtime. Passing ArrayList.class instead would make
                            // Gson produce generic maps rather than CardModel elements.
                            ArrayList<CardModel> receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), new TypeToken<ArrayList<CardModel>>() {
                            }.getType());
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 删除银行卡
     */
    public void card_del(int card_id, final BaseModelIB bib) {
        // Deletes one card by id for the current member. card_id is turned into decimal text by
        // concatenation with an empty string.
        String methodName = buildGetUrl("MemberCard", "card_del");
        if (bib == null) LogUtils.e("TTError", "card_del 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("card_id", card_id + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 新增银行卡
     */
    public void card_add(String bank_name, String card_num, String card_username,

                         final BaseModelIB bib) {
        // Adds a card for the current member. The empty-string prefixes turn a null argument into
        // the text "null" instead of passing null to addBodyParameter.
        String methodName = buildGetUrl("MemberCard", "card_add");
        if (bib == null) LogUtils.e("TTError", "card_add 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("bank_name", "" + bank_name);
        params.addBodyParameter("card_num", "" + card_num);
        params.addBodyParameter("card_username", "" + card_username);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 编辑银行卡
     */
    public void card_edit(int id, String bank_name, String card_num, String card_username,

                          final BaseModelIB bib) {
        // Edits card id with the given fields. Unlike card_add, the strings are passed without the
        // empty-string prefix, so each value reaches addBodyParameter exactly as given.
        String methodName = buildGetUrl("MemberCard", "card_edit");
        if (bib == null) LogUtils.e("TTError", "card_edit 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("card_id", id + "");
        params.addBodyParameter("bank_name", bank_name);
        params.addBodyParameter("card_num", card_num);
        params.addBodyParameter("card_username", card_username);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 银行卡详情
     */
    public void card_info(int id,

                          final BaseModelIB bib) {
        // Fetches one card's detail by id. The success payload is left as the raw data string for
        // the caller to decode.
        String methodName = buildGetUrl("MemberCard", "card_info");
        if (bib == null) LogUtils.e("TTError", "card_info 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("card_id", id + "");

        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * Checks a card number against the card-info service at API_CARD_INFO instead of a buildGetUrl
     * endpoint. The number is concatenated into the query string as given, and the POST body is
     * empty. The response is decoded straight into BankCardBean with no ResultsModel step and no
     * DebugUtil dump. The HttpHandler is returned so the caller can cancel the request.
     */
    public HttpHandler<String> getBankCardType(String cardNum, final BaseModelIB bib) {
        String url = API_CARD_INFO + "/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo=" + cardNum + "&cardBinCheck=true";
        BIBStart(bib);
        RequestParams params = new RequestParams();
        HttpHandler<String> stringHttpHandler = genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        BankCardBean resultsModel = ThtGosn.genGson().fromJson(responseInfo.result, BankCardBean.class);
                        // When validated is true, bib receives the whole BankCardBean. Otherwise
                        // the failure is reported with code -888.
                        if (resultsModel.validated) {
                            BIBSucessful(bib, resultsModel);
                        } else {
                            // Requires messages to hold at least one entry when validated is
                            // false, because only the first entry's errorCodes becomes the failure
                            // message.
                            BIBFailed(bib, new ResultsModel(-888, resultsModel.messages.get(0).errorCodes));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
        return stringHttpHandler;
    }

    /**
     * 删除我的动态
     */
    public void tracelog_del(String trace_ids, final BaseModelIB bib) {
        // Deletes posts for the current member. trace_ids is one string sent as given, so its
        // format is whatever the caller builds.
        String methodName = buildGetUrl("MemberAdd", "tracelog_del");
        if (bib == null) LogUtils.e("TTError", "tracelog_del 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("trace_ids", trace_ids + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 删除评论
     */
    public void del_comment(int comment_id, final BaseModelIB bib) {
        // Removes one comment by numeric id for the current member. On success the raw data string
        // is handed back.
        String methodName = buildGetUrl("MemberAdd", "del_comment");
        if (bib == null) LogUtils.e("TTError", "del_comment 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("comment_id", comment_id + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 发布短视频  音视频
     */
    public void video_add(final Activity activity,
                          final String title, final String content, final String videoHttpPath, final String imgHttpPath, final String videoLength,
                          final String label_id,
                          final BaseModelIB bib) {
        // Publishes a short video post. A new thread builds the params, converting image and video
        // paths through Ossutil.getOssUrl under the tracelog/ prefix, then posts the send to the
        // activity's UI thread. BIBStart is posted first from the same thread, and runOnUiThread
        // from a non-UI thread queues runnables in order, so BIBStart runs before the request is
        // sent. With a null activity the params are built but neither BIBStart nor the send
        // happens, so bib hears nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = buildGetUrl("MemberAdd", "video_add");
                if (bib == null) LogUtils.e("TTError", "video_add 参数bib为null");
                // BIBStart is posted to the activity's UI thread instead of being called from this
                // worker thread, because a BaseModelIB may touch views.
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            BIBStart(bib);
                        }
                    });
                // The params are built on the worker thread, so the Ossutil conversions below run
                // off the UI thread.
                RequestParams params = new RequestParams();
                // The key is read when the worker thread reaches this line, not when video_add was
                // called.
                params.addBodyParameter("key", DatasStore.getCurMember().key);
                params.addBodyParameter("title", "" + title);
                params.addBodyParameter("content", "" + content);
                params.addBodyParameter("video_length", "" + videoLength);
                params.addBodyParameter("label_id", label_id);
                // Null paths are skipped, so a post can carry only an image, only a video, or
                // neither. label_id is sent as given.
                if (imgHttpPath != null)
                    params.addBodyParameter("image", new Ossutil().getOssUrl(imgHttpPath, "tracelog/"));
                if (videoHttpPath != null)
                    params.addBodyParameter("video", new Ossutil().getOssUrl(videoHttpPath, "tracelog/"));
                // The send is posted only inside this check. Without an activity there is no
                // thread to post to, and the method ends silently.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The callback reports like the direct methods: state 1 passes the raw
                            // data string, other states pass the server's ResultsModel, and
                            // transport errors pass the -999 result.
                            genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                                    new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                                            ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                                            if (resultsModel.getState() == 1) {
                                                BIBSucessful(bib, resultsModel.getStringDatas());
                                            } else {
                                                BIBFailed(bib, resultsModel);
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                                        }

                                    });
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 发布短视频  音视频
     */
    public void video_add(final Activity activity,
                          final String title, final String videoHttpPath, final String videoLength,
                          final BaseModelIB bib) {
        // Overload without content, cover image or label. It sends title, video_length and, when a
        // path is given, the OSS video URL, and uses the same worker-thread then UI-thread
        // sequence as the fuller overload. With a null activity it also sends nothing and bib is
        // never told.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = buildGetUrl("MemberAdd", "video_add");
                if (bib == null) LogUtils.e("TTError", "video_add 参数bib为null");
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            BIBStart(bib);
                        }
                    });
                RequestParams params = new RequestParams();
                params.addBodyParameter("key", DatasStore.getCurMember().key);
                params.addBodyParameter("title", "" + title);
                params.addBodyParameter("video_length", "" + videoLength);
                // A null videoHttpPath sends the post without a video field, so only title and
                // length reach the server.
                if (videoHttpPath != null)
                    params.addBodyParameter("video", new Ossutil().getOssUrl(videoHttpPath, "tracelog/"));
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                                    new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                                            ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                                            if (resultsModel.getState() == 1) {
                                                BIBSucessful(bib, resultsModel.getStringDatas());
                                            } else {
                                                BIBFailed(bib, resultsModel);
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                                        }

                                    });
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 发布动态      视频
     */
    public void dynamics_video_add(final Activity activity,
                                   final String content, final String videoHttpPath, final String videoLength,
                                   final BaseModelIB bib) {
        // Posts a video to the member's own feed through the same video_add endpoint, marked with
        // is_self=1 and sent without a title. Unlike the other publish methods, its callback owns
        // a ProgressDialog that shows upload progress while the request runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = buildGetUrl("MemberAdd", "video_add");
                if (bib == null) LogUtils.e("TTError", "video_add 参数bib为null");
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            BIBStart(bib);
                        }
                    });
                RequestParams params = new RequestParams();
                params.addBodyParameter("key", DatasStore.getCurMember().key);
                params.addBodyParameter("content", "" + content);
                params.addBodyParameter("video_length", "" + videoLength);
                // is_self is the only parameter that sets this request apart from the
                // content-bearing video_add overload, apart from the missing title, image and
                // label.
                params.addBodyParameter("is_self", "1");
                if (videoHttpPath != null)
                    params.addBodyParameter("video", new Ossutil().getOssUrl(videoHttpPath, "tracelog/"));
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                                    new RequestCallBack<String>() {
                                        // dialog is created in onStart and read by the later
                                        // callbacks. xUtils calls onStart before onLoading,
                                        // onSuccess or onFailure, so the field is set by the time
                                        // they run.
                                        ProgressDialog dialog;

                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            // The dialog is built with the activity as its
                                            // context, so it belongs to the same activity whose UI
                                            // thread sent the request.
                                            dialog = new ProgressDialog(activity);
                                            dialog.setTitle("请稍等...");
                                            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                            // The back key can close the dialog but touches
                                            // outside it cannot. Closing it does not cancel the
                                            // request, because no cancel listener is attached.
                                            dialog.setCancelable(true);
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.show();
                                        }

                                        @Override
                                        public void onLoading(long total, long current, boolean isUploading) {
                                            super.onLoading(total, current, isUploading);
                                            // Only upload progress moves the bar, and the response
                                            // download is ignored. Example: 512 of 2048 bytes sent
                                            // gives 512 / 2048 * 100 = 25, truncated to an int for
                                            // setProgress.
                                            if (isUploading) {
                                                dialog.setProgress((int) (
                                                        (float) ((int) current) / total * 100)
                                                );
                                            }
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            // Both final callbacks dismiss the dialog first. The
                                            // isShowing guard covers a dialog the user already
                                            // closed with the back key.
                                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                            DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                                            ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                                            if (resultsModel.getState() == 1) {
                                                BIBSucessful(bib, resultsModel.getStringDatas());
                                            } else {
                                                BIBFailed(bib, resultsModel);
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                            BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                                        }

                                    });
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 添加评论
     */
    public void add_comment(int item_id, int comment_id, String content, final BaseModelIB bib) {
        // Adds a comment with content on item_id and sends comment_id alongside it. Both ids are
        // converted to decimal text, and content is passed as given.
        String methodName = buildGetUrl("MemberAdd", "add_comment");
        if (bib == null) LogUtils.e("TTError", "add_comment 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("item_id", item_id + "");
        params.addBodyParameter("comment_id", comment_id + "");
        params.addBodyParameter("content", content);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 分类标签列表
     */
    public void label_list(String type, final BaseModelIB bib) {
        // Fetches labels for a type string. The data is decoded through a TypeToken into an
        // ArrayList of LabelModel, which bib receives on success.
        String methodName = buildGetUrl("Index", "label_list");
        if (bib == null) LogUtils.e("TTError", "label_list");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            ArrayList<LabelModel> receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), new TypeToken<ArrayList<LabelModel>>() {
                            }.getType());
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 发布资讯
     */
    public void news_add(final Activity activity,
                         final String title, final String content, final ArrayList<String> imgPaths,
                         final String label_id, final BaseModelIB bib) {
        // Publishes a news post with title, content, label and images. On the worker thread,
        // Ossutil.getOssUrl turns the list of local paths into a list of URLs, and each URL
        // becomes its own parameter named img_list0, img_list1 and so on, in list order. A null
        // URL list sends no image fields. As with the other publish methods, nothing is sent when
        // activity is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = buildGetUrl("MemberAdd", "news_add");
                if (bib == null) LogUtils.e("TTError", "news_add 参数bib为null");
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            BIBStart(bib);
                        }
                    });
                RequestParams params = new RequestParams();
                params.addBodyParameter("key", DatasStore.getCurMember().key);
                params.addBodyParameter("title", "" + title);
                params.addBodyParameter("content", "" + content);
                params.addBodyParameter("label_id", label_id);
                // The path list goes to Ossutil here even when it is null or empty. dynamics_add
                // checks both cases first.
                ArrayList<String> ossUrl = new Ossutil().getOssUrl(imgPaths, "tracelog/");
                if (ossUrl != null)
                    for (int i = 0; i < ossUrl.size(); i++) {
                        // Numbered names are used instead of a repeated key. For example, three
                        // images give img_list0, img_list1 and img_list2.
                        params.addBodyParameter("img_list" + i, ossUrl.get(i));
                    }
                // This if has no braces and covers only the runOnUiThread call, which contains
                // both the send and its callback.
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                                    new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                                            ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                                            if (resultsModel.getState() == 1) {
                                                BIBSucessful(bib, resultsModel.getStringDatas());
                                            } else {
                                                BIBFailed(bib, resultsModel);
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                                        }
                                    }

                            );
                        }
                    });
            }
        }).start();
    }

    /**
     * 发布动态
     */
    public void dynamics_add(final Activity activity,
                             final String content, final ArrayList<String> imgPaths, final BaseModelIB bib) {
        // Posts a text-and-images entry to the member's own feed. It shares the news_add endpoint,
        // adds is_self=1 and leaves out title and label. Ossutil is consulted only when imgPaths
        // has entries, so a text-only post sends no img_list fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = buildGetUrl("MemberAdd", "news_add");
                if (bib == null) LogUtils.e("TTError", "news_add 参数bib为null");
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            BIBStart(bib);
                        }
                    });
                RequestParams params = new RequestParams();
                params.addBodyParameter("key", DatasStore.getCurMember().key);
                params.addBodyParameter("content", "" + content);
                params.addBodyParameter("is_self", "1");
                // Checking for both null and empty means Ossutil is never handed an empty or
                // missing list from this method.
                if (imgPaths != null && imgPaths.size() != 0) {
                    ArrayList<String> ossUrl = new Ossutil().getOssUrl(imgPaths, "tracelog/");
                    if (ossUrl != null)
                        for (int i = 0; i < ossUrl.size(); i++) {
                            params.addBodyParameter("img_list" + i, ossUrl.get(i));
                        }
                }
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                                    new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                                            ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                                            if (resultsModel.getState() == 1) {
                                                BIBSucessful(bib, resultsModel.getStringDatas());
                                            } else {
                                                BIBFailed(bib, resultsModel);
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                                        }
                                    }

                            );
                        }
                    });
            }
        }).start();
    }

    /**
     * 我的发布
     */
    public void my_release(
            String key, int type, int curPage, final BaseModelIB bib) {
        // Pages through the member's own posts. curpage and type are sent as decimal text, and the
        // data decodes into an ArrayList of SnsTracelogModel. The page number is whatever the
        // caller passes; no paging state is kept here.
        String methodName = buildGetUrl("MemberAdd", "my_release");
        if (bib == null) LogUtils.e("TTError", "my_release");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("curpage", String.valueOf(curPage));
        params.addBodyParameter("type", String.valueOf(type));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            ArrayList<SnsTracelogModel> receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), new TypeToken<ArrayList<SnsTracelogModel>>() {
                            }.getType());
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 从我的收藏列表删除(批量)
     */
    public void favorites_del(String item_ids, int item_type, final BaseModelIB bib) {
        // Removes several favorites in one call. item_ids is one caller-built string and item_type
        // selects the kind; both are sent as text with the current member's key.
        String methodName = buildGetUrl("MemberFavorites", "favorites_del");
        if (bib == null) LogUtils.e("TTError", "favorites_del 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("item_ids", item_ids + "");
        params.addBodyParameter("item_type", item_type + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }
    /**
     * 删除音乐（包含云音乐下载音乐）
     */
    public void music_del( String mc_id, final BaseModelIB bib) {
        // Deletes music through MemberDownload's download_del endpoint, sending mc_id as
        // music_ids. Its null-bib log reads favorites_del, so a TTError entry with that text can
        // come from either method.
        String methodName = buildGetUrl("MemberDownload", "download_del");
        if (bib == null) LogUtils.e("TTError", "favorites_del 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("music_ids", mc_id + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 我的收藏
     */
    public void favorites_list_other(
            String key, int item_type,int curPage, final BaseModelIB bib) {
        // Lists favorites of any item_type one page at a time for the given key, and decodes each
        // entry as a SnsTracelogModel.
        String methodName = buildGetUrl("MemberFavorites", "favorites_list");
        if (bib == null) LogUtils.e("TTError", "favorites_list");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("curpage", String.valueOf(curPage));
        params.addBodyParameter("item_type", String.valueOf(item_type));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            ArrayList<SnsTracelogModel> receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), new TypeToken<ArrayList<SnsTracelogModel>>() {
                            }.getType());
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 我的音乐收藏
     */
    public void favorites_list_music(
            String key, int mc_id,int curPage,  final BaseModelIB bib) {
        // Uses the same favorites_list endpoint with item_type fixed to 1 and an extra mc_id
        // parameter. The data decodes into MusicModel entries instead of SnsTracelogModel, so in
        // this class item_type 1 is handled as the music list.
        String methodName = buildGetUrl("MemberFavorites", "favorites_list");
        if (bib == null) LogUtils.e("TTError", "favorites_list");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("curpage", String.valueOf(curPage));
        params.addBodyParameter("item_type", String.valueOf(1));
        params.addBodyParameter("mc_id", String.valueOf(mc_id));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            ArrayList<MusicModel> receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), new TypeToken<ArrayList<MusicModel>>() {
                            }.getType());
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }
    /**
     * 添加收藏
     */
    public void favorites_add(int item_id, int item_type, final BaseModelIB bib) {
        // Adds item_id of kind item_type to the current member's favorites. Both numbers are sent
        // as decimal text.
        String methodName = buildGetUrl("MemberFavorites", "favorites_add");
        if (bib == null) LogUtils.e("TTError", "favorites_add 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("item_id", item_id + "");
        params.addBodyParameter("item_type", item_type + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 举报
     */
    public void inform(int item_id, int item_type, int is_trace, String content, final BaseModelIB bib) {
        // Files a report on item_id of kind item_type. is_trace is forwarded as decimal text, and
        // content gets the empty-string prefix, so a null content reaches the server as the text
        // "null".
        String methodName = buildGetUrl("MemberFeedback", "inform");
        if (bib == null) LogUtils.e("TTError", "inform 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("item_id", item_id + "");
        params.addBodyParameter("item_type", item_type + "");
        params.addBodyParameter("is_trace", is_trace + "");
        params.addBodyParameter("content", content + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 删除站内信
     */
    public void del_message(int message_id, final BaseModelIB bib) {
        // Deletes one message by numeric id for the current member. The String overload below
        // sends the same request.
        String methodName = buildGetUrl("MemberIndex", "del_message");
        if (bib == null) LogUtils.e("TTError", "del_message 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("message_id", message_id + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 删除站内信
     */
    public void del_message(String message_id, final BaseModelIB bib) {
        // String overload of del_message for callers that hold the id as text. The request is
        // otherwise identical, and the empty-string concatenation turns null into "null".
        String methodName = buildGetUrl("MemberIndex", "del_message");
        if (bib == null) LogUtils.e("TTError", "del_message 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("message_id", message_id + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 站内是否有新消息
     */
    public void new_message(final BaseModelIB bib) {
        // Asks whether the current member has new messages and returns the raw data string.
        // new_message_v1 is the variant that takes an explicit key and decodes a MessageNum.
        String methodName = buildGetUrl("MemberIndex", "new_message");
        if (bib == null) LogUtils.e("TTError", "new_message 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 已读站内消息
     */
    public void message_read(String message_id, final BaseModelIB bib) {
        // Marks message_id as read for the current member. message_id is added before key, which
        // changes only the parameter order in the body.
        String methodName = buildGetUrl("MemberIndex", "message_read");
        if (bib == null) LogUtils.e("TTError", "message_read 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("message_id", message_id);
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 站内信列表
     */
    public void message_list_v1(String key, int type, int curPage, final BaseModelIB bib) {
        // Pages through messages of one type for the given key. The data decodes into an ArrayList
        // of MessageModel.
        String methodName = buildGetUrl("MemberIndex", "message_list_v1");
        if (bib == null) LogUtils.e("TTError", "message_list_v1");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("curpage", String.valueOf(curPage));
        params.addBodyParameter("type", String.valueOf(type));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            ArrayList<MessageModel> receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), new TypeToken<ArrayList<MessageModel>>() {
                            }.getType());
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 站内是否有新消息
     */
    public void new_message_v1(String key, final BaseModelIB bib) {
        // Takes an explicit key instead of reading DatasStore, and decodes the data into a
        // MessageNum object rather than handing back the raw string.
        String methodName = buildGetUrl("MemberIndex", "new_message_v1");
        if (bib == null) LogUtils.e("TTError", "new_message_v1");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            MessageNum receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MessageNum.class);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 意见反馈
     */

    public void feedback_add(String feedback, String ignored, String models, int version_num,
                             final BaseModelIB bib) {
        // Sends the feedback text, device model string and app version number for the current
        // member. The ignored parameter is accepted but never added to the request.
        String methodName = buildGetUrl("MemberFeedback", "feedback_add");
        if (bib == null)
            LogUtils.e("TTError", "feedback_add 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("models", "" + models);
        params.addBodyParameter("feedback", "" + feedback);
        // version_num is converted with String.valueOf, while models and feedback use the
        // empty-string prefix, so a null model or feedback arrives as "null".
        params.addBodyParameter("version_num", String.valueOf(version_num));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 提现规则
     */
    public void txRules(String key, final BaseModelIB bib) {
        // Fetches withdrawal rules for the given key and decodes the data as a fresh MemberModel.
        // The caller reads the rules from that object's fields, and DatasStore is left unchanged.
        String methodName = buildGetUrl("MemberIndex", "tx_rules");
        if (bib == null)
            LogUtils.e("TTError", "txRules 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            MemberModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), MemberModel.class);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 客服电话接口
     */
    public void servicePhone(final BaseModelIB bib) {
        // Fetches the customer-service phone with an empty parameter set and hands back the raw
        // data string.
        String methodName = buildGetUrl("UserHelp", "service_phone");
        if (bib == null)
            LogUtils.e("TTError", "service_phone 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 升级接口
     */
    public void mb_version_new(String version_num, final BaseModelIB bib) {
        // Version check. version_code is fixed to "Android" and version_num is the caller's
        // version string. The data decodes into a SystemModel. Its null-bib log reads txRules, not
        // this method's name.
        String methodName = buildGetUrl("UserHelp", "mb_version_new");
        if (bib == null)
            LogUtils.e("TTError", "txRules 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("version_code", "Android");
        params.addBodyParameter("version_num", version_num);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            SystemModel receiver = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), SystemModel.class);
                            BIBSucessful(bib, receiver);
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * 提升热度
     */
    public void increase_browsing(String id, final BaseModelIB bib) {
        // Calls Music/increase_browsing for music_id. The key is sent as an empty string instead
        // of being read from DatasStore, so the call does not need a stored member. Its null-bib
        // log reads txRules.
        String methodName = buildGetUrl("Music", "increase_browsing");
        if (bib == null)
            LogUtils.e("TTError", "txRules 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", "");
        params.addBodyParameter("music_id", id);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, methodName, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                        ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (resultsModel.getState() == 1) {
                            BIBSucessful(bib, resultsModel.getStringDatas());
                        } else {
                            BIBFailed(bib, resultsModel);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * Receives the HX credentials from Login and LoginThird. Its body is empty, so both login
     * paths go straight on to notifying bib.
     */
    private void initEMCLogin(String username, String password) {
    }
}
