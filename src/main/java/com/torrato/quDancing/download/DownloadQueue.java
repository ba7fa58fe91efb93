/*
 * Holds one music download request: the constructor copies the id, track and cover URLs and name
 * out of a MusicModel and keeps the model so the service can set its local paths.
 */
package com.torrato.quDancing.download;

import com.torrato.quDancing.model.quwudao.MusicModel;

/**
 * Description:下载音乐请求
 */

public class DownloadQueue
{
    public int music_id;
    public boolean isStart;
    public boolean isFinished;
    public String downloadUrl;
    public String downloadPicUrl;
    public String name;
    public MusicModel musicModel;

    public DownloadQueue(MusicModel musicModel)
    {
        this.music_id = musicModel.music_id.intValue();
        this.downloadUrl = musicModel.getMusic_file();
        this.downloadPicUrl = musicModel.getMusic_image();
        this.name = musicModel.music_name;
        this.musicModel = musicModel;
    }

    public DownloadQueue()
    {
    }
}
