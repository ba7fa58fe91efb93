package com.torrato.quDancing.ui.home.utils;

import java.io.File;

/**
 * A local file picked for a post (a picture, a cover or a video thumbnail).
 */
public class TrackFile extends File {

    public TrackFile(String path) {
        super(path);
    }

    public String getFilePath() {
        return getAbsolutePath();
    }

    /**
     * The path as a file URI, e.g. "file:///sdcard/a.jpg".
     */
    public String getFilePathAndPrefix() {
        return "file://" + getAbsolutePath();
    }
}
