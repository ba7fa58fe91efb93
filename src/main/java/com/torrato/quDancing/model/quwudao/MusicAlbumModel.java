/*
 * Holds album fields and posts two music requests to the server under Music. musicDownload and
 * musicDownloadInfo share one flow: signal start to the callback, POST the current member's key
 * with the music id, and parse the reply through ResultsModel. State 1 passes the reply data
 * string to BIBSucessful, other states pass the parsed model to BIBFailed, and network errors pass
 * a new ResultsModel with code -999. Neither request reads or writes the album fields, so any
 * instance can issue them.
 */
package com.torrato.quDancing.model.quwudao;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.quDancing.debug.DebugUtil;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.system.DatasStore;

import foundation.log.LogUtils;

public class MusicAlbumModel extends BaseModel {

    /**
     * Fields start at 0 or the empty string, so an instance made with new has no null album fields
     * until something assigns one.
     */
    public int album_id = 0;

    public String album_name = "";

    public String album_image = "";

    public int album_sort = 0;

    public int is_recommend = 0;
    public String album_content = "";

    /**
     * Posts action music_download for one track; music_id is a long, so ids beyond int range are
     * sent intact as decimal text.
     */
    public void musicDownload(long music_id, final BaseModelIB bib) {
        String mConstructURL = buildGetUrl("Music", "music_download");
        if (bib == null) {
            LogUtils.e("TTError", "musicDownload 参数bib为null");
        }
        BIBStart(bib);
        RequestParams mParams = new RequestParams();

        // If getCurMember() returns null, this line throws a NullPointerException after BIBStart
        // has already fired but before any request is sent.
        mParams.addBodyParameter("key", DatasStore.getCurMember().key);
        mParams.addBodyParameter("music_id", music_id + "");

        HttpUtils mHttpUtils = genHttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, mConstructURL, mParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtil.getIntance().getInfo(responseInfo.result, DatasStore.getDebugState());
                ResultsModel mResultsModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (mResultsModel.getState() == 1) {
                    // Success hands over the raw data string unparsed; interpreting it is left to
                    // the callback.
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

    /**
     * Same flow and parameters as musicDownload, differing only in the music_download_info action.
     */
    public void musicDownloadInfo(long music_id, final BaseModelIB bib) {
        String mConstructURL = buildGetUrl("Music", "music_download_info");
        if (bib == null) {
            LogUtils.e("TTError", "musicDownload 参数bib为null");
        }
        BIBStart(bib);
        RequestParams mParams = new RequestParams();

        mParams.addBodyParameter("key", DatasStore.getCurMember().key);
        mParams.addBodyParameter("music_id", music_id + "");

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
                // Transport errors of any kind collapse to code -999 here as well.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }
}
