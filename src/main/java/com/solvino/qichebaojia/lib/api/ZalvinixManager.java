package com.solvino.qichebaojia.lib.api;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solvino.qichebaojia.lib.ZalvinixInitializer;
import com.solvino.qichebaojia.lib.app.partner.PartnerMainFragment;
import com.solvino.qichebaojia.lib.app.partner.RecommendCarParam;
import com.solvino.qichebaojia.lib.app.partner.view.McbdNabenLayout;
import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout;
import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectLayout;

/**
 * Entry of the car-price part for its host app: its start, its config and the views the host
 * places on its own screens.
 */
public class ZalvinixManager {
    private static final ZalvinixManager INSTANCE = new ZalvinixManager();

    private ZalvinixConfig config;
    private RecommendCarParam recommendCarParam;

    public static ZalvinixManager getInstance() {
        return INSTANCE;
    }

    public void initForeground(Context context, ZalvinixConfig config) {
        this.config = config;
        ZalvinixInitializer.init();
    }

    public void initBackground(Context context) {
        ZalvinixInitializer.initBackground();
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

    public Class<? extends Fragment> getPartnerMainFragmentClass() {
        return PartnerMainFragment.class;
    }

    public McbdNabenLayout getMcbdNabenLayout(Context context, int testTimes) {
        McbdNabenLayout layout = new McbdNabenLayout(context);
        layout.setTestTimes(testTimes);
        return layout;
    }

    public McbdSubjectLayout getMcbdSubjectOneLayout(Context context) {
        return subjectLayout(context, 1);
    }

    public McbdSubjectLayout getMcbdSubjectTwoLayout(Context context) {
        return subjectLayout(context, 2);
    }

    public McbdSubjectLayout getMcbdSubjectThreeLayout(Context context) {
        return subjectLayout(context, 3);
    }

    public McbdSubjectLayout getMcbdSubjectFourLayout(Context context) {
        return subjectLayout(context, 4);
    }

    private McbdSubjectLayout subjectLayout(Context context, int subject) {
        McbdSubjectLayout layout = new McbdSubjectLayout(context);
        layout.setSubject(subject);
        return layout;
    }

    public McbdSubjectDownPaymentLayout getSubjectOneDownPaymentLayout(Context context) {
        return new McbdSubjectDownPaymentLayout(context);
    }

    public McbdSubjectDownPaymentLayout getSubjectTwoDownPaymentLayout(Context context) {
        return new McbdSubjectDownPaymentLayout(context);
    }

    public McbdSubjectDownPaymentLayout getSubjectThreeDownPaymentLayout(Context context) {
        return new McbdSubjectDownPaymentLayout(context);
    }

    public McbdSubjectDownPaymentLayout getSubjectFourDownPaymentLayout(Context context) {
        return new McbdSubjectDownPaymentLayout(context);
    }
}
