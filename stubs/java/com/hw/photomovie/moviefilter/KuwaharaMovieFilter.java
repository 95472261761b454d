// Stand-in for the outside library com.hw.photomovie (moviefilter.KuwaharaMovieFilter): the kuwahara (watercolour smoothing) filter as ffmpeg -vf.
package com.hw.photomovie.moviefilter;

public class KuwaharaMovieFilter implements IMovieFilter {
    @Override
    public String getFfmpegFilter() {
        return "median=radius=3";
    }
}
