/*
 * Plays video through ExoPlayer inside a FrameLayout, with a swipe-to-seek gesture, a quality
 * list, a mobile-data prompt and full-screen switching. Each loadVideo builds a new
 * SimpleExoPlayer, attaches it to a SurfaceView or TextureView inside an aspect-ratio frame, and
 * sends its events to the inner listener. That listener drives the loading spinner, the cover
 * image, the completion overlay and the controller. The PlayerControlView reports full-screen,
 * visibility, progress, play and quality events back through ExoVideoCallback. A process-wide flag
 * and a connectivity receiver hold playback on mobile data until the user agrees. The host calls
 * loadVideo first, then onPause and onResume as the screen changes, and onRelease to free the
 * player, the receiver and audio focus.
 */
package com.zenranix.elrozo.android.ui.exoplayer.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig;
import com.zenranix.elrozo.android.ui.exoplayer.VideoCacheManager;
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc;
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity;
import com.zenranix.elrozo.android.utils.AudioFocusHelper;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 视频播放View，支持画质切换、移动网络提示、滑动快进快退及全屏切换。
 */
public class ExoVideoView extends FrameLayout implements PlayerControlView.ExoVideoCallback {

    private static final String TAG = "ExoVideoView";
    /**
     * Name of the preference store that holds the saved quality index, which getVideoLevel reads
     * and saveVideoLevel writes under one fixed key.
     */
    private static final String SHARE_NAME = "ExoVideoView";
    /**
     * Values of the surfaceType attribute; NONE creates no render view, TEXTURE_VIEW creates a
     * TextureView, and any other value creates a SurfaceView.
     */
    private static final int SURFACE_TYPE_NONE = 0;
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;
    private static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Static, so every ExoVideoView in the process shares it. Loading a local video or tapping the
     * continue button clears it, and after that no view asks about mobile data until
     * setNeedToAskNetType sets it again.
     */
    private static boolean needToAskNetType = true;
    /**
     * Codes passed to onNetworkTypeChanged; the receiver passes -1 when neither a mobile nor a
     * Wi-Fi connection is reported.
     */
    private static final int NETWORK_MOBILE = 0;    //移动网络
    private static final int NETWORK_WIFI = 1;     //WIFI

    /**
     * Gets its aspect ratio from the video size or the artwork bitmap. It is null when the layout
     * lacks the frame id, and then no video surface is created.
     */
    private final AspectRatioFrameLayout contentFrame;
    /**
     * The TextureView or SurfaceView the player renders into, added as the first child of
     * contentFrame so the layout's other children draw above it.
     */
    private final View videoSurface;
    private final FrameLayout completeViewLayout;
    private final CallalinImageView artworkView;
    private final ProgressBar bufferingIndicator;
    private final PlayerControlView controlView;
    private final TextView playerInfoView;
    private final TextView titleView;                 //标题
    private final ListView srcListView;                 //切换画质列表
    private final View srcContainer;
    private final View titleBar;                     //顶部标题栏
    private final View wifiTypeView;                //移动网络提示窗
    private final View wifiPlayView;                 //移动网络继续观看按钮
    /**
     * One object serves as player, video, text and layout-change listener, so a single instance
     * handles every callback of the current player.
     */
    private final PlayerEventListener eventListener;
    private AudioFocusHelper audioFocusManager;
    /**
     * Set by every full-screen state callback and cleared once onConfigurationChanged has resized
     * the view. Orientation changes that come without a full-screen toggle leave the layout params
     * alone.
     */
    private boolean layoutChangePending;
    @Nullable
    private SimpleExoPlayer player;
    /**
     * Built once, from the playWhenReady of the first config loaded, and then handed to every
     * player this view creates later.
     */
    private BufferLoadControl loadControl;
    private VideoListAdapter srcAdapter;
    private boolean artworkEnabled;
    @Nullable
    private Bitmap defaultArtwork;
    /**
     * Passed to the controller as its auto-hide delay; showController passes 0 instead when the
     * controller should stay up with no timeout.
     */
    private int controllerShowTimeoutMs;
    private boolean controllerHideOnTouch;
    private boolean controllerAutoShow;
    private boolean controllerHideDuringAds;
    private boolean useController;
    private List<VideoEntity> videoData;
    /**
     * Once true, fadeOutArtwork hides the cover at once with no fade. prepareVideo sets it when
     * the mobile-data prompt appears.
     */
    private boolean coverAnimated;

    /**
     * Set by onPause and cleared by onResume. While it is set, a switch back to Wi-Fi does not
     * restart playback.
     */
    private boolean paused;
    /**
     * Last unapplied rotation reported for a TextureView. When it is non-zero the event listener
     * is registered for layout changes on the surface.
     */
    private int videoRotation;
    /**
     * Index into videoData of the quality now playing. Lookups reset it to 0 when it runs past the
     * list.
     */
    private int currentIndex;
    /**
     * Half-screen height restored on portrait. It starts as WRAP_CONTENT until a real pixel height
     * is saved.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT; //视频窗口原来的高度
    private boolean isFullScreen;
    private boolean topMenuVisible = true;
    /**
     * 是否使用缓存播放
     */
    private boolean usingCache;
    private ExoVideoConfig videoConfig;
    private NetWorkStateReceiver networkReceiver;
    /**
     * Last position and duration passed to onProgress, returned by the getters. duration goes back
     * to 0 when the player is replaced, so seekInternal accepts any position until the next
     * progress report.
     */
    private long currentPosition;
    private long duration;
    /**
     * When true, showLoading does nothing, so the buffering spinner never appears; hideLoading
     * still works.
     */
    private boolean closeLoading;
    private PlayCompleteListener playCompleteListener;
    private PlayerStateListener playerStateListener;
    private ControlStateListener controlStateListener;
    private FullScreenListener fullScreenListener;
    private ProgressListener progressListener;
    private OnClickListener playListener;   //点击开始播放监听器

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, inflates the player layout into this view, builds the video
     * surface and controller, and sets up the mobile-data prompt, the swipe gesture and the
     * audio-focus callback. The layout must provide exo_wifi_play, exo_wifi_type, exo_title,
     * exo_buffering and the other ids used below without null checks.
     */
    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor no player UI is built. Each final view field is set to null, and
        // only a placeholder image is added.
        if (isInEditMode()) {
            contentFrame = null;
            videoSurface = null;
            artworkView = null;
            controlView = null;
            eventListener = null;
            completeViewLayout = null;
            bufferingIndicator = null;
            titleView = null;
            srcListView = null;
            srcContainer = null;
            wifiTypeView = null;
            wifiPlayView = null;
            titleBar = null;
            playerInfoView = null;
            ImageView logo = new ImageView(context);
            // From API level M the drawable is loaded through the overload that takes a theme
            // argument; older levels use the deprecated single-argument call.
            if (Util.SDK_INT >= Build.VERSION_CODES.M) {
                setDefaultBackground(getResources(), logo);
            } else {
                setDefaultBackgroundLegacy(getResources(), logo);
            }
            addView(logo);
            return;
        }

