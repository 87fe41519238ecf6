/*
 * Builds and refreshes a list page whose contents depend on two serializable styles, a license
 * type (SolraTix) and a KemuStyle, read from the arguments or saved state. Each load assembles one
 * MainPageModels: two ad slots, practice and mock-exam entries, and optional cards fetched from
 * several APIs, remote config and the ad SDK, chosen by style. buildModelList then flattens it
 * into list items. A StatusReceiver on both the system and local broadcast channels updates the
 * adapter between loads, and location changes start a new load.
 */
package app.discovery;

import app.location.CityLocationManager;
import app.promo.TikuUpdateChecker;
import app.question.QuestionDbChecker;
import app.update.manager.DbUpdateManager;
import app.exam.helper.MainButtons;
import app.exam.helper.PracticePageBuilder;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import api.VallaVioApi;
import history.BrowseHistoryManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.qichetoutiao.lib.api.ElrozoToutiaoApi;
import cn.callalin.android.qichetoutiao.lib.elrozo.entity.ElrozoKuaibaoInfo;
import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.ElrozoToutiaoHomeData;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.db.update.data.UpdatePatchInfo;
import com.zenranix.elrozo.android.main.data.MainPracticeModels;
import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomApi;
import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomEntryModel;
import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.ExportCourseModel;
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoModel;
import com.zenranix.elrozo.android.main.model.MainPageModels;
import com.zenranix.elrozo.android.main.model.MainSecondAdModel;
import com.zenranix.elrozo.android.main.model.PracticeModel;
import com.zenranix.elrozo.android.main.model.TikuUpdateModel;
import com.zenranix.elrozo.android.main.model.TopAdModel;
import com.zenranix.elrozo.android.main.model.ToutiaoModel;
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.KemuVallaVioModel;
import com.zenranix.elrozo.android.main.presenter.KemuVideoUtils;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import java.util.List;

import jiakaokeyi.app.good.R;
import pageconfig.PageConfigs;

/**
 * Registers itself as a location listener in onInflated and removes itself in onDestroy, so
 * location callbacks stop with the fragment.
 */
