/*
 * Robolectric tests of the game web pages. page() opens a GameWebViewActivity subclass with the
 * page address under mUrl and the title 赛事. The game page must load its address and show the
 * title. It must send tel: links out as a VIEW intent, load backend links in place, and open
 * ImagePagerActivity when ImageClickInterface reports a picture click. GameLevelWebViewActivity,
 * in contrast, leaves a link to the WebView.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.torrato.quDancing.*;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.ImageClickInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameWebViewActivityTest {

    private static <T extends GameWebViewActivity> T page(Class<T> cls, String url) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("mUrl", url).putExtra("title", "赛事"));
    }

    @Test
    public void gamePagesLoadTheirPageAndHandOnCallsLinksAndPictures() {
        String base = TestBackend.get().url();
        GameWebViewActivity game = page(GameWebViewActivity.class, base + "/Wap/MyGame/my_game_list?client=app");
        WebView web = game.findViewById(R.id.webview_detail);
        assertEquals(base + "/Wap/MyGame/my_game_list?client=app", shadowOf(web).getLastLoadedUrl());
        // texts(game) is searched for "|赛事|", so the title must match as a whole entry between
        // separators.
        assertTrue(texts(game).contains("|赛事|"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the link itself, here by starting an ACTION_VIEW intent
        // for the tel: address.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:057188888888"));
        Intent call = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:057188888888", call.getDataString());
        // A backend link also returns true, but is loaded into the same WebView instead of another
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(web, base + "/Wap/Events/event_detail?event_id=1"));
        assertEquals(base + "/Wap/Events/event_detail?event_id=1", shadowOf(web).getLastLoadedUrl());
        new ImageClickInterface(game).imageClick(base + "/img/event1.png", "");
        assertEquals(ImagePagerActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        GameLevelWebViewActivity level = page(GameLevelWebViewActivity.class, base + "/Wap/Events/event_level");
        WebView levelWeb = level.findViewById(R.id.webview_detail);
        assertEquals(base + "/Wap/Events/event_level", shadowOf(levelWeb).getLastLoadedUrl());
        // false leaves the link for the WebView to load by itself.
        assertFalse(shadowOf(levelWeb).getWebViewClient().shouldOverrideUrlLoading(levelWeb, base + "/Wap/Events/event_detail?event_id=2"));
    }
}
