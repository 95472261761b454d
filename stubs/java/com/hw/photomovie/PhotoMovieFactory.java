// Stand-in for the outside library com.hw.photomovie (PhotoMovieFactory): builds a PhotoMovie of a transition type.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {

    /** Each type: time per photo (ms) and the ffmpeg xfade transition the recorder uses between photos. */
    public enum PhotoMovieType {
        HORIZONTAL_TRANS(2500, "slideleft"), VERTICAL_TRANS(2500, "slideup"), SCALE_TRANS(3000, "circleopen"),
        WINDOW(3000, "vertopen"), GRADIENT(3000, "zoomin"), SCALE(3000, "circleclose"), THAW(2000, "fadewhite");

        public final int photoTime;
        public final String transition;

        PhotoMovieType(int photoTime, String transition) {
            this.photoTime = photoTime;
            this.transition = transition;
        }
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource photoSource, PhotoMovieType type) {
        return new PhotoMovie<>(photoSource, type);
    }
}
