/*
 * Builds the subject two or subject three home list, chosen by the video type passed in the
 * arguments together with a car style and a page key. Before the first load, createInitialData
 * shows exam projects read from cache. The background load then fills a MainPageModelBundle
 * section by section, setting each section only when its source returns data, and buildItems
 * orders the result through ExamSectionModels. Location changes reload the page when it is idle
 * and online, and a car type broadcast refetches just the base drive section in place.
 */
package app.discovery;

import app.exam.helper.DownPaymentLayoutFactory;
import app.exam.helper.SkillListProvider;
import app.exam.expand.LorviVanExpander;
import app.location.CityLocationManager;
import api.LorviVanApi;
import api.HomeAskApi;
import app.basedrive.BaseDriveApi;
import prefs.SolraTixManager;
import pageconfig.PageConfigs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.data.ShortVideoDataSource;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout;
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel;
import com.zenranix.elrozo.android.main.data.ExamSectionModels;
import com.zenranix.elrozo.android.main.data.HomeAskItemJsonData;
import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomApi;
import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomEntryModel;
import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.LorviVanDetailModel;
import com.zenranix.elrozo.android.main.model.LorviVanHolder;
import com.zenranix.elrozo.android.main.model.LorviVanListModel;
import com.zenranix.elrozo.android.main.model.LorviVanSecondModel;
import com.zenranix.elrozo.android.main.model.GridWithTitleModel;
import com.zenranix.elrozo.android.main.model.HomeAskItemModel;
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoModel;
import com.zenranix.elrozo.android.main.model.MainPageModelBundle;
import com.zenranix.elrozo.android.main.model.ZalvinixDownPaymentModel;
import com.zenranix.elrozo.android.main.model.MainBaseDriveModel;
import com.zenranix.elrozo.android.main.model.ShortVideoModel;
import com.zenranix.elrozo.android.main.model.TopAdModel;
import com.zenranix.elrozo.android.main.presenter.KemuVideoUtils;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.SubjectUtils;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class SubjectHomeFragment extends PullRefreshListFragment
        implements CityLocationManager.LocationListener {

    private static final String ALL = "all";
    public static final String PAGE_KEY = "__key_page__";
    public static final String KEY_VIDEO_TYPE = "__video_type__";

    //参数
    private String pageKey;
    /**
     * Defaults used when there are no arguments; when arguments exist but lack a key, Bundle.get
     * returns null and that null replaces the default.
     */
    private SubjectUtils.VideoType videoType = SubjectUtils.VideoType.SUBJECT_TWO_VIDEO;
    private SolraTix solraTix = SolraTix.XIAO_CHE;

    // 科二/科三顶部广告位
    private static final int TOP_AD_ID_KEMU2 = 65;
    private static final int TOP_AD_ID_KEMU3 = 66;

    /**
     * Column count handed to each LorviVanExpander.
     */
    public static final int SPAN_COUNT = 3;

    private CarTypeReceiver carTypeReceiver;
    /**
     * Shared across loads; supplies the skill list and adds its ad icons.
     */
    private SkillListProvider examSkillHelper = new SkillListProvider();

    @Override
    protected Object loadInBackground() {
        return createMainModel();
    }

    @Override
    protected List convertToModels(Object models) {
        return buildItems((MainPageModelBundle) models);
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        super.onInflated(root, savedInstanceState);
        CityLocationManager.getInstance().addLocationListener(this);
        registerReceiver2();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The passed bundle is replaced with the fragment's own arguments.
        arguments = getArguments();
        if (arguments != null) {
            // 当前碎片显示科目二/科目三，用VideoType区分
            videoType = (SubjectUtils.VideoType) arguments.get(KEY_VIDEO_TYPE);
            // 车型
            solraTix = (SolraTix) arguments.get("MainPageKemu14Fragment.CAR_STYLE");
            // 模块统一key
            pageKey = arguments.getString(PAGE_KEY);
        }
    }

    @Override
    protected List<BaseElroZoModel> createInitialData() {
        LorviVanHolder lorviVanHolder = new LorviVanHolder();

        LorviVanApi examApi = new LorviVanApi();
        // Reads the cached exam projects, unlike createMainModel, which calls loadExamProjects for
        // the same car style and subject.
        LorviVanListModel data = examApi.loadCachedExamProjects(solraTix, getKemuStyle());
        if (data != null && CollectionUtils.isNotEmpty(data.getItemList())) {
            List<LorviVanDetailModel> detailModels = data.getItemList();

            int size = detailModels.size();
            // Rows needed to show items two per row, rounding up: 5 items give 5/2+1 = 3 rows, and
            // 4 items give 2.
            int spanSize = size % 2 == 0 ? size / 2 : size / 2 + 1;

            List<LorviVanSecondModel> secondModels = new ArrayList<>();
            for (int i = 0; i < spanSize; i++) {
                LorviVanSecondModel lorviVanSecondModel = new LorviVanSecondModel();
                lorviVanSecondModel.setLeftModel(detailModels.get(i * 2));

                // With an odd count the last row holds only a left item: for 5 items, row 2 takes
                // index 4, index 5 fails this check, and its right side stays unset.
                if (i * 2 + 1 < size) {
                    lorviVanSecondModel.setRightModel(detailModels.get(i * 2 + 1));
                }

                secondModels.add(lorviVanSecondModel);
            }

            // The expander gets the same row list stored here plus the adapter, so its folding
            // acts on these rows.
            lorviVanHolder.setExamProjects(secondModels);
            // 考试项目折叠工具
            lorviVanHolder.setLorviVanStatusChangeListener(new LorviVanExpander(adapter, secondModels, SPAN_COUNT, 1));
        }

        // Runs even when the cache is empty, passing a holder with no projects set.
        return ExamSectionModels.buildLorviVanListModels(solraTix, getKemuStyle(), lorviVanHolder);
    }

    @Override
    protected KemuStyle getKemuStyle() {
        // Any videoType other than SUBJECT_TWO_VIDEO, null included, gives KEMU_3.
        return videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO ? KemuStyle.KEMU_2 : KemuStyle.KEMU_3;
    }

    protected MainPageModelBundle createMainModel() {
        MainPageModelBundle model = new MainPageModelBundle();
        // 设置顶部广告展位
        TopAdModel topAdModel = new TopAdModel();
        // The ad slot differs per subject; a null videoType counts as subject two through
        // isSubjectTwo.
        topAdModel.setId(isSubjectTwo() ? TOP_AD_ID_KEMU2 : TOP_AD_ID_KEMU3);
        model.setTopAdModel(topAdModel);
        // 科目类型
        KemuStyle kemuStyle = videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO ? KemuStyle.KEMU_2 : KemuStyle.KEMU_3;
        // Checks the global car style from SolraTixManager, not the solraTix argument, so the two
        // can disagree.
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
                && KemuStyle.KEMU_2 == kemuStyle) {
            // Base drive videos load only when the global car style is XIAO_CHE and the subject is
            // two.
            BaseDriveApi baseDriveApi = new BaseDriveApi();
            List<BaseDriveDetailModel> baseDriveDetailModels = baseDriveApi.getBaseDriveLists();
            if (CollectionUtils.isNotEmpty(baseDriveDetailModels)) {
                for (BaseDriveDetailModel baseDriveDetailModel : baseDriveDetailModels) {
                    // Each item gets the whole fetched list as its related videos, so all items
                    // share one list; the from label marks the subject two tab.
                    baseDriveDetailModel.setRelativeVideoLists(baseDriveDetailModels);
                    baseDriveDetailModel.setFrom("科目二tab");
                }

                MainBaseDriveModel baseDriveModel = new MainBaseDriveModel();
                baseDriveModel.setBaseDriveLists(baseDriveDetailModels);
                // Left unset when the fetch returns nothing, so no base drive section appears.
                model.setMainBaseDriveModel(baseDriveModel);
            }
        }
        // 考试项目
        LorviVanApi examApi = new LorviVanApi();
        // Fresh projects replace the cached rows from createInitialData, paired into rows the same
        // way.
        LorviVanListModel data1 = examApi.loadExamProjects(solraTix, kemuStyle);
        if (data1 != null && CollectionUtils.isNotEmpty(data1.getItemList())) {
            List<LorviVanDetailModel> detailModels = data1.getItemList();

            int size = detailModels.size();
            int spanSize = size % 2 == 0 ? size / 2 : size / 2 + 1;

            List<LorviVanSecondModel> secondModels = new ArrayList<>();
            for (int i = 0; i < spanSize; i++) {
                LorviVanSecondModel lorviVanSecondModel = new LorviVanSecondModel();
                lorviVanSecondModel.setLeftModel(detailModels.get(i * 2));

                if (i * 2 + 1 < size) {
                    lorviVanSecondModel.setRightModel(detailModels.get(i * 2 + 1));
                }

                secondModels.add(lorviVanSecondModel);
            }

            // The expander here is built on the new row list, so folding follows the fresh data.
            model.setExamProjects(secondModels);
            // 考试项目折叠工具
            model.setLorviVanStatusChangeListener(new LorviVanExpander(adapter, secondModels, SPAN_COUNT, 1));
        }

        // 短视频
        if (videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO && solraTix == SolraTix.XIAO_CHE
                && RemoteConfig.getInstance().getBoolean("show_short_video", false)) {
            // Needs subject two, XIAO_CHE from the arguments and the remote flag, which defaults
            // to off.
            try {
                List<ArticleListEntity> list = new ShortVideoDataSource().request();
                // Fewer than two entries drops the section; any exception from the request is
                // logged and the rest of the bundle still builds.
                if (CollectionUtils.isNotEmpty(list) && list.size() >= 2) {
                    model.setShortVideoModel(new ShortVideoModel(list));
                }
            } catch (Exception e) {
                LogUtils.error("exception", e);
            }
        }

        // 首付
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            // Uses the global car style; when the factory returns no layout for the subject, the
            // section is skipped.
            McbdSubjectDownPaymentLayout downPaymentLayout = DownPaymentLayoutFactory.INSTANCE.getDownPaymentLayout(kemuStyle);
            if (downPaymentLayout != null) {
                // The layout's data is requested while the bundle is built, and the layout object
                // itself is kept in the model.
                downPaymentLayout.requestData();
                model.setZalvinixDownPaymentModel(
                        new ZalvinixDownPaymentModel(kemuStyle, downPaymentLayout)
                );
            }
        }

        // 考试技巧
        List data = examSkillHelper.getSkillList(videoType, solraTix);
        // Raw list from the helper; the grid is titled, typed as EXAM_SKILL, and then given ad
        // icons by the same helper.
        if (CollectionUtils.isNotEmpty(data)) {
            GridWithTitleModel gridWithTitleModel = new GridWithTitleModel<>(videoType, "驾考技巧", data);
            gridWithTitleModel.setSolraTix(solraTix);
            gridWithTitleModel.setElroZoType(BaseElroZoModel.ElroZoItemType.EXAM_SKILL);
            examSkillHelper.setAdIcons(gridWithTitleModel, solraTix, videoType);
            model.setGridWithTitleModel(gridWithTitleModel);
        }

        // 考场
        ExaminationRoomEntryModel examRoomModel = new ExaminationRoomApi().fetchBasicExamInfo(kemuStyle);
        // A null exam room result leaves the section unset.
        if (examRoomModel != null) {
            model.setExaminationRoomEntryModel(examRoomModel);
        }

        // The question feed id is chosen per subject and sent with the school code and the current
        // city code.
        long interlocutionId = isSubjectTwo() ? 28777L : 28779L;
        HomeAskItemJsonData homeAskItemJsonData = new HomeAskApi().getCourseHome(interlocutionId,
                MyApplication.getInstance().getAppModule().getSchoolCode(), CityLocationManager.getInstance().getCityCode());
        String title = isSubjectTwo() ? ResourceUtils.getString(R.string.elrozo_kemu2_kaoyou) : ResourceUtils.getString(R.string.elrozo_kemu3_kaoyou);
        // The title is worked out first but used only when question data came back.
        if (homeAskItemJsonData != null) {
            HomeAskItemModel homeAskItemModel = new HomeAskItemModel(interlocutionId, isSubjectTwo() ? "科二问答" : "科三问答", homeAskItemJsonData);
            homeAskItemModel.setTitle(title);
            model.setHomeAskItemModel(homeAskItemModel);
        }

        // 考友小视频
        if (SolraTixManager.getInstance().getSolraTix().isNormalLicense()) {
            // Added whenever isNormalLicense is true for the global car style, even if the ad call
            // fails or returns nothing; only the first ad handler is kept.
            KaoYouSmallVideoModel kaoYouSmallVideoModel = new KaoYouSmallVideoModel();
            AdOptions adOptions = AdOptionsProvider.getDefault().createAdOptions(KemuVideoUtils.getKemuResId(kemuStyle));
            try {
                AdManager.AdResult adResult = AdManager.getInstance().loadAdResult(adOptions);
                if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                    kaoYouSmallVideoModel.setAdItemHandler(adResult.getAdItemHandlers().get(0));
                }
            } catch (Throwable throwable) {
                // Throwable, not just Exception, is caught, so an ad failure only logs and the
                // model is still added.
                LogUtils.info("dev", "elrozo main page kaoyousmallvideo ad is failed");
            }
            model.setKaoYouSmallVideoModel(kaoYouSmallVideoModel);
        }

        return model;
    }

    protected List<BaseElroZoModel> buildItems(MainPageModelBundle model) {
        // Checks the argument car style, while the small video section in createMainModel checks
        // the global one.
        if (solraTix.isNormalLicense()) {
            adapter.onLoadStart();
        }

        // Turns the bundle into list items in the order set by buildHomeModels, using the
        // fragment's own videoType and solraTix.
        return ExamSectionModels.buildHomeModels(model, videoType, solraTix);
    }

    @Override
    protected LoadTask createLoadTask() {
        // pageKey comes straight from the arguments and is null when none were given.
        return new LoadTask(PageConfigs.getPageId(this), pageKey, buildSolraTixKey(ALL));
    }

    private void registerReceiver2() {
        carTypeReceiver = new CarTypeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action string checked in CarTypeReceiver.
        intentFilter.addAction("__action_base_drive_car_type_changed___");
        // Registered on the application context here in onInflated and unregistered in onDestroy.
        CallalinConfig.getContext().registerReceiver(carTypeReceiver, intentFilter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws all items on a configuration change without reloading data.
        adapter.notifyDataSetChanged();
    }

    private void refreshBaseDriveData() {
        // Works on the list already in the adapter: finds the first MainBaseDriveModel and does
        // nothing when the list is empty or has none.
        List<BaseElroZoModel> baseElroZoModels = adapter.getData();
        if (!CollectionUtils.isEmpty(baseElroZoModels)) {
            MainBaseDriveModel mainBaseDriveModel = null;
            for (int i = 0; i < baseElroZoModels.size(); i++) {
                if (baseElroZoModels.get(i) instanceof MainBaseDriveModel) {
                    mainBaseDriveModel = (MainBaseDriveModel) baseElroZoModels.get(i);
                    break;
                }
            }
            if (mainBaseDriveModel == null) {
                return;
            }
            // Final copy so the anonymous Runnable can capture it.
            final MainBaseDriveModel driveModel = mainBaseDriveModel;
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    BaseDriveApi baseDriveApi = new BaseDriveApi();
                    // The fetch runs through CallalinConfig.execute; an empty result keeps the old
                    // videos and skips the update.
                    List<BaseDriveDetailModel> baseDriveDetailModels = baseDriveApi.getBaseDriveLists();
                    if (CollectionUtils.isNotEmpty(baseDriveDetailModels)) {
                        for (BaseDriveDetailModel baseDriveDetailModel : baseDriveDetailModels) {
                            baseDriveDetailModel.setRelativeVideoLists(baseDriveDetailModels);
                            baseDriveDetailModel.setFrom("科目二tab");
                        }
                        // Changes the model the adapter already holds, then posts updateBaseDrive
                        // to the UI thread so the list redraws from it.
                        driveModel.setBaseDriveLists(baseDriveDetailModels);
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.updateBaseDrive();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onInflated; the location listener is removed here as well.
        CallalinConfig.getContext().unregisterReceiver(carTypeReceiver);
        CityLocationManager.getInstance().removeLocationListener(this);
    }

    private boolean isSubjectTwo() {
        // A null videoType counts as subject two for ads, titles, stats and question ids.
        return videoType == null || videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO;
    }

    @Override
    public String getStatName() {
        String subjectTwo = ResourceUtils.getString(R.string.elrozo_kemu2);
        String subjectThree = ResourceUtils.getString(R.string.elrozo_kemu3);
        return isSubjectTwo() ? subjectTwo : subjectThree;
    }

    @Override
    public void onLocationChanged(@NonNull LocationModel model) {
        // A location update during a load or while offline is dropped, not queued.
        if (!isLoading && NetworkUtils.isNetworkAvailable()) {
            startLoad();
        }
    }

    private String buildSolraTixKey(String base) {
        // Joins ALL with the car style's string, or with an empty part when solraTix is null, so
        // each car style gets its own key.
        return PageConfigs.joinKey(base, this.solraTix == null ? "" : this.solraTix.getSolraTix());
    }

    private class CarTypeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the car type change action triggers a refresh; other intents are ignored.
            if (intent != null && "__action_base_drive_car_type_changed___".equals(intent.getAction())) {
                refreshBaseDriveData();
            }
        }
    }

}
