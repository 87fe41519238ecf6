/*
 * Shows a school's location on an embedded Baidu map with a marker and an address bubble, and
 * hands route planning off to an installed map app. onCreate binds the views, reads the
 * EvteTecDetail and the coordinate flag from the intent, shows the shuttle-bus entry when there
 * are photos, then posts marker drawing to run later. Tapping the bubble picks a start point from
 * CityLocationManager: the device location first, then the selected location, and otherwise a
 * dialog that leads to LocationSearchActivity. openMapApp builds a URI for the first installed app
 * among three and starts it, and mapView is torn down with the activity.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.comment.model.Image;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.mars.student.refactor.common.utils.MapAppUtils;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import app.location.CityLocationManager;

import app.booking.StatLogger;

import app.util.CoordinateConverter;

import evrelor.LocateFailDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

public class SchoolDetailBaiduMapActivity extends MarsBaseTitleActivity {

    private static String EXTRA_TIP_INFO = "extra_tip_info";
    private static String EXTRA_LONGITUDE = "extra_longitude";
    private static String EXTRA_LATITUDE = "extra_latitude";
    private static String EXTRA_GCJ2CC = "extra_gcj2cc";
    private static String EXTRA_EVTETEC_DETAIL = "extra_evtetec_detail";


    private MapView mapView;
    private BaiduMap baiduMap;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * When true, latitude and longitude are GCJ-02 and are converted to BD-09 before drawing; when
     * false they are drawn as they are.
     */
    private boolean gcj2cc;
    /**
     * Null when the extra is missing. In that case address stays null and both coordinates stay
     * 0.0, so the marker is placed at 0,0.
     */
    private EvteTecDetail evteTecDetail;
    private RelativeLayout schoolBusLayout;
    private TextView picNumText;


    /**
     * Defaults gcj2cc to false, so the coordinates are drawn unconverted.
     */
    public static void launch(Context context, EvteTecDetail evteTecDetail) {
        launch(context, evteTecDetail, false);
    }

    /**
     * The whole EvteTecDetail travels as a Serializable extra. REORDER_TO_FRONT brings an existing
     * instance in the task forward instead of stacking a new one.
     */
    public static void launch(Context context, EvteTecDetail evteTecDetail, boolean gcj2cc) {
        Intent intent = new Intent(context, SchoolDetailBaiduMapActivity.class);
        intent.putExtra(EXTRA_GCJ2CC, gcj2cc);
        intent.putExtra(EXTRA_EVTETEC_DETAIL, evteTecDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public int getLayoutId() {
        return R.layout.school_address_baidu_map;
    }

    /**
     * Order matters. readArguments must run before initListeners, because initShuttleBus reads the
     * evteTecDetail it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readArguments(getIntent().getExtras());
        initListeners();
        afterViews();
    }

    public void initViews() {
        // Zoom buttons are hidden. baiduMap is the handle that every overlay and camera call below
        // goes through.
        mapView = (MapView) findViewById(R.id.baidu_mapview);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();

        schoolBusLayout = (RelativeLayout) findViewById(R.id.rl_school_bus);

        picNumText = (TextView) findViewById(R.id.tv_pic_num);
    }

    public void initListeners() {
        initShuttleBus(evteTecDetail);
    }

    /**
     * bundle must be non-null. Intents built by launch always carry extras, so getExtras is
     * non-null for them.
     */
    public void readArguments(Bundle bundle) {
        evteTecDetail = (EvteTecDetail) bundle.getSerializable(EXTRA_EVTETEC_DETAIL);
        if (evteTecDetail != null) {
            address = evteTecDetail.getAddress();
            longitude = evteTecDetail.getLongitude();
            latitude = evteTecDetail.getLatitude();
        }
        gcj2cc = bundle.getBoolean(EXTRA_GCJ2CC, false);
    }

    public void afterViews() {

        // Posting to the decor view defers the marker work until after onCreate returns and the
        // view hierarchy is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showSchoolMarker();
            }
        });
    }

    private void showSchoolMarker() {

        LatLng llCoachPosition;
        // gcj02ToBd09 takes longitude first while LatLng takes latitude first, so the argument
        // order differs between the two calls.
        if (gcj2cc) {
            CoordinateConverter.Point2 amap = CoordinateConverter.gcj02ToBd09(longitude, latitude);
            llCoachPosition = new LatLng(amap.getLat(), amap.getLng());
        } else {
            llCoachPosition = new LatLng(latitude, longitude);
        }

        // The bitmap stays in scope because its height also sets the info window offset below.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.elrozo__ic_xuechedizhi_location);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions op = new MarkerOptions().position(llCoachPosition).icon(bd);
        baiduMap.addOverlay(op);

        // With no address there is no bubble, so there is nothing to tap to start navigation; the
        // marker and the camera move still happen.
        if (StringUtils.isNotEmpty(address)) {
            View v = LayoutInflateUtils.inflateFromContext(this, R.layout.mars__baidu_map_info_window);
            TextView textView = (TextView) v.findViewById(R.id.info_window_title);
            textView.setText(address);

            int offSet = 12;

            // info window sits above the marker icon
            InfoWindow mInfoWindow = new InfoWindow(v, llCoachPosition, -(bitmap.getHeight() + offSet));
            baiduMap.showInfoWindow(mInfoWindow);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The device location is preferred as the start point. evteTecDetail is
                        // checked as well because openMapApp reads the destination from it. An
                        // ActivityNotFoundException thrown while starting a map app ends in the
                        // toast below.
                        if (CityLocationManager.getInstance().getDeviceLocation() != null && evteTecDetail != null) {
                            navigateToSavedLocation();
                        } else {
                            navigateOrLocate();
                        }
                    } catch (ActivityNotFoundException e) {
                        UiThreadUtils.toast("您的手机还未安装地图");
                    }
                }
            });
        }
        // The camera centres on the school over 500 ms whether or not the bubble was shown.
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(llCoachPosition).build());
        baiduMap.animateMapStatus(u, 500);
    }

    /**
     * Falls back to the user-selected location; if there is none, the locate dialog asks the user
     * to choose one.
     */
    private void navigateOrLocate() {
        if (CityLocationManager.getInstance().getSelectedLocation() != null) {
            navigateToLocation();
        } else {
            showLocateDialog();
        }
    }

    private void showLocateDialog() {
        StatLogger.logEvent("evtetec201605", "地图-定位弹窗呼出-驾校详情页");
        final LocateFailDialog locateDialog = new LocateFailDialog();
        locateDialog.show(getSupportFragmentManager(), "定位");
        // setCancelable is applied after show. Tapping the dialog's button dismisses it before
        // location search opens.
        locateDialog.setCancelable(true);
        locateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locateDialog.dismiss();
                LocationSearchActivity.launchInCity(SchoolDetailBaiduMapActivity.this, true);
                StatLogger.logEvent("evtetec201605", "地图-立即定位-定位弹窗-驾校详情页");
            }
        });
    }

    private void navigateToLocation() {
        openMapApp(
                CityLocationManager.getInstance().getSelectedLocation().getLatitude(),
                CityLocationManager.getInstance().getSelectedLocation().getLongitude(),
                CityLocationManager.getInstance().getSelectedLocation().getAddress()
        );
    }

    private void navigateToSavedLocation() {
        openMapApp(
                CityLocationManager.getInstance().getDeviceLocation().getLatitude(),
                CityLocationManager.getInstance().getDeviceLocation().getLongitude(),
                CityLocationManager.getInstance().getDeviceLocation().getAddress()
        );
    }

    /**
     * mLat, mLon and mAddress form the start point, and the destination always comes from
     * evteTecDetail. The installed-app checks run in the order shown and the first match wins;
     * each URI builder takes its arguments in a different order and form. The Tencent branch
     * passes the literal "bus" and joins the coordinates as "lat,lng", so 30.1 and 120.2 give
     * "30.1,120.2".
     */
    private void openMapApp(double mLat, double mLon, String mAddress) {
        String uri;
        if (MapAppUtils.isBaiduMapInstalled()) {
            uri = MapAppUtils.getBaiduMapUri(
                    String.valueOf(mLat),
                    String.valueOf(mLon),
                    mAddress,
                    String.valueOf(evteTecDetail.getLatitude()),
                    String.valueOf(evteTecDetail.getLongitude()),
                    evteTecDetail.getAddress(),
                    evteTecDetail.getCityName(),
                    ScreenUtils.getAppName());
        } else if (MapAppUtils.isGaodeMapInstalled()) {
            uri = MapAppUtils.getGaodeMapUri(
                    ScreenUtils.getAppName(),
                    String.valueOf(mLat),
                    String.valueOf(mLon),
                    mAddress,
                    String.valueOf(evteTecDetail.getLatitude()),
                    String.valueOf(evteTecDetail.getLongitude()),
                    evteTecDetail.getAddress());
        } else if (MapAppUtils.isTencentMapInstalled()) {
            uri = MapAppUtils.getTencentMapUri(
                    "bus",
                    mAddress,
                    mLat + "," + mLon,
                    evteTecDetail.getAddress(),
                    evteTecDetail.getLatitude() + "," + evteTecDetail.getLongitude(),
                    ScreenUtils.getAppName());
        } else {
            UiThreadUtils.toast("您的手机还未安装地图应用");
            return;
        }
        // A malformed URI is only logged. An ActivityNotFoundException is not caught here and
        // reaches the catch in the bubble's click handler.
        try {
            startActivity(Intent.parseUri(uri, 0));
        } catch (URISyntaxException e) {
            LogUtils.debugThrowable("Exception", e);
        }
    }


    /**
     * Shows the shuttle-bus entry only when the detail has a non-empty list; otherwise the layout
     * keeps the visibility set in its XML.
     */
    private void initShuttleBus(EvteTecDetail detail) {
        if (evteTecDetail != null && CollectionUtils.isNotEmpty(detail.getShuttleBusList())) {
            showShuttleBuses(evteTecDetail.getShuttleBusList());
        }
    }

    private void showShuttleBuses(final List<Image> list) {
        schoolBusLayout.setVisibility(View.VISIBLE);
        // Locale.CHINA fixes how the digits are formatted; three photos show as "3张".
        picNumText.setText(String.format(Locale.CHINA, "%d张", list.size()));
        schoolBusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogger.logEvent("evtetec201605", "地图-班车路线-驾校详情");
                // The list is copied into a new ArrayList on every tap before it is handed to
                // SchoolBusActivity.
                ArrayList<Image> photoList = new ArrayList<>(list);
                SchoolBusActivity.Companion.launch(SchoolDetailBaiduMapActivity.this, photoList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from the map teardown are logged as warnings, so they do not interrupt the
        // rest of the destruction.
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                LogUtils.warn("jin", null, e);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "地图";
    }
}
