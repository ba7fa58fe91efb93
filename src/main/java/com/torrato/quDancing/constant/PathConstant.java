/*
 * Holds the route path strings for the dance-viewing controls (voice, speed, previous and next
 * dance, play, stop, continue) and for the music module (progress, duration, cover, list,
 * clearing, play-status sync), plus one int limit, all as public static final constants.
 */
package com.torrato.quDancing.constant;

/**
 * Each path value is distinct and is its constant's name in lower case with a leading slash,
 * except MUSIC_COVER_PATH, whose value is "/music_list_cover".
 */
public class PathConstant {

    /*组合模块路由接口——观舞*/
    public static final String VOICE_PATH = "/voice_path";                     //  切换语音
    public static final String SPEED_PATH = "/speed_path";                     //  切换语速
    public static final String PRE_PATH = "/pre_path";                         //  前一舞
    public static final String NEXT_PATH = "/next_path";                       //  下一舞
    public static final String PLAY_PATH = "/play_path";                       //  播放上一环节
    public static final String STOP_PATH = "/stop_path";                       //  停止播放
    public static final String CONTINUE_PATH = "/continue_path";               //  继续播放

    /*音乐模块路由：音乐模块路由接口——观舞与Banner*/
    public static final String MUSIC_CURR_DURATION = "/music_curr_duration";   // 获取音乐模块当前进度
    public static final String MUSIC_DURATION = "/music_duration";        //获取音乐模块播放时长
    public static final String MUSIC_COVER_PATH = "/music_list_cover";         // 音乐模块封面
    public static final String MUSIC_LIST_PATH = "/music_list_path";         // 音乐模块对外提供服务接口
    /**
     * Shares its comment with MUSIC_LIST_PATH, but its value differs by the "_request" suffix, so
     * the two keys never collide.
     */
    public static final String MUSIC_LIST_PATH_REQUEST = "/music_list_path_request";  // 音乐模块对外提供服务接口
    public static final String MUSIC_LIST_EMPTY = "/music_list_empty";  // 清空音乐列表
    public static final String MUSIC_SYNC_PLAY_STATUS = "/music_sync_play_status";  // 同步音乐播放状态

    public static final int MUSIC_NUMBER_TRANS_LIMIT = 300;

}
