/*
 * Plays a single video full-screen-capable in NiceVideoPlayer, with the title and source taken
 * from Intent extras set by playVideo. The player is released when the activity is destroyed. Back
 * first leaves full screen before closing the screen.
 */
package com.quavoto.projection.player.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;
import com.quavoto.projection.player.ad.AdActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdActivity {

    @BindView(tomato.projection.player.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(tomato.projection.player.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * The rawId extra holds whatever string the player should open, and initVideoPlayer passes it
     * to setUp as the source.
     */
    public static void playVideo(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        videoPlayer.setPlayerType(222);
        // The second setUp argument is passed as null.
        videoPlayer.setUp(url, null);
        // The controller supplies the on-screen controls and repeats the title inside the player.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears down, so playback does not outlive the
        // screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // When in full screen, one back press only exits full screen; a second press reaches the
        // base handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }

    @Override
    protected int getContentViewId() {
        return com.quavoto.projection.player.R.layout.activity_simple_play;
    }
}
