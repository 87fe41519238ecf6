/*
 * Runs the city and question-bank panel for the current city and SolraTix. It shows the city name,
 * a local-bank badge and a question-count summary. On updateModel it either auto-locates or uses
 * the model's city. QuestionDao queries and location waits run on CallalinConfig.execute threads,
 * and their results come back through UiThreadUtils.post before fields or views are touched. The
 * constructor registers a receiver for drive-school changes, and destroy unregisters it and stops
 * polling. Tapping the city panel starts SelectCityStartupActivity for result with request code 1,
 * and the chosen city is applied through selectCity.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import com.zenranix.elrozo.android.core.data.SchoolData;
import com.zenranix.elrozo.android.splash.select_car.model.SelectCarInfoModel;
import com.zenranix.elrozo.android.splash.select_car.view.SelectCarInfoView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.Date;

import app.location.CityLocationManager;
import prefs.SolraTixManager;
import prefs.TipsAnimationManager;
import app.question.QuestionDao;

public class SelectCarInfoPresenter extends MvpPresenter implements View.OnClickListener {
    private String cityCode;
    private String cityName;
    private SolraTix solraTix;
    /**
     * It is volatile because the polling thread reads it while the UI thread may clear it in
     * destroy or selectCity. Clearing it ends the loop at the next loop check.
     */
    private volatile boolean locating;
    /**
     * Shows the school's city in the label and tiku status for the current solraTix. It does not
     * write cityName or cityCode, so getCityCode still returns the previous value.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED".equals(intent.getAction())) {
                // The school data comes from a Parcelable extra on the broadcast.
                SchoolData school = intent.getParcelableExtra("com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA");
                // Uses the current solraTix field together with the broadcast's city values.
                updateCityTiku(solraTix, school.cityName, school.cityCode);
                updateTikuStatus(solraTix, school.cityCode);
            }
        }
    };

    @Override
    public void bind(BaseModel model) {
        updateModel((SelectCarInfoModel) model);
    }

    public SelectCarInfoPresenter(SelectCarInfoView view) {
        super(view);
        // The receiver is registered on the config context, not the view, so it stays active until
        // destroy runs.
        CallalinConfig.getContext().registerReceiver(receiver,
                new IntentFilter("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED"));
    }

    public void destroy() {
        CallalinConfig.getContext().unregisterReceiver(receiver);
        locating = false;
    }

    public void updateModel(SelectCarInfoModel model) {
        // These fields are stored before autoLocate or refreshSolraTix runs, so the model's city
        // is used unless a location replaces it.
        this.cityName = model.getCityName();
        this.cityCode = model.getCityCode();
        if (model.isAutoLocate()) {
            autoLocate(model.getSolraTix());
        } else {
            refreshSolraTix(model.getSolraTix());
        }
        ((SelectCarInfoView) view).getCityPanel().setOnClickListener(this);
    }

    private void autoLocate(SolraTix solraTix) {
        ((SelectCarInfoView) view).getSelectText().setText("定位中");
        // A cached last location is used only if it has a non-empty city name; otherwise polling
        // starts.
        LocationInfo lastLocation = LocationUtils.getLastLocation();
        if (lastLocation != null && StringUtils.isNotEmpty(lastLocation.getCityName())) {
            applyLocation("定位成功", lastLocation);
        } else {
            // Polling is asynchronous, so refreshSolraTix below runs at once with the model's city
            // and runs again once a location is posted.
            startLocationPolling();
            ElrozoUtils.onEvent("进入流程-选择城市-定位失败");
        }
        // Runs in both branches. After a cache hit it uses the located city.
        refreshSolraTix(solraTix);
    }

    private void applyLocation(String text, LocationInfo location) {
        ((SelectCarInfoView) view).getSelectText().setText(text);
        cityName = location.getCityName();
        cityCode = location.getCityCode();
        // Only the success text logs the event. The no-permission fallback passes a different text
        // and skips it.
        if ("定位成功".equals(text)) {
            ElrozoUtils.onEvent("首次进入流程-选择城市-定位成功");
        }
        // 更新位置信息
        LocationModel locationModel = new LocationModel();
        locationModel.setCityName(cityName);
        locationModel.setCityCode(cityCode);
        locationModel.setProvince(location.getProvince());
        // The location is pushed to CityLocationManager for real locations and for the
        // default-city fallback alike.
        CityLocationManager.getInstance().updateLocation(locationModel);
    }

    public void startLocationPolling() {
        // Set before execute so that the loop condition is true on its first check.
        locating = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                while (locating) {
                    // Permission is checked on every pass. Without it the loop stops and the UI
                    // thread gets a fixed default city instead of waiting.
                    if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        locating = false;
                        // 没有定位权限，使用默认城市
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                LocationInfo locationInfo = new LocationInfo();
                                locationInfo.setCityName("北京市");
                                locationInfo.setCityCode("110000");
                                applyLocation("定位失败", locationInfo);
                                refreshSolraTix(solraTix);
                            }
                        });
                        break;
                    }
                    Log.d("zhangsan", "start run: ");
                    // When this returns null the loop just repeats. Polling goes on until a
                    // location arrives, permission is missing, or locating is cleared elsewhere.
                    final LocationInfo location = LocationUtils.getLocation(3000L);
                    if (location != null) {
                        // Cleared on the worker thread before posting, so the loop exits after
                        // this pass.
                        locating = false;
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                applyLocation("定位成功", location);
                                // Reads the solraTix field when the post runs, so it uses the
                                // latest style, not the one from loop start.
                                refreshSolraTix(solraTix);
                            }
                        });
                    }
                }
                Log.d("zhangsan", "end run: ");
            }
        });
    }

    private void updateCityTiku(final SolraTix style, String cityName, final String cityCode) {
        // An empty name or code shows the prompt text and skips the local-bank lookup, so the
        // badge keeps its last visibility.
        if (StringUtils.isEmpty(cityName) || StringUtils.isEmpty(cityCode)) {
            ((SelectCarInfoView) view).getCityText().setText("请选择城市");
        } else {
            ((SelectCarInfoView) view).getCityText().setText(cityName);
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // The DAO query runs off the UI thread, and only the boolean result is posted
                    // back.
                    final boolean hasLocalTiku = QuestionDao.hasExamRegularInArea(style, cityCode);
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (hasLocalTiku) {
                                ((SelectCarInfoView) view).getLocalTikuText().setVisibility(View.VISIBLE);
                            } else {
                                ((SelectCarInfoView) view).getLocalTikuText().setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    }

    public void refreshSolraTix(SolraTix solraTix) {
        // Stored so the receiver and the polling callbacks later use the latest style.
        this.solraTix = solraTix;
        updateCityTiku(solraTix, cityName, cityCode);
        updateTikuStatus(solraTix, cityCode);
    }

    public void selectCity(SolraTix solraTix, String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        refreshSolraTix(solraTix);
        // 手动选择城市，不再进行定位
        ((SelectCarInfoView) view).getSelectText().setText("");
        // Clears the flag so a running poll ends at its next loop check.
        locating = false;
    }

    /**
     * Returns the last value set by updateModel, applyLocation or selectCity.
     */
    public String getCityCode() {
        return cityCode;
    }

    private void updateTikuStatus(final SolraTix style, final String cityCode) {
        ((SelectCarInfoView) view).getCheckMark().reset();
        // When true, the panel shows a checking message and a progress bar, and
        // markTipsAnimationShown records the style.
        final boolean shouldShowTips = TipsAnimationManager.shouldShowTipsAnimation(style);
        if (shouldShowTips) {
            ((SelectCarInfoView) view).getTikuTips().setText("正在为您检查最新的" +
                    style.getStyleName() + (style.isNormalLicense() ? "题库" : "资格证题库"));
            ((SelectCarInfoView) view).getTikuDescription().setVisibility(View.INVISIBLE);
            ((SelectCarInfoView) view).getTikuProgressBar().setVisibility(View.VISIBLE);
            ((SelectCarInfoView) view).getCheckMark().setVisibility(View.GONE);
            TipsAnimationManager.markTipsAnimationShown(style);
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The 1500 ms sleep happens only when tips are shown, so the progress bar stays up
                // at least that long before the result appears.
                if (shouldShowTips) {
                    // 动画效果
                    MiscUtils.sleep(1500L);
                }
                // Built on the worker thread because it runs several QuestionDao counts.
                final String content = buildTikuSummary(style, cityCode);
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares with the saved global style, not this.solraTix. A result for a
                        // style the user has since left is dropped.
                        if (style == SolraTixManager.getInstance().getSolraTix()) {
                            ((SelectCarInfoView) view).getTikuProgressBar().setVisibility(View.GONE);
                            ((SelectCarInfoView) view).getCheckMark().setVisibility(View.VISIBLE);
                            ((SelectCarInfoView) view).getCheckMark().playCheckAnimation();
                            ((SelectCarInfoView) view).getTikuDescription().setVisibility(View.VISIBLE);
                            ((SelectCarInfoView) view).getTikuDescription().setText(content);
                            ((SelectCarInfoView) view).getTikuTips().setText("已更新至" +
                                    DateUtils.format(new Date(), "MM月dd日交管指定题库"));
                        }
                    }
                });
            }
        });
    }

    private String buildTikuSummary(SolraTix solraTix, String cityCode) {
        String content;
        // Normal licenses always report subject one and subject four counts and append the local
        // count when it is positive.
        if (solraTix.isNormalLicense()) {
            int counter1 = QuestionDao.getExamRegularCount(KemuStyle.KEMU_1);
            int counter4 = QuestionDao.getExamRegularCount(KemuStyle.KEMU_4);
            int counterLocal = QuestionDao.countChapterQuestionsByArea(solraTix, cityCode);
            // Example: counts of 1000, 500 and 20 give all three parts. If counterLocal is 0, the
            // local part is dropped.
            if (counterLocal > 0) {
                content = String.format("科目一共%d题，科目四共%d题，地方题共%d题",
                        counter1, counter4, counterLocal);
            } else {
                content = String.format("科目一共%d题，科目四共%d题", counter1, counter4);
            }
        } else {
            // For certificates, a local area count takes precedence, then the district count, then
            // the taxi and ride-hailing wording, then the plain total.
            int counterPublic = QuestionDao.getExamRegularCount(KemuStyle.KEMU_CERTIFICATE);
            int counterLocal = QuestionDao.countChapterQuestionsByArea(solraTix, cityCode);
            int counterDistrict = QuestionDao.getExamRegularCount(KemuStyle.KEMU_CERTIFICATE_DISTRICT);
            if (counterLocal > 0) {
                content = String.format("共%d题，地方题共%d题", counterPublic, counterLocal);
            } else if (counterDistrict > 0){
                content = String.format("全国公共科目共%d题,区域科目共%d题", counterPublic, counterDistrict);
            } else if (solraTix == SolraTix.WANG_YUE_CHE || solraTix == SolraTix.TAXI) {
                content = String.format("全国公共科目共%d题", counterPublic);
            } else {
                content = String.format("共%d题", counterPublic);
            }
        }
        return content;
    }

    @Override
    public void onClick(View v) {
        // Only the city panel starts the picker; clicks from any other view are ignored.
        if(v == ((SelectCarInfoView) view).getCityPanel()) {
            Intent intent = new Intent(((SelectCarInfoView) view).getContext(), SelectCityStartupActivity.class);
            // These extras hide the location panel and the whole-country option and show cities
            // only.
            intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", false);
            intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
            intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
            ((Activity) ((SelectCarInfoView) view).getContext()).startActivityForResult(intent, 1);
        }
    }
}
