// Stand-in for com.marvhong.videoeffect.helper.MagicFilterType (video-effect library).
package com.marvhong.videoeffect.helper;

public enum MagicFilterType {
    NONE, INVERT, SEPIA, BLACKANDWHITE, TEMPERATURE, OVERLAY, BARRELBLUR, POSTERIZE, CONTRAST, GAMMA, HUE,
    CROSSPROCESS, GRAYSCALE, CGACOLORSPACE
}
