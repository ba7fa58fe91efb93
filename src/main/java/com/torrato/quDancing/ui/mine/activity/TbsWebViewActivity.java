/*
 * Shows a web page in the com.tencent.smtt WebView and connects the page to native screens,
 * sharing, payment and file download. A caller starts it through one of the static loadUrl
 * overloads, which put the URL into the intent. onCreate reads that URL, configures the WebView
 * and loads the page. The WebViewClient catches a set of made-up http URLs and tel: links and runs
 * native actions for them. The page can also call back through the JavaScript objects
 * "injectedObject", "imagelistener" and "photoOrder". Payment goes through PaymentModel to AliPay
 * or WXPay, and EventBus success events come back to reload or script the page.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.PaySuccessNotificationBean;
import com.torrato.quDancing.bean.eventbean.PhotoPaySuccessBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.GameOrderModel;
import com.torrato.quDancing.model.quwudao.PaymentModel;
import com.torrato.quDancing.model.quwudao.PhotoOrderModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.TbsBaseWebChromeClient;
import com.torrato.quDancing.ui.mine.TbsBaseWebViewClient;
import com.torrato.quDancing.ui.mine.TbsImageClickInterface;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.Base64Utils;
import foundation.widget.webview.config.IWebPageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payment.Constants;
import payment.alipay.AliPay;
import payment.wxpay.WXPay;
import payment.wxpay.WXPayInfo;

/**
 * tbs内核WebView页面
 */
public class TbsWebViewActivity extends BaseActivity implements IWebPageView {

    /**
     * Assigned in onCreate; onDestroy destroys it and sets it back to null.
     */
    WebView webView;
    private boolean mIsMovie;
    private String mUrl;
    /**
     * Stays true until the first onPageFinished, so the loading dialog is shown only when the
     * first page starts, not on later navigation.
     */
    private boolean isFirstLoad = true;
    private TbsBaseWebChromeClient mWebChromeClient;
    /**
     * Created and registered on the first download only; onDestroy unregisters it only if it
     * exists.
     */
    private DownloadCompleteReceiver receiver;
    /**
     * Static, so a value set by loadUrl(Context,String,int) right after startActivity is already
     * in place when the new instance's onCreate runs. That onCreate resets it to 0, so only that
     * one launch gets the query title.
     */
    private static int isQuery;

