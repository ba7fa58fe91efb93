/*
 * Tests of the two music fragments made for the drag frame, which each test attaches itself. Each
 * starts playback with NewIjkPlayActivityTest.play(0), attaches a fragment inside
 * Player.withSongChangeAfter, then drives playback by taps and checks both the shown title and
 * IjkMusicService's media player. One fragment is added to the player screen; the other is set as
 * the main screen's drag-frame top fragment and also follows a position sent through EventBus.
 */
package com.torrato.quDancing.ui.dragFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.bean.eventbean.MusicBean;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.drag.DragFrame;
import com.torrato.quDancing.ui.music.Player;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivityTest;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The players made for the drag frame, which nothing in the app places yet: put in by the test. */
@RunWith(RobolectricTestRunner.class)
public class DragMusicFragmentTest {

    @Rule
    public final TestRule rule = Player.rule();


    @Test
    public void dragPlayerControlsThePlayingMusic() {
        NewIjkPlayActivity player = NewIjkPlayActivityTest.play(0);
        DragMusicFragment drag = DragMusicFragment.newInstance();
        Player.withSongChangeAfter(() -> {
            // commitNow attaches the fragment at once, so drag.getView() below is not null.
            player.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drag).commitNow();
            return drag;
        });
        View view = drag.getView();
        assertEquals("欢快的节奏", Player.text(view, R.id.title_music));
        // playing_im toggles playback: the first tap must pause, the second resume, with a settle
        // after each tap.
        view.findViewById(R.id.playing_im).performClick();
        Screens.settle();
        assertFalse(IjkMusicService.getMediaPlayer().isPlaying());
        view.findViewById(R.id.playing_im).performClick();
        Screens.settle();
        assertTrue(IjkMusicService.getMediaPlayer().isPlaying());
        view.findViewById(R.id.go_im).performClick();
        // go_im moves to the next song; the title and the playing state are checked together so a
        // new title while paused does not pass.
        TestBackend.await(() -> "山歌唱起来".equals(Player.text(view, R.id.title_music)) && IjkMusicService.getMediaPlayer().isPlaying());
    }

    @Test
    public void framePlayerPlaysThePositionItIsSent() {
        NewIjkPlayActivity player = NewIjkPlayActivityTest.play(0);
        MainActivity main = Screens.open(MainActivity.class, null);
        MusicFragment music = MusicFragment.newInstance();
        Player.withSongChangeAfter(() -> {
            ((DragFrame) main.findViewById(R.id.drag_frame)).setTopFragment(main.getSupportFragmentManager(), music);
            // executePendingTransactions runs the frame's transaction at once, so music.getView()
            // is ready afterwards.
            main.getSupportFragmentManager().executePendingTransactions();
            return music;
        });
        // MusicBean(2, true) is posted on EventBus; the frame player must then show "舞动青春" and be
        // playing.
        EventBus.getDefault().post(new MusicBean(2, true));
        TestBackend.await(() -> "舞动青春".equals(Player.text(music.getView(), R.id.title_music)) && IjkMusicService.getMediaPlayer().isPlaying());
        // The player screen's next changes the song in the service; the frame follows.
        Player.tap(player, R.id.go_im);
        TestBackend.await(() -> "恰恰时光".equals(Player.text(music.getView(), R.id.title_music)) && IjkMusicService.getMediaPlayer().isPlaying());
        // A tap on the frame's own playing_im must pause the service's player.
        music.getView().findViewById(R.id.playing_im).performClick();
        Screens.settle();
        assertFalse(IjkMusicService.getMediaPlayer().isPlaying());
    }
}
