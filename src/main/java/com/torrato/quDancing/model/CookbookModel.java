/*
 * Holds cookbook fields as parsed from the server and sends the cookbook requests. Each request
 * method calls StartOp, POSTs form fields through genHttpUtils to a Cookbook endpoint built by
 * buildGetUrl, and parses the reply with ResultsModel. State 1 leads to successful with the
 * decoded payload, any other state to BIBFailed with that result, and a transport failure to
 * BIBFailed with state -999. The methods differ only in the fields they send and the payload type
 * they return: a string, a list, or a single CookbookModel.
 */
package com.torrato.quDancing.model;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.model.adapter.ThtGosn;

import foundation.log.LogUtils;

import java.util.ArrayList;

/**
 * Description:菜谱数据模型
 */

public class CookbookModel extends BaseModel
{
    public int cookbook_id=0;
    public String cookbook_title;
    public String cookbook_desc;
    public String material_ids="";//主料id集合
    public String material_titles="";//主料名称集合
    public String cookbook_cover_img="";//菜谱封面图,用,号隔开
    public String cookbook_technology="";//菜谱工艺
    public String cookbook_taste="";//菜谱口味
    public String cookbook_cooking_time="";//菜谱烹制时间
    public String cookbook_amount="";//菜谱人数
    public String advanced_skills="";//菜谱进阶技巧
    public String operating_steps;
    public int view_amount=0;//浏览量
    public int collection_amount=0;//收藏
    public int is_recommend=0;//是否推荐0为不推荐，1位推荐
    /**
     * Filled from the search_keywords reply, which is parsed as a whole CookbookModel.
     */
    public ArrayList<String> hot_search;//热门搜索

    /**
     *收藏
     */
    public void  add_collection(int cookbook_id,final BaseModelIB bib) {
        // buildGetUrl only forms the address; the request itself goes out as POST with body
        // fields.
        String uri=buildGetUrl("Cookbook","add_collection");
        if(bib==null)
        {
            LogUtils.e("TTError", "add_collection");
        }
        // StartOp runs synchronously before the request is sent, so it always precedes successful
        // or failed.
        BIBStart(bib);
        RequestParams params=new RequestParams();
        params.addBodyParameter("cookbook_id",String.valueOf(cookbook_id));
        genHttpUtils().send(HttpRequest.HttpMethod.POST,uri,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                // getInstanseFromStr turns the raw reply text into a ResultsModel whose state
                // picks the branch; every onSuccess in this class opens with this step.
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1)
                {
                    // The payload is handed on as the raw string from getStringDatas, not parsed.
                    BIBSucessful(bib,results.getStringDatas());
                }
                else
                {
                    BIBFailed(bib,results);
                }

            }

            @Override
            public void onFailure(HttpException e , String s)
            {
                // Any transport failure is reported as state -999, whatever the cause.
                BIBFailed(bib,
                        new ResultsModel(-999,"网络超时"));
            }
        });

    }

    /**
     * 获取列表
     * @param search_keywords
     * @param menu_id
     * @param material_id
     * @param curpage
     * @param bib
     */

    public void cookbook_list(String search_keywords, int menu_id, int material_id, int curpage, final BaseModelIB bib) {
        // search_keywords, menu_id, material_id and curpage all go out as text body fields; the
        // reply payload is a JSON array.
        String url = buildGetUrl("Cookbook", "cookbook_list");
        if(bib ==null){LogUtils.e("TTError","cookbook_list");}
        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("search_keywords", search_keywords);
        params.addBodyParameter("menu_id", String.valueOf(menu_id));
        params.addBodyParameter("material_id", String.valueOf(material_id));
        params.addBodyParameter("curpage", String.valueOf(curpage));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    // The TypeToken subclass keeps the ArrayList<CookbookModel> type that erasure
                    // would lose, so Gson builds CookbookModel items instead of maps.
                    ArrayList<CookbookModel> list = ThtGosn.genGson().fromJson(results.getJsonDatas(), new TypeToken<ArrayList<CookbookModel>>() {
                    }.getType());
                    BIBSucessful(bib, list);
                } else {
                    BIBFailed(bib, results);
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,
                        new ResultsModel(-999, "网络超时"));
            }
        });
    }
    /**
     * Posts to the same cookbook_list endpoint but sends only the page and id_recommend, so no
     * keyword, menu or material filter is included.
     */
    public void cookbook_list1(int id_recommend, int curpage, final BaseModelIB bib) {
        String url = buildGetUrl("Cookbook", "cookbook_list");
        if(bib ==null){LogUtils.e("TTError","cookbook_list");}
        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("curpage", String.valueOf(curpage));
       params.addBodyParameter("id_recommend", String.valueOf(id_recommend));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    ArrayList<CookbookModel> list = ThtGosn.genGson().fromJson(results.getJsonDatas(), new TypeToken<ArrayList<CookbookModel>>() {
                    }.getType());
                    BIBSucessful(bib, list);
                } else {
                    BIBFailed(bib, results);
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,
                        new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * 获取菜谱详情
     * @param cookbook_id
     * @param bib
     */
    public void cookbook_details(int cookbook_id, final BaseModelIB bib)
    {
        String url = buildGetUrl("Cookbook", "cookbook_details");
        if(bib ==null)
        {
            LogUtils.e("TTError", "cookbook_details");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("cookbook_id", String.valueOf(cookbook_id));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    // Details arrive as one object, decoded straight into a CookbookModel.
                    CookbookModel model = ThtGosn.genGson().fromJson(results.getJsonDatas(), CookbookModel.class);
                    BIBSucessful(bib, model);
                } else {
                    BIBFailed(bib, results);
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,
                        new ResultsModel(-999, "网络超时"));
            }
        });
    }
    /**
    * 获取搜索关键字
    *
    */
   public void search_keywords(final BaseModelIB bib)
    {
        String url = buildGetUrl("Cookbook", "search_keywords");
    if(bib ==null)
        {
            LogUtils.e("TTError", "search_keywords");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // Sends no parameters; the reply is decoded as a CookbookModel, so callers get the data
        // through its fields.
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    CookbookModel model = ThtGosn.genGson().fromJson(results.getJsonDatas(), CookbookModel.class);
                    BIBSucessful(bib, model);
                } else {
                    BIBFailed(bib, results);
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib,
                        new ResultsModel(-999, "网络超时"));
            }
        });
   }

}