        // Defaults used when no attributes are given or an attribute is missing; the timeout
        // default is 5000 ms.
        int playerLayoutId = R.layout.elrozo__exo_player_view;
        boolean useArtwork = true;
        int defaultArtworkId = 0;
        boolean useController = true;
        int surfaceType = SURFACE_TYPE_SURFACE_VIEW;
        int resizeMode = 0;
        int controllerShowTimeoutMs = 5000;
        boolean controllerAutoShow = true;
        boolean controllerHideDuringAds = true;
        boolean controllerHideOnTouch = true;
        if (attrs != null) {
            TypedArray a =
                    context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
            try {
                a.hasValue(R.styleable.PlayerView_playerView_attr10);
                a.getColor(R.styleable.PlayerView_playerView_attr10, 0);
                playerLayoutId = a.getResourceId(R.styleable.PlayerView_playerView_playerLayoutId, R.layout.elrozo__exo_player_view);
                useArtwork = a.getBoolean(R.styleable.PlayerView_playerView_useArtwork, true);
                defaultArtworkId = a.getResourceId(R.styleable.PlayerView_playerView_defaultArtworkId, 0);
                useController = a.getBoolean(R.styleable.PlayerView_playerView_useController, true);
                surfaceType = a.getInt(R.styleable.PlayerView_playerView_surfaceType, SURFACE_TYPE_SURFACE_VIEW);
                resizeMode = a.getInt(R.styleable.PlayerView_playerView_resizeMode, 0);
                controllerShowTimeoutMs = a.getInt(R.styleable.PlayerView_playerView_controllerShowTimeoutMs, 5000);
                controllerHideOnTouch = a.getBoolean(R.styleable.PlayerView_playerView_controllerHideOnTouch, true);
                controllerAutoShow = a.getBoolean(R.styleable.PlayerView_playerView_controllerAutoShow, true);
                controllerHideDuringAds = a.getBoolean(R.styleable.PlayerView_playerView_controllerHideDuringAds, true);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                a.recycle();
            }
        }

        // Inflates into this view, so every findViewById below searches this layout's tree.
        LayoutInflater.from(context).inflate(playerLayoutId, this);
        eventListener = new PlayerEventListener();
        // Lets child views, such as the controller's buttons, take focus before this view does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        contentFrame = findViewById(R.id.exo_content_frame);
        if (contentFrame != null) {
            applyResizeMode(contentFrame, resizeMode);
        }

        // Content frame.
        if (contentFrame != null && surfaceType != SURFACE_TYPE_NONE) {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            // The surface is created here instead of inflated, so the surfaceType attribute can
            // choose the view class.
            videoSurface =
                    surfaceType == SURFACE_TYPE_TEXTURE_VIEW
                            ? new TextureView(context)
                            : new SurfaceView(context);
            videoSurface.setLayoutParams(params);
            contentFrame.addView(videoSurface, 0);
        } else {
            videoSurface = null;
        }

        // 移动网络播放提示
        wifiTypeView = findViewById(R.id.exo_wifi_type);
        // 移动网络继续观看按钮
        wifiPlayView = findViewById(R.id.exo_wifi_play);
        // Overlay frame layout.
        bufferingIndicator = findViewById(R.id.exo_buffering);
        completeViewLayout = findViewById(R.id.exo_overlay);
        titleView = findViewById(R.id.exo_title);
        titleBar = findViewById(R.id.exo_title_bar);
        playerInfoView = findViewById(R.id.adjust_player_info);

        srcListView = findViewById(R.id.exo_src_list);
        srcContainer = findViewById(R.id.containerWrapper);

        // Artwork view.
        artworkView = findViewById(R.id.exo_artwork);
        // Artwork is used only when the attribute allows it and the layout has the artwork view.
        this.artworkEnabled = useArtwork && artworkView != null;
        if (defaultArtworkId != 0) {
            defaultArtwork = BitmapFactory.decodeResource(context.getResources(), defaultArtworkId);
        }

        // Controller view.
        PlayerControlView customController = findViewById(R.id.exo_controller);
        View controllerPlaceholder = findViewById(R.id.exo_controller_placeholder);
        // A controller declared in the layout wins. Otherwise a new PlayerControlView replaces the
        // placeholder at the same child index with the placeholder's layout params, so stacking
        // order and size match. With neither, there is no controller.
        if (customController != null) {
            this.controlView = customController;
        } else if (controllerPlaceholder != null) {
            this.controlView = new PlayerControlView(context, null, 0, attrs);
            controlView.setLayoutParams(controllerPlaceholder.getLayoutParams());
            ViewGroup parent = ((ViewGroup) controllerPlaceholder.getParent());
            int controllerIndex = parent.indexOfChild(controllerPlaceholder);
            parent.removeView(controllerPlaceholder);
            parent.addView(controlView, controllerIndex);
        } else {
            this.controlView = null;
        }
        if (null != controlView) {
            controlView.setExoVideoCallback(this);
        }
        // With no controller the timeout is forced to 0, and useController can only be true when a
        // controller exists.
        this.controllerShowTimeoutMs =
                controlView == null ? 0 : controllerShowTimeoutMs;
        this.controllerHideOnTouch = controllerHideOnTouch;
        this.controllerAutoShow = controllerAutoShow;
        this.controllerHideDuringAds = controllerHideDuringAds;
        this.useController = useController && controlView != null;
        // The controller starts hidden; maybeShowController decides later whether to show it.
        hideController();

