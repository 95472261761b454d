// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerManager (NiceVideoPlayer library): remembers the
// player that started last.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;
    private INiceVideoPlayer mVideoPlayer;

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) sInstance = new NiceVideoPlayerManager();
        return sInstance;
    }

    public INiceVideoPlayer getCurrentNiceVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * The library releases the previous player here; this stub only replaces the reference.
     */
    public void setCurrentNiceVideoPlayer(INiceVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            INiceVideoPlayer player = mVideoPlayer;
            mVideoPlayer = null;
            player.release();
        }
    }
}
