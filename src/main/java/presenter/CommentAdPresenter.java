package presenter;

import cn.callalin.android.comment.reform.mvp.model.CommentAdModel;
import cn.callalin.android.comment.reform.mvp.view.CommentAdView;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 点评列表中的广告位：把广告绑到位中的广告视图
 */
public class CommentAdPresenter extends BasePresenter<CommentAdView, CommentAdModel> {

    private AdView adView;

    public CommentAdPresenter(CommentAdView view) {
        super(view);
    }

    @Override
    public void bind(CommentAdModel model) {
        if (adView == null) {
            adView = new AdView(view.getContext());
            view.addView(adView);
        }
        AdManager.getInstance().bindAdToView(adView, model.getAd(), model.getAdOptions(), null);
    }

    @Override
    public void unbind() {
        if (adView != null) {
            view.removeView(adView);
            adView = null;
        }
    }
}
