/*
 * Shows the reputation list screen for one car series or one specific car, which one of the two
 * launch overloads puts in the intent. A remote flag read at startup decides the mode: when it is
 * set, the car selector, subtitle and tab strip are hidden and no car list is requested. Otherwise
 * the presenter fetches the series' car list, and onGetReputationCarList stores it, matches the
 * current car and passes score, ranking and comment counts to ReputationPagerAdapter. Choosing a
 * category or a car, or publishing a review, returns through onActivityResult, which switches the
 * page or refreshes the pager. The state shared across these steps is serial, car and
 * carReputationEntity, which getSerialId and refreshPager read.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.reputation.presenter.ReputationCarListPresenter;
import com.solvino.qichebaojia.lib.app.reputation.view.IReputationCarListView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarReputationEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.response.ReputationCarListRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.CaptureActivityProgramDataProvider;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import login.AccountLoginListener;
import login.LoginListenerAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 口碑列表页面
 */
public class ReputationActivity extends BaseActivity implements View.OnClickListener, IReputationCarListView {

    /**
     * Request codes keep the three child screens' results apart in onActivityResult, so each value
     * must stay distinct.
     */
    private static final String TAG = ReputationActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CATEGORY = 0x0001;
    private static final int REQUEST_CODE_CAR = 0x0002;
    private static final int REQUEST_CODE_PUBLISH_REPUTATION = 0x0003;

    /**
     * Intent extra keys: each launch overload writes one of them, and initVariables reads both,
     * rejecting the arguments only when neither is present.
     */
    public static final String EXTRA_SERIAL = "serial";
    public static final String EXTRA_CAR = "car";

    ReputationPagerAdapter pagerAdapter;
    ReputationCarListPresenter reputationCarListPresenter;

    /**
     * Set once in onCreate and read by initViews and initData; when true, car selection and the
     * car list request are skipped.
     */
    boolean shouldBundleIntercept; // 是否屏蔽关于包相关的模块

    SerialEntity serial;
    CarEntity car;
    /**
     * Car entry with its comment count, taken from the car list or from the car picker;
     * refreshPager hands it to the pager, and it stays null until a car is picked or matched.
     */
    CarReputationEntity carReputationEntity;
    /**
     * 大于0时优先于车型、车系中的ID使用
     *
     * @see ReputationActivity#getSerialId()
     */
    long serialId;

    /**
     * Last car-list response; null until the presenter answers, in which case showCarList passes a
     * null list and a count of -1.
     */
    ReputationCarListRsp carListResponse;

    Toolbar toolbar;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvSubTitle;
    ImageView ivMenu;

    MagicIndicator tabReputation;
    ViewPager viewPager;
    ImageView ivAllType;
    View ivPublish;

    /**
     * Does nothing for a null serial; the new-task flag is added only when the context is not an
     * Activity, because Android requires it to start an activity from such a context.
     */
    public static void launch(Context context, SerialEntity serial, EntrancePageBase entrancePageBase) {
        if (serial != null) {
            Intent intent = new Intent(context, ReputationActivity.class);
            intent.putExtra(EXTRA_SERIAL, serial);
            intent.putExtra("entrance_page_protocol", entrancePageBase);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as the series overload but keyed by a single car, from which the screen later derives
     * the series id.
     */
    public static void launch(Context context, CarEntity car, EntrancePageBase entrancePageBase) {
        if (car != null) {
            Intent intent = new Intent(context, ReputationActivity.class);
            intent.putExtra(EXTRA_CAR, car);
            intent.putExtra("entrance_page_protocol", entrancePageBase);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // OR-ing keeps the existing flags while letting the layout extend under the status bar
        // with stable insets.
        int newUiVisibility = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(newUiVisibility);
        // Read before super.onCreate so the flag is already set for any setup the base class runs
        // from there.
        shouldBundleIntercept = RemoteConfigValueProvider.getInstance().showBundle() == 1; // 是否屏蔽关于包相关的模块
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        // The layout supplies its own toolbar, which initViews installs with setSupportActionBar.
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__reputation_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Either extra may be absent on its own; only when both are null are the arguments treated
        // as invalid.
        serial = (SerialEntity) savedInstanceState.getSerializable(EXTRA_SERIAL);
        car = (CarEntity) savedInstanceState.getSerializable(EXTRA_CAR);
        if (serial == null && car == null) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.reputation_toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_reputation_navigation_button);
        tvTitle = (TextView) findViewById(R.id.tv_reputation_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_reputation_sub_title);
        ivMenu = (ImageView) findViewById(R.id.tv_reputation_menu);
        tabReputation = (MagicIndicator) findViewById(R.id.tab_reputation);
        ivAllType = (ImageView) findViewById(R.id.iv_reputation_all_type);
        viewPager = (ViewPager) findViewById(R.id.vp_reputation_viewpager);
        ivPublish = findViewById(R.id.iv_reputation_publish);

        // mutate() gives this drawable its own state so the tint does not change other uses of the
        // same resource.
        Drawable carArrowDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.mcbd__gengduoxuanze).mutate());
        DrawableCompat.setTint(carArrowDrawable, ContextCompat.getColor(this, R.color.core__title_bar_text_color));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, carArrowDrawable, null);

