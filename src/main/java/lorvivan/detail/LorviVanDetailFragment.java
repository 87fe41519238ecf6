/*
 * Runs a video detail screen. It plays one video, highlights the list segment that matches the
 * playback position, hosts an ad, and reports viewing statistics. onActivityCreated reads the
 * model, kemu style and video id from saved state or from the arguments, shows placeholder items
 * and configures the player. It then starts loadTask, which fetches or builds the model in the
 * background, saves it and fills the list. Position ticks from the player and skip broadcasts both
 * go through syncProgress, which stores the current segment in currentSegmentIndex. Playing time
 * accumulates across player state changes and is reported on each pause.
 */
package lorvivan.detail;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.ad.common.AdItemViewCreator;
import cn.callalin.android.sdk.advert.view.AdItemView;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.exam_project.VideoRewardAdManager;
import com.zenranix.elrozo.android.exam_project.model.LorviVanBaseModel;
import com.zenranix.elrozo.android.exam_project.model.LorviVanVideoProgressModel;
import com.zenranix.elrozo.android.exam_project.service.LorviVanService;
import com.zenranix.elrozo.android.exam_project.view.LorviVanDetailADView;
import com.zenranix.elrozo.android.main.model.LorviVanDetailModel;
import com.zenranix.elrozo.android.ui.ElrozoExoVideoView;
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig;
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc;
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity;
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.StatisticsUtils;
import com.zenranix.elrozo.android.utils.StatisticsUtils.StatisticsPropertyKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.Nullable;

import app.exam.project.LorviVanTopPresenter;
import api.LorviVanApi;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import exam.project.adapter.LorviVanAdapter;
import ui.executor.TaskExecutor;

public class LorviVanDetailFragment extends ElrozoBaseFragment {
    /**
     * These keys are used both for the newInstance arguments and for onSaveInstanceState, so
     * onActivityCreated can read either bundle the same way.
     */
    public static final String EXTRA_MODEL = "LorviVanDetailFragment.extra_model";
    public static final String EXTRA_KEMU = "LorviVanDetailFragment.extra_kemu";
    public static final String EXTRA_VIDEO_ID = "LorviVanDetailFragment.extra_video_id";
    private ElrozoExoVideoView videoView;
    private LorviVanDetailModel detailModel;
    private LorviVanAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private LorviVanDetailADView adDetailView;

    private boolean paused;
    private KemuStyle kemuStyle;
    private SkipProgressReceiver skipReceiver;
    /**
     * A broadcast with this action carries an int extra under KEY_TARGET_PROGRESS, given in
     * seconds; the receiver multiplies it by 1000 before seeking.
     */
    public static final String ACTION_SKIP_PROGRESS = "action_exam_project_video_skip_progress";
    public static final String KEY_TARGET_PROGRESS = "key_exam_project_video_target_progress";
    /**
     * Starting at -1 means the first index other than -1 is pushed to the adapter; a position
     * before the first segment also yields -1 and so causes no update.
     */
    private int currentSegmentIndex = -1;
    /**
     * Time in ms of the last broadcast seek. The initial 0 lets position ticks sync from the
     * start.
     */
    private long lastProgressSyncTime = 0;

    /**
     * Milliseconds played since the last report; playStartTime holds 0 whenever no interval is
     * being timed.
     */
    private long playedDuration = 0;
    private long playStartTime = 0;

    private String videoId;
    private AdView adView;
    private VideoRewardAdManager playHelper;
    /**
     * Only the receiver sets this, and once true it stays true for this instance; it is reported
     * as STR3.
     */
    private boolean userSeeked = false;

    /**
     * Packs the three values into the arguments bundle; kemuStyle may be null, in which case
     * loadTask cannot fall back to a kemu-based fetch.
     */
    public static LorviVanDetailFragment newInstance(LorviVanDetailModel lorviVanDetailModel, @Nullable KemuStyle kemuStyle, String videoId) {
        LorviVanDetailFragment fragment = new LorviVanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MODEL, lorviVanDetailModel);
        bundle.putSerializable(EXTRA_KEMU, kemuStyle);
        bundle.putString(EXTRA_VIDEO_ID, videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the context from CallalinConfig, and onDestroy unregisters
        // it on that same context.
        initReceiver();
        playHelper = new VideoRewardAdManager("考试项目");
        ElrozoUtils.onEvent("考试项目详情页-展示");
    }

    private void initReceiver() {
        skipReceiver = new SkipProgressReceiver();
        CallalinConfig.getContext().registerReceiver(skipReceiver, new IntentFilter(ACTION_SKIP_PROGRESS));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the layout manager is set here; the adapter is attached in onActivityCreated once
        // the arguments have been read.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        initAd();
        initVideoView();
    }

