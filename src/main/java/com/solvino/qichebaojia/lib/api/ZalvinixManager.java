package com.solvino.qichebaojia.lib.api;

import com.solvino.qichebaojia.lib.app.partner.RecommendCarParam;

/**
 * Entry of the car-price part for its host app: its config and the car recommendation the host
 * hands over.
 */
public class ZalvinixManager {
    private static final ZalvinixManager INSTANCE = new ZalvinixManager();

    private ZalvinixConfig config;
    private RecommendCarParam recommendCarParam;

    public static ZalvinixManager getInstance() {
        return INSTANCE;
    }

    public ZalvinixConfig getConfig() {
        if (config == null) {
            config = ZalvinixConfig.getDefault();
        }
        return config;
    }

    public RecommendCarParam getRecommendCarParam() {
        return recommendCarParam;
    }

    public void setRecommendCarParam(RecommendCarParam recommendCarParam) {
        this.recommendCarParam = recommendCarParam;
    }
}
