/*
 * Shows the detail page of one car source, built from a parcelled CarInfo, an id extra or an "id"
 * query parameter in the launching URI. A CarDetailPresenter is attached in initViews, and
 * initData asks it to load the car by id while the load view is shown. The presenter answers
 * through the CarDetailView callbacks. Those callbacks fill the car_info container with a native
 * BuyCarDetailFragment, an HtmlWebViewFragment pointed at the car's redirectUrl, or an error or
 * network-error state. The native fragment path also stores the car in CarInfoCache.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HtmlWebViewFragment;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.detail.presenter.CarDetailPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.ui.CarInfoCache;
import cn.callalin.drunkremind.android.utils.CarViewUtils;
import contract.CarDetailView;

public class BuyCarDetailActivity extends BaseActivity implements CarDetailView {

    /**
     * Intent extra keys shared by the start and launchById builders and read back in
     * initVariables.
     */
    public static final String EXTRA_CAR_INFO = "EXTRA_PARCELABLE_CAR_INFO";
    public static final String EXTRA_FROM_SOLD_LIST = "EXTRA_FROM_SOLD_CAR_LIST";
    public static final String EXTRA_CAR_ID = "__optimus_car_id";
    public static final String SOURCE_NAME = "ershouche-detail";
    public static final String CAR_INFO_FRAGMENT_TAG = "car_info_fragment";

    private View contentView;
    private CarDetailPresenter presenter;
    private CarInfo carInfo;
    private boolean fromSoldList;

    public static void start(Context context, CarInfo carInfo) {
        start(context, carInfo, false);
    }

    /**
     * Puts the whole CarInfo into the intent, so the page starts with the caller's copy of the
     * car; a null carInfo simply leaves that extra out.
     */
    public static void start(Context context, CarInfo carInfo, boolean fromSoldList) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BuyCarDetailActivity.class);
        Bundle bundle = new Bundle();
        if (carInfo != null) {
            bundle.putParcelable(EXTRA_CAR_INFO, carInfo);
        }
        bundle.putBoolean(EXTRA_FROM_SOLD_LIST, fromSoldList);
        intent.putExtras(bundle);
        // A non-Activity context such as an application context has no task to join, so
        // FLAG_ACTIVITY_NEW_TASK is added before starting.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通过id来查询车源信息
     */
    public static void launch(Context context, String id) {
        launchById(context, id, false);
    }

    /**
     * Unlike start, passes only the id; initVariables then builds a CarInfo holding just that id.
     * An empty id adds no extra.
     */
    public static void launchById(Context context, String id, boolean fromSoldList) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BuyCarDetailActivity.class);
        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(id)) {
            bundle.putString(EXTRA_CAR_ID, id);
        }
        bundle.putBoolean(EXTRA_FROM_SOLD_LIST, fromSoldList);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.optimus__buy_car_detail_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Reads bundle without a null check, so the base class must pass a non-null bundle here.
        if (bundle.containsKey(EXTRA_CAR_INFO)) {
            carInfo = bundle.getParcelable(EXTRA_CAR_INFO);
        }
        if (bundle.containsKey(EXTRA_FROM_SOLD_LIST)) {
            fromSoldList = bundle.getBoolean(EXTRA_FROM_SOLD_LIST, false);
        }

        // Checked after EXTRA_CAR_INFO, so when both extras are present the id-only CarInfo
        // replaces the parcelled one.
        if (bundle.containsKey(EXTRA_CAR_ID)) {
            carInfo = new CarInfo();
            carInfo.id = bundle.getString(EXTRA_CAR_ID);
        }
    }

    @Override
    public void parseUri(Uri uri) {
        // A non-empty "id" query parameter replaces any carInfo from the extras with an id-only
        // one; a missing or empty parameter keeps what the extras gave.
        if (uri != null) {
            String id = uri.getQueryParameter("id");
            if (!StringUtils.isEmpty(id)) {
                carInfo = new CarInfo();
                carInfo.id = id;
            }
        }
    }

    @Override
    protected boolean verityVariables() {
        // The page can only work with a car whose id is non-empty, since initData dereferences
        // carInfo.id without checking.
        return carInfo != null && StringUtils.isNotEmpty(carInfo.id);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Lets the layout extend under the status bar while keeping stable insets, which the
        // fragment callbacks then tune through contentView's fitsSystemWindows.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        contentView = findViewById(R.id.car_info);
        presenter = new CarDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onLoadViewRefresh() {
        initData();
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initData() {
        // Starts the asynchronous fetch before the load view is shown; the result comes back
        // through one of the CarDetailView callbacks below.
        presenter.loadCarInfo(carInfo.id);
        CarViewUtils.recordCarView(carInfo.id);
        LogUtils.d("optimus", "车源详情，id=" + carInfo.id);
        setLoadViewMode(1);
        showLoadView();
    }

    @Override
    public void onShowCarInfoFragment(CarInfo carInfo) {
        setContentShown(true);
        LogUtils.d("optimus", "车源详情，onShowCarInfoFragment");
        if (carInfo != null) {
            // Turning off fitsSystemWindows, zeroing any inset padding and asking for insets again
            // lets the native detail draw under the now transparent status bar.
            contentView.setFitsSystemWindows(false);
            contentView.setPadding(0, 0, 0, 0);
            ViewCompat.requestApplyInsets(contentView);
            setStatusBarColor(Color.TRANSPARENT);

            // Skips the commit once the fragment manager is destroyed, because a transaction
            // cannot run on it then.
            if (!getSupportFragmentManager().isDestroyed()) {
                BuyCarDetailFragment buyCarDetailFragment = BuyCarDetailFragment.newInstance(getIntent().getData(), carInfo, fromSoldList);
                buyCarDetailFragment.setReadyListener(new BuyCarDetailFragment.ReadyListener() {
                    @Override
                    public void onReady() {
                        // The same inset reset is run again, posted through UiThreadUtils, once
                        // the fragment reports it is ready.
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                contentView.setFitsSystemWindows(false);
                                contentView.setPadding(0, 0, 0, 0);
                                ViewCompat.requestApplyInsets(contentView);
                            }
                        });
                    }
                });
                // replace drops whichever fragment was in car_info, and commitAllowingStateLoss
                // lets this run even after the activity has saved its state.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.car_info, buyCarDetailFragment, CAR_INFO_FRAGMENT_TAG)
                        .hide(buyCarDetailFragment)
                        .show(buyCarDetailFragment)
                        .commitAllowingStateLoss();
                CarInfoCache.getInstance().put(carInfo);
                LogUtils.d("optimus", "车源详情，显示BuyCarDetailFragment");
            }
        }
    }

    @Override
    public void onShowHtml5Fragment(CarInfo carInfo) {
        setContentShown(true);
        LogUtils.d("optimus", "车源详情，onShowHtml5Fragment");
        if (carInfo != null) {
            // HTML
            contentView.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(contentView);
            HtmlWebViewFragment htmlWebViewFragment = HtmlWebViewFragment.newInstance(new HtmlExtra.Builder().setUrl(carInfo.redirectUrl).build());
            if (!getSupportFragmentManager().isDestroyed()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.car_info, htmlWebViewFragment, null).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onGetCarInfoError(int errorCode, String msg) {
        showError();
        LogUtils.d("optimus", "车源详情，onGetCarInfoError");
    }

    @Override
    public void onGetCarInfoNetError(String msg) {
        showNetError();
        LogUtils.d("optimus", "车源详情，onGetCarInfoNetError");
    }

    @Override
    public String getStatName() {
        return "页面：买车－车源详情";
    }
}
