/*
 * Contract for a music player: progress and state queries plus play, stop, pause and resume
 * controls.
 */
package com.torrato.quDancing.ui.music.utils;

public interface MusicListener {

    int getCurrentProgress();

    int getMaxProgress();

    int getMusicState();

    void playMusic();

    void stopMusic();

    void pauseMusic();

    void resumeMusic();
}
