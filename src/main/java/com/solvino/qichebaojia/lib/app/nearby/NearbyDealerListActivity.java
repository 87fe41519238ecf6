/*
 * Shows dealers near the user as a list and as map markers, on the two faces of a flip view that
 * either floating button turns over. Loading starts in loadWithCheckPermission, which asks for
 * location permission and checks that device location is on before calling presenter.load with the
 * chosen brand id, or -1 when none is chosen. The presenter answers through the
 * INearbyDealerListView callbacks below: location found or failed, first page, next page, errors
 * and whether more pages exist. Each page fills the adapter and adds one map marker per branded
 * dealer. The gotoSetting flag links the settings dialogs to onResume, which retries the load once
 * the user comes back with location enabled.
 */
package com.solvino.qichebaojia.lib.app.nearby;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import permissioncallback.PermissionResultCallback;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarResult;
import com.solvino.qichebaojia.lib.app.nearby.presenter.NearDealerListPresenter;
import com.solvino.qichebaojia.lib.app.nearby.view.INearbyDealerListView;
import com.solvino.qichebaojia.lib.app.promotion.CarDealerPriceDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrClassicFrameLayout;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import image.ImageLoader;

import java.util.List;

import com.bumptech.glide.request.target.Target;

public class NearbyDealerListActivity extends BaseActivity implements INearbyDealerListView {
    /**
     * Passed to SelectCarHelper.selectCar in onOptionsItemSelected and matched in
     * onActivityResult, which handles no other request code.
     */
    private static final int REQUEST_CODE_BRAND = 1;
    NearbyDealerListAdapter adapter;
    BaiduMap baiduMap;
    BrandEntity brandEntity;
    ImageView fabList;
    ImageView fabLocation;
    ImageView fabMap;
    EasyFlipView flipView;
    ImageView ivRefreshLocation;
    View layoutLocateFailed;
    ListView listView;
    LoadMoreView loadMoreView;
    StateLayout loadView;
    NearDealerListPresenter presenter;
    PtrClassicFrameLayout refreshView;
    TextureMapView textureMapView;
    TextView tvLocation;
    /**
     * Set just before the user is sent to app settings or system location settings. onResume reads
     * it, clears it and retries through the refresh-location button when location is enabled.
     */
    boolean gotoSetting = false;
    /**
     * Cleared on the first tap of either flip button, so the delayed map positioning runs only on
     * that first flip.
     */
    boolean firstShowMap = true;

