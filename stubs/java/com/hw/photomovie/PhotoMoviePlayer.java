// Stand-in for the outside library com.hw.photomovie (PhotoMoviePlayer): prepares a PhotoMovie and plays it as a
// main-thread timer that reports elapsed time to the movie listener (the preview itself is not drawn).
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

public class PhotoMoviePlayer {
    private static final int TICK = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private OnPreparedListener preparedListener;
    private PhotoMovie photoMovie;
    private String music;
    private boolean loop, playing;
    private int elapsed;
    private long startAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed = (int) (SystemClock.uptimeMillis() - startAt);
            int duration = photoMovie.getDuration();
            if (elapsed < duration) {
                if (movieListener != null) movieListener.onMovieUpdate(elapsed);
                handler.postDelayed(this, TICK);
                return;
            }
            if (movieListener != null) {
                movieListener.onMovieUpdate(duration);
                movieListener.onMovieEnd();
            }
            playing = false;
            elapsed = 0;
            if (loop) start();
        }
    };

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
        if (renderer != null && photoMovie != null) renderer.setPhotoMovie(photoMovie);
    }

    public void setMovieListener(IMovieTimer.MovieListener listener) {
        movieListener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDataSource(PhotoMovie movie) {
        photoMovie = movie;
        if (renderer != null) renderer.setPhotoMovie(movie);
    }

    /** The music path is kept; the preview plays no sound. */
    public void setMusic(String path) {
        music = path;
    }

    /** Resets playback, then posts onPreparing and onPrepared (or onError without photos) on the main thread. */
    public void prepare() {
        stop();
        final int total = photoMovie == null || photoMovie.getPhotoSource() == null ? 0 : photoMovie.getPhotoSource().size();
        handler.post(() -> {
            if (preparedListener == null) return;
            if (total == 0) {
                preparedListener.onError(this);
                return;
            }
            // onPreparing is called only once, with 1, because nothing is loaded here; the library
            // loads each photo of the source and reports progress as that goes on.
            preparedListener.onPreparing(this, 1f);
            preparedListener.onPrepared(this, total, total);
        });
    }

    /** Starts from the beginning, or resumes after pause. */
    public void start() {
        if (playing || photoMovie == null || photoMovie.getDuration() <= 0) return;
        playing = true;
        startAt = SystemClock.uptimeMillis() - elapsed;
        if (movieListener != null) {
            if (elapsed > 0) movieListener.onMovieResumed();
            else movieListener.onMovieStarted();
        }
        handler.post(tick);
    }

    public void pause() {
        if (!playing) return;
        handler.removeCallbacks(tick);
        elapsed = (int) (SystemClock.uptimeMillis() - startAt);
        playing = false;
        if (movieListener != null) movieListener.onMoviedPaused();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        playing = false;
        elapsed = 0;
    }

    /** Stops for good: no timer runs and no listener is called any more. */
    public void destroy() {
        stop();
        movieListener = null;
        preparedListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int prepared, int total);

        void onPreparing(PhotoMoviePlayer player, float progress);

        void onError(PhotoMoviePlayer player);
    }
}
