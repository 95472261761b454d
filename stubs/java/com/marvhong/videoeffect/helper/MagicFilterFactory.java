// Stand-in for com.marvhong.videoeffect.helper.MagicFilterFactory (video-effect library): each filter type
// becomes an ffmpeg -vf expression, a name string and a thumbnail drawable.
package com.marvhong.videoeffect.helper;

import com.marvhong.videoeffect.R;
import com.marvhong.videoeffect.filter.GlFilter;

public class MagicFilterFactory {

    public static GlFilter getFilter(MagicFilterType type) {
        // Every type gets the same GlFilter class carrying an ffmpeg expression in this stub,
        // while the library returns a separate GL shader filter class for each type.
        return new GlFilter(type, ffmpegFilter(type));
    }

    static String ffmpegFilter(MagicFilterType type) {
        if (type == null) return null;
        switch (type) {
            case INVERT: return "negate";
            case SEPIA: return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
            case BLACKANDWHITE: return "hue=s=0,eq=contrast=1.6";
            case TEMPERATURE: return "colortemperature=temperature=3500";
            case OVERLAY: return "split[a][b];[a][b]blend=all_mode=overlay";
            case BARRELBLUR: return "lenscorrection=k1=0.2:k2=0.1,boxblur=2:1";
            case POSTERIZE: return "lutrgb=r=floor(val/64)*64:g=floor(val/64)*64:b=floor(val/64)*64";
            case CONTRAST: return "eq=contrast=1.5";
            case GAMMA: return "eq=gamma=1.5";
            case HUE: return "hue=h=90";
            case CROSSPROCESS: return "curves=preset=cross_process";
            case GRAYSCALE: return "hue=s=0";
            case CGACOLORSPACE: return "lutrgb=r=floor(val/128)*255:g=floor(val/128)*255:b=floor(val/128)*255";
            default: return null;
        }
    }

    public static int filterType2Name(MagicFilterType type) {
        switch (type) {
            case INVERT: return R.string.videoeffect_filter_invert;
            case SEPIA: return R.string.videoeffect_filter_sepia;
            case BLACKANDWHITE: return R.string.videoeffect_filter_blackandwhite;
            case TEMPERATURE: return R.string.videoeffect_filter_temperature;
            case OVERLAY: return R.string.videoeffect_filter_overlay;
            case BARRELBLUR: return R.string.videoeffect_filter_barrelblur;
            case POSTERIZE: return R.string.videoeffect_filter_posterize;
            case CONTRAST: return R.string.videoeffect_filter_contrast;
            case GAMMA: return R.string.videoeffect_filter_gamma;
            case HUE: return R.string.videoeffect_filter_hue;
            case CROSSPROCESS: return R.string.videoeffect_filter_crossprocess;
            case GRAYSCALE: return R.string.videoeffect_filter_grayscale;
            case CGACOLORSPACE: return R.string.videoeffect_filter_cgacolorspace;
            default: return R.string.videoeffect_filter_none;
        }
    }

    public static int filterType2Thumb(MagicFilterType type) {
        switch (type) {
            case INVERT: return R.drawable.videoeffect_filter_invert;
            case SEPIA: return R.drawable.videoeffect_filter_sepia;
            case BLACKANDWHITE: return R.drawable.videoeffect_filter_blackandwhite;
            case TEMPERATURE: return R.drawable.videoeffect_filter_temperature;
            case OVERLAY: return R.drawable.videoeffect_filter_overlay;
            case BARRELBLUR: return R.drawable.videoeffect_filter_barrelblur;
            case POSTERIZE: return R.drawable.videoeffect_filter_posterize;
            case CONTRAST: return R.drawable.videoeffect_filter_contrast;
            case GAMMA: return R.drawable.videoeffect_filter_gamma;
            case HUE: return R.drawable.videoeffect_filter_hue;
            case CROSSPROCESS: return R.drawable.videoeffect_filter_crossprocess;
            case GRAYSCALE: return R.drawable.videoeffect_filter_grayscale;
            case CGACOLORSPACE: return R.drawable.videoeffect_filter_cgacolorspace;
            default: return R.drawable.videoeffect_filter_none;
        }
    }
}
