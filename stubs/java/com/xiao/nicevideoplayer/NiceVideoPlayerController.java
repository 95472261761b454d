// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerController (NiceVideoPlayer library): the view laid
// over a player; it is told each play state and can refresh its progress every 300 ms on the main thread.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected INiceVideoPlayer mNiceVideoPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, 300);
        }
    };

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(INiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /** Play state: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while
     * playing, 6 buffering while paused, 7 completed; 8 reports that the video size is known. */
    protected abstract void onPlayStateChanged(int playState);

    protected abstract void updateProgress();

    /** Told when the player enters or leaves full screen. */
    protected void onPlayModeChanged(boolean fullScreen) {
    }

    /**
     * The library's controller ticks once a second from a Timer; this stub posts to the
     * main-thread Handler every 300 ms instead.
     */
    protected void startUpdateProgressTimer() {
        mHandler.removeCallbacks(mProgressTick);
        mHandler.post(mProgressTick);
    }

    protected void cancelUpdateProgressTimer() {
        mHandler.removeCallbacks(mProgressTick);
    }
}
