/*
 * Shows a driving-school detail screen as RecyclerView rows chosen by schoolId: "0" gives an
 * editable add-school form, "-2" gives the already-submitted view, and any other id gives no rows
 * here. onActivityCreated reads the id and name, then initData builds the adapter. Picker results
 * arriving in onActivityResult, the phone TextWatcher and the photo-delete callback all write
 * shared form fields, and each change rebuilds the rows through buildItems. Submit validates those
 * fields and hands them to submitSchool, which uploads and sends them on a background executor and
 * then switches the screen to "-2" on the UI thread. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reacts to school changes.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.AddedSchoolInfo;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetailList;
import cn.callalin.android.mars.student.refactor.business.school.model.Location;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailAddPresenter;

import app.booking.StatLogger;
import evrelor.ExitConfirmDialog;
import app.location.CityLocationManager;
import city.CityManager;
import app.school.adapter.SchoolDetailAddAdapter;
import app.util.ImageUploader;
import evtetec.api.SchoolApi;

import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * 展示驾校详情信息的Fragment
 * 包含状态:
 * 1. 未填写/已填写
 */
public class SchoolDetailFragment extends ElrozoBaseFragment {

    public static final String EVTETEC_ID_KEY = "evtetec_id";
    public static final String EVTETEC_NAME_KEY = "evtetec_name";

    public static SchoolDetailFragment newInstance(String evtetecId, String evtetecName) {
        SchoolDetailFragment fragment = new SchoolDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EVTETEC_ID_KEY, evtetecId);
        bundle.putString(EVTETEC_NAME_KEY, evtetecName);
        fragment.setArguments(bundle);

