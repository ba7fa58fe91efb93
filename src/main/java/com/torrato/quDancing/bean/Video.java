/*
 * Carries one local video's values as public fields that the constructor fills in once; nothing
 * here checks or converts them, so size, date and duration keep whatever units the caller passes.
 */
package com.torrato.quDancing.bean;

/**
 * A video of the device's media store, as LocalVideoActivity reads it.
 */
public class Video {
    public int id;
    public String path;
    public String name;
    public String resolution;
    public long size;
    public long date;
    public long duration;

    public Video(int id, String path, String name, String resolution, long size, long date, long duration) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.resolution = resolution;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }
}
