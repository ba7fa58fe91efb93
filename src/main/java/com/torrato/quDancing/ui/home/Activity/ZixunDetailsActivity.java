/*
 * Shows one news item in a Tencent X5 web view, with a comment list, collect, share, report and
 * delete controls inside one outer scroll view. onCreate reads trace_id from the intent and
 * configures the web view and the list. It then requests the detail and the first comment page
 * independently. The detail response fills snsTracelogModel, which supplies the page URL and which
 * most user actions need. When the page finishes loading, injected JavaScript reports the body
 * height back through resize, so the web view takes its full content height and the outer scroll
 * view does all scrolling. That scrolling drives comment paging and the return-top icon, while
 * edits made on the reply screen come back as EventBus events that patch the list in place.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.bean.eventbean.ReplyCommentNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Adapter.CommentAdapter;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import butterknife.BindView;
import butterknife.OnClick;
import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.DpUtil;
import foundation.util.KeyBoardUtils;
import foundation.util.ScreenUtils;
import foundation.widget.scrolllview.SupportLowScrollView;
import foundation.widget.webview.config.BaseWebChromeClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZixunDetailsActivity extends BaseActivity {

    @BindView(R.id.zixun_webview)
    WebView zixunWebview;
    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.share_video_details)
    ImageView shareVideoDetails;
    @BindView(R.id.edit_video_details)
    EditText editVideoDetails;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.collect_video_details)
    ImageView collectVideoDetails;
    @BindView(R.id.ll_pinlun)
    LinearLayout llPinlun;
    @BindView(R.id.ig_return_top)
    ImageView igReturnTop;
    @BindView(R.id.sr_zixun)
    SupportLowScrollView srZixun;
    @BindView(R.id.la_pinlun)
    LinearLayout laPinlun;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.ll_comment_empty)
    LinearLayout llCommentEmpty;
    /**
     * Id of the news item taken from the intent; it is -1 when the extra is absent and is sent
     * unchanged to the detail and comment-list requests.
     */
    private int trace_id;
    /**
     * Backing list shared with the comment adapter. It is appended to, prepended to and removed
     * from in place, with the adapter notified each time, so the reference must stay the same
     * object.
     */
    private ArrayList<SnsCommentModel> commentModels = new ArrayList<>();
    private int currPage = 1;                                               //当前页
    /**
     * popupWindow and isPopShow together track the report/delete bubble: goNext dismisses it when
     * shown and otherwise builds a new one.
     */
    private PopupWindow popupWindow;
    private boolean isPopShow = false;
    /**
     * Null until the detail request succeeds; nerworkErrorDeal blocks user actions until it is
     * set.
     */
    private SnsTracelogModel snsTracelogModel;
    private boolean isAddCollect = false;                                    //是否已经加入收藏
    private boolean isVisiableReturnTop = false;                             //返回顶部图标是否可见
    /**
     * Acts as a lock so a burst of scroll events at the bottom starts only one comment request;
     * both callbacks of getComment release it.
     */
    private boolean isBottomRequestEnd = true;                              //底部更多请求是否结束
    /**
     * Filled by tapping a row; index 1 is reset to -1 after a successful send so the next send is
     * not treated as a reply.
     */
    private int[] commentOtherData = new int[2];                          // commentOtherData[0]:回复position  commentOtherData[1]:评论id
    private boolean isCommentOther = false;                               //是否进行回复评论操作
    private CommentAdapter zixunDetailCommentAdapter;
    private LinearLayoutManager mLayoutmanager;
    public AlertDialog deleteDialog;
    BaseWebChromeClient mWebChromeClient;
    /**
     * Kept so onResume can remove the previous listener before adding a new one, which leaves
     * exactly one listener on the decor view across pause/resume cycles.
     */
    private View.OnLayoutChangeListener keyboardLayoutListener;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_zixun_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerBack();
        setRightImage();
        initData();
        initWebView();
        initCommentRecyclerView();
        getZiXunDetail();
        // The lock is taken before the first page request so a scroll to the bottom in the
        // meantime cannot ask for the same page again.
        isBottomRequestEnd = false;
        getComment(currPage);

    }

    private void setRightImage() {
        setRightImage(R.mipmap.music_share);
        _navBar.mIvRight.setPadding(DpUtil.dip2px(15), 0, DpUtil.dip2px(10), 0);
    }

    private void initData() {
        trace_id = this.getIntent().getIntExtra("trace_id", -1);
    }

    private void initCommentRecyclerView() {
        // Vertical scrolling is disabled so the list lays out every row and scrolls together with
        // the web page inside the outer scroll view.
        mLayoutmanager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(mLayoutmanager);
        rvCommentList.setHasFixedSize(false);
        // Nested scrolling is off for the same reason: flings go to the outer scroll view only.
        rvCommentList.setNestedScrollingEnabled(false);
        // own is true for the current user's comment, which is deleted after a confirmation
        // dialog; any other comment is reported with item_type 3, while the news item itself is
        // reported with 2 in showPopupWindow.
        zixunDetailCommentAdapter = new CommentAdapter(this, commentModels, new CommentAdapter.CommentOptionListener() {
            @Override
            public void onClick(boolean own, int commentId, int position) {

                if (own) {
                    deleteDialog = new AlertDialog.Builder(ZixunDetailsActivity.this)
                            .setMessage(getString(R.string.confirm_delete))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteComment(commentId, position);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    deleteDialog.show();
                } else {
                    Intent intent = new Intent(ZixunDetailsActivity.this, ReportActivity.class);
                    intent.putExtra("item_id", commentId);
                    intent.putExtra("item_type", 3);
                    startActivity(intent);
                }
            }

            @Override
            public void onReplyClick(int position, int id, String name) {
                // Opens the reply screen tagged "zixun"; changes made there return through
                // replyCommentOption, which filters on that tag. It reads
                // snsTracelogModel.trace_id, so the detail must have loaded.
                CommentReplyActivity.into(mContext, "zixun", snsTracelogModel.trace_id, commentModels.get(position));
            }
        });
        rvCommentList.setAdapter(zixunDetailCommentAdapter);
        zixunDetailCommentAdapter.setOnItemClickLitener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a row switches the input into reply mode: the position and comment id
                // are stored for the send step, and focus and the keyboard are brought up.
                commentOtherData[0] = position;
                commentOtherData[1] = commentModels.get(position).comment_id;
                editVideoDetails.setHint(getString(R.string.reply_other, commentModels.get(position).comment_membername));
                isCommentOther = true;
                editVideoDetails.requestFocus();
                editVideoDetails.setFocusable(true);
                editVideoDetails.setFocusableInTouchMode(true);
                KeyBoardUtils.ShowKeyboard(editVideoDetails);
            }
        });

        srZixun.setScrollViewListener(new SupportLowScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(SupportLowScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
                //加载更多
                View view = scrollView.getChildAt(0);
                // The bottom is reached when the offset plus the viewport height reaches the
                // content height; for example, content 3000 px with a 1800 px viewport triggers at
                // y >= 1200.
                if (y >= view.getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    // Only one page request runs at a time; getComment clears the lock on both
                    // success and failure.
                    if (isBottomRequestEnd) {
                        isBottomRequestEnd = false;
                        getComment(currPage);
                    }
                }

                Log.i("TAG======", oldy + "+++" + y);
                // The return-top icon shows once scrolled past 200 dp. It becomes VISIBLE when the
                // show animation starts and GONE when the hide animation ends.
                if (y > DpUtil.dip2px(200)) {
                    // The visibility checks stop repeated scroll events from restarting the same
                    // animation on every pixel of movement.
                    if (igReturnTop.getVisibility() == View.GONE) {
                        startShowAnim(igReturnTop);
                    }
                } else {
                    if (igReturnTop.getVisibility() == View.VISIBLE)
                        startHideAnim(igReturnTop);
                }
            }
        });


        editVideoDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour only signals whether there is text; the button stays clickable, and
                // the empty check happens on click.
                if (s != null && s.length() > 0) {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });
    }

    private void initWebView() {

        WebSettings webSettings = zixunWebview.getSettings();

        webSettings.setLoadWithOverviewMode(false);// 不缩放至屏幕的大小
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setDisplayZoomControls(false);// 隐藏原声缩放控件
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式
        webSettings.setUseWideViewPort(true);//任意比例缩放
        zixunWebview.setInitialScale(1);

        // 开启javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置图片是否加载
        webSettings.setBlockNetworkImage(false);
        // 多窗口
        webSettings.setSupportMultipleWindows(true);
        // 设置webview支持localStorage
        webSettings.setDomStorageEnabled(true);

        // html5.0中WebView对https和http混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置文字缩放比例1-200
        webSettings.setTextZoom(100);
        // 设置WebChromeClient处理JavaScript的对话框
        zixunWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, final String message, JsResult jsResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(ZixunDetailsActivity.this)
                                .setTitle(getString(R.string.prompt))
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.confirm),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                zixunWebview.reload();
                                            }
                                        })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();

                    }
                });
                jsResult.confirm();
                return true;
            }
        });

        zixunWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The loading indicator spans from page start to finish; the comment bar and list
                // section become visible only when a page finishes.
                showLoading(getString(R.string.loading_page));
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoading();
                comment.setVisibility(View.VISIBLE);
                llPinlun.setVisibility(View.VISIBLE);
                // The web view is measured with unspecified specs, then the page is asked for its
                // body height; the answer arrives in resize through the App interface registered
                // below.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                zixunWebview.measure(w, h);
                zixunWebview.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });

        // Registers this activity under the name App, which is the object the script injected in
        // onPageFinished calls.
        zixunWebview.addJavascriptInterface(this, "App");


    }

    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                zixunWebview.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    @Override
    protected void goNext() {
        if (isPopShow && popupWindow != null) {
            popupWindow.dismiss();
            isPopShow = false;
            return;
        }
        if (!nerworkErrorDeal()) return;
        showPopupWindow();
        isPopShow = true;
    }

    private void getComment(int page) {
        // Returned rows are appended to the shared list, and the page counter moves on only when
        // rows arrive.
        HomeModel homeModel = new HomeModel();
        homeModel.comment_list(DatasStore.getCurMember().key, trace_id, page, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object obj) {
                ArrayList<SnsCommentModel> snsCommentModels = (ArrayList<SnsCommentModel>) obj;
                if (snsCommentModels == null || snsCommentModels.size() == 0) {
                    // An empty first page still moves the counter to 2; empty later pages leave it
                    // unchanged, so the next bottom scroll asks for the same page again.
                    if (currPage == 1)
                        currPage++;
                } else {
                    llCommentEmpty.setVisibility(View.GONE);
                    laPinlun.setVisibility(View.VISIBLE);
                    commentModels.addAll(snsCommentModels);
                    zixunDetailCommentAdapter.notifyDataSetChanged();
                    currPage++;
                }

                // After any response, the comment section is hidden whenever the list is still
                // empty.
                if (commentModels == null || commentModels.size() == 0) {
                    laPinlun.setVisibility(View.GONE);
                }
                isBottomRequestEnd = true;
            }

            @Override
            public void failed(ResultsModel error) {
                isBottomRequestEnd = true;
                if (currPage == 1 && (commentModels == null || commentModels.size() == 0))
                    laPinlun.setVisibility(View.GONE);
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void getFirstComment() {
        // Used after posting a top-level comment: it refetches page 1 and inserts only that page's
        // first row at index 0. currPage is left alone, so bottom paging continues where it was.
        HomeModel homeModel = new HomeModel();
        homeModel.comment_list(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object obj) {
                ArrayList<SnsCommentModel> snsCommentModels = (ArrayList<SnsCommentModel>) obj;
                if (snsCommentModels != null && snsCommentModels.size() != 0) {
                    commentModels.add(0, snsCommentModels.get(0));
                    zixunDetailCommentAdapter.notifyDataSetChanged();
                    llCommentEmpty.setVisibility(View.GONE);
                    laPinlun.setVisibility(View.VISIBLE);
                }
                if (commentModels == null || commentModels.size() == 0) {
                    laPinlun.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(ResultsModel error) {
                if (currPage == 1 && (commentModels == null || commentModels.size() == 0))
                    laPinlun.setVisibility(View.GONE);
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Callers pass the adapter's commentId argument here; the same value goes to the report
     * screen as item_id. position is the row removed from the list on success.
     */
    private void deleteComment(final int commentId, final int position) {
        // On success, the row is removed by index, so position must still point at the same
        // comment when the response arrives; reply mode is also reset.
        new MemberModel().del_comment(commentId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                commentModels.remove(position);
                zixunDetailCommentAdapter.notifyDataSetChanged();
                if (commentModels.size() == 0) {
                    laPinlun.setVisibility(View.GONE);
                }
                isCommentOther = false;
                editVideoDetails.setHint(getResourceString(R.string.write_comment));
            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showToast(result.getErrorMsg());
            }
        });
    }

    void getZiXunDetail() {
        HomeModel homeModel = new HomeModel();
        // A null model closes the screen with a toast. Otherwise the web URL loads, and the
        // collect icon and flag are set when is_favorite is 1.
        homeModel.news_info(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                snsTracelogModel = (SnsTracelogModel) obj;
                if (snsTracelogModel == null) {
                    ToastUtil.showToast(getString(R.string.ask_data_failed));
                    finish();
                } else {
                    zixunWebview.loadUrl(snsTracelogModel.web_url);
                }


                if (snsTracelogModel != null && snsTracelogModel.is_favorite == 1) {
                    isAddCollect = true;
                    collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
                }
            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showToast(result.getErrorMsg());

                // Failure closes the screen only when the server message equals the information_no
                // string; other errors leave it open so nerworkErrorDeal can retry later.
                if (getString(R.string.information_no).equals(result.getErrorMsg())) {
                    finish();
                }

            }

            @Override
            public void StartOp() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history, and the activity closes only once there is
        // nothing to go back to.
        if (zixunWebview.canGoBack()) {// 表示按返回键时的操作
            zixunWebview.goBack();// 后退
        } else {
            super.onBackPressed();
            goBack();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().removeOnLayoutChangeListener(keyboardLayoutListener);
        getWindow().getDecorView().addOnLayoutChangeListener(keyboardLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int h = getWindow().getDecorView().getHeight();
                // The keyboard counts as hidden when the visible frame's bottom is at least two
                // thirds of the decor height. For a 1920 px decor the threshold is 1280, so a
                // bottom of 1920 means hidden and 1100 means shown. A layout whose bottom or
                // oldBottom is 0 takes the else branch.
                if (bottom != 0 && oldBottom != 0 && ((h * 2 / 3) <= r.bottom)) {
                    // With the keyboard hidden and no text, the bar returns to share and collect
                    // and reply mode is dropped; typed text keeps the send button and the reply
                    // target.
                    if (null == editVideoDetails.getText() || editVideoDetails.getText().toString().trim().length() == 0) {
                        tvSendComment.setVisibility(View.GONE);
                        shareVideoDetails.setVisibility(View.VISIBLE);
                        collectVideoDetails.setVisibility(View.VISIBLE);
                        isCommentOther = false;
                        editVideoDetails.setHint(getString(R.string.write_comment));
                    }
                } else {
                    // While the keyboard is up, share and collect are hidden to make room for the
                    // send button.
                    shareVideoDetails.setVisibility(View.GONE);
                    collectVideoDetails.setVisibility(View.GONE);
                    tvSendComment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    protected void onDestroy() {
        if (zixunWebview != null) {
            zixunWebview.destroy();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which completes share flows that return through
        // an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.collect_video_details, R.id.ig_return_top, R.id.share_video_details, R.id.tv_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect_video_details:
                // A 500 ms double-tap guard prevents two collect requests from being sent
                // together.
                if (ClickUtils.isFastDoubleClick(500)) return;
                if (!nerworkErrorDeal()) return;
                // isAddCollect picks the direction; it changes only in the success callbacks, so
                // the icon follows what the server accepted.
                if (isAddCollect)
                    deleteCollect();
                else
                    addCollect();
                break;
            case R.id.ig_return_top:
                // Posted so the jump runs after pending layout; the icon is hidden right away
                // rather than waiting for the scroll listener.
                srZixun.post(new Runnable() {
                    @Override
                    public void run() {
                        srZixun.fullScroll(View.FOCUS_UP);
                        startHideAnim(igReturnTop);
                    }
                });
                break;
            case R.id.share_video_details:
                if (!nerworkErrorDeal()) return;
                shareNews();
                break;
            case R.id.tv_send_comment:
                // Input made only of whitespace counts as empty.
                String content = editVideoDetails.getText().toString().trim();
                if (content == null || content.length() == 0) {
                    ToastUtil.showShortToast(getString(R.string.not_empty_comment));
                    return;
                }
                if (!nerworkErrorDeal()) return;
                if (DatasStore.isLogin()) {
                    // The box is cleared before the request; both addComment failure paths put the
                    // text back.
                    editVideoDetails.getText().clear();
                    // Reply mode needs both the flag and a positive comment id; after a successful
                    // send the id is -1, so the next send is top-level.
                    if (isCommentOther && commentOtherData[1] > 0)
                        addComment(commentOtherData[0], commentOtherData[1], content);
                    else
                        addComment(content);
                } else {
                    // When signed out, login opens with request code 1 and the typed text stays in
                    // the box.
                    LoginActivity.into(this, 1);
                }
                break;
        }
    }

    /**
     * Event Comment_callback runs the same send steps as the send button. The only difference is
     * that login is opened without a request code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Comment_callback(CommonEventBean bean) {
        if (bean.event == CommonEventBean.Comment_callback) {
            String content = editVideoDetails.getText().toString().trim();
            if (content == null || content.length() == 0) {
                ToastUtil.showShortToast(getString(R.string.not_empty_comment));
                return;
            }
            if (!nerworkErrorDeal()) return;
            if (DatasStore.isLogin()) {
                editVideoDetails.getText().clear();
                if (isCommentOther && commentOtherData[1] > 0)
                    addComment(commentOtherData[0], commentOtherData[1], content);
                else
                    addComment(content);
            } else {
                LoginActivity.into(this);
            }
        }
    }

    private void shareNews() {

        // Shares the loaded detail's title, content, share URL and image; a successful share shows
        // a toast and calls submitDaily.
        UmengShareUtils.shareUrl(this, snsTracelogModel.trace_title, snsTracelogModel.trace_content, snsTracelogModel.share_url, snsTracelogModel.trace_img, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showShortToast(getString(R.string.share_success));
                submitDaily();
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

    private void submitDaily() {
        MemberPoints memberPoints = new MemberPoints();
        // Reports daily task 2; the server's message is shown on success, and failure is silent.
        memberPoints.daily_task(2, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                ToastUtil.showShortToast((String) obj);
            }

            @Override
            public void failed(ResultsModel error) {

            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void showPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Report is wired for everyone; the delete entry and its divider appear only when
        // trace_is_own is 1. The news item is reported with item_type 2.
        BubbleLayout popupView = (BubbleLayout) inflater.inflate(R.layout.pop_delete_report, null);
        popupView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
                isPopShow = false;
                Intent intent = new Intent(ZixunDetailsActivity.this, ReportActivity.class);
                intent.putExtra("item_id", snsTracelogModel.trace_id);
                intent.putExtra("item_type", 2);
                startActivity(intent);
            }
        });
        if (snsTracelogModel.trace_is_own == 1) {
            popupView.findViewById(R.id.pop_divider).setVisibility(View.VISIBLE);
            View tvDelete = popupView.findViewById(R.id.tv_delete);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    isPopShow = false;
                    if (snsTracelogModel == null)
                        return;
                    delete(snsTracelogModel.trace_id);
                }
            });
        }
        // The bubble is placed 125 dp from the right screen edge and 60 dp from the top, and the
        // nav bar icon supplies the window it attaches to.
        popupWindow = BubblePopupHelper.create(this, popupView);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.showAtLocation(_navBar.mIvRight, Gravity.NO_GRAVITY, width - ScreenUtils.dip2px(125), ScreenUtils.dip2px(60));


    }

    private void delete(final int item_id) {
        MemberModel memberModel = new MemberModel();
        // On success, posts NotificationBean(0, 0, id as text) on EventBus, shows the server
        // message and closes the screen.
        memberModel.tracelog_del(item_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {

                ToastUtil.showShortToast((String) obj);
                EventBus.getDefault().post(new NotificationBean(0, 0, item_id + ""));
                finish();
            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showToast(result.getErrorMsg());
            }
        });
    }

    //评论
    private void addComment(final String content) {
        // Parent id 0 makes this a top-level comment. On success the bar resets, the keyboard
        // hides, the new comment is fetched through getFirstComment, and the outer view scrolls to
        // the web view's height.
        new MemberModel().add_comment(snsTracelogModel.trace_id, 0, content, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                isCommentOther = false;
                commentOtherData[1] = -1;
                tvSendComment.setVisibility(View.GONE);
                shareVideoDetails.setVisibility(View.VISIBLE);
                collectVideoDetails.setVisibility(View.VISIBLE);
                editVideoDetails.setHint(getResourceString(R.string.write_comment));
                InputMethodManager imm = (InputMethodManager) ZixunDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
                }
                getFirstComment();
                srZixun.smoothScrollTo(0, zixunWebview.getHeight());
                ToastUtil.showShortToast((String) obj);
            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showToast(result.getErrorMsg());
                // The text cleared on send is restored with the cursor placed at its end.
                editVideoDetails.setText(content);
                editVideoDetails.setSelection(content.length());
            }
        });
    }

    //回复评论
    private void addComment(final int position, int commentId, final String content) {
        // Sends with the parent comment id. Instead of refetching, it passes a local model holding
        // the text and the current user's nickname to the adapter for the row at position, then
        // posts a CommentNotificationBean.
        new MemberModel().add_comment(snsTracelogModel.trace_id, commentId, content, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                isCommentOther = false;
                commentOtherData[1] = -1;
                shareVideoDetails.setVisibility(View.VISIBLE);
                collectVideoDetails.setVisibility(View.VISIBLE);
                editVideoDetails.setHint(getResourceString(R.string.write_comment));
                InputMethodManager imm = (InputMethodManager) ZixunDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
                }
                SnsCommentModel commentModel = new SnsCommentModel();
                commentModel.comment_content = content;
                commentModel.comment_membername = DatasStore.getCurMember().member_nick;
                zixunDetailCommentAdapter.notifyCommentItem(position, commentModel);
                ToastUtil.showShortToast((String) obj);
                EventBus.getDefault().post(new CommentNotificationBean(1, snsTracelogModel.trace_id, "add_comment"));
            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showShortToast(result.getErrorMsg());
                editVideoDetails.setText(content);
                editVideoDetails.setSelection(content.length());
            }
        });
    }

    //添加收藏
    private void addCollect() {
        MemberModel memberModel = new MemberModel();
        // The trace id is passed with type 3, which is the same pair favorites_del uses to remove
        // it.
        memberModel.favorites_add(snsTracelogModel.trace_id, 3, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object obj) {
                isAddCollect = true;
                collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
                ToastUtil.showShortToast((String) obj);

            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showShortToast(result.getErrorMsg());
            }
        });
    }

    //取消收藏
    private void deleteCollect() {
        if (snsTracelogModel == null)
            return;
        MemberModel memberModel = new MemberModel();
        memberModel.favorites_del(snsTracelogModel.trace_id + "", 3, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                // Removal posts a NotificationBean carrying the trace id, in the same shape as
                // delete.
                EventBus.getDefault().post(new NotificationBean(0, 0, snsTracelogModel.trace_id + ""));
                isAddCollect = false;
                collectVideoDetails.setImageResource(R.mipmap.like_bar1);
                ToastUtil.showShortToast(getString(R.string.cancel_collect));
            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showShortToast(result.getErrorMsg());
            }
        });
    }


    /**
     * Gate for user actions: while the detail is missing, it re-requests the detail and the
     * current comment page and returns false, so the caller drops the action.
     */
    boolean nerworkErrorDeal() {
        if (snsTracelogModel == null) {
            getZiXunDetail();
            getComment(currPage);
            return false;
        }
        return true;
    }

    /**
     * Slides up 40 dp while fading from 0.2 to 1 over 800 ms; the view is made visible first so
     * the motion can be seen.
     */
    public void startShowAnim(final View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY", DpUtil.dip2px(40), 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2);
        animSet.setDuration(800).start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Slides down 50 dp and fades to 0.2 over 800 ms, then sets GONE; the next show restarts from
     * 40 dp, so the leftover offset does not matter.
     */
    public void startHideAnim(final View view) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY", 0, DpUtil.dip2px(50));
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.2f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2);
        animSet.setDuration(800).start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentOption(ReplyCommentNotificationBean event) {
        // Events with any other tag are ignored.
        if (!"zixun".equals(event.getMsg()))
            return;
        for (int i = 0; i < commentModels.size(); i++) {
            SnsCommentModel commentModel = commentModels.get(i);
            if (commentModel.comment_id == event.getCommentId()) {
                if (event.getTraceId() != 0) {

                    commentModels.remove(i);
                    zixunDetailCommentAdapter.notifyDataSetChanged();
                    isCommentOther = false;
                    editVideoDetails.setHint(getResourceString(R.string.write_comment));
                    break;
                }
                if (event.getmId() == 1) {
                    commentModel.comment_count++;
                    if (commentModel.reply != null) {
                        commentModel.reply.clear();
                        commentModel.reply.addAll(event.getSnsCommentModels());
                    } else {
                        commentModel.reply = event.getSnsCommentModels();
                    }
                } else {
                    // The count is floored at 0; for example, 0 stays 0 rather than becoming -1.
                    commentModel.comment_count = commentModel.comment_count > 0 ? commentModel.comment_count - 1 : 0;
                    if (commentModel.reply != null && commentModel.reply.size() != 0) {
                        commentModel.reply.clear();
                        commentModel.reply.addAll(event.getSnsCommentModels());
                    } else {
                        commentModel.reply = event.getSnsCommentModels();
                    }
                }
                zixunDetailCommentAdapter.notifyItemChanged(i);
                break;
            }
        }


    }


}
