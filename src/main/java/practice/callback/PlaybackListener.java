/*
 * Callbacks for playback starting, stopping and reporting progress as a percent.
 */
package practice.callback;

public interface PlaybackListener {
    void onPlay();

    void onStop();

    void onProgress(int percent);
}
