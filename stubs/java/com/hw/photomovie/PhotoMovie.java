// Stand-in for the outside library com.hw.photomovie (PhotoMovie): a photo source played with one transition type.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovie<T> {
    private final PhotoSource photoSource;
    private final PhotoMovieFactory.PhotoMovieType type;

    public PhotoMovie(PhotoSource photoSource, PhotoMovieFactory.PhotoMovieType type) {
        this.photoSource = photoSource;
        this.type = type;
    }

    public PhotoSource getPhotoSource() {
        return photoSource;
    }

    public PhotoMovieFactory.PhotoMovieType getType() {
        return type;
    }

    /** Length in ms: every photo is shown for its type's per-photo time. */
    public int getDuration() {
        return photoSource == null ? 0 : photoSource.size() * type.photoTime;
    }
}
