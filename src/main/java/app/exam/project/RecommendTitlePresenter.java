/*
 * Shows or hides the old-driver link and the ask button of a recommend title view depending on
 * whether the RecommendTitleModel is empty. When the model is not empty, the old-driver link opens
 * SaturnManager's question list for the model's tag.
 */
package app.exam.project;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam_project.model.RecommendTitleModel;
import com.zenranix.elrozo.android.exam_project.view.SaturnRecommendTitleView;

import saturn.SaturnManager;

public class RecommendTitlePresenter extends BasePresenter {
    public void bind(BaseModel model) {
        bindRecommendTitle(((RecommendTitleModel) model));
    }

    public RecommendTitlePresenter(SaturnRecommendTitleView view) {
        super(view);
    }

    public void bindRecommendTitle(final RecommendTitleModel model) {
        // An empty model hides both views and returns before any listener is set, so a listener
        // from an earlier bind stays on the hidden view.
        if (model.isEmpty()) {
            ((SaturnRecommendTitleView) this.view).getOldDriver().setVisibility(View.GONE);
            ((SaturnRecommendTitleView) this.view).getAskButton().setVisibility(View.GONE);
            return;
        }
        ((SaturnRecommendTitleView) this.view).getOldDriver().setVisibility(View.VISIBLE);
        ((SaturnRecommendTitleView) this.view).getAskButton().setVisibility(View.VISIBLE);
        ((SaturnRecommendTitleView) this.view).getOldDriver().setOnClickListener(new View.OnClickListener() {
            // Only the old-driver view gets a listener here; this presenter shows the ask button
            // without setting a click handler on it.
            public void onClick(View v) {
                SaturnManager.getInstance().openTagQuestionList(((SaturnRecommendTitleView) RecommendTitlePresenter.this.view).getContext(), model.getTagId(), model.getTagName(), model.getCount());
            }
        });
    }
}
