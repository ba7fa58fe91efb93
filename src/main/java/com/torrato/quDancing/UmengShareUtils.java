/*
 * Shares web links through the Umeng share panel, or through the system chooser when the running
 * package name differs. An instance wraps one BaseActivity and one ShareAction built from it, and
 * its methods reuse that ShareAction; the static shareUrl builds a new one on every call. A goods
 * share first asks the server for a link through MemberModel, shows the activity's loading
 * indicator until the reply, and then opens the panel. An app share opens the panel at once and,
 * after a share reports a result, sends a daily-task request whose success calls the caller's
 * listener. An empty link stops with a toast before any panel opens.
 */
package com.torrato.quDancing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.mine.activity.points.MyPointsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.toast.ToastUtil;
import foundation.util.AppUtils;

/**
 * 友盟 分享工具类
 *
 * @Description 分享 应用 商品
 */
public class UmengShareUtils {
    /**
     * Used for loading indicators, strings, toasts and the share image. mShare is created once in
     * the constructor, and each share sets its display list, media and callback again before open.
     */
    private BaseActivity mActivity;
    private ShareAction mShare;

    public UmengShareUtils(BaseActivity activity) {
        this.mActivity = activity;
        mShare = new ShareAction(mActivity);
    }

    /**
     * 根据商品ID获取分享地址
     *
     * @param share_object_id 对象ID，商品列表 id
     */
    public void shareByGoods_List(String share_object_id) {

        // A null or empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(share_object_id)) {
            ToastUtil.showToast("未获取到商品id, 请稍后重试");
            return;
        }

        MemberModel memberModel = new MemberModel();
        int share_type = 1;
        memberModel.share_interface(share_type, share_object_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                // StartOp shows the loading indicator; both successful and failed hide it, so it
                // is cleared whatever the reply.
                mActivity.showLoading();
            }

