/*
 * Base class for models that call the server. It builds request URLs against hosts fixed at class
 * load, adding the current language, and makes HttpUtils instances with HTTP caching turned off.
 * It hands each request's outcome to a BaseModelIB through the BIB helpers. A failed result with
 * state -119 also clears the stored member and posts an account error event before the callback
 * runs. Subclasses also get a Gson round trip keyed on their runtime class.
 */
package com.torrato.quDancing.model;

import com.blankj.utilcode.utils.NetworkUtils;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrato.quDancing.bean.eventbean.AccountErrorNotificationBean;
import com.torrato.quDancing.debug.HttpUtilNew;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;

import foundation.toast.ToastUtil;

import java.io.Serializable;

import org.apache.http.NameValuePair;
import org.greenrobot.eventbus.EventBus;

/**
 * Description:数据Model基类
 */

public class BaseModel implements Serializable {
    /**
     * In the request methods shown, StartOp runs before sending, and then exactly one of
     * successful or failed runs.
     */
    public interface BaseModelIB<T> {
        public void StartOp();

        public void successful(T resultsID);

        public void failed(ResultsModel results);
    }

    public interface BaseModelIB2 extends BaseModelIB {
        public void onLoading(long total, long current, boolean isUploading);
    }

    private static final long serialVersionUID = 4298232973186841996L;

    /** The hosts come from the system properties qudancing.host, qudancing.shop and qudancing.cardinfo where they are set. */
    public static String HOSTIP = System.getProperty("qudancing.host", "203.0.113.10");
    public static String bucket = "quwudao";

    /**
     * Built once when the class loads, so assigning HOSTIP later changes neither this nor the
     * image host.
     */
    public static String API_HOST_PRE = "http://" + HOSTIP + "/mobile";
    public static String API_HOST_PRE_SHOP = System.getProperty("qudancing.shop", "http://shop.example/api/v1");
    /** The base URL of the bank card check that getBankCardType asks. */
    public static String API_CARD_INFO = System.getProperty("qudancing.cardinfo", "https://ccdcapi.alipay.com");
    public static String API_IMAGE_HOST_PRE = "http://" + HOSTIP + "/ttshop/data/uploadshop/store" +
            "/goods/";
    private static final String LOGISTICS = "YOUR_KUAIDI100_KEY";

    /**
     * Every construction, including Gson parsing through fromJson, warns when offline; the check
     * is skipped before AppContext exists.
     */
    public BaseModel() {
        if (null != AppContext.getInstance() && !NetworkUtils.isConnected()) {
            ToastUtil.showToast("请检查网络!");
        }
    }

    public void BIBStart(BaseModelIB baseModelIB) {
        baseModelIB.StartOp();
    }

    public void BIBSucessful(BaseModelIB baseModelIB, Object object) {
        baseModelIB.successful(object);
    }

    /**
     * The -119 handling runs before failed, so the callback sees the member already removed.
     */
    public void BIBFailed(BaseModelIB baseModelIB, ResultsModel resultsModel) {
        if (resultsModel.getState() == -119) {
            //账号异常，清除当前登录用户
            DatasStore.removeCurMember();
            EventBus.getDefault().post(new AccountErrorNotificationBean(true));
        }
        baseModelIB.failed(resultsModel);
    }

    public void BIBOnLoading(BaseModelIB2 baseModelIB2, long total, Long current, Boolean isUploading) {
        baseModelIB2.onLoading(total, current, isUploading);
    }

    /**
     * Example: ("Cookbook", "cookbook_list") gives API_HOST_PRE + "/Cookbook/cookbook_list?lang="
     * + the app's current language.
     */
    public String buildGetUrl(String controller, String func) {
        return API_HOST_PRE + "/" + controller + "/" + func + "?lang=" +
                MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance());
    }

    public String buildGetShopUrl(String controller, String func) {
        return API_HOST_PRE_SHOP + "/" + controller + "/" + func + "?lang=" +
                MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance());
    }
    public String buildGetShoporderUrl(String controller, String func) {
        return API_HOST_PRE_SHOP + "/shop/" + controller + "/" + func + "?lang=" +
                MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance());
    }
    /**
     * Uses a fixed courier code; the two-argument form takes the code from the caller.
     */
    public String buildLogisticsUrl(String orderCode) {
         return "http://www.kuaidi100.com/applyurl?key=YOUR_KUAIDI100_KEY&com="+"shunfeng"+"&nu="+ orderCode;

    }
    public String buildLogisticsUrl(String code,String orderCode) {
         return "http://www.kuaidi100.com/applyurl?key=YOUR_KUAIDI100_KEY&com="+code+"&nu="+ orderCode;

    }

    /**
     * Only query-string params are used. Example: params a=1 and b=2 with ("c", "f") give
     * API_HOST_PRE + "?act=c&op=f&a=1&b=2"; names and values are appended as given.
     */
    public String buildGetUrl(String controller, String func, RequestParams params) {
        String pparam = new String();
        for (NameValuePair pp : params.getQueryStringParams()) {
            pparam = pparam + "&" + pp.getName() + "=" + pp.getValue();
        }
        return API_HOST_PRE + "?act=" + controller + "&op=" +
                func +
                pparam;
    }

    /**
     * Returns a new object of the caller's runtime class rather than filling this one, so callers
     * must cast it.
     */
    public BaseModel fromJson(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, this.getClass());
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * The three helpers differ in class and constructor argument; each sets cache expiry to zero
     * so responses are not served from the HTTP cache.
     */
    public HttpUtils genHttpUtils() {
        HttpUtils httpUtils = new HttpUtilNew(30000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        return httpUtils;
    }

    public HttpUtils genHttpUtils2() {
        HttpUtils httpUtils = new HttpUtilNew(8000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        return httpUtils;
    }

    public HttpUtils genMaxHttpUtils() {
        HttpUtils httpUtils = new HttpUtils(Integer.MAX_VALUE);
        httpUtils.configCurrentHttpCacheExpiry(0);
        return httpUtils;
    }


}
