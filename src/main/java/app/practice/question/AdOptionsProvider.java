/*
 * Supplies ad options for the question explanation slot. It asks the shared default provider for
 * options at a fixed position id, then attaches a label UI config.
 */
package app.practice.question;

import android.graphics.Color;

import cn.callalin.android.sdk.advert.ad.AdOptions;

import jiakaokeyi.app.good.R;

import advert.AdUIConfig;

public class AdOptionsProvider {

    private static final int AD_POSITION_ID = 136;

    /**
     * Created eagerly when the class loads, and getInstance hands out this same object.
     */
    private static AdOptionsProvider INSTANCE = new AdOptionsProvider();

    public static AdOptionsProvider getInstance() {
        return INSTANCE;
    }

    public AdOptions createAdOptions() {
        AdOptions adOptions = com.zenranix.elrozo.android.utils.AdOptionsProvider.Companion.getDefault().createAdOptions(AD_POSITION_ID);
        // A fresh AdUIConfig is built on every call, so label settings are not shared between the
        // options it returns.
        AdUIConfig adUIConfig = new AdUIConfig();
        adUIConfig.setLabelStyle(4);
        adUIConfig.setLabelTextSize(10);
        adUIConfig.setLabelTextColor(Color.parseColor("#BCBCBC"));
        adUIConfig.setLabelDrawable(R.drawable.ad_label_question_explain);
        adOptions.setUIConfig(adUIConfig);
        return adOptions;
    }
}
