package com.solvino.qichebaojia.lib.app.common.audioplayer;

/**
 * Hears what happens to the source PlayerManager plays: its states, errors and position in ms.
 */
public interface PlayListener {
    void onPrepared();

    void onStart();

    void onPause();

    void onStop();

    void onCompletion();

    void onError(int what);

    void onUpdatePosition(int position);
}
