/*
 * Shows one point on a Baidu map with a marker and, when a tip text is given, a bubble above the
 * marker. Callers launch the activity through the static start methods, which put the tip, the
 * coordinates and a convert flag into the Intent. parseArguments reads them back, and afterViews
 * defers showMarker until setup is done. showMarker may convert the coordinates, then places the
 * marker and bubble and animates the map to the point. The location button calls it again, and
 * onDestroy releases the map view.
 */
package cn.callalin.android.mars.uicore.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;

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

import app.booking.StatLogger;

import app.util.CoordinateConverter;

import jiakaokeyi.app.good.R;

/**
 * 展示位置信息的活动，在加载地图之后，会在给定位置显示一个标记以及
 * 一行提示信息
 * <p/>
 * 调用该活动时应使用本类中的静态方法来传递参数
 */
public class BaiduMapActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {
    /**
     * 地图的缩放等级
     */
    private static float zoomLevel = 15;

    /**
     * 提示文字（标注）
     */
    private String tipInfo;

    /**
     * 经纬度
     */
    private double longitude, latitude;

    /**
     * 当前传递过来的经纬度需要进行火星坐标系（国测局：高德地图等）
     * 到百度地图坐标系的转换
     */
    private boolean needsConvert;

    /**
     * Taken from mapView in initViews, which must run before showMarker uses it.
     */
    private BaiduMap baiduMap;
    private MapView mapView;
    private ImageView locationButton;

    /**
     * 启动该活动，需要提供经纬度
     *
     * @param context   上下文
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static void start(Context context, double longitude, double latitude) {
        startWithTipAndConvert(context, null, longitude, latitude, false);
    }

    /**
     * 启动该活动，需要提供经纬度，同时需要提供这个位置的描述（比如详细地址地址描述均可）
     *
     * @param context   上下文
     * @param tip       位置的描述
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static void startWithTip(Context context, @Nullable String tip, double longitude, double latitude) {
        startWithTipAndConvert(context, tip, longitude, latitude, false);
    }

    /**
     * 启动该活动，需要提供经纬度，同时需要提供这个位置的描述（比如详细地址地址描述均可）/
     * 同时，可以选择是否将所传递的坐标进行转换
     *
     * @param context       上下文
     * @param tip           位置的描述
     * @param longitude     经度
     * @param latitude      纬度
     * @param convertCoord  是否将国测局坐标转换为百度地图坐标
     */
    public static void startWithTipAndConvert(Context context,
                                              @Nullable String tip,
                                              double longitude, double latitude, boolean convertCoord) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra(extraTipInfo, tip);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(extraGcjConvert, convertCoord);
        // With this flag, an instance of this activity already in the task is brought to the front
        // instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /***** *启动参数Intent Key *****/
    private static String extraTipInfo = "extra_tip_info";
    /**
     * These keys tie the start methods to parseArguments, so a change on one side must also be
     * made on the other.
     */
    private static String EXTRA_LONGITUDE = "extra_longitude";
    private static String EXTRA_LATITUDE = "extra_latitude";
    private static String extraGcjConvert = "extra_gcj2cc";


    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__map_location_activity;
    }

    @Override
    public void initViews() {
        mapView = (MapView) findViewById(R.id.baidu_mapview);
        baiduMap = mapView.getMap();

        locationButton = (ImageView) findViewById(R.id.img_my_location);
    }

    @Override
    public void initListeners() {
        locationButton.setOnClickListener(this);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        tipInfo = bundle.getString(extraTipInfo);
        // The 0L default widens to 0.0, so a missing coordinate puts the point at 0.0.
        longitude = bundle.getDouble(EXTRA_LONGITUDE, 0L);
        latitude = bundle.getDouble(EXTRA_LATITUDE, 0L);
        needsConvert = bundle.getBoolean(extraGcjConvert, false);
    }

    @Override
    public void afterViews() {
        // Posting to the decor view runs showMarker on the main thread after the current setup
        // call returns, not while the views are still being set up.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showMarker();
            }
        });
    }

    /**
     * 在指定位置显示一个标记，并附加一个标签框（小气泡）显示给定的文字
     * 当用户点击标签框时，会调用外部地图应用打开该位置
     */
    private void showMarker() {
        LatLng latLng = null;
        // Point2 gives latitude and longitude separately, and LatLng takes latitude first, so both
        // branches build the point in latitude-then-longitude order.
        if (needsConvert) {
            CoordinateConverter.Point2 baiduPoint = CoordinateConverter.gcj02ToBd09(longitude, latitude);
            latLng = new LatLng(baiduPoint.getLat(), baiduPoint.getLng());
        } else {
            latLng = new LatLng(latitude, longitude);
        }

        Bitmap mapMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.elrozo__ic_xuechedizhi_location);
        BitmapDescriptor markDescriptor = BitmapDescriptorFactory.fromBitmap(mapMarkBitmap);
        MarkerOptions mapMark = new MarkerOptions().position(latLng).icon(markDescriptor);
        baiduMap.addOverlay(mapMark);

        // With no tip, the marker is shown alone and there is no bubble to tap to open an external
        // map.
        if (StringUtils.isNotEmpty(tipInfo)) {
            //设置标签框的标题，并且显示标签框

            View infoWindowContent = LayoutInflater.from(this).inflate(R.layout.mars__baidu_map_info_window, null);
            TextView textView = (TextView) infoWindowContent.findViewById(R.id.info_window_title);
            textView.setText(tipInfo);

            // The bubble is lifted by the marker bitmap's height plus 12 pixels so it sits above
            // the icon instead of covering it: a bitmap 48 px tall gives an offset of -60.
            int size = mapMarkBitmap.getHeight();

            InfoWindow infoWindow = new InfoWindow(infoWindowContent, latLng, -12 - size);
            baiduMap.showInfoWindow(infoWindow);
            infoWindowContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        StatLogger.logEvent("evtetec201605", "教练详情-地址-到这里去");
                        // Built from the raw extras, not the converted point, so the external app
                        // gets the coordinates exactly as they were passed in.
                        Uri uri = Uri.parse("geo:" + latitude + "," + longitude);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        UiThreadUtils.toast("您的手机还未安装地图");
                    }
                }
            });
        }

        // 将地图移动到标记位置
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(zoomLevel).build());
        // Moves the camera to the point at the fixed zoomLevel over 500 milliseconds.
        baiduMap.animateMapStatus(statusUpdate, 500);
    }


    @Override
    public void onClick(View v) {
        if (v == locationButton) {
            showMarker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Errors from the map view's teardown are logged and swallowed so they do not break
            // the activity's destruction.
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                LogUtils.warn("kai", null, e);
            }
        }
    }
}
