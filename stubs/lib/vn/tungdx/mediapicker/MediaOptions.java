/* Stand-in for MediaPicker's MediaOptions (vn.tungdx.mediapicker, not served here): what the picker offers,
   photos (the default) or videos. */
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {

    private final boolean video;

    private MediaOptions(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }

    public static class Builder {
        private boolean video;

        public Builder selectVideo() {
            video = true;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(video);
        }
    }
}
