package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.app.configuration.CompositeCompareCarPagerAdapter;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comprehensive comparison: the compared cars two at a time in a pager on top, and below the
 * comparison of the two cars shown.
 */
public class CompositeCompareLayout extends LinearLayout {
    private final ViewPager carPager;
    private final CompositeCompareContentLayout contentLayout;
    private CompositeCompareCarPagerAdapter carPagerAdapter;
    private final List<CarEntity> carList = new ArrayList<>();
    private final List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> compareList = new ArrayList<>();
    private CalculateConfigEntity calculateConfigEntity;
    private int selectedPosition;

    public CompositeCompareLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        carPager = new ViewPager(context);
        carPager.setId(generateViewId());
        addView(carPager, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(120)));
        ScrollView scrollView = new ScrollView(context);
        contentLayout = new CompositeCompareContentLayout(context);
        scrollView.addView(contentLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        carPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                showSelected();
            }
        });
    }

    /**
     * Sets up the car pager; the pages are views, so no fragment goes to the manager.
     */
    public void initPagerAdapter(FragmentManager fragmentManager) {
        carPagerAdapter = new CompositeCompareCarPagerAdapter(carPager, true);
        carPager.setAdapter(carPagerAdapter);
    }

    public void setOnCarListener(CompositeCompareCarPagerAdapter.onCarListener onCarListener) {
        carPagerAdapter.setOnCarListener(onCarListener);
    }

    public void updateCarList(List<CarEntity> cars) {
        carList.clear();
        carList.addAll(cars);
        carPagerAdapter.setCarList(cars);
        showSelected();
    }

    public void updateCompareList(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> list) {
        compareList.clear();
        compareList.addAll(list);
        showSelected();
    }

    public void updateCalculateData(CalculateConfigEntity calculateConfigEntity) {
        this.calculateConfigEntity = calculateConfigEntity;
        showSelected();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        carPager.setCurrentItem(position, false);
        showSelected();
    }

    /**
     * The comparison of the car at the selected position and the one after it.
     */
    private void showSelected() {
        if (selectedPosition < 0 || selectedPosition >= compareList.size()) {
            return;
        }
        CarEntity left = selectedPosition < carList.size() ? carList.get(selectedPosition) : null;
        CarEntity right = selectedPosition + 1 < carList.size() ? carList.get(selectedPosition + 1) : null;
        contentLayout.setData(compareList.get(selectedPosition), left, right);
    }
}
