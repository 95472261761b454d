// Stand-in for the outside library com.hw.photomovie (timer.IMovieTimer): the playback listener.
package com.hw.photomovie.timer;

public interface IMovieTimer {
    interface MovieListener {
        void onMovieStarted();

        void onMovieUpdate(int elapsedTime);

        void onMoviedPaused();

        void onMovieResumed();

        void onMovieEnd();
    }
}
