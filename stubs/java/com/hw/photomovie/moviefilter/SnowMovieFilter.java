// Stand-in for the outside library com.hw.photomovie (moviefilter.SnowMovieFilter): the snow (noise specks) filter as ffmpeg -vf.
package com.hw.photomovie.moviefilter;

public class SnowMovieFilter implements IMovieFilter {
    @Override
    public String getFfmpegFilter() {
        return "noise=c0s=40:c0f=t+u";
    }
}