    private void initAd() {
        adDetailView = new LorviVanDetailADView(getContext());
        // The creator hands every handler to the single adDetailView and returns that same
        // instance, so one view is reused for whatever ad is loaded.
        AdOptions adOptions = new AdOptions.AdOptionsBuilder(324).setAdItemViewCreator(new AdItemViewCreator() {
            @Override
            public AdItemView createAdItemView(Context context, AdItemHandler adItemHandler, AdOptions options) {
                adDetailView.setAdItemHandler(adItemHandler);
                return adDetailView;
            }
        }).build();
        adView = (AdView) findViewById(R.id.exam_adview);
        // adView starts with its layout visibility, is shown when an ad loads and is hidden on a
        // load error.
        AdManager.getInstance().showAdInView(adView, adOptions, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> pages) {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDismiss() {}

            @Override
            public void onReceiveError(Throwable throwable) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {}
        });
    }

    private void initVideoView() {
        videoView = (ElrozoExoVideoView) findViewById(R.id.video);
        videoView.setBackgroundColor(Color.BLACK);

        videoView.setFocusableInTouchMode(true);
        videoView.setFocusable(true);

        // The back button shown in half screen first leaves full screen; only when already in half
        // screen does it pass the press to the activity.
        videoView.setBackMenuEnableInHalfScreen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isFullScreen()) {
                    videoView.exitFullScreen();
                } else {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }
        });

        videoView.setProgressListener(new ExoVideoView.ProgressListener() {
            @Override
            public void onProgressChanged(long progress) {
                // skip syncing shortly after a seek requested by broadcast
                if (System.currentTimeMillis() - lastProgressSyncTime > 1200) {
                    // Converts the position from ms to whole seconds, the unit used by the segment
                    // start values and by the broadcast target.
                    syncProgress((int) (videoView.getCurrentPosition() / 1000));
                }
            }
        });

        videoView.setFullScreenListener(new ExoVideoView.FullScreenListener() {
            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                // Skips the change when the activity is gone or finishing, since the views may no
                // longer be usable.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // In full screen the list is hidden and the ad grows to 200x58 dp; back in half
                // screen it shrinks to 112x39 dp.
                if (fullScreen) {
                    recyclerView.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                    layoutParams.width = DimensionUtils.dip2px(200f);
                    layoutParams.height = DimensionUtils.dip2px(58f);
                    adView.setLayoutParams(layoutParams);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                    layoutParams.width = DimensionUtils.dip2px(112f);
                    layoutParams.height = DimensionUtils.dip2px(39f);
                    adView.setLayoutParams(layoutParams);
                }

                // The inner ad view is stretched to fill adView in both modes; its layout params
                // are null until it has been attached to a parent.
                ViewGroup.LayoutParams layoutParams = adDetailView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adDetailView.setLayoutParams(layoutParams);
                }
            }
        });

        videoView.setOnPlayCompleteListener(new ExoVideoView.PlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                // On completion the adapter is set to segment 0 with the flag true, while
                // syncProgress always passes false.
                adapter.setVideoProgress(0, true);
            }
        });
        videoView.setOnPlayerStateChangedListener(new ExoVideoView.PlayerStateListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // A playing state starts a new interval; any other state closes an open interval.
                // For example, a play at 10 000 ms and a pause at 25 000 ms add 15 000 ms to
                // playedDuration.
                if (videoView != null && videoView.isPlaying()) {
                    playStartTime = System.currentTimeMillis();
                } else {
                    if (playStartTime > 0) {
                        playedDuration += (System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                    }
                }
            }
        });

        videoView.setOnPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A play tap goes through the reward ad manager with the video view, rather than
                // starting playback directly.
                playVideo();
            }
        });
    }

    private void playVideo() {
        if (playHelper != null) {
            playHelper.showRewardDialog(getActivity(), getFragmentManager(), videoView);
        }
    }

    /**
     * progress is in seconds. The adapter is notified only when the segment index changes, so
     * repeated ticks inside one segment cost nothing.
     */
    private void syncProgress(int progress) {
        if (detailModel != null) {
            List<LorviVanVideoProgressModel> progressModelList = detailModel.getProgressEntityList();
            if (CollectionUtils.isEmpty(progressModelList)) {
                return;
            }
            int segmentIndex = findSegmentIndex(progress, progressModelList);
            if (segmentIndex != currentSegmentIndex) {
                adapter.setVideoProgress(segmentIndex, false);
                currentSegmentIndex = segmentIndex;
            }
        }
    }

    /**
     * Assumes the entries are in ascending order of start second and returns the last entry whose
     * start is at or below progress. With starts 0, 30 and 90: progress 45 stops at i=2 and
     * returns 1; progress 100 returns 2. With a first start of 10, progress 5 returns -1.
     */
    private int findSegmentIndex(final int progress, final List<LorviVanVideoProgressModel> progressModelList) {
        for (int i = 0; i < progressModelList.size(); i++) {
            if (progress < progressModelList.get(i).getProgress()) {
                return i - 1;
            }
        }
        return progressModelList.size() - 1;
    }

    /**
     * A downloaded file is used alone when present. Otherwise the low, middle and high streams are
     * added in that order, skipping blank URLs.
     */
    private void loadVideoSources() {
        if (detailModel != null) {
            List<VideoEntity> videoEntityList = new ArrayList<>();
            if (StringUtils.isNotEmpty(detailModel.getVideoDownedFilePath())) {   // 本地视频
                videoEntityList.add(
                        new VideoEntity(detailModel.getVideoDownedFilePath(), VideoDesc.LOCAL)
                );
            } else {
                if (StringUtils.isNotEmpty(detailModel.getVideoLow())) {   // 低清晰度
                    videoEntityList.add(
                            new VideoEntity(detailModel.getVideoLow(), VideoDesc.LOW)
                    );
                }

                if (StringUtils.isNotEmpty(detailModel.getVideoMiddle())) {  // 中清晰度
                    videoEntityList.add(
                            new VideoEntity(detailModel.getVideoMiddle(), VideoDesc.MIDDLE)
                    );
                }

                if (StringUtils.isNotEmpty(detailModel.getVideoHigh())) {  // 高清晰度
                    videoEntityList.add(
                            new VideoEntity(detailModel.getVideoHigh(), VideoDesc.HIGH)
                    );
                }
            }
            // An empty list only raises a toast; the player is still configured with no sources.
            if (CollectionUtils.isEmpty(videoEntityList)) {
                UiThreadUtils.toast("网络连接失败");
            }
            ExoVideoConfig config = new ExoVideoConfig(videoEntityList, detailModel.getTitle(), detailModel.getDetailImage());
            // Playback waits for the user, so it starts from the play tap that goes through the
            // reward dialog.
            config.setPlayWhenReady(false);
            config.setUsingCache(true);
            videoView.loadVideo(getContext(), config);
        }
    }

    /**
     * Returns true when the back press was used to leave full screen, and false to let it proceed
     * normally.
     */
    public boolean onBackPressed() {
        if (videoView != null) {
            if (videoView.isFullScreen()) {
                videoView.exitFullScreen();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes precedence over the arguments; both use the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        detailModel = (LorviVanDetailModel) savedInstanceState.getParcelable(EXTRA_MODEL);
        videoId = savedInstanceState.getString(EXTRA_VIDEO_ID);
        kemuStyle = (KemuStyle) savedInstanceState.getSerializable(EXTRA_KEMU);
        // Runs before loadVideoSources so that a stored download replaces the streaming URLs.
        resolveLocalVideo();

        adapter = new LorviVanAdapter();
        if (detailModel != null) {
            // Placeholder items are built from the known model while loadTask runs; without a
            // model the list stays empty until the task finishes.
            adapter.setData(LorviVanService.buildLoadingItems(detailModel));
        }
        adapter.setTitleListener(new LorviVanTopPresenter.ShareCallback() {
            @Override
            public void onShareRequested() {
            }
        });
        recyclerView.setAdapter(adapter);

        loadVideoSources();
        // The player is configured here from the initial model and again in onPostExecute, once
        // the model may have been replaced.
        TaskExecutor.execute(loadTask, new Void[0]);
    }

    /**
     * Created once per fragment instance, so it can be executed only once.
     */
    private AsyncTask<Void, Void, List<LorviVanBaseModel>> loadTask = new AsyncTask<Void, Void, List<LorviVanBaseModel>>() {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog exists only when no model was available at start; onPostExecute uses its
            // presence to decide whether to check for a failed load.
            if (detailModel == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("数据加载中...");
                progressDialog.show();
            }
        }

        @Override
        protected List<LorviVanBaseModel> doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            // Lookup by video id comes first, then the kemu-based fetch; the first non-null result
            // is kept.
            if (detailModel == null && StringUtils.isNotEmpty(videoId)) {
                detailModel = LorviVanService.loadLorviVanData(videoId);
            }
            if (detailModel == null && kemuStyle != null) {
                detailModel = new LorviVanApi().loadFirstLorviVan(SolraTixManager.getInstance().getSolraTix(), kemuStyle);
            }
            // Checked again because the model may have just been loaded and may point at a
            // downloaded file.
            resolveLocalVideo();
            LorviVanService.saveLorviVanData(detailModel);
            return LorviVanService.buildLorviVanItems(detailModel);
        }

        @Override
        protected void onPostExecute(List<LorviVanBaseModel> result) {
            // This failure handling runs only in the case where a dialog was shown, meaning the
            // model was null at start.
            if (progressDialog != null) {
                progressDialog.dismiss();
                if (detailModel == null) {
                    // fall back to a downloaded video file when no model could be loaded
                    if (StringUtils.isNotEmpty(videoId)) {
                        // A non-numeric id becomes -1 before the store path is looked up.
                        int id = ParseUtils.parseInt(videoId, -1);
                        String filePath = LorviVanService.getVideoStorePath(id);
                        if (StringUtils.isNotEmpty(filePath)) {
                            // The fallback model holds only the file path. The video opens in full
                            // screen, and the list gets no items because this path returns before
                            // setData.
                            detailModel = new LorviVanDetailModel();
                            detailModel.setVideoDownedFilePath(filePath);
                            loadVideoSources();
                            videoView.enterFullScreen();
                            return;
                        }
                    }
                    UiThreadUtils.toast("抱歉，数据异常...");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
            }

            // Reconfigures the player from the possibly new model, then replaces the placeholders
            // with the loaded items.
            loadVideoSources();
            adapter.setData(result);
        }
    };

    /**
     * Overwrites the downloaded-file path only when a stored file exists for the model's id;
     * otherwise the existing path is kept.
     */
    private void resolveLocalVideo() {
        if (detailModel != null) {
            int id = detailModel.getLorviVanId();
            String filePath = LorviVanService.getVideoStorePath(id);
            if (StringUtils.isNotEmpty(filePath)) {
                detailModel.setVideoDownedFilePath(filePath);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_MODEL, detailModel);
        outState.putSerializable(EXTRA_KEMU, kemuStyle);
        outState.putString(EXTRA_VIDEO_ID, videoId);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // System UI is hidden only on devices that report a navigation bar.
        if (ElrozoUtils.hasNavigationBar(getActivity())) {
            ElrozoUtils.hideSystemUi(getActivity());
        }
        if (adapter != null) {
            adapter.onResume();
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (videoView != null) {
            videoView.onPause();
        }
        // Every pause sends one report, provided a model exists and the duration is known.
        statistics();
    }

    private void statistics() {
        if (detailModel == null) {
            return;
        }
        if (videoView != null) {
            long currentPosition = videoView.getCurrentPosition();
            long duration = videoView.getDuration();

            if (duration > 0) {
                // The position divided by the duration, rounded half-up to two decimals. For
                // example, 45 000 / 120 000 = 0.375 is reported as 0.38.
                BigDecimal progress = new BigDecimal(currentPosition).divide(new BigDecimal(duration), 2, BigDecimal.ROUND_HALF_UP);
                double video = progress.doubleValue();
                boolean sought = userSeeked;
                Map<StatisticsPropertyKey, Object> props = new HashMap<>();
                // STR1 uses the globally stored kemu style, not this fragment's kemuStyle field.
                props.put(StatisticsPropertyKey.STR1, KemuStyleManager.getInstance().getKemuStyle().getKemuStyle());
                props.put(StatisticsPropertyKey.STR2, detailModel.getTitle());
                props.put(StatisticsPropertyKey.STR3, sought ? 1 : 0);
                props.put(StatisticsPropertyKey.DOUBLE1, video);
                // Long division truncates; 2500 ms is reported as 2.
                props.put(StatisticsPropertyKey.DOUBLE2, playedDuration / 1000);
                StatisticsUtils.recordEventWithProperties("考试项目视频", props);
                // The counter is reset only after a report, so time played while the duration is
                // unknown carries over to the next pause.
                playedDuration = 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) lets a running doInBackground finish, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so the views are not touched after destruction.
        loadTask.cancel(false);
        if (videoView != null) {
            videoView.onRelease();
        }
        // Pairs with the registration in initReceiver, on the same application context.
        CallalinConfig.getContext().unregisterReceiver(skipReceiver);
        if (playHelper != null) {
            playHelper = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_project_detail;
    }

    @Override
    public String getStatName() {
        return "考试项目-视频详情页";
    }

    /**
     * Handles seek requests sent from outside the player. It updates the highlighted segment
     * first, then seeks, then marks the seek so the position ticks within the next 1200 ms are
     * ignored.
     */
    private class SkipProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (ACTION_SKIP_PROGRESS.equals(intent.getAction())) {
                int progress = intent.getIntExtra(KEY_TARGET_PROGRESS, 0);
                syncProgress(progress);
                // The target arrives in seconds and seekTo takes ms, so 90 becomes 90 000.
                videoView.seekTo(progress * 1000);
                userSeeked = true;
                // Opens the 1200 ms window in which onProgressChanged skips syncing, so position
                // ticks from before the seek do not replace the segment just set from the target.
                lastProgressSyncTime = System.currentTimeMillis();
            }
        }
    }
}
