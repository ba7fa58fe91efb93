package com.torrato.quDancing.ui.home.utils;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.Locale;

/**
 * A picked video file with its play length, read once when created.
 */
public class MediaFile extends TrackFile {

    /**
     * Play length as shown and sent to the server: "mm:ss", or "h:mm:ss" from one hour on.
     */
    public String duration;

    /**
     * @param uri the picker's URI for the same video (or null); the path is what is read
     */
    public MediaFile(String path, Uri uri) {
        super(path);
        this.duration = formatDuration(readDurationMs());
    }

    public String getDuration() {
        return duration;
    }

    private long readDurationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String formatDuration(long ms) {
        long seconds = ms / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