        setSupportActionBar(toolbar);
        ivBack.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivPublish.setOnClickListener(this);

        // The title prefers the series name and falls back to the car's series name; an empty
        // result hides the title, and onGetReputationCarList may show it again later.
        String serialName = null;
        if (serial != null) {
            serialName = serial.getName();
        } else if (car != null) {
            serialName = car.getSerialName();
        }
        tvTitle.setText(serialName);
        if (TextUtils.isEmpty(serialName)) {
            tvTitle.setVisibility(View.GONE);
        }

        // With the flag off, the subtitle names the car and tapping the title area opens car
        // selection; with it on, the arrow, the subtitle and the tab strip's container are
        // removed.
        if (!shouldBundleIntercept) {
            String carName = "";
            if (car != null) {
                // For year Y and name N the subtitle becomes "Y款 N"; with no car it reads 全部车型.
                if (car.getYear() != null) {
                    carName += (car.getYear() + "款 ");
                }
                if (car.getName() != null) {
                    carName += car.getName();
                }
            } else {
                carName = "全部车型";
            }
            tvSubTitle.setText(carName);
            ((View) tvTitle.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCarList();
                }
            });
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSubTitle.setVisibility(View.GONE);
            ((View) tabReputation.getParent()).setVisibility(View.GONE);
        }

        // The pager receives the same serial, car and flag, so its fragments match the header.
        pagerAdapter = new ReputationPagerAdapter(getSupportFragmentManager());
        pagerAdapter.init(serial, car, shouldBundleIntercept);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator navigator = new CommonNavigator(this);
        // Tab count and titles come straight from pagerAdapter, so the tabs always follow the
        // pager's pages; tapping a title scrolls to that page.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                McbdTabTitleView titleView = new McbdTabTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position, true);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });
        tabReputation.setNavigator(navigator);
        // Binding keeps the indicator in step with swipes on the pager.
        ViewPagerHelper.bind(tabReputation, viewPager);

        ivAllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current page index; the chosen index comes back as selected_index
                // under REQUEST_CODE_CATEGORY.
                ReputationSelectCategoryActivity.launch(ReputationActivity.this, viewPager.getCurrentItem(), REQUEST_CODE_CATEGORY);
            }
        });
        // The presenter reports back through the IReputationCarListView callbacks further down.
        reputationCarListPresenter = new ReputationCarListPresenter();
        reputationCarListPresenter.setView(this);
    }

    @Override
    protected void initData() {
        if (!shouldBundleIntercept) {
            // Skipped when the flag is set, so carListResponse stays null in that mode.
            reputationCarListPresenter.getReputationCarList(getSerialId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CATEGORY && data != null) {
            // Falls back to the current page when the extra is missing, which leaves the page
            // unchanged.
            int selectedIndex = data.getIntExtra("selected_index", viewPager.getCurrentItem());
            viewPager.setCurrentItem(selectedIndex, false);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAR && data != null) {
            // A car result is applied only when it names a car that differs from the current one;
            // picking the same car again leaves the pager untouched.
            CarReputationEntity carReputation = (CarReputationEntity) data.getSerializableExtra("result_car");
            if (carReputation != null && carReputation.getCar() != null) {
                CarEntity selectedCar = carReputation.getCar();
                if (!CarEntity.equals(car, selectedCar)) {
                    carReputationEntity = carReputation;
                    car = selectedCar;
                    if (CarEntity.equals(CarEntity.ALL, car)) {
                        car = null; // 把CarEntity.ALL -> null，方便下一层级的业务处理
                    }
                    // Example: year Y with name N gives "Y款 N"; the all-cars choice, now null,
                    // shows 全部车型.
                    tvSubTitle.setText(car != null ? car.getYear() + "款 " + car.getName() : "全部车型");
                    // false marks a change of car rather than a new publication.
                    refreshPager(false);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PUBLISH_REPUTATION) {
            // true tells the pager a review was just published; carReputationEntity is passed on
            // unchanged.
            refreshPager(true);
        }
    }

    /**
     * Does nothing until initViews has created the adapter.
     */
    private void refreshPager(boolean isPublished) {
        if (pagerAdapter != null) {
            pagerAdapter.refreshAllFragment(carReputationEntity, isPublished);
        }
    }

    /** 列出所有车型 */
    private void showCarList() {
        // Preselects the current car's id, or -1 for all cars; the list is null and the count -1
        // until the car list has loaded.
        ReputationSelectCarActivity.launch(
                ReputationActivity.this,
                getSerialId(),
                carListResponse != null ? carListResponse.getCarList() : null,
                car != null ? car.getId() : -1,
                carListResponse != null ? carListResponse.getCommentCount() : -1,
                REQUEST_CODE_CAR);
    }

    private long getSerialId() {
        // Priority is a positive serialId, then the car's series id, then the series' own id, else
        // -1. Example: serialId 0, car null and serial id 42 give 42.
        return serialId > 0 ? serialId : (car != null ? car.getSerialId() : (serial != null ? serial.getId() : -1));
    }

    @Override
    public String getStatName() {
        return "口碑列表页";
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            UserBehaviorStatisticsUtils.onEventClickBack(this);
            finish();
        } else if (v == ivMenu) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击分享");

            // The share path holds the area code, then the car id only when it is positive, then
            // the series id. Example: area C, car 7 and series 42 give
            // ...?cityCode=C&modelId=7&seriesId=42.
            ShareManager.Params params = new ShareManager.Params("qichebaojia-repute");
            String url = "/pages/car/seriescomment/seriescomment?cityCode=" + AreaContext.getInstance().getCurrentAreaCode();
            if (car != null && car.getId() > 0) {
                url += "&modelId=" + car.getId();
            }
            url += "&seriesId=" + getSerialId();
            ShareManager.getInstance().launchShareDialogWithCallback(
                    McbdShareDialog.newInstance(new CaptureActivityProgramDataProvider(url, this)),
                    params,
                    new DefaultShareCallback());
        } else if (v == ivPublish) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击发口碑");

            // Logged-in users go straight to publishing; otherwise a login listener is registered
            // first, and the publish screen opens only after a successful login.
            if (AccountManager.getInstance().isLogin()) {
                PublishReputationStepOneActivity.launch(this, null, REQUEST_CODE_PUBLISH_REPUTATION);
            } else {
                mLoginListener = new LoginListenerAdapter() {
                    @Override
                    public void onLoginSucceed(@NonNull AuthUser authUser) {
                        // Each callback clears the field, so the listener serves a single login
                        // attempt; the isFinishing check stops a launch from a screen that is
                        // already closing.
                        mLoginListener = null;
                        if (!isFinishing()) {
                            PublishReputationStepOneActivity.launch(ReputationActivity.this, null, REQUEST_CODE_PUBLISH_REPUTATION);
                        }
                    }

                    @Override
                    public void onLoginCancelled() {
                        mLoginListener = null;
                    }

                    @Override
                    public void onLogout(@NonNull AuthUser authUser) {
                        mLoginListener = null;
                    }
                };
                // The listener is added before login starts so the outcome cannot be missed.
                AccountManager.getInstance().addLoginListener(mLoginListener);
                AccountManager.getInstance().login(ReputationActivity.this, new LoginSmsModel("发口碑").setCheckType(CheckType.FALSE));
            }
        }
    }

    /**
     * Holds the pending login listener; it is non-null only between the start of a login and its
     * outcome.
     */
    private AccountLoginListener mLoginListener;

    @Override
    public void onGetReputationCarListNetError(String message) {
        // Errors are only logged, so the header and pager keep their previous state.
        LogUtils.e(TAG, "口碑获取车型列表网络错误：" + message);
    }

    @Override
    public void onGetReputationCarListError(int errorCode, String message) {
        LogUtils.e(TAG, "口碑获取车型列表错误：code: " + errorCode + ", msg: " + message);
    }

    /**
     * 口碑车型列表
     */
    @Override
    public void onGetReputationCarList(ReputationCarListRsp carListPage) {
        // Stored so that showCarList can later pass on the list and the total count.
        this.carListResponse = carListPage;
        // Starts as the series-wide count and is replaced by a car's own count when the current
        // car appears in the list.
        int commentCount = carListResponse.getCommentCount();
        List<CarReputationEntity> carList = carListPage.getCarList();
        if (CollectionUtils.isNotEmpty(carList)) {
            // A match by id swaps in the server's car object and its entry, updates the subtitle,
            // and shows the title if it was hidden for lack of a name.
            if (car != null && car.getId() > 0) {
                for (CarReputationEntity carItem : carList) {
                    if (carItem.getCar() != null && carItem.getCar().getId() == car.getId()) {
                        car = carItem.getCar();
                        if (tvTitle.getVisibility() != View.VISIBLE) {
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText(car.getSerialName());
                        }
                        tvSubTitle.setText(car != null ? car.getYear() + "款 " + car.getName() : "全部车型");
                        carReputationEntity = carItem;
                        car = carReputationEntity.getCar();
                        commentCount = carReputationEntity.getCommentCount();
                    }
                }
            }
        }
        // Passes the score and ranking, the count for the matched car or else the whole series,
        // and the series total. Example: a total of 500 and a matched car with 30 give 30 and 500;
        // with no match both are 500.
        pagerAdapter.updateScoreAndRank(
                carListResponse.getScore(),
                carListResponse.getRanking(),
                commentCount,
                carListResponse.getCommentCount());
    }
}
