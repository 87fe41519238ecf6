/*
 * Lets the user search for a place inside a city with the Baidu POI search and hands the chosen
 * place back to the calling screen. Each edit in the search box stores the text in query and calls
 * searchPoi. A blank query can show just the device's current-location row; any other query sends
 * a city search whose answer arrives in onGetPoiResult, which filters the places, puts the
 * current-location row first and fills the list. Tapping a row builds a LocationModel, optionally
 * saves it through CityLocationManager, and returns it as a Location result. The top bar's city
 * picker replaces cityName and cityCode in onActivityResult and reruns the last query.
 */
package cn.callalin.android.mars.uicore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.school.model.Location;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;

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

import app.zalronex.ui.LocationTopBar;
import app.booking.StatLogger;
import app.location.CityLocationManager;
import adapters.PoiResultAdapter;
import app.common.PhoneDialogHelper;
import app.util.CoordinateConverter;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class CityLocationActivity extends MarsBaseTopBarBackUIActivity implements AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {

    /**
     * Extra keys for this screen; parseArguments reads most of them from the launch bundle, and
     * LOCATION_MODEL is the key onItemClick uses for the returned Location.
     */
    public static final String LOCATION_SEARCH_RESULT = "location_search_result";
    public static final String CITY = "city";
    public static final String CITY_CODE = "city_code";
    public static final String AREA = "area";
    public static final String SAVE_DATA = "save_data";
    public static final String LOCATION_MODEL = "location_model";
    public static final String TITLE = "title";
    public static final String INVALIDATE_TITLE_CITY = "invalidate_title_city";
    public static final String HINT = "hint";
    public static final String LOCATION = "location";
    public static final String FORCE_IN_CITY = "force_in_city";
    public static final String END_WIDTH_CITY = "end_width_city";

    /**
     * Page size asked for on every keystroke search; onActivityResult passes the literal 30, which
     * matches it.
     */
    public static final int MAX_PAGE_CAPACITY = 30;
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CITY = 2;

    private String title;
    private EditText searchEditText;
    private String cityName;
    //记录搜素中的关键字
    private String query;
    private String cityCode;
    private String area;
    private String hint;
    private boolean saveData;
    private boolean invalidateTitleCity;
    /**
     * Defaults to true; parseArguments passes the current value as the bundle default, so only an
     * explicit extra turns city filtering off.
     */
    private boolean forceInCity = true;
    private boolean endWithCity = false;
    private ListView resultListView;
    private PoiResultAdapter resultAdapter;

    private PoiSearch poiSearch;

    /**
     * Sets only the city name and code, so parseArguments falls back to its defaults for the rest:
     * saveData and forceInCity true, no title or hint. The new-task flag lets a non-activity
     * context start the screen.
     */
    public static void launch(Context context, String cityName, String cityCode) {
        Intent intent = new Intent(context, CityLocationActivity.class);
        intent.putExtra(CITY, cityName);
        intent.putExtra(CITY_CODE, cityCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setupBaseViews() {
        super.setupBaseViews();
        searchEditText = findViewById(R.id.edt_search_q);
        resultListView = findViewById(R.id.lv_result);
        // The later casts to LocationTopBar in this class depend on this assignment.
        topBarAdapter = new LocationTopBar();
        topBarAdapter.setText2(getTitle().toString());
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((LocationTopBar) topBarAdapter).setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneDialogHelper.openCityPicker(CityLocationActivity.this, REQUEST_CODE_CITY);
                StatLogger.logEvent("evtetec201605", "报名学车首页-出发地-城市切换");
            }
        });
        topBarView.setAdapter(topBarAdapter);
        // Offline the screen still opens; the user only sees a toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            UiThreadUtils.toast(StringUtils.getString(R.string.mars_student__no_network));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__city_location_activity;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        resultListView.setOnItemClickListener(this);
        searchEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        this.title = bundle.getString(TITLE);
        this.hint = bundle.getString(HINT);
        this.invalidateTitleCity = bundle.getBoolean(INVALIDATE_TITLE_CITY, false);
        this.cityName = bundle.getString(CITY);
        this.cityCode = bundle.getString(CITY_CODE);
        this.area = bundle.getString(AREA);
        this.saveData = bundle.getBoolean(SAVE_DATA, true);
        // The field's current value is passed as the default, so a missing key leaves the initial
        // value unchanged.
        this.forceInCity = bundle.getBoolean(FORCE_IN_CITY, forceInCity);
        this.endWithCity = bundle.getBoolean(END_WIDTH_CITY, endWithCity);
        String city = CallalinConfig.getContext().getString(R.string.mars__city);
        // Appends the city-suffix resource once. With suffix S, a name X becomes XS, while XS
        // stays as it is; empty or null names are never touched.
        if (endWithCity && StringUtils.hasText(cityName) && !cityName.endsWith(city)) {
            cityName += city;
        }
    }

    @Override
    public void afterViews() {
        resultAdapter = new PoiResultAdapter(this);
        List<PoiInfo> locationList = new ArrayList<>();
        PoiInfo currentLocation = getCurrentLocationPoi();
        // The current-location row is compared with the city saved in CityLocationManager, not
        // with cityName from the bundle.
        if (currentLocation != null && isSameCity(currentLocation.city, CityLocationManager.getInstance().getCityName())) {
            locationList.add(currentLocation);
        }
        resultAdapter.setData(locationList);
        resultListView.setAdapter(resultAdapter);
        loadView.setNoDataMainMessage(CallalinConfig.getContext().getString(R.string.mars__search_no_result));

        // searchPoi and onDestroy both use poiSearch, so they depend on it being created here.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        ((LocationTopBar) topBarAdapter).setCityText(cityName);
        ((LocationTopBar) topBarAdapter).setHideCity(invalidateTitleCity);
        if (StringUtils.hasText(hint)) {
            searchEditText.setHint(hint);
        }
        if (StringUtils.hasText(title)) {
            topBarAdapter.setText2(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search object; this call assumes afterViews has already created it.
        poiSearch.destroy();
    }

    @Override
    public void finish() {
        // Runs on every exit path, including the back button and a row being chosen.
        MediaUtils.toggleSoftInput(this);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK) {
            // The result Intent is read without a null check, so a RESULT_OK reply must carry
            // these two extras.
            cityCode = data.getStringExtra("RESULT_CITY_CODE");
            cityName = data.getStringExtra("RESULT_CITY_NAME");
            // Reruns the last typed text in the new city; if nothing has been typed yet, query is
            // null and searchPoi returns at once.
            searchPoi(query, 30);
            ((LocationTopBar) topBarAdapter).setCityText(cityName);
        }
    }

    @Override
    public String getStatName() {
        return CallalinConfig.getContext().getString(R.string.mars__search_location);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_result) {
            PoiInfo poiInfo = resultAdapter.getItem(position);
            // A row without coordinates is ignored and the screen stays open.
            if (poiInfo.location == null) {
                return;
            }

            LocationModel locationModel = new LocationModel();
            locationModel.setCityCode(cityCode);
            locationModel.setCityName(cityName);
            // Rows whose name carries this marker return their street address instead of the
            // display label.
            if (poiInfo.name.contains("(当前位置)")) {
                locationModel.setAddress(poiInfo.address);
            } else {
                locationModel.setAddress(poiInfo.name);
            }
            locationModel.setLatitude(poiInfo.location.latitude);
            locationModel.setLongitude(poiInfo.location.longitude);
            // saveData defaults to true, so launch() callers always update the stored location.
            if (saveData) {
                //保存选择的位置
                CityLocationManager.getInstance().updateLocation(locationModel);
            }

            // The chosen place is copied into a serializable Location, and setResult runs before
            // finish so the caller receives it.
            Location mmLocation = new Location();
            mmLocation.setCityCode(locationModel.getCityCode());
            mmLocation.setCityName(locationModel.getCityName());
            mmLocation.setAddress(locationModel.getAddress());
            mmLocation.setLatitude(locationModel.getLatitude());
            mmLocation.setLongitude(locationModel.getLongitude());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(LOCATION_MODEL, mmLocation);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

            // Still runs after finish(), because finish only schedules the activity to close.
            OortBridgeUtils.onEvent("上车地址", "上车地址页-地理位置选择", null, 0L);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        SearchResult.ERRORNO error = poiResult.error;
        switch (error) {
            case NO_ERROR:
                // A result that arrives after the box has been cleared is dropped, so the list
                // searchPoi showed for blank text stays.
                if (StringUtils.isEmpty(searchEditText.getText().toString())) {
                    break;
                } else if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    List<PoiInfo> allResult = poiResult.getAllPoi();
                    // filterPoisByCity returns a new list; otherwise the add below inserts into
                    // the list returned by getAllPoi.
                    if (forceInCity) {
                        allResult = filterPoisByCity(allResult);
                    }
                    PoiInfo currentLocation = getCurrentLocationPoi();
                    if (currentLocation != null && isSameCity(currentLocation.city, CityLocationManager.getInstance().getCityName())) {
                        allResult.add(0, currentLocation);
                    }
                    // The count is checked after filtering and prepending. For example, 5 results
                    // all in other cities leave an empty list, but a matching current location
                    // still yields 1 row.
                    if (allResult.size() > 0) {
                        onResume2();
                        onHide();
                        resultAdapter.setData(allResult);
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        onDismiss();
                        showNoDataView();
                    }
                } else {
                    //在没有检索到结果时显示空数据页面
                    onDismiss();
                    showNoDataView();
                }
                break;
            case RESULT_NOT_FOUND:
                //检索结果未找到
                onDismiss();
                showNoDataView();
                break;
            default:
                //发生错误时显示一个文字提示
                onResume2();
                onDismiss();
                MediaUtils.showToast(getErrorMessage(error));
                break;
        }
    }

    /**
     * Empty or null names never match. Every 市 is removed before the comparison, so 北京市 and 北京 are
     * treated as the same city.
     */
    private boolean isSameCity(String city1, String city2) {
        if (StringUtils.isEmpty(city1) || StringUtils.isEmpty(city2)) {
            return false;
        }
        return city1.replace("市", "").equals(city2.replace("市", ""));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    /**
     * Despite its name, this hides the result list.
     */
    @Override
    public void onDismiss() {
        resultListView.setVisibility(View.GONE);
    }

    /**
     * Despite its name, this shows the result list.
     */
    @Override
    public void onHide() {
        resultListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Only four error codes have their own text; all other codes, including ones added to the SDK
     * later, get the default message.
     */
    private String getErrorMessage(SearchResult.ERRORNO error) {
        String message;
        switch (error) {
            case NETWORK_ERROR:
                message = CallalinConfig.getContext().getString(R.string.mars__error_network);
                break;
            case NETWORK_TIME_OUT:
                message = CallalinConfig.getContext().getString(R.string.mars__error_network_time_out);
                break;
            case PERMISSION_UNFINISHED:
                message = CallalinConfig.getContext().getString(R.string.mars__error_permission_unfinished);
                break;
            case AMBIGUOUS_KEYWORD:
                message = CallalinConfig.getContext().getString(R.string.mars__error_ambiguous_keyword);
                break;
            default:
                message = CallalinConfig.getContext().getString(R.string.mars__error_default);
                break;
        }
        return message;
    }

    /**
     * Keeps places that have coordinates and address text and whose city contains, or is contained
     * in, cityName. When cityName is null, any place passing the first three checks is kept.
     * Example: cityName 北京市 with poi.city 北京 passes.
     */
    private List<PoiInfo> filterPoisByCity(List<PoiInfo> all) {
        List<PoiInfo> result = new ArrayList<>();
        for (PoiInfo poi : all) {
            if (poi != null && poi.location != null && StringUtils.hasText(poi.address)
                    && (cityName == null
                    || poi.city != null && (cityName.contains(poi.city) || poi.city.contains(cityName)))) {
                result.add(poi);
            }
        }
        return result;
    }

    private void searchPoi(String query, int pageCapacity) {
        // A null query, which happens before any typing, or a non-positive page size sends no
        // request.
        if (pageCapacity <= 0 || query == null) {
            return;
        }

        // A blank query with a matching current location shows only that row and skips the
        // network. If there is no matching current location, control goes on to the search below.
        if (query.trim().length() == 0) {
            PoiInfo currentLocation = getCurrentLocationPoi();
            List<PoiInfo> locationList = new ArrayList<>();
            if (currentLocation != null && isSameCity(currentLocation.city, CityLocationManager.getInstance().getCityName())) {
                locationList.add(0, currentLocation);
                onResume2();
                onHide();
                resultAdapter.setData(locationList);
                resultAdapter.notifyDataSetChanged();
                return;
            }
        }

        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        // With no cityName, the device's city is used. If there is no location fix, a toast
        // appears and the search is still sent without a city.
        if (StringUtils.isEmpty(cityName)) {
            LocationInfo locationAddress = LocationUtils.getCurrentLocation();
            if (locationAddress == null) {
                MediaUtils.showToast(CallalinConfig.getContext().getString(R.string.mars__can_not_location));
            } else {
                citySearchOption.city(locationAddress.getCityName());
            }
        } else {
            citySearchOption.city(cityName);
        }
        citySearchOption.keyword(query);
        citySearchOption.pageCapacity(pageCapacity);
        // The call is asynchronous; its result is delivered to onGetPoiResult on this listener.
        poiSearch.searchInCity(citySearchOption);
    }

    /**
     * 定位
     */
    public static PoiInfo getCurrentLocationPoi() {
        PoiInfo poiInfo = new PoiInfo();
        LocationInfo locationAddress = LocationUtils.getCurrentLocation();
        if (locationAddress != null
                && StringUtils.hasText(locationAddress.getCityName())
                && StringUtils.hasText(getCurrentAddressText())
                && StringUtils.hasText(locationAddress.getAddress())) {
            String address = locationAddress.getAddress();
            // The display label is the current-location format resource filled with the trimmed
            // address text.
            String name = String.format(CallalinConfig.getContext().getString(R.string.mars__current_location), getCurrentAddressText());
            CoordinateConverter.Point2 bdPoint = CoordinateConverter.gcj02ToBd09(locationAddress.getLongitude(), locationAddress.getLatitude());
            LatLng point = new LatLng(bdPoint.getLat(), bdPoint.getLng());
            poiInfo.name = name;
            poiInfo.address = address;
            poiInfo.city = locationAddress.getCityName();
            poiInfo.location = point;
        } else {
            poiInfo = null;
        }
        return poiInfo;
    }

    /**
     * Removes the country resource text and the province from the full address. For example, full
     * address A+B+C with province A gives B+C when the country text does not appear. Without a
     * location fix the result is empty.
     */
    private static String getCurrentAddressText() {
        String text = "";
        LocationInfo locationAddress = LocationUtils.getCurrentLocation();
        if (locationAddress != null) {
            String fullAddress = locationAddress.getAddress();
            String province = locationAddress.getProvince();
            if (StringUtils.hasText(fullAddress)) {
                text = fullAddress.replace(CallalinConfig.getContext().getString(R.string.mars__china), "");
            }
            if (StringUtils.hasText(province)) {
                text = text.replace(province, "");
            }
        }
        return text;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change starts a search at once, with no delay, so every keystroke sends its own
            // request and the last answer to arrive fills the list.
            if (s != null) {
                query = s.toString();
                searchPoi(query, MAX_PAGE_CAPACITY);
            } else {
                // This branch clears the list and leaves it visible and empty.
                onResume2();
                onHide();
                resultAdapter.setData(new ArrayList<PoiInfo>());
                resultAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
