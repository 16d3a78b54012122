/*
 * Lets a player tell its host about pause and resume, size changes, fullscreen exit, completion,
 * buffering percent, seek, error, info and preparation.
 */
package player.callback;

public interface VideoPlayerListener {

    void onVideoPause();

    void onVideoResume();

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onPrepared();
}
