// Stand-in for the outside library com.hw.photomovie (moviefilter.LutMovieFilter): colour looks A-E as ffmpeg -vf.
package com.hw.photomovie.moviefilter;

public class LutMovieFilter implements IMovieFilter {

    public enum LutType {
        A("curves=preset=vintage"),
        B("colorbalance=bs=0.15:bm=0.1,eq=brightness=0.05:saturation=0.9"),
        C("colorbalance=rs=0.1:rm=0.1:bs=-0.1,eq=saturation=1.3"),
        D("curves=preset=strong_contrast,colorbalance=rh=0.1:bs=0.1"),
        E("eq=contrast=0.8:brightness=0.08:saturation=0.8,gblur=sigma=1.2");

        final String vf;

        LutType(String vf) {
            this.vf = vf;
        }
    }

    private final LutType type;

    public LutMovieFilter(LutType type) {
        this.type = type;
    }

    @Override
    public String getFfmpegFilter() {
        return type.vf;
    }
}
