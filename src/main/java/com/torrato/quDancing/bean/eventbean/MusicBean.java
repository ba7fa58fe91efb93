/*
 * Pairs an int music_position with a play_flag boolean, both given to the constructor.
 */
package com.torrato.quDancing.bean.eventbean;

public class MusicBean {

    public MusicBean(int music_position,boolean play_flag){
        this.music_position = music_position;
        this.play_flag = play_flag;
    }

    public int music_position;

    public boolean play_flag;

}
