// Stand-in for com.xiao.nicevideoplayer.NiceUtil (NiceVideoPlayer library).
package com.xiao.nicevideoplayer;

import java.util.Locale;

public class NiceUtil {

    /** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatTime(long milliseconds) {
        // The library returns "00:00" from 24 hours on; this stub formats those as hours.
        long total = Math.max(0, milliseconds) / 1000;
        long h = total / 3600, m = total / 60 % 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
