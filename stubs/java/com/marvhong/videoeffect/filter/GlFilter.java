// Stand-in for the GL filter object of the video-effect library: here a filter type and the ffmpeg -vf
// expression that Mp4Composer applies for it (null = no filter).
package com.marvhong.videoeffect.filter;

import com.marvhong.videoeffect.helper.MagicFilterType;

public class GlFilter {
    private final MagicFilterType type;
    private final String ffmpegFilter;

    public GlFilter(MagicFilterType type, String ffmpegFilter) {
        this.type = type;
        this.ffmpegFilter = ffmpegFilter;
    }

    public MagicFilterType getType() { return type; }

    /** The -vf filter graph, or null for no filter. */
    public String getFfmpegFilter() { return ffmpegFilter; }
}
