/*
 * Shows the exterior and interior image comparison of two cars as five tabs: a panorama page and
 * four image grids. updateFragmentData picks the pair of cars around the current item of a
 * horizontal car pager supplied through setCompareData, and initData asks
 * GetAppearanceImageComparePresenter for their images. The presenter answers through the
 * IAppearanceImageCompareView callbacks, which switch the load, content and error states and pass
 * the five lists to the child pages. setCompareData must come before updateFragmentData, which
 * otherwise returns without loading, and the presenter exists only after initViews.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.widget.CommonViewPager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.configuration.presenter.GetAppearanceImageComparePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IAppearanceImageCompareView;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CompareAppearanceImageItem;
import com.solvino.qichebaojia.lib.model.entity.ImageListEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 外观/内饰
 */
public class AppearanceFragment extends BaseFragment implements IAppearanceImageCompareView {
    private SmartTabLayout tabAppearance;
    private CommonViewPager viewPagerAppearance;
    private AppearanceImageFragment appearanceImageFragment;
    private AppearanceDetailFragment looksFragment;
    private AppearanceDetailFragment middleControlFragment;
    private AppearanceDetailFragment chairFragment;
    private AppearanceDetailFragment detailFragment;

    private GetAppearanceImageComparePresenter getAppearanceImageComparePresenter;

    private CarEntity leftCar;
    private CarEntity rightCar;

    // 车对比
    private List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> mCompareList;
    // 横向车列表
    private ViewPager pagerCar;
    // 横向车列表适配器
    private CompositeCompareCarPagerAdapter carAdapter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__appearance_frag, container, false);
        tabAppearance = (SmartTabLayout) view.findViewById(R.id.tab_appearance);
        viewPagerAppearance = (CommonViewPager) view.findViewById(R.id.viewPager_appearance);
        viewPagerAppearance.setScrollable(false);
        // FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<position>
        // and, after recreation, reattaches those pages instead of calling getItem; looking them
        // up first keeps these fields pointing at the pages actually on screen, so results reach
        // them.
        Fragment existingImage = findPage(0);
        appearanceImageFragment = existingImage instanceof AppearanceImageFragment
                ? (AppearanceImageFragment) existingImage : AppearanceImageFragment.newInstance();
        looksFragment = detailPage(1);
        middleControlFragment = detailPage(2);
        chairFragment = detailPage(3);
        detailFragment = detailPage(4);
        // Positions 0 to 3 map one to one onto the first four fields and the titles below, and any
        // other position goes to detailFragment; getCount keeps the pager within 0 to 4.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                if (position == 0) {
                    fragment = appearanceImageFragment;
                } else if (position == 1) {
                    fragment = looksFragment;
                } else if (position == 2) {
                    fragment = middleControlFragment;
                } else if (position == 3) {
                    fragment = chairFragment;
                } else {
                    fragment = detailFragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 5;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                if (position == 0) {
                    title = "全景";
                } else if (position == 1) {
                    title = "外观";
                } else if (position == 2) {
                    title = "中控";
                } else if (position == 3) {
                    title = "座椅";
                } else {
                    title = "细节";
                }
                return title;
            }
        };
        viewPagerAppearance.setAdapter(adapter);
        tabAppearance.setViewPager(viewPagerAppearance);
        // Each case casts the host activity to UserBehaviorStatProviderA, so the host must
        // implement it or a tab switch throws ClassCastException.
        viewPagerAppearance.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "外观/内饰tab-点击全景tab");
                        break;
                    case 1:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "外观/内饰tab-点击外观tab");
                        break;
                    case 2:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "外观/内饰tab-点击中控tab");
                        break;
                    case 3:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "外观/内饰tab-点击座椅tab");
                        break;
                    case 4:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "外观/内饰tab-点击细节tab");
                        break;
                    default:
                        break;
                }
            }
        });
        // The presenter is created here, so initData does nothing until initViews has run.
        getAppearanceImageComparePresenter = new GetAppearanceImageComparePresenter();
        getAppearanceImageComparePresenter.setView(this);
        return view;
    }

    /**
     * Returns null when no page has been attached at that position yet, as on first creation.
     */
    private Fragment findPage(int position) {
        return getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewPager_appearance + ":" + position);
    }

    private AppearanceDetailFragment detailPage(int position) {
        Fragment existing = findPage(position);
        return existing instanceof AppearanceDetailFragment
                ? (AppearanceDetailFragment) existing : AppearanceDetailFragment.newInstance();
    }

    @Override
    protected void initData() {
        if (getAppearanceImageComparePresenter != null) {
            // A missing car is requested as id 0.
            getAppearanceImageComparePresenter.getAppearanceImageList(leftCar == null ? 0 : leftCar.getId(),
                    rightCar == null ? 0 : rightCar.getId());
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Puts the loading state back on screen before retrying; the result then arrives through
        // one of the three callbacks.
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "外观/内饰";
    }

    /**
     * Only stores references; nothing is loaded until updateFragmentData runs.
     */
    public void setCompareData(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> mCompareList, ViewPager pagerCar, CompositeCompareCarPagerAdapter carAdapter) {
        this.mCompareList = mCompareList;
        this.pagerCar = pagerCar;
        this.carAdapter = carAdapter;
    }

    public void updateFragmentData() {
        if (carAdapter == null || pagerCar == null || mCompareList == null) {
            return;
        }
        int currentIdx = pagerCar.getCurrentItem();
        // When the current index equals the list size, it steps back one. Example: size 3 and
        // current item 3 give leftCar = getCar(2) and rightCar = getCar(3); current item 1 gives
        // getCar(1) and getCar(2).
        if (mCompareList.size() == currentIdx) {
            currentIdx--;
        }
        leftCar = carAdapter.getCar(currentIdx);
        // Pre-increment makes the right car the one at the index after leftCar.
        rightCar = carAdapter.getCar(++currentIdx);
        initData();
    }

    @Override
    public void onGetAppearanceImageSuccess(ArrayList<CompareAppearanceImageItem> appearanceImageList,
                                            ArrayList<ImageListEntity> appearanceList,
                                            ArrayList<ImageListEntity> interiorList,
                                            ArrayList<ImageListEntity> chairList,
                                            ArrayList<ImageListEntity> detailList) {
        // Each child is null-checked; the child pages keep data given before their views exist, so
        // results can arrive while a tab is still unbuilt.
        showContent();
        if (appearanceImageFragment != null) {
            appearanceImageFragment.setDataList(appearanceImageList);
        }
        if (looksFragment != null) {
            // The list order maps onto the tabs: appearance to 外观, interior to 中控, chair to 座椅,
            // detail to 细节.
            looksFragment.setImageList(appearanceList);
        }
        if (middleControlFragment != null) {
            middleControlFragment.setImageList(interiorList);
        }
        if (chairFragment != null) {
            chairFragment.setImageList(chairList);
        }
        if (detailFragment != null) {
            detailFragment.setImageList(detailList);
        }
    }

    @Override
    public void onGetAppearanceImageError(String message) {
        showError();
    }

    @Override
    public void onGetAppearanceImageNetError(String message) {
        showNetError();
    }
}
