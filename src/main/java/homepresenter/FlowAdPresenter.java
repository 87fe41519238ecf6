package homepresenter;

import cn.callalin.android.saturn.core.topiclist.mvp.view.SaturnFlowAdView;
import cn.callalin.android.saturn.owners.model.viewmodel.JXFlowAdViewModel;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 列表中的信息流广告：按行里的广告位加载
 */
public class FlowAdPresenter extends BasePresenter<SaturnFlowAdView, JXFlowAdViewModel> {

    public FlowAdPresenter(SaturnFlowAdView view) {
        super(view);
    }

    @Override
    public void bind(JXFlowAdViewModel model) {
        AdManager.getInstance().showAdInView(view.getAdView(), model.getAdOptions(), null);
    }
}
