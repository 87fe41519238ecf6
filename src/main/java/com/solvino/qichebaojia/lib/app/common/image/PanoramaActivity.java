/*
 * Shows a pull-to-refresh list of panorama cars, either for all brands or for one brand passed in
 * through launch. With no brand, or a brand id of 0 or less, it also adds two hidden list headers:
 * a hot-brand strip and an auto-scrolling luxury-car pager. It then asks the presenter for their
 * data along with the list. PanoramaPresenter reports back through the IPanoramaView callbacks.
 * onGetData replaces the rows and picks the empty or content state, onGetMoreData appends pages
 * fetched by the load-more footer, and hasMorePage adds or removes that footer. Tapping a car
 * opens its panorama URL through UrlRouter and logs an event.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.common.image.presenter.PanoramaPresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IPanoramaView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.CaptureActivityProgramDataProvider;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

/**
 * 全景看车页面
 */
public class PanoramaActivity extends BaseActivity implements IPanoramaView {
    // 已选品牌标识.
    private static final String EXTRA_SELECTED_BRAND = "selected_brand";

    // 品牌推荐HEView.
    private HorizontalElementView<BrandEntity> hevHotBrand;

    // 品牌推荐Header.
    private View hotBrandHeader;

    // 豪车推荐Header.
    private View luxuryHeader;

    // 豪车推荐ViewPager.
    private AutoScrollViewPager luxuryPager;

    private LoadMoreView mLoadMoreView;

    private PtrFrameLayout mRefreshView;

    private ListView mListView;

    private PanoramaAdapter mAdapter;

    private PanoramaPresenter mPresenter;

    // 已选品牌.
    private BrandEntity mSelectedBrand;

    /**
     * Opens the screen with no brand, so it runs in all-brands mode with both headers.
     */
    public static void launch(Context context, EntrancePageBase entrancePageBase) {
        launch(context, entrancePageBase, null);
    }

    /**
     * Opens the screen filtered to one brand; the hot-brand strip and the brand picker both come
     * through here.
     */
    public static void launch(Context context, BrandEntity selectedBrand) {
        launch(context, null, selectedBrand);
    }

