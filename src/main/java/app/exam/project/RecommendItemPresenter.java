/*
 * Fills a SaturnItemContainer with a single topic-ask view that SaturnManager builds from a
 * RecommendItemModel, clearing the container on every bind.
 */
package app.exam.project;

import android.view.ViewGroup;

import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam_project.model.RecommendItemModel;

import saturn.SaturnManager;

public class RecommendItemPresenter extends BasePresenter {
    public void bind(BaseModel model) {
        bindRecommendItem(((RecommendItemModel) model));
    }

    public RecommendItemPresenter(SaturnItemContainer view) {
        super(view);
    }

    public void bindRecommendItem(RecommendItemModel model) {
        ((SaturnItemContainer) this.view).removeAllViews();
        // A null model, or one without a topic-ask model, leaves the container empty because the
        // old views were already removed above.
        if (!(model == null || model.getTopicAskRecommendModel() == null)) {
            ((SaturnItemContainer) this.view).addView(SaturnManager.getInstance().createTopicAskView((ViewGroup) this.view, model.getTopicAskRecommendModel()));
        }
    }
}
