// Stand-in for com.xiao.nicevideoplayer.NiceVideoFilterPlayer (NiceVideoPlayer library, GL filter flavour):
// the plain player plus a kept filter (no GL preview here) that export reads back as ComproserParams.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.marvhong.videoeffect.ComproserParams;
import com.marvhong.videoeffect.filter.GlFilter;

public class NiceVideoFilterPlayer extends NiceVideoPlayer {
    private GlFilter mFilter;

    public NiceVideoFilterPlayer(Context context) {
        super(context);
    }

    public NiceVideoFilterPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpStart(String url) {
        setUp(url, null);
        start();
    }

    public void setFilter(GlFilter filter) {
        mFilter = filter;
    }

    public GlFilter getFilter() {
        return mFilter;
    }

    /** Source = the video being played, filter = the chosen one; the caller sets the destination. */
    public ComproserParams getComproserParams() {
        ComproserParams params = new ComproserParams();
        params.setSrcPath(mUrl);
        params.setFilter(mFilter);
        return params;
    }
}
