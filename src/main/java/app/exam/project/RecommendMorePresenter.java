/*
 * Shows a label with the question count for a RecommendMoreModel and makes the whole view open
 * SaturnManager's question list for the model's tag.
 */
package app.exam.project;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam_project.model.RecommendMoreModel;
import com.zenranix.elrozo.android.exam_project.view.RecommendViewMoreView;

import saturn.SaturnManager;

public class RecommendMorePresenter extends BasePresenter {
    public void bind(BaseModel model) {
        bindRecommendMore(((RecommendMoreModel) model));
    }

    public RecommendMorePresenter(RecommendViewMoreView view) {
        super(view);
    }

    /**
     * The count is formatted with %d, so 12 gives 查看12个问题; the same count is also passed to the
     * list.
     */
    public void bindRecommendMore(final RecommendMoreModel model) {
        ((RecommendViewMoreView) this.view).getCountText().setText(String.format("查看%d个问题", Integer.valueOf(model.getCount())));
        ((RecommendViewMoreView) this.view).setOnClickListener(new View.OnClickListener() {
            // Captures this model, so each bind replaces the listener with one for the new tag id,
            // tag name and count.
            public void onClick(View v) {
                SaturnManager.getInstance().openTagQuestionList(((RecommendViewMoreView) RecommendMorePresenter.this.view).getContext(), model.getTagId(), model.getTagName(), model.getCount());
            }
        });
    }
}
