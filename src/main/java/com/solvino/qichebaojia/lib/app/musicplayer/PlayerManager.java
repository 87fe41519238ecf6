/*
 * Forwards playback commands and state queries from an Activity to the media session controller
 * registered on it. Each instance keeps only a weak reference to the Activity and looks up the
 * controller again on every call. When the Activity is gone or has no controller, commands do
 * nothing and queries return false or -1. play(Audio) sends a URL-derived media id plus a Bundle
 * in the form MusicUtils.getMetadata(Bundle) reads back. State queries read the controller's last
 * PlaybackStateCompat.
 */
package com.solvino.qichebaojia.lib.app.musicplayer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.solvino.qichebaojia.lib.app.base.MediaBrowserProvider;
import com.solvino.qichebaojia.lib.model.entity.Audio;

import java.lang.ref.WeakReference;

/**
 * Player控制器
 */
public class PlayerManager {

    /**
     * Held weakly so the manager does not keep the Activity alive; it stays null when it was built
     * with a null activity.
     */
    private WeakReference<Activity> weakActivity;

    /**
     * 获取控制器
     *
     * @param activity activity
     * @return 控制器
     */
    public static PlayerManager get(Activity activity) {
        // Returns a fresh instance on every call and caches nothing, since each method looks up
        // its controller again.
        return new PlayerManager(activity);
    }

    private PlayerManager(Activity activity) {
        if (activity != null) {
            this.weakActivity = new WeakReference<Activity>(activity);
        }
    }

    private MediaBrowserCompat mediaBrowserCompat;


    private MediaBrowserCompat getMediaBrowser() {
        final Activity activity = getActivity();
        // Non-null only when the Activity implements MediaBrowserProvider.
        return activity instanceof MediaBrowserProvider
                ? ((MediaBrowserProvider) activity).getMediaBrowser() : null;
    }

    private MediaControllerCompat mediaControllerCompat;

    public MediaControllerCompat getMediaController() {
        final Activity activity = getActivity();
        // Null when the Activity has been collected or no controller has been set on it.
        return activity != null
                ? MediaControllerCompat.getMediaController(activity) : null;
    }

    private MediaControllerCompat.TransportControls getControls() {
        MediaControllerCompat mediaControllerCompat = getMediaController();
        // Null propagates from getMediaController; each command checks it and silently skips when
        // it is null.
        return mediaControllerCompat != null ? mediaControllerCompat.getTransportControls() : null;
    }

    private Activity getActivity() {
        return weakActivity != null ? weakActivity.get() : null;
    }

    /**
     * 判断当前是否正在播放
     *
     * @return true 正在播放
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        MediaControllerCompat controllerCompat = getMediaController();
        if (controllerCompat != null) {
            PlaybackStateCompat state = controllerCompat.getPlaybackState();
            // Only STATE_PLAYING counts; connecting or buffering returns false here and is covered
            // by isPreparing.
            isPlaying = state != null
                    && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        }

        return isPlaying;
    }

    /**
     * 判断当前是否正在准备到播放
     *
     * @return true 正在准备中或者正在缓冲
     */
    public boolean isPreparing() {
        boolean isPreparing = false;
        MediaControllerCompat controllerCompat = getMediaController();
        if (controllerCompat != null) {
            PlaybackStateCompat playbackStateCompat = controllerCompat.getPlaybackState();
            if (playbackStateCompat != null) {
                int state = playbackStateCompat.getState();
                // True for CONNECTING or BUFFERING only; PLAYING, PAUSED and STOPPED all give
                // false.
                isPreparing = state == PlaybackStateCompat.STATE_CONNECTING || state == PlaybackStateCompat.STATE_BUFFERING;
            }
        }
        return isPreparing;
    }

    /**
     * 判断当前是否有资源准备好，但是没有播放。（说明有音频是播放的，但是被暂停了）
     *
     * @return true
     */
    public boolean isPaused() {
        boolean isPause = false;
        MediaControllerCompat controllerCompat = getMediaController();
        if (controllerCompat != null) {
            PlaybackStateCompat playbackStateCompat = controllerCompat.getPlaybackState();
            // Only STATE_PAUSED qualifies, so a stopped or empty session reports false.
            isPause = playbackStateCompat != null && playbackStateCompat.getState() == PlaybackStateCompat.STATE_PAUSED;
        }
        return isPause;
    }

    /**
     * 判断source是否是当前播放的资源
     *
     * @return true
     */
    public boolean isSource(String source) {
        MediaControllerCompat controllerCompat = getMediaController();
        if (controllerCompat != null) {
            MediaMetadataCompat metadataCompat = controllerCompat.getMetadata();
            if (metadataCompat != null) {
                // Compares against the media URI, which MusicUtils.getMetadata fills with the play
                // URL. TextUtils.equals treats two nulls as equal, so a null source matches
                // metadata that has no URI.
                return TextUtils.equals(source, metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            }
        }
        return false;
    }

    /**
     * 播放
     *
     * @param audio 音频
     */
    public void play(Audio audio) {
        if (audio != null) {
            MediaControllerCompat.TransportControls controls = getControls();
            // The Bundle carries the full Audio next to the hashed id, because the id alone cannot
            // be turned back into a URL.
            Bundle bundle = MusicUtils.putToBundleExtra(audio);
            if (controls != null) {
                controls.playFromMediaId(MusicUtils.getMediaId(audio), bundle);
            }
        }
    }

    /**
     * 继续播放
     */
    public void play() {
        MediaControllerCompat.TransportControls controls = getControls();
        if (controls != null) {
            controls.play();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        MediaControllerCompat.TransportControls controls = getControls();
        if (controls != null) {
            controls.pause();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        MediaControllerCompat.TransportControls controls = getControls();
        if (controls != null) {
            controls.stop();
        }
    }

    /**
     * 定位当前进度
     *
     * @param position 进度
     */
    public void seekTo(long position) {
        MediaControllerCompat.TransportControls controls = getControls();
        if (controls != null) {
            controls.seekTo(position);
        }
    }

    /**
     * 获取当前播放位置，无法获取时返回-1
     *
     * @return 当前进度
     */
    public long getCurrentPosition() {
        MediaControllerCompat mediaControllerCompat = getMediaController();
        if (mediaControllerCompat != null) {
            PlaybackStateCompat playbackStateCompat = mediaControllerCompat.getPlaybackState();
            if (playbackStateCompat != null) {
                // getPosition gives the position recorded at the last state update, not adjusted
                // for time played since. A -1 result separates "unknown" from a real position of
                // 0.
                return playbackStateCompat.getPosition();
            }
        }
        return -1;
    }


}
