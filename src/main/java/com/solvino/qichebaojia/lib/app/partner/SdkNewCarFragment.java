package com.solvino.qichebaojia.lib.app.partner;

import com.solvino.qichebaojia.lib.app.homepage.HomePageFragment;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;

/**
 * The new-car tab of the partner home: the featured page, whose own pop shows only when the
 * arguments allow it.
 */
public class SdkNewCarFragment extends HomePageFragment {
    public static final String EXTRA_SHOW_RECOMMEND_POP = "show_recommend_pop";

    @Override
    public void showHomeUserPop(HomeUserPopEntity entity) {
        if (getArguments() == null || getArguments().getBoolean(EXTRA_SHOW_RECOMMEND_POP, true)) {
            super.showHomeUserPop(entity);
        }
    }
}
