// Stand-in for com.xiao.nicevideoplayer.NoneVideoPlayerController (NiceVideoPlayer library): a controller
// without any UI; subclasses react to the play states themselves.
package com.xiao.nicevideoplayer;

import android.content.Context;

public abstract class NoneVideoPlayerController extends NiceVideoPlayerController {

    public NoneVideoPlayerController(Context context) {
        super(context);
    }

    @Override
    protected void updateProgress() {
    }
}
