/*
 * Lets the user pick a place, either the device's own position or a result of a keyword search
 * scoped to one city through the Baidu map POI search library, and returns the chosen PoiInfo to
 * the caller as an activity result. The list starts with one synthetic row from buildPoiItems: the
 * device location, or a placeholder when none is known. Each change to the search text replaces
 * the list, because results arrive asynchronously in onGetPoiResult. The field city sets which
 * city searches run in; initViews and onLocationChanged both write it. The activity registers with
 * the city manager in initListeners and unregisters in onDestroy, which also destroys the search
 * object built in afterViews. Tapping a valid row stores it as the manager's selected location,
 * then sets the result and finishes.
 */
package cn.callalin.android.mars.uicore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.selectcity.Area;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenranix.elrozo.android.main.activity.ApplySelectCity;

import app.booking.StatLogger;

import app.topbar.TopBarSearchItem;

import app.location.CityLocationManager;

import app.inquiry.area.CityAreaLookup;

import app.util.MediaUtils;

import adapters.PoiResultAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

public class LocationSearchActivity extends MarsBaseTopBarBackUIActivity
        implements AdapterView.OnItemClickListener, OnGetPoiSearchResultListener, CityLocationManager.LocationListener {
    /**
     * Key under which onItemClick puts the chosen PoiInfo into the result intent.
     */
    public static final String EXTRA_LOCATION_SEARCH_RESULT = "location_search_result";
    public static final String EXTRA_FORCE_IN_CITY = "force_in_city";
    private ListView lvResult;
    private PoiResultAdapter adapter;
    private PoiSearch poiSearch;
    /**
     * Name of the city that searches are scoped to. When it is null or empty, searchPoi falls back
     * to the city name of LocationUtils' current location.
     */
    private String city;
    private RelativeLayout rlRemind;
    private TextView tvRemind;
    private TextView tvSwitch;
    private TopBarSearchItem actionBarItem;

    public static void launchForResult(Activity activity, int reqCode) {
        activity.startActivityForResult(new Intent(activity, LocationSearchActivity.class), reqCode);
    }

    public static void launchForResultInCity(Activity activity, boolean isForceInCity, int requestCode) {
        Intent intent = new Intent(activity, LocationSearchActivity.class);

        intent.putExtra(EXTRA_FORCE_IN_CITY, isForceInCity);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The intent is built from the app-wide context from CallalinConfig, but it is started through
     * the fragment, so the fragment's own onActivityResult gets the result.
     */
    public static void launchFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(CallalinConfig.getContext(), LocationSearchActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses plain startActivity, so the result that onItemClick sets reaches no caller.
     */
    public static void launchInCity(Context context, boolean isForceInCity) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.putExtra(EXTRA_FORCE_IN_CITY, isForceInCity);
        context.startActivity(intent);
    }

    @Override
    public void setupBaseViews() {
        super.setupBaseViews();

        actionBarItem = new TopBarSearchItem();
        // replace removes every occurrence of the character, not only a trailing one.
        actionBarItem.setText2(CityLocationManager.getInstance().getCityName().replace("市", ""));
        actionBarItem.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionBarItem.setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ApplySelectCity.class));
                StatLogger.logEvent("evtetec201605", "切换城市-切换地址");
            }
        });

        topBarView.setAdapter(actionBarItem);
    }

    @Override
    public void onShow() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__location_search_activity;
    }

    @Override
    public void initViews() {
        lvResult = (ListView) findViewById(R.id.lv_result);

        EditText edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(textWatcher);

        // The guard tests the manager's city name but converts its city code, so city stays null
        // whenever that name is empty.
        if (StringUtils.isNotEmpty(CityLocationManager.getInstance().getCityName())) {
            city = cityCodeToName(CityLocationManager.getInstance().getCityCode());
        }

        rlRemind = (RelativeLayout) findViewById(R.id.rl_remind);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);

        rlRemind.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        // Paired with removeLocationListener in onDestroy.
        CityLocationManager.getInstance().addLocationListener(this);
        lvResult.setOnItemClickListener(this);
    }

    private void searchPoi(final String keywords) {
        // The banner is updated before the city check, so it reflects the keyword even when the
        // search is abandoned below.
        showRemindText(keywords);

        StatLogger.logEvent("evtetec201605", "搜索-切换地址");

        PoiCitySearchOption option = new PoiCitySearchOption();

        if (StringUtils.isEmpty(city)) {
            LocationInfo locationInfo = LocationUtils.getCurrentLocation();
            if (locationInfo == null) {
                MediaUtils.showToast("未定位到当前城市");
                // No search is issued, so the list keeps whatever it showed before.
                return;
            }

            option.city(locationInfo.getCityName());
        } else {
            option.city(city);
        }

        option.keyword(keywords);

        // Asks for at most 30 results; only the first page is ever requested.
        option.pageCapacity(30);
        // Asynchronous; the outcome comes back through onGetPoiResult on this activity.
        poiSearch.searchInCity(option);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke with non-empty text starts a new search. Clearing the box leaves an
            // empty list and does not rebuild the location row.
            if (StringUtils.isNotEmpty(s.toString())) {
                searchPoi(s.toString());
            } else {
                onResume2();
                onHide();
                adapter.setData(new ArrayList<PoiInfo>());
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showRemindText(String keywords) {
        // The banner appears only when the whole keyword matches an area name known to
        // CityAreaLookup.
        final Area area = CityAreaLookup.getInstance().findAreaByName(keywords);
        if (area != null) {
            rlRemind.setVisibility(View.VISIBLE);
            String currentCityHtml = "<font color=\"#3190E8\">" + CityLocationManager.getInstance().getCityName() + "</font>";
            String searchKeywordHtml = "<font color=\"#3190E8\">" + keywords + "</font>";
            String content = "以下是 " + currentCityHtml + " 搜索结果，点击切换到 " + searchKeywordHtml;

            tvRemind.setText(CommonUtils.fromHtml(content));
            // The listener captures this call's area. Each matching keyword replaces it, so
            // tapping always switches to the area from the latest match.
            tvSwitch.setOnClickListener((v) -> {
                LocationModel locationModel = new LocationModel();
                locationModel.setCityCode(area.getAreaCode());
                locationModel.setCityName(area.getAreaName());

                CityLocationManager.getInstance().updateLocation(locationModel);

                StatLogger.logEvent("evtetec201605", "切换城市-立即切换-搜索上车地址页");
            });
        } else {
            rlRemind.setVisibility(View.GONE);
        }
    }

    @Override
    public void parseArguments(Bundle bundle) {
    }

    @Override
    public void afterViews() {
        // The adapter and poiSearch must exist before any text change, because onTextChanged
        // writes to the adapter and searchPoi uses poiSearch.
        adapter = new PoiResultAdapter(this);
        List<PoiInfo> items = buildPoiItems();
        adapter.setData(items);
        lvResult.setAdapter(adapter);

        loadView.setNoDataMainMessage("搜索无结果");

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void addNoLocationItem(List<PoiInfo> items) {
        PoiInfo nullItem = new PoiInfo();
        nullItem.name = StringUtils.getString(R.string.mars__no_location_string);
        nullItem.address = "请在搜索框手动选择地址";
        // Placeholder coordinates. Because this row's address is non-empty, only the name check in
        // onItemClick keeps it from being picked.
        nullItem.location = new LatLng(0, 0);

        items.add(nullItem);
    }

    private void addCurrentLocationItem(List<PoiInfo> items) {
        // No null check here; buildPoiItems calls this only after confirming the device location
        // and its city name are non-null.
        LocationModel deviceLocation = CityLocationManager.getInstance().getDeviceLocation();
        PoiInfo currentLocationTitle = new PoiInfo();
        String baseLocationString = StringUtils.getString(R.string.mars__current_location_string);
        // The name is the current-location prefix followed by the city name. saveSelectedLocation
        // recognises this row by that prefix.
        currentLocationTitle.name = String.format(Locale.CHINA, "%s%s", baseLocationString, deviceLocation.getCityName());
        currentLocationTitle.address = deviceLocation.getAddress();
        currentLocationTitle.location = new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude());

        items.add(currentLocationTitle);
    }

    @Override
    public String getStatName() {
        return "位置搜索";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_result) {
            PoiInfo geo = adapter.getItem(position);
            // Rejects a null row, a row without coordinates, a row whose address is null or empty
            // (including a device row with no address), and the placeholder row.
            if (geo == null || geo.location == null || !StringUtils.isNotEmpty(geo.address)
                    || geo.name.equals(StringUtils.getString(R.string.mars__no_location_string))) {
                MediaUtils.showToast("地址无效，请重新选择");
                return;
            }

            // Saved before the result is set, so the manager already holds the selection when the
            // caller receives it.
            saveSelectedLocation(geo);

            StatLogger.logEvent("evtetec201605", "搜索-选择定位地址-切换地址");

            Intent intent = new Intent();
            intent.putExtra(EXTRA_LOCATION_SEARCH_RESULT, geo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void saveSelectedLocation(PoiInfo geo) {
        LocationModel ls = new LocationModel();

        String locationString = StringUtils.getString(R.string.mars__current_location_string);
        // Rows whose name starts with the prefix keep their coordinates as they are. All other
        // rows are search results and go through bd09ToGcj02. A search result whose name happens
        // to start with the same prefix also takes this branch.
        if (geo.name.startsWith(locationString)) {
            // 当前所在位置
            ls.setLongitude(geo.location.longitude);
            ls.setLatitude(geo.location.latitude);
            switchCityIfChanged();
        } else {
            LocationUtils.Coordinate coordinate = bd09ToGcj02(geo.location.longitude, geo.location.latitude);
            ls.setLongitude(coordinate.getLongitude());
            ls.setLatitude(coordinate.getLatitude());
        }

        ls.setAddress(geo.address);
        // Read after switchCityIfChanged, so for the device row this is the device's city code
        // whenever a switch just happened.
        ls.setCityCode(CityLocationManager.getInstance().getCityCode());

        CityLocationManager.getInstance().setSelectedLocation(ls);
    }

    /**
     * Switches the manager to the device location only when the device's city code is known and
     * differs from the manager's current code.
     */
    private void switchCityIfChanged() {
        LocationModel deviceLocation = CityLocationManager.getInstance().getDeviceLocation();
        if (deviceLocation != null && deviceLocation.getCityCode() != null) {
            String deviceCityCode = deviceLocation.getCityCode();
            if (!deviceCityCode.equals(CityLocationManager.getInstance().getCityCode())) {
                CityLocationManager.getInstance().updateLocation(deviceLocation);
                UiThreadUtils.toast("城市已切换");
            }
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
            // A successful response with a null or empty list is treated like RESULT_NOT_FOUND:
            // the list is hidden and the no-data view is shown.
            if (result.getAllPoi() == null || result.getAllPoi().size() <= 0) {
                onDismiss();
                showNoDataView();
            } else {
                List<PoiInfo> geoList = result.getAllPoi();

                if (geoList.size() > 0) {
                    onResume2();
                    onHide();
                    // 更新数据
                    adapter.setData(geoList);
                    adapter.notifyDataSetChanged();
                } else {
                    onDismiss();
                    showNoDataView();
                }
            }
        } else if (result.error.equals(SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
            onDismiss();
            showNoDataView();
        } else if (result.error.equals(SearchResult.ERRORNO.NETWORK_ERROR)) {
            // On a network or time-out error, the list is hidden and a toast is shown; the no-data
            // view is not shown.
            onResume2();
            onDismiss();
            MediaUtils.showToast("网络错误");
        } else if (result.error.equals(SearchResult.ERRORNO.NETWORK_TIME_OUT)) {
            onResume2();
            onDismiss();
            MediaUtils.showToast("搜索超时");
        } else if (result.error.equals(SearchResult.ERRORNO.PERMISSION_UNFINISHED)) {
            onResume2();
            onDismiss();
            MediaUtils.showToast("抱歉, 网络异常,查询失败,请稍候再试");
        } else if (result.error.equals(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)) {
            onResume2();
            onDismiss();
            MediaUtils.showToast("抱歉, 搜索关键字太模糊啦");
        } else {
            onResume2();
            onDismiss();
            // Any other error code is logged by its enum name before the generic toast.
            LogUtils.debug("LocationSearchActivity", "(" + result.error.name() + ") 搜索出错");
            MediaUtils.showToast("没有搜索到对应的地址");
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onDismiss() {
        // Hides the result list; onHide below does the opposite and makes it visible.
        lvResult.setVisibility(View.GONE);
    }

    @Override
    public void onHide() {
        lvResult.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CityLocationManager.getInstance().removeLocationListener(this);
        // Releases the search object created in afterViews. The listener is removed first, so no
        // further location callbacks reach this activity.
        poiSearch.destroy();
    }

    @Override
    public void finish() {
        // Toggles the soft keyboard before closing, which runs on every exit path, including the
        // back button and a successful pick.
        MediaUtils.toggleSoftInput(this);
        super.finish();
    }

    @Override
    public void onLocationChanged(@NonNull LocationModel newLocation) {
        // Callbacks that arrive while the activity is closing are ignored, so no views are
        // touched.
        if (isFinishing()) {
            return;
        }

        // The new city applies to future searches, and current results are replaced by a fresh
        // location row built from the manager's state.
        city = cityCodeToName(newLocation.getCityCode());

        actionBarItem.getTvTitle().setText(newLocation.getCityName());

        List<PoiInfo> items = buildPoiItems();
        adapter.setData(items);
        adapter.notifyDataSetChanged();

        UiThreadUtils.toast("城市已切换");
    }

    @NonNull
    private List<PoiInfo> buildPoiItems() {
        List<PoiInfo> items = new ArrayList<>();

        // The device row is used only when both the device location and its city name are
        // non-null. Otherwise the list gets the single placeholder row.
        if (CityLocationManager.getInstance().getDeviceLocation() != null
                && CityLocationManager.getInstance().getDeviceLocation().getCityName() != null) {
            addCurrentLocationItem(items);
        } else {
            addNoLocationItem(items);
        }

        return items;
    }

    private String cityCodeToName(final String cityCode) {
        return CityAreaLookup.getInstance().getAreaName(cityCode);
    }

    /**
     * π times 3000 divided by 180. The literal carries more digits than a double keeps; the sine
     * and cosine corrections in bd09ToGcj02 use it.
     */
    static final double xPi = 3.14159265358979324 * 3000.0 / 180.0;

    // 百度转回国测局
    public static LocationUtils.Coordinate bd09ToGcj02(double bd_lon, double bd_lat) {
        // The input is shifted by fixed offsets and converted to polar form. Radius and angle each
        // get a small correction, then the point is converted back. For example, input (0.0065,
        // 0.006) gives x = y = 0, z = 0 and theta = 0, so the result is (0, 0).
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new LocationUtils.Coordinate(gg_lon, gg_lat);
    }
}
