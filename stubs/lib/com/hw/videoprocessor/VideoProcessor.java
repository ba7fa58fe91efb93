/* Stand-in for VideoProcessor (com.hw.videoprocessor, not served here). Re-encoding video is an engine this
   project does not rebuild: compressVideo writes the source unchanged to the destination (so the caller's
   cache and upload steps run), reporting progress as it copies, and ignores the asked size and bitrate. */
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.CL;
import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static void compressVideo(Context context, String input, String output, int outWidth, int outHeight,
                                     int bitrate, VideoProgressListener listener) throws IOException {
        File source = new File(input);
        long total = Math.max(1, source.length()), done = 0;
        CL.i("compressVideo " + input + " -> " + output + " (" + outWidth + "x" + outHeight + ", " + bitrate
                + " bps asked; copied unchanged)");
        File target = new File(output);
        boolean finished = false;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) listener.onProgress(Math.min(1f, done / (float) total));
            }
            finished = true;
        } finally {
            // No half-written file stays behind, as the callers take an existing output as done.
            if (!finished) target.delete();
        }
    }
}
