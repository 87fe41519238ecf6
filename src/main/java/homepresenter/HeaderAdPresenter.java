package homepresenter;

import cn.callalin.android.saturn.owners.model.viewmodel.JXHeadAdViewModel;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 列表头部的广告：按行里的广告位加载到 AdView
 */
public class HeaderAdPresenter extends BasePresenter<AdView, JXHeadAdViewModel> {

    public HeaderAdPresenter(AdView view) {
        super(view);
    }

    @Override
    public void bind(JXHeadAdViewModel model) {
        AdManager.getInstance().showAdInView(view, model.getAdOptions(), null);
    }
}
