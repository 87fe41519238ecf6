/*
 * Builds the home screen: a collapsing app bar with a search box, a photo-recognition entry and a
 * toolbar search icon, above a tab strip and ViewPager whose pages and titles come from
 * HomePagerAdapter. initViews wires every click handler, binds the MagicIndicator tabs to the
 * pager and creates the HomePresenter. initData depends on that presenter, so it must run after
 * initViews. initData asks the presenter for search hints, which come back through
 * updateSearchHintText. That call starts a self-reposting runnable that rotates the hint text
 * every 3 seconds until onDestroy removes it. Selecting tab index 1 hides its red-point badge and
 * shows the PK button, and a ChangeToSelectCarTabEvent switches to that tab.
 */
package com.solvino.qichebaojia.lib.app.main;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import navigation.UrlRouter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.homepage.presenter.HomePresenter;
import com.solvino.qichebaojia.lib.app.homepage.view.IHomeView;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.app.pk.widget.PkButton;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToSelectCarTabEvent;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 首页 Fragment
 */
public class HomeFragment extends BaseFragment implements IHomeView {

    /**
     * 选车页小红点key
     */
    private final String KEY_CAR_RED_POINT = "首页-买车-报价Tab-红点";
    private ViewPager pager;
    private MagicIndicator tabLayout;
    private PkButton pkButton;
    private AppBarLayout layoutHomeAppBar;
    private RelativeLayout layoutCarTakePhoto;
    private LinearLayout layoutSearch;
    private View toolbarSearchView;
    private TextView tvSearchText;
    /**
     * Holds this fragment's own list of hint strings. updateSearchHintText replaces its contents
     * wholesale, and the rotation runnable reads it.
     */
    private List<String> searchHintList = new ArrayList<>();

