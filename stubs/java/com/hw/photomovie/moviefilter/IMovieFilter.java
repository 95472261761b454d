// Stand-in for the outside library com.hw.photomovie (moviefilter.IMovieFilter): a movie filter, here an ffmpeg -vf expression.
package com.hw.photomovie.moviefilter;

public interface IMovieFilter {
    /** The ffmpeg video filter the recorder applies to the whole movie. */
    String getFfmpegFilter();
}
