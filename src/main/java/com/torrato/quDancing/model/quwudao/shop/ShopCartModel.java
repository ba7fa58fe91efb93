/*
 * Cart line model that also issues the cart requests. As data it holds one product line with
 * price, quantity, spec, shop and order links, plus comment text, scores and picked images. Its
 * three request methods each call BIBStart, POST the current member's id and key to a cart action,
 * and answer through BIBSucessful or BIBFailed. Replies arrive asynchronously: getShopCartList
 * yields ArrayList<ShopCartGetModel>, while editCartNum and deleteCart yield the data field as a
 * String. Transport errors become state -999.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.yanzhenjie.album.AlbumFile;

import foundation.log.LogUtils;

import java.util.ArrayList;

public class ShopCartModel extends BaseModel implements MultiItemEntity {
    public int type;
    public int member_id = 0;
    public int product_id = 0;
    public String product_name = "";
    public int shop_id = 0;
    /**
     * price defaults to 0.0, but original_price and pro_price are boxed Doubles with no
     * initializer, so they start null and unboxing them unchecked throws NullPointerException.
     */
    public Double price = 0.0;
    public Double original_price; //原价
    public int product_num = 0;
    public String spec_key;
    public String spec_key_name = "";
    public int selected = 0;
    public int market_id = 0;//活动id 0为普通 1为秒杀 2为特价
    public String create_time = "";
    public static final int GOOD = 0;
    public static final int STORE = 1;
    public int list_type;
    public String shop_name;
    public String parent_order_code;
    public String comment_content; //评论的内容
    public String product_img;
    public int return_id;
    public int order_id;
    public ArrayList<AlbumFile> albumFiles; //评论的图片
    public int product_score;
    public int service_score;
    public int stock_count;
    public int store_count;
    public Double pro_price;
    public int parent_id;
    public int shop_cart_id;
    @Override
    public int getItemType() {
        return list_type;
    }

    public void getShopCartList(BaseModelIB bib) {
        String url = buildGetShopUrl("cart", "getCartList");
        // A null callback is only logged; the request still goes out.
        if (bib == null) {
            LogUtils.e("TTError", "getCartList");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // Appending to an empty string turns the int id into body text, e.g. 42 becomes "42".
        params.addBodyParameter("member_id", DatasStore.getCurMember().member_id + "");
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultModel.getState() == 1) {
                    // The TypeToken subclass keeps the element type that erasure would drop; with
                    // a raw ArrayList.class Gson would fill the list with generic maps instead of
                    // ShopCartGetModel objects.
                    ArrayList<ShopCartGetModel> results = ThtGosn.genGson().fromJson(resultModel.getJsonDatas(), new TypeToken<ArrayList<ShopCartGetModel>>() {
                    }.getType());
                    BIBSucessful(bib, results);
                } else {
                    BIBFailed(bib, resultModel);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Any transport failure is reported as state -999 with a fixed timeout message.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Sends productNum for one cart line, identified by shop_cart_id, together with product_id and
     * spec_key.
     */
    public void editCartNum(int productId, int productNum, String specKey, int shopCartId, BaseModelIB bib) {
        String url = buildGetShopUrl("cart", "editCartNum");
        if (bib == null) {
            LogUtils.e("TTError", "getCartList");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("product_id", productId + "");
        params.addBodyParameter("member_id", DatasStore.getCurMember().member_id + "");
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("product_num", productNum + "");
        params.addBodyParameter("spec_key", specKey);
        params.addBodyParameter("shop_cart_id", shopCartId + "");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultModel.getState() == 1) {
                    String results = ThtGosn.genGson().fromJson(resultModel.getJsonDatas(), String.class);
                    BIBSucessful(bib, results);
                } else {
                    BIBFailed(bib, resultModel);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Removes a cart line via cart/delCart. shopCartId is already a String, so the concatenation
     * keeps it as is, except that a null id becomes the text "null".
     */
    public void deleteCart(String shopCartId, BaseModelIB bib) {
        String url = buildGetShopUrl("cart", "delCart");
        if (bib == null) {
            LogUtils.e("TTError", "getCartList");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("shop_cart_id", shopCartId + "");
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("member_id", DatasStore.getCurMember().member_id + "");
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultModel.getState() == 1) {
                    String results = ThtGosn.genGson().fromJson(resultModel.getJsonDatas(), String.class);
                    BIBSucessful(bib, results);
                } else {
                    BIBFailed(bib, resultModel);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }
}
