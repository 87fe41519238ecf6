package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.widget.CommonViewPager;

import com.solvino.qichebaojia.lib.app.configuration.AppearanceFragment;
import com.solvino.qichebaojia.lib.app.configuration.CompositeCompareCarPagerAdapter;
import com.solvino.qichebaojia.lib.app.configuration.DetailExplanationFragment;
import com.solvino.qichebaojia.lib.app.configuration.PriceFragment;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comprehensive comparison: the compared cars two at a time in a pager on top, and below the
 * pages of the two cars shown: 详解, 外观/内饰 and 价格 (the page picked with setSelectedPosition).
 */
public class CompositeCompareLayout extends LinearLayout {
    private final ViewPager carPager;
    private final CommonViewPager contentPager;
    private CompositeCompareCarPagerAdapter carPagerAdapter;
    private final List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> compareList = new ArrayList<>();
    private DetailExplanationFragment detailExplanationFragment;
    private AppearanceFragment appearanceFragment;
    private PriceFragment priceFragment;

    public CompositeCompareLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        carPager = new ViewPager(context);
        carPager.setId(generateViewId());
        addView(carPager, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(120)));
        contentPager = new CommonViewPager(context);
        contentPager.setId(generateViewId());
        // The pages change with the compare screen's tabs only.
        contentPager.setScrollable(false);
        addView(contentPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        carPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFragmentData();
            }
        });
    }

    /**
     * Sets up the car pager and the pages of the comparison, which go to the fragment manager.
     */
    public void initPagerAdapter(FragmentManager fragmentManager) {
        carPagerAdapter = new CompositeCompareCarPagerAdapter(carPager, true);
        carPager.setAdapter(carPagerAdapter);
        detailExplanationFragment = new DetailExplanationFragment();
        appearanceFragment = new AppearanceFragment();
        priceFragment = new PriceFragment();
        final Fragment[] pages = {detailExplanationFragment, appearanceFragment, priceFragment};
        contentPager.setOffscreenPageLimit(pages.length - 1);
        contentPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        detailExplanationFragment.setCompareData(compareList, carPager, carPagerAdapter);
        appearanceFragment.setCompareData(compareList, carPager, carPagerAdapter);
        priceFragment.setCompareData(compareList, carPager, carPagerAdapter);
    }

    public void setOnCarListener(CompositeCompareCarPagerAdapter.onCarListener onCarListener) {
        carPagerAdapter.setOnCarListener(onCarListener);
    }

    public void updateCarList(List<CarEntity> cars) {
        carPagerAdapter.setCarList(cars);
        updateFragmentData();
    }

    public void updateCompareList(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> list) {
        compareList.clear();
        compareList.addAll(list);
        updateFragmentData();
    }

    public void updateCalculateData(CalculateConfigEntity calculateConfigEntity) {
        detailExplanationFragment.updateCalculateData(calculateConfigEntity);
    }

    /**
     * Shows the page at the position: 0 详解, 1 外观/内饰, 2 价格.
     */
    public void setSelectedPosition(int position) {
        contentPager.setCurrentItem(position, false);
    }

    /**
     * The pages show the car at the car pager's page and the one after it, once the comparison
     * has come.
     */
    private void updateFragmentData() {
        if (compareList.isEmpty()) {
            return;
        }
        detailExplanationFragment.updateFragmentData();
        appearanceFragment.updateFragmentData();
        priceFragment.updateFragmentData();
    }
}
