/*
 * Lets the user pick a vehicle style and a city in one of two flows, chosen by the canBack
 * argument: a first-run flow and a change flow that has a visible back button. onStyleSelected
 * writes each pick to SolraTixManager at once, and originalSolraTix holds the style at entry so
 * the change flow can restore it. The OK button either moves on to the user-info or video-guide
 * pages, or calls saveAndExit. saveAndExit shows a blocking loading dialog, resets settings and
 * question caches, then broadcasts the change and finishes the activity.
 */
package com.zenranix.elrozo.android.splash.select_car.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import permissioncallback.PermissionResultCallback;

import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import app.permission.PermissionHelper;
import app.practice.chapter.ChapterPracticeManager;
import app.dbdownload.DbDownloadManager;
import app.solratix.SolraTixJupiterManager;
import app.location.CityLocationManager;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import prefs.UserGenderManager;
import selectcar.SelectCarModelFactory;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionCountCache;
import com.zenranix.elrozo.android.splash.select_car.activity.SelectUserInfoActivity;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectCarActionPresenter;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectCarInfoPresenter;
import com.zenranix.elrozo.android.splash.select_car.view.SelectCarActionView;
import com.zenranix.elrozo.android.splash.select_car.view.SelectCarInfoView;
import com.zenranix.elrozo.android.splash.video_guide.LaunchVideoGuideActivity;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.CacheUtils;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class SelectCarFragment extends ElrozoBaseFragment
        implements SelectCarActionPresenter.OnStyleSelectedListener {

    /**
     * Argument and saved-state key. True selects the change flow, with a back button and a
     * confirm-on-leave dialog; false selects the first-run flow.
     */
    public static final String CAN_BACK_KEY = "SelectCarFragment.canBack";

    /**
     * Saved-state key for the style captured at entry. Keeping it means recreation preserves the
     * undo target instead of capturing the already changed style.
     */
    private static final String ORIGINAL_SOLRA_TIX_KEY = "SelectCarFragment.originalSolraTix";

    private boolean canBack;

    /**
     * Set by saveAndExit and not cleared in this class, so once a save starts onBack ignores all
     * further back presses.
     */
    private boolean submitting;

    /**
     * The current pick, kept equal to the stored value because onStyleSelected writes each pick
     * through to SolraTixManager.
     */
    private SolraTix solraTix;

    /**
     * Assigned only when canBack is true, so it stays null in the first-run flow.
     */
    private SolraTix originalSolraTix;

    private SelectCarInfoPresenter selectCarPresenter;

    /**
     * The flag goes into the arguments so onCreate can fall back to them when there is no saved
     * state.
     */
    public static SelectCarFragment newInstance(boolean canBack) {
        SelectCarFragment fragment = new SelectCarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CAN_BACK_KEY, canBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the flag comes from the arguments, after recreation from the saved
        // state. solraTix is read from SolraTixManager either way, because onStyleSelected writes
        // each pick through to it.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            canBack = savedInstanceState.getBoolean(CAN_BACK_KEY);
            solraTix = SolraTixManager.getInstance().getSolraTix();
            // With no saved original, as on first creation from arguments, the current stored
            // style becomes the undo target. For example, entering with style A stores A here, and
            // later picks leave it at A.
            if (canBack) {
                SolraTix savedOriginal = (SolraTix) savedInstanceState.getSerializable(ORIGINAL_SOLRA_TIX_KEY);
                originalSolraTix = savedOriginal != null ? savedOriginal : solraTix;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectCarPresenter.destroy();
    }

    @Override
    public String getStatName() {
        return "选择车型";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both presenters are built before the button handlers below, which read
        // selectCarPresenter.
        initInfoPresenter();
        initActionPresenter();

        TextView okButton = (TextView) findViewById(R.id.ok_button);
        if (canBack) {
            okButton.setText("确定");
            // The change flow asks directly for location, storage and phone-state permissions,
            // while the first-run flow leaves it to checkAndRequestPermissions with the fragment
            // manager. In both cases location polling starts in the callback, whatever the result
            // holds.
            PermissionHelper.requestPermissions(getActivity(), new PermissionResultCallback() {
                @Override
                public void permissionsResult(PermissionsResult result) {
                    selectCarPresenter.startLocationPolling();
                }
            }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        } else {
            PermissionHelper.checkAndRequestPermissions(getActivity(), getFragmentManager(),
                    new PermissionResultCallback() {
                        @Override
                        public void permissionsResult(PermissionsResult result) {
                            selectCarPresenter.startLocationPolling();
                        }
                    });
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBack) {
                    // Reference comparison against the entry style. If the style is unchanged, the
                    // activity just closes without saving or broadcasting.
                    if (originalSolraTix == solraTix) {
                        finish();
                        return;
                    }
                    // While the question database is downloading, the switch is refused and the
                    // screen stays open; onBack instead reverts the style and closes.
                    if (DbDownloadManager.INSTANCE.isDownloading()) {
                        UiThreadUtils.toast("您当前的题库正在下载，暂时不能切换新题库");
                        return;
                    }
                    saveAndExit();
                    return;
                }
                // The first-run flow needs a non-empty city code from the info presenter before
                // moving on; otherwise it only shows a toast.
                if (StringUtils.isNotEmpty(selectCarPresenter.getCityCode())) {
                    goToNextPage();
                } else {
                    UiThreadUtils.toast("请您选择城市");
                }
            }
        });

        View backButton = findViewById(R.id.back_btn);
        backButton.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void goToNextPage() {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        // JIAO_LIAN and WANG_YUE_CHE skip the user-info questions and save straight away with
        // default answers.
        if (SolraTix.JIAO_LIAN == solraTix || SolraTix.WANG_YUE_CHE == solraTix) {
            selectDefaultGenderAndSave();
            return;
        }
        ElrozoUtils.onEvent("首次进入流程-设置题库-下一步");
        // The video guide opens only for XIAO_CHE when the config flag jk_guide_service is true,
        // and a missing flag counts as false. Every other case opens SelectUserInfoActivity for a
        // result.
        if (solraTix == SolraTix.XIAO_CHE && CallalinConfig.getConfig().getBoolean("jk_guide_service", false)) {
            LaunchVideoGuideActivity.start(getActivity());
        } else {
            SelectUserInfoActivity.launchForResult(getActivity());
        }
    }

    /**
     * Supplies the answers the skipped questions would have given, an unknown school and male
     * gender, before the full save runs.
     */
    private void selectDefaultGenderAndSave() {
        MyApplication.getInstance().getAppModule().setUnknownSchool();
        UserGenderManager.saveGender(Gender.Male);
        saveAndExit();
    }

    private void initInfoPresenter() {
        SelectCarInfoView infoView = (SelectCarInfoView) findViewById(R.id.info_panel);
        selectCarPresenter = new SelectCarInfoPresenter(infoView);
        // The info model depends on both the current style and the flow, so this must run after
        // onCreate has set them.
        selectCarPresenter.updateModel(SelectCarModelFactory.createInfoModel(solraTix, canBack));
    }

    private void initActionPresenter() {
        SelectCarActionView actionView = (SelectCarActionView) findViewById(R.id.car_panel);
        SelectCarActionPresenter actionPresenter = new SelectCarActionPresenter(actionView);
        // Passing this registers the fragment as the style listener, so picks on the action panel
        // arrive in onStyleSelected.
        actionPresenter.updateView(SelectCarModelFactory.createActionModel(solraTix, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elrozo__select_car;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(CAN_BACK_KEY, canBack);
        // solraTix is not saved here, because onCreate reloads it from SolraTixManager.
        outState.putSerializable(ORIGINAL_SOLRA_TIX_KEY, originalSolraTix);
    }

    private void showSaveConfirmDialog() {
        ElrozoUtils.showConfirmDialog(
                getActivity(), "科目类别已更改，是否保存？",
                "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm keeps the new style that is already stored and runs the full
                        // save.
                        saveAndExit();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel writes the entry style back, undoing the write-through done by
                        // onStyleSelected.
                        SolraTixManager.getInstance().setSolraTix(originalSolraTix);
                        finish();
                    }
                }
        );
    }

    public void saveAndExit() {
        submitting = true;
        // The loading dialog cannot be cancelled, so it covers the screen while the save runs.
        showLoadingDialog();

        // Settings and caches are rebuilt inside this runnable; only the broadcast and exit are
        // posted back through UiThreadUtils.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // First run logs the chosen style name; change mode notifies
                // SolraTixJupiterManager instead.
                if (!canBack) {
                    ElrozoUtils.onEvent(String.format("首次进入流程-设置题库-%s", solraTix.getStyleName()));
                } else {
                    SolraTixJupiterManager.getInstance().notifySolraTixChanged();
                }
                long start = System.currentTimeMillis();
                UserSettings userSettings = MyApplication.getInstance().getAppModule();
                userSettings.resetRandomState();

                if (solraTix.isNormalLicense()) {
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
                } else {
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_CERTIFICATE);
                }
                // Settings are saved before the chapter cache, the general cache and the question
                // counts are cleared and reloaded.
                userSettings.save();
                ChapterPracticeManager.getInstance().clearCache();
                ChapterPracticeManager.getInstance().refreshData();
                CacheUtils.clearAll();
                QuestionCountCache.getInstance().loadCounts();

                // 加载框至少显示600毫秒
                long end = System.currentTimeMillis();
                // Pads the wait up to 600 ms. Work taking 250 ms gives a delay of 350, and work
                // taking 800 ms gives max(0, -200) = 0.
                long delay = Math.max(0L, 600L - (end - start));
                UiThreadUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        // The broadcast goes out before exit, so receivers hear of the new style
                        // before the activity finishes.
                        CallalinConfig.getBroadcastSender()
                                .sendBroadcast(new Intent("com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED"));
                        exit();
                    }
                }, delay);
            }
        });
    }

    private void exit() {
        // Only the first-run flow opens MainActivity on the named tab; the change flow just
        // closes.
        if (!canBack) {
            MainActivity.LaunchBuilder launchBuilder = new MainActivity.LaunchBuilder(getActivity());
            launchBuilder.setFirstInitTabId("驾考宝典");
            MainActivity.start(launchBuilder);
        }

        finish();
    }

    private void showLoadingDialog() {
        FragmentManager fm = getFragmentManager();
        // With no fragment manager, the save still goes on, just without a dialog.
        if (fm != null) {
            SelectCarLoadingFragment fragment = new SelectCarLoadingFragment();
            fragment.show(fm, "");
        }
    }

    @Override
    public void onBack() {
        // Back presses do nothing during a save or in the first-run flow.
        if (!submitting) {
            if (canBack) {//更换题库
                if (originalSolraTix == solraTix) {//与原来车型一致 不发送消息
                    finish();
                } else {
                    if (DbDownloadManager.INSTANCE.isDownloading()) {
                        // A download in progress blocks saving, so the entry style is restored and
                        // the screen closes without asking.
                        SolraTixManager.getInstance().setSolraTix(originalSolraTix);
                        finish();
                        return;
                    }
                    showSaveConfirmDialog();
                }
            }
        }
    }

    private void finish() {
        // Skipped when the fragment is no longer attached, for example when a dialog button or the
        // delayed exit fires late.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Every pick is stored immediately; undo relies on originalSolraTix.
     */
    @Override
    public void onStyleSelected(SolraTix style) {
        // The field feeds the OK button and onBack comparisons against originalSolraTix, as well
        // as the work in saveAndExit.
        solraTix = style;

        // 切换题库，同步更新题库偏好
        SolraTixManager.getInstance().setSolraTix(solraTix);

        // 同步更新选择车型后的模块显示
        selectCarPresenter.refreshSolraTix(solraTix);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. The three extras are read from data without checks, so an
        // OK result must carry an intent.
        if (resultCode == Activity.RESULT_OK) {
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            String province = data.getStringExtra("RESULT_PROVINCE_NAME");
            LocationModel locationModel = new LocationModel();
            locationModel.setCityName(cityName);
            locationModel.setCityCode(cityCode);
            locationModel.setProvince(province);
            // The location store is updated first; then the presenter gets the same city name and
            // code together with the current style.
            CityLocationManager.getInstance().updateLocation(locationModel);

            selectCarPresenter.selectCity(solraTix, cityName, cityCode);
        }
    }
}