        return fragment;
    }

    // 驾校ID
    private String schoolId;

    /**
     * Form state filled by pickers and the phone field; it is read by validation, hasInput and
     * submitSchool, and cleared when the school switches to 0 or -2.
     */
    private String address;
    private String phone;
    private List<String> photos;
    private String areaName;
    private String schoolName;
    /**
     * Zero means no area was picked; submitSchool then sends the school city code instead.
     */
    private int areaId;

    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener onScrollListener;
    private LinearLayoutManager linearLayoutManager;
    private View toolBarView;
    private TextView titleView;
    private TextView rightTextView;
    private TextView submitView;

    /**
     * Zero until the first real scroll, when the scroll listener computes it once from the title
     * view's position.
     */
    private float scrollThreshold;

    private SchoolChangeReceiver schoolChangeReceiver;
    private TextWatcher textWatcher;
    private SchoolDetailAddPresenter.PhotoDeleteListener photoDeleteListener;
    private Location location;

    /**
     * True from a valid submit tap until the background submission reports success or failure, so
     * repeated taps cannot start a second upload.
     */
    private boolean submitting = false;
    /**
     * Set after a successful submission, so that leaving the screen skips the unsaved-input
     * dialog.
     */
    private boolean schoolAdded = false;

    private SchoolDetailAddAdapter adapter;

    /**
     * Request codes matched in onActivityResult to tell image, area and location results apart.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    public static final int REQUEST_CODE_SELECT_AREA = 2000;
    public static final int REQUEST_CODE_SELECT_LOCATION = 3000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked list replaces the previous photos rather than adding to them.
                photos = data.getStringArrayListExtra("image_selected");
                adapter.setData(buildItems(schoolId));
            }
        } else if (requestCode == REQUEST_CODE_SELECT_AREA) {
            if (resultCode == Activity.RESULT_OK) {
                // Falls back to 0 when the extra is missing, which submitSchool treats as no area.
                areaId = data.getIntExtra("extra_area_id", 0);
                areaName = data.getStringExtra("extra_area_name");
                adapter.setData(buildItems(schoolId));
            }
        } else if (requestCode == REQUEST_CODE_SELECT_LOCATION && resultCode == Activity.RESULT_OK) {
            // Only the location path checks for extras; the address shown on the form is taken
            // from the returned Location.
            if (data.getExtras() != null) {
                location = (Location) data.getExtras().getSerializable("location_model");
                address = location.getAddress();

                adapter.setData(buildItems(schoolId));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schoolChangeReceiver = new SchoolChangeReceiver();
        // The receiver is registered only when a context exists, and onDestroy unregisters it
        // under the same check.
        if (getContext() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS");
            intentFilter.addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL");
            intentFilter.addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(schoolChangeReceiver, intentFilter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__custom_school_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        toolBarView = findViewById(R.id.tool_bar_view);
        titleView = (TextView) findViewById(android.support.v4.R.id.title);
        rightTextView = (TextView) findViewById(R.id.right_text);
        submitView = (TextView) findViewById(R.id.add_school_submit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The launch arguments stand in when no id was saved. If both are null, initData and
        // initListener never run, and the adapter and click listeners stay unset.
        if (savedInstanceState == null || !savedInstanceState.containsKey(EVTETEC_ID_KEY)) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            schoolId = savedInstanceState.getString(EVTETEC_ID_KEY);
            schoolName = savedInstanceState.getString(EVTETEC_NAME_KEY);

            initData();
            initListener();
        }
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    private void initData() {
        applyStatusBarMargin();
        // Relayout so the top margin that applyStatusBarMargin writes directly into the layout
        // params takes effect.
        findViewById(R.id.top_back).requestLayout();

        photoDeleteListener = new SchoolDetailAddPresenter.PhotoDeleteListener() {
            @Override
            public void onPhotoDeleted(int position) {
                // Out-of-range positions and empty lists are ignored, so a stale delete callback
                // cannot throw.
                if (CollectionUtils.isNotEmpty(photos) && position < photos.size()) {
                    photos.remove(position);
                }
            }
        };

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips layout-time callbacks with no movement until the threshold has been
                // computed.
                if (scrollThreshold == 0 && dy == 0) {
                    return;
                }
                if (scrollThreshold == 0) {
                    // Threshold is 270dp minus the title bottom; at 3x density 270dp is 810px, and
                    // with the title bottom at 210px the threshold is 600px, so scrollY 300 gives
                    // alpha 0.5.
                    scrollThreshold = ElrozoUtils.dipToPx(270) - titleView.getBottom();
                }
                int scrollY = recyclerView.computeVerticalScrollOffset();
                float alpha;
                // Once the first row has scrolled out of view, the toolbar is fully opaque
                // whatever the offset.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    alpha = 1f;
                } else if (scrollY / scrollThreshold >= 1) {
                    alpha = 1f;
                } else {
                    alpha = scrollY / scrollThreshold;
                }
                toolBarView.setAlpha(alpha);
                titleView.setAlpha(alpha);
                rightTextView.setAlpha(alpha);
                // At offset 0 alpha works out to 0, so the toolbar disappears while the title and
                // right text are reset to full alpha with white colors and a white back icon.
                if (scrollY > 0) {
                    findViewById(R.id.shadow_view).setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.top_back)).setImageResource(R.drawable.core__title_bar_back_icon);
                    titleView.setTextColor(Color.parseColor("#000000"));
                    rightTextView.setTextColor(Color.parseColor("#000000"));
                } else {
                    findViewById(R.id.shadow_view).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.top_back)).setImageResource(R.drawable.core__title_bar_back_icon_baise);
                    titleView.setTextColor(Color.parseColor("#ffffff"));
                    rightTextView.setTextColor(Color.parseColor("#ffffff"));
                    titleView.setAlpha(1);
                    rightTextView.setAlpha(1);

                }
            }
        };
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone field is copied on every edit, so phone always holds the current text
                // for validation and submission.
                phone = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the fragment, the phone watcher and the delete callback, so its
        // rows can write back into this fragment's form state.
        adapter = new SchoolDetailAddAdapter(this, textWatcher, photoDeleteListener);
        adapter.setData(buildItems(schoolId));
        recyclerView.setAdapter(adapter);
    }

    public void applyStatusBarMargin() {
        // From KitKat on, the back button's top margin is set to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ImageView) findViewById(R.id.top_back)).getLayoutParams();
            params.topMargin = ScreenUtils.getStatusBarHeight();
        }
    }

    private void initListener() {
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens the city and school picker seeded with the saved school name and the current
        // location's city and province, with unsigned schools hidden.
        findViewById(R.id.right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication app = MyApplication.getInstance();
                UserSettings settings = app.getAppModule();
                LocationModel locationModel = CityLocationManager.getInstance().getCurrentLocation();
                SelectCityAndDriveSchool.LaunchBuilder launchBuilder = new SelectCityAndDriveSchool.LaunchBuilder();
                launchBuilder.setContext(view.getContext())
                        .setLastSchoolName(settings.getSchoolName())
                        .setShowUnsignedSchool(false)
                        .setLastCityCode(locationModel.getCityCode())
                        .setLastCityName(locationModel.getCityName())
                        .setLastProvince(locationModel.getProvince());
                SelectCityAndDriveSchool.start(launchBuilder);
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a submission is running, a tap only logs an event.
                if (submitting) {
                    StatLogger.logEvent("evtetec201605", "完善驾校信息-已提交");
                } else if (StringUtils.isEmpty(phone)
                        && StringUtils.isEmpty(areaName)
                        && StringUtils.isEmpty(address)
                        && CollectionUtils.isEmpty(photos)) {
                    UiThreadUtils.toast("您还没有填写任何信息");

                } else {
                    // A non-empty phone must be at most 11 characters and parse as a long;
                    // "1380013800a" fails the parse and shows the error toast.
                    if (StringUtils.isNotEmpty(phone)) {
                        if (phone.length() > 11) {
                            UiThreadUtils.toast("请输入正确的手机号");
                            return;
                        }
                        try {
                            Long.parseLong(phone);
                        } catch (Exception e) {
                            UiThreadUtils.toast("请输入正确的手机号");
                            return;
                        }
                    }
                    // An area picked without a detailed address is rejected; an address alone, or
                    // a phone or photos alone, is allowed.
                    if (StringUtils.isNotEmpty(areaName) && StringUtils.isEmpty(address)) {
                        UiThreadUtils.toast("请输入详细地址");
                    } else {
                        // The flag is set before the background work starts and is cleared on the
                        // UI thread on both success and failure.
                        submitting = true;
                        StatLogger.logEvent("evtetec201605", "完善驾校信息-提交");
                        submitSchool();
                    }
                }
            }
        });
    }

    public void submitSchool() {
        // A snapshot of the photos, so deletions made on the UI thread during the upload do not
        // change the list being walked.
        final List<String> photoList = photos == null ? null : new ArrayList<>(photos);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // -1 for both coordinates when no location was picked.
                    double longitude = (location == null ? -1 : location.getLongitude());
                    double latitude = (location == null ? -1 : location.getLatitude());
                    SchoolApi schoolApi = new SchoolApi();
                    List<String> urlList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(photoList)) {
                        for (String path : photoList) {
                            // Photos upload one by one; any failure jumps to the catch block, so
                            // no info is sent and nothing is saved locally.
                            urlList.add(ImageUploader.getInstance().upload(new File(path)).getUrl());
                        }
                    }
                    // For example, areaId 0 sends the school city code, while areaId 37 sends
                    // "37".
                    String areaIdString = areaId > 0 ? String.valueOf(areaId) :
                            MyApplication.getInstance().getAppModule().getSchoolCityCode();
                    final UserSettings userSettings = MyApplication.getInstance().getAppModule();
                    schoolApi.addInfo(schoolName, areaIdString, phone, address, longitude, latitude, urlList);
                    AddedSchoolInfo addedSchoolInfo = new AddedSchoolInfo();
                    addedSchoolInfo.setCityName(userSettings.getSchoolCity());
                    addedSchoolInfo.setAreaName(areaName);
                    addedSchoolInfo.setAddress(address);
                    addedSchoolInfo.setPhone(phone);
                    addedSchoolInfo.setPhoto(photoList);
                    // The submitted details are stored locally only after addInfo returns without
                    // throwing.
                    CityManager.saveAddedSchoolInfo(AddedSchoolInfo.toJSONString(addedSchoolInfo));

                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The user setting and schoolId both become -2, so buildItems shows
                            // the submitted view and hides the submit button.
                            userSettings.setSchoolId(-2);
                            userSettings.save();
                            schoolId = "-2";
                            UiThreadUtils.toast("提交成功");
                            submitting = false;
                            StatLogger.logEvent("evtetec201605", "新建我的驾校-提交");
                            adapter.setData(buildItems(schoolId));
                            MySchoolManager.INSTANCE.refreshSchool();
                            schoolAdded = true;
                        }
                    });
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            UiThreadUtils.toast("提交失败");
                            submitting = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * schoolId must not be null. The "-2" and "0" branches exclude each other; any other id
     * returns an empty list and leaves the submit button as it was.
     */
    private List<EvteTecDetailList> buildItems(String schoolId) {
        List<EvteTecDetailList> items = new ArrayList<>();
        if (schoolId.equals("-2")) {
            EvteTecDetailList addSchoolHeaderItem = new EvteTecDetailList();
            addSchoolHeaderItem.setSchoolName(schoolName);
            addSchoolHeaderItem.setType(EvteTecDetailList.EvteTecDetailType.ADD_SCHOOL_HEADER);
            items.add(addSchoolHeaderItem);

            EvteTecDetailList addedSchoolContentItem = new EvteTecDetailList();
            addedSchoolContentItem.setType(EvteTecDetailList.EvteTecDetailType.ADDED_SCHOOL_CONTENT);
            items.add(addedSchoolContentItem);
            submitView.setVisibility(View.GONE);
        }
        if (schoolId.equals("0")) {
            EvteTecDetailList addSchoolHeaderItem = new EvteTecDetailList();
            addSchoolHeaderItem.setSchoolName(schoolName);
            addSchoolHeaderItem.setType(EvteTecDetailList.EvteTecDetailType.ADD_SCHOOL_HEADER);
            items.add(addSchoolHeaderItem);

            EvteTecDetailList addSchoolContentItem = new EvteTecDetailList();
            addSchoolContentItem.setPhotos(photos);
            addSchoolContentItem.setAreaName(areaName);
            addSchoolContentItem.setAddress(address);
            addSchoolContentItem.setType(EvteTecDetailList.EvteTecDetailType.ADD_SCHOOL_CONTENT);
            items.add(addSchoolContentItem);
            submitView.setVisibility(View.VISIBLE);
        }

        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(schoolChangeReceiver);
        }
    }

    public void onBackPressed() {
        // The confirm dialog appears only when some form field has input and nothing was submitted
        // from this screen.
        if (hasInput() && !schoolAdded) {
            showReturnDialog();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private boolean hasInput() {
        return CollectionUtils.isNotEmpty(photos)
                || StringUtils.isNotEmpty(areaName)
                || StringUtils.isNotEmpty(address)
                || StringUtils.isNotEmpty(phone);
    }

    private void showReturnDialog() {
        // Without a fragment manager no dialog is shown and the activity stays open.
        if (getFragmentManager() != null) {
            final ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog();
            exitConfirmDialog.show(getFragmentManager(), "返回");
            exitConfirmDialog.setCancelable(true);
            // Confirming in the dialog closes the activity; cancelling leaves the form as it is.
            exitConfirmDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
        }
    }

    /**
     * 广播接收器接受“更换报名驾校”成功的广播。
     */
    private class SchoolChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL":
                case "com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS":
                    handleSchoolChange(intent);
                    break;
                // Any other registered action, here the coach-binding change, only rebuilds the
                // rows from the current state.
                default:
                    adapter.setData(buildItems(schoolId));
                    break;
            }
        }

        private void handleSchoolChange(Intent intent) {
            // A missing id defaults to -1. schoolId and schoolName are still overwritten even
            // though no switch follows, so a later rebuild for "-1" yields no rows.
            long schoolIdLong = intent.getLongExtra("extra_remote_extra_school_id", -1);
            schoolName = intent.getStringExtra("extra_remote_extra_school_name");
            schoolId = String.valueOf(schoolIdLong);
            // Only positive ids, 0 and -2 lead to a switch.
            if (schoolIdLong > 0 || schoolIdLong == -2 || schoolIdLong == 0) {
                switchSchool(schoolIdLong);
            }
        }

        private void switchSchool(long schoolIdLong) {
            UserSettings settings = MyApplication.getInstance().getAppModule();
            settings.setSchoolName(schoolName);
            settings.save();

            // A positive id is passed to the host SchoolDetailActivity for loading, but only when
            // that activity is the host.
            if (schoolIdLong > 0) {
                if (getActivity() != null && getActivity() instanceof SchoolDetailActivity) {
                    ((SchoolDetailActivity) getActivity()).loadEvtetec(schoolId, schoolName);
                }

            } else {
                // For 0 or -2 the photos, area and address are cleared before the rows rebuild, so
                // the form starts empty or the submitted view shows.
                photos = null;
                areaName = null;
                address = null;
                adapter.setData(buildItems(schoolId));
            }
            StatLogger.logEvent("evtetec201605", "我的驾校详情页-切换驾校");
        }
    }
}
