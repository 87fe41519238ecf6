package com.solvino.qichebaojia.lib.userbehavior;

/**
 * Reports a fragment's page view: a fragment in a view pager counts while it is the visible page,
 * any other while it is resumed.
 */
public class UserBehaviorInterceptor {
    private final UserBehaviorStatProvider provider;
    private boolean resumed;
    private boolean visibleHint = true;
    private boolean counting;

    public UserBehaviorInterceptor(UserBehaviorStatProvider provider) {
        this.provider = provider;
    }

    public void onResume() {
        resumed = true;
        update();
    }

    public void onPause() {
        resumed = false;
        update();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleHint = isVisibleToUser;
        update();
    }

    private void update() {
        boolean shown = resumed
                && (provider.getPlaceMode() != UserBehaviorStatProvider.PlaceMode.VIEW_PAGER || visibleHint);
        if (shown == counting) {
            return;
        }
        counting = shown;
        if (shown) {
            UserBehaviorStatisticsUtils.onResume(provider);
        } else {
            UserBehaviorStatisticsUtils.onPause(provider);
        }
    }
}
