/*
 * Shows a car series' photos as a tabbed pager of image categories, which can be filtered by a car
 * model and a color. The launch helpers pack the series, and optionally a car, into an Intent.
 * initVariables reads them, initViews wires the header and listeners, and initData sends the first
 * request through ImageConditionGroupPresenter. The presenter answers through onGetCondition,
 * which rebuilds the pager and tab strip, and through onGetDealPrice, which fills a price banner
 * that hides and shows as lists scroll. Picking a car or color in the bottom-panel fragments
 * updates the stored filter, drops the cached response and sends a new request after a delay.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.image.presenter.ImageConditionGroupPresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IImageConditionGroupView;
import com.solvino.qichebaojia.lib.app.common.image.view.OnSelectCarListener;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarImageCountEntity;
import com.solvino.qichebaojia.lib.model.entity.CheckDealPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.ColorImageCountEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageCategoryEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.response.ImageConditionGroupRsp;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import navigation.UrlRouter;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * This one object is the view for the presenter and the listener for both bottom-panel pickers, so
 * every network result and selection change arrives here and mutates the fields below.
 */
public class ImageListActivity extends BaseActivity implements ImageListColorFragment.OnSelectColorListener, IImageConditionGroupView, OnSelectCarListener {

    private static final String EXTRA_SERIAL_ENTITY = "serial_entity";
    private static final String EXTRA_CAR_ENTITY = "car_entity";

