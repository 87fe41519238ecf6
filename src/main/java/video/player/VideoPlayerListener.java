/*
 * Receives VideoPlayManager's playback events; the manager calls each method only when a listener
 * has been set.
 */
package video.player;

public interface VideoPlayerListener {

    void onTracksChanged(int count);

    void onPrepare();

    void onFirstReady();

    void onReady();

    void onBuffering();

    void onError();

    void onPause();

    void onPlay();

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onRelease();

    void onEnded();
}
