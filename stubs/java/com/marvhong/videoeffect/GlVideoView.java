// Stand-in for the GL preview view of the video-effect library: a plain TextureView that hands its texture
// to the caller (no GL filtering; the chosen filter is only kept). Without hardware acceleration (e.g.
// under Robolectric) it hands over a detached SurfaceTexture instead, if one can be made.
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.marvhong.videoeffect.filter.GlFilter;

public class GlVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private IVideoSurface videoSurface;
    private boolean delivered;
    private GlFilter filter;

    public GlVideoView(Context context) {
        this(context, null);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void init(IVideoSurface videoSurface) {
        this.videoSurface = videoSurface;
        if (isAvailable()) deliver(getSurfaceTexture());
        else if (isAttachedToWindow()) checkFallback();
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public GlFilter getFilter() {
        return filter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkFallback();
    }

    private void checkFallback() {
        if (!isHardwareAccelerated()) deliverDetached();
        else postDelayed(this::deliverDetached, 500);
    }

    private void deliverDetached() {
        if (delivered || videoSurface == null || isAvailable()) return;
        try {
            deliver(new SurfaceTexture(0));
        } catch (Throwable ignored) { // no texture can be made here: no preview
        }
    }

    private void deliver(SurfaceTexture texture) {
        if (delivered || videoSurface == null || texture == null) return;
        delivered = true;
        videoSurface.onCreated(texture);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        deliver(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
