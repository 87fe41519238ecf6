/*
 * Runs the learner's inquiry form, which collects name, phone, pickup address, area and licence
 * type, prefills it from the signed-in account and the cached location, and hands submission to
 * InquiryManagerImpl. The manager calls back into the page through isValid, getInquiryPost,
 * setStep, setTip, showLoading and onStatusChanged, and these decide whether the page moves to the
 * success page or the price page, stays, or finishes. The fields cityCode, cityName, latitude,
 * longitude, areaId and type are written by afterViews, the picker results and onLocationChanged,
 * and getInquiryPost reads them all. parseArguments touches views that initViews finds, and every
 * submit goes through objects created in afterViews, so that order of setup is needed. In
 * launch-page mode a questionnaire loaded through the presenter arrives in onConfirmModelsLoaded
 * and changes how submit and back behave.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.impl.InquiryManagerImpl;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryConfirmModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.presenter.InquiryConfirmPresenterImpl;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquiryConfirmItemView;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquiryConfirmView;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.student.refactor.common.view.ServiceAgreementView;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import com.baidu.mapapi.search.core.PoiInfo;

import app.booking.InquiryLauncher;
import app.booking.StatLogger;
import app.dialog.MessageDialog;
import app.inquiry.area.AreaManager;
import app.location.CityLocationManager;
import app.prefs2.ConfigHelper;
import app.util.MediaUtils;

import commentsend.EventReporter;

import inquiry.ui.AnswerInputView;
import inquiry.InquiryStatusListener;
import inquiry.InquiryView;
import inquiry.ui.InquiryConfirmView2;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.NotNull;

/**
 * 学车需求页面
 */
