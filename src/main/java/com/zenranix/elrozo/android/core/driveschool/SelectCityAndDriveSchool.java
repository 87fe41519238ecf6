/*
 * Lets the user pick a driving school within a city, or add one by name, and reports the choice to
 * the caller and to the rest of the app. Launch options travel as intent extras built by
 * LaunchBuilder. init reads them and loads the city's school rows off the UI thread, then builds
 * the views on the UI thread. The list has a header holding either six hot schools or only a
 * search box, section rows that a letter bar jumps to, and a search filter that matches Chinese
 * substrings or pinyin initials. Every selection path ends in finishWithSchool, which broadcasts
 * the change, stores location and school data, sets the result and finishes. Picking another city
 * rebuilds the list, header and letter index.
 */
package com.zenranix.elrozo.android.core.driveschool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.api.po.MyCoachEntity;
import cn.callalin.android.mars.student.refactor.business.bind.activity.ZalroNexActivity;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.core.data.ListItem;
import com.zenranix.elrozo.android.core.data.SchoolData;
import com.zenranix.elrozo.android.dialog.RabbitDialog;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.ui.LetterIndexBar;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.booking.StatLogger;
import app.location.CityLocationManager;
import app.school.SchoolListAdapter;
import lookup.SchoolLookup;
import app.student.MyCoach;
import app.util.MediaUtils;
import evtetec.api.SchoolApi;
import request.ApiRequestRunner;
import request.RequestCallback;
import school.api.EvtetecApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener for the add-school dialog and the skip view, its own
 * global-layout listener for placing the letter bar once, and its own letter listener. As a
 * Runnable, it starts the fade-out of the section toast one second after a touch on the letter bar
 * is released.
 */
public class SelectCityAndDriveSchool extends ElrozoCoreBaseActivity implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, LetterIndexBar.OnLetterChangedListener, Runnable {
    public static final String ACTION_CITY_CHANGED = "com.zenranix.elrozo.android.core.ACTION_CITY_CHANGED";
    public static final String CITY_CHANGED_FLAG = "city_changed";
    public static final String SCHOOL_CHANGED_FLAG = "school_changed";
    public static final String EXTRA_HIDE_BACK = "extra_hide_back";
    public static final String EXTRA_REMOTE_SCHOOL_NAME = "extra_remote_extra_school_name";
    public static final String EXTRA_REMOTE_SCHOOL_CODE = "extra_remote_extra_school_code";
    public static final String EXTRA_REMOTE_SCHOOL_ID = "extra_remote_extra_school_id";
    /**
     * The hot-school header is only built when exactly this many hot schools exist, because each
     * one is written into the matching slot of HOT_SCHOOL_IDS by index.
     */
    private static final int HOT_SCHOOL_COUNT = 6;
    private static final int[] HOT_SCHOOL_IDS = {R.id.hot1, R.id.hot2, R.id.hot3, R.id.hot4, R.id.hot5, R.id.hot6};
    public static final String ACTION_DRIVE_SCHOOL_CHANGED = "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED";
    public static final String ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE = "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL";
    public static final String ACTION_CHANGE_SCHOOL_SUCCESS = "com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS";
    public static final String EXTRA_LAST_SCHOOL_NAME = "extra_last_school_name";
    public static final String EXTRA_LAST_CITY_NAME = "extra_last_select_city_name";
    public static final String EXTRA_LAST_CITY_CODE = "extra_last_select_city_code";
    public static final String EXTRA_LAST_PROVINCE = "extra_last_select_province";
    public static final String EXTRA_START_FROM_REMOTE = "extra_start_from_remote";
    public static final String EXTRA_SHOW_UNSIGNED_SCHOOL = "extra_show_unsigned_school";
    public static final String EXTRA_SHOW_ADD_SCHOOL = "extra_show_add_school";
    public static final String EXTRA_SHOW_BOTTOM_TV = "extra_show_bottom_tv";
    public static final String EXTRA_BIND_COACH = "extra_bind_coach";
    public static final String EXTRA_SCHOOL_PK = "extra_school_pk";
    public static final String EXTRA_SCHOOL_DATA = "extra_school_data";
    public static final String EXTRA_SCHOOL_DATA_KEY = "com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA";

    /**
     * A null or empty value here makes finishWithSchool show a "please choose" dialog instead of
     * finishing when nothing is selected.
     */
    private String lastSchoolName;

    private View noDataView;
    private TextView noDataText;

    private View switchCityView;
    private View addSchoolView;
    private PinnedHeaderListView listView;

    private Animation sectionDismissAnim;
    private TextView sectionToast;
    private SparseIntArray sectionToListPositionMap;

    private List<ListItem> schoolList;

    /**
     * These are fallback values only. readIntentExtras replaces them with the last-city extras or
     * the CityLocationManager values, and the city picker result replaces them again later.
     */
    private String cityName = "北京市";
    private String cityCode = "110000";

    /**
     * This stays null until the user picks a school or adds one. filterSchools and
     * reloadSchoolList reset it to null whenever the list contents change.
     */
    private SchoolData selectedSchool;

    /**
     * This is set only after the background load and the view setup finish, so onResume does not
     * touch listView before it exists.
     */
    private boolean initialized;

    // 记录进入页面时是否绑定驾校
    private boolean noSchoolBound;

    // 遮罩图位置纠正
    private boolean firstLayout = true;
    private boolean showUnsignedSchool = true;
    private boolean showAddSchool = true;
    private boolean showBottomTv = false;
    /**
     * This is cleared when the caller passes both a last city name and a last city code. In that
     * case the title is set from that city instead of calling CityLocationManager again.
     */
    private boolean needLocate = true;
    /**
     * This is read from EXTRA_BIND_COACH. When true, selectSchool finishes at once and skips the
     * coach check.
     */
    private boolean zalroNex = false;
    private boolean schoolPk = false;
    private boolean hideBack = false;
    private View hotSchoolHeader;
    /**
     * This is true while the add-school dialog is visible. goBack and skipBind use it to hide the
     * dialog and the keyboard first.
     */
    private boolean addEvreLorShown;
    /**
     * When true, finishWithSchool only sends the remote broadcast and finishes, with no local
     * broadcasts, no location update and no result.
     */
    private boolean startFromRemote;
    private View unBindView;

