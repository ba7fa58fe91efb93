/*
 * One test writes a clip into the app's files directory, opens LocalVideoDetailActivity with the
 * id, title, path and duration extras the local video list sends, taps the player's start button
 * and waits until it has played.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.content.Intent;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoDetailActivityTest {

    @Test
    public void playsTheLocalFileItIsGiven() throws IOException {
        // VideoAddActivityTest.write creates the file, and its absolute path becomes the "path"
        // extra.
        File clip = VideoAddActivityTest.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "qwd_local.mp4"));
        VideoDetailsActivityTest.decodableMedia();
        // As the local video list opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoDetailActivity.class)
                .putExtra("id", 7).putExtra("title", "qwd_local").putExtra("path", clip.getAbsolutePath()).putExtra("duration", "00:00");
        QuCustomVideoPlayer player = Screens.open(LocalVideoDetailActivity.class, intent).findViewById(R.id.land_video);
        // Playback starts only on the start button; awaitPlayed then waits for the player.
        player.getStartButton().performClick();
        VideoDetailsActivityTest.awaitPlayed(player);
    }
}