        // 移动网络继续观看按钮，隐藏提示窗口
        wifiPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiTypeView.setVisibility(View.GONE);
                needToAskNetType = false;
                if (player == null) {
                    prepareVideo(getContext(), videoConfig, false);
                } else {
                    play();
                }
            }
        });

        // 提示窗拦截点击事件
        wifiTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 水平滑动快进快退
        this.setOnTouchListener(new View.OnTouchListener() {

            // Gesture state kept across events: the anchor point, the latest point, the delta from
            // the anchor, whether the slop has been passed and whether the gesture was judged
            // horizontal.
            float downX, downY;
            float currentX, currentY;
            float deltaX, deltaY;
            boolean isScroll;
            boolean horizontalScroll;
            float defaultScale;
            // -1 marks the touch slop and seek threshold as not yet read; both are looked up on
            // the first ACTION_DOWN that finds them unset.
            int touchSlop = -1;
            int seekThreshold = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        if (touchSlop <= 0) {
                            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                            defaultScale = 1;
                        }
                        if (seekThreshold <= 0) {
                            // Minimum horizontal travel before a seek step, 10 dp in pixels; at
                            // density 3.0 that is 30 px.
                            seekThreshold = (int) (10 * getResources().getDisplayMetrics().density);
                        }
                        isScroll = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentX = event.getX();
                        currentY = event.getY();
                        deltaX = currentX - downX;
                        deltaY = currentY - downY;

                        // The direction is decided once per gesture, when movement first reaches
                        // the slop. The info text is shown for vertical drags too and is hidden
                        // again on up or cancel.
                        if (!isScroll && (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop || Math.hypot(deltaX, deltaY) >= touchSlop)) {
                            isScroll = true;
                            // 水平移动大于竖直移动时才算水平滑动
                            horizontalScroll = Math.abs(deltaX) > Math.abs(deltaY);
                            playerInfoView.setVisibility(VISIBLE);
                        }
                        if (isScroll && horizontalScroll) {
                            // Seeking is allowed only while the player is buffering or ready; in
                            // idle or ended state the info text is hidden instead.
                            if (player != null && player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE) {
                                // Leaving early skips the anchor reset at the end of this case, so
                                // small moves add up. With a 30 px threshold, moves of 12 px give
                                // deltas of 12 and 24 and no seek, then 36, which seeks and moves
                                // the anchor.
                                if (Math.abs(deltaX) < seekThreshold) {
                                    break;
                                }
                                long duration = player.getDuration();
                                long currentPosition = player.getCurrentPosition();
                                // Each step is 1000 ms forward or back, clamped to the range 0 to
                                // duration. At 500 ms a backward step gives max(0, -500) = 0. With
                                // duration 10000 and position 9500, a forward step gives
                                // min(10000, 10500) = 10000.
                                long targetPosition = Math.min(duration, Math.max(0, currentPosition + (deltaX > 0 ? 1 : -1) * 1000));
                                // At either end the target equals the current position, so no seek
                                // is made and the text is left unchanged.
                                if (targetPosition != currentPosition) {
                                    player.seekTo((int) targetPosition);
                                    playerInfoView.setText((deltaX > 0 ? "快进: " : "快退: ") + ElrozoUtils.formatDuration((int) targetPosition) + "/" + ElrozoUtils.formatDuration((int) duration));
                                    // Goes through the same callback the controller uses, so the
                                    // cached position and the progress listener see the seek.
                                    onProgress(targetPosition, duration);
                                }
                            } else {
                                playerInfoView.setVisibility(INVISIBLE);
                            }
                        }
                        // The anchor moves to the latest point after each handled move, so the
                        // next step needs another full threshold of travel.
                        downX = currentX;
                        downY = currentY;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        isScroll = false;
                        playerInfoView.setVisibility(INVISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // When the helper calls back with false, playback pauses and the spinner is hidden.
        audioFocusManager = new AudioFocusHelper(context, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (!aBoolean) {
                    hideLoading();
                    pause();
                }
                return null;
            }
        });
    }

    /**
     * Resizes the view for full screen or half screen. It acts only when a player exists and a
     * full-screen toggle has set layoutChangePending; the flag is cleared afterwards.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player == null) {
            return;
        }
        if (!layoutChangePending) {
            return;
        }
        LogUtils.e(TAG, "onConfigurationChanged,newConfig.orientation=" + newConfig.orientation);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (null == params) {
            return;
        }
        // 切换为全屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The height is saved only when it is a real pixel size. MATCH_PARENT and WRAP_CONTENT
            // are negative, and saving them would lose the half-screen height. If nothing was ever
            // saved, portrait restores the initial WRAP_CONTENT.
            if (params.height > 0) {
                height = params.height;
            }
            params.width = MATCH_PARENT;
            params.height = MATCH_PARENT;
            this.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为竖屏
            params.width = MATCH_PARENT;
            // Restores the height saved on the last landscape switch, or WRAP_CONTENT if none was
            // saved.
            params.height = height;
            this.setLayoutParams(params);
        }
        layoutChangePending = false;
    }

    /**
     * In full screen, Back leaves full screen through the controller and is consumed instead of
     * reaching the host.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            controlView.toggleFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the player currently set on the view, or null if no player is set.
     */
    @Nullable
    public Player getPlayer() {
        return player;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 视频加载更新链接，地址，描述
     *
     * @param context
     * @param videoConfig
     */
    public void loadVideo(Context context, ExoVideoConfig videoConfig) {
        prepareVideo(context, videoConfig, true);
    }

    /**
     * 根据网络连接类型,显示网络提示
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netType = -1;
            if (NetworkUtils.isMobileConnected()) {
                netType = NETWORK_MOBILE;
            } else if (NetworkUtils.isWifiConnected()) {
                netType = NETWORK_WIFI;
            }
            LogUtils.e(TAG, "网络类型=" + netType);
            onNetworkTypeChanged(netType);
        }
    }

    /**
     * Replaces the player with a new one built for videoConfig. A null context, a null config or
     * an empty video list returns early, and the last of these shows a toast in debug builds. The
     * media source is prepared only when the config asks to play when ready; otherwise the player
     * stays idle until onPreparePlay rebuilds it.
     */
    private void prepareVideo(Context context, ExoVideoConfig videoConfig, boolean needToShowCover) {
        if (context == null) {
            return;
        }
        if (videoConfig == null || CollectionUtils.isEmpty(videoConfig.getVideoData())) {
            if (CallalinConfig.isDebug()) {
                UiThreadUtils.toast("请检查视频数据");
            }
            return;
        }
        // Releasing the previous player before building the next keeps at most one player per
        // view; duration is zeroed so old values do not limit seeks.
        if (player != null) {
            player.release();
            duration = 0l;
            player = null;
        }
        if (needToShowCover && StringUtils.isNotEmpty(videoConfig.getCoverImg())) {
            artworkView.displayImage(videoConfig.getCoverImg(), -1);
        }

        this.videoConfig = videoConfig;

        //非本地视频需要询问移动网络环境
        if (videoConfig.getVideoData().get(0).getDescription().equals(VideoDesc.LOCAL)) {
            needToAskNetType = false;
        } else {
            needToAskNetType = needToAskNetType && true;
        }
        if (needToAskNetType) {//视频播放询问移动网络
            // The receiver is registered at most once per view, on the context passed in, and
            // stays until onRelease unregisters it.
            if (null == networkReceiver) {
                networkReceiver = new NetWorkStateReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(networkReceiver, intentFilter);
            }
        }

        // A new bandwidth meter and adaptive track selector are made for each player; only
        // loadControl carries over.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        if (loadControl == null) {
            loadControl = new BufferLoadControl(videoConfig.getPlayWhenReady());
        }
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        videoData = videoConfig.getVideoData();
        this.usingCache = videoConfig.getUsingCache();
        if (useController) {
            controlView.setPlayer(player);
        }
        // The surface is attached before the listeners are added and before prepare, so the first
        // frame already has a place to draw.
        Player.VideoComponent videoComponent = player.getVideoComponent();
        if (videoComponent != null) {
            if (videoSurface instanceof TextureView) {
                videoComponent.setVideoTextureView((TextureView) videoSurface);
            } else if (videoSurface instanceof SurfaceView) {
                videoComponent.setVideoSurfaceView((SurfaceView) videoSurface);
            }
            videoComponent.addVideoListener(eventListener);
        }
        Player.TextComponent textComponent = player.getTextComponent();
        if (textComponent != null) {
            textComponent.addTextOutput(eventListener);
        }
        // The cast picks the addListener overload that takes a Player.EventListener.
        player.addListener((Player.EventListener) eventListener);
        maybeShowController(false);
        titleView.setText(videoConfig.getTitle());

        //根据保存的画质选择视频
        currentIndex = videoData.size() > getVideoLevel() ? getVideoLevel() : 0;
        //设置画质描述
        controlView.setVideoDesc(videoData.get(currentIndex).getDescription().getDesc());

        //准备视频
        if (videoConfig.getPlayWhenReady()) {
            // With looping on, the source is wrapped in LoopingMediaSource so playback restarts
            // when it reaches the end.
            if (videoConfig.getUsingLooping()) {
                //循环播放
                LoopingMediaSource loopingSource = new LoopingMediaSource(createMediaSource(videoConfig.getUsingCache(), videoData.get(currentIndex).getRawId()));
                player.prepare(loopingSource);
            } else {
                player.prepare(createMediaSource(videoConfig.getUsingCache(), videoData.get(currentIndex).getRawId()));
            }

            // On mobile data with the prompt still pending, the source is prepared but held with
            // playWhenReady false and the prompt is shown. Setting coverAnimated makes the cover
            // disappear without a fade once playback starts.
            if (needToAskNetType && NetworkUtils.isMobileConnected()) {
                wifiTypeView.setVisibility(VISIBLE);
                coverAnimated = true;
                player.setPlayWhenReady(false);
            } else {
                // Otherwise playback starts and the spinner is shown until the state callback
                // hides it.
                player.setPlayWhenReady(videoConfig.getPlayWhenReady());
                if (videoConfig.getPlayWhenReady()) {
                    showLoading();
                }
            }
        }
    }

    /**
     * Empty strings are ignored, so an earlier cover stays in place.
     */
    public void setCoverImg(String img) {
        if (StringUtils.isNotEmpty(img)) {
            artworkView.displayImage(img, -1);
            artworkView.setVisibility(VISIBLE);
        }
    }

    /**
     * 外部调用视频开始播放
     */
    public void play() {
        if (player != null) {
            controlView.play();
        }
    }

    /**
     * 外部调用视频暂停
     */
    public void pause() {
        if (player != null) {
            controlView.pause();
        }
    }

    /**
     * 视频停止
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Returns the Uri for an entry: a raw resource id, when non-zero, is opened briefly through
     * RawResourceDataSource to get its resolved Uri; otherwise the URL of the current entry is
     * parsed. A raw-resource failure yields null.
     */
    private Uri resolveUri(int rawId) {
        Uri uri;
        try {
            if (currentIndex >= videoData.size()) {
                currentIndex = 0;
            }
            if (rawId != 0) {
                DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(rawId));
                RawResourceDataSource resourceDataSource = new RawResourceDataSource(getContext());
                resourceDataSource.open(dataSpec);
                uri = resourceDataSource.getUri();
                resourceDataSource.close();
            } else {
                uri = Uri.parse(videoData.get(currentIndex).getUrl());
            }
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
            uri = null;
        }
        return uri;
    }

    /**
     * 创建媒体源
     */
    private MediaSource createMediaSource(boolean usingCache, int rawId) {
        if (currentIndex >= videoData.size()) {
            currentIndex = 0;
        }
        ExtractorMediaSource mediaSource;
        if (usingCache) {
            DefaultDataSourceFactory upstreamDataSourceFactory = new DefaultDataSourceFactory(getContext(),
                    Util.getUserAgent(getContext(), getContext().getString(R.string.app_name)));
            CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(
                    VideoCacheManager.getCache(), upstreamDataSourceFactory);

            mediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(resolveUri(rawId), null, null);
        } else {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                    Util.getUserAgent(getContext(), getContext().getString(R.string.app_name)), new DefaultBandwidthMeter());
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(resolveUri(rawId), null, null);
        }
        return mediaSource;
    }

    /**
     * The SurfaceView's visibility follows this view's visibility; a TextureView is left as it is.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (videoSurface instanceof SurfaceView) {
            videoSurface.setVisibility(visibility);
        }
    }

    /**
     * Sets the resizing mode of the content frame.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(int resizeMode) {
        Assertions.checkState(contentFrame != null);
        contentFrame.setResizeMode(resizeMode);
    }

    /**
     * Returns whether the playback controls are enabled.
     */
    public boolean getUseController() {
        return useController;
    }

    /**
     * Sets whether playback controls are enabled. If set to {@code false} the playback controls are
     * never visible and are disconnected from the player.
     *
     * @param useController Whether playback controls should be enabled.
     */
    public void setUseController(boolean useController) {
        // Enabling requires a controller. Disabling hides the controller and detaches it from the
        // player. Setting the current value again does nothing.
        Assertions.checkState(!useController || controlView != null);
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        if (useController) {
            controlView.setPlayer(player);
        } else if (controlView != null) {
            controlView.hide();
            controlView.setPlayer(null);
        }
    }

    /**
     * Outside ads, any key first tries to show the controller. A direction key that arrives while
     * the controller is hidden is consumed so that it only reveals the controller. During an ad,
     * focus moves to the overlay and the key is passed on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (player == null || !player.isPlayingAd()) {
            // A direction key shows the hidden controller and counts as handled.
            boolean isDpadKey = isDirectionKey(event.getKeyCode()) && useController && !controlView.isVisible();
            maybeShowController(true);
            // The short-circuit order means a consumed direction key is not passed to the
            // media-key handler or to the default dispatch.
            return isDpadKey || dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
        } else {
            completeViewLayout.requestFocus();
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Called to process media key events.
     *
     * @param event A key event.
     * @return Whether the key event was handled.
     */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // Only the controller handles media keys, and only while controls are enabled.
        return useController && controlView.dispatchMediaKeyEvent(event);
    }

    /**
     * Shows the playback controls. No-op if playback controls are disabled.
     */
    public void showControllerAuto() {
        // Shows the controller with no timeout when shouldShowController says so, otherwise with
        // controllerShowTimeoutMs.
        showController(shouldShowController());
    }

    /**
     * Hides the controller.
     */
    public void hideController() {
        if (controlView != null) {
            controlView.hide();
        }
    }

    /**
     * Disables the controller and hides it.
     */
    public void disableController() {
        this.useController = false;
        hideController();
    }

    /**
     * Returns the playback controls timeout. The playback controls are automatically hidden after
     * this duration of time has elapsed without user input.
     *
     * @return The timeout in milliseconds. A non-positive value will cause the controller to remain
     * visible indefinitely.
     */
    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    /**
     * Sets the playback controls timeout. The playback controls are automatically hidden after this
     * duration of time has elapsed without user input.
     *
     * @param controllerShowTimeoutMs The timeout in milliseconds. A non-positive value will cause
     *                                the controller to remain visible indefinitely.
     */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        Assertions.checkState(controlView != null);
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        // Re-showing a visible controller passes it the new timeout.
        if (controlView.isVisible()) {
            // Update the controller's timeout if necessary.
            showControllerAuto();
        }
    }

    /**
     * Returns whether the playback controls are hidden by touch events.
     */
    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }

    /**
     * Sets whether the playback controls are hidden by touch events.
     *
     * @param controllerHideOnTouch Whether the playback controls are hidden by touch events.
     */
    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        Assertions.checkState(controlView != null);
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    /**
     * Returns whether the playback controls are automatically shown when playback starts, pauses,
     * ends, or fails.
     */
    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    /**
     * Sets whether the playback controls are automatically shown when playback starts, pauses, ends,
     * or fails.
     *
     * @param controllerAutoShow Whether the playback controls are allowed to show automatically.
     */
    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    /**
     * Sets whether the playback controls should be hidden during ads.
     *
     * @param controllerHideDuringAds Whether the playback controls should be hidden during ads.
     */
    public void setControllerHideDuringAds(boolean controllerHideDuringAds) {
        this.controllerHideDuringAds = controllerHideDuringAds;
    }

    /**
     * Sets the {@link ControlDispatcher} that will process user input forwarded from playback controls.
     *
     * @param controlDispatcher The {@link ControlDispatcher}.
     */
    public void setControlDispatcher(@Nullable ControlDispatcher controlDispatcher) {
        Assertions.checkState(controlView != null);
        controlView.setControlDispatcher(controlDispatcher);
    }

    /**
     * Sets the rewind increment in milliseconds.
     *
     * @param rewindMs The rewind increment in milliseconds.
     */
    public void setRewindIncrementMs(int rewindMs) {
        Assertions.checkState(controlView != null);
        controlView.setRewindIncrementMs(rewindMs);
    }

    /**
     * Sets the fast forward increment in milliseconds.
     *
     * @param fastForwardMs The fast forward increment in milliseconds.
     */
    public void setFastForwardIncrementMs(int fastForwardMs) {
        Assertions.checkState(controlView != null);
        controlView.setFastForwardIncrementMs(fastForwardMs);
    }

    /**
     * Sets which repeat toggle modes are enabled.
     *
     * @param repeatToggleModes The enabled repeat toggle modes.
     */
    public void setRepeatToggleModes(int repeatToggleModes) {
        Assertions.checkState(controlView != null);
        controlView.setRepeatToggleModes(repeatToggleModes);
    }

    /**
     * Sets whether the shuffle button is shown.
     *
     * @param showShuffleButton Whether the shuffle button is shown.
     */
    public void setShowShuffleButton(boolean showShuffleButton) {
        Assertions.checkState(controlView != null);
        controlView.setShowShuffleButton(showShuffleButton);
    }

    /**
     * Sets whether the time bar should show all windows, as opposed to just the current one.
     *
     * @param showMultiWindowTimeBar Whether to show all windows.
     */
    public void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar) {
        Assertions.checkState(controlView != null);
        controlView.setShowMultiWindowTimeBar(showMultiWindowTimeBar);
    }

    /**
     * Gets the view onto which video is rendered.
     *
     * @return The {@link SurfaceView}, {@link TextureView} or {@code null}.
     */
    public View getVideoSurfaceView() {
        return videoSurface;
    }

    public FrameLayout getCompleteViewLayout() {
        return completeViewLayout;
    }

    /**
     * 当VideoView处于播放状态，但界面暂停时,调用该方法
     */
    public void onPause() {
        if (player != null) {
            player.stop();
            paused = true;
        }
    }

    /**
     * 当VideoView播放后，回到播放界面，调用该方法
     */
    public void onResume() {
        // Clears only the paused flag; it does not restart playback.
        paused = false;
    }

    /**
     * 释放VideoView，界面销毁时，调用该方法
     */
    public void onRelease() {
        LogUtils.e(TAG, "onRelease");
        showArtwork();
        // The seek runs before the release; with no player it does nothing.
        seekTo(0);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            currentIndex = 0;
            LogUtils.e(TAG, "onRelease,player.release");
        }
        // Unregistering through getContext() assumes it is the same context that prepareVideo used
        // to register the receiver.
        if (null != getContext() && null != networkReceiver) {
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
            LogUtils.e(TAG, "onRelease,unregisterReceiver");
        }
        audioFocusManager.abandonAudioFocus();
    }

    /**
     * Each ACTION_DOWN toggles the controller: it shows when hidden, and it hides when visible if
     * controllerHideOnTouch is set. The event counts as handled only when controls are enabled and
     * a player exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (useController && player != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!controlView.isVisible()) {
                maybeShowController(true);
            } else if (controllerHideOnTouch) {
                controlView.hide();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Trackball motion always shows the controller when controls and a player exist.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (!useController || player == null) {
            return false;
        }
        maybeShowController(true);
        return true;
    }

    /**
     * Shows the playback controls, but only if forced or shown indefinitely.
     */
    private void maybeShowController(boolean isForced) {
        if (isPlayerReady() && controllerHideDuringAds) {
            return;
        }
        if (!useController) {
            return;
        }
        // A controller already pinned with a timeout of 0 or less is shown again, so it stays
        // pinned instead of taking the normal timeout.
        boolean wasShowingIndefinitely = controlView.isVisible() && controlView.getShowTimeoutMs() <= 0;
        boolean shouldShowIndefinitely = shouldShowController();
        if (isForced || wasShowingIndefinitely || shouldShowIndefinitely) {
            showController(shouldShowIndefinitely);
        }
    }

    /**
     * With no player the controls always show. Otherwise they show only with auto-show on and the
     * player idle, ended or not set to play; a player that is buffering with playWhenReady true
     * gives false.
     */
    private boolean shouldShowController() {
        if (player == null) {
            return true;
        }
        int playbackState = player.getPlaybackState();
        return controllerAutoShow
                && (playbackState == Player.STATE_IDLE
                || playbackState == Player.STATE_ENDED
                || !player.getPlayWhenReady());
    }

    private void showController(boolean showIndefinitely) {
        if (!useController) {
            return;
        }
        controlView.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        controlView.show();
    }

    /**
     * True only while an ad is playing and playWhenReady is set.
     */
    private boolean isPlayerReady() {
        return player != null
                && player.isPlayingAd()
                && player.getPlayWhenReady();
    }

    public boolean isPlaying() {
        return controlView.isPlaying();
    }

    /**
     * Buffering counts only while the controller reports playing; a paused player in buffering
     * state does not count.
     */
    private boolean isBuffering() {
        return player != null && isPlaying() && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    /**
     * Uses only the first ApicFrame in the metadata. It returns whether that picture decoded to a
     * usable bitmap and was shown.
     */
    private boolean loadArtworkFromMetadata(Metadata metadata) {
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry metadataEntry = metadata.get(i);
            if (metadataEntry instanceof ApicFrame) {
                byte[] bitmapData = ((ApicFrame) metadataEntry).pictureData;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                return applyArtwork(bitmap);
            }
        }
        return false;
    }

    /**
     * A bitmap with a positive size becomes the cover, and the frame takes its aspect ratio: 1280
     * x 720 gives 1.78. A null or empty bitmap changes nothing and returns false.
     */
    private boolean applyArtwork(@Nullable Bitmap bitmap) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                if (contentFrame != null) {
                    contentFrame.setAspectRatio((float) bitmapWidth / bitmapHeight);
                }
                artworkView.setImageBitmap(bitmap);
                artworkView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    public void setCloseLoading(boolean closeLoading) {
        this.closeLoading = closeLoading;
    }

    /**
     * 设置播放完成界面
     *
     * @param completeView
     */
    public void setCompleteView(View completeView) {
        if (null == completeView) {
            return;
        }
        completeViewLayout.removeAllViews();
        completeViewLayout.setVisibility(GONE);
        completeViewLayout.addView(completeView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    /**
     * Shows the overlay only if it has a child, hiding the controller so it does not cover the
     * overlay; an empty overlay stays gone.
     */
    public void updateCompleteView() {
        if (completeViewLayout.getChildCount() <= 0) {
            completeViewLayout.setVisibility(GONE);
        } else {
            completeViewLayout.setVisibility(VISIBLE);
            controlView.hide();
        }
    }

    public void hideCompleteView() {
        completeViewLayout.setVisibility(GONE);
    }

    public void hideWifiType() {
        wifiTypeView.setVisibility(GONE);
    }

    public void showArtwork() {
        if (null != artworkView) {
            artworkView.setVisibility(VISIBLE);
        }
    }

    /**
     * The first call fades the cover from full to half opacity over 500 ms and then hides it;
     * later calls hide it at once.
     */
    private void fadeOutArtwork() {
        if (!coverAnimated) {
            coverAnimated = true;
            AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.5f);
            alphaAni.setDuration(500);
            alphaAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    artworkView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            artworkView.startAnimation(alphaAni);
        } else {
            artworkView.setVisibility(GONE);

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void setDefaultBackground(Resources resources, ImageView logo) {
        logo.setImageDrawable(resources.getDrawable(R.drawable.elrozo_bg_morenbeijing, null));
        logo.setBackgroundColor(Color.parseColor("#FFF4F3F0"));
    }

    @SuppressWarnings("deprecation")
    private static void setDefaultBackgroundLegacy(Resources resources, ImageView logo) {
        logo.setImageDrawable(resources.getDrawable(R.drawable.elrozo_bg_morenbeijing));
        logo.setBackgroundColor(Color.parseColor("#FFF4F3F0"));
    }

    @SuppressWarnings("ResourceType")
    private static void applyResizeMode(AspectRatioFrameLayout contentFrame, int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    /**
     * Rotates the texture about the view centre and scales it back into the view's bounds. On a
     * 1920 x 1080 view a 90 degree turn maps to a 1080 x 1920 rect, so the scale is 1920/1080 =
     * 1.78 on x and 1080/1920 = 0.5625 on y. A zero size or zero rotation clears the transform.
     */
    private static void applyRotation(TextureView ttView, int rotation) {
        float viewWidth = ttView.getWidth();
        float viewHeight = ttView.getHeight();
        if (viewWidth != 0 && viewHeight != 0 && rotation != 0) {
            Matrix rotationMatrix = new Matrix();
            float pivotX = viewWidth / 2;
            float pivotY = viewHeight / 2;
            rotationMatrix.postRotate(rotation, pivotX, pivotY);
            // After rotation, scale the rotated texture to fit the TextureView size.
            RectF originalTextureRect = new RectF(0, 0, viewWidth, viewHeight);
            RectF rotatedTextureRect = new RectF();
            rotationMatrix.mapRect(rotatedTextureRect, originalTextureRect);
            rotationMatrix.postScale(viewWidth / rotatedTextureRect.width(),
                    viewHeight / rotatedTextureRect.height(), pivotX, pivotY);
            ttView.setTransform(rotationMatrix);
        } else {
            ttView.setTransform(null);
        }
    }

    @SuppressLint("InlinedApi")
    private boolean isDirectionKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }


    /**
     * Acts only while the shared prompt flag is set. Mobile pauses playback and shows the prompt.
     * Wi-Fi hides the prompt and resumes unless the host has paused the view. No connection
     * pauses.
     */
    private void onNetworkTypeChanged(int netType) {
        if (!needToAskNetType) {
            return;
        }

        switch (netType) {
            case NETWORK_MOBILE:
                pause();
                wifiTypeView.setVisibility(VISIBLE);
                hideController();
                break;
            case NETWORK_WIFI:
                wifiTypeView.setVisibility(GONE);
                if (paused) {
                    return;
                }
                // With no player yet, one is built from the last config without the cover; a null
                // config makes prepareVideo return at once.
                if (player == null) {
                    prepareVideo(getContext(), videoConfig, false);
                    return;
                }
                // Resumes only a player that is ready and whose config asks to play when ready, so
                // a source still loading is left alone.
                if (videoConfig != null && videoConfig.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY) {
                    play();
                }
                break;
            case -1:
                pause();
                break;
            default:
                break;
        }
    }

    /**
     * Receives player, video, text and layout callbacks for the current player and passes them to
     * the outer view.
     */
    private final class PlayerEventListener extends Player.DefaultEventListener
            implements View.OnLayoutChangeListener, TextOutput, VideoListener {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups,
                                    TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Any playback error shows the same network toast, whatever its cause.
            super.onPlayerError(error);
            UiThreadUtils.toast("播放失败,请检查您的网络连接");
            LogUtils.e(TAG, "onPlayerError,error=" + error.getMessage());
        }

        /**
         * Runs the UI steps in order: spinner on, state listener, controller visibility,
         * completion handling, cover and overlay when playing, spinner off unless buffering, then
         * the subclass hook.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogUtils.e(TAG, "playbackState =" + playbackState);
            if (player == null) {
                return;
            }
            // The spinner is shown first and hidden a few steps later unless isBuffering is true,
            // so it stays up only while buffering (and never when closeLoading is set).
            showLoading();
            if (playerStateListener != null) {
                playerStateListener.onPlayerStateChanged(playWhenReady, playbackState);
            }
            if (isPlayerReady() && controllerHideDuringAds) {
                hideController();
            } else {
                maybeShowController(false);
            }
            if (playbackState == Player.STATE_ENDED) {
                onPlaybackEnded();
            }
            // Each state change that finds the controller playing asks for audio focus, fades out
            // the cover and hides the completion overlay.
            if (isPlaying()) {
                audioFocusManager.requestAudioFocus();
                fadeOutArtwork();
                hideCompleteView();
            }
            if (!isBuffering()) {
                hideLoading();
            }
            ExoVideoView.this.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (contentFrame != null) {
                float aspectRatio = (height == 0 || width == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
                if (videoSurface instanceof TextureView) {
                    // Try to apply rotation transformation when our surface is a TextureView.
                    if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
                        // We will apply a rotation 90/270 degree to the output texture of the TextureView.
                        // In this case, the output video's width and height will be swapped.
                        aspectRatio = 1 / aspectRatio;
                    }
                    // The listener added for an earlier rotation is removed before the new value
                    // is stored, so it is never registered twice.
                    if (videoRotation != 0) {
                        videoSurface.removeOnLayoutChangeListener(this);
                    }
                    videoRotation = unappliedRotationDegrees;
                    if (videoRotation != 0) {
                        // The texture view's dimensions might be changed after layout step.
                        // So add an OnLayoutChangeListener to apply rotation after layout step.
                        videoSurface.addOnLayoutChangeListener(this);
                    }
                    applyRotation((TextureView) videoSurface, videoRotation);
                }
                contentFrame.setAspectRatio(aspectRatio);
            }
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            // Reapplies the rotation after each layout, because applyRotation uses the view's
            // current size.
            applyRotation((TextureView) view, videoRotation);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (isPlayerReady() && controllerHideDuringAds) {
                hideController();
            }
        }

        @Override
        public void onCues(List<Cue> cues) {
        }

    }

    /**
     * Empty hook that subclasses can override; it runs last in each state change, after the view's
     * own handling.
     */
    protected void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    /**
     * Shows the cover, stops the spinner, shows the completion overlay if one is set, then tells
     * the listener.
     */
    public void onPlaybackEnded() {
        showArtwork();
        hideLoading();
        // 播放结束,更新completeView
        updateCompleteView();
        if (playCompleteListener != null) {
            playCompleteListener.onPlayComplete();
        }
    }

    @Override
    public void onFullScreenStateChanged(int fullScreenState) {
        layoutChangePending = true;
        isFullScreen = fullScreenState == 1;
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenChanged(isFullScreen);
        }
        if (!isFullScreen && !topMenuVisible) {
            controlView.getBackView().setVisibility(GONE);
        }
    }

    @Override
    public void onControlVisibilityChanged(int visibility) {
        if (visibility == VISIBLE) {
            srcContainer.setVisibility(GONE);
            titleBar.setVisibility(VISIBLE);
        } else {
            titleBar.setVisibility(GONE);
        }
        if (controlStateListener != null) {
            controlStateListener.onControlStateChanged(visibility);
        }
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        this.duration = duration;
        this.currentPosition = currentPosition;
        if (progressListener != null) {
            progressListener.onProgressChanged(currentPosition);
        }
    }

    @Override
    public void onPlayClick() {
        if (loadControl != null) {
            loadControl.setEnabled(true);
        }
        if (null != playListener) {
            playListener.onClick(this);
        }
    }

    @Override
    public void onPreparePlay() {
        videoConfig.setPlayWhenReady(true);
        prepareVideo(getContext(), videoConfig, false);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setNeedToAskNetType(boolean need) {
        needToAskNetType = need;
    }

    /**
     * The saved quality index, or 1 if none has been stored.
     */
    public static int getVideoLevel() {
        return PreferenceUtils2.getInt(SHARE_NAME, "exoplayer_level", 1);
    }

    public void seekTo(long position) {
        seekInternal(position, false);
    }

    public void seekToAndPlay(long position) {
        seekInternal(position, true);
    }

    /**
     * Negative positions are ignored. Any position is accepted while the duration is unknown (0 or
     * less), and a position past a known duration is ignored: with duration 60000, a seek to 70000
     * does nothing.
     */
    private void seekInternal(long position, boolean play) {
        if (player == null || position < 0) {
            return;
        }
        if (duration <= 0 || position <= duration) {
            player.seekTo(position);
            if (play) {
                controlView.play();
            }
        }
    }

    /**
     * 切换视频
     *
     * @param position 视频列表索引
     */
    public void selectVideo(int position) {
        if (position >= 0
                && CollectionUtils.isNotEmpty(videoData)
                && position < videoData.size()
                && position != currentIndex
                && player != null) {
            showLoading();
            long currentPosition = player.getCurrentPosition();
            currentIndex = position;
            saveVideoLevel();
            controlView.pause();
            player.setPlayWhenReady(true);
            // Passing 0 as the raw id makes the new source load from the entry's URL. Both reset
            // flags drop the old timeline, so the seek to the saved position follows the prepare.
            player.prepare(createMediaSource(usingCache, 0), true, true);
            // The position read before the switch is reapplied, so 42000 ms on one quality resumes
            // at 42000 ms on the next.
            player.seekTo(currentPosition);
            controlView.play();
        }
    }

    @Override
    public void onSelectSource() {
        selectSrc();
        hideController();
    }

    /**
     * 画质列表适配器
     */
    private class VideoListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videoData.size();
        }

        @Override
        public Object getItem(int position) {
            return videoData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.elrozo__exovideo_view, null);
            }
            VideoEntity item = videoData.get(position);
            TextView videoDesc = convertView.findViewById(R.id.video_desc);
            if (position == currentIndex) {
                videoDesc.setTextColor(Color.parseColor("#00AEFF"));
            } else {
                videoDesc.setTextColor(Color.WHITE);
            }
            videoDesc.setText(item.getDescription().getDesc());
            return convertView;
        }
    }

    private void saveVideoLevel() {
        PreferenceUtils2.put(SHARE_NAME, "exoplayer_level", currentIndex);
    }

    /**
     * 选择画质
     */
    private void selectSrc() {
        if (CollectionUtils.isEmpty(videoData)) return;
        if (srcContainer.getVisibility() != VISIBLE) {
            srcContainer.setVisibility(VISIBLE);
            if (srcAdapter == null) {
                srcAdapter = new VideoListAdapter();
                srcListView.setAdapter(srcAdapter);
                srcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        srcContainer.setVisibility(GONE);
                        selectVideo(position);
                        controlView.setVideoDesc(videoData.get(position).getDescription().getDesc());
                        srcAdapter.notifyDataSetChanged();
                    }
                });
            }
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    srcContainer.setVisibility(GONE);
                }
            }, 3000);

        } else {
            srcContainer.setVisibility(GONE);
        }
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setOnPlayCompleteListener(PlayCompleteListener listener) {
        playCompleteListener = listener;
    }

    public void setOnPlayerStateChangedListener(PlayerStateListener listener) {
        playerStateListener = listener;
    }

    public void setOnPlayListener(OnClickListener listener) {
        playListener = listener;
    }

    /**
     * Shown only while closeLoading is false.
     */
    public void showLoading() {
        if (!closeLoading) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
    }

    public void hideLoading() {
        bufferingIndicator.setVisibility(GONE);
    }

    /**
     * Listens for changes in playback state.
     */
    public interface PlayerStateListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * Listener to be notified about changes of the visibility of the UI control.
     */
    public interface ControlStateListener {
        void onControlStateChanged(int visibility);
    }

    public interface ProgressListener {
        void onProgressChanged(long progress);
    }

    /**
     * 播放完成监听器
     */
    public interface PlayCompleteListener {
        void onPlayComplete();
    }

    public interface FullScreenListener {
        void onFullScreenChanged(boolean isFullScreen);
    }

    public PlayerControlView getControllerView() {
        return controlView;
    }

    public void setControlStateChangedListener(ControlStateListener listener) {
        controlStateListener = listener;
    }

    /**
     * Returns whether a toggle was requested; when already in that state nothing is requested.
     */
    public boolean enterFullScreen() {
        if (!isFullScreen) {
            controlView.toggleFullScreen();
            return true;
        }
        return false;
    }

    public boolean exitFullScreen() {
        if (isFullScreen) {
            controlView.toggleFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Toggles whatever the current state is; the new state arrives through
     * onFullScreenStateChanged.
     */
    public void switchFullScreen() {
        controlView.toggleFullScreen();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Sets the view up for a page that is full screen already.
     */
    public void initPlayerView() {
        isFullScreen = true;
        controlView.applyFullScreenState();
    }

    public void setTopMenuViewVisible(boolean visible) {
        topMenuVisible = visible;
        // Hiding uses INVISIBLE here, so the back view keeps its space, while
        // onFullScreenStateChanged uses GONE.
        controlView.getBackView().setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * A null listener is ignored, so the back view keeps any handler set earlier.
     */
    public void setBackMenuEnableInHalfScreen(OnClickListener onClickListener) {
        if (null != onClickListener) {
            controlView.getBackView().setOnClickListener(onClickListener);
        }
    }
}