    ProgressBar mProgressBar;
    /**
     * mProgress90 turns true when the simulated run reaches 900 of 1000. After that, real progress
     * above 90 percent drives the bar. If mPageFinish is already true at that moment,
     * startProgress90 finishes the run to 1000 by itself.
     */
    public boolean mPageFinish;
    public boolean mProgress90;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_tbs_webview_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check avoids that
        // when onCreate runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Checked before getIntentData because isQuery comes from the static field, not from the
        // intent.
        if (isQuery == 1) {
            setTitle(getString(R.string.result_query));
            registerBack();
            isQuery = 0;
        }
        getIntentData();
        // Both views must be looked up before initWebView, which uses mProgressBar and webView
        // directly.
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        webView = (WebView) findViewById(R.id.webview_detail);
        initWebView();
        // mUrl comes from the "mUrl" extra; the launch paths shown here all set it through
        // loadUrl.
        webView.loadUrl(mUrl);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Tells other EventBus subscribers that a web page has been opened.
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.OPEN_WEB));

    }


    /**
     * If there is no intent, both fields keep their defaults, so mUrl stays null.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mIsMovie = getIntent().getBooleanExtra("mIsMovie", false);
            mUrl = getIntent().getStringExtra("mUrl");
        }
    }

    private void initWebView() {
        mProgressBar.setVisibility(View.VISIBLE);
        WebSettings webSetting = webView.getSettings();
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setSaveFormData(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setUseWideViewPort(true);
        // With a wide viewport, an initial scale of 1 makes the page start fully zoomed out, so it
        // fits the screen width.
        webView.setInitialScale(1);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed text zoom of 100 keeps page text from scaling with the system font size setting.
        webSetting.setTextZoom(100);
        // The chrome client receives this activity as IWebPageView, which is how progress and
        // image-click callbacks reach the methods below.
        mWebChromeClient = new TbsBaseWebChromeClient(this) {
            @Override
            public boolean onJsAlert(WebView arg0, String arg1, final String message, final JsResult result) {
                //在ui线程中弹出对话框
                TbsWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(TbsWebViewActivity.this)
                                .setTitle(getString(R.string.prompt))
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        result.confirm();
                                    }
                                }).show();
                    }

                });
                // The alert is confirmed right after the dialog is posted, so the page script goes
                // on without waiting for the user to press the button.
                result.confirm();
                return true;
            }

            // Returning true means the page waits until one of the dialog buttons calls confirm or
            // cancel on the result.
            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, final String message, final JsResult result) {
                TbsWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder b = new AlertDialog.Builder(TbsWebViewActivity.this);
                        b.setMessage(message)
                                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        result.confirm();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        result.cancel();
                                    }
                                })
                                .show();
                    }
                });
                //对于js输入框，结果返回用result.confirm(inputText)，而不是result.confirm()
                return true;
            }

        };
        webView.setWebChromeClient(mWebChromeClient);
        webView.addJavascriptInterface(new TbsImageClickInterface(this), "injectedObject");
        JavaScriptInterface jsi = new JavaScriptInterface(this);
        webView.addJavascriptInterface(jsi, "imagelistener");
        // Each special URL handled here returns true, so the WebView never tries to load it.
        // Anything else goes to TbsBaseWebViewClient.
        webView.setWebViewClient(new TbsBaseWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.d("Override URL==", s);
                // Must match exactly, including the trailing slash.
                if ("http://closepage/".equals(s)) {
                    TbsWebViewActivity.this.finish();
                    return true;
                } else if (s.startsWith("http://share_code/?")) {
                    String img_url = s.split("img_url=")[1];
                    shareQrCode(img_url, img_url, getString(R.string.share_2code), getString(R.string.join_us));
                    return true;
                } else if (s.startsWith("http://share_event/?")) {
                    // After "img_url=", the text is split on '&'. Segment 0 is the image URL.
                    // Segment 1 loses its first 5 characters and is URL-decoded as the title.
                    // Segment 2 loses its first 8 characters and becomes the share link. If
                    // decoding fails, the title stays null.
                    String[] ss = s.split("img_url=")[1].split("&");
                    String img_url = ss[0];
                    String share_url = (ss[2]).substring(8);
                    String title = null;
                    try {
                        title = URLDecoder.decode((ss[1]).substring(5), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    shareQrCode(share_url, img_url, title, getString(R.string.join_game));
                    return true;
                } else if (s.startsWith("tel:")) {
                    // Opens the dialer with the number filled in; the user still has to place the
                    // call.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
                    startActivity(intent);
                    return true;
                } else if (s.startsWith("http://pay/?")) {
                    String[] ss = s.split("[?]");
                    String[] ss1 = ss[1].split("[&]");
                    String[] ss2 = ss1[0].split("=");
                    String payType = ss2[1];
                    String[] ss3 = ss1[1].split("=");
                    String orderId = ss3[1];
                    orderPay(payType, orderId);
                    return true;
                } else if(s.startsWith("http://photodownload?")){
                    return true;
                } else if (s.startsWith("http://photodownload/?")) {
                    String[] ss = s.split("[=]");
                    String img_url = ss[1];
                        ImagePagerActivity.startActivity(TbsWebViewActivity.this,img_url,0);
                    return true;
                }else if(s.startsWith("http://photoDownload/?")){
                    return true;
                }else if(s.startsWith("http://photoDownload?")){
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                super.onPageStarted(arg0, arg1, arg2);
                // Only the first page start shows the dialog; onPageFinished clears isFirstLoad
                // and hides it.
                if (isFirstLoad) {
                    showLoading(getString(R.string.loading_page));
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                isFirstLoad = false;
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });
        // Returning false leaves every key, including back, to the normal handling in onKeyDown.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Registration happens here, before the first enqueue, so the completion broadcast
                // for that download is not missed.
                if (receiver == null) {
                    receiver = new DownloadCompleteReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    registerReceiver(receiver, intentFilter);
                }
                // The loading indicator stays up until DownloadCompleteReceiver receives a
                // broadcast.
                showLoading();
                ToastUtil.showShortToast(getString(R.string.downloading_document));
                downloadBySystem(url, contentDisposition, mimeType);
            }
        });
        // Lets the page start a photo-order payment through window.photoOrder.goPay.
        webView.addJavascriptInterface(new toPay(),"photoOrder");
    }


    /**
     * 分享二维码
     */
    private void shareQrCode(String url, String img_url, String title, String content) {
        // UmengShareUtils.shareUrl takes title, content, link and image in that order; the
        // callbacks only report success or failure.
        UmengShareUtils.shareUrl(this, title, content, url, img_url, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showToast(getString(R.string.share_success));
                // After a successful share, goes back one history entry when there is one.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showToast(getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }


    // 图片点击的回调接口
    public static class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Opens ImagePagerActivity with the clicked image URL in the "image" extra.
         */
        @JavascriptInterface
        public void openImage(String img) {
            Log.i("TAG", "响应点击事件!");
            Intent intent = new Intent();
            intent.putExtra("image", img);
            intent.setClass(context, ImagePagerActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void fullViewAddView(View mCustomView) {
    }

    @Override
    public void hindVideoFullView() {

    }

    @Override
    public void showVideoFullView() {

    }

    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void startProgress() {
        startProgress90();
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Page progress runs from 0 to 100 and is scaled to the bar's 0 to 1000 range. For example, 95
     * becomes 950. Only values above 900 are applied, so the bar never moves back below the
     * simulated 90 percent. At 100 (1000), the bar is hidden.
     */
    @Override
    public void progressChanged(int progress) {
        if (mProgress90) {
            progress = progress * 10;
            if (progress > 900) {
                mProgressBar.setProgress(progress);
                if (progress == 1000) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void addImageClickListener() {
        //图片监听
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByClassName(\"browse\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){"
                + "window.injectedObject.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));"
                + "}}"
                + "})()");
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img_list\"); "
                + " for(var i=0;i<objs.length;i++)  "
                + " {"
                + "    objs[i].onclick=function()  "
                + "    {  "
                + "        window.imagelistener.openImage(this.src);  "
                + "    }  "
                + " }"
                + "})()");
        //链接和浮点监听
        webView.loadUrl("javascript:(function(){"
                + "var objs =document.getElementsByTagName(\"a\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){"
                + "window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));"
                + "}}"
                + "})()");
    }

    /**
     * 跑一个自动进度到进度90%
     */
    public void startProgress90() {
        // Posts 900 delayed steps, 2 ms apart, so the bar reaches 900 after about 1.8 s. The step
        // at 900 sets mProgress90, and it continues to 1000 only if mPageFinish is already true.
        for (int progress = 1; progress <= 900; progress++) {
            final int progress2 = progress;
            this.mProgressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TbsWebViewActivity.this.mProgressBar.setProgress(progress2);
                    if (progress2 == 900) {
                        TbsWebViewActivity.this.mProgress90 = true;
                        if (TbsWebViewActivity.this.mPageFinish) {
                            startProgress90to100();
                        }
                    }
                }

            }, progress * 2);
        }
    }


    /**
     * 在90%~100%的时候，逐步走完进度
     */
    public void startProgress90to100() {
        // Delays are progress times 2, measured from this call, so step 901 runs at 1802 ms and
        // 1001 at 2002 ms. The bar is hidden at 1000.
        for (int progress = 901; progress <= 1001; progress++) {
            final int progress2 = progress;
            this.mProgressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TbsWebViewActivity.this.mProgressBar.setProgress(progress2);
                    if (progress2 == 1000) {
                        TbsWebViewActivity.this.mProgressBar.setVisibility(View.GONE);
                    }
                }
            }, progress * 2);
        }
    }

    public void hideCustomView() {
        // Returns the screen to portrait, matching what onResume enforces.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // File-chooser results are passed to the chrome client; the old and the Android 5 request
        // codes use separate handlers. Other request codes are ignored here.
        if (requestCode == TbsBaseWebChromeClient.FILECHOOSER_RESULTCODE) {
            mWebChromeClient.mUploadMessage(intent, resultCode);
        } else if (requestCode == TbsBaseWebChromeClient.FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            mWebChromeClient.mUploadMessageForAndroid5(intent, resultCode);
        }
    }

    /**
     * 点击后退按钮,让WebView后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. With no history left, the page is blanked and the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 表示按返回键
            if (webView.canGoBack()) {
                webView.goBack(); // 后退
                return true;
            } else {
                webView.loadUrl("about:blank");// 清空WebView
                finish(); // 关闭页面
            }
        }
        // In the finish case this still returns false, so the default back handling runs as well.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume undoes it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Restarts the WebView timers along with the view.
        webView.resumeTimers();
        // Forces portrait on every resume unless landscape was explicitly requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent and stripped of its clients before destroy,
            // and the field is then set to null.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        // Unregisters only if the receiver was created by a download.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Also writes "mIsMovie" and "mIsOtherOpenPage"; getIntentData reads only "mIsMovie" and
     * "mUrl".
     */
    public static void loadUrl(Context context, String url, boolean isMovie, boolean isOtherOpenPage) {
        Intent webViewIntent = new Intent(context, TbsWebViewActivity.class);
        webViewIntent.putExtra("mUrl", url);
        webViewIntent.putExtra("mIsMovie", isMovie);
        webViewIntent.putExtra("mIsOtherOpenPage", isOtherOpenPage);
        context.startActivity(webViewIntent);
    }

    public static void loadUrl(Context context, String url) {
        Intent webViewIntent = new Intent(context, TbsWebViewActivity.class);
        webViewIntent.putExtra("mUrl", url);
        context.startActivity(webViewIntent);
    }

    public static void loadUrl(Context context, String url, int isQueryStart) {
        Intent webViewIntent = new Intent(context, TbsWebViewActivity.class);
        webViewIntent.putExtra("mUrl", url);
        context.startActivity(webViewIntent);
        // Set after startActivity but before the new activity's onCreate runs, which consumes and
        // clears it.
        isQuery = isQueryStart;
    }

    public static void loadUrl(Context context, String url, String title) {
        Intent webViewIntent = new Intent(context, TbsWebViewActivity.class);
        webViewIntent.putExtra("mUrl", url);
        webViewIntent.putExtra("title", title);
        context.startActivity(webViewIntent);
    }


    /**
     * 支付订单
     */
    private void orderPay(String payType, String order_id) {
        // Fetches the game order for the id the page supplied. For "alipay", it builds and
        // Base64-encodes order info, has the server sign it in createSign, and then opens AliPay.
        // For "wxpay", it asks the server for WXPay parameters in wxunifiedorder. Any other
        // payType does nothing after the order loads.
        new PaymentModel().getOrderInfo(order_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                GameOrderModel gameOrderModel = (GameOrderModel) object;
                // Constants.RECORD_ID is stored here so that paySuccess can later build the
                // success-page URL for this order.
                if (gameOrderModel != null) {
                    //支付参数
                    Constants.RECORD_ID = gameOrderModel.records_id;

                    if (payType.equals("alipay")) {
                        //支付宝支付
                        String orderInfoOne = AliPay.getOrderInfoForOwnInterface(true, gameOrderModel.pay_sn, gameOrderModel.order_sn, gameOrderModel.event_name, gameOrderModel.event_name, Double.valueOf(gameOrderModel.pay_amount));
                        String base64OrderInfo = Base64Utils.getBase64(orderInfoOne);
                        //生成支付宝签名
                        createSign(base64OrderInfo);

                    } else if (payType.equals("wxpay")) {//微信支付
                        // Writes paytype 2 under "data" for game orders; gotoPay writes 1 for
                        // photo orders.
                        SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                        editor.putInt("paytype", 2);
                        editor.commit();
                        wxunifiedorder(gameOrderModel);
                    }
                } else {
                    ToastUtil.showShortToast(getString(R.string.pay_error));
                }
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading(result.getErrorMsg());
            }
        });
    }

    /**
     * Same flow as orderPay, but for photo orders: it uses getPhotoOrderInfo, stores order_id as
     * the record id and uses the photo-specific signing and WXPay endpoints.
     */
    private void gotoPay(String payType, String order_id) {
        new PaymentModel().getPhotoOrderInfo(order_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                PhotoOrderModel model = (PhotoOrderModel) object;
                if (model != null) {
                    //支付参数
                    Constants.RECORD_ID = model.order_id;

                    if (payType.equals("alipay")) {
                        //支付宝支付
                        String orderInfoOne = AliPay.getOrderInfoForOwnInterface(true, model.pay_sn, model.order_sn, model.live_name, model.live_name, Double.valueOf(model.pay_amount));
                        String base64OrderInfo = Base64Utils.getBase64(orderInfoOne);
                        //生成支付宝签名
                        photoalipay(base64OrderInfo);
                    } else if (payType.equals("wxpay")) {
                        //微信支付
                        SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                        editor.putInt("paytype", 1);
                        editor.commit();
                        photowxpayorder(model);
                    }

                } else {
                    ToastUtil.showShortToast(getString(R.string.pay_error));
                }
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading(result.getErrorMsg());
            }
        });
    }


    /**
     * 获取支付宝签名
     */
    private void createSign(String orderInfo) {
        // The server signs the Base64 order info using the current member's key. The signed
        // order_info and sign are then combined into the string passed to AliPay.pay.
        new PaymentModel().create_sign(DatasStore.getCurMember().key, orderInfo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                PaymentModel paymentInfo = (PaymentModel) object;
                //调起支付宝
                String orderInfo = AliPay.getOrderInfoForAliClient(paymentInfo.order_info, paymentInfo.sign);

                AliPay.pay(TbsWebViewActivity.this, null, orderInfo);

            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading(result.getErrorMsg());
            }
        });
    }

    /**
     * Photo variant of createSign; it finishes through AliPay.photopay instead of AliPay.pay.
     */
    private void photoalipay(String orderInfo){
        new PaymentModel().photoalipay(DatasStore.getCurMember().key, orderInfo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                PaymentModel paymentInfo = (PaymentModel) object;
                //调起支付宝
                String orderInfo = AliPay.getOrderInfoForAliClient(paymentInfo.order_info, paymentInfo.sign);

                AliPay.photopay(TbsWebViewActivity.this, null, orderInfo);

            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading(result.getErrorMsg());
            }
        });
    }


    /**
     * 微信支付
     */
    private void wxunifiedorder(GameOrderModel gameOrderModel) {
        // The decimal amount string is multiplied by 100 and cast to int. For example, "12.50"
        // becomes 1250.
        new PaymentModel().wxunifiedorder(DatasStore.getCurMember().key, gameOrderModel.event_name, gameOrderModel.pay_sn, gameOrderModel.order_sn, (int) (Double.valueOf(gameOrderModel.pay_amount) * 100), new BaseModel.BaseModelIB() {
            // No loading indicator is shown for this request, but failed still calls hideLoading.
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                WXPayInfo wxPayInfo = (WXPayInfo) object;
                //调起微信
                WXPay.pay(TbsWebViewActivity.this, wxPayInfo);

            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading(result.getErrorMsg());
            }
        });
    }


    /**
     * Photo variant of wxunifiedorder, using the same amount conversion; a failure is not reported
     * here.
     */
    private void photowxpayorder(PhotoOrderModel model) {
        new PaymentModel().photowxpayorder(DatasStore.getCurMember().key, model.live_name, model.pay_sn, model.order_sn, (int) (Double.valueOf(model.pay_amount) * 100), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                WXPayInfo wxPayInfo = (WXPayInfo) object;
                //调起微信
                WXPay.pay(TbsWebViewActivity.this, wxPayInfo);
            }

            @Override
            public void failed(ResultsModel model) {

            }
        });
    }

    /**
     * Handles the system completion broadcast for downloads started through downloadBySystem, and
     * opens the file when the download succeeded.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Any non-null broadcast hides the loading indicator shown in onDownloadStart,
                // whether or not the download succeeded.
                hideLoading();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // The id from the broadcast selects the one download row that the query looks
                    // up.
                    long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    String type = downloadManager.getMimeTypeForDownloadedFile(completeDownLoadId);
                    if (TextUtils.isEmpty(type)) {
                        type = "*/*";
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(completeDownLoadId);
                    String path = "";
                    //通过Downloadmanager查询当前下载状态
                    Cursor cursor = downloadManager.query(query);
                    // Only a successful download opens the file; both branches close the cursor.
                    if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {//下载是否成功
                        ToastUtil.showToast(getString(R.string.download_complete));
                        String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // Above Android M, the path comes from the local URI column; on older
                        // versions it comes from the local file name column.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (fileUri != null) {
                                path = Uri.parse(fileUri).getPath();
                            }
                        } else {
                            path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }
                        if (!TextUtils.isEmpty(path)) {
                            Log.d("=====", getString(R.string.download_document_name,path));
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The URI is built by getUriForFile, so on N and above a content URI
                            // is passed instead of a file path.
                            intent2.setDataAndType(getUriForFile(mContext, new File(path)), type);
                            context.getApplicationContext().startActivity(intent2);
                        }
                        cursor.close();
                        return;
                    }
                    cursor.close();
                    //若用户手动取消下载，则将该条下载信息清除
                    if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                        long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                        downloadManager.remove(ids);
                        ToastUtil.showToast(getString(R.string.cancel_download));
                    }

                }
            }
        }
    }

    /**
     * 使用DownloadManager方式下载
     *
     * @param url
     * @param contentDisposition
     * @param mimeType
     */
    private void downloadBySystem(String url, String contentDisposition, String mimeType) {
        // The file is saved to the public Downloads folder under a name guessed from the URL,
        // Content-Disposition and MIME type. It may download over metered and roaming networks,
        // and a notification is shown while running and after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(getString(R.string.game_document));
        request.setDescription(getString(R.string.downloading_game_document));
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * 通过FileProvider创建一个content类型的Uri
     *
     * @param context
     * @param file
     * @return
     */
    private static Uri getUriForFile(Context context, File file) {
        // Both arguments are required; a null throws NullPointerException.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // From Android N, the file is exposed through the app's FileProvider authority. Older
        // versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.torrato.quDancing.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Runs on the main thread after a payment-success event. It loads the success page for the
     * stored Constants.RECORD_ID with the current member's key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessNotificationBean event) {
        webView.loadUrl("http://" + BaseModel.HOSTIP + "/wap/Events/payment_success?id=" + Constants.RECORD_ID +"&key="+ DatasStore.getCurMember().key);
    }

    /**
     * After a photo payment, the page function getPhoto() is called. The WebViewClient is then
     * replaced by one that handles only the photo-download URLs, so closepage, share, pay and tel
     * links are no longer caught, and the first-load dialog hooks are gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photopaySuccess(PhotoPaySuccessBean event) {
        webView.loadUrl("javascript:getPhoto()");
        webView.setWebViewClient(new TbsBaseWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.d("Override URL==", s);

                if(s.startsWith("http://photodownload?")){
                    return true;
                } else if (s.startsWith("http://photodownload/?")) {
                    String[] ss = s.split("[=]");
                    String img_url = ss[1];
                    ImagePagerActivity.startActivity(TbsWebViewActivity.this,img_url,0);
                    return true;
                }else if(s.startsWith("http://photoDownload/?")){
                    return true;
                }else if(s.startsWith("http://photoDownload?")){
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            }
        });
    }

    /**
     * Exposed as "photoOrder"; page scripts call goPay with a pay type and an order id, which run
     * the gotoPay flow.
     */
    public class toPay{
        @JavascriptInterface
        public void goPay(String payType,String order_id){
            gotoPay(payType,order_id);
        }
    }



}
