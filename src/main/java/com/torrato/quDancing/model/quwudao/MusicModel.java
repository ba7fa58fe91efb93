/*
 * Holds one audio track's server fields and local file paths, and sends POST requests for audio
 * albums, audio lists, category lists, the member's own audio and the download list. Each request
 * method builds its URL with buildGetUrl from a controller and action name, calls BIBStart on the
 * caller's BaseModelIB, adds form parameters, and sends the request through genHttpUtils. Every
 * method except music_album also sends the current member's key from DatasStore. The response
 * callback logs the raw body, parses it into a ResultsModel and, on state 1, passes a Gson-decoded
 * list or the string payload to BIBSucessful. Any other state, or a transport failure reported as
 * code -999, goes to BIBFailed. The class is also the element type Gson fills for music_list,
 * selfMusic and downloadList.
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

/**
 * buildGetUrl, genHttpUtils and the BIB callbacks are not declared here, so they come through
 * BaseModel. Any change to how those helpers notify callers changes every request method below at
 * once.
 */
public class MusicModel extends BaseModel {

    /**
     * Boxed Long, unlike the int ids beside it. The no-argument constructor sets it to 0L, but the
     * full constructor and setMusic_id(Long) can store null, so reading it as a primitive can
     * unbox a null.
     */
    public Long music_id;
    /**
     * 音频名称
     */
    public String music_name;
    /**
     * 音频分类
     */
    public int mc_id;
    /**
     * 一级分类
     */
    public int mc_id_1;
    /**
     * 二级分类
     */
    public int mc_id_2;
    /**
     * 音频分类名称
     */
    public String mc_name;
    /**
     * 音频图片
     */
    public String music_image;
    /**
     * 音频文件
     */
    public String music_file;
    public int ma_id;
    public String ma_name;
    /**
     * 音频收藏数量
     */
    public int music_collect_num;
    /**
     * 音频分享数量
     */
    public int music_share_num;
    /**
     * 播放次数
     */
    public int music_play_num;
    /**
     * 是否收藏 0 未收藏  1 已收藏
     */
    public int is_favorite;
    /**
     * 获取音频分享url
     */
    public String share_url;
    /**
     * Neither constructor sets it from an argument. The no-argument constructor sets false and the
     * full constructor leaves the Java default of false, so only a setter or deserialization makes
     * it true.
     */
    public boolean isDownloadFlag;
    public String music_local_path; // 本地音频地址
    public String music_pic_local_path; // 本地音频图片地址
    /**
     * 是不是新
     */
    public int is_new;
    /**
     * No constructor or accessor touches it, and toString leaves it out. It stays null unless Gson
     * fills it or code assigns the public field directly.
     */
    public String music_pos;

    /**
     * is_new is set only by this setter, direct assignment or deserialization. Neither constructor
     * assigns it, so a fresh instance reads 0.
     */
    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * String fields are wrapped in single quotes, so a null name prints as music_name='null' and
     * an empty one as music_name=''. is_new and music_pos do not appear in this output.
     */
    @Override
    public String toString() {
        return "MusicModel{" +
                "music_id=" + music_id +
                ", music_name='" + music_name + '\'' +
                ", mc_id=" + mc_id +
                ", mc_id_1=" + mc_id_1 +
                ", mc_id_2=" + mc_id_2 +
                ", mc_name='" + mc_name + '\'' +
                ", music_image='" + music_image + '\'' +
                ", music_file='" + music_file + '\'' +
                ", ma_id=" + ma_id +
                ", ma_name='" + ma_name + '\'' +
                ", music_collect_num=" + music_collect_num +
                ", music_share_num=" + music_share_num +
                ", music_play_num=" + music_play_num +
                ", is_favorite=" + is_favorite +
                ", share_url='" + share_url + '\'' +
                ", isDownloadFlag=" + isDownloadFlag +
                ", music_local_path='" + music_local_path + '\'' +
                ", music_pic_local_path='" + music_pic_local_path + '\'' +
                '}';
    }

