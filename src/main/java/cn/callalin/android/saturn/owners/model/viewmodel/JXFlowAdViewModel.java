package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * 列表中的信息流广告行，工厂配 SaturnFlowAdView 与 FlowAdPresenter
 */
public class JXFlowAdViewModel extends JXItemViewModel {

    private final AdOptions adOptions;

    public JXFlowAdViewModel(AdOptions adOptions) {
        super(JXItemType.AD);
        this.adOptions = adOptions;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }
}
