/*
 * Shows a map centred on a school's current position so the user can pan to the right spot and
 * type the correct address, then submits both through SchoolApi.correctLocation. The arguments
 * supply target, id, address and the starting coordinates as strings. initView parses the
 * coordinates into the longitude and latitude fields and wires the submit button. showMap moves
 * the camera, and its listener overwrites those fields each time panning ends and asks GeoCoder
 * for an address to show in addressText. Submission runs off the UI thread and reports back
 * through UiThreadUtils.post.
 */
package evtetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenranix.elrozo.android.utils.LoginHelper;

import jiakaokeyi.app.good.R;

import app.booking.StatLogger;
import evtetec.api.SchoolApi;
import ui.list.BaseFragment3;

/**
 * 纠错-位置有误 页面
 */
public class CorrectLocationFragment extends BaseFragment3 implements OnGetGeoCoderResultListener {
    private static final float DEFAULT_ZOOM = 15f;
    private TextView locationText;
    private TextView addressText;
    private EditText addressEdit;
    private View submitButton;
    private MapView mapView;

    private BaiduMap baiduMap;
    private GeoCoder geoCoder;

    /**
     * Raw coordinate strings from the arguments; they must parse as doubles, because a missing or
     * malformed value makes Double.valueOf throw in initView.
     */
    private String longitudeText;
    private String latitudeText;
    private String target;
    private String id;
    private String address;

    /**
     * Blocks double submission: it is set before the background task starts and cleared on the UI
     * thread after both success and failure.
     */
    private boolean submitting = false;
    /**
     * These are the coordinates that get submitted; they start from the arguments and are replaced
     * by the map centre after each pan.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        locationText = (TextView) view.findViewById(R.id.location);
        addressText = (TextView) view.findViewById(R.id.address);
        addressEdit = (EditText) view.findViewById(R.id.address_edit);
        submitButton = view.findViewById(R.id.submit);
        mapView = (MapView) view.findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        // Without arguments neither initView nor showMap runs, so the submit button gets no
        // listener and geoCoder stays null.
        if (getArguments() != null) {
            target = getArguments().getString("target");
            id = getArguments().getString("id");
            address = getArguments().getString("address");
            longitudeText = getArguments().getString("longitude");
            latitudeText = getArguments().getString("latitude");
            // initView must run before showMap, because the map listener calls geoCoder, which
            // initView creates.
            initView();
            showMap();
        }
    }

    private void initView() {
        locationText.setText(StringUtils.getString(R.string.mars_student__current_address, address));
        longitude = Double.valueOf(longitudeText);
        latitude = Double.valueOf(latitudeText);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitting) {
                    return;
                }
                StatLogger.logEvent("evtetec201605", "纠错-位置有误-提交");
                if (!AccountManager.getInstance().isLogin()) {
                    LoginHelper.login(getContext());
                    return;
                }
                // Only the typed address is checked and sent; the reverse-geocoded text in
                // addressText is never submitted.
                if (StringUtils.isEmpty(addressEdit.getText().toString())) {
                    UiThreadUtils.toast("请输入地址");
                    return;
                }
                submitting = true;
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The text box and coordinates are read when the task runs, not when
                            // the button was tapped.
                            new SchoolApi().correctLocation(target, id, addressEdit.getText().toString(), longitude, latitude);
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    UiThreadUtils.toast("修改成功");
                                    // The fragment may have been detached while the request ran,
                                    // in which case getActivity returns null.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception, including an API or HTTP error, ends here; it only
                            // re-enables submission and shows a failure toast.
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    UiThreadUtils.toast("修改失败");
                                }
                            });
                        }
                    }
                });

            }
        });
    }

    private void showMap() {
        addressText.setText(address);
        // LatLng takes latitude first; the strings are parsed again here instead of reusing the
        // fields, and the camera animates there at zoom 15 over 500 ms.
        LatLng latLng = new LatLng(Double.valueOf(latitudeText), Double.valueOf(longitudeText));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(DEFAULT_ZOOM);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(mapStatusUpdate, 500);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each finished pan or zoom moves the submitted coordinates to the new map centre
                // and starts an asynchronous reverse geocode, whose answer arrives in
                // onGetReverseGeoCodeResult.
                LatLng latLng = mapStatus.target;
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                StatLogger.logEvent("evtetec201605", "纠错-位置有误-定位");
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Only the displayed address changes; the user still has to type the address that gets
        // sent.
        addressText.setText(reverseGeoCodeResult.getAddress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // geoCoder is null when no arguments were given, and the map teardown is wrapped so an
        // exception there is logged instead of escaping onDestroy.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                LogUtils.warn("reno", null, e);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__correct_location;
    }

    @Override
    public String getStatName() {
        return "修改地理位置";
    }
}