    @Override
    protected int initContentView() {
        return R.layout.mcbd__nearby_dealer_list_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("附近4S店");
        this.presenter = new NearDealerListPresenter();
        this.presenter.setView(this);
        this.flipView = (EasyFlipView) findViewById(R.id.layout_nearby_dealer_list_flip);
        this.textureMapView = (TextureMapView) findViewById(R.id.map_nearby_dealer_list);
        // Every marker and camera move in this activity goes through this map object.
        this.baiduMap = this.textureMapView.getMap();
        this.baiduMap.getUiSettings().setScrollGesturesEnabled(true);
        this.baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        this.baiduMap.getUiSettings().setZoomGesturesEnabled(true);
        this.baiduMap.clear();
        this.textureMapView.showZoomControls(false);
        this.fabLocation = (ImageView) findViewById(R.id.iv_nearby_dealer_list_fab_location);
        this.fabList = (ImageView) findViewById(R.id.iv_nearby_dealer_list_fab_list);
        this.fabMap = (ImageView) findViewById(R.id.iv_nearby_dealer_list_fab_map);
        // One listener serves both the list and map buttons, and each tap flips to the other face.
        // On the first tap only, it reads the adapter's data at that moment and passes it to
        // updateMapPositionByOverlay after a 255 ms delay.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NearbyDealerListActivity.this.flipView.flipTheView();
                if (NearbyDealerListActivity.this.firstShowMap) {
                    NearbyDealerListActivity.this.firstShowMap = false;
                    final List<NearbyDealerEntity> data = NearbyDealerListActivity.this.adapter.getData();
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NearbyDealerListActivity.this.updateMapPositionByOverlay(data);
                        }
                    }, 255L);
                }
            }
        };
        this.fabList.setOnClickListener(onClickListener);
        this.fabMap.setOnClickListener(onClickListener);
        this.tvLocation = (TextView) findViewById(R.id.tv_nearby_dealer_list_location);
        this.ivRefreshLocation = (ImageView) findViewById(R.id.iv_nearby_dealer_list_refresh_location);
        this.refreshView = (PtrClassicFrameLayout) findViewById(R.id.layout_nearby_dealer_list_refresh_view);
        this.loadView = (StateLayout) findViewById(R.id.layout_nearby_dealer_list_load_view);
        this.listView = (ListView) findViewById(R.id.list_nearby_dealer_list);
        this.layoutLocateFailed = findViewById(R.id.layout_nearby_dealer_list_locate_failed);
        // Retry from the full-page state view shows the loading state and runs the whole
        // permission and location check again.
        this.loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NearbyDealerListActivity.this.loadView.showLoading();
                NearbyDealerListActivity.this.loadWithCheckPermission();
            }
        });
        // Pull-to-refresh uses the same entry point. The header is closed by refreshComplete in
        // the success, error and location-failed callbacks, and the permission dialogs reach that
        // last one too.
        this.refreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                NearbyDealerListActivity.this.loadWithCheckPermission();
            }
        });
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This hides the locate-failed layout and brings back
                // the list area. An empty list reloads behind the full-page loading view, since
                // there is nothing to pull. A non-empty list refreshes through the pull-to-refresh
                // header.
                NearbyDealerListActivity.this.layoutLocateFailed.setVisibility(View.GONE);
                NearbyDealerListActivity.this.refreshView.setVisibility(View.VISIBLE);
                if (NearbyDealerListActivity.this.adapter != null && NearbyDealerListActivity.this.adapter.isEmpty()) {
                    NearbyDealerListActivity.this.loadView.showLoading();
                    NearbyDealerListActivity.this.loadWithCheckPermission();
                    return;
                }
                NearbyDealerListActivity.this.refreshView.autoRefresh();
            }
        };
        this.ivRefreshLocation.setOnClickListener(onClickListener2);
        this.fabLocation.setOnClickListener(onClickListener2);
        this.loadMoreView = new LoadMoreView(this);
        // The footer asks the presenter for the next page with the same brand id rule as the first
        // load, -1 when no brand is chosen.
        this.loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NearbyDealerListActivity.this.presenter.getMoreNearbyDealerList(NearbyDealerListActivity.this.brandEntity != null ? NearbyDealerListActivity.this.brandEntity.getId() : -1L);
            }
        });
        this.loadMoreView.setLoadMoreThreshold(10);
        LoadMoreSupport.enableLoadMore(this.listView, this.loadMoreView);
        // The adapter starts with null data. replaceAll and addAll fill it later from the
        // presenter callbacks.
        this.adapter = new NearbyDealerListAdapter(this, null);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem can yield null, so only a real dealer logs the click event and opens the
                // dealer detail page.
                NearbyDealerEntity item = NearbyDealerListActivity.this.adapter.getItem(position);
                if (item != null) {
                    UserBehaviorStatisticsUtils.onEvent(NearbyDealerListActivity.this, "点击经销商");
                    CarDealerPriceDetailActivity.launch(NearbyDealerListActivity.this, item);
                }
            }
        });
        // Reads back the dealer that updateMapView stored under the key "dealer" in the marker's
        // extra bundle. The listener returns true only when a dealer was found and its detail page
        // was opened.
        this.baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean handled = false;
                NearbyDealerEntity nearbyDealerEntity = (NearbyDealerEntity) marker.getExtraInfo().getSerializable("dealer");
                if (nearbyDealerEntity != null) {
                    CarDealerPriceDetailActivity.launch(NearbyDealerListActivity.this, nearbyDealerEntity);
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void initData() {
        // The first load goes through the permission check, like every later reload.
        loadWithCheckPermission();
    }

    /**
     * Requests coarse and fine location, then decides from the first entry of the result list
     * alone. If it is granted, the data loads. If it is denied but a rationale may still be shown,
     * the dialog re-runs the request. In every other case, including an empty result list
     * (permissionModel stays null), the dialog sends the user to app settings.
     */
    private void loadWithCheckPermission() {
        PermissionUtils.requestPermissions(this, new PermissionResultCallback() {
            @Override
            public void permissionsResult(PermissionsResult permissionsResult) {
                PermissionModel permissionModel = null;
                if (CollectionUtils.isNotEmpty(permissionsResult.getList())) {
                    permissionModel = permissionsResult.getList().get(0);
                }
                if (permissionModel != null && permissionModel.getGranted()) {
                    NearbyDealerListActivity.this.realLoadData();
                } else if (permissionModel != null && permissionModel.getShouldShowRequest()) {
                    NearbyDealerListActivity.this.showPermissionDialog(false);
                } else {
                    NearbyDealerListActivity.this.showPermissionDialog(true);
                }
            }
        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * When openSettings is true the positive button opens app settings and sets gotoSetting, so
     * onResume retries. When false it re-runs the permission request. The failed-location state is
     * shown first, so the page behind the dialog is never left half loaded.
     */
    private void showPermissionDialog(final boolean openSettings) {
        onGetLocationFailed();
        new AlertDialog.Builder(this).setTitle(R.string.mcbd__require_location_failed_title).setMessage(R.string.mcbd__require_location_failed_permission).setNegativeButton(R.string.mcbd__require_location_negative_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismissing re-applies the failed-location state, so the list stays hidden and
                // the retry button stays visible.
                NearbyDealerListActivity.this.onGetLocationFailed();
            }
        }).setPositiveButton(R.string.mcbd__require_location_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (openSettings) {
                    NearbyDealerListActivity.this.gotoSetting = true;
                    PermissionUtils.openAppSettings(NearbyDealerListActivity.this);
                    return;
                }
                NearbyDealerListActivity.this.loadWithCheckPermission();
            }
        }).show();
    }

    /**
     * Runs only after permission is granted. If the device's location service is off, the page
     * switches to the failed-location state and a dialog offers the system location settings. Its
     * negative button has no listener, so it only closes the dialog.
     */
    private void realLoadData() {
        if (LocationUtils.isLocationEnabled()) {
            this.presenter.load(this.brandEntity != null ? this.brandEntity.getId() : -1L);
            return;
        }
        onGetLocationFailed();
        new AlertDialog.Builder(this).setTitle(R.string.mcbd__require_location_failed_title).setMessage(R.string.mcbd__require_location_failed_message_nearby_dealer).setNegativeButton(R.string.mcbd__require_location_negative_button, null).setPositiveButton(R.string.mcbd__require_location_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NearbyDealerListActivity.this.openSystemGpsSetting();
            }
        }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcbd__nearby_dealer_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The first menu item shows the chosen brand's name, or the pick-brand label when no brand
        // or the all-brands entry is chosen. onActivityResult invalidates the menu so this runs
        // again.
        if (this.brandEntity == null || BrandEntity.ALL.equals(this.brandEntity)) {
            menu.getItem(0).setTitle("选品牌");
        } else {
            menu.getItem(0).setTitle(this.brandEntity.getName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_brand) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击选品牌");
            // canSelectAllBrand(true) lets BrandEntity.ALL come back. ALL is not null, so its own
            // id goes to the presenter, while the menu title and the map zoom treat it like no
            // brand.
            SelectCarHelper.selectCar(this, SelectCarParam.selectBrand().canSelectAllBrand(true), REQUEST_CODE_BRAND);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // REQUEST_CODE_BRAND is the one passed to selectCar in onOptionsItemSelected. A null
        // result, or the brand already shown, changes nothing, so picking the same brand triggers
        // no reload.
        if (requestCode == REQUEST_CODE_BRAND && resultCode == RESULT_OK && SelectCarHelper.hasResultExtra(intent)) {
            SelectCarResult parseResult = SelectCarHelper.parseResult(intent);
            BrandEntity brandEntity = null;
            if (parseResult != null) {
                brandEntity = parseResult.getBrandEntity();
            }
            // The new brand is stored before autoRefresh, because the pull-to-refresh handler
            // reloads using this.brandEntity.
            if (brandEntity != null && !brandEntity.equals(this.brandEntity)) {
                this.brandEntity = brandEntity;
                supportInvalidateOptionsMenu();
                this.refreshView.autoRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first makes the retry happen once per trip to settings. performClick
        // runs the refresh-location listener, which hides the failed layout and reloads. If
        // location is still off, the failed state stays.
        if (this.gotoSetting) {
            this.gotoSetting = false;
            if (LocationUtils.isLocationEnabled()) {
                this.ivRefreshLocation.performClick();
            }
        }
        // The map view needs the activity's resume, pause and destroy calls, and the null checks
        // guard the case where initViews has not assigned it yet.
        if (this.textureMapView != null) {
            this.textureMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.textureMapView != null) {
            this.textureMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.textureMapView != null) {
            this.textureMapView.onDestroy();
        }
    }

    /**
     * Acts only while the map view has no height. If the flip view already has a size, the map's
     * parent is measured at once within it. Otherwise a global-layout listener waits until the
     * flip view has a height, measures then, and removes itself.
     */
    private void measureMapViewIfNeeded() {
        if (this.textureMapView.getHeight() <= 0) {
            if (this.flipView.getHeight() > 0) {
                View view = (View) this.textureMapView.getParent();
                // AT_MOST caps the parent at the flip view's size. For example, a 1080 by 1500 px
                // flip view lets the parent measure up to 1080 by 1500 px.
                view.measure(View.MeasureSpec.makeMeasureSpec(this.flipView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(this.flipView.getHeight(), View.MeasureSpec.AT_MOST));
                return;
            }
            this.textureMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (NearbyDealerListActivity.this.flipView.getHeight() > 0) {
                        View view2 = (View) NearbyDealerListActivity.this.textureMapView.getParent();
                        view2.measure(View.MeasureSpec.makeMeasureSpec(NearbyDealerListActivity.this.flipView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(NearbyDealerListActivity.this.flipView.getHeight(), View.MeasureSpec.AT_MOST));
                        // The listener is removed only after a successful measure, so it keeps
                        // running on later layout passes until the flip view has a height.
                        NearbyDealerListActivity.this.textureMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Does nothing for a null or empty list. For each dealer with a brand, it builds a pin: a
     * FrameLayout with the pin background holding a 27 dp white oval with the brand logo, placed 9
     * dp from the top with 2 dp padding. Dealers without a brand get no marker. A single oval
     * drawable is shared as the background of every logo in one call.
     */
    private void updateMapView(final List<NearbyDealerEntity> list) {
        if (!CollectionUtils.isEmpty(list)) {
            final ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicHeight(DimensionUtils.dip2px(27.0f));
            shapeDrawable.setIntrinsicWidth(DimensionUtils.dip2px(27.0f));
            shapeDrawable.getPaint().setColor(Color.WHITE);
            for (final NearbyDealerEntity nearbyDealerEntity : list) {
                if (nearbyDealerEntity.getBrand() != null) {
                    final FrameLayout frameLayout = new FrameLayout(this);
                    frameLayout.setBackgroundResource(R.drawable.mcbd__fujinkanche_pin);
                    final ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(shapeDrawable.getIntrinsicWidth(), shapeDrawable.getIntrinsicHeight());
                    layoutParams.topMargin = DimensionUtils.dip2px(9.0f);
                    int dip2px = DimensionUtils.dip2px(2.0f);
                    imageView.setPadding(dip2px, dip2px, dip2px, dip2px);
                    // Centres the logo horizontally on the pin.
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    imageView.setBackgroundDrawable(shapeDrawable);
                    frameLayout.addView(imageView, layoutParams);
                    // The marker is added once the brand logo has loaded, so its icon shows the logo
                    ImageLoader.displayImage(imageView, nearbyDealerEntity.getBrand().getLogoUrl(), new RequestOptions().placeholder(ImageUtils.DEFAULT_PLACEHOLDER).dontAnimate(), new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target glideRequestTarget, DataSource dataSource, boolean isFirstResource) {
                            imageView.setImageDrawable(drawable);
                            // The latitude and longitude strings fall back to 0.0 when they can't
                            // be parsed, so such a dealer's marker lands at 0,0.
                            LatLng latLng = new LatLng(ParseUtils.parseDouble(nearbyDealerEntity.getDealer().getLatitude(), 0.0d), ParseUtils.parseDouble(nearbyDealerEntity.getDealer().getLongitude(), 0.0d));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dealer", nearbyDealerEntity);
                            // fromView turns the pin view, with the logo just set, into the
                            // marker's bitmap. The dealer bundle is what the marker click listener
                            // reads back.
                            NearbyDealerListActivity.this.baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(frameLayout)).extraInfo(bundle));
                            // Returning true tells Glide the resource was handled, so Glide does
                            // not set it on the target again. The drawable was already set by hand
                            // above.
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target glideRequestTarget, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide. No marker is added
                            // for a dealer whose logo fails to load, because only onResourceReady
                            // adds one.
                            return false;
                        }
                    });
                }
            }
        }
    }

    private boolean updateMapPositionByOverlay(List<NearbyDealerEntity> list) {
        return false;
    }

    @Override
    public String getStatName() {
        return "附近看车页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void onGetNearbyDealerListNetError(String errorMessage) {
        // Shows the full-page network error, closes the refresh header and removes every marker,
        // so the map never shows dealers from an earlier load.
        this.loadView.showNetError();
        this.refreshView.refreshComplete();
        this.baiduMap.clear();
    }

    @Override
    public void onGetNearbyDealerListError(int errorCode, String errorMessage) {
        this.loadView.showError();
        this.baiduMap.clear();
        this.refreshView.refreshComplete();
    }

    @Override
    public void onGetNearbyDealerList(List<NearbyDealerEntity> list) {
        // Skipped once the activity is finishing. The first page replaces the list and shows
        // either the empty or the content state. The map is then measured, all old markers are
        // cleared, the camera is centred, and markers are added for this page.
        if (!isFinishing()) {
            this.refreshView.refreshComplete();
            this.adapter.replaceAll(list);
            if (this.adapter.isEmpty()) {
                this.loadView.showEmpty();
            } else {
                this.loadView.showContent();
            }
            measureMapViewIfNeeded();
            this.baiduMap.clear();
            // With updateMapPositionByOverlay returning false, the map centres on the cached
            // location whenever one exists.
            if (!updateMapPositionByOverlay(list)) {
                LocationInfo location = LocationUtils.getCachedLocation();
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Zoom is 14 with no brand or the all-brands entry and 12 for one brand. For
                    // example, after a user picks a single brand the camera opens at zoom 12.
                    this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, (this.brandEntity == null || BrandEntity.ALL.equals(this.brandEntity)) ? 14.0f : 12.0f));
                }
            }
            updateMapView(list);
        }
    }

    @Override
    public void onGetMoreNearbyDealerListNetError(String errorMessage) {
        this.loadMoreView.showNetError();
    }

    @Override
    public void onGetMoreNearbyDealerListError(int errorCode, String errorMessage) {
        this.loadMoreView.showError();
    }

    @Override
    public void onGetMoreNearbyDealerList(List<NearbyDealerEntity> list) {
        if (!isFinishing()) {
            // A further page is appended. Markers are only added, never cleared here, so those
            // from earlier pages stay on the map.
            this.adapter.addAll(list);
            updateMapView(list);
        }
    }

    @Override
    public void onGetLocation() {
        // Hides the failed layout and shows the list area. When a cached location exists, it shows
        // its address and centres the map with the same zoom rule as onGetNearbyDealerList.
        // Without one, the text and the map stay as they are.
        this.layoutLocateFailed.setVisibility(View.GONE);
        this.refreshView.setVisibility(View.VISIBLE);
        LocationInfo location = LocationUtils.getCachedLocation();
        if (location != null) {
            this.tvLocation.setText(location.getAddress());
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, (this.brandEntity == null || BrandEntity.ALL.equals(this.brandEntity)) ? 14.0f : 12.0f));
        }
    }

    @Override
    public void onGetLocationFailed() {
        // Emptying the adapter makes the next tap on a refresh-location button take the full-page
        // loading path rather than the pull-to-refresh header. The header is closed before its
        // layout is hidden.
        this.tvLocation.setText("定位失败，请重试");
        this.layoutLocateFailed.setVisibility(View.VISIBLE);
        this.adapter.replaceAll(null);
        this.refreshView.refreshComplete();
        this.refreshView.setVisibility(View.GONE);
    }

    @Override
    public void openSystemGpsSetting() {
        try {
            // gotoSetting is set only after startActivity returns. If no activity handles the
            // location-settings action, the exception is printed and onResume will not retry.
            startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            this.gotoSetting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // Passes the presenter's flag for whether more pages exist straight to the load-more
        // footer.
        this.loadMoreView.setHasMore(hasMore);
    }
}
