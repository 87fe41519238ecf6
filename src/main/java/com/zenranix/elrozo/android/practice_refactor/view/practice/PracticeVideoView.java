/*
 * Plays a looping video from a path onto a TextureView through MediaPlayer. It reconciles two
 * events that can arrive in either order: a play request and the surface becoming available. play
 * stops any old player, prepares a new one synchronously on the calling thread and marks playback
 * as pending. The player starts only once both a prepared player and a surface exist, either at
 * once or later in onSurfaceTextureAvailable. When the surface is destroyed, the player is stopped
 * and released, but the pending request and the path are kept, so the next surface rebuilds the
 * player and plays from the start.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeVideoView extends RelativeLayout implements MvpView {
    private ImageView drawingCacheImage;
    private TextureView textureView;

    private Surface surface;
    private MediaPlayer mediaPlayer;
    private String videoPath;
    /**
     * True only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private boolean surfaceReady;
    /**
     * Marks a play request that stop or release has not yet cancelled. It is set even when
     * playback cannot start yet.
     */
    private boolean playPending;

    public PracticeVideoView(Context context) {
        super(context);
    }

    public PracticeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeVideoView inflateInParent(ViewGroup parent) {
        return (PracticeVideoView) LayoutInflateUtils.inflate(parent, R.layout.practice_video);
    }

    public static PracticeVideoView inflateWithContext(Context context) {
        return (PracticeVideoView) LayoutInflateUtils.inflateByContext(context, R.layout.practice_video);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        drawingCacheImage = (ImageView) findViewById(R.id.practice_video_drawing_cache);
        textureView = (TextureView) findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                PracticeVideoView.this.surface = new Surface(surface);
                surfaceReady = true;
                // If there is no player here, either play hit a failed prepare or the last surface
                // was destroyed; in both cases the player is rebuilt from the saved path first.
                if (playPending) {
                    if (mediaPlayer == null) {
                        prepare(videoPath);
                    }
                    startPlayback();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // stop clears playPending, so the flag is saved and restored here to keep the
                // request alive for the next surface.
                boolean playPending = PracticeVideoView.this.playPending;
                stop();
                PracticeVideoView.this.playPending = playPending;
                surfaceReady = false;
                if (PracticeVideoView.this.surface != null) {
                    PracticeVideoView.this.surface.release();
                    PracticeVideoView.this.surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                UiThreadUtils.toast("加载视频失败！");
                // Returning false makes MediaPlayer go on to its completion listener. None is set,
                // so the toast is the only effect.
                return false;
            }
        });
    }

    /**
     * Blocks while the video prepares. If prepare fails, no player is left and startPlayback only
     * records the pending request.
     */
    public void play(String videoPath) {
        stop();
        this.videoPath = videoPath;
        prepare(videoPath);
        startPlayback();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playPending = false;
        }
    }

    /**
     * Unlike stop, this releases without stopping first. Like stop, it clears playPending only
     * when a player exists.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            playPending = false;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Prepares synchronously on the calling thread. Failures in setDataSource or prepare are
     * logged and leave no player.
     */
    private void prepare(String videoPath) {
        initMediaPlayer();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
            } catch (Exception e) {
                LogUtils.debugThrowable("exception", e);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void startPlayback() {
        // Set before the check, so a request made while the surface or player is missing is
        // remembered for onSurfaceTextureAvailable.
        playPending = true;
        if (surfaceReady && mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
            mediaPlayer.start();
        }
    }

    public ImageView getPracticeVideoDrawingCache() {
        return drawingCacheImage;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    public View getView() {
        return this;
    }
}