    /**
     * Each extra is put only when non-null, so a call without a brand leaves the extra absent and
     * mSelectedBrand null.
     */
    public static void launch(Context context, EntrancePageBase entrancePageBase,
            BrandEntity selectedBrand) {
        Intent intent = new Intent(context, PanoramaActivity.class);
        if (entrancePageBase != null) {
            intent.putExtra("entrance_page_protocol", entrancePageBase);
        }
        if (selectedBrand != null) {
            intent.putExtra(EXTRA_SELECTED_BRAND, selectedBrand);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__panorama_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the brand under the same key that launch uses for its extra; a null result selects
        // all-brands mode through isPanoramaHomepage.
        mSelectedBrand = (BrandEntity) savedInstanceState.getSerializable(EXTRA_SELECTED_BRAND);
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Uses the inverse of the isPanoramaHomepage test, so a brand named X with a positive id
        // gets the title "X全景车型".
        if (mSelectedBrand != null && mSelectedBrand.getId() > 0) {
            setTitle(mSelectedBrand.getName() + "全景车型");
        } else {
            setTitle("360°全景看车");
        }

        mRefreshView = (PtrFrameLayout) findViewById(R.id.refresh_panorama);
        mListView = (ListView) findViewById(R.id.list_panorama);

        // Pulling down reruns initData, which reloads the first page and, in all-brands mode, both
        // headers; every data callback calls refreshComplete to end the pull.
        mRefreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        // Keeps horizontal swipes on the luxury pager and the hot-brand strip from starting a
        // refresh.
        mRefreshView.disableWhenHorizontalMove(true);

        mLoadMoreView = new LoadMoreView(this);
        mLoadMoreView.setLoadMoreThreshold(5);
        mLoadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // -1 asks for all brands, matching initData; a brand equal to BrandEntity.ALL is
                // also sent as -1.
                mPresenter.getMoreData((mSelectedBrand == null || BrandEntity.ALL.equals(mSelectedBrand)) ?
                        -1 : mSelectedBrand.getId());
            }
        });
        // Hooks the footer to list scrolling; whether the footer is attached at all is decided
        // later in hasMorePage.
        LoadMoreSupport.enableLoadMore(mListView, mLoadMoreView);

        // Headers are added before setAdapter, which older ListView versions require, and in this
        // order so the hot-brand strip sits above the luxury pager.
        initHotBrandHeader();
        initLuxuryHeader();

        // Starts with no rows; onGetData fills it.
        mAdapter = new PanoramaAdapter(this, null);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With headers present the ListView wraps mAdapter, so getItemAtPosition is used
                // to map the position past the header rows.
                PanoramaCar car = (PanoramaCar) parent.getItemAtPosition(position);
                if (car != null && car.car != null) {
                    UrlRouter.open(PanoramaActivity.this,
                            McbdUtils.buildPanoramaUrl(
                                    car.car.getSerialId(),
                                    car.car.getSerialName(),
                                    car.car.getId(),
                                    car.car.getName()
                            ));

                    PropertiesBuilder propertiesBuilder = new PropertiesBuilder()
                            .putIfGtZero("seriesId", car.car.getSerialId());
                    propertiesBuilder.putIfGtZero("modelId", car.car.getId());

                    UserBehaviorStatisticsUtils.onEvent(PanoramaActivity.this,
                            "点击车型全景看车",
                            propertiesBuilder.buildProperties());
                }
            }
        });

        // The presenter is created last; the listeners above only use it when they fire, and
        // initData needs it to exist.
        mPresenter = new PanoramaPresenter();
        mPresenter.setView(this);
    }

    // 初始化品牌推荐Header.
    private void initHotBrandHeader() {
        // In brand mode this block is skipped, so hotBrandHeader and hevHotBrand stay null;
        // initData requests the hot brands only in the mode where they exist.
        if(isPanoramaHomepage()) {
            ViewGroup hotItem = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.mcbd__panorama_hot_brand_header, mListView, false);
            // The inflated wrapper is what gets added to the list, while only its first child is
            // hidden until onGetHotBrand reveals it.
            hotBrandHeader = hotItem.getChildAt(0);
            hevHotBrand = (HorizontalElementView<BrandEntity>) hotBrandHeader.findViewById(R.id.hev_panorama_hot_brand_header);
            hevHotBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
                @Override
                public void getView(View view, BrandEntity data, int position) {
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_hot_brand_hev_item_image);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_hot_brand_hev_item_title);

                    if (data != null) {
                        tvTitle.setText(data.getName());

                        // Ids of 0 or more show the brand logo; an id of -1 or less shows the
                        // fixed more-brands drawable instead.
                        if (data.getId() > -1) {
                            ImageUtils.displayImageWithSquare(iv, data.getLogoUrl());
                        } else {
                            iv.setImageResource(R.drawable.mcbd__homepage_brands_more);
                        }
                    }
                }
            });
            hevHotBrand.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<BrandEntity>() {
                @Override
                public void onItemClick(View view, List<BrandEntity> data, BrandEntity bean, int position) {
                    // Positions 0 to 3 reopen this screen filtered to the tapped brand; position 4
                    // and beyond open PanoramaBrandActivity. For example, position 3 launches a
                    // brand page and position 4 opens the picker.
                    if (position <= 3) {
                        launch(PanoramaActivity.this, bean);
                        UserBehaviorStatisticsUtils.onEvent(PanoramaActivity.this, "点击推荐品牌");
                    } else {
                        UserBehaviorStatisticsUtils.onEvent(PanoramaActivity.this, "点击更多");
                        Intent intent = new Intent(PanoramaActivity.this, PanoramaBrandActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Hidden until data arrives and added as non-selectable, so tapping it never reaches
            // the list's item click listener.
            hotBrandHeader.setVisibility(View.GONE);
            mListView.addHeaderView(hotItem, null, false);
        }
    }

    // 初始化豪车推荐Header.
    private void initLuxuryHeader() {
        // Same mode rule as the hot-brand header: luxuryPager and luxuryHeader stay null in brand
        // mode.
        if(isPanoramaHomepage()) {
            View luxuryItem = LayoutInflater.from(this).inflate(R.layout.mcbd__panorama_luxury_header, mListView, false);
            luxuryHeader = luxuryItem.findViewById(R.id.layout_panorama_luxury_header_content);
            luxuryPager = (AutoScrollViewPager) luxuryItem.findViewById(R.id.pager_panorama_luxury_header);
            luxuryPager.setScrollFactor(2d);
            CirclePageIndicator indicator = (CirclePageIndicator) luxuryItem.findViewById(R.id.indicator_panorama_luxury_header);
            // A zero-page placeholder adapter, because CirclePageIndicator.setViewPager throws
            // when the pager has no adapter; onGetLuxuryData replaces it.
            luxuryPager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            indicator.setViewPager(luxuryPager);
            indicator.setSnap(true);

            // Only the content part is hidden; onGetLuxuryData makes it visible once the pager has
            // pages.
            luxuryHeader.setVisibility(View.GONE);
            mListView.addHeaderView(luxuryItem, null, false);
        }
    }

    @Override
    protected void initData() {
        // When isPanoramaHomepage is false, mSelectedBrand is non-null with an id above 0, so the
        // dereference here has a brand.
        mPresenter.getData(isPanoramaHomepage() ? -1 : mSelectedBrand.getId());
        // Header data is requested only in the mode that created the headers, since their
        // callbacks use those views without null checks.
        if(isPanoramaHomepage()) {
            mPresenter.getHotBrand();
            mPresenter.getLuxuryData();
        }
    }

    /**
     * Both a null brand and a non-positive id count as all brands; for example, id 0 gives true.
     */
    private boolean isPanoramaHomepage() {
        return mSelectedBrand == null || mSelectedBrand.getId() <= 0;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    /**
     * Retry from the error or empty state: show the loading view again and rerun the full load.
     */
    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is only inflated in all-brands mode, though onOptionsItemSelected handles
        // R.id.share in either mode.
        if(isPanoramaHomepage()) {
            getMenuInflater().inflate(R.menu.mcbd__menu_panorama, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.share) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击分享");
            boolean isFirst = true;
            // The first query parameter gets '?' and later ones '&', tracked by isFirst. Brand 12
            // with price range min 10 and max 20 gives
            // "/home/around/around?brandId=12&minPrice=100000&maxPrice=200000". With no brand and
            // min 0, it gives "/home/around/around?maxPrice=200000".
            StringBuilder programPage = new StringBuilder("/home/around/around");
            if (mSelectedBrand != null && mSelectedBrand.getId() > 0) {
                programPage.append("?brandId=").append(mSelectedBrand.getId());
                isFirst = false;
            }

            // The price range comes from a static accessor, not from state held by this screen.
            PriceRange currentPriceRange = PriceRange.getCurrentPriceRange();
            // Bounds of 0 or less are left out of the query; each one that is kept is multiplied
            // by 10000.
            if (currentPriceRange.getMin() > 0) {
                programPage.append(isFirst ? "?" : "&").append("minPrice=").append(currentPriceRange.getMin() * 10000);
                isFirst = false;
            }

            if (currentPriceRange.getMax() > 0) {
                programPage.append(isFirst ? "?" : "&").append("maxPrice=").append(currentPriceRange.getMax() * 10000);
            }


            ShareManager.Params params = new ShareManager.Params("qichebaojia-quanjingkancheliebiao");

            ShareManager.getInstance().launchShareDialogWithCallback(
                    McbdShareDialog.newInstance(
                            new CaptureActivityProgramDataProvider(programPage.toString(), this)
                    ),
                    params,
                    new DefaultShareCallback()
            );
        } else {
            // Every other item, such as up navigation, goes to the base class.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public String getStatName() {
        return "全景看车页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void onGetDataNetError(String msg) {
        // A failed first-page load ends the pull and replaces the whole screen with the
        // network-error state, even if rows were already shown.
        mRefreshView.refreshComplete();
        showNetError();
    }

    @Override
    public void onGetDataError(int errorCode, String msg) {
        mRefreshView.refreshComplete();
        showError();
    }

    @Override
    public void onGetData(List<PanoramaCar> data) {
        // replaceAll drops any earlier pages, so a refresh restarts from the first page.
        mAdapter.replaceAll(data);
        mRefreshView.refreshComplete();

        // isEmpty counts only the car rows in mAdapter, so the empty state ignores whether headers
        // loaded.
        if (mAdapter.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetMoreDataNetError(String msg) {
        // Paging failures show only in the footer; the rows already loaded stay.
        mLoadMoreView.showNetError();
    }

    @Override
    public void onGetMoreDataError(int errorCode, String msg) {
        mLoadMoreView.showError();
    }

    @Override
    public void onGetMoreData(List<PanoramaCar> data) {
        // An empty or null page leaves the list unchanged; whether more pages exist is reported
        // separately through hasMorePage.
        if(CollectionUtils.isNotEmpty(data)) {
            mAdapter.addAll(data);
        }
    }

    @Override
    public void onGetLuxuryData(final List<PanoramaCar> itemList) {
        // A new adapter is set on every call. Pages are capped at five: 8 cars give 5 pages, and 3
        // cars give 3.
        luxuryPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Math.min(5, CollectionUtils.size(itemList));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are inflated fresh and not reused, so fields skipped when car is null keep
                // their layout defaults. The title is built the same way as in PanoramaAdapter.
                View itemView = getLayoutInflater().inflate(R.layout.mcbd__panorama_luxury_item, container, false);
                ImageView ivImage = (ImageView) itemView.findViewById(R.id.iv_panorama_item_image);
                ImageView brandLogo = (ImageView) itemView.findViewById(R.id.iv_panorama_item_car_logo);
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_panorama_item_car_name);
                // position is always below getCount, which never exceeds the list size, so the get
                // stays in range.
                final PanoramaCar item = itemList.get(position);
                if (item != null) {
                    // 处理图片
                    ImageUtils.displayImage(ivImage, item.panoramaUrl);

                    // 标题
                    CarEntity car = item.car;
                    if (car != null) {
                        BrandEntity brand = item.brand;
                        if (brand != null) {
                            ImageUtils.displayImage(brandLogo, brand.getLogoUrl());
                        } else {
                            brandLogo.setImageBitmap(null);
                        }

                        StringBuilder sb = new StringBuilder();
                        if (brand != null && StringUtils.isNotEmpty(brand.getName())) {
                            sb.append(brand.getName()).append(' ');
                        }
                        sb.append(car.getSerialName()).append(' ');
                        if (StringUtils.isNotEmpty(car.getYear())) {
                            sb.append(car.getYear()).append("款 ");
                        }
                        sb.append(car.getName());
                        tvName.setText(sb);
                    }
                }

                itemView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item != null && item.car != null) {
                                    UrlRouter.open(PanoramaActivity.this,
                                            McbdUtils.buildPanoramaUrl(
                                                    item.car.getSerialId(),
                                                    item.car.getSerialName(),
                                                    item.car.getId(),
                                                    item.car.getName()
                                            ));

                                    PropertiesBuilder propertiesBuilder = new PropertiesBuilder()
                                            .putIfGtZero("seriesId", item.car.getSerialId());
                                    propertiesBuilder.putIfGtZero("modelId", item.car.getId());

                                    UserBehaviorStatisticsUtils.onEvent(PanoramaActivity.this,
                                            "点击豪车全景",
                                            propertiesBuilder.buildProperties());
                                }
                            }
                        });

                // The pager uses the returned view itself as the page key, which is why
                // isViewFromObject compares by identity and destroyItem removes that view.
                container.addView(itemView);

                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Scrolling starts on the new adapter before the content is revealed.
        luxuryPager.startAutoScroll();
        luxuryHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetHotBrand(List<BrandEntity> hotBrandList) {
        // Only called in all-brands mode, where initHotBrandHeader created both views.
        hotBrandHeader.setVisibility(View.VISIBLE);
        hevHotBrand.setData(hotBrandList);
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // The footer is removed when no pages remain. It is re-added only when no footer is
        // attached, so repeated true calls never add it twice.
        mLoadMoreView.setHasMore(hasMorePage);
        if (!hasMorePage) {
            mListView.removeFooterView(mLoadMoreView);
        } else if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mLoadMoreView);
        }
    }
}
