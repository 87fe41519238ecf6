/*
 * Shows a tabbed list of dealer promotions for either a car series or a single car model, with a
 * city selector in the toolbar and a price-drop reminder dialog. launch packs the entities into
 * the intent, initVariables reads them back, and initViews binds a ViewPager of
 * BuyCarPromotionPagerAdapter pages to a tab strip. The activity observes AreaContext to refresh
 * the location menu title, and after a city is picked it asks the adapter to reload. Pages report
 * each loaded list through onGetPriceList, and the first usable car enables the reminder. onResume
 * also prepares TpcManager with the ids, the area code and the page id.
 */
package com.solvino.qichebaojia.lib.app.promotion;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * @Name BuyCarPromotionActivity
 * @Description
 * 购车优惠汇总
 */

public class BuyCarPromotionActivity
        extends BaseActivity
        implements BuyCarPromotionFragment.OnGetPriceListListener, Observer {

    /**
     * These extra keys must match the ones initVariables reads back.
     */
    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_SERIAL = "serial";

    /**
     * Matches the city picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 2;

    private static final String TAG = BuyCarPromotionActivity.class.getSimpleName();

    SerialEntity serialEntity;
    CarEntity carEntity;

    ViewPager pager;
    MagicIndicator tabLayout;
    ImageView ivReminder;
    BuyCarPromotionPagerAdapter pagerAdapter;

    /**
     * Holds the car of the first item in the first reported list that has one. It is set once, and
     * it must be non-null before the reminder button or dialog can appear.
     */
    CarEntity firstCar;

    public static void launch(Context context,
                              SerialEntity serial,
                              CarEntity car,EntrancePageBase entrancePageBase) {
        // Only logs here; the same check in initVariables is where argumentsInvalid is called.
        if (serial == null && car == null) {
            LogUtils.w(TAG, "参数不合法");
        }

        Intent intent = new Intent(context, BuyCarPromotionActivity.class);
        intent.putExtra("entrance_page_protocol",entrancePageBase);
        if (serial != null) {
            intent.putExtra(EXTRA_SERIAL, serial);
        }
        if (car != null) {
            intent.putExtra(EXTRA_CAR, car);
        }

        if (!(context instanceof Activity)) {
            // 如果不是activity context，那么使用FLAG_ACTIVITY_NEW_TASK标识
            // 因为会使用context.startActivity，需要添加标识
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__buy_car_promotion_activity;
    }

    @Override
    protected void initVariables(Bundle extras) {
        serialEntity = (SerialEntity) extras.getSerializable(EXTRA_SERIAL);
        carEntity = (CarEntity) extras.getSerializable(EXTRA_CAR);
        if (serialEntity == null && carEntity == null) {
            LogUtils.w(TAG, "参数不合法");
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // A car model takes precedence over a series, in the same way as in getStatName and in the
        // choice of entrance page below.
        if (carEntity != null) {
            setTitle("车型优惠");
        } else if (serialEntity != null) {
            setTitle(serialEntity.getName() + " 优惠");
        }

        AreaContext.getInstance().addObserver(this);
        tabLayout = (MagicIndicator) findViewById(R.id.tab_buy_car_promotion);
        pager = (ViewPager) findViewById(R.id.pager_buy_car_promotion);
        ivReminder = (ImageView) findViewById(R.id.iv_buy_car_promotion_reminder);

        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild those fragments.
        pager.setOffscreenPageLimit(2);
        // The adapter gets both entities plus the second-level entrance page: CXIYHY when no car
        // was given (a series page) and CXINGYHY for a model page.
        pagerAdapter = new BuyCarPromotionPagerAdapter(getSupportFragmentManager(),
                                                       serialEntity,
                                                       carEntity,
                carEntity == null ?
                EntrancePage.Second.CXIYHY :
                EntrancePage.Second.CXINGYHY
                                                       );
        pager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(tabLayout.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                McbdTabTitleView titleView = new McbdTabTitleView(context);
                titleView.setSelectedTextSizeInSp(14);
                // Replaces only the bottom padding, with 11dp converted to pixels, and keeps the
                // other three sides as the title view set them.
                titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
                                     titleView.getPaddingRight(), DimensionUtils.dip2px(11));
                titleView.setText(pagerAdapter.getPageTitle(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(position, true);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });
        // Adjust mode spreads the tab titles across the navigator's width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);
        tabLayout.setNavigator(commonNavigator);

        // Forwards pager scrolls and selections to the indicator, so the highlighted tab follows
        // swipes.
        ViewPagerHelper.bind(tabLayout, pager);

        ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 each log their own tab event; any other position logs
                // nothing.
                if (position == 0) {
                    UserBehaviorStatisticsUtils.onEvent(BuyCarPromotionActivity.this,
                                                        "点击优惠最大");
                } else if (position == 1) {
                    UserBehaviorStatisticsUtils.onEvent(BuyCarPromotionActivity.this,
                                                        "点击询价最多");
                } else if (position == 2) {
                    UserBehaviorStatisticsUtils.onEvent(BuyCarPromotionActivity.this,
                                                        "点击离我最近");
                }
            }
        };
        pager.addOnPageChangeListener(onPageChangeListener);
        // Called by hand because ViewPager does not fire onPageSelected for the initial page, so
        // the first tab's event is logged when the screen opens.
        onPageChangeListener.onPageSelected(0);

        ivReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(BuyCarPromotionActivity.this,
                                                    "点击降价提醒");
                showReminder();
            }
        });
    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addObserver in initViews. Otherwise the AreaContext singleton would keep a
        // reference to the destroyed activity.
        AreaContext.getInstance().deleteObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful city pick that carries data changes the area. handleSelectCityResult
        // stores the new area before cityChanged, so a reload triggered by cityChanged reads the
        // new area code.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_SELECT_CITY
                && data != null) {
            AreaContext.handleSelectCityResult(data);

            // 刷新所选地区
            if (pagerAdapter != null) {
                pagerAdapter.cityChanged();
            }
        }
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcbd__menu_location, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menu_location = menu.findItem(R.id.menu_location);
        if (menu_location != null) {
            // Shows the current area name formatted by AreaContext. The title is recomputed
            // whenever update invalidates the menu.
            menu_location.setTitle(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.menu_location) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击城市");
            // The result comes back in onActivityResult under REQUEST_CODE_SELECT_CITY.
            AreaContext.startSelectCityActivityForResult(this, REQUEST_CODE_SELECT_CITY);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    @Override
    public String getStatName() {
        return carEntity == null ? "车系降价页" : "车型降价页";
    }

    @Override
    public String getPageId() {
        // Maps the stat name to one of two page ids: the series page gets "12015" and the model
        // page gets "14010".
        return "车系降价页".equals(getStatName()) ? "12015" : "14010";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
        // A model page reports both its series id and its model id; a series page reports only its
        // series id.
        if (carEntity != null) {
            propertiesBuilder
                    .putIfGtZero("seriesId", carEntity.getSerialId())
                    .putIfGtZero("modelId", carEntity.getId());
        } else if (serialEntity != null) {
            propertiesBuilder.putIfGtZero("seriesId", serialEntity.getId());
        }

        return propertiesBuilder.buildProperties();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any AreaContext notification only invalidates the options menu, which makes
        // onPrepareOptionsMenu reload the area title.
        if (o instanceof AreaContext) {
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing entity is passed to TpcManager as id 0.
        long serialId = serialEntity != null ? serialEntity.getId() : 0;
        long carId = carEntity != null ? carEntity.getId() : 0;

        // The first resume prepares with ON_CREATE timing and clears the flag. Later resumes reuse
        // whatever timing TpcManager currently holds.
        if (firstResume) {
            firstResume = false;
            TpcManager.getInstance().prepare(serialId, carId, null, AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcPrepareTiming.ON_CREATE);
        } else {
            TpcManager.getInstance().prepare(serialId, carId, null, AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcManager.getInstance().getTpcPrepareTiming());
        }
    }

    /**
     * 获取到了优惠列表
     */
    @Override
    public void onGetPriceList(List<DealerCarPriceEntity> promotionList) {
        // Runs until some list yields a non-null car. For example, if item 0 of the first list has
        // no car, firstCar stays null and the next reported list is tried; once firstCar is set,
        // later lists are ignored.
        if (firstCar == null && CollectionUtils.isNotEmpty(promotionList)) {
            // 只记录第一个car
            firstCar = promotionList.get(0).getCar();

            if (firstCar != null) {
                ivReminder.setVisibility(View.VISIBLE);
            }

            // 新安装用户，弹出降价提醒
            if (PreferenceUtils.getBoolean("promotion_reminder", true)) {
                boolean shown = showReminder();
                if (shown) {
                    PreferenceUtils.putBoolean("promotion_reminder", false);
                }
            }
        }
    }

    /**
     * 显示降价提醒弹窗
     *
     * @return 是否弹窗成功
     */
    private boolean showReminder() {
        // Refuses to show after the activity is finishing or its state has been saved, where
        // committing a DialogFragment would throw. It also refuses a second copy while one is
        // already attached under the same tag.
        if (firstCar != null
                && !isFinishing()
                && getSupportFragmentManager() != null
                && !getSupportFragmentManager().isStateSaved()
                && !getSupportFragmentManager().isDestroyed()
                && getSupportFragmentManager().findFragmentByTag("promotion_reminder") == null) {
            // The dialog gets the model entrance page when a car was supplied and the series page
            // otherwise, which is the same mapping as in initViews.
            PromotionReminderDialog promotionReminderDialog = new PromotionReminderDialog(firstCar, true,
                ((carEntity != null) ?
                 EntrancePage.Second.CXINGYHY :
                 EntrancePage.Second.CXIYHY)
            );
            promotionReminderDialog.show(getSupportFragmentManager(), "promotion_reminder");

            return true;
        }
        return false;
    }
}