    private int screenHeight = 0;
    /**
     * This is a third of the screen height, set in onCreate. A layout height change larger than
     * this is treated as the soft keyboard opening or closing.
     */
    private int keyHeight = 0;
    private MarsFormEditText searchEdit;
    private View hotTitleLayout;
    private View hotFirstLine;
    private View hotSecondLine;
    private View rootView;

    /**
     * This is attached to whichever search box the current header holds. Each text change
     * refilters the school list and logs a stat event.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            filterSchools();

            StatLogger.logEvent("evtetec201605", "选择驾校页-搜索");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * This collects launch options for start and buildIntent. Unset strings go out as null extras,
     * which the activity reads as "no last city or school". The defaults match the activity's own
     * field defaults.
     */
    public static class LaunchBuilder {
        String lastSchoolName;
        boolean showUnsignedSchool = true;
        boolean showAddSchool = true;
        String lastCityName;
        String lastCityCode;
        String lastProvince;
        int requestCode;
        Context context;
        boolean startFromRemote;
        boolean showBottomTv = false;
        boolean zalroNex = false;
        boolean schoolPk = false;
        boolean hideBack = false;


        public LaunchBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public LaunchBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public LaunchBuilder setLastSchoolName(String lastSchoolName) {
            this.lastSchoolName = lastSchoolName;
            return this;
        }

        public LaunchBuilder setShowUnsignedSchool(boolean showUnsignedSchool) {
            this.showUnsignedSchool = showUnsignedSchool;
            return this;
        }

        public LaunchBuilder setShowAddSchool(boolean showAddSchool) {
            this.showAddSchool = showAddSchool;
            return this;
        }

        public LaunchBuilder setLastCityName(String lastCityName) {
            this.lastCityName = lastCityName;
            return this;
        }

        public LaunchBuilder setLastCityCode(String lastCityCode) {
            this.lastCityCode = lastCityCode;
            return this;
        }

        public LaunchBuilder setLastProvince(String lastProvince) {
            this.lastProvince = lastProvince;
            return this;
        }

        public LaunchBuilder setStartFromRemote(boolean startFromRemote) {
            this.startFromRemote = startFromRemote;
            return this;
        }

        public LaunchBuilder setShowBottomTv(boolean showBottomTv) {
            this.showBottomTv = showBottomTv;
            return this;
        }

        public LaunchBuilder setZalroNex(boolean zalroNex) {
            this.zalroNex = zalroNex;
            return this;
        }

        public LaunchBuilder setSchoolPk(boolean schoolPk) {
            this.schoolPk = schoolPk;
            return this;
        }

        /**
         * hideBack has this getter, but the other options have only setters. The value reaches the
         * activity only through buildIntent.
         */
        public boolean isHideBack() {
            return hideBack;
        }

        public LaunchBuilder setHideBack(boolean hideBack) {
            this.hideBack = hideBack;
            return this;
        }
    }

