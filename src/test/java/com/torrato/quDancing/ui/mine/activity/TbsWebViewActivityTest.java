/*
 * Robolectric tests for the in-app web page, opened from the mine tab's games entry with the
 * intent that entry started. setUp reaches the platform WebView inside the SDK view and takes the
 * WebViewClient the page installed. The tests then call that client's callbacks directly to
 * simulate page loads and link taps. They cover the start URL and the loading dialog, links for
 * navigation, dialing and closing, payment links with the EventBus success event, sharing, and
 * downloads.
 */
package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.bean.eventbean.PaySuccessNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TbsWebViewActivityTest {

    /**
     * Base of every expected page URL.
     */
    private final String host = "http://" + BaseModel.HOSTIP;
    private ActivityController<TbsWebViewActivity> page;
    /** The platform web view inside the X5 one (no X5 core here) and the client the app's client is handed to. */
    private WebView web;
    private WebViewClient client;

    /** "My games" of the mine tab, for the seed member. */
    @Before
    public void setUp() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.mineTab(main);
        Screens.click(main, R.id.ll_my_game);
        // The page is built from the intent MainActivity started, so its extras match the real
        // flow.
        page = Robolectric.buildActivity(TbsWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        web = (WebView) ((com.tencent.smtt.sdk.WebView) page.get().findViewById(R.id.webview_detail)).getView();
        client = shadowOf(web).getWebViewClient();
    }

    /** Unregisters the page from EventBus, which outlives the test. */
    @After
    public void tearDown() {
        page.destroy();
    }

    @Test
    public void theGamePageOpensOnTheStandInAndItsLinksAreHandled() {
        // The start URL must carry the member key, the language and the app markers.
        assertEquals(host + "/Wap/MyGame/my_game_list?client=app&key=" + DatasStore.getCurMember().key + "&lang=en&webview=app",
                shadowOf(web).getLastLoadedUrl());
        // No page really loads, so the test calls onPageStarted and onPageFinished itself to check
        // that the loading dialog is shown and then hidden.
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A plain site link is handled by loading it in the same view, so the client returns true.
        assertTrue(client.shouldOverrideUrlLoading(web, host + "/Wap/Events/events_list"));
        assertEquals(host + "/Wap/Events/events_list", shadowOf(web).getLastLoadedUrl());
        // A tel: link must start a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page.get()).getNextStartedActivity().getAction());
        // The closepage host must finish the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://closepage/"));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aPayLinkIsAnsweredUnpaidAndAPaidOrderShowsTheSuccessPage() {
        // With no payment made, the pay link must end in the failure toast, which arrives
        // asynchronously.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://pay/?pay_type=alipay&order_id=1"));
        TestBackend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Posting the success event must make the page load the success URL for order 1 taken from
        // the pay link.
        EventBus.getDefault().post(new PaySuccessNotificationBean());
        assertEquals(host + "/wap/Events/payment_success?id=1&key=" + DatasStore.getCurMember().key, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aShareLinkOpensTheShareBoardWithTheQrCode() {
        // img_url names the QR image; the share board must be an alert dialog with this title.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://share_code/?img_url=" + host + "/img/qr.png"));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享二维码", board.getTitle().toString());
        // Picking item 0 must end in the success toast.
        board.clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadGoesToTheSystemDownloads() {
        // The listener the page set is read from the shadow's downloadListener field.
        DownloadListener downloads = ReflectionHelpers.getField(shadowOf(web), "downloadListener");
        downloads.onDownloadStart(host + "/Wap/Events/rules.pdf", "", "attachment; filename=rules.pdf", "application/pdf", 10);
        assertEquals("文件下载中", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) page.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest request is taken as count minus 1, which assumes request ids start at 0 and
        // rise by one.
        long id = shadowOf(manager).getRequestCount() - 1;
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(host + "/Wap/Events/rules.pdf", shadowOf(request).getUri().toString());
        // The file name from the content disposition, rules.pdf, must become the destination file
        // under Download.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/rules.pdf"));
        assertEquals("比赛文件", shadowOf(request).getTitle().toString());
    }
}
