package com.solvino.qichebaojia.lib.app.promotion;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

/**
 * The three promotion tabs: largest discount (order 1), most inquired (order 2), nearest (order 3).
 */
public class BuyCarPromotionPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"优惠最大", "询价最多", "离我最近"};

    private final BuyCarPromotionFragment[] fragments = new BuyCarPromotionFragment[TITLES.length];
    private final SerialEntity serial;
    private final CarEntity car;
    private final EntrancePage.Second prevEntrancePage;

    public BuyCarPromotionPagerAdapter(FragmentManager fm, SerialEntity serial, CarEntity car,
                                       EntrancePage.Second prevEntrancePage) {
        super(fm);
        this.serial = serial;
        this.car = car;
        this.prevEntrancePage = prevEntrancePage;
    }

    @Override
    public Fragment getItem(int position) {
        return BuyCarPromotionFragment.newInstance(serial, car, position + 1, prevEntrancePage);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments[position] = (BuyCarPromotionFragment) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * Tells each tab already made that the city changed, so it loads again.
     */
    public void cityChanged() {
        for (BuyCarPromotionFragment fragment : fragments) {
            if (fragment != null) {
                fragment.cityChanged();
            }
        }
    }
}