    /**
     * Gives every field listed here an empty string, zero or false instead of null. Gson normally
     * uses a no-argument constructor when one exists, so fields missing from a response keep these
     * values. share_url, is_new and music_pos are not assigned and keep null, 0 and null.
     */
    public MusicModel() {
        this.music_id = 0L;
        this.music_name = "";
        this.mc_id = 0;
        this.mc_id_1 = 0;
        this.mc_id_2 = 0;
        this.mc_name = "";
        this.music_image = "";
        this.music_file = "";
        this.ma_id = 0;
        this.ma_name = "";
        this.music_collect_num = 0;
        this.music_share_num = 0;
        this.music_play_num = 0;
        this.is_favorite = 0;
        this.isDownloadFlag = false;
        this.music_local_path = "";
        this.music_pic_local_path = "";
    }

    /**
     * Copies each argument as given, including nulls, with no checks. Unlike the no-argument
     * constructor, it also sets share_url. isDownloadFlag, is_new and music_pos are not parameters
     * and keep false, 0 and null.
     */
    public MusicModel(Long music_id, String music_name, int mc_id, int mc_id_1, int mc_id_2, String mc_name, String music_image, String music_file, int ma_id, String ma_name, int music_collect_num, int music_share_num, int music_play_num, int is_favorite, String share_url, String music_local_path, String music_pic_local_path) {
        this.music_id = music_id;
        this.music_name = music_name;
        this.mc_id = mc_id;
        this.mc_id_1 = mc_id_1;
        this.mc_id_2 = mc_id_2;
        this.mc_name = mc_name;
        this.music_image = music_image;
        this.music_file = music_file;
        this.ma_id = ma_id;
        this.ma_name = ma_name;
        this.music_collect_num = music_collect_num;
        this.music_share_num = music_share_num;
        this.music_play_num = music_play_num;
        this.is_favorite = is_favorite;
        this.share_url = share_url;
        this.music_local_path = music_local_path;
        this.music_pic_local_path = music_pic_local_path;
    }

