/*
 * Extends the xUtils HTTP client so that, when the stored debug state is 1, each request's method,
 * URL and body params are copied into static DebugUtil fields before the request is sent as usual.
 */
package com.torrato.quDancing.debug;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.system.DatasStore;

public class HttpUtilNew extends HttpUtils {

    private boolean DebugSigame_flag = false;

    public HttpUtilNew(int i) {
        super(i);
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {

        //开发者指定为1 时启动
        if (DatasStore.getDebugState() == 1) {

            DebugUtil.method1 = method;

            //以下部分用于融合body里的params
            if (params != null) {
                params.getEntity();
                params.getQueryStringParams();
            }

            // The entity is turned into JSON, read back as a DebugModel, and only its params field
            // is serialized again, so the stored text holds only those params.
            if (params != null && params.getEntity() != null) {

                DebugUtil.params1 = ThtGosn.genGson().toJson(ThtGosn.genGson().fromJson(ThtGosn.genGson().toJson(params.getEntity()), DebugModel.class).params);

            }

            DebugUtil.url1 = url;

        }
        // The request is sent whether or not recording took place, with the same arguments.
        return super.send(method, url, params, callBack);
    }

}
