// Stand-in for the outside library com.hw.photomovie (model.PhotoSource): the ordered photos of a movie.
package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSource {
    private final List<PhotoData> photos;

    public PhotoSource(List<PhotoData> photos) {
        // A copy, so later edits of the caller's list need a new source.
        this.photos = photos == null ? new ArrayList<>() : new ArrayList<>(photos);
    }

    public int size() {
        return photos.size();
    }

    public PhotoData get(int i) {
        return photos.get(i);
    }
}