            @Override
            public void successful(Object o) {
                mActivity.hideLoading();
                // The result arrives as an Object and is cast to String, so a reply of any other
                // type would throw ClassCastException.
                shareUrl("收藏的菜谱", "这些菜谱都是精心挑选的!", (String) o);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                mActivity.hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });


    }

    /**
     * 分享 应用
     *
     * @param appShareListener 应用分享监听, 可能回调给页面分享完成
     */
    public void shareByApp(final MyPointsActivity.AppShareListener appShareListener) {
        // Only onResult acts. Errors and cancellations do nothing here, so they show no toast and
        // start no daily task.
        shareUrl(mActivity, mActivity.getString(R.string.app_download), mActivity.getString(R.string.come_join_us), "http://bm.dance-app.example/mobile/UserHelp/appurl", new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {

                // The daily-task request is sent only after a share reports a result.
                shareAppDailyTask(appShareListener);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        });
    }

    /**
     * 分享应用 , 每日任务
     *
     * @param appShareListener
     */
    private void shareAppDailyTask(final MyPointsActivity.AppShareListener appShareListener) {
        MemberPoints memberPoints = new MemberPoints();
        // Failures are ignored, so onComplete runs only after a successful reply. The reply is
        // cast to String for the toast, and a null appShareListener would throw
        // NullPointerException after that toast.
        memberPoints.daily_task(4, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                ToastUtil.showToast((String) o);
                appShareListener.onComplete();
            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });
    }


    /**
     * Unlike the five-argument overload, this one has no package check and always uses the Umeng
     * panel with six platforms, reporting through umShareListener.
     */
    private void shareUrl(String title, String descri, String url) {
        LogUtils.d("***", "url: " + url);

        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(mActivity.getString(R.string.get_address_failed));
            return;
        }
        mShare.setDisplayList(
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.TENCENT
        ).withMedia(new UMWeb(
                url,
                title,
                descri,
                new UMImage(mActivity, R.mipmap.ic_rec_launcher)
        )).setCallback(umShareListener).open();
    }


    /**
     * Works like the three-argument shareUrl, but attaches its own listener whose toasts match
     * umShareListener.
     */
    private void shareUrl2(String title, String descri, String url) {
        LogUtils.d("***", "url: " + url);

        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(mActivity.getString(R.string.get_address_failed));
            return;
        }
        mShare.setDisplayList(
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.TENCENT
        ).withMedia(new UMWeb(
                url,
                title,
                descri,
                new UMImage(mActivity, R.mipmap.ic_rec_launcher)
        )).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showToast(mActivity.getString(R.string.shared));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // If the Throwable has no message, string concatenation appends the text "null".
                ToastUtil.showToast(mActivity.getString(R.string.share_false) + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(mActivity.getString(R.string.cancel_share));
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        }).open();
    }

    /**
     * A field initializer runs before the constructor body, but mActivity is read only when a
     * callback fires, and by then the constructor has set it.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(mActivity.getString(R.string.shared));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(mActivity.getString(R.string.share_false) + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(mActivity.getString(R.string.cancel_share));
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };


    /**
     * 分享 url
     *
     * @param activity    activity
     * @param url         url
     * @param title       标题
     * @param description 描述
     */
    private void shareUrl(final Activity activity, String title, String description, String url, final UMShareListener umShareListener) {

        String myPackageName = AppUtils.getMyPackageName(activity);
        // The Umeng share panel is used only when the running package is com.torrato.quDancing. Any
        // other package uses the system chooser instead.
        if ("com.torrato.quDancing".equals(myPackageName)) {
            LogUtils.d("***", "url: " + url);
            // The empty-link check is made only on the Umeng branch, and its toast and image use
            // mActivity; the activity parameter serves only the package check and the chooser.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(mActivity.getString(R.string.get_address_failed));
                return;
            }
            mShare
                    .setDisplayList(
                            SHARE_MEDIA.SINA,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.TENCENT
                    ).withMedia(new UMWeb(
                    url,
                    title,
                    description,
                    new UMImage(mActivity, R.mipmap.ic_rec_launcher)
            )).setCallback(umShareListener).open();
        } else {
            // This branch never uses umShareListener, so a share made through the chooser starts
            // no daily task.
            origShareUrl(activity, url, title, description);
        }
    }


    /**
     * 调出系统分享功能
     *
     * @param context     上下文
     * @param url         网页链接
     * @param title       分享的标题
     * @param description 分享内容的描述
     */
    private static void origShareUrl(Context context, String url, String title, String description) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Joins the parts with newlines: for example title "A", description "B" and url "u" give
        // "A\nB\nu", and a null part becomes the text "null".
        String shareContent = title + "\n" + description + "\n" + url;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        if (title != null && !TextUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (url != null && !TextUtils.isEmpty(url)) {
            // EXTRA_SUBJECT carries the description and is added only when url is non-empty.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, description);
        }
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);

        //设置分享列表的标题，并且每次都显示分享列表
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
    }

    /**
     * 分享 url
     *
     * @param activity    activity
     * @param title       标题
     * @param description 描述
     * @param url         分享地址
     */
    public static void shareUrl(final Activity activity,
                                String title,
                                String description,
                                String url,
                                String imageUrl,
                                UMShareListener shareListener) {

        // Static, so it needs no instance. It builds a new ShareAction on every call, shows only
        // five platforms, and uses Toast.makeText because it has no mActivity.
        String myPackageName = AppUtils.getMyPackageName(activity);
        if ("com.torrato.quDancing".equals(myPackageName)) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(activity, activity.getString(R.string.get_address_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            UMImage image;
            // An empty imageUrl falls back to the launcher icon; otherwise UMImage is built from
            // the URL string.
            if (TextUtils.isEmpty(imageUrl)) {
                image = new UMImage(activity, R.mipmap.ic_rec_launcher);
            } else {
                image = new UMImage(activity, imageUrl);
            }

            // An empty description is replaced by the title, so description "" and title "T" give
            // a card that shows "T" as both title and description.
            new ShareAction(activity)
                    .setDisplayList(
                            SHARE_MEDIA.SINA,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE
                    ).withMedia(new UMWeb(
                    url,
                    title,
                    TextUtils.isEmpty(description) ? title : description,
                    image
            )).setCallback(shareListener).open();
        } else {
            // The chooser branch passes the raw description without the title fallback, and it
            // ignores both imageUrl and shareListener.
            origShareUrl(activity, url, title, description);
        }
    }
}
