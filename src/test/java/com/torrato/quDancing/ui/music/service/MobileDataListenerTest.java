/*
 * Drives MobileDataListener with fake watch messages and checks what reaches the music player, the
 * started service and the phone's volume. Each message carries one four-byte big-endian int built
 * in watch(). Replies to the watch are recorded by swapping IjkMusicService's static okWear for a
 * Sent, which keeps the last payload per path. playing() starts playback first and then installs
 * the recorder, saving the service's own link in link so tearDown can put it back. Effects that
 * arrive asynchronously are waited for with TestBackend.await; the rest are asserted right after
 * the settled message.
 */
package com.torrato.quDancing.ui.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.okwear.OkWear;
import com.torrato.quDancing.ui.music.Player;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A paired watch: what it sends reaches the player through MobileDataListener; what the phone sends it is kept. */
@RunWith(RobolectricTestRunner.class)
public class MobileDataListenerTest {

    /** The phone's side of the link, keeping the last of what it sends on each path (no watch is paired). */
    static class Sent extends OkWear {
        /**
         * Keyed by path, so a later send on the same path replaces the earlier one and only the
         * newest payload is kept. The map is concurrent because await polls read it from the test
         * while sends arrive.
         */
        final Map<String, byte[]> last = new ConcurrentHashMap<>();

        Sent() {
            // OkWear is built on the Robolectric application as its Context; no watch node exists,
            // so sends reach only the override below.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void sendMessageAll(byte[] bytes, String path) {
            last.put(path, bytes);
        }

        /**
         * Decodes the first four bytes as a big-endian int, the same encoding watch() uses: 00 00
         * 00 04 gives 4. Returns -1 when nothing was sent on the path, which no await in these
         * tests accepts.
         */
        int number(String path) {
            return last.containsKey(path) ? ByteBuffer.wrap(last.get(path)).getInt() : -1;
        }
    }

    private MobileDataListener listener;
    private Sent sent;
    /**
     * The link the service opened, held while the recorder stands in; it stays null when playing()
     * was not called, and then tearDown restores nothing.
     */
    private OkWear link;

    @Rule
    public final TestRule rule = Player.rule();

    @Before
    public void setUp() {
        // Only create() is run, so the listener's message callback is invoked directly by watch()
        // instead of through a bound service.
        listener = Robolectric.buildService(MobileDataListener.class).create().get();
    }

    @After
    public void tearDown() {
        // The service closes the link it opened.
        if (link != null) ReflectionHelpers.setStaticField(IjkMusicService.class, "okWear", link);
    }

    void watch(String path, int value) {
        // ByteBuffer writes big-endian by default, so 40 becomes 00 00 00 28.
        final byte[] data = ByteBuffer.allocate(4).putInt(value).array();
        // Only the path and the data are supplied; the listener's handling is expected to need
        // nothing else from the event.
        listener.onMessageReceived(new MessageEvent() {
            public String getPath() { return path; }
            public byte[] getData() { return data; }
        });
        // Settled before returning, so that assertions right after a message, such as the playing
        // checks after stop and continue, see its effect without waiting.
        Screens.settle();
    }

    /** Plays the online music, then lets the test keep what the phone sends to the watch. */
    NewIjkPlayActivity playing() {
        // The recorder is installed only after playback has started, so anything sent while the
        // player was opening is not in sent.last.
        NewIjkPlayActivity player = NewIjkPlayActivityTest.play(0);
        sent = new Sent();
        // Must be read before the next line replaces the static field, or the service's own link
        // would be lost for tearDown.
        link = IjkMusicService.getOkWear();
        ReflectionHelpers.setStaticField(IjkMusicService.class, "okWear", sent);
        return player;
    }

    @Test
    public void watchCommandsDriveThePlayer() {
        NewIjkPlayActivity player = playing();
        TextView title = player.findViewById(R.id.title_music);
        // Value 3 picks a track whose title is 恰恰时光; after /next_path the phone reports 4 on
        // /play_path, one past the value sent here.
        watch("/play_path", 3);
        TestBackend.await(() -> "恰恰时光".equals(title.getText().toString()) && IjkMusicService.getMediaPlayer().isPlaying());
        watch("/stop_path", 0);
        // No await here: watch() has already settled, so stopping takes effect before this check.
        assertFalse(IjkMusicService.getMediaPlayer().isPlaying());
        watch("/continue_path", 0);
        assertTrue(IjkMusicService.getMediaPlayer().isPlaying());
        watch("/next_path", 0);
        TestBackend.await(() -> "慢三之夜".equals(title.getText().toString()) && IjkMusicService.getMediaPlayer().isPlaying());
        TestBackend.await(() -> sent.number("/play_path") == 4);
    }

    @Test
    public void watchMessageStartsTheMusicServiceWhenNoneRuns() {
        // As in a fresh process: no link to the watch is open yet.
        ReflectionHelpers.setStaticField(IjkMusicService.class, "okWear", null);
        // With okWear null, a list request is expected to start IjkMusicService; Robolectric
        // records the start Intent instead of running the service.
        watch("/music_list_path_request", 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IjkMusicService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void watchGetsTheListAndTheVolume() {
        playing();
        watch("/music_list_path_request", 0);
        TestBackend.await(() -> sent.last.containsKey("/music_list_path"));
        // The payload is read with the platform default charset and parsed as a JSON array of six
        // songs, the first named 欢快的节奏.
        JsonArray list = new JsonParser().parse(new String(sent.last.get("/music_list_path"))).getAsJsonArray();
        assertEquals(6, list.size());
        assertEquals("欢快的节奏", list.get(0).getAsJsonObject().get("music_name").getAsString());
        // The watch sets the phone's music volume; a change on the phone is sent back.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The watch sends a percentage of the maximum: with a maximum of 15, 40 gives
        // Math.round(6.0f) = 6.
        watch("/voice_path", 40);
        assertEquals(Math.round(max * 0.4f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Setting the volume and then broadcasting the change for the music stream makes the phone
        // report the new level as a percentage of the maximum, here 100.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        TestBackend.await(() -> sent.number("/voice_path") == 100);
    }
}
