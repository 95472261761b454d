// Stand-in for the outside library com.hw.photomovie (moviefilter.GrayMovieFilter): the gray filter as ffmpeg -vf.
package com.hw.photomovie.moviefilter;

public class GrayMovieFilter implements IMovieFilter {
    @Override
    public String getFfmpegFilter() {
        return "hue=s=0";
    }
}
