/*
 * Base screen that reads its intent extras and data URI before super.onCreate, checks them, and
 * then builds a shared shell layout: a top bar container with the default toolbar, a content area,
 * and a floating media button. init then inflates the subclass layout, optionally inside a
 * StateLayout that starts in loading, and runs initViews and initData unless the arguments were
 * rejected. A receiver is registered for the theme event plus any events the subclass adds, and it
 * is removed in onDestroy. A MediaBrowserCompat bound to MusicService connects in onStart and
 * disconnects in onStop. Once connected, a controller callback keeps the floating button in step
 * with playback. One-time full-screen masks are also supported; each is keyed by a preference flag
 * and closed by a tap or the back key.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity;
import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.ThemeUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.utils.event.LocalEventBus;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持蒙层（引导页）、悬浮按钮
 * 默认创建toolbar(带返回按钮)
 */
public abstract class BaseActivity extends CallalinActivity implements IMaskable,
        MediaBrowserProvider, UserBehaviorStatProviderA, LocalEventBus {
    // 标记entrance protocol的extra key
    public static final String EXTRA_ENTRANCE_PAGE_PROTOCOL = "entrance_page_protocol";

    // 和toolbar相关的view
    protected ViewGroup topBarContainer;
    /**
     * Null when shouldCreateDefaultToolbar is false or createDefaultToolbar returns null, so
     * subclasses must check it before use.
     */
    protected Toolbar toolbar;
    protected View toolbarDivider;
    protected ViewGroup activityContentView;
    /**
     * Built in init when shouldShowLoadView is true. Otherwise getLoadView builds one on demand,
     * and this class adds that instance to no parent.
     */
    protected StateLayout loadView;
    private ImageView mediaControl;
    /**
     * Read from EXTRA_ENTRANCE_PAGE_PROTOCOL and pushed onto the tracker under this activity's
     * hashCode. onDestroy pops it with the same key.
     */
    protected EntrancePageBase entrancePageProtocol;
    private EventBroadcastReceiver eventBroadcastReceiver;

    /**
     * True only while the toolbar navigation click runs onBackPressed, so onEventBack can tell a
     * toolbar tap from the hardware back key.
     */
    protected boolean clickBack = false;//是否点击toolbar返回按钮
    protected boolean firstResume = true; //是否第一次执行onResume方法

    /**
     * Masks currently attached to the decor view, keyed by the preference key that gates them.
     */
    Map<String, View> maskViews = new HashMap<>();

    /**
     * Routes the StateLayout retry action to the onLoadViewRefresh hook.
     */
    StateLayout.OnRefreshListener onRefreshListener = new StateLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onLoadViewRefresh();
        }
    };

    /**
     * Extras and the URI are parsed before super.onCreate and before any view exists, so subclass
     * fields are set when init runs. A failed check only raises a flag here; the layout is still
     * built, and init finishes the activity afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 解析intent
        Intent intent = getIntent();
        if (intent != null) {
            // 获取protocol
            entrancePageProtocol = intent.getParcelableExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL);
            if (entrancePageProtocol != null) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack2(hashCode(), entrancePageProtocol);
            }
            // 初始化变量
            Bundle data = intent.getExtras();
            // initVariables runs only for non-empty extras, so subclass defaults must not depend
            // on it being called.
            if (data != null && data.size() > 0) {
                initVariables(data);
            }
            if (intent.getData() != null) {
                // Runs after initVariables, so values parsed from the URI can overwrite values
                // taken from the extras.
                parseUri(intent.getData());
            }
        }
        // 验证变量
        if (!verityVariables()) {
            argumentsInvalid();
        }
        super.onCreate(savedInstanceState);
        // Shell layout; subclass content is added into the view found as activityContentView.
        setContentView(R.layout.mcbd__base_activity);
        activityContentView = (ViewGroup) findViewById(R.id.mcbd__activity_content);
        topBarContainer = (ViewGroup) findViewById(R.id.mcbd__top_bar_container);
        toolbarDivider = findViewById(R.id.mcbd__top_bar_divider);
        mediaControl = (ImageView) findViewById(R.id.iv_global_media_control);
        //初始化toolbar
        if (shouldCreateDefaultToolbar()) {
            toolbar = createDefaultToolbar();
            if (toolbar != null) {
                topBarContainer.addView(toolbar);
                // The divider is shown only together with a default toolbar.
                if (shouldShowToolbarDivider()) {
                    toolbarDivider.setVisibility(View.VISIBLE);
                }
                setSupportActionBar(toolbar);
                // clickBack is raised around onBackPressed and lowered afterwards, so only this
                // path reports a toolbar back click.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBack = true;
                        onBackPressed();
                        clickBack = false;
                    }
                });
            }
        }
        // 初始化子类
        init(savedInstanceState);
        // 监听换肤事件
        List<Class<? extends Event>> eventClassList = new ArrayList<>();
        eventClassList.add(ThemeUtils.ChangeThemeEvent.class);
        // The theme event is listed first, and subclasses may append more; every class in the list
        // goes to the same receiver.
        onPrepareEvents(eventClassList);
        eventBroadcastReceiver = new EventBroadcastReceiver() {
            @Override
            public void handleEvent(Event event) {
                BaseActivity.this.handleEvent(event);
            }
        };
        EventUtils.registerReceiver(this, eventBroadcastReceiver, eventClassList.toArray(new Class[eventClassList.size()]));
        //媒体播放
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MusicService.class),
                mConnectionCallback, null);
    }

    /**
     * Called by onCreate after the toolbar is set up. A content id of 0 or less inflates nothing.
     * With the load view, the content sits inside a StateLayout that starts in loading until a
     * subclass calls showContent or another state.
     */
    public void init(Bundle savedInstanceState) {
        int contentViewRes = initContentView();
        if (contentViewRes > 0) {
            if (shouldShowLoadView()) {
                loadView = new StateLayout(this);
                loadView.setOnRefreshListener(onRefreshListener);
                activityContentView.addView(loadView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                // The StateLayout is passed as parent only so the layout's root params are
                // resolved against it; the view is attached on the next line.
                View view = LayoutInflater.from(this).inflate(contentViewRes, loadView, false);
                loadView.addView(view);
                loadView.showLoading();
            } else {
                // Inflated with no parent, so the root params in the layout file are dropped and
                // replaced by MATCH_PARENT in both directions.
                View view = LayoutInflater.from(this).inflate(contentViewRes, null, false);
                activityContentView.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            }
        }
        setTitle(getStatName());
        // Set by argumentsInvalid() during onCreate. initViews and initData are skipped, so they
        // may assume verityVariables passed.
        if (argumentsInvalid) {
            finish();
        } else {
            // initViews
            initViews(savedInstanceState);
            // initData
            initData();
        }
    }

    public ViewGroup getContentView() {
        return activityContentView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(this, eventBroadcastReceiver);
        }
        // Pops the tracker by hashCode even if onCreate pushed nothing, because the protocol extra
        // was absent.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack2(hashCode());
    }

    /**
     * Each key shows its mask once. The preference defaults to true, so the first call adds a
     * full-screen image over the decor view, clears the status bar colour, writes false and
     * returns true. Every later call with that key returns false.
     */
    @Override
    public boolean showMaskIfNeed(final String key, @DrawableRes int resId) {
        if (PreferenceUtils.getBoolean(key, true)) {
            ImageView maskView = new ImageView(this);
            maskView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            maskView.setImageResource(resId);

            final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            maskViews.put(key, maskView);
            decorView.addView(maskView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            setStatusBarColor(0);
            // 点击事件
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeMask(key, decorView, v);
                }
            });
            // The flag is written when the mask is shown, not when it is closed, so a mask is not
            // shown again even if the process ends before the user taps it.
            PreferenceUtils.putBoolean(key, false);
            return true;
        }
        return false;
    }

    /**
     * Restores the core status bar colour and then calls the onMaskClosed hook with the key.
     */
    private void removeMask(final String key, final ViewGroup decorView, final View view) {
        maskViews.remove(key);
        decorView.removeView(view);
        setStatusBarColor(ContextCompat.getColor(this, R.color.core__status_bar_color));
        onMaskClosed(key);
    }

    /**
     * Closes one mask per call, taking whichever entry the HashMap yields first. With two masks
     * open, two back presses are needed before normal back handling resumes.
     */
    protected boolean closeMask() {
        if (maskViews != null && maskViews.size() > 0) {
            Map.Entry<String, View> entry = maskViews.entrySet().iterator().next();
            String key = entry.getKey();
            View view = entry.getValue();
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            removeMask(key, decorView, view);
            return true;
        }
        return false;
    }

    protected void onMaskClosed(String key) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open mask consumes the back key, so the activity is not left while a guide
            // overlay is visible.
            if (closeMask()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls the parent implementation directly, bypassing any override of setStatusBarColor.
     */
    protected void callalinSetStatusBarColor(int color) {
        super.setStatusBarColor(color);
    }

    //是否展示toolbar分割线
    protected boolean shouldShowToolbarDivider() {
        return true;
    }

    protected boolean shouldCreateDefaultToolbar() {
        return true;
    }

    protected Toolbar createDefaultToolbar() {
        return new CustomToolBar(this);
    }

    protected boolean shouldShowLoadView() {
        return false;
    }

    protected abstract void initVariables(Bundle data);

    /**
     * Overrides that do not call super leave the flag false, and init then does not finish the
     * activity.
     */
    protected void argumentsInvalid() {
        argumentsInvalid = true;
    }

    protected boolean userColorPrimaryDark() {
        return false;
    }

    /**
     * Checked after initVariables and parseUri have run. Returning false makes init finish the
     * activity.
     */
    protected boolean verityVariables() {
        return true;
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventClassList) {
    }

    /**
     * Overrides must call super to keep day and night switching on the theme event.
     */
    @Override
    public <E extends Event> void handleEvent(E event) {
        if (event instanceof ThemeUtils.ChangeThemeEvent) {
            if (ThemeUtils.isNightTheme()) {
                ThemeUtils.change2NightMode(this);
            } else {
                ThemeUtils.changeToDayMode(this);
            }
        }
    }

    protected abstract int initContentView();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * 由 intent 的 data 打开时解析其参数，子类覆写
     */
    public void parseUri(Uri uri) {
    }

    /**
     * @param state StateLayout 的状态（STATE_LOADING、STATE_CONTENT ...）
     */
    public void setLoadViewMode(int state) {
        // Unknown states fall through and change nothing.
        switch (state) {
            case StateLayout.STATE_LOADING:
                showLoadView();
                break;
            case StateLayout.STATE_CONTENT:
                showContent();
                break;
            case StateLayout.STATE_ERROR:
                showError();
                break;
            case StateLayout.STATE_NET_ERROR:
                showNetError();
                break;
            case StateLayout.STATE_EMPTY:
                showEmpty();
                break;
            default:
                break;
        }
    }

    public void setContentShown(boolean shown) {
        if (shown) {
            showContent();
        } else {
            showLoadView();
        }
    }

    protected void showLoadView() {
        getLoadView().showLoading();
    }

    protected void showContent() {
        getLoadView().showContent();
    }

    protected void showEmpty() {
        getLoadView().showEmpty();
    }

    protected void showError() {
        getLoadView().showError();
    }

    protected void showNetError() {
        getLoadView().showNetError();
    }

    protected void onLoadViewRefresh() {
    }

    /**
     * Creates a detached StateLayout with the refresh listener when init did not build one.
     */
    public StateLayout getLoadView() {
        if (loadView == null) {
            loadView = new StateLayout(this);
            loadView.setOnRefreshListener(onRefreshListener);
        }
        return loadView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Exceptions from connect are printed and swallowed, so a failed connect does not stop
            // the screen from starting.
            mMediaBrowser.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBehaviorStatisticsUtils.onResume(this);
    }

    @Override
    protected void onPostResume() {
        // The shared background flag is read before super and cleared after it. Only the first
        // activity to reach onPostResume after the flag was set calls onResumeFromBackground.
        boolean fromBackground = McbdUtils.isInBackground();
        super.onPostResume();
        McbdUtils.setInBackground(false);
        if (fromBackground) {
            onResumeFromBackground();
        }
    }

    protected boolean isFinished() {
        return McbdUtils.isActivityFinished(this);
    }

    /**
     * 从后台切换到前台
     */
    protected void onResumeFromBackground() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        UserBehaviorStatisticsUtils.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The callback is removed before disconnecting so a stopped screen gets no updates.
        // onStart reconnects, and connectToSession registers the callback again.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController != null) {
            mediaController.unregisterCallback(mMediaControllerCallback);
        }
        try {
            mMediaBrowser.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面统计
     */
    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        // 默认的页面id为"00000"
        return "00000";
    }

    @Override
    public void onBackPressed() {
        // Statistics are reported after the default back handling has run.
        super.onBackPressed();
        onEventBack();
    }

    public void onEventBack() {
        if (clickBack) {
            UserBehaviorStatisticsUtils.onEventClickBack(this);
        } else {
            UserBehaviorStatisticsUtils.onEventPressBack(this);
        }
    }

    /**
     * Created at the end of onCreate and bound to MusicService. onStart connects it and onStop
     * disconnects it.
     */
    private MediaBrowserCompat mMediaBrowser;

    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return mMediaBrowser;
    }

    /**
     * Called from onConnected. Attaching the controller to the activity is what lets
     * canShowMediaControls and onStop find it later. The button is refreshed without logging the
     * appear event, and then the subclass hook runs.
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);

        updateMediaControls(false);
        onMediaSessionConnected();
    }

    /**
     * @param animIfShowControls 若显示悬浮按钮，是否上报悬浮按钮出现事件
     */
    private void updateMediaControls(boolean animIfShowControls) {
        // Skips view work once the activity is finishing.
        if (McbdUtils.isActivityFinished(this)) {
            return;
        }
        if (canShowMediaControls()) {
            // The appear event and click listener are set only on a hidden-to-visible change.
            // animIfShowControls is true only for playback state changes.
            if (mediaControl.getVisibility() != View.VISIBLE) {
                final UserBehaviorStatProviderA statProvider = McbdUtils.makeStatProvider(false, "全局悬浮按钮");
                if (animIfShowControls) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "悬浮按钮出现");
                }
                mediaControl.setVisibility(View.VISIBLE);
                mediaControl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击悬浮按钮");
                        AudioDetailActivity.launch(BaseActivity.this, null);
                    }
                });
            }
            PlayerManager playerManager = PlayerManager.get(this);
            // The icon follows PlayerManager, not the session's playback state.
            if (playerManager.isPlaying() || playerManager.isPreparing()) {
                updateMediaControlImage(true);
            } else {
                updateMediaControlImage(false);
            }
        } else {
            // un register
            updateMediaControlImage(false);
            mediaControl.setVisibility(View.GONE);
            mediaControl.setOnClickListener(null);
        }
    }

    /**
     * Both images are loaded with a single override size, so Glide sizes them 14dp square.
     */
    private void updateMediaControlImage(boolean isPlaying) {
        if (isPlaying) {
            Glide.with(mediaControl)
                    .asGif()
                    .load(R.drawable.mcbd__ic_global_media_control_playing)
                    .apply(new RequestOptions().override(DimensionUtils.dip2px(14)))
                    .into(mediaControl);
        } else {
            Glide.with(mediaControl)
                    .asDrawable()
                    .load(R.drawable.mcbd__ic_global_media_control_paused)
                    .apply(new RequestOptions().override(DimensionUtils.dip2px(14)))
                    .into(mediaControl);
        }
    }

    /**
     * Shown only when the subclass allows it and a controller with metadata and a playback state
     * is attached. The state must be other than error, none or stopped; for example, paused or
     * buffering shows the button.
     */
    private boolean canShowMediaControls() {
        boolean canShow = false;
        if (shouldShowMediaControls()) {
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
            if (controller != null &&
                    controller.getMetadata() != null &&
                    controller.getPlaybackState() != null) {
                switch (controller.getPlaybackState().getState()) {
                    case PlaybackStateCompat.STATE_ERROR:
                    case PlaybackStateCompat.STATE_NONE:
                    case PlaybackStateCompat.STATE_STOPPED:
                        // keep "canShow" false
                        break;
                    default:
                        canShow = true;
                        break;
                }
            }
        }
        return canShow;
    }

    protected boolean shouldShowMediaControls() {
        return true;
    }

    /**
     * Every callback refreshes the button first and then forwards to the matching protected hook.
     * Only playback state changes may log the appear event.
     */
    private final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onSessionDestroyed() {
            updateMediaControls(false);
            onMediaSessionDestroyed();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updateMediaControls(true);
            BaseActivity.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            updateMediaControls(false);
            BaseActivity.this.onMetadataChanged(metadata);
        }
    };

    protected void onMediaSessionConnected() {
    }

    protected void onMediaSessionDestroyed() {
    }

    protected void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    protected void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    private boolean argumentsInvalid = false;
    /**
     * If building the controller fails, the button is refreshed from whatever controller is still
     * attached.
     */
    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                connectToSession(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                LogUtils.d("BaseActivity", "could not connect media controller");
                updateMediaControls(false);
            }
        }
    };
}
