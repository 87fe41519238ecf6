/*
 * Plays one audio file at a time through a single MediaPlayer held in static fields, so every
 * caller shares it. play() builds the player on first use or resets the existing one, then
 * prepares synchronously and starts; pause() and resume() work through the paused flag, and
 * release() drops the player so the next play() builds a fresh one.
 */
package cn.callalin.android.mars.uicore.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.callalin.android.core.utils.LogUtils;

import java.io.IOException;

public class AudioPlayer {

    private static MediaPlayer mediaPlayer;
    /**
     * Set only by a pause() that actually paused a playing player; resume() restarts only while it
     * is true, and play() clears it.
     */
    private static boolean paused;

    public static void play(String path, MediaPlayer.OnCompletionListener completionListener) {
        paused = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mediaPlayer.reset(); // 上一次的资源释放
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            // A failed setup is only logged; the player stays in whatever state the failing call
            // left it.
            LogUtils.debugThrowable("默认替换", e);
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
