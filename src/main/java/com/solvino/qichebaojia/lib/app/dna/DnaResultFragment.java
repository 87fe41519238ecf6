package com.solvino.qichebaojia.lib.app.dna;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.utils.ParseUtils;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.dna.fragment.DnaResultItemFragment;
import com.solvino.qichebaojia.lib.app.dna.fragment.DnaResultLastItemFragment;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.DnaRecommendSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The serials recommended for the user's DNA answers, a page each, then the last page.
 */
public class DnaResultFragment extends BaseFragment {

    private ViewPager viewPager;

    public static DnaResultFragment newInstance() {
        return new DnaResultFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(R.id.view_pager);
        // Added straight to its activity, so no pager reports it visible.
        setUserVisibleHint(true);
        return viewPager;
    }

    @Override
    protected void initData() {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        DnaRecommendSerialListRequester requester = new DnaRecommendSerialListRequester();
        requester.setGender(prefs.getGender());
        requester.setEra(prefs.getEra());
        requester.setBuyPlanMonth(prefs.getPlanMonth());
        // The price range is kept as "min-max" in ten thousands, 0 for no bound.
        String[] range = prefs.getPriceRange() == null ? new String[0] : prefs.getPriceRange().split("-");
        if (range.length == 2) {
            requester.setMinPrice(ParseUtils.parseLong(range[0], 0L) * 10000);
            requester.setMaxPrice(ParseUtils.parseLong(range[1], 0L) * 10000);
        }
        requester.request(new McbdRequestCallback<DnaRecommendSerialListRsp>() {
            @Override
            public void onApiSuccess(DnaRecommendSerialListRsp data) {
                final List<DnaResultItem> items = new ArrayList<>();
                if (data != null && data.getItemList() != null) {
                    for (DnaResultItem item : data.getItemList()) {
                        if (item.getSerial() != null) {
                            items.add(item);
                        }
                    }
                }
                if (!isAdded()) {
                    return;
                }
                // One page a recommended serial, then the page to look further, test again or share.
                viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return position < items.size() ? DnaResultItemFragment.newInstance(items.get(position), position)
                                : new DnaResultLastItemFragment();
                    }

                    @Override
                    public int getCount() {
                        return items.size() + 1;
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                onApiSuccess(null);
            }

            @Override
            public void onNetError(String message) {
                onApiSuccess(null);
            }
        });
    }

    @Override
    public String getStatName() {
        return "DNA结果推荐页";
    }
}
