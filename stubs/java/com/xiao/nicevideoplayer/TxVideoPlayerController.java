// Stand-in for com.xiao.nicevideoplayer.TxVideoPlayerController (NiceVideoPlayer library): a plain
// controller with a title, a play/pause button, the time and a full-screen toggle.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's controller, which inflates its own layout with a seek bar, a cover image
 * and touch gestures for seeking, brightness and volume, this stub has no seek bar, cover or
 * gestures, and its bars never hide.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView mTitle;
    private final ImageView mPlay;
    private final TextView mTime;
    private final TextView mFullScreen;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(0x66000000);
        mTitle.setPadding(pad, pad, pad, pad);
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        bottom.setPadding(pad, pad / 2, pad, pad / 2);
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        mPlay.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) mNiceVideoPlayer.pause();
            else mNiceVideoPlayer.restart();
        });
        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mTime.setPadding(pad, 0, pad, 0);
        mTime.setText("00:00/00:00");
        mFullScreen = new TextView(context);
        mFullScreen.setTextColor(Color.WHITE);
        mFullScreen.setText("全屏");
        mFullScreen.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isFullScreen()) mNiceVideoPlayer.exitFullScreen();
            else mNiceVideoPlayer.enterFullScreen();
        });
        bottom.addView(mPlay);
        bottom.addView(mTime, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mFullScreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case 2:
                startUpdateProgressTimer();
                break;
            case 3:
            case 5:
                mPlay.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case 4:
            case 6:
                mPlay.setImageResource(android.R.drawable.ic_media_play);
                break;
            case 7:
                cancelUpdateProgressTimer();
                updateProgress();
                mPlay.setImageResource(android.R.drawable.ic_media_play);
                break;
            case -1:
                cancelUpdateProgressTimer();
                mPlay.setImageResource(android.R.drawable.ic_media_play);
                mTime.setText("播放出错");
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateProgress() {
        if (mNiceVideoPlayer == null) return;
        mTime.setText(NiceUtil.formatTime(mNiceVideoPlayer.getCurrentPosition()) + "/" + NiceUtil.formatTime(mNiceVideoPlayer.getDuration()));
    }

    @Override
    protected void onPlayModeChanged(boolean fullScreen) {
        mFullScreen.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