    /**
     * Differs from its sibling methods in two ways: it sends no member key, and it decodes the
     * payload into MusicAlbumModel items rather than MusicModel.
     */
    public void music_album(int pager, final BaseModelIB iBinterface) {
        String srtUrl = buildGetUrl("Music", "music_album");
        if (iBinterface == null) {
            LogUtils.e("TTError", "music_album");
        }
        // Called before the request is queued. The start notification therefore always precedes
        // the asynchronous success or failure callback for the same call.
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        // The page number is sent as text, so pager 3 becomes curpage "3". No range is checked
        // here, so zero or negative pages are passed through as they are.
        params.addBodyParameter("curpage", String.valueOf(pager));
        // Uses POST with body parameters even though the URL comes from buildGetUrl. The callback
        // below runs later, after this method has returned.
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body is handed to DebugUtil together with the debug state from
                // DatasStore before any parsing. A parse problem in the next line therefore
                // happens after the body has been passed to the debug logger.
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                // Only state 1 counts as success. Any other state passes the parsed ResultsModel
                // itself to BIBFailed, so the server's own state and message reach the caller.
                if (resultsModel.getState() == 1) {
                    // The anonymous TypeToken subclass keeps the full ArrayList<MusicAlbumModel>
                    // type at runtime. A plain ArrayList.class would lose the element type to
                    // erasure and Gson would not build MusicAlbumModel items.
                    Type listTp = new TypeToken<ArrayList<MusicAlbumModel>>() {
                    }.getType();
                    ArrayList<MusicAlbumModel> models = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), listTp);
                    BIBSucessful(iBinterface, models);
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Every HttpException is collapsed into the same ResultsModel with code -999 and a
                // fixed timeout message. The exception and its message s are dropped, so callers
                // cannot tell one transport failure from another.
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * selected and type are sent as item_id and item_type. For example, pager 1, selected 5 and
     * type 2 post curpage "1", item_id "5" and item_type "2" along with the member key.
     */
    public void music_list(int pager, int selected, int type, final BaseModelIB iBinterface) {
        String srtUrl = buildGetUrl("Music", "music_list");
        if (iBinterface == null) {
            LogUtils.e("TTError", "music_list");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        // Reads the key from the current member at call time. The request therefore carries
        // whichever member DatasStore holds when the call is made, not when the callback runs.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("curpage", String.valueOf(pager));
        params.addBodyParameter("item_id", String.valueOf(selected));
        params.addBodyParameter("item_type", String.valueOf(type));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // The payload is decoded into a list of this same class. Each item starts from
                    // the no-argument constructor's defaults before the JSON values are applied.
                    Type listTp = new TypeToken<ArrayList<MusicModel>>() {
                    }.getType();
                    ArrayList<MusicModel> models = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), listTp);
                    BIBSucessful(iBinterface, models);
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Sends only the member key and decodes the payload as a list of MusicClassModel.
     * filtrate_class and network_disk_class read their results in the same way.
     */
    public void music_class(final BaseModelIB iBinterface) {
        String srtUrl = buildGetUrl("Music", "music_class");
        if (iBinterface == null) {
            LogUtils.e("TTError", "music_class");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    Type listTp = new TypeToken<ArrayList<MusicClassModel>>() {
                    }.getType();
                    ArrayList<MusicClassModel> models = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), listTp);
                    BIBSucessful(iBinterface, models);
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * 获取筛选列表
     *
     * @param iBinterface
     */
    public void filtrate_class(final BaseModelIB iBinterface) {
        // Uses the MemberFavorites controller rather than Music, but expects the same
        // MusicClassModel list shape as music_class.
        String srtUrl = buildGetUrl("MemberFavorites", "filtrate_class");
        if (iBinterface == null) {
            LogUtils.e("TTError", "music_class");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    Type listTp = new TypeToken<ArrayList<MusicClassModel>>() {
                    }.getType();
                    ArrayList<MusicClassModel> models = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), listTp);
                    BIBSucessful(iBinterface, models);
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * 网盘获取类别
     *
     * @param iBinterface
     */
    public void network_disk_class(final BaseModelIB iBinterface) {
        // Same controller, parameters and result type as music_class. Only the action name
        // differs, so both calls produce the same kind of list for the callback.
        String srtUrl = buildGetUrl("Music", "network_disk_class");
        if (iBinterface == null) {
            LogUtils.e("TTError", "music_class");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    Type listTp = new TypeToken<ArrayList<MusicClassModel>>() {
                    }.getType();
                    ArrayList<MusicClassModel> models = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), listTp);
                    BIBSucessful(iBinterface, models);
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * mcIds is forwarded unchanged as the single mc_id form value. Its format is set by the caller
     * and the server, and nothing here splits or checks it. The action name sent is music_self.
     */
    public void selfMusic(String mcIds, int pager, final BaseModelIB iBinterface) {
        String srtUrl = buildGetUrl("Music", "music_self");
        if (iBinterface == null) {
            foundation.log.LogUtils.e("TTError", "slefMusic");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // A null mcIds is passed straight to addBodyParameter. Whatever xUtils does with a null
        // value decides what the server receives.
        params.addBodyParameter("mc_id", mcIds);
        params.addBodyParameter("curpage", String.valueOf(pager));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    Type listTp = new TypeToken<ArrayList<MusicModel>>() {
                    }.getType();
                    ArrayList<MusicModel> models = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), listTp);
                    BIBSucessful(iBinterface, models);
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * 下载列表
     */
    public void downloadList(int pager, final BaseModelIB iBinterface) {
        // Pages through the member's download list on the MemberDownload controller. The result is
        // decoded into MusicModel items, like music_list and selfMusic.
        String srtUrl = buildGetUrl("MemberDownload", "download_list");
        if (iBinterface == null) {
            foundation.log.LogUtils.e("TTError", "slefMusic");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("curpage", String.valueOf(pager));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    Type listTp = new TypeToken<ArrayList<MusicModel>>() {
                    }.getType();
                    ArrayList<MusicModel> models = ThtGosn.genGson().fromJson(resultsModel.getJsonDatas(), listTp);
                    BIBSucessful(iBinterface, models);
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * 添加到下载列表
     */
    public void downloadAdd(int musicId, final BaseModelIB iBinterface) {
        // Takes an int, while music_id is a Long. Callers holding a MusicModel must narrow the id
        // first; for example, 42 posts music_id "42".
        String srtUrl = buildGetUrl("MemberDownload", "download_add");
        if (iBinterface == null) {
            foundation.log.LogUtils.e("TTError", "slefMusic");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("music_id", String.valueOf(musicId));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // A successful add passes resultsModel.getStringDatas() rather than a decoded
                    // list. The callback receives whatever string payload ResultsModel extracted.
                    BIBSucessful(iBinterface, resultsModel.getStringDatas());
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * 下载的列表中删除
     */
    public void downloadDel(String musicIds, final BaseModelIB iBinterface) {
        // musicIds is sent unchanged as one music_ids value. Removing several items in one call
        // relies on a format the caller and server agree on.
        String srtUrl = buildGetUrl("MemberDownload", "download_del");
        if (iBinterface == null) {
            foundation.log.LogUtils.e("TTError", "slefMusic");
        }
        BIBStart(iBinterface);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("music_ids", musicIds);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, srtUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel resultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultsModel.getState() == 1) {
                    // As with downloadAdd, success delivers the string payload from ResultsModel,
                    // not a list of models.
                    BIBSucessful(iBinterface, resultsModel.getStringDatas());
                } else {
                    BIBFailed(iBinterface, resultsModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(iBinterface, new ResultsModel(-999, "网络超时"));
            }
        });
    }


    /**
     * Returns the boxed value, so it can be null after the full constructor or setMusic_id(Long)
     * is given null.
     */
    public Long getMusic_id() {
        return music_id;
    }

    /**
     * Overloaded with setMusic_id(Long). An int or long argument such as setMusic_id(5) resolves
     * here through widening, without boxing, and is autoboxed into the field.
     */
    public void setMusic_id(long music_id) {
        this.music_id = music_id;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public int getMc_id() {
        return mc_id;
    }

    public void setMc_id(int mc_id) {
        this.mc_id = mc_id;
    }

    public int getMc_id_1() {
        return mc_id_1;
    }

    public void setMc_id_1(int mc_id_1) {
        this.mc_id_1 = mc_id_1;
    }

    public int getMc_id_2() {
        return mc_id_2;
    }

    public void setMc_id_2(int mc_id_2) {
        this.mc_id_2 = mc_id_2;
    }

    public String getMc_name() {
        return mc_name;
    }

    public void setMc_name(String mc_name) {
        this.mc_name = mc_name;
    }

    public String getMusic_image() {
        return music_image;
    }

    public void setMusic_image(String music_image) {
        this.music_image = music_image;
    }

    public String getMusic_file() {
        return music_file;
    }

    public void setMusic_file(String music_file) {
        this.music_file = music_file;
    }

    public int getMa_id() {
        return ma_id;
    }

    public void setMa_id(int ma_id) {
        this.ma_id = ma_id;
    }

    public String getMa_name() {
        return ma_name;
    }

    public void setMa_name(String ma_name) {
        this.ma_name = ma_name;
    }

    public int getMusic_collect_num() {
        return music_collect_num;
    }

    public void setMusic_collect_num(int music_collect_num) {
        this.music_collect_num = music_collect_num;
    }

    public int getMusic_share_num() {
        return music_share_num;
    }

    public void setMusic_share_num(int music_share_num) {
        this.music_share_num = music_share_num;
    }

    public int getMusic_play_num() {
        return music_play_num;
    }

    public void setMusic_play_num(int music_play_num) {
        this.music_play_num = music_play_num;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getMusic_local_path() {
        return music_local_path;
    }

    public void setMusic_local_path(String music_local_path) {
        this.music_local_path = music_local_path;
    }

    public String getMusic_pic_local_path() {
        return music_pic_local_path;
    }

    public void setMusic_pic_local_path(String music_pic_local_path) {
        this.music_pic_local_path = music_pic_local_path;
    }

    /**
     * Chosen for an argument already typed as Long, such as Long.valueOf(5), and the only overload
     * that can store null. A null primitive cannot reach the long version.
     */
    public void setMusic_id(Long music_id) {
        this.music_id = music_id;
    }
}
