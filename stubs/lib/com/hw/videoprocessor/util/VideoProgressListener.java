/* Stand-in for VideoProcessor's VideoProgressListener (com.hw.videoprocessor, not served here): told how far a
   video job has gone, from 0 to 1. */
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}
