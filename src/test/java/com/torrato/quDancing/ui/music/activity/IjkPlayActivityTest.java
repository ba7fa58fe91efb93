/*
 * Starts a song through NewIjkPlayActivityTest.play(1), then reaches the older full player and the
 * rate screen through their into() methods. touch sends one motion event and lets the resulting
 * work run. The player test toggles pause, skips to the next song and nudges the rate by tapping.
 * The rate tests drag the panel upward by a quarter of the rate view's height and expect 1.25
 * back, including under the ru qualifier.
 */
package com.torrato.quDancing.ui.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.music.Player;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import foundation.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older full player and the rate screen, which nothing in the app opens: opened by their into(). */
@RunWith(RobolectricTestRunner.class)
public class IjkPlayActivityTest {

    @Rule
    public final TestRule rule = Player.rule();


    /**
     * Down time and event time are both 0; settle then runs what the event posted.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        Screens.settle();
    }

    @Test
    public void olderPlayerShowsAndControlsThePlayingMusic() {
        NewIjkPlayActivity newer = NewIjkPlayActivityTest.play(1);
        IjkPlayActivity.into(newer);
        // The song change is delivered after the new screen is built, as it would be on a device.
        IjkPlayActivity player = Player.withSongChangeAfter(() -> Screens.next(newer));
        assertEquals("山歌唱起来", Player.text(player, R.id.title_music));
        // The play button pauses the service's player, and a second tap resumes it.
        Screens.click(player, R.id.playing_im);
        assertFalse(IjkMusicService.getMediaPlayer().isPlaying());
        Screens.click(player, R.id.playing_im);
        assertTrue(IjkMusicService.getMediaPlayer().isPlaying());
        // Player.tap is used because the next button ignores taps that come too fast.
        Player.tap(player, R.id.go_im);
        TestBackend.await(() -> "舞动青春".equals(Player.text(player, R.id.title_music)) && IjkMusicService.getMediaPlayer().isPlaying());
        // A tap on the right half of the background speeds up by 0.01.
        View background = player.findViewById(R.id.view_bg);
        touch(background, MotionEvent.ACTION_UP, background.getWidth() - 1, 10);
        // The 0.01 step from 1.00 shows as "1.01" and is saved under the preference "rate".
        assertEquals("1.01", Player.text(player, R.id.num_percent));
        assertEquals(1.01f, PreferencesUtils.getFloat(player, "rate", 1f), 0.001f);
    }

    @Test
    public void rateScreenReturnsTheDraggedRate() {
        NewIjkPlayActivity newer = NewIjkPlayActivityTest.play(1);
        AdjustRateActivity.into(newer, "1.00");
        AdjustRateActivity rate = Screens.next(newer);
        View panel = rate.findViewById(R.id.ll_rate);
        // Draws the rate view once before its height is read, and again after the move so the rate
        // text is updated before it is checked.
        Player.frame(rate.findViewById(R.id.view_ad));
        int h = rate.findViewById(R.id.view_ad).getHeight();
        // Moving from h/2 to h/4 drags up a quarter of the height; with h = 400, from 200 to 100,
        // the rate goes from 1.00 to 1.25.
        touch(panel, MotionEvent.ACTION_DOWN, 10, h / 2f);
        touch(panel, MotionEvent.ACTION_MOVE, 10, h / 4f);
        Player.frame(rate.findViewById(R.id.view_ad));
        assertEquals("1.25", Player.text(rate, R.id.num_percent));
        // Releasing finishes the screen with result code 666 and the rate as a float extra.
        touch(panel, MotionEvent.ACTION_UP, 10, h / 4f);
        assertTrue(rate.isFinishing());
        assertEquals(666, shadowOf(rate).getResultCode());
        assertEquals(1.25f, shadowOf(rate).getResultIntent().getFloatExtra("rate", 0), 0.001f);
    }

    @Test
    @Config(qualifiers = "ru")
    public void rateScreenWorksOnADeviceInRussian() {
        AdjustRateActivity rate = Screens.open(AdjustRateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdjustRateActivity.class).putExtra("rate", "1.00"));
        View panel = rate.findViewById(R.id.ll_rate);
        Player.frame(rate.findViewById(R.id.view_ad));
        int h = rate.findViewById(R.id.view_ad).getHeight();
        touch(panel, MotionEvent.ACTION_DOWN, 10, h / 2f);
        touch(panel, MotionEvent.ACTION_MOVE, 10, h / 4f);
        Player.frame(rate.findViewById(R.id.view_ad));
        touch(panel, MotionEvent.ACTION_UP, 10, h / 4f);
        assertEquals(1.25f, shadowOf(rate).getResultIntent().getFloatExtra("rate", 0), 0.001f);
    }
}
