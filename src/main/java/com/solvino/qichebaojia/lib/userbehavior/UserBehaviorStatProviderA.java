package com.solvino.qichebaojia.lib.userbehavior;

import java.util.Map;

public interface UserBehaviorStatProviderA {
    String getStatName();

    boolean isStatistic();

    Map<String, Object> getStatisticsKeyProperties();

    String getPageId();

    default Map<String, Object> getProperties() {
        return null;
    }
}
