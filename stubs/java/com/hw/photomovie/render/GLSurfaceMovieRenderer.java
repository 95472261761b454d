// Stand-in for the outside library com.hw.photomovie (render.GLSurfaceMovieRenderer): holds the movie and its filter;
// nothing is drawn (no GL), the recorder reads both.
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.moviefilter.IMovieFilter;

public class GLSurfaceMovieRenderer {
    private PhotoMovie photoMovie;
    private IMovieFilter movieFilter;

    /** Copies the movie and filter of another renderer (none when it is null). */
    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer from) {
        if (from != null) {
            photoMovie = from.photoMovie;
            movieFilter = from.movieFilter;
        }
    }

    public void setPhotoMovie(PhotoMovie photoMovie) {
        this.photoMovie = photoMovie;
    }

    public PhotoMovie getPhotoMovie() {
        return photoMovie;
    }

    public void setMovieFilter(IMovieFilter movieFilter) {
        this.movieFilter = movieFilter;
    }

    public IMovieFilter getMovieFilter() {
        return movieFilter;
    }
}
