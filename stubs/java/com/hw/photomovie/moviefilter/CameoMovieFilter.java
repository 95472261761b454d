// Stand-in for the outside library com.hw.photomovie (moviefilter.CameoMovieFilter): the cameo (relief) filter as ffmpeg -vf.
package com.hw.photomovie.moviefilter;

public class CameoMovieFilter implements IMovieFilter {
    @Override
    public String getFfmpegFilter() {
        return "hue=s=0,convolution=0m='-1 -1 0 -1 0 1 0 1 1':0bias=128";
    }
}
