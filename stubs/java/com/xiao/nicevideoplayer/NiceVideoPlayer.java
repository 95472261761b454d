// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayer (NiceVideoPlayer library): plays a path or URL with
// android.media.MediaPlayer into a TextureView and tells its controller the play states (-1..8).
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements INiceVideoPlayer, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2, STATE_PLAYING = 3,
            STATE_PAUSED = 4, STATE_BUFFERING_PLAYING = 5, STATE_BUFFERING_PAUSED = 6, STATE_COMPLETED = 7, VIDEO_SIZE_KNOWN = 8;

    private final FrameLayout mContainer;
    private final AudioManager mAudioManager;
    private NiceVideoPlayerController mController;
    private FitTextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    protected String mUrl;
    private Map<String, String> mHeaders;
    private int mPlayerType;
    private int mCurrentState = STATE_IDLE;
    private boolean mStartWhenPrepared;
    private boolean mLoop;
    private boolean mFullScreen;
    private int mVideoWidth, mVideoHeight;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Kept only: this stand-in always plays with android.media.MediaPlayer. */
    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    /** Takes the video to play (releasing any playing one) and starts loading and playing it. */
    public void setUp(String url, Map<String, String> headers) {
        if (mMediaPlayer != null) releasePlayer();
        mUrl = url;
        mHeaders = headers;
        mVideoWidth = mVideoHeight = 0; // a new video: its size is told again once known
        // The library's setUp only stores the URL and headers and waits for start(); this stub
        // starts loading at once.
        start();
    }

    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            mController.cancelUpdateProgressTimer();
            mContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setNiceVideoPlayer(this);
            mContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mCurrentState != STATE_IDLE) controller.onPlayStateChanged(mCurrentState);
        }
    }

    public void loop(boolean loop) {
        mLoop = loop;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(loop);
    }

    @Override
    public void start() {
        if (mCurrentState != STATE_IDLE || mUrl == null) return;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mStartWhenPrepared = true;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        if (mTextureView == null) {
            mTextureView = new FitTextureView(getContext());
            mTextureView.setSurfaceTextureListener(this);
            mTextureView.setVideoSize(mVideoWidth, mVideoHeight); // a restart keeps the known size
            mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(mLoop);
            if (mUrl.contains("://")) mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            else mMediaPlayer.setDataSource(mUrl);
            if (mSurface != null) mMediaPlayer.setSurface(mSurface);
            setState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    @Override
    public void restart() {
        switch (mCurrentState) {
            case STATE_PREPARING:
                mStartWhenPrepared = true;
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
                mMediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_BUFFERING_PAUSED:
                mMediaPlayer.start();
                setState(STATE_BUFFERING_PLAYING);
                break;
            case STATE_COMPLETED:
            case STATE_ERROR:
                releasePlayer();
                start();
                break;
            case STATE_IDLE:
                start();
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (mCurrentState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        } else if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    private boolean isPrepared() {
        return mMediaPlayer != null && mCurrentState >= STATE_PREPARED;
    }

    @Override
    public void seekTo(long pos) {
        if (isPrepared()) mMediaPlayer.seekTo((int) pos);
    }

    @Override
    public boolean isPlaying() { return mCurrentState == STATE_PLAYING; }

    @Override
    public boolean isBufferingPlaying() { return mCurrentState == STATE_BUFFERING_PLAYING; }

    @Override
    public boolean isBufferingPaused() { return mCurrentState == STATE_BUFFERING_PAUSED; }

    @Override
    public long getCurrentPosition() { return isPrepared() ? mMediaPlayer.getCurrentPosition() : 0; }

    @Override
    public long getDuration() { return isPrepared() ? Math.max(0, mMediaPlayer.getDuration()) : 0; }

    public int getVideoWidth() { return mVideoWidth; }

    public int getVideoHeight() { return mVideoHeight; }

    /** Music stream volume of the device. */
    public int getVolume() { return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); }

    public int getMaxVolume() { return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); }

    public void setVolume(int volume) { mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0); }

    @Override
    public boolean isFullScreen() { return mFullScreen; }

    /** Moves the picture and controller over the whole activity window. */
    @Override
    public void enterFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (mFullScreen || activity == null) return;
        // The library also hides the action bar and turns the activity to landscape here; this
        // stub keeps the orientation and only sets the full-screen flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeView(mContainer);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mContainer,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = true;
        if (mController != null) mController.onPlayModeChanged(true);
    }

    @Override
    public boolean exitFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (!mFullScreen || activity == null) return false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = false;
        if (mController != null) mController.onPlayModeChanged(false);
        return true;
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Releases the MediaPlayer and the picture; setUp data stay, so start() plays again. */
    @Override
    public void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mCurrentState = STATE_IDLE;
    }

    @Override
    public void release() {
        exitFullScreen();
        releasePlayer();
        if (mController != null) mController.cancelUpdateProgressTimer();
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(null);
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) mController.onPlayStateChanged(state);
    }

    private void setVideoSize(int width, int height) {
        if (width <= 0 || height <= 0 || (width == mVideoWidth && height == mVideoHeight)) return;
        mVideoWidth = width;
        mVideoHeight = height;
        if (mTextureView != null) mTextureView.setVideoSize(width, height);
        if (mController != null) mController.onPlayStateChanged(VIDEO_SIZE_KNOWN);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(STATE_PREPARED);
        if (mVideoWidth == 0) {
            if (mp.getVideoWidth() > 0) setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            else readVideoSize();
        }
        if (mMediaPlayer != mp) return; // released by a listener
        if (mStartWhenPrepared) {
            mp.start();
            setState(STATE_PLAYING);
        } else {
            setState(STATE_PAUSED);
        }
    }

    /** Size from the file's metadata when the player reports none. */
    private void readVideoSize() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (mUrl.contains("://")) retriever.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl));
            else retriever.setDataSource(mUrl);
            int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if ("90".equals(rotation) || "270".equals(rotation)) setVideoSize(h, w);
            else setVideoSize(w, h);
        } catch (Exception ignored) { // size stays unknown
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        setVideoSize(width, height);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == STATE_PLAYING) setState(STATE_BUFFERING_PLAYING);
            else if (mCurrentState == STATE_PAUSED) setState(STATE_BUFFERING_PAUSED);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mCurrentState == STATE_BUFFERING_PLAYING) setState(STATE_PLAYING);
            else if (mCurrentState == STATE_BUFFERING_PAUSED) setState(STATE_PAUSED);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
        } else if (mTextureView != null) {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return mSurfaceTexture == null; // kept while re-parented for full screen
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** A TextureView that keeps the video's aspect ratio inside its space. */
    private static class FitTextureView extends TextureView {
        private int videoWidth, videoHeight;

        FitTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int w = getMeasuredWidth(), h = getMeasuredHeight();
            if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) return;
            if ((long) videoWidth * h > (long) w * videoHeight) h = (int) ((long) w * videoHeight / videoWidth);
            else w = (int) ((long) h * videoWidth / videoHeight);
            setMeasuredDimension(w, h);
        }
    }
}
