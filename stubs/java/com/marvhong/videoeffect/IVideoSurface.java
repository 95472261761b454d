// Stand-in for com.marvhong.videoeffect.IVideoSurface (video-effect library): told when the preview texture exists.
package com.marvhong.videoeffect;

import android.graphics.SurfaceTexture;

public interface IVideoSurface {
    void onCreated(SurfaceTexture surfaceTexture);
}
