/*
 * Shows one points-mall item. onPostInject reads the "id" extra, configures the WebView, attaches
 * the app bar collapse listener and then calls getData. getData fetches the item through
 * MemberPoints, fills the image, texts and WebView, and keeps the bean in memberPoints. The
 * exchange and share handlers read that shared bean and return early until it has arrived. The
 * view fields and click methods are filled and wired by the companion binding class, which
 * ButterKnife.bind attaches in onCreate.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.mine.fragment.GoodsParamsDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;

public class MallGoodsDetailActivity extends BaseActivity {
    /**
     * View fields are assigned by the binding class and are not null-checked here; unbind sets
     * them all back to null.
     */
    ImageView igBack;
    ImageView igShare;
    TextView tvShoesName;
    TextView tvShoesContent;
    ImageView igPoints;
    TextView tvShoesPrice;
    RelativeLayout rlPrice;
    ImageView igVerLine;
    RelativeLayout rlGoodsIntroduce;
    WebView webView;
    TextView tvTotalGood;
    TextView tvExchangeRight;
    View viewDevider;
    NestedScrollView scrollView;
    RelativeLayout rlHead;
    RelativeLayout rlHeadBar;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBar;
    CoordinatorLayout rootLayout;
    ImageView igGoods;

    /**
     * The extra key "id" must match the one read in onPostInject; the value is passed through
     * unchecked, so a null id reaches getData as null.
     */
    public static void into(Context context, String id) {
        context.startActivity(new Intent(context, MallGoodsDetailActivity.class).putExtra("id", id));
    }

    /**
     * Stays null until getData's success callback delivers a non-null bean;
     * onTvExchangeRightClicked and shareGoods test for that before using it.
     */
    private MemberPoints memberPoints;

    private String goodsId;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_mall_goods_detail);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        ScreenUtils.fullScreen(this);
        // goodsId must be read before getData, which sends it with the request.
        goodsId = getIntent().getStringExtra("id");
        // initWebView runs before getData so the settings are in place before the success callback
        // loads detail_url.
        initWebView();
        initView();
        getData();
    }

    private void initView() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. Example with a height of 601: 601 / 2 is 300 by integer division, so
                // an offset of -300 takes the collapsed branch and -299 the expanded one.
                if (verticalOffset <= -appBar.getHeight() / 2) {
                    // A white bar is requested with the light flag set when hasLollipopMr1 returns
                    // true; otherwise the bar is gray with no flag.
                    if (hasLollipopMr1()) {
                        StatusBarCompat.setStatusBarColor(MallGoodsDetailActivity.this, Color.WHITE, true);
                    } else {
                        StatusBarCompat.setStatusBarColor(MallGoodsDetailActivity.this, Color.GRAY);
                    }
                    // Exactly one of the two header layouts is visible at a time, swapped at the
                    // half-height threshold.
                    rlHeadBar.setVisibility(View.VISIBLE);
                    rlHead.setVisibility(View.GONE);
                } else {
                    // Color.TRANSPARENT is fully transparent, so the expanded header image
                    // shows through the status bar.
                    StatusBarCompat.setStatusBarColor(MallGoodsDetailActivity.this, Color.TRANSPARENT, false);
                    rlHeadBar.setVisibility(View.GONE);
                    rlHead.setVisibility(View.VISIBLE);
                    // Runs on every offset change while expanded, so the collapsing layout never
                    // draws a title over the image.
                    collapsingToolbar.setTitle("");
                }
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        // setInitialScale takes a percentage, so 1 starts the page at the smallest zoom that the
        // wide viewport allows.
        webView.setInitialScale(1);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // A fixed 100 percent keeps page text at the page's own size whatever the system font
        // scale is.
        webSettings.setTextZoom(100);
        webView.setWebChromeClient(new WebChromeClient() {
            // Returning true stops the WebView from showing its own alert. result.confirm()
            // releases the page's alert call right away, while the native dialog stays open;
            // "determine" reloads the page and "cancel" only dismisses it.
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                MallGoodsDetailActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setTitle(getString(R.string.prompt)).setMessage(message).setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        webView.reload();
                                    }
                                }
                        ).setNegativeButton(getString(R.string.cancel), null).show();
                    }
                });
                result.confirm();
                return true;
            }
        });
        // Setting any WebViewClient makes link navigation stay inside this WebView. These
        // overrides only delegate to super.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }


    private void getData() {
        // On success with a null bean nothing is filled in and memberPoints stays null. On failure
        // only the server error message is toasted, and the views keep their layout defaults.
        new MemberPoints().pointsGoodsDetail(goodsId, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object bean) {
                if (bean != null) {
                    memberPoints = (MemberPoints) bean;
                    GlideUtil.getInstance().loadImageAsBitmap(mContext, igGoods, memberPoints.pgoods_image, R.mipmap.placeholder_hor, R.mipmap.placeholder_hor);
                    tvShoesName.setText(memberPoints.pgoods_name);
                    tvShoesContent.setText(memberPoints.pgoods_description);
                    // Concatenation turns the points value into text, so setText never treats it
                    // as a string resource id.
                    tvShoesPrice.setText(memberPoints.pgoods_points + "");
                    // The storage count is the format argument of the R.string.left template.
                    tvTotalGood.setText(getString(R.string.left, memberPoints.pgoods_storage));
                    webView.loadUrl(memberPoints.detail_url);
                }
            }

            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel rm) {
                ToastUtil.showShortToast(rm.getErrorMsg());
            }
        });

    }

    private void showShoesParamDialog() {
        // Only reached from onTvExchangeRightClicked after its null check, so the dialog always
        // receives a loaded bean.
        GoodsParamsDialog.newInstance(memberPoints).show(getSupportFragmentManager(), GoodsParamsDialog.class.getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind creates the companion binding, which searches the window's decor view, so the
        // layout must already be attached here.
        ButterKnife.bind(this);
    }

    public void onIgBackClicked() {
        goBack();
    }

    public void onIgShareClicked() {
        shareGoods();
    }

    /**
     * Example: pgoods_has_spec 0 opens the parameter dialog; 1, or any other nonzero value, goes
     * straight to AddAddressActivity with two empty strings.
     */
    public void onTvExchangeRightClicked() {
        if (memberPoints == null) {
            return;
        }
        if (memberPoints.pgoods_has_spec == 0) {
            showShoesParamDialog();
        } else {
            AddAddressActivity.into(mContext, memberPoints, "", "");
        }
    }

    /**
     * A second back button with the same action as onIgBackClicked.
     */
    public void onIgBackNewClicked() {
        goBack();
    }

    public void onIgShareNewClicked() {
        shareGoods();
    }

    /**
     * Uses the item name as title, the description as text, share_url as the link and pgoods_image
     * as the picture. Only result and error produce toasts; start and cancel are silent.
     */
    private void shareGoods() {
        if (memberPoints == null) {
            return;
        }
        UmengShareUtils.shareUrl(this, memberPoints.pgoods_name, memberPoints.pgoods_description, memberPoints.share_url, memberPoints.pgoods_image, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showShortToast(getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showShortToast(getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }
}
