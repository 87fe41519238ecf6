/*
 * Abstract base for a playback engine: subclasses supply the transport operations, and the base
 * keeps the current media item and the most recent playback state. Subclasses report every state
 * change through updateState, which records the state and then forwards it to the listener, so
 * getLastState returns whatever was last sent.
 */
package com.solvino.qichebaojia.lib.app.musicplayer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * 播放器抽象基类
 */

public abstract class McbdPlayer                   {

    protected Context context;
    /**
     * 监听播放状态即进度等信息
     */
    protected PlaybackInfoListener listener;
    /**
     * 用于保存播放音频对象
     */
    @Nullable
    private MediaMetadataCompat mediaItem;
    /**
     * 播放状态切换时用来记录上一个状态
     */
    @Nullable
    private PlaybackStateCompat lastState;

    /**
     * The listener is not null-checked here, but updateState calls it directly, so a null listener
     * makes every state update throw NullPointerException.
     */
    public McbdPlayer(Context context, PlaybackInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 判断当前是否在播放
     */
    public abstract boolean isPlaying();

    /**
     * 播放
     *
     * @param isNewSrc 是加载一个新资源
     */
    public abstract void play(boolean isNewSrc);

    /**
     * 暂停
     */
    public abstract void pause();

    /**
     * 停止
     */
    public abstract void stop();

    /**
     * 定位播放进度
     */
    public abstract void seekTo(long position);

    /**
     * 获取当前播放的毫秒数
     */
    public abstract long getCurrentPosition();

    /**
     * 获取当前播放音频对象
     */
    @Nullable
    public MediaMetadataCompat getMediaItem() {
        return mediaItem;
    }

    /**
     * 设置当前播放对象
     */
    public void setMediaItem(@Nullable MediaMetadataCompat mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Nullable
    protected PlaybackStateCompat getLastState() {
        return lastState;
    }

    /**
     * 通知播放状态发生变换
     */
    protected void updateState(PlaybackStateCompat state) {
        // The state is stored before the listener runs, so even if the listener throws,
        // getLastState already holds the new state.
        this.lastState = state;
        listener.onPlaybackStateChange(state);
    }

}