public class MainPageKemu14Fragment extends PullRefreshListFragment<MainPageModels>
        implements CityLocationManager.LocationListener {

    /**
     * Read in initArguments and passed to LoadTask; onSaveInstanceState does not write it, so a
     * restore that uses only saved state reads it as null.
     */
    public static final String KEY_PAGE = "__key_page__";
    /**
     * Both style keys are written in onSaveInstanceState and read back in initArguments under the
     * same names.
     */
    public static final String KEY_KEMU_STYLE = "MainPageKemu14Fragment.KEMU_STYLE";
    public static final String KEY_CAR_STYLE = "MainPageKemu14Fragment.CAR_STYLE";
    /**
     * Handled by StatusReceiver, which refreshes the error-question count for the current kemu
     * style.
     */
    public static final String ACTION_UPDATE_ERROR_QUESTION_COUNT = "action_update_error_question_count";
    public static final String ACTION_UPDATE_SHUNXU_PROGRESS = "MainPageKemu14Fragment.action_update_shunxu_progress";

    /**
     * Stays null until onInflated; onDestroy checks for null and skips unregistering when
     * inflation never happened.
     */
    private StatusReceiver statusReceiver;
    private SolraTix solraTix;
    /**
     * StatusReceiver can replace this on a progress broadcast, so later loads and stat names
     * follow the new value.
     */
    private KemuStyle kemuStyle;
    private String page;

    @Override
    protected MainPageModels loadInBackground() {
        return buildMainModel();
    }

    @Override
    protected List convertToModels(MainPageModels mainPageModels) {
        return buildModelList(mainPageModels);
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        super.onInflated(root, savedInstanceState);
        registerStatusReceiver();
        CityLocationManager.getInstance().addLocationListener(this);
        // Only KEMU_4 has a pull-view ad; buildMainModel reloads the same slot on every load.
        if (kemuStyle == KemuStyle.KEMU_4) {
            adPullView.loadAd(AdOptionsProvider.Companion.getDefault().createAdOptions(AD_POSITION_ID));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that initArguments reads, so a fragment without arguments can
        // restore its styles.
        outState.putSerializable(KEY_CAR_STYLE, solraTix);
        outState.putSerializable(KEY_KEMU_STYLE, kemuStyle);
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // Arguments take priority and saved state is only the fallback; with neither present the
        // getSerializable calls fail.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = savedInstanceState;
        }
        solraTix = (SolraTix) arguments.getSerializable(KEY_CAR_STYLE);
        kemuStyle = (KemuStyle) arguments.getSerializable(KEY_KEMU_STYLE);
        page = arguments.getString(KEY_PAGE);
    }

    private void registerStatusReceiver() {
        statusReceiver = new StatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The one filter is shared by both registrations, so every listed action reaches
        // StatusReceiver on either channel.
        intentFilter.addAction(ACTION_UPDATE_SHUNXU_PROGRESS);
        intentFilter.addAction(ACTION_UPDATE_ERROR_QUESTION_COUNT);
        intentFilter.addAction("__action_paid_vip_got__");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        // The receiver is registered on the application context rather than the fragment, so it
        // outlives the view until onDestroy unregisters it; and on the local broadcast manager,
        // where MainActivity and DbUpdateManager send the progress update. Keep the two paired.
        CallalinConfig.getContext().registerReceiver(statusReceiver, intentFilter);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(statusReceiver, intentFilter);
    }

    @Override
    protected PullRefreshListFragment<MainPageModels>.LoadTask createLoadTask() {
        // The cache key is "all" joined with the license name, so different license types get
        // different keys.
        return new LoadTask(PageConfigs.getPageId(this), page, getScopedKey(ALL_SCOPE));
    }

    @Override
    protected List<BaseElroZoModel> createInitialData() {
        // Shown before the first background load finishes, built from the current styles alone.
        return MainPracticeModels.buildPracticeAndExamModels(solraTix, kemuStyle);
    }

    protected List<BaseElroZoModel> buildModelList(MainPageModels mainPageModels) {
        return MainPracticeModels.buildNormalModels(mainPageModels, kemuStyle);
    }

    @Override
    protected KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    protected MainPageModels buildMainModel() {
        // The null check matters here because a load can run when no pull view exists, unlike
        // onInflated.
        if (kemuStyle == KemuStyle.KEMU_4 && adPullView != null) {
            adPullView.loadAd(AdOptionsProvider.Companion.getDefault().createAdOptions(AD_POSITION_ID));
        }
        // Signals the adapter only for normal licenses; other license types skip this
        // notification.
        if (solraTix.isNormalLicense()) {
            adapter.onLoadStart();
        }
        MainPageModels mainPageModels = new MainPageModels();
        TopAdModel topAdModel = new TopAdModel();

        // Any style other than KEMU_4 gets the kemu-one ID; for example KEMU_4 gives 63 and KEMU_1
        // gives 61.
        topAdModel.setId(kemuStyle == KemuStyle.KEMU_4 ? TOP_AD_ID_KEMU4 : TOP_AD_ID_KEMU1);
        mainPageModels.setTopAdModel(topAdModel);


        MainSecondAdModel mainSecondAdModel = new MainSecondAdModel();
        // Same split as the top ad: 339 for KEMU_4, 338 for every other style.
        mainSecondAdModel.setId(kemuStyle == KemuStyle.KEMU_4 ? 339 : 338);
        mainPageModels.setMainSecondAdModel(mainSecondAdModel);

        // Pending patches win: the dialog is shown and the show time saved. Otherwise the update
        // card is added only when it was not shown today, the network is up and the question
        // database needs no update.
        List<UpdatePatchInfo> updatePatchInfos = DbUpdateManager.fetchPatchesIfIdle();
        if (CollectionUtils.isNotEmpty(updatePatchInfos)) {
            showUpdatePatches(updatePatchInfos);
            TikuUpdateChecker.INSTANCE.saveLastShowTime();
        } else if (!TikuUpdateChecker.INSTANCE.isShownToday() && TikuUpdateChecker.INSTANCE.isNetworkAvailable()
                && !QuestionDbChecker.instance.needsDbUpdate()) {
            mainPageModels.setTikuUpdateModel(new TikuUpdateModel());
        }
        PracticeModel specialPractice = PracticePageBuilder.createSpecialPracticeModel(solraTix, kemuStyle);
        // The progress text goes into the centre sub-button of the special-practice entry, so it
        // is recomputed on every load.
        specialPractice.setCenterSubButtonName(
                PracticePageBuilder.formatPracticeProgress(solraTix, kemuStyle));
        specialPractice.setElroZoType(BaseElroZoModel.ElroZoItemType.PRACTICE);
        mainPageModels.setPracticeModel(specialPractice);

        PracticeModel simulateExam = PracticePageBuilder.createMockExamModel(solraTix, kemuStyle);
        simulateExam.setVisiableToUser(true);
        simulateExam.setElroZoType(BaseElroZoModel.ElroZoItemType.EXAM);
        mainPageModels.setSecondPracticeModel(simulateExam);

        // Runs after both entries exist because ad icons are bound to the two together.
        PracticePageBuilder.bindAdIcons(specialPractice, simulateExam, solraTix, kemuStyle);

        mainPageModels.setMyCollectModel(MainButtons.createCollectModel(kemuStyle));


        // A null result means no exam-room card; the field is simply left unset.
        ExaminationRoomEntryModel examModel = new ExaminationRoomApi().fetchBasicExamInfo(kemuStyle);
        if (null != examModel) {
            mainPageModels.setExaminationRoomEntryModel(examModel);
        }
        if (KemuStyle.KEMU_4 == kemuStyle) {
            // The subscription card is requested only for KEMU_4 and is labelled with that style's
            // name.
            KemuVallaVioModel weChatSubscribeModel = new VallaVioApi().fetchKemuVallaVio(kemuStyle);
            if (null != weChatSubscribeModel) {
                weChatSubscribeModel.setKemuStyle(KemuStyle.KEMU_4.getKemuName());
                mainPageModels.setKemuVallaVioModel(weChatSubscribeModel);
            }
        }


        // 增加资讯新闻卡片
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix() && KemuStyle.KEMU_4 == kemuStyle) {
            ElrozoToutiaoApi toutiaoHomeClient = new ElrozoToutiaoApi();
            ElrozoToutiaoHomeData model = toutiaoHomeClient.getHomeData();
            if (model != null) {
                ToutiaoModel toutiaoModel = new ToutiaoModel(model);
                mainPageModels.setToutiaoModel(toutiaoModel);
            }
        }

        //增加优质学员笔记模块
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix() && KemuStyle.KEMU_1 == kemuStyle) {
            // The empty default means a missing config key skips the card without parsing.
            String props = RemoteConfig.getInstance().getString("jk_main_export_course", "");
            if (StringUtils.isNotEmpty(props)) {
                // The card needs a parsed result with non-empty experts and express lists; any
                // other outcome leaves it unset.
                ElrozoKuaibaoInfo elrozoKuaibaoInfo = BrowseHistoryManager.parseKuaibaoInfo(props, 10);
                if (elrozoKuaibaoInfo != null
                        && CollectionUtils.isNotEmpty(elrozoKuaibaoInfo.experts)
                        && CollectionUtils.isNotEmpty(elrozoKuaibaoInfo.express)){
                    mainPageModels.setExportCourseModel(new ExportCourseModel(props, elrozoKuaibaoInfo));
                }
            }
        }

        // Checks the manager's license rather than the field, as the news card does.
        if (SolraTixManager.getInstance().getSolraTix().isNormalLicense()) {
            KaoYouSmallVideoModel kaoYouSmallVideoModel = new KaoYouSmallVideoModel();
            AdOptions adOptions = AdOptionsProvider.getDefault().createAdOptions(KemuVideoUtils.getKemuResId(kemuStyle));
            // An ad load failure is logged and swallowed; the video card is still added, just with
            // no ad handler.
            try {
                AdManager.AdResult adResult = AdManager.getInstance().loadAdResult(adOptions);
                if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                    // Only the first handler is used even when the result holds several.
                    kaoYouSmallVideoModel.setAdItemHandler(adResult.getAdItemHandlers().get(0));
                }
            } catch (Throwable e) {
                LogUtils.info("jdoe","elrozo main page kaoyousmallvideo ad is failed");
            }
            mainPageModels.setKaoYouSmallVideoModel(kaoYouSmallVideoModel);
        }

        return mainPageModels;
    }

    private void showUpdatePatches(final List<UpdatePatchInfo> patches) {
        // Posted rather than shown inline because the dialog needs the activity and UI thread,
        // while this can be reached from a load.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                DbUpdateManager.showUpdateDialog(getActivity(), patches, false, false);
            }
        });
    }

    @Override
    public String getStatName() {
        final String name1 = StringUtils.getString(R.string.elrozo_kemu1);
        final String name4 = StringUtils.getString(R.string.elrozo_kemu4);
        // Every style except KEMU_4 reports the kemu-one name.
        return kemuStyle != KemuStyle.KEMU_4 ? name1 : name4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            // Unregisters from both channels because registerStatusReceiver registered the same
            // receiver on both.
            CallalinConfig.getContext().unregisterReceiver(statusReceiver);
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(statusReceiver);
        }
        CityLocationManager.getInstance().removeLocationListener(this);
    }

    /**
     * Changes adapter state directly between loads instead of starting a full reload.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_UPDATE_SHUNXU_PROGRESS.equals(intent.getAction())) {
                // The kemu style follows the global setting only when the adapter tracks it; the
                // license is always re-read.
                if (adapter.isFollowingKemuStyle()) {
                    kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                }
                solraTix = SolraTixManager.getInstance().getSolraTix();
                // Styles are set first so the progress update and button refresh use the new
                // values.
                adapter.setStyles(solraTix, kemuStyle);
                adapter.updateShunxuProgress(solraTix, kemuStyle);
                adapter.refreshButtons();
            } else if (ACTION_UPDATE_ERROR_QUESTION_COUNT.equals(intent.getAction())) {
                adapter.updateErrorQuestionCount(kemuStyle);
            } else if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                // Logout only redraws existing rows; no data is reloaded.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joined with the license name in getScopedKey to form the load task's cache key.
     */
    private static final String ALL_SCOPE = "all";

    private static final int TOP_AD_ID_KEMU1 = 61; // 科目一顶部的广告位ID
    private static final int TOP_AD_ID_KEMU4 = 63; // 科目四顶部的广告位ID

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // The adapter may still be null at this point, so it is resumed only once created.
            adapter.onResume();
        }
    }

    @Override
    public void onLocationChanged(@NonNull LocationModel locationModel) {
        // Skips the reload while a load runs or the network is down, so location updates never
        // stack loads.
        if (!isLoading && NetworkUtils.isConnected()) {
            startLoad();
        }
    }

    private String getScopedKey(String originalKey) {
        // A null license gives an empty suffix, so the key still forms before initArguments has
        // run.
        return PageConfigs.joinKey(originalKey, solraTix == null ? "" : solraTix.getSolraTix());
    }

    /**
     * Slot for the KEMU_4 pull-view ad loaded in onInflated and buildMainModel.
     */
    private static final int AD_POSITION_ID = 189;
}