    /**
     * Does nothing when serial is null. NEW_TASK is added for non-Activity contexts, because
     * Android refuses to start an activity from such a context without it.
     */
    public static void launch(Context context, SerialEntity serial) {
        if (serial != null) {
            Intent intent = new Intent(context, ImageListActivity.class);
            intent.putExtra(EXTRA_SERIAL_ENTITY, serial);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as the two-argument form, but it also stores the entrance protocol under
     * "entrance_page_protocol", even when protocol is null.
     */
    public static void launch(Context context, SerialEntity serial, EntrancePageBase protocol) {
        if (serial != null) {
            Intent intent = new Intent(context, ImageListActivity.class);
            intent.putExtra(EXTRA_SERIAL_ENTITY, serial);
            intent.putExtra("entrance_page_protocol", protocol);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The car extra is written only when car is non-null. Otherwise initVariables reads null for
     * it and the subtitle falls back to all models.
     */
    public static void launch(Context context, SerialEntity serial, CarEntity car, EntrancePageBase protocol) {
        if (serial != null) {
            Intent intent = new Intent(context, ImageListActivity.class);
            intent.putExtra(EXTRA_SERIAL_ENTITY, serial);
            intent.putExtra("entrance_page_protocol", protocol);
            if (car != null) {
                intent.putExtra(EXTRA_CAR_ENTITY, car);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    Toolbar mToolbar;
    ImageView ivBack;
    TextView tvTitle, tvSubTitle;
    View layoutSelectCar;
    TextView tvTotalCar;
    View layoutColor;
    TextView tvMenuColor;
    ImageView ivMenuColor;
    MagicIndicator layoutCategoryTab;
    ViewPager viewPager;

    /**
     * Set only in onSelectCar and compared there to skip a reload when the same car is picked
     * again. It is also handed to ImageListCarFragment as the current choice. A car passed at
     * launch goes into carImageCountEntity instead.
     */
    private long selectedCarId = -111;
    SerialEntity serialEntity;
    CarEntity carEntity;
    /**
     * Active model filter, or null for all models. request() sends its id, or -1 when it is null,
     * and each pager fragment gets a CarEntity rebuilt from it.
     */
    CarImageCountEntity carImageCountEntity;
    /**
     * Active color filter, or null for none. request() sends its id, or -1 when it is null, and
     * showColorList passes -100 when it is null.
     */
    ColorImageCountEntity colorImageCountEntity;
    StateLayout loadView;
    long serialId;
    ImageConditionGroupPresenter presenter;
    /**
     * Last successful response. It is cleared whenever a filter changes, which makes the title and
     * color click handlers do nothing until the next response arrives.
     */
    ImageConditionGroupRsp conditionGroup;
    /**
     * Id of the last selected category. 0 means none, and onGetCondition uses it to reopen the
     * same category after a reload.
     */
    long currentCategoryID = 0;

    // 询底价提示条
    View layoutCheckPrice;
    TextView tvReferencePrice, tvDiscount, tvCheckDealPrice;
    /**
     * showAskPriceRemote is read once in initViews. readyToShowAskPrice becomes true only after a
     * usable price arrives, and request() resets it, so scrolling cannot reveal a stale banner
     * during a reload.
     */
    boolean showAskPriceRemote, readyToShowAskPrice;
    /**
     * Stays null when the remote flag is off. Otherwise it is handed to every ImageListFragment so
     * their lists can toggle the price banner.
     */
    RecyclerView.OnScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are OR-ed into the existing visibility so earlier flags survive.
        // LAYOUT_FULLSCREEN lets the content lay out under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__image_list_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // When the serial is missing or its id is 0 or less, argumentsInvalid runs, serialId stays
        // 0 and carEntity is never read.
        serialEntity = (SerialEntity) savedInstanceState.getSerializable(EXTRA_SERIAL_ENTITY);

        if (serialEntity == null || serialEntity.getId() <= 0) {
            argumentsInvalid();
        } else {
            serialId = serialEntity.getId();
            carEntity = (CarEntity) savedInstanceState.getSerializable(EXTRA_CAR_ENTITY);
        }
    }

    /**
     * The layout carries its own toolbar views, which initViews looks up, so the base class must
     * not add another.
     */
    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("图片列表");

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        presenter = new ImageConditionGroupPresenter();
        // The presenter has to be bound before request() runs, because every request and both
        // callbacks go through it.
        presenter.setView(this);

        loadView = (StateLayout) findViewById(R.id.layout_image_list_load_view);

        mToolbar = (Toolbar) findViewById(R.id.image_list_toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_image_list_navigation_button);
        tvTitle = (TextView) findViewById(R.id.tv_image_list_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_image_list_sub_title);
        layoutSelectCar = findViewById(R.id.layout_select_car);
        tvTotalCar = (TextView) findViewById(R.id.tv_total_car);
        layoutColor = findViewById(R.id.layout_color);
        tvMenuColor = (TextView) findViewById(R.id.tv_image_list_color);
        ivMenuColor = (ImageView) findViewById(R.id.iv_image_list_color);
        layoutCategoryTab = (MagicIndicator) findViewById(R.id.layout_image_list_tab);
        viewPager = (ViewPager) findViewById(R.id.layout_image_list_pager);
        layoutCheckPrice = findViewById(R.id.layout_check_deal_price);
        tvReferencePrice = (TextView) findViewById(R.id.tv_reference_price);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvCheckDealPrice = (TextView) findViewById(R.id.tv_check_deal_price);

        showAskPriceRemote = RemoteConfigValueProvider.getInstance().showPhotoListAskPrice();

        if (showAskPriceRemote) {
            // Scroll steps smaller than a fifth of the touch slop are ignored. With a slop of 24
            // px the threshold is 24 / 5 = 4 in integer division, so dy of 3 changes nothing and
            // dy of 4 acts.
            final int touchSlop = ViewConfiguration.get(ImageListActivity.this).getScaledTouchSlop();
            scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Also returns while no valid price is loaded, so the banner stays hidden
                    // through loading and error states.
                    if (!readyToShowAskPrice || Math.abs(dy) < touchSlop / 5) {
                        return;
                    }

                    // Positive dy (the list scrolling toward later items) hides the banner, and
                    // negative dy shows it again.
                    if (dy > 0) {
                        layoutCheckPrice.setVisibility(View.GONE);
                    } else if (dy < 0) {
                        layoutCheckPrice.setVisibility(View.VISIBLE);
                    }
                }
            };
        }

        tvTotalCar.setText((serialEntity != null ? serialEntity.getName() : "") + "全部车型");
        tvTitle.setText(serialEntity != null ? serialEntity.getName() : "");
        ((View) tvTitle.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conditionGroup != null && CollectionUtils.size(conditionGroup.getModelCountGroupList()) > 0) {
                    showCarList();
                }
            }
        });

        // A launch car is turned into a CarImageCountEntity, the same type the picker delivers, so
        // request(), the pager and statistics read one field for both. carEntity is then set to
        // null.
        if (carEntity != null) {
            tvSubTitle.setText(carEntity.getYear() + "款 " + carEntity.getName());
            carImageCountEntity = new CarImageCountEntity();
            carImageCountEntity.setId(carEntity.getId());
            carImageCountEntity.setName(carEntity.getName());
            carImageCountEntity.setYear(carEntity.getYear());
            carEntity = null;
        } else {
            tvSubTitle.setText("全部车型");
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEventClickBack(ImageListActivity.this);
                finish();
            }
        });

        Drawable drawableMenu = ContextCompat.getDrawable(this, R.drawable.mcbd__gengduoxuanze);
        // The drawable is mutated before tinting so the tint does not spread to other users of the
        // same drawable resource.
        DrawableCompat.setTint(DrawableCompat.wrap(drawableMenu.mutate()), ContextCompat.getColor(this, R.color.core__title_bar_text_color));

        tvMenuColor.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableMenu, null);
        // The text and icon views share this listener. The text shows while no color is chosen,
        // and the swatch icon shows after one is.
        View.OnClickListener onColorClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(ImageListActivity.this, "点击颜色");
                if (conditionGroup != null) {
                    showColorList();
                }
            }
        };
        tvMenuColor.setOnClickListener(onColorClick);
        ivMenuColor.setOnClickListener(onColorClick);

        // Retrying from the error view repeats the request at once, with the current car and color
        // filters.
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request(false);
            }
        });

        PreferenceUtils.putBoolean("key_appearance_image_show_anim", true);
        PreferenceUtils.putBoolean("key_appearance_image_touch", true);
        PreferenceUtils.putBoolean("key_panorama_image_touch", true);
    }

    /**
     * With needDraw true, a tinted arrow goes to the right of the title and the left padding is
     * set to twice the arrow's width, so a 24 px arrow gives 48 px. With false, both are removed.
     */
    private void updateTitleCompoundDrawable(boolean needDraw) {
        if (needDraw) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.mcbd__gengduoxuanze);
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(ImageListActivity.this, R.color.core__title_bar_text_color));
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvTitle.setPadding(drawable.getIntrinsicWidth() * 2, 0, 0, 0);
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvTitle.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void initData() {
        request(false);
    }

    /**
     * Hides the tab strip, locks the banner and shows the loading state, then fetches both the
     * condition group and the deal price for the current filters.
     */
    private void request(boolean scheduled) {
        layoutCategoryTab.setVisibility(View.GONE);
        readyToShowAskPrice = false;
        loadView.showLoading();

        // colorId and carId are captured as final values, so the delayed runnable sends the
        // filters as they were when request() ran, not values changed during the 300 ms wait.
        final long colorId = colorImageCountEntity != null ? colorImageCountEntity.getId() : -1;
        final long carId = carImageCountEntity != null ? carImageCountEntity.getId() : -1;

        // The selection handlers pass true, so the call goes out 300 ms later. Initial load and
        // retry pass false and call at once.
        if (scheduled) {
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    presenter.getImageConditionGroup(serialId, carId, colorId);
                    presenter.getDealPrice(serialId, carId);
                }
            }, 300);
        } else {
            presenter.getImageConditionGroup(serialId, carId, colorId);
            presenter.getDealPrice(serialId, carId);
        }

    }

    /**
     * The panel is added on the back stack under the name "car", the same name onSelectCar pops
     * inclusively to close it. commitAllowingStateLoss lets the commit run even after the activity
     * state is saved, instead of throwing.
     */
    private void showCarList() {
        ImageListCarFragment colorFragment = ImageListCarFragment.newInstance(conditionGroup.getModelCountGroupList(), conditionGroup.getImageCount(), selectedCarId);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.core__bottom_panel_in, R.anim.core__bottom_panel_out, R.anim.core__bottom_panel_in, R.anim.core__bottom_panel_out)
                .add(R.id.layout_image_list_frag_container, colorFragment, "car")
                .addToBackStack("car")
                .commitAllowingStateLoss();
    }

    private void showColorList() {
        // The picker receives the color list from the last response and the current color id, or
        // -100 when none is chosen.
        ImageListColorFragment colorFragment = ImageListColorFragment.newInstance(conditionGroup.getColorList(), colorImageCountEntity != null ? colorImageCountEntity.getId() : -100);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.core__bottom_panel_in, R.anim.core__bottom_panel_out, R.anim.core__bottom_panel_in, R.anim.core__bottom_panel_out)
                .add(R.id.layout_image_list_frag_container, colorFragment, "color")
                .addToBackStack("color")
                .commitAllowingStateLoss();
    }

    @Override
    public String getStatName() {
        return "图片列表页";
    }

    @Override
    public String getPageId() {
        return "18005";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * When a model filter is set, both seriesId and modelId are added. Otherwise only seriesId is
     * added, and only if a series is present.
     */
    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder builder = new PropertiesBuilder();
        if (carImageCountEntity != null) {
            builder.putIfGtZero("seriesId", this.serialEntity.getId())
                    .putIfGtZero("modelId", this.carImageCountEntity.getId());
        } else if (serialEntity != null) {
            builder.putIfGtZero("seriesId", this.serialEntity.getId());
        }
        return builder.buildProperties();
    }

    @Override
    public void onGetConditionError(int errorCode, String errorMessage) {
        // -1 marks a network error
        if (errorCode == -1) {
            loadView.showNetError();
        } else {
            // Any other code falls back to the generic error view. Both views offer the refresh
            // action wired in initViews.
            loadView.showError();
        }
    }

    @Override
    public void onGetCondition(ImageConditionGroupRsp rsp) {
        // Runs for every response, so the pager, listeners and tab strip are all rebuilt from
        // scratch each time.
        this.conditionGroup = rsp;

        if (colorImageCountEntity == null) {
            tvMenuColor.setVisibility(View.VISIBLE);
        }

        // Categories that are null or have no images are dropped. With five entries whose counts
        // are 10, 0, 3, null and 7, three tabs remain.
        List<ImageCategoryEntity> src = conditionGroup.getCategoryList();
        final List<ImageCategoryEntity> categoryList = new ArrayList<>(CollectionUtils.size(src));
        if (src != null) {
            for (ImageCategoryEntity data : src) {
                if (data != null && data.getImageCount() > 0) {
                    categoryList.add(data);
                }
            }
        }
        final int categorySize = CollectionUtils.size(categoryList);

        // A fresh adapter is made each time. getItem reads carImageCountEntity and
        // colorImageCountEntity when each page is created, not when the adapter is built.
        final FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                CarEntity selectedCar = null;
                if (carImageCountEntity != null) {
                    selectedCar = new CarEntity();
                    selectedCar.setId(carImageCountEntity.getId());
                    selectedCar.setName(carImageCountEntity.getName());
                    selectedCar.setYear(carImageCountEntity.getYear());
                }

                // The filtered categoryList, not the raw response list, gives the category and is
                // passed to each fragment, so the indexes match the tabs.
                final long categoryId = categoryList.get(position).getId();
                // category 25 carries the appearance image, 26 the panorama images
                return ImageListFragment.newInstance(serialEntity, selectedCar,
                        categoryId == 25L ? conditionGroup.getAppearanceImage() : null,
                        categoryId == 26L ? conditionGroup.getPanoramaImageList() : null,
                        (colorImageCountEntity != null ? colorImageCountEntity.getId() : -1), categoryId, categoryList, scrollListener);
            }

            @Override
            public int getCount() {
                return categorySize;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < getCount() ? categoryList.get(position).getName() : "";
            }
        };
        viewPager.setAdapter(adapter);

        // Clearing also removes the listener that the previous ViewPagerHelper.bind call added.
        // bind re-adds one further down, so listeners do not pile up across responses.
        viewPager.clearOnPageChangeListeners();
        ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On the page at index 4 the header shows the all-models text and hides the car
                // and color selectors. Every other page does the reverse.
                tvTotalCar.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
                layoutSelectCar.setVisibility(position == 4 ? View.GONE : View.VISIBLE);
                layoutColor.setVisibility(position == 4 ? View.GONE : View.VISIBLE);
                tvSubTitle.setVisibility(View.VISIBLE);
                updateTitleCompoundDrawable(true);

                // Shows whichever color control matches the current state: the swatch when a color
                // is chosen, the text otherwise.
                if (colorImageCountEntity != null) {
                    ivMenuColor.setVisibility(View.VISIBLE);
                } else {
                    tvMenuColor.setVisibility(View.VISIBLE);
                }

                // Records the category so a later reload can return to it, and logs a click event
                // named after it.
                if (position < CollectionUtils.size(categoryList)) {
                    currentCategoryID = categoryList.get(position).getId();
                    UserBehaviorStatisticsUtils.onEvent(ImageListActivity.this, "点击" + categoryList.get(position).getName());
                }
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The tab count and titles come from the pager adapter. A tab tap moves the pager with
        // animation, and bind keeps the indicator in step with swipes.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                McbdTabTitleView tabTitle = new McbdTabTitleView(context);
                tabTitle.setText(adapter.getPageTitle(index));
                tabTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return tabTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });

        commonNavigator.setAdjustMode(true);
        layoutCategoryTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(layoutCategoryTab, viewPager);

        // Finds the stored category in the new list. If category 26 sat at index 3 before and the
        // new list is 12, 26 and so on, the pager opens at index 1. A missing id, or 0, falls back
        // to index 0.
        int realCurrentItem = -1;
        if (currentCategoryID != 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getId() == currentCategoryID) {
                    realCurrentItem = i;
                    break;
                }
            }
        }
        if (realCurrentItem == -1) {
            realCurrentItem = 0;
        }

        viewPager.setCurrentItem(realCurrentItem, false);
        // ViewPager reports no selection when the index does not change, and after setAdapter the
        // index is already 0. Calling the listener by hand makes sure the header is set up for the
        // first page too.
        if (viewPager.getCurrentItem() == 0) {
            onPageChangeListener.onPageSelected(0);
        }

        // No categories shows the empty view. The tab strip appears only when there are at least
        // two categories, so a single category shows no tabs.
        if (categorySize == 0) {
            loadView.showEmpty();
        } else {
            loadView.showContent();
            if (categorySize > 1) {
                layoutCategoryTab.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetDealPriceError(String errorMessage) {
        // A failed price request clears the ready flag and hides the banner, so later scrolling
        // cannot bring it back.
        readyToShowAskPrice = false;
        layoutCheckPrice.setVisibility(View.GONE);
    }

    @Override
    public void onGetDealPrice(final CheckDealPriceEntity priceEntity) {
        // The banner needs the remote flag, a non-null entity and a minimum price above 0. Any
        // other case hides it and blocks scroll toggling.
        if (!showAskPriceRemote || priceEntity == null || priceEntity.getMinPrice() <= 0) {
            readyToShowAskPrice = false;
            layoutCheckPrice.setVisibility(View.GONE);
            return;
        }

        readyToShowAskPrice = true;
        layoutCheckPrice.setVisibility(View.VISIBLE);

        tvReferencePrice.setText(McbdUtils.formatPriceWithOutW(priceEntity.getMinPrice()) + "万起");
        // The discount label is shown only for a positive decline. Otherwise it is hidden, so a
        // value left from an earlier response does not stay on screen.
        if (priceEntity.getDecline() > 0) {
            tvDiscount.setText("↓" + McbdUtils.formatPriceWithOutW(priceEntity.getDecline()) + "万");
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }

        // The click listener is set again on each response, so it always opens the action URL of
        // the newest price entity.
        tvCheckDealPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(priceEntity.getActionUrl());
            }
        });
    }

    @Override
    public void onSelectCar(CarImageCountEntity carImageCountEntity) {
        if (carImageCountEntity != null && carImageCountEntity.getId() > 0) {
            // An id of 0 or less shows the all-models subtitle. The car panel is popped in every
            // case.
            tvSubTitle.setText(carImageCountEntity.getYear() + "款 " + carImageCountEntity.getName());
        } else {
            tvSubTitle.setText("全部车型");
        }
        getSupportFragmentManager().popBackStack("car", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // A reload happens only when the picked id differs from the last one. It resets the color
        // filter and its header controls, drops the cached response and sends a delayed request.
        if (selectedCarId != carImageCountEntity.getId()) {
            selectedCarId = carImageCountEntity.getId();
            this.carImageCountEntity = carImageCountEntity;
            this.colorImageCountEntity = null;
            this.conditionGroup = null;
            tvMenuColor.setText("颜色");
            tvMenuColor.setVisibility(View.VISIBLE);
            ivMenuColor.setVisibility(View.GONE);
            request(true);
        }
    }

    @Override
    public void onSelectColor(ColorImageCountEntity colorImageCountEntity) {

        // The header changes first. null restores the text button, id -1 shows a fixed icon, and
        // any other id shows a swatch built from the color value.
        if (colorImageCountEntity == null) {
            tvMenuColor.setVisibility(View.VISIBLE);
            tvMenuColor.setText("颜色");
            ivMenuColor.setVisibility(View.GONE);
        } else {
            tvMenuColor.setVisibility(View.GONE);
            tvMenuColor.setText(null);
            ivMenuColor.setVisibility(View.VISIBLE);
            if (colorImageCountEntity.getId() == -1) {
                ivMenuColor.setImageResource(R.drawable.mcbd__xuanzeyanse_qitayanse);
            } else {
                ivMenuColor.setImageDrawable(getColorDrawable(colorImageCountEntity.getColorValue()));
            }
        }


        // Picking nothing when nothing was set, or the same id again, ends here without a reload.
        if (this.colorImageCountEntity == null && colorImageCountEntity == null) {
            return;
        }
        if (this.colorImageCountEntity != null && colorImageCountEntity != null && this.colorImageCountEntity.getId() == colorImageCountEntity.getId()) {
            return;
        }

        // A real change stores the color, drops the cached response and sends a delayed request
        // with the current model filter.
        this.colorImageCountEntity = colorImageCountEntity;
        conditionGroup = null;
        request(true);
    }

    private Drawable getColorDrawable(String colorValue) {
        // A value that cannot be parsed, null included, leaves the light-gray fallback instead of
        // throwing.
        int color = Color.LTGRAY;
        try {
            color = Color.parseColor(colorValue);
        } catch (Exception ignore) {
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DimensionUtils.dip2px(1.0f), ContextCompat.getColor(this, R.color.mcbd__black_10));
        drawable.setColor(color);
        int minSize = DimensionUtils.dip2px(24.0f);
        // The corner radius equals the full size, which is more than half of it, so the square
        // always draws as a circle. At density 2 this is 48 px wide with a radius of 48, outlined
        // by a 1 dp stroke.
        drawable.setCornerRadius(minSize);
        drawable.setSize(minSize, minSize);
        return drawable;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean showAsk = RemoteConfigValueProvider.getInstance().showPhotoListAskPrice();
        long serialId = this.serialEntity != null ? this.serialEntity.getId() : 0;
        long carId = this.carEntity != null ? this.carEntity.getId() : 0;

        // firstResume comes from the base class. The first resume prepares with ON_CREATE timing,
        // and later resumes reuse the manager's current timing. Both happen only when the remote
        // flag is on.
        if (firstResume) {
            firstResume = false;

            if (showAsk) {
                TpcManager.getInstance().prepare(serialId, carId, null,
                        AreaContext.getInstance().getCurrentAreaCode(),
                        getPageId(),
                        TpcPrepareTiming.ON_CREATE);
            }
        } else {
            if (showAsk) {
                TpcManager.getInstance().prepare(serialId, carId, null,
                        AreaContext.getInstance().getCurrentAreaCode(),
                        getPageId(),
                        TpcManager.getInstance().getTpcPrepareTiming());
            }
        }
    }
}
