/*
 * Receives update progress as a percentage, then a finish signal.
 */
package app.update.callback;

public interface UpdateCallback {
    void onProgress(int percent);

    void onFinished();
}
