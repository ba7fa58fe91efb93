/*
 * Tests the online music screen: its song list and count, filtering by class and clearing the
 * filter, albums that open and play their songs, collecting from a row's menu and taking the song
 * back out from the collection, and copying the upload address. One test registers a new member,
 * finds the cloud list empty, uploads a song by posting a multipart form over HTTP and then sees
 * only that song. open() is the shared way in that the other test classes also use, and it hands
 * back the main screen through its array argument.
 */
package com.torrato.quDancing.ui.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.music.Player;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicOnlineActivityTest {

    @Rule
    public final TestRule rule = Player.rule();

    /** Signs in and opens the online music from the music tab. */
    public static MusicOnlineActivity open(MainActivity[] main) {
        Screens.signIn();
        // The caller's array must have at least one slot; the main screen is stored there so
        // callers can keep navigating from it.
        main[0] = Screens.open(MainActivity.class, null);
        Screens.click(main[0], R.id.tabRL1);
        Screens.click(main[0], R.id.rl_music_online);
        return Screens.next(main[0]);
    }

    @Test
    public void listsOnlineMusicAndFiltersByClass() {
        MusicOnlineActivity online = open(new MainActivity[1]);
        RecyclerView list = online.findViewById(R.id.rl_music_list);
        assertEquals("共6首", Player.text(online, R.id.tv_music_num));
        // A RecyclerView lays out only the rows that fit on screen, so the expected names are cut
        // down to the number of children; if four rows fit, only the first four names are
        // compared.
        assertEquals(Arrays.asList("欢快的节奏", "山歌唱起来", "舞动青春", "恰恰时光", "慢三之夜", "清晨的公园").subList(0, list.getChildCount()),
                Player.rows(list, R.id.tv_music_name));
        online._navBar.mTxtTitle.performClick();
        Screens.settle();
        // Choosing 民族风 sets it as the title and leaves two songs.
        Player.clickText(online.findViewById(R.id.rv_collect_class), "民族风");
        assertEquals("民族风", online._navBar.mTxtTitle.getText().toString());
        assertEquals(Arrays.asList("欢快的节奏", "山歌唱起来"), Player.rows(list, R.id.tv_music_name));
        online._navBar.mTxtTitle.performClick();
        Screens.settle();
        // Choosing the class that is already active clears the filter, so the count goes back to
        // all six.
        Player.clickText(online.findViewById(R.id.rv_collect_class), "民族风");
        assertEquals("共6首", Player.text(online, R.id.tv_music_num));
    }

    @Test
    public void albumsOpenTheirMusic() {
        Screens.signIn();
        AlbumActivity albums = Screens.open(AlbumActivity.class, null);
        RecyclerView grid = albums.findViewById(R.id.rv_album);
        Player.clickText(grid, "交谊舞精选");
        AlbumDetailActivity detail = Screens.next(albums);
        assertEquals("交谊舞精选", Player.text(detail, R.id.tv_album_title));
        assertEquals(Arrays.asList("恰恰时光", "慢三之夜"), Player.rows(detail.findViewById(R.id.rl_music_list), R.id.tv_music_name));
        Screens.click(detail, R.id.ll_play);
        NewIjkPlayActivity player = Screens.next(detail);
        Player.services();
        // The music service starts playback asynchronously, so the test waits for it.
        TestBackend.await(() -> IjkMusicService.getMediaPlayer().isPlaying());
        assertEquals("恰恰时光", Player.text(player, R.id.title_music));
    }

    @Test
    public void collectFromTheMenuShowsInCollections() {
        MainActivity[] main = new MainActivity[1];
        MusicOnlineActivity online = open(main);
        RecyclerView list = online.findViewById(R.id.rl_music_list);
        // Row 3 is 恰恰时光.
        View row = list.getChildAt(3);
        row.findViewById(R.id.ig_share).performClick();
        Player.clickText(Screens.dialog(), "收藏");
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The child is fetched again here because the row is redrawn after the collect.
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.ig_collect_flag).getVisibility());
        Screens.click(main[0], R.id.rl_local_collect);
        MusicCollectActivity collect = Screens.next(main[0]);
        RecyclerView collected = collect.findViewById(R.id.rv_collect_music);
        assertTrue(Player.rows(collected, R.id.tv_music_name).contains("恰恰时光"));
        // Taken back through the collection's own menu, so the next run starts alike.
        int at = Player.rows(collected, R.id.tv_music_name).indexOf("恰恰时光");
        collected.getChildAt(at).findViewById(R.id.ig_share).performClick();
        Player.clickText(Screens.dialog(), "取消收藏");
        assertTrue(!Player.rows(collected, R.id.tv_music_name).contains("恰恰时光"));
    }

    /** Uploads a song as the member with phone through the stand-in's upload page, as a computer's browser posts its form. */
    static void uploadFromTheWebPage(String phone, String name) throws IOException {
        byte[] wav;
        // Fetches a sample wav from the test backend to use as the uploaded file.
        try (InputStream in = new URL(TestBackend.get().url() + "/music/1.wav").openStream()) {
            wav = in.readAllBytes();
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().url() + "/mobile/music/upload").openConnection();
        c.setDoOutput(true);
        // The boundary b0 must match every delimiter written below.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream out = c.getOutputStream()) {
            // Writes phone, password and music_name as plain text parts, one after another.
            for (String[] f : new String[][]{{"phone", phone}, {"password", Screens.PASSWORD}, {"music_name", name}})
                out.write(("--b0\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            // The file part comes last, named file, with the raw wav bytes as its body.
            out.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"song.wav\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.write(wav);
            // The trailing -- marks the end of the multipart body.
            out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request, and the reply must contain the success text.
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("上传成功"));
        }
    }

    @Test
    public void aNewMembersCloudMusicIsWhatItUploads() throws IOException {
        String phone = Screens.freshPhone();
        Screens.register(phone, Screens.PASSWORD);
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL1);
        Screens.click(main, R.id.rl_music_online);
        // A fresh member has no cloud music, so the screen shows the empty-state message.
        Screens.shows(Screens.next(main), "还没有云端音乐，快去上传吧");

        uploadFromTheWebPage(phone, "我的舞曲");
        // Called before the same entry is tapped a second time.
        Screens.resetTapGuard();
        Screens.click(main, R.id.rl_music_online);
        MusicOnlineActivity online = Screens.next(main);
        // The list loads asynchronously, so the test waits until it holds exactly the uploaded
        // song.
        TestBackend.await(() -> Player.rows(online.findViewById(R.id.rl_music_list), R.id.tv_music_name).equals(Arrays.asList("我的舞曲")));
        assertEquals("我的舞曲", Player.text(NewIjkPlayActivityTest.play(online, 0), R.id.title_music));
    }

    @Test
    public void uploadCopiesTheAddress() {
        MusicOnlineActivity online = open(new MainActivity[1]);
        // The nav bar's right icon opens the upload screen.
        online._navBar.mIvRight.performClick();
        MusicUploadActivity upload = Screens.next(online);
        String url = Player.text(upload, R.id.tv_url);
        Screens.click(upload, R.id.btn_copy);
        ClipboardManager clip = (ClipboardManager) upload.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the address shown on the upload screen.
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
