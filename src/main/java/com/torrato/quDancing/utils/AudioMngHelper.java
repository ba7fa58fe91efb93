package com.torrato.quDancing.utils;

import android.content.Context;
import android.media.AudioManager;

import com.torrato.quDancing.system.AppContext;

/**
 * Reads and sets the media (music stream) volume as a percentage, 0 to 100.
 */
public class AudioMngHelper {

    private static AudioMngHelper instance;
    private final AudioManager audioManager;

    private AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioMngHelper getInstance() {
        if (instance == null) {
            instance = new AudioMngHelper(AppContext.getInstance());
        }
        return instance;
    }

    /**
     * The current music volume as a percentage of the stream's maximum.
     */
    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        return Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
    }

    /**
     * Sets the music volume from a percentage; values outside 0..100 are clamped.
     */
    public void setVoice100(int percent) {
        percent = Math.max(0, Math.min(100, percent));
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(max * percent / 100f), 0);
    }
}
