// Stand-in for com.xiao.nicevideoplayer.INiceVideoPlayer (NiceVideoPlayer library): what a controller may
// ask of its player.
package com.xiao.nicevideoplayer;

/**
 * The library's interface also has tiny-window calls, which this stub lacks.
 */
public interface INiceVideoPlayer {
    void start();

    void restart();

    void pause();

    void seekTo(long pos);

    boolean isPlaying();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    long getCurrentPosition();

    long getDuration();

    boolean isFullScreen();

    void enterFullScreen();

    boolean exitFullScreen();

    void releasePlayer();

    void release();
}
