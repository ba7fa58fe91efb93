/*
 * Robolectric tests drive the news detail screen opened from the home news tab: its web page,
 * comment list, collect toggle, sharing, and what happens when a signed-out user sends a comment.
 * The share step reuses VideoDetailsActivityTest.shareToFirst, and opening the screen reuses
 * HomeFragmentTest.openMain.
 */
package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.HomeFragmentTest;
import com.torrato.quDancing.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZixunDetailsActivityTest {

    /** Opens the news of the given title from the home news tab, as a tap on its row does. */
    static ZixunDetailsActivity openFromNewsTab(String title) {
        MainActivity main = HomeFragmentTest.openMain();
        Screens.click(main, R.id.rb_3);
        RecyclerView list = main.findViewById(R.id.home_zixun_list);
        // News rows take the tap on the whole row, whereas video cards take it on their image.
        Screens.item(list, HomeFragmentTest.titles(list).indexOf(title)).performClick();
        return Screens.next(main);
    }

    @Test
    public void articleCommentsCollectAndShare() {
        Screens.signUp();
        ZixunDetailsActivity d = openFromNewsTab("全国广场舞大赛报名开始");
        // This title's page is loaded with trace_id=5.
        assertTrue(((WebView) d.findViewById(R.id.zixun_webview)).getUrl().endsWith("/Wap/Index/news_info?trace_id=5"));
        RecyclerView comments = d.findViewById(R.id.rv_comment_list);
        Screens.awaitText(comments, "我们舞队要报名");

        Screens.type(d, R.id.edit_video_details, "我们也去");
        Screens.click(d, R.id.tv_send_comment);
        // The new comment must show in the first child, so the list puts the newest comment at the
        // top.
        Screens.awaitText(comments.getChildAt(0), "我们也去");
        Screens.click(d, R.id.collect_video_details);
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(d, R.id.collect_video_details);
        // The news screen confirms the cancel with R.string.cancel_collect, while the video screen
        // uses cancel_collected.
        TestBackend.await(() -> d.getString(R.string.cancel_collect).equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(d, R.id.share_video_details);
        VideoDetailsActivityTest.shareToFirst();
    }

    @Test
    public void signedOutCommentOpensLogin() {
        ZixunDetailsActivity d = openFromNewsTab("跳舞前热身的五个要点");
        Screens.type(d, R.id.edit_video_details, "好文章");
        // When nobody is signed in, sending a comment starts LoginActivity and does not post the
        // comment.
        Screens.click(d, R.id.tv_send_comment);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
