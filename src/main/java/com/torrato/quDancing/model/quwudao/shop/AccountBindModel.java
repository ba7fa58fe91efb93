/*
 * Posts account-binding requests to the MemberIndex controller: bindAccount links a third-party
 * openid and bindphone links a mobile number with its code. Both run the same sequence: build the
 * URL, call BIBStart, POST form fields that include the current member's key, then parse the reply
 * envelope with ResultsModel. State 1 reports the data field to BIBSucessful as a String, and any
 * other state goes to BIBFailed. xUtils sends asynchronously, so each method returns before its
 * callback fires.
 */
package com.torrato.quDancing.model.quwudao.shop;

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

public class AccountBindModel extends BaseModel
{

    /**
     * 方法功能：绑定第三方账号
     * @param bib
     */
    public void bindAccount(String openid, int openidType, BaseModel.BaseModelIB bib)
    {
        String url = buildGetUrl("MemberIndex", "bind_third_party");
        // A null callback is only logged; the method does not return here, so BIBStart runs and
        // the request is still sent.
        if (bib == null)
        {
            LogUtils.e("TTError", "modifyDefault");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The session key comes from the member held in DatasStore; openid_type is sent as decimal
        // text, e.g. 2 becomes "2".
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("openid_type", openidType + "");
        params.addBodyParameter("client", "android");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                // Only state 1 counts as success; every other state passes the parsed ResultsModel
                // to BIBFailed unchanged, so the caller sees the server's own code.
                if (resultModel.getState() == 1)
                {
                    // The data field is read with the shared Gson instance as a plain String, not
                    // as a model.
                    String results = ThtGosn.genGson().fromJson(resultModel.getJsonDatas(), String.class);
                    BIBSucessful(bib, results);
                }
                else
                {
                    BIBFailed(bib, resultModel);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                // Transport errors never reach envelope parsing; a result with state -999 and a
                // fixed timeout message is built here, whatever the HttpException says.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }


    /**
     * 方法功能：绑定手机号
     * @param bib
     */
    public void bindphone(String region, String mobile, String edentifyCode, BaseModel.BaseModelIB bib)
    {
        // Same flow as bindAccount, against the bind_mobile action.
        String url = buildGetUrl("MemberIndex", "bind_mobile");
        if (bib == null)
        {
            LogUtils.e("TTError", "modifyDefault");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("region", region);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("edentify_code", edentifyCode);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultModel.getState() == 1)
                {
                    String results = ThtGosn.genGson().fromJson(resultModel.getJsonDatas(), String.class);
                    BIBSucessful(bib, results);
                }
                else
                {
                    BIBFailed(bib, resultModel);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

}