    @SuppressLint("MissingPermission")
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__home_fragment, container, false);
        layoutHomeAppBar = (AppBarLayout) view.findViewById(R.id.layout_home_app_bar);
        layoutSearch = (LinearLayout) view.findViewById(R.id.layout_search);
        tvSearchText = (TextView) view.findViewById(R.id.tv_search_text);
        layoutCarTakePhoto = (RelativeLayout) view.findViewById(R.id.rl_car_take_photo);
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击首页搜索框
                PreferenceUtils.putBoolean("homepage_search_animation_played",true);
                UserBehaviorStatisticsUtils.onEvent(HomeFragment.this, "点击搜索框", "顶部");
                // Records the entrance page under this fragment's hashCode. onResume pops the
                // record with the same key when the user comes back.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomeFragment.this.hashCode(), EntrancePage.First.SY_SS);
                UrlRouter.navigate("http://news.nav.app.example/search-result");
            }
        });
        layoutCarTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 识车首页拍照识车
                UserBehaviorStatisticsUtils.onEvent(HomeFragment.this, "点击拍照识车", "顶部");
                UrlRouter.navigate("http://car.nav.app.example/recognition-car-by-image");
            }
        });
        pkButton = (PkButton) view.findViewById(R.id.pk_button);
        pkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(HomeFragment.this, "点击对比");
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomeFragment.this.hashCode(), EntrancePage.First.SY_CK);
                startActivity(new Intent(v.getContext(), PkActivity.class));
            }
        });
        tabLayout = (MagicIndicator) view.findViewById(R.id.layout_home_tab);
        pager = (ViewPager) view.findViewById(R.id.pager_home_pager);
        // Keeps up to two pages on each side of the current one alive. With the adapter's three
        // pages, the middle tab keeps all of them.
        pager.setOffscreenPageLimit(2);
        // Uses the child fragment manager, so the page fragments are nested under this fragment
        // rather than the activity.
        final HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // 初始化
        CommonNavigator mNavigator = new CommonNavigator(tabLayout.getContext());
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the adapter, so tab index i always matches page index i
                // for both titles and clicks.
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                McbdTabTitleView titleView = new McbdTabTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                // Only the tab at index 1 can get a badge, and only while RedPointManager still
                // reports the key as needing display. The badge view wraps the plain title view.
                if (index == 1 && RedPointManager.getInstance().needShowRedPoint(KEY_CAR_RED_POINT)) {
                    return McbdUtils.makeBadgeTabTitleView(context, titleView);
                } else {
                    return titleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });
        tabLayout.setNavigator(mNavigator);
        // Forwards the pager's scroll and selection changes to the indicator, so the line
        // indicator follows swipes as well as tab clicks.
        ViewPagerHelper.bind(tabLayout, pager);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hiding the key here means later getTitleView calls for index 1 return the plain
                // title without a badge.
                if (position == 1) {
                    // 选中了第二个 TAB，红点消失
                    RedPointManager.getInstance().hide(KEY_CAR_RED_POINT);
                }
                // The stat event name is built from the page title. For example, a title of 二手车
                // gives 点击二手车TAB.
                UserBehaviorStatisticsUtils.onEvent(HomeFragment.this, "点击" + pagerAdapter.getPageTitle(position) + "TAB");
                // The PK button is visible only while the tab at index 1 is selected.
                pkButton.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });

        // A second search entry that appears only once the app bar has collapsed past half the
        // search box height.
        toolbarSearchView = view.findViewById(R.id.iv_home_search);
        toolbarSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(HomeFragment.this, "点击搜索", "右上角");
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomeFragment.this, EntrancePage.First.SY_SS);
                UrlRouter.navigate("http://news.nav.app.example/search-result");
            }
        });
        layoutHomeAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (layoutSearch != null) {
                    // verticalOffset is zero or negative as the bar collapses, hence abs. With a
                    // 100px search box, an offset of -30 hides the icon, -50 shows it at alpha
                    // 0.5, and -100 shows it at alpha 1.0.
                    if (Math.abs(verticalOffset) >= (layoutSearch.getHeight() * 0.5)) {
                        float alpha = 1.0f * Math.abs(verticalOffset) / layoutSearch.getHeight();
                        toolbarSearchView.setAlpha(alpha);
                        toolbarSearchView.setVisibility(View.VISIBLE);
                    } else {
                        toolbarSearchView.setAlpha(0);
                        toolbarSearchView.setVisibility(View.GONE);
                    }
                }

            }
        });

        // The presenter is created here and reports back through the IHomeView methods. initData
        // relies on it being set.
        homePresenter = new HomePresenter();
        homePresenter.setView(this);

        return view;
    }

    @Override
    protected void initData() {
        // The hints arrive through updateSearchHintText, which starts the text rotation.
        homePresenter.getSearchHintTexts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pops the entrance record pushed under this hashCode by the search and PK click handlers.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventClsList) {
        super.onPrepareEvents(eventClsList);
        // Registering the class here is what lets handleEvent receive this event.
        eventClsList.add(ChangeToSelectCarTabEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof ChangeToSelectCarTabEvent) {
            // Scrolls smoothly to tab index 1. When the current item changes, onPageSelected runs,
            // which clears the red point and shows the PK button.
            pager.setCurrentItem(1, true);
        }
    }

    @Override
    public String getStatName() {
        return "首页";
    }

    @Override
    public String getPageId() {
        return "10005";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * 取得当前的 ViewPager 子项
     */
    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        // pager is null until initViews has run.
        if (pager == null) {
            return null;
        }
        if (pager.getAdapter() != null && pager.getAdapter() instanceof HomePagerAdapter) {
            // Looks up the current page in the adapter's list. It returns null when that page does
            // not provide statistics.
            Fragment item = ((HomePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            return item instanceof UserBehaviorStatProvider ? (UserBehaviorStatProvider) item : null;
        }
        return null;
    }

    @Override
    public void updateSearchHintText(List<String> searchHintList) {
        // Copies the incoming items into the fragment's own list, so the rotation keeps working
        // from this list alone.
        this.searchHintList.clear();
        this.searchHintList.addAll(searchHintList);
        // The first hint change happens 3 seconds after the hints arrive.
        updateSearchText();
    }

    private HomePresenter homePresenter;
    /**
     * The index of the hint currently shown. It starts at 0, so the first rotation shows index 1.
     */
    private int hintStringPosition = 0;

    private void updateSearchText() {
        UiThreadUtils.postDelayed2(runnable, 3000);
    }

    /**
     * Reposts itself every 3000 ms. The chain stops only when the list is empty at run time or
     * onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 没有提示文字时不轮播
            if (searchHintList.isEmpty()) {
                return;
            }
            hintStringPosition++;
            // Wraps around the list. With 3 hints the sequence is 1, 2, 0, 1, and so on; with one
            // hint, 1 wraps to 0 every time.
            if (hintStringPosition >= CollectionUtils.size(searchHintList)) {
                hintStringPosition = 0;
            }
            tvSearchText.setText(searchHintList.get(hintStringPosition));
            UiThreadUtils.postDelayed2(this, 3000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != runnable) {
            // Removes the pending repost so the runnable no longer updates tvSearchText after the
            // fragment is destroyed.
            UiThreadUtils.removeCallbacks2(runnable);
        }
    }

}