    /**
     * A result can only be delivered to an Activity context with a non-zero request code. Any
     * other context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the else branch adds it
     * and no result comes back.
     */
    public static void start(LaunchBuilder builder) {
        Intent intent = buildIntent(builder);
        if (builder.context instanceof Activity && builder.requestCode != 0) {
            ((Activity) builder.context).startActivityForResult(intent, builder.requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.context.startActivity(intent);
        }
    }

    /**
     * Every builder field is copied, including nulls. readIntentExtras reads these keys back with
     * its own defaults for the booleans.
     */
    public static Intent buildIntent(LaunchBuilder builder) {
        Intent intent = new Intent(builder.context, SelectCityAndDriveSchool.class);
        intent.putExtra(EXTRA_LAST_SCHOOL_NAME, builder.lastSchoolName);
        intent.putExtra(EXTRA_SHOW_UNSIGNED_SCHOOL, builder.showUnsignedSchool);
        intent.putExtra(EXTRA_SHOW_ADD_SCHOOL, builder.showAddSchool);
        intent.putExtra(EXTRA_LAST_CITY_NAME, builder.lastCityName);
        intent.putExtra(EXTRA_LAST_CITY_CODE, builder.lastCityCode);
        intent.putExtra(EXTRA_LAST_PROVINCE, builder.lastProvince);
        intent.putExtra(EXTRA_START_FROM_REMOTE, builder.startFromRemote);
        intent.putExtra(EXTRA_SHOW_BOTTOM_TV, builder.showBottomTv);
        // zalroNex is stored under EXTRA_BIND_COACH, and readIntentExtras reads it back from that
        // key.
        intent.putExtra(EXTRA_BIND_COACH, builder.zalroNex);
        intent.putExtra(EXTRA_SCHOOL_PK, builder.schoolPk);
        intent.putExtra(EXTRA_HIDE_BACK, builder.hideBack);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elrozo__select_driver_school;
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        super.onContentViewCreated(savedInstanceState, contentView);
        init();
    }

    /**
     * The progress dialog blocks the screen while extras and school rows load on a CallalinConfig
     * worker. View setup must wait for schoolList, so it is posted back to the UI thread after
     * loadSchools returns.
     */
    private void init() {
        // A stored school id of -1 means no school is bound yet. selectSchool uses this to decide
        // whether to check for a coach before finishing.
        noSchoolBound = MyApplication.getInstance().getAppModule().getSchoolId() == -1L;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // This step runs on the worker thread. It sets cityCode, which loadSchools needs,
                // so the order of these two calls matters.
                readIntentExtras();
                loadSchools();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        locateOrShowTitle();
                        initViews();
                        updateLetterBarVisibility();
                        progressDialog.dismiss();
                        // This is set last, so onResume refreshes the letter bar only after
                        // listView and the adapter exist.
                        initialized = true;
                    }
                });
            }
        });

    }

    /**
     * The display height is measured here. keyHeight becomes a third of it, for example 1920 px
     * gives 640 px, which the layout listener uses to detect the soft keyboard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenHeight = point.y;
        keyHeight = screenHeight / 3;
    }

    /**
     * On a return to this screen after setup, the letter bar visibility is refreshed after a short
     * delay, posted rather than run at once, so the list's children reflect the current layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (initialized) {
            UiThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLetterBarVisibility();
                }
            }, 10L);
        }
    }

    /**
     * Missing boolean extras keep the current field values or fall back to false. The city comes
     * from the extras only when both the name and the code are non-empty. Otherwise it comes from
     * CityLocationManager, if that returns an instance.
     */
    private void readIntentExtras() {
        lastSchoolName = getIntent().getStringExtra(EXTRA_LAST_SCHOOL_NAME);
        showUnsignedSchool = getIntent().getBooleanExtra(EXTRA_SHOW_UNSIGNED_SCHOOL, showUnsignedSchool);
        showAddSchool = getIntent().getBooleanExtra(EXTRA_SHOW_ADD_SCHOOL, showAddSchool);
        startFromRemote = getIntent().getBooleanExtra(EXTRA_START_FROM_REMOTE, false);
        showBottomTv = getIntent().getBooleanExtra(EXTRA_SHOW_BOTTOM_TV, false);
        zalroNex = getIntent().getBooleanExtra(EXTRA_BIND_COACH, false);
        schoolPk = getIntent().getBooleanExtra(EXTRA_SCHOOL_PK, false);
        hideBack = getIntent().getBooleanExtra(EXTRA_HIDE_BACK, false);
        String lastCityName = getIntent().getStringExtra(EXTRA_LAST_CITY_NAME);
        String lastCityCode = getIntent().getStringExtra(EXTRA_LAST_CITY_CODE);
        CityLocationManager cityLocationManager = CityLocationManager.getInstance();

        StatLogger.logEvent("evtetec201605", "页面-绑定驾校-全部");
        // 使用最后选择的城市
        if (StringUtils.isNotEmpty(lastCityName) && StringUtils.isNotEmpty(lastCityCode)) {
            // needLocate becomes false here, so locateOrShowTitle shows this city instead of
            // asking the location manager.
            cityName = lastCityName;
            cityCode = lastCityCode;
            needLocate = false;
        } else {
            if (cityLocationManager != null) {
                cityName = cityLocationManager.getCityName();
                cityCode = cityLocationManager.getCityCode();
            }
        }
        // This cache maps section indexes to list positions. It is created here and cleared
        // whenever the list contents change.
        sectionToListPositionMap = new SparseIntArray();
    }

    /**
     * 异步加载驾校列表
     */
    private void loadSchools() {
        // This runs on the worker thread in init. The result may be empty, and initViews then
        // shows the no-data view.
        schoolList = SchoolLookup.loadSchoolItems(cityCode);
    }

    /**
     * Must run on the UI thread after loadSchools.
     */
    private void initViews() {
        // The no-data view is only made visible here. filterSchools and onActivityResult hide it
        // or show it again as the list changes.
        noDataView = findViewById(R.id.no_data);
        if (CollectionUtils.isEmpty(schoolList)) {
            noDataView.setVisibility(View.VISIBLE);
        }
        noDataText = (TextView) findViewById(R.id.no_data_text);
        switchCityView = findViewById(R.id.switch_city);
        addSchoolView = findViewById(R.id.add_school);
        unBindView = findViewById(R.id.tv_un_bind);
        setupUnBindView();
        // The empty-state text embeds the current city name. onActivityResult rewrites it after a
        // city change.
        noDataText.setText(StringUtils.getString(
                R.string.mars_student__select_school_empty, cityName));
        // Request code 1 starts the city picker limited to cities. onActivityResult reads
        // RESULT_CITY_CODE and RESULT_CITY_NAME from its result.
        switchCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectCityAndDriveSchool.this, SelectCityStartupActivity.class);
                intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", false);
                intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
                intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
                startActivityForResult(intent, 1);

                StatLogger.logEvent("evtetec201605", "选择驾校页-搜索-切换城市");
            }
        });
        addSchoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddEvreLor();

                StatLogger.logEvent("evtetec201605", "选择驾校页-搜索-添加驾校");
            }
        });
        // The header fields used below (header, divider, titleView, btnBack) come from
        // ElrozoCoreBaseActivity.
        findViewById(R.id.top_btn).setVisibility(View.GONE);
        header.setBackgroundResource(R.color.white);
        divider.setVisibility(View.VISIBLE);
        titleView.setTextColor(Color.parseColor("#000000"));
        // In compare mode (schoolPk) the add-school icon and the city switch are hidden, so the
        // user can only pick from the current city's list.
        if (!schoolPk) {
            ((ImageView) findViewById(R.id.top_right_image)).setImageResource(R.drawable.elrozo__ic_jiaxiaoxuanze_zhaobudao);
            findViewById(R.id.top_right_image).setOnClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     showAddEvreLor();
                                                                 }
                                                             }
            );
            findViewById(R.id.city_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.city_text)).setText(cityName);
            findViewById(R.id.city_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SelectCityAndDriveSchool.this, SelectCityStartupActivity.class);
                    intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", false);
                    intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
                    intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
                    startActivityForResult(intent, 1);
                }
            });
        } else {
            findViewById(R.id.top_right_image).setVisibility(View.GONE);
        }

        // initListView must run before initLetterIndexBar. It creates listView and the adapter,
        // and the letter bar's layout listener reads listView's height.
        initListView();
        initLetterIndexBar();

        if (hideBack) {
            btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * The skip view is shown only when the caller asked for the bottom text. Its click goes to
     * onClick and then skipBind.
     */
    private void setupUnBindView() {
        if (showBottomTv) {
            unBindView.setVisibility(View.VISIBLE);
            unBindView.setOnClickListener(this);
        } else {
            unBindView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void share2() {
    }

    /**
     * This returns true when every character is in the range U+0391 to U+FFE5, and also for null
     * or empty input. One ASCII letter is enough for false, so "ab" or "北a" switch the search to
     * pinyin initials.
     */
    private Boolean isChineseText(String str) {
        if (StringUtils.isNotEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                String s = str.substring(i, i + 1);
                // Each character is tested alone as a one-character substring against the
                // single-character class.
                if (!s.matches("[\u0391-\uFFE5]")) {
                    return false;
                }
            }

            return true;
        } else {

            return true;
        }
    }

    /**
     * These null checks cover the case where only the search-only header was ever built, since
     * that header does not assign these fields.
     */
    private void hideHotViews() {
        if (hotTitleLayout != null) {
            hotTitleLayout.setVisibility(View.GONE);
        }
        if (hotFirstLine != null) {
            hotFirstLine.setVisibility(View.GONE);
        }
        if (hotSecondLine != null) {
            hotSecondLine.setVisibility(View.GONE);
        }
    }

    private void showHotViews() {
        if (hotTitleLayout != null) {
            hotTitleLayout.setVisibility(View.VISIBLE);
        }
        if (hotFirstLine != null) {
            hotFirstLine.setVisibility(View.VISIBLE);
        }
        if (hotSecondLine != null) {
            hotSecondLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This rebuilds the adapter rows from schoolList for the current search text. Section rows are
     * kept while filtering, and sections left without schools are then pruned. The selection, list
     * scroll, letter index and section-position cache are all reset to match the new rows.
     */
    private void filterSchools() {
        List<ListItem> schoolData = new ArrayList<ListItem>();
        // searchEdit is the box in the current header. setupHotSchoolHeader replaces it when the
        // header is rebuilt.
        String keyword = searchEdit.getText().toString();
        noDataView.setVisibility(View.GONE);
        // An empty keyword shows the full list and brings back the hot-school views that a
        // non-empty search hides.
        if (StringUtils.isEmpty(keyword)) {
            schoolData = schoolList;
            showHotViews();
        } else {
            hideHotViews();
            for (ListItem listItem : schoolList) {
                if (listItem.getType() == ListItem.TYPE_SCHOOL) {
                    String schoolName = listItem.getSchool().schoolName;
                    // A Chinese keyword matches anywhere in the name. Otherwise the lowercased
                    // keyword must be a prefix of the name's pinyin initials, so "bj" matches a
                    // name whose initials start with "bj".
                    if (isChineseText(keyword)) {
                        if (schoolName.contains(keyword)) {
                            schoolData.add(listItem);
                        }
                    } else {
                        String pinyin = CommonUtils.toPinyinInitials(schoolName);
                        // The keyword is lowercased so that it compares against the initials from
                        // toPinyinInitials. Lowercasing an already lowercased keyword again on
                        // later iterations changes nothing.
                        keyword = keyword.toLowerCase();
                        if (StringUtils.isNotEmpty(pinyin)) {
                            if (pinyin.startsWith(keyword)) {
                                schoolData.add(listItem);
                            }
                        }
                    }
                } else {
                    // Non-school rows such as section headers are always kept here. The loop below
                    // removes the ones left empty.
                    schoolData.add(listItem);
                }
            }
        }

        // A section row followed directly by another section row, or sitting at the end, has no
        // schools under it. For example, [A, a1, B, C, c1] becomes [A, a1, C, c1].
        List<ListItem> waitForRemove = new ArrayList<>();

        // The loop stops one short of the end because it looks at i + 1. The last row is checked
        // separately below.
        for (int i = 0; i < schoolData.size() - 1; i++) {
            if (schoolData.get(i).getType() == ListItem.TYPE_SECTION && schoolData.get(i + 1).getType() == ListItem.TYPE_SECTION) {
                waitForRemove.add(schoolData.get(i));
            }
        }
        if (CollectionUtils.isNotEmpty(schoolData)) {
            if (schoolData.get(schoolData.size() - 1).getType() == ListItem.TYPE_SECTION) {
                waitForRemove.add(schoolData.get(schoolData.size() - 1));
            }
        }
        if (CollectionUtils.isNotEmpty(waitForRemove)) {
            schoolData.removeAll(waitForRemove);
        }

        // The previous highlight is cleared because row positions change with the new items.
        SchoolListAdapter schoolListAdapter = getSchoolAdapter();
        schoolListAdapter.setSelectedPosition(-1);
        schoolListAdapter.setItems(schoolData);
        if (CollectionUtils.isEmpty(schoolData)) {
            noDataView.setVisibility(View.VISIBLE);
        }
        schoolListAdapter.notifyDataSetChanged();
        listView.setSelection(0);
        selectedSchool = null;
        ((LetterIndexBar) findViewById(R.id.letter_index_bar)).setLetterIdxData(buildLetterIndex(schoolData, false));
        // Cached section positions belong to the old rows, so the cache is cleared and
        // getListPositionBySectionIndex rebuilds it on demand.
        sectionToListPositionMap.clear();
    }

    private void initListView() {
        rootView = findViewById(R.id.root);
        // This listens on the root view for the soft keyboard. When the bottom edge moves up or
        // down by more than keyHeight, the letter bar is hidden or shown. Zero bottoms are ignored
        // so that the first layout is not counted as a change.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LetterIndexBar letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
                if (letterIndexBar != null) {
                    // 高度变化超过阈值时视为软键盘弹出或收起
                    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                        letterIndexBar.setVisibility(View.INVISIBLE);
                    } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                        letterIndexBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // The hot-school header must be added before setAdapter. ListView then wraps the adapter
        // in a HeaderViewListAdapter, which getSchoolAdapter unwraps.
        listView = (PinnedHeaderListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        setupHotSchoolHeader();

        listView.setAdapter(new SchoolListAdapter(schoolList));
        // In compare mode any row is returned, but section rows carry no school.
        // returnSchoolResult ignores null, so tapping a section does nothing. In normal mode only
        // school rows lead to selectSchool.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i includes header rows, so the row id l is passed to getItemAt
                // instead.
                ListItem selectedItem = getSchoolAdapter().getItemAt((int) l);
                if (schoolPk) {
                    returnSchoolResult(selectedItem.getSchool());
                } else {
                    if (selectedItem.getType() == ListItem.TYPE_SCHOOL) {
                        StatLogger.logEvent("evtetec201605", "绑定驾校-非热门驾校－绑定驾校页");
                        selectSchool(selectedItem.getSchool());
                    }
                }
            }
        });
    }

    /**
     * The school is stamped with the current city, and then the method finishes at once unless the
     * user is logged in, had no school bound on entry, and is not in coach-binding mode. Only in
     * that last case is the coach check run first.
     */
    private void selectSchool(SchoolData selectedSchool) {
        this.selectedSchool = selectedSchool;
        setCityOn(this.selectedSchool);
        if (zalroNex || !noSchoolBound || !AccountManager.getInstance().isLogin()) {
            finishWithSchool();
        } else {
            checkCoachAndFinish();
        }

        ElrozoUtils.onEvent("首次进入流程-选择城市-选择一个驾校");
    }

    /**
     * The school goes back on the launching intent under EXTRA_SCHOOL_DATA. This path skips every
     * broadcast and stored setting that finishWithSchool performs.
     */
    private void returnSchoolResult(SchoolData school) {
        if (school != null) {
            Intent intent = getIntent();
            intent.putExtra(EXTRA_SCHOOL_DATA, school);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The dialog is part of this layout and is only toggled visible. Both the submit button and
     * the dim background are routed to onClick. Focus moves to the name field so the keyboard can
     * target it.
     */
    private void showAddEvreLor() {
        addEvreLorShown = true;
        View view = findViewById(R.id.add_school_dialog);
        view.findViewById(R.id.submit).setOnClickListener(this);
        view.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.school_text).requestFocus();
    }

    /**
     * Any previous header is removed before a new one is inflated, so repeated city changes do not
     * stack headers. Focus is cleared first so the old search box lets go of the keyboard.
     */
    private void setupHotSchoolHeader() {
        if (hotSchoolHeader != null) {
            hotSchoolHeader.findViewById(R.id.edt_search_q).clearFocus();
            listView.removeHeaderView(hotSchoolHeader);
        }
        // Fewer or more hot schools than HOT_SCHOOL_COUNT, or none, give a header with only a
        // search box. The early return leaves the hot-view fields unassigned.
        final List<SchoolData> hotSchools = SchoolLookup.loadHotSchools(cityCode);
        if (!CollectionUtils.isNotEmpty(hotSchools) || hotSchools.size() != HOT_SCHOOL_COUNT) {
            //热门驾校的几个坑位没有占满，则显示编辑框
            hotSchoolHeader = View.inflate(this, R.layout.elrozo__evtetec_hot_school_fake, null);
            searchEdit = (MarsFormEditText) hotSchoolHeader.findViewById(R.id.edt_search_q);
            searchEdit.addTextChangedListener(textWatcher);
            listView.addHeaderView(hotSchoolHeader, null, false);
            return;
        }
        hotSchoolHeader = View.inflate(this, R.layout.elrozo__evtetec_hot_school, null);
        if (schoolPk) {
            hotSchoolHeader.findViewById(R.id.banner).setVisibility(View.GONE);
        }

        // The update label uses Calendar's zero-based MONTH as a one-based number, so it names the
        // month before the current one. For example, MONTH is 2 in March and the label shows month
        // 2. January gives 0, which is turned into 12 of the year before.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (month == Calendar.JANUARY) {
            month = 12;
            year--;
        }
        hotTitleLayout = hotSchoolHeader.findViewById(R.id.hot_title_layout);
        hotFirstLine = hotSchoolHeader.findViewById(R.id.hot_first_line);
        hotSecondLine = hotSchoolHeader.findViewById(R.id.hot_second_line);
        searchEdit = (MarsFormEditText) hotSchoolHeader.findViewById(R.id.edt_search_q);
        searchEdit.addTextChangedListener(textWatcher);

        TextView updateTimeTextView = (TextView) hotSchoolHeader.findViewById(R.id.update_time);
        updateTimeTextView.setText(StringUtils.getString(R.string.mars_student__update_time, year, month));
        // The loop runs exactly HOT_SCHOOL_COUNT times, which the check above guarantees, so each
        // index fits HOT_SCHOOL_IDS.
        for (int i = 0; i < hotSchools.size(); i++) {
            final SchoolData school = hotSchools.get(i);
            TextView textView = (TextView) hotSchoolHeader.findViewById(HOT_SCHOOL_IDS[i]);
            textView.setText(school.schoolName);
            // A hot school whose name equals the stored school name is highlighted. A null stored
            // name highlights nothing.
            String currentSchoolName = MyApplication.getInstance().getAppModule().getSchoolName();
            if (currentSchoolName != null) {
                if (currentSchoolName.equals(school.schoolName)) {
                    textView.setTextColor(Color.parseColor("#1dacf9"));
                }
            }
            // Hot-school clicks follow the same split as list rows: in compare mode the school is
            // returned as a result, otherwise it goes through selectSchool.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (schoolPk) {
                        returnSchoolResult(school);
                    } else {
                        StatLogger.logEvent("evtetec201605", "绑定驾校-热门驾校－绑定驾校页");
                        selectSchool(school);
                    }
                }
            });
        }
        listView.addHeaderView(hotSchoolHeader, null, false);
    }

    /**
     * The index includes "#" for the hot-school header when one exists. The activity itself
     * receives letter touches and the first global layout.
     */
    private void initLetterIndexBar() {
        LetterIndexBar letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
        letterIndexBar.setLetterIdxData(buildLetterIndex(schoolList, true));
        letterIndexBar.setOnTouchingLetterChangedListener(this);
        // 监听遮罩图位置纠正
        letterIndexBar.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * When the last item is visible and its bottom sits above the list's bottom edge, the content
     * fits without scrolling, so the letter bar is hidden.
     */
    private void updateLetterBarVisibility() {
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            View lastChild = listView.getChildAt(listView.getChildCount() - 1);
            // 列表内容不足以填满列表时，隐藏letter bar
            if (lastChild != null && lastChild.getBottom() < listView.getHeight()) {
                findViewById(R.id.letter_index_bar).setVisibility(View.GONE);
                return;
            }
        }
        findViewById(R.id.letter_index_bar).setVisibility(View.VISIBLE);
    }

    /**
     * 构建字母定位集合
     *
     * @param schoolList 需要定位的显示项
     * @param boo        是否需要热门驾校的索引
     */
    private List<String> buildLetterIndex(List<ListItem> schoolList, boolean boo) {
        // This returns one entry per section row, in list order. "#" is put first only when
        // includeHot (boo) is true and exactly HOT_SCHOOL_COUNT hot schools exist.
        List<String> letterList = new ArrayList<String>();
        // Hot schools are loaded again for the current cityCode, so the "#" entry matches the
        // header that setupHotSchoolHeader builds for the same city.
        List<SchoolData> hotSchools = SchoolLookup.loadHotSchools(cityCode);
        if (CollectionUtils.isNotEmpty(hotSchools) && hotSchools.size() == HOT_SCHOOL_COUNT && boo) {
            letterList.add("#");
        }
        for (ListItem item : schoolList) {
            if (item.getType() == ListItem.TYPE_SECTION) {
                letterList.add(item.getSection().getSectionName());
            }
        }
        return letterList;
    }

    /**
     * Compare mode always gets its own title. Otherwise the title is set either after reading the
     * located city or straight from the last-selected city.
     */
    private void locateOrShowTitle() {
        if (schoolPk) {
            setShortTitle("添加对比驾校");
        } else {
            if (needLocate) {
                doLocate();
            } else {
                showCityTitle(cityName);
            }
        }
    }

    /**
     * This overwrites the city with the location manager's current values. Unlike
     * readIntentExtras, it does not check for a null instance.
     */
    private void doLocate() {
        CityLocationManager cityLocationManager = CityLocationManager.getInstance();
        cityName = cityLocationManager.getCityName();
        cityCode = cityLocationManager.getCityCode();
        locateCity(cityName);
    }

    private void locateCity(String cityName) {
        if (StringUtils.isNotEmpty(cityName)) {
            showCityTitle(cityName);
        }
    }

    /**
     * The title is a fixed text, set only when a city name is known. The city name itself appears
     * in the separate city_text view.
     */
    private void showCityTitle(String cityName) {

        if (!StringUtils.isEmpty(cityName)) {
            setShortTitle("驾校");
        }

    }

    @Override
    public void setShortTitle(String shortTitle) {
        titleView.setText(shortTitle);
    }

    /**
     * Rows are reloaded for the new cityCode on the calling thread. Unlike filterSchools, empty
     * sections are not pruned and the letter bar is not updated here, so onActivityResult does
     * that part.
     */
    private void reloadSchoolList() {
        schoolList = SchoolLookup.loadSchoolItems(cityCode);
        SchoolListAdapter schoolListAdapter = getSchoolAdapter();
        schoolListAdapter.setSelectedPosition(-1);
        schoolListAdapter.setItems(schoolList);
        schoolListAdapter.notifyDataSetChanged();
        listView.setSelection(0);
        selectedSchool = null;
    }

    /**
     * Any RESULT_OK with data is treated as a city pick, so its two extras replace cityCode and
     * cityName. The header is then rebuilt after the rows are reloaded, because it loads hot
     * schools for the new city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            cityCode = data.getStringExtra("RESULT_CITY_CODE");
            cityName = data.getStringExtra("RESULT_CITY_NAME");
            reloadSchoolList();
            showCityTitle(cityName);
            ((LetterIndexBar) findViewById(R.id.letter_index_bar)).setLetterIdxData(buildLetterIndex(schoolList, true));
            sectionToListPositionMap.clear();
            setupHotSchoolHeader();
            ((TextView) findViewById(R.id.city_text)).setText(cityName);
            noDataText.setText(StringUtils.getString(
                    R.string.mars_student__select_school_empty, cityName));
            // The no-data view is hidden even if the new city has no schools. The empty state
            // reappears only after the next filterSchools call.
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * A letter touch first closes the keyboard if anything has focus. It then shows the letter in
     * a centred overlay, created once and added on top of the content, and scrolls the list to
     * that section.
     */
    @Override
    public void onLetterSelected(String letter, int sectionPos) {
        if (getWindow().getCurrentFocus() != null) {
            getWindow().getCurrentFocus().clearFocus();
            MediaUtils.toggleSoftInput(this);
        }
        if (sectionToast == null) {
            sectionToast = (TextView) View.inflate(this, R.layout.elrozo__selected_section_toast, null);
            sectionToast.setVisibility(View.GONE);
            final int toastWidth = DimensionUtils.dip2px(100.0F);
            final int toastHeight = DimensionUtils.dip2px(100.0F);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(toastWidth, toastHeight);
            layoutParams.gravity = Gravity.CENTER;
            addContentView(sectionToast, layoutParams);
        }
        // Removing this activity's pending callback cancels a fade-out that an earlier release had
        // scheduled, so the toast stays while the finger keeps moving.
        sectionToast.removeCallbacks(this);
        sectionToast.setText(letter);
        if (sectionToast.getVisibility() == View.GONE) {
            sectionToast.setVisibility(View.VISIBLE);
        }
        listView.setSelection(getListPositionBySectionIndex(sectionPos));
    }

    /**
     * One second after the finger lifts, run() starts the dismiss animation, whose end listener
     * hides the toast.
     */
    @Override
    public void onTouchReleased() {
        sectionToast.postDelayed(this, 1000L);
    }

    /**
     * The list position of a section row is found by scanning the adapter for the section whose
     * position equals sectionIdx, and the header count is added. The result is cached. A cached 0
     * counts as missing, and an unknown section returns 0, the top of the list.
     */
    private int getListPositionBySectionIndex(int sectionIdx) {
        int position = sectionToListPositionMap.get(sectionIdx, 0);
        if (position != 0) {
            return position;
        }
        int headerViewCount = listView.getHeaderViewsCount();
        for (int i = 0; i < getSchoolAdapter().getCount(); i++) {
            ListItem item = getSchoolAdapter().getItemAt(i);
            if (item.getType() == ListItem.TYPE_SECTION && item.getPosition() == sectionIdx) {
                position = i + headerViewCount;
                // The cache is filled on demand here and cleared by filterSchools and
                // onActivityResult when the rows change.
                sectionToListPositionMap.put(sectionIdx, position);
                break;
            }
        }
        return position;
    }

    @Override
    public void run() {
        sectionToast.startAnimation(getSectionAnimation());
    }

    /**
     * The animation and its listener are created once and reused. The listener hides the toast
     * when the fade ends, so the next letter touch can show it again.
     */
    private Animation getSectionAnimation() {
        if (sectionDismissAnim == null) {
            sectionDismissAnim = AnimationUtils.loadAnimation(
                    this, R.anim.select_city_section_dismiss_anim);
            sectionDismissAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sectionToast.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
            });
        }
        return sectionDismissAnim;
    }

    /**
     * Three views route clicks here: submit in the add-school dialog, the dialog background, which
     * closes it, and the skip view.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
            StatLogger.logEvent("evtetec201605", "绑定驾校-找不到");
            submitAddSchool();
            ElrozoUtils.hideKeyboard(this);
        } else if (id == R.id.add_school_dialog) {
            ElrozoUtils.hideKeyboard(this);
            findViewById(R.id.add_school_dialog).setVisibility(View.GONE);
        } else if (id == R.id.tv_un_bind) {
            skipBind();
        }
    }

    /**
     * Skipping stores an unknown school and returns RESULT_OK with extra_un_bind_school set to
     * true, with no school data and no broadcasts.
     */
    private void skipBind() {
        StatLogger.logEvent("evtetec201605", "绑定驾校-点击跳过-首次进入");
        if (addEvreLorShown) {
            ElrozoUtils.hideKeyboard(this);
            findViewById(R.id.add_school_dialog).setVisibility(View.GONE);
            addEvreLorShown = false;
        }
        MyApplication.getInstance().getAppModule().setUnknownSchool();
        Intent i = new Intent();
        i.putExtra("extra_un_bind_school", true);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * The entered name must be non-empty, contain none of the listed punctuation, and not be all
     * digits. If it matches a school already in the city list, that school is bound. Only
     * otherwise is the ten-character limit checked and the name sent to the server.
     */
    private void submitAddSchool() {
        final EditText editText = (EditText) findViewById(R.id.add_school_dialog).findViewById(R.id.school_text);
        final String name = editText.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "驾校名称不能为空！", Toast.LENGTH_SHORT).show();
        } else if (containsInvalidChars(name)) {
            Toast.makeText(this, "请输入正确的驾校名称！", Toast.LENGTH_SHORT).show();
        } else if (!bindExistingSchool(name)) {
            if (name.length() > 10) {
                UiThreadUtils.toast("不能超过10个字");
            } else {
                // request runs on a background thread and onSuccess handles its result. The
                // returned boolean is ignored, and any successful return leads to handleAdded.
                ApiRequestRunner.execute(new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        handleAdded(aBoolean);
                    }

                    @Override
                    public Boolean request() throws Exception {
                        // The name is submitted with the current cityCode. The remaining fields
                        // are placeholders: nulls and -1.0 coordinates.
                        new SchoolApi().addInfo(name, cityCode, null, null, -1.0, -1.0, null);
                        if (AccountManager.getInstance().isLogin()) {
                            long schoolId = MyApplication.getInstance().getAppModule().getSchoolId();
                            // After the name is submitted, a logged-in user with a bound school id
                            // of at least 0 is disassociated from it. The method returns that
                            // call's result, or false when it is skipped.
                            if (schoolId > -1L) {
                                return new EvtetecApi().disassociateEvtetec(schoolId);
                            }
                        }
                        return false;
                    }

                    // The added school gets code "0" and id 0 for the current city.
                    // finishWithSchool broadcasts it and calls finish(), and the settings below
                    // are still written because finish() does not stop this method.
                    public void handleAdded(Boolean aBoolean) {
                        Toast.makeText(CallalinConfig.getContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                        selectedSchool = createSchoolByName(name);
                        finishWithSchool();
                        UserSettings userSettings = MyApplication.getInstance().getAppModule();
                        userSettings.setSchoolName(selectedSchool.schoolName);
                        userSettings.setSchoolCityCode(selectedSchool.cityCode);
                        userSettings.setSchoolCity(selectedSchool.cityName);
                        userSettings.setSchoolId(selectedSchool.schoolId);
                        userSettings.save();
                        if (showBottomTv) {
                            ElrozoUtils.onEvent("首次进入流程-选择城市-添加驾校");
                        }
                    }
                });
            }
        }
    }

    /**
     * 检测用户输入的驾校名称是否在已存在的驾校列表中，如果在则自动绑定。
     */
    private boolean bindExistingSchool(String schoolName) {
        // Only exact, case-sensitive name matches against school rows count. The first match is
        // stamped with the current city and finishes through finishWithSchool.
        if (!CollectionUtils.isEmpty(schoolList)) {
            for (ListItem listItem : schoolList) {
                if (listItem.getType() == ListItem.TYPE_SCHOOL) {
                    if (schoolName.equals(listItem.getSchool().schoolName)) {
                        UiThreadUtils.toast("在系统中找到您所添加的驾校，已经自动帮您绑定");
                        selectedSchool = listItem.getSchool();
                        setCityOn(selectedSchool);
                        finishWithSchool();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The school's city fields are overwritten in place with the current city, so broadcasts and
     * stored settings carry the city the user browsed.
     */
    private void setCityOn(SchoolData selectedSchool) {
        selectedSchool.cityName = cityName;
        selectedSchool.cityCode = cityCode;
    }

    /**
     * This returns true when the name has any of the listed ASCII or full-width punctuation
     * characters, or consists only of ASCII digits, such as "12345".
     */
    private boolean containsInvalidChars(String name) {
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(name);

        Pattern pp = Pattern.compile("^[0-9]*$");
        Matcher mm = pp.matcher(name);
        return m.find() || mm.find();
    }

    /**
     * With hideBack set, back does nothing at all. Otherwise an open add-school dialog is closed
     * and the keyboard hidden before the base class handles back.
     */
    @Override
    public void goBack() {
        if (hideBack) {
            return;
        }
        if (addEvreLorShown) {
            ElrozoUtils.hideKeyboard(this);
            findViewById(R.id.add_school_dialog).setVisibility(View.GONE);
            addEvreLorShown = false;
            super.goBack();
        } else {
            super.goBack();
        }
    }

    private void showSelectEvreLor() {
        RabbitDialog.RabbitDialogBuilder dialogBuilder = new RabbitDialog.RabbitDialogBuilder(this);
        dialogBuilder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
        dialogBuilder.setMessage("请选择驾校！");
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setPositiveText("知道了");
        dialogBuilder.build().show();
    }

    /**
     * With nothing selected, this shows a prompt when there was no previous school, or just closes
     * with no result. With a selection, it logs the kind of choice and then either notifies only
     * the remote listener, or runs the full local update and returns the school as the result.
     */
    private void finishWithSchool() {
        if (selectedSchool == null) {
            if (StringUtils.isEmpty(lastSchoolName)) {
                showSelectEvreLor();
            } else {
                finish();
            }
        } else {
            if ("未报考驾校".equals(selectedSchool.schoolName)) {
                ElrozoUtils.onEvent("选择未报考驾校");
            } else {
                ElrozoUtils.onEvent("选择了一个驾校");
            }
            if (startFromRemote) {
                sendRemoteBroadcast();
                finish();
            } else {
                // Local listeners get ACTION_CITY_CHANGED first. The stored location then takes
                // the school's province and city, the school data is applied, and
                // ACTION_DRIVE_SCHOOL_CHANGED goes out before the result is set.
                Intent intent = new Intent(ACTION_CITY_CHANGED);
                intent.putExtra(EXTRA_SCHOOL_DATA_KEY, selectedSchool);
                sendBroadcast(intent);
                LocationModel locationModel = new LocationModel();
                locationModel.setProvince(selectedSchool.provinceName);
                locationModel.setCityName(selectedSchool.cityName);
                locationModel.setCityCode(selectedSchool.cityCode);
                CityLocationManager.getInstance().updateLocation(locationModel);

                ElrozoUtils.applySchoolData(selectedSchool);

                intent = new Intent(ACTION_DRIVE_SCHOOL_CHANGED);
                intent.putExtra(EXTRA_SCHOOL_DATA_KEY, selectedSchool);

                sendBroadcast(intent);

                // The result carries the school and marks both the city and the school as changed.
                // The remote broadcast is sent as well, so both paths notify the remote listener.
                intent = new Intent();
                intent.putExtra(SelectCityAndDriveSchool.EXTRA_SCHOOL_DATA_KEY, selectedSchool);
                intent.putExtra(CITY_CHANGED_FLAG, true);
                intent.putExtra(SCHOOL_CHANGED_FLAG, true);
                setResult(RESULT_OK, intent);
                sendRemoteBroadcast();
                finish();
            }

        }
    }

    /**
     * Sent through CallalinConfig's broadcast manager rather than sendBroadcast. Requires
     * selectedSchool to be non-null.
     */
    private void sendRemoteBroadcast() {
        Intent sIntent = new Intent(ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE);
        sIntent.putExtra(EXTRA_REMOTE_SCHOOL_NAME, selectedSchool.schoolName);
        sIntent.putExtra(EXTRA_REMOTE_SCHOOL_CODE, selectedSchool.schoolCode);
        sIntent.putExtra(EXTRA_REMOTE_SCHOOL_ID, selectedSchool.schoolId);
        CallalinConfig.getBroadcastManager().sendBroadcast(sIntent);
    }

    private SchoolData buildDefaultSchool() {
        SchoolData school = new SchoolData("驾考宝典学车班");
        String[] cityCodes = {"340100", "360700", "410300", "510100", "420100"};
        String[] schoolCodes = {"340100123", "360700266", "410300222", "510100337", "420100533"};
        int[] schoolIdList = {21142, 21141, 21117, 21102, 21055};
        // The current cityCode is looked up in the parallel arrays, and the school code and id at
        // the same index are used.
        int index = Arrays.asList(cityCodes).indexOf(cityCode);
        school.schoolCode = schoolCodes[index];
        school.schoolId = schoolIdList[index];
        setCityOn(school);
        return school;
    }

    /**
     * A null name becomes "未报考驾校", which finishWithSchool logs under its own event. Code "0" and
     * id 0 mark a school that the server list did not supply.
     */
    private SchoolData createSchoolByName(String schoolName) {
        if (schoolName == null) {
            schoolName = "未报考驾校";
        }
        SchoolData school = new SchoolData(schoolName);
        school.schoolCode = "0";
        school.schoolId = 0L;
        setCityOn(school);
        return school;
    }

    /**
     * After addHeaderView, ListView wraps the adapter in a HeaderViewListAdapter, so the wrapped
     * SchoolListAdapter is unwrapped. Without a header, the adapter is cast directly.
     */
    private SchoolListAdapter getSchoolAdapter() {
        ListAdapter listAdapter = listView.getAdapter();
        return listAdapter instanceof HeaderViewListAdapter ?
                (SchoolListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() : (SchoolListAdapter) listAdapter;
    }

    /**
     * Only the first global layout is used: the letter bar gets a 150 dp top margin and a bottom
     * margin of 3% of the list height, for example 45 px for a 1500 px list. The listener stays
     * registered, but later calls do nothing.
     */
    @Override
    public void onGlobalLayout() {
        if (firstLayout) {
            int height = listView.getMeasuredHeight();
            int top = DimensionUtils.dip2px(150.0F);
            LetterIndexBar letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) letterIndexBar.getLayoutParams();
            marginLayoutParams.topMargin = top;
            marginLayoutParams.bottomMargin = (int) (height * 0.03);
            letterIndexBar.setLayoutParams(marginLayoutParams);
            firstLayout = false;
        }
    }

    @Override
    public String getStatName() {
        return "选择城市与驾校";
    }

    /**
     * The coach is fetched off the UI thread, and the result is handled on it. A coach entity with
     * an empty item list opens ZalroNexActivity before finishing. On the three caught exceptions
     * the error is logged and finishWithSchool is still called on the UI thread.
     */
    private void checkCoachAndFinish() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final MyCoachEntity coachEntity = new MyCoach().fetchMyCoach();
                    // The result is posted to the UI thread because the coach screen and
                    // finishWithSchool touch views and start activities.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null entity skips the coach screen and only finishes.
                            if (coachEntity != null && CollectionUtils.isEmpty(coachEntity.getItemList())) {
                                ZalroNexActivity.startFromSchool(SelectCityAndDriveSchool.this, true);
                            }
                            // The coach screen is started before this screen finishes, so it comes
                            // up in front of the screen that launched this one.
                            finishWithSchool();
                        }
                    });
                } catch (InternalException ie) {
                    LogUtils.debugThrowable("Exception", ie);
                    postFinishWithSchool();
                } catch (ApiException ae) {
                    LogUtils.debugThrowable("Exception", ae);
                    postFinishWithSchool();
                } catch (HttpException he) {
                    LogUtils.debugThrowable("Exception", he);
                    postFinishWithSchool();
                }
            }
        });
    }

    /**
     * This is the shared failure path for checkCoachAndFinish. finishWithSchool is posted to the
     * UI thread because the exception is caught on the worker thread.
     */
    private void postFinishWithSchool() {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                finishWithSchool();
            }
        });
    }

}