public class InquiryActivity extends BaseLoadingActivity implements
        View.OnClickListener,
        CityLocationManager.LocationListener,
        InquiryView,
        InquiryStatusListener,
        InquiryConfirmView2 {
    /**
     * Request codes that tell the three pickers apart in onActivityResult, so each must stay
     * distinct.
     */
    private final static int LOCATION_REQUEST_CODE = 0x01;
    private final static int AREA_REQUEST_CODE = 0x03;
    private final static int LICENSE_REQUEST_CODE = 0x04;
    /**
     * Intent extra keys that parseArguments reads back; start writes them only for a non-null type
     * and a non-zero id.
     */
    public static final String TARGET_TYPE_KEY = "inquiry_target_type";
    public static final String TARGET_ID_KEY = "inquiry_target_id";
    private MarsFormEditText userNameEdit;
    private TextView tvLocation;
    private TextView areaText;
    private MarsFormEditText phoneEdit;
    private CallalinImageView topImage;
    private TextView submitButton;
    private TextView licenseTypeText;
    private TextView goToAppText;
    private InquiryConfirmView confirmView;

    /**
     * Coordinates come from the cached location in afterViews or from a picked place in
     * onActivityResult; if neither happens they stay 0.0 and are posted as the string "0.0".
     */
    private double latitude;
    private double longitude;
    /**
     * Set from CityLocationManager in afterViews and replaced in onLocationChanged when the city
     * changes; cityCode drives every area lookup and is copied into the post and the shared
     * location.
     */
    private String cityCode;
    private String cityName;
    private InquiryTargetType targetType = null;
    private long inquiryTargetId;
    /**
     * -1 means no area is chosen; it is reset on a city change and replaced by the area picker
     * result.
     */
    private int areaId = -1;
    /**
     * Default licence type; onSubmit logs a change whenever the type differs from "C1", and
     * getInquiryPost falls back to "C1" when it is empty.
     */
    private String type = "C1";
    /**
     * Registered only when nobody is logged in at afterViews and null otherwise, which is why
     * onDestroy checks it before unregistering.
     */
    private LoginReceiver loginReceiver2;
    private boolean fromLaunchPage;
    /**
     * Created at the end of afterViews; it supplies the question answers for the post and the
     * answer remark for stats.
     */
    private AnswerInputView confirmPresenter;
    /**
     * Created in afterViews; each submit path first sets its needConfirm and confirmEnabled flags,
     * then calls submit.
     */
    private InquiryManagerImpl submitter;

    /**
     * Holds the last post built by getInquiryPost so that STATE_PHONE_UPDATED can put its phone
     * back into the field; null until the first build.
     */
    private InquiryPost inquiryPost;

    /**
     * Puts only the launch-page flag in the extras, so parseArguments then gets a null target type
     * and an id of 0.
     */
    public static void startFromLaunch(Activity activity, boolean fromLaunchPage) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLaunchPage", fromLaunchPage);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Leaves out a null type and a zero id; these match what parseArguments reads when the extras
     * are absent (getSerializable gives null, getLong gives 0).
     */
    public static void start(Activity activity, InquiryTargetType inquiryTargetType,
                             long inquiryTargetId) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        if (inquiryTargetType != null) {
            intent.putExtra(TARGET_TYPE_KEY, inquiryTargetType);
        }
        if (inquiryTargetId != 0) {
            intent.putExtra(TARGET_ID_KEY, inquiryTargetId);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__inquiry_activity;
    }

    @Override
    public void initViews() {
        userNameEdit = (MarsFormEditText) findViewById(R.id.edt_user_name);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        areaText = (TextView) findViewById(R.id.tv_area);
        phoneEdit = (MarsFormEditText) findViewById(R.id.edt_user_tel_number);
        topImage = (CallalinImageView) findViewById(R.id.inquiry_bg);
        submitButton = (TextView) findViewById(R.id.submit_inquiry);
        licenseTypeText = (TextView) findViewById(R.id.license_type);
        confirmView = (InquiryConfirmView) findViewById(R.id.inquiry_confirm);
        // Tags agreement clicks on this page with their own stats label.
        ServiceAgreementView serviceAgreementView = (ServiceAgreementView) findViewById(R.id.service_agreement);
        serviceAgreementView.setLogString("协议-服务协议-学车需求页");
        goToAppText = (TextView) findViewById(R.id.go_to_app);
        StatLogger.logDefaultEvent("页面-学车需求-报名学车");

        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {
        // All six clickable areas go to onClick, which tells them apart by view id.
        findViewById(R.id.location_layout).setOnClickListener(this);
        findViewById(R.id.area_layout).setOnClickListener(this);
        findViewById(R.id.submit_inquiry).setOnClickListener(this);
        findViewById(R.id.license_layout).setOnClickListener(this);
        findViewById(R.id.go_to_app).setOnClickListener(this);
        findViewById(R.id.top_back_rl).setOnClickListener(this);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // Missing extras give a null target type, an id of 0 and a false launch flag.
        targetType = (InquiryTargetType) bundle.getSerializable(TARGET_TYPE_KEY);
        inquiryTargetId = bundle.getLong(TARGET_ID_KEY);
        fromLaunchPage = bundle.getBoolean("fromLaunchPage");
        // Uses goToAppText and submitButton, so initViews must have run first; launch-page mode
        // shows the "go to app" shortcut and uses the 20dp gradient button background.
        if (fromLaunchPage) {
            goToAppText.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.bg_gradient_blue_20dp);
        } else {
            goToAppText.setVisibility(View.GONE);
            submitButton.setBackgroundResource(R.drawable.bg_gradient_blue_corner_4dp);
        }

        if (fromLaunchPage) {
            StatLogger.logEvent("evtetec201605", "学车需求页-展示-首次进入驾考-未报名");
        } else {
            StatLogger.logEvent("evtetec201605", "页面-学车需求-报名学车");
        }
    }

    @Override
    public void afterViews() {
        // Created before any view can trigger a submit; onClick, onBackPressed and the
        // questionnaire all use it.
        submitter = new InquiryManagerImpl(this);
        setupTopImage();

        // Remote button text replaces the layout text only when it is non-empty.
        String xuechexuqiuBtnText = ConfigHelper.getXuechexuqiuButtonText();
        if (StringUtils.isNotEmpty(xuechexuqiuBtnText)) {
            submitButton.setText(xuechexuqiuBtnText);
        }

        // The city is prefilled whenever a city code is known, but address and coordinates are
        // copied only when the cached location is in that same city. The manager's current address
        // is preferred; if it is empty, the cached location's address and coordinates are used.
        // Example: codes match and the current address is "" → the cached address and coordinates
        // fill the form.
        String defaultAreaCityCode = CityLocationManager.getInstance().getCityCode();
        if (StringUtils.isNotEmpty(defaultAreaCityCode)) {
            cityCode = CityLocationManager.getInstance().getCityCode();
            cityName = CityLocationManager.getInstance().getCityName();
            if (LocationUtils.getCachedLocation() != null
                    && defaultAreaCityCode.equals(LocationUtils.getCachedLocation().getCityCode())) {
                String address = CityLocationManager.getInstance().getCurrentLocation().getAddress();
                if (StringUtils.isNotEmpty(address)) {
                    tvLocation.setText(address);
                    longitude = CityLocationManager.getInstance().getCurrentLocation().getLongitude();
                    latitude = CityLocationManager.getInstance().getCurrentLocation().getLatitude();
                } else {
                    tvLocation.setText(LocationUtils.getCachedLocation().getAddress());
                    longitude = LocationUtils.getCachedLocation().getLongitude();
                    latitude = LocationUtils.getCachedLocation().getLatitude();
                }
            }
        }

        // With a signed-in user, the nickname is used only if CommonUtils accepts it as a name,
        // while the phone is always filled in and locked.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            String nickName = user.getNickname();
            String phone = user.getPhone();
            if (CommonUtils.isValidName(nickName)) {
                userNameEdit.setText(nickName);
            }
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
        }

        // Area data loads off the UI thread; the posted runnable then hides the area row when the
        // current cityCode has no Area. It reads cityCode at that moment, so a city change in
        // between is respected.
        CallalinConfig.execute(() -> {
            AreaManager.getInstance().initData();
            UiThreadUtils.post(() -> {
                Area area = AreaManager.getInstance().findAreaByCityCode(cityCode);
                if (area == null) {
                    findViewById(R.id.area_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.area_layout).setVisibility(View.VISIBLE);
                }
            });
        });

        licenseTypeText.setText(type);

        // Paired with removeLocationListener in onDestroy.
        CityLocationManager.getInstance().addLocationListener(this);
        // Only a page opened while logged out listens for the login broadcast, so it can make the
        // phone field focusable once login finishes elsewhere.
        if (!AccountManager.getInstance().isLogin()) {
            loginReceiver2 = new LoginReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
            LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver2, filter);
        }

        confirmPresenter = new InquiryConfirmPresenterImpl(this);
    }

    /**
     * The top image loads from the configured URL with a local placeholder, and the page
     * background takes the configured colour.
     */
    private void setupTopImage() {
        Pair<Integer, String> backgroundStyle = ConfigHelper.getBackgroundStyle();
        if (StringUtils.isNotEmpty(backgroundStyle.second)) {
            topImage.loadImage(backgroundStyle.second, R.drawable.jk_ic_inquiry_top_image);
        }
        findViewById(R.id.main_content).setBackgroundColor(backgroundStyle.first);

        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 375:210 aspect ratio at full screen width; for example 1080 px wide gives
        // 1080*210/375 = 604 px after integer division.
        layoutParams.height = layoutParams.width * 210 / 375;
        topImage.setLayoutParams(layoutParams);
    }

    @Override
    public String getStatName() {
        return "学车需求";
    }

    @Override
    public void onClick(View v) {
        // The location picker needs a known city, otherwise only a toast is shown. Submit asks for
        // confirmation only in launch-page mode. The area picker gets this city's Area, which may
        // be null. The licence picker gets the current type and city. The "go to app" text
        // finishes at once, while the back row goes through onBackPressed and its dialog.
        if (v.getId() == R.id.location_layout) {
            if (StringUtils.isNotEmpty(cityName)) {
                LocationSearchActivity.launchForResultInCity(this, true, LOCATION_REQUEST_CODE);
                EventReporter.onEvent("填写学车需求-修改位置");
                StatLogger.logEvent("evtetec201605", "页面-切换地址");
            } else {
                MediaUtils.showToast("请选择城市");
            }
        } else if (v.getId() == R.id.submit_inquiry) {
            StatLogger.logDefaultEvent("学车需求页-首次进入驾考-未报名-免费咨询");
            if (!AccountManager.getInstance().isLogin()) {
                StatLogger.logEvent("evtetec201605", "学车需求-提交-未登录-报名学车");
            }
            submitter.setNeedConfirm(fromLaunchPage);
            submitter.submit();
        } else if (v.getId() == R.id.area_layout) {
            SelectAreaActivity.launchForResult(this, AreaManager.getInstance().findAreaByCityCode(cityCode), AREA_REQUEST_CODE);
        } else if (v.getId() == R.id.license_layout) {
            LicenseTypeActivity.launchForResult(this, LICENSE_REQUEST_CODE, type, cityCode);
        } else if (v.getId() == R.id.go_to_app) {
            StatLogger.logEvent("evtetec201605", "学车需求-暂不提交");
            finish();
        } else if (v.getId() == R.id.top_back_rl) {
            StatLogger.logEvent("evtetec201605", "学车需求-暂不提交");
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results without an intent are dropped here, and super.onActivityResult is not
        // reached for them.
        if (data == null) return;
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // When the picked place is the "current location" entry, its name holds that
                // label, so the address is shown instead. Coordinates change only on RESULT_OK.
                PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
                String currentLocationString = StringUtils.getString(R.string.mars__current_location_string);
                if (poiInfo.name.contains(currentLocationString)) {
                    tvLocation.setText(poiInfo.address);
                } else {
                    tvLocation.setText(poiInfo.name);
                }
                longitude = poiInfo.location.longitude;
                latitude = poiInfo.location.latitude;
            }
        } else if (requestCode == AREA_REQUEST_CODE) {
            // Area and licence results are applied whatever the result code; a missing area id
            // falls back to -1.
            String capital = data.getStringExtra("extra_area_name");
            areaId = data.getIntExtra("extra_area_id", -1);
            areaText.setText(capital);
        } else if (requestCode == LICENSE_REQUEST_CODE) {
            type = data.getStringExtra("license_type");
            licenseTypeText.setText(type);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStatusChanged(@NonNull InquiryStatus status) {
        // Success opens the success page, and pricing or price-ended opens the price page; both
        // set RESULT_OK and finish. Any other status leaves the page open.
        if (status == InquiryStatus.SUCCESS) {
            InquirySuccessActivity.start(this);
            setResult(Activity.RESULT_OK);
            finish();
        } else if (status == InquiryStatus.PRICING || status == InquiryStatus.PRICE_END) {
            InquiryLauncher.openPrice(this, fromLaunchPage);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onLoginResult() {
        super.onLoginResult();
        dismissLoading();
    }

    @Override
    public void finish() {
        // Toggles the soft keyboard before the activity finishes.
        MediaUtils.toggleSoftInput(this);
        super.finish();
    }

    @Override
    public void onLocationChanged(@NonNull LocationModel locationModel) {
        // The area is reset when the city actually changes. The first fix, when cityName is
        // still empty, sets the city, and the coordinates are never touched here.
        if (StringUtils.isEmpty(cityName) || !cityName.equals(locationModel.getCityName())) {
            // Clearing the label matters because isValid demands an area again when the new city
            // has sub-areas.
            areaText.setText("");
            areaId = -1;
            cityCode = locationModel.getCityCode();
            cityName = locationModel.getCityName();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast or stat: name validity, a
     * non-empty phone that CommonUtils accepts as the current user's, a non-empty address, then an
     * area. An area is required only when the city has an Area with a non-empty list; for example,
     * a city with no Area passes with a blank area.
     */
    @Override
    public boolean isValid() {
        if (!userNameEdit.testValidity()) {
            StatLogger.logEvent("evtetec201605", "一键找驾校-学车需求-姓名无效");
            return false;
        }

        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            MediaUtils.showToast("请填写手机号码！");
            return false;
        }

        if (!CommonUtils.isCurrentUserPhone(phoneEdit.getText().toString())) {
            StatLogger.logEvent("evtetec201605", "一键找驾校-学车需求-电话无效");
            UiThreadUtils.toast("请输入正确的手机号码！");
            return false;
        }

        if (StringUtils.isEmpty(tvLocation.getText().toString())) {
            MediaUtils.showToast("请完善出发地址!");
            StatLogger.logEvent("evtetec201605", "一键找驾校-学车需求-没有地址");
            return false;
        }

        String areaName = areaText.getText().toString();
        Area area = AreaManager.getInstance().findAreaByCityCode(cityCode);
        if (StringUtils.isEmpty(areaName) &&
                area != null &&
                CollectionUtils.isNotEmpty(area.getAreaList())) {
            MediaUtils.showToast("请选择学车区域!");
            return false;
        }
        return true;
    }

    @Override
    @NotNull
    public InquiryPost getInquiryPost() {
        // Builds a fresh post on each call and keeps it in the field. Coordinates become strings
        // such as "31.23". The target type and id are added only when set (non-null, > 0), and ref
        // is the current inquiry source.
        inquiryPost = new InquiryPost();
        inquiryPost.setUserCallName(userNameEdit.getText().toString());
        inquiryPost.setTelephoneNumber(phoneEdit.getText().toString());
        if (StringUtils.isNotEmpty(phoneEdit.getText().toString())) {
            inquiryPost.setTelephoneNumber(phoneEdit.getText().toString());
        }

        if (StringUtils.isNotEmpty(type)) {
            inquiryPost.setDriveLicenseType(type);
        } else {
            inquiryPost.setDriveLicenseType("C1");
        }
        inquiryPost.setPickUpAddress(tvLocation.getText().toString());
        inquiryPost.setInquiryLongitude(String.valueOf(longitude));
        inquiryPost.setInquiryLatitude(String.valueOf(latitude));
        inquiryPost.setCityCode(cityCode);
        if (targetType != null) {
            inquiryPost.setInquiryTargetType(targetType.getId());
        }
        if (inquiryTargetId > 0) {
            inquiryPost.setInquiryTargetId(inquiryTargetId);
        }
        inquiryPost.setAreaId(areaId);
        inquiryPost.setRef(InquiryStatusManager.getInstance().getCurrentSource());
        inquiryPost.setQuestionAnswer(confirmPresenter.getQuestionAnswer());
        return inquiryPost;
    }

    /**
     * Reached from setStep STATE_SUBMITTED; it neither builds nor sends the post. It stops if the
     * page is finishing or nobody is signed in. It logs which fields differ from the account or
     * device values, shows loading, and pushes the form's city, address and coordinates into
     * CityLocationManager as the shared location.
     */
    public void onSubmit() {
        if (isFinishing()) {
            return;
        }

        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            UiThreadUtils.toast("请登录！");
            return;
        }

        String name = user.getNickname();
        if (!userNameEdit.getText().toString().equals(name)) {
            StatLogger.logEvent("evtetec201605", "学车需求-修改姓名");
        }

        String phone = user.getPhone();
        if (StringUtils.isNotEmpty(phoneEdit.getText().toString()) && !phoneEdit.getText().toString().equals(phone)) {
            StatLogger.logEvent("evtetec201605", "学车需求-修改电话");
        }
        // With no device location, the address always counts as changed.
        if (CityLocationManager.getInstance().getDeviceLocation() != null) {
            if (!tvLocation.getText().toString().equals(CityLocationManager.getInstance().getDeviceLocation().getAddress())) {
                StatLogger.logEvent("evtetec201605", "学车需求-修改地址");
            }
        } else {
            StatLogger.logEvent("evtetec201605", "学车需求-修改地址");
        }
        if (!type.equals("C1")) {
            StatLogger.logEvent("evtetec201605", "学车需求-修改驾照类型");
        }
        // Logs the chosen type on every submit, whether or not it changed.
        StatLogger.logEvent("evtetec201605", String.format("学车需求-修改驾照类型-%s", type));
        StatLogger.logEvent("evtetec201605", "学车需求-提交-已登录-报名学车");
        showDefaultLoading();
        if ("xuecheliucheng-botton".equals(InquiryStatusManager.getInstance().getCurrentSource())) {
            StatLogger.logEvent("evtetec201605", "学车需求-提交-学车流程");
        } else {
            StatLogger.logEvent("evtetec201605", "学车需求-提交");
        }

        LocationModel locationModel = new LocationModel();
        locationModel.setCityCode(cityCode);
        locationModel.setCityName(cityName);
        locationModel.setAddress(tvLocation.getText().toString());
        locationModel.setLatitude(latitude);
        locationModel.setLongitude(longitude);
        CityLocationManager.getInstance().updateLocation(locationModel);

        if (fromLaunchPage) {
            StatLogger.logEvent("evtetec201605", "学车需求-提交-新用户选未报考");
        } else {
            StatLogger.logEvent("evtetec201605", "一键找驾校-学车需求-一键找驾校");
        }
    }

    /**
     * Here this ends the loading state, opens the price page outside launch-page mode, sets
     * RESULT_OK, finishes and toasts success.
     */
    @Override
    public void showLoading() {
        dismissLoading();

        if (!fromLaunchPage)
            InquiryLauncher.openPrice(this, false);

        setResult(RESULT_OK);
        finish();
        UiThreadUtils.toast("提交成功");
    }

    @Override
    public void setTip(@NonNull String tip) {
        UiThreadUtils.toast(tip);
        dismissLoading();

        if (fromLaunchPage) {
            StatLogger.logEvent("evtetec201605", "学车需求-提交-提交失败-新用户选未报考");
        } else {
            StatLogger.logEvent("evtetec201605", "学车需求-提交-提交失败-报名学车");
        }
    }

    /**
     * STATE_CONFIRMED to STATE_LOGIN_REQUIRED only log events. STATE_SUBMITTED submits,
     * STATE_CONFIRM_PENDING clears the answers in the launch-page flow, and STATE_PHONE_UPDATED
     * restores the phone from the last post. Any other step is ignored, and so is every step once
     * the page is finishing.
     */
    @Override
    public void setStep(int step) {
        if (isFinishing()) {
            return;
        }
        switch (step) {
            case InquiryManagerImpl.STATE_CONFIRMED:
                StatLogger.logEvent("evtetec201605", "学车需求-已绑定驾校-确定报名");
                break;
            case InquiryManagerImpl.STATE_CANCELLED:
                StatLogger.logEvent("evtetec201605", "学车需求-已绑定驾校-取消报名");
                break;
            case InquiryManagerImpl.STATE_LOADING:
                StatLogger.logEvent("evtetec201605", "报名学车-登录");
                break;
            case InquiryManagerImpl.STATE_LOGIN_REQUIRED:
                StatLogger.logEvent("evtetec201605", "报名学车-未登录");
                break;
            case InquiryManagerImpl.STATE_SUBMITTED:
                onSubmit();
                break;
            case InquiryManagerImpl.STATE_CONFIRM_PENDING:
                if (fromLaunchPage) {
                    confirmPresenter.clearAnswer();
                }
                break;
            case InquiryManagerImpl.STATE_PHONE_UPDATED:
                // Restores the phone number from the post that getInquiryPost last built.
                phoneEdit.setText(inquiryPost.getTelephoneNumber());
                break;
        }
    }

    @NotNull
    @Override
    public FragmentManager getFragmentManager2() {
        // Exposes the support fragment manager to the collaborators that take this page as their
        // view.
        return getSupportFragmentManager();
    }

    @NotNull
    @Override
    public FragmentActivity getActivity() {
        return InquiryActivity.this;
    }

    /**
     * With questions present, the questionnaire is shown and the back row hidden. Each model gets
     * an item view titled by position, e.g. index 0 with content "X" gives "1.X", and its option
     * values become tags. With no questions, the questionnaire is hidden and the form is submitted
     * at once.
     */
    @Override
    public void onConfirmModelsLoaded(List<InquiryConfirmModel> models) {
        if (CollectionUtils.isNotEmpty(models)) {
            confirmView.setVisibility(View.VISIBLE);
            findViewById(R.id.top_back_rl).setVisibility(View.GONE);
            int size = models.size();
            for (int i = 0;i < size; i++) {
                InquiryConfirmModel m = models.get(i);
                InquiryConfirmItemView view = InquiryConfirmItemView.inflate(confirmView.getLlQuestion());
                confirmView.getLlQuestion().addView(view);
                view.getTvTitle().setText(CommonUtils.format("%d.%s", i+1, m.getContent()));
                List<InquiryConfirmModel.OptionListModel> list = m.getOptionList();
                if (CollectionUtils.isNotEmpty(list)) {
                    List<String> tagList = new ArrayList<>();
                    int len = list.size();
                    for (int optionIndex = 0;optionIndex < len; optionIndex++) {
                        tagList.add(list.get(optionIndex).getValue());
                    }
                    view.getTags().setTagList(tagList);
                    view.getTags().setOnTagClickListener(position -> {
                        // Positions beyond the option list are ignored; otherwise the tapped
                        // option is stored on its model as the selection.
                        if (position < len) {
                            m.setSelectModel(list.get(position));
                        }
                    });
                }
            }
            // Both flags are cleared first, so this submit goes ahead without asking for
            // confirmation again.
            confirmView.getTvEnterMain().setOnClickListener(v -> {
                submitter.setNeedConfirm(false);
                submitter.setConfirmEnabled(false);
                submitter.submit();
                StatLogger.logDefaultEvent("新用户学车需求调查页-进入首页-" + confirmPresenter.getAnswerRemark());
            });
        } else {
            confirmView.setVisibility(View.GONE);
            submitter.setNeedConfirm(false);
            submitter.setConfirmEnabled(false);
            submitter.submit();
            StatLogger.logDefaultEvent("新用户学车需求调查页-进入首页-" + confirmPresenter.getAnswerRemark());
        }
    }

    /**
     * On the login broadcast, makes the phone field focusable and focuses it; on the launch page
     * it also refreshes the user's school.
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();

                if (fromLaunchPage) {
                    MySchoolManager.INSTANCE.refreshSchool();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener and receiver set up in afterViews; the receiver is unregistered only
        // if it was registered.
        super.onDestroy();
        CityLocationManager.getInstance().removeLocationListener(this);
        if (loginReceiver2 != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver2);
        }
    }

    /**
     * On the launch page, back submits without confirmation while the questionnaire is showing,
     * and otherwise leaves normally. Elsewhere a non-cancelable dialog asks first. Its cancel
     * button finishes the page, and its sure button only closes the dialog and keeps the user on
     * the form; that listener is set after show.
     */
    @Override
    public void onBackPressed() {
        if (fromLaunchPage) {
            if (confirmView.getVisibility() == View.VISIBLE) {
                submitter.setNeedConfirm(false);
                submitter.setConfirmEnabled(false);
                submitter.submit();
            } else {
                super.onBackPressed();
            }
        } else {
            StatLogger.logEvent("evtetec201605", "学车需求弹框-学车需求弹窗呼出");
            MessageDialog messageDialog = new MessageDialog.MessageDialogBuilder()
                    .withMessage("提交后可以获得专属的学车咨询服务，\n确定要返回吗？")
                    .withCancelText("确定返回")
                    .withSureText("继续咨询")
                    .withCancelListener(v -> {
                        StatLogger.logEvent("evtetec201605", "学车需求弹框-确定返回-学车需求弹窗");
                        finish();
                    })
                    .build();
            messageDialog.show(getSupportFragmentManager(), "返回");
            messageDialog.setSureListener(v -> {
                messageDialog.dismiss();
                StatLogger.logEvent("evtetec201605", "学车需求弹框-继续咨询-学车需求弹窗");
            });
            messageDialog.setCancelable(false);
        }
    }
}
