// Stand-in for the outside library com.hw.photomovie (model.PhotoData): one photo of a movie, by its uri or path.
package com.hw.photomovie.model;

public class PhotoData {
    protected final String uri;

    public PhotoData(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
