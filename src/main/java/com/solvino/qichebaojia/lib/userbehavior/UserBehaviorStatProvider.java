package com.solvino.qichebaojia.lib.userbehavior;

public interface UserBehaviorStatProvider extends UserBehaviorStatProviderA {
    enum PlaceMode {
        NORMAL, VIEW_PAGER
    }

    PlaceMode getPlaceMode();

    UserBehaviorInterceptor getUserBehaviorInterceptor();

    UserBehaviorStatProvider getCurrentChildPauseStatProvider();
}
