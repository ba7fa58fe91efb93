/*
 * Tests the music player screen: play and pause, next and previous with wrap-around, seeking, the
 * three play modes, the playback rate, picking from the queue, what happens when a song ends, and
 * the floating player shown on leaving with or without overlay permission. play() opens the player
 * from a row of the online list and returns only once the service is playing. awaitTitle waits for
 * both a title and active playback, seek drives the seek bar's stop-tracking callback, and
 * floating searches the window manager's views for the overlay.
 */
package com.torrato.quDancing.ui.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.music.Player;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import foundation.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayActivityTest {

    @Rule
    public final TestRule rule = Player.rule();

    /** Opens the player from row of the online music and waits until it plays. */
    public static NewIjkPlayActivity play(int row) {
        // The main screen passed back in the array is not used here.
        return play(MusicOnlineActivityTest.open(new MainActivity[1]), row);
    }

    static NewIjkPlayActivity play(MusicOnlineActivity online, int row) {
        RecyclerView list = online.findViewById(R.id.rl_music_list);
        // Scrolls first because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out.
        list.scrollToPosition(row);
        Screens.settle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        NewIjkPlayActivity player = Screens.next(online);
        Player.services();
        TestBackend.await(() -> IjkMusicService.getMediaPlayer().isPlaying());
        return player;
    }

    static void awaitTitle(NewIjkPlayActivity player, String title) {
        // Checks that playback is running as well as the title, because the title can change
        // before the new song starts.
        TestBackend.await(() -> title.equals(Player.text(player, R.id.title_music)) && IjkMusicService.getMediaPlayer().isPlaying());
    }


    @Test
    public void controlsDriveThePlayer() {
        NewIjkPlayActivity player = play(0);
        assertEquals("欢快的节奏", Player.text(player, R.id.title_music));
        Screens.click(player, R.id.playing_im);
        assertFalse(IjkMusicService.getMediaPlayer().isPlaying());
        Screens.click(player, R.id.playing_im);
        assertTrue(IjkMusicService.getMediaPlayer().isPlaying());
        Player.tap(player, R.id.go_im);
        // Next goes from row 0 to row 1.
        awaitTitle(player, "山歌唱起来");
        Player.tap(player, R.id.back_im);
        awaitTitle(player, "欢快的节奏");
        // Going back from the first song wraps to the last of the six, 清晨的公园.
        Player.tap(player, R.id.back_im);
        awaitTitle(player, "清晨的公园");
        // Progress is in seconds, so 90 must put the position at 90000 ms or later.
        seek(player, 90);
        assertTrue(IjkMusicService.getMediaPlayer().getCurrentPosition() >= 90000);
    }

    @Test
    public void modeRateAndQueue() {
        NewIjkPlayActivity player = play(0);
        // Each tap moves to the next mode: random, then single loop, then list loop; single loop
        // is stored under PlayMode as 3.
        Player.tap(player, R.id.circle_im);
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
        Player.tap(player, R.id.circle_im);
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(3, PreferencesUtils.getInt(player, "PlayMode", 1));
        Player.tap(player, R.id.circle_im);
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
        // Two increases and one decrease leave x1.05, which is 1.00 plus one step if the steps are
        // equal.
        Screens.click(player, R.id.iv_add);
        Screens.click(player, R.id.iv_add);
        Screens.click(player, R.id.iv_reduce);
        assertEquals("x1.05", Player.text(player, R.id.tv_speed));
        assertEquals(1.05f, PreferencesUtils.getFloat(player, "rate", 1f), 0.001f);
        Screens.click(player, R.id.playing_playlist);
        // Queue entries show the name and class joined by " - ".
        Player.clickText(Screens.dialog(), "恰恰时光 - 恰恰");
        awaitTitle(player, "恰恰时光");
        // Another song plays at the normal rate again.
        assertEquals("x1.00", Player.text(player, R.id.tv_speed));
    }

    @Test
    public void songEndPlaysNextButRepeatsInSingleMode() {
        NewIjkPlayActivity player = play(0);
        // Player.DURATION is in milliseconds, so dividing by 1000 and subtracting 1 seeks to one
        // second before the end.
        seek(player, Player.DURATION / 1000 - 1);
        awaitTitle(player, "山歌唱起来");
        // Two taps from list loop reach single loop.
        Player.tap(player, R.id.circle_im);
        Player.tap(player, R.id.circle_im);
        // In single loop the same song is played again by a new media player, so the test waits
        // for the instance to change and checks that the title stays the same.
        Object before = IjkMusicService.getMediaPlayer();
        seek(player, Player.DURATION / 1000 - 1);
        TestBackend.await(() -> IjkMusicService.getMediaPlayer() != before && IjkMusicService.getMediaPlayer().isPlaying());
        assertEquals("山歌唱起来", Player.text(player, R.id.title_music));
    }

    /** Drags the seek bar to second and lets go. */
    static void seek(NewIjkPlayActivity player, int second) {
        SeekBar seek = player.findViewById(R.id.play_seek);
        seek.setProgress(second);
        // setProgress alone does not run the stop-tracking callback, so the callback is called
        // directly; the seek is applied there.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        Screens.settle();
    }

    @Test
    public void leavingShowsTheFloatingPlayer() {
        // With overlays allowed, going back finishes the screen and shows the floating player.
        ShadowSettings.setCanDrawOverlays(true);
        NewIjkPlayActivity player = play(2);
        Screens.click(player, R.id.ig_back);
        assertTrue(player.isFinishing());
        Player.services();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The floating window appears asynchronously and shows the row 2 song, 舞动青春.
        TestBackend.await(() -> floating(windows) != null && "舞动青春".equals(Player.text(floating(windows), R.id.tv_title)));
        View window = floating(windows);
        window.findViewById(R.id.iv_play).performClick();
        Screens.settle();
        assertFalse(IjkMusicService.getMediaPlayer().isPlaying());
        window.findViewById(R.id.iv_play).performClick();
        Screens.settle();
        assertTrue(IjkMusicService.getMediaPlayer().isPlaying());
        // Close stops playback and removes the window.
        window.findViewById(R.id.iv_close).performClick();
        Player.services();
        assertFalse(IjkMusicService.getMediaPlayer().isPlaying());
        assertEquals(null, floating(windows));
    }

    @Test
    public void leavingWithoutOverlayPermissionAsksForIt() {
        // Without overlay permission, going back keeps the screen open and asks; answering
        // negative lets it finish.
        ShadowSettings.setCanDrawOverlays(false);
        NewIjkPlayActivity player = play(2);
        Screens.click(player, R.id.ig_back);
        assertFalse(player.isFinishing());
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.overlay_permission), shadowOf(dialog).getTitle().toString());
        Player.answer(android.app.AlertDialog.BUTTON_NEGATIVE);
        assertTrue(player.isFinishing());
    }

    private static View floating(WindowManager windows) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The floating player is recognised as the added window view that contains rl_music; null
        // means no such window exists.
        for (View view : views) if (view.findViewById(R.id.rl_music) != null) return view;
        return null;
    }
}
