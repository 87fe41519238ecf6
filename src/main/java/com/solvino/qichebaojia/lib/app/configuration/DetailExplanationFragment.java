/*
 * Shows the detailed comparison of two neighbouring cars from a car pager that belongs to the
 * caller. setCompareData hands in the compare list, the pager and its adapter; until all three are
 * set, the update runnable returns without doing anything. updateFragmentData debounces: it
 * removes any pending runnable and posts it again 100ms later, so a burst of calls leads to one
 * update. The runnable reads the pager's current page, takes the car at that page and the one
 * after it, and passes them to the content layout together with the compare pair at that page.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.configuration.widget.CompositeCompareContentLayout;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.List;

public class DetailExplanationFragment extends BaseFragment {

    private ViewPager pagerCar;
    private CompositeCompareCarPagerAdapter carAdapter;

    private CarEntity leftCar;
    private CarEntity rightCar;

    private CompositeCompareContentLayout mContentLayout;
    private List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> mCompareList;

    private CalculateConfigEntity calculateConfigEntity;

    /**
     * The null checks cover updates that run before initViews or setCompareData.
     */
    private Runnable updateContentRunnable = new Runnable() {
        @Override
        public void run() {
            if (carAdapter == null || pagerCar == null || mContentLayout == null || mCompareList == null) {
                return;
            }
            int posi = pagerCar.getCurrentItem();
            // On the page after the last pair, posi steps back one so posi + 1 still names a car.
            // Example: 3 pairs and current item 3 give posi 2, cars 2 and 3, and pair 2.
            if (mCompareList.size() == posi) {
                posi -= 1;
            }
            leftCar = carAdapter.getCar(posi);
            rightCar = carAdapter.getCar(posi + 1);
            mContentLayout.setData(mCompareList.get(posi), leftCar, rightCar);
        }
    };

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mcbd__detail_explanation_fragment, container, false);
        mContentLayout = (CompositeCompareContentLayout) contentView.findViewById(R.id.v_composite_compare_content);
        return contentView;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "详解";
    }

    /**
     * Stores references only; nothing is shown until updateFragmentData runs.
     */
    public void setCompareData(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> compareList, ViewPager pagerCar, CompositeCompareCarPagerAdapter carAdapter) {
        this.mCompareList = compareList;
        this.pagerCar = pagerCar;
        this.carAdapter = carAdapter;
    }

    /**
     * 更新Fragment的数据
     */
    public void updateFragmentData() {
        // 延迟更新车款对比数据
        UiThreadUtils.removeCallbacks2(updateContentRunnable);
        // Removing the pending runnable first means only the last call within 100ms updates the
        // layout.
        UiThreadUtils.postDelayed2(updateContentRunnable, 100);
    }


    public void updateCalculateData(CalculateConfigEntity calculateConfigEntity) {
        this.calculateConfigEntity = calculateConfigEntity;
    }
}
