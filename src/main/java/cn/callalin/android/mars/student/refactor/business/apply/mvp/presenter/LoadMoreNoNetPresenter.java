/*
 * Shows or hides a list footer according to the model's isShow flag. While it is shown, tapping
 * its text calls the retry callback given to the constructor.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.LoadingMoreNoNetView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import listener.NoNetRetryListener;

public class LoadMoreNoNetPresenter extends BasePresenter  {
    /**
     * May be null; the click handler checks for this before calling it.
     */
    private NoNetRetryListener loadMoreCallback;

    @Override
    public void bind(BaseModel baseModel) {
        // The model must be a BaseListModel; other types throw ClassCastException.
        updateLoadMoreView((BaseListModel) baseModel);
    }

    public LoadMoreNoNetPresenter(LoadingMoreNoNetView noNetView, NoNetRetryListener loadMoreCallback) {
        super(noNetView);
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * Expects a non-null model. The click listener is set again each time the footer is shown,
     * replacing any earlier one.
     */
    public void updateLoadMoreView(BaseListModel noNetModel) {
        // When isShow is false, the footer is hidden. When it is true, the footer is shown.
        if (!noNetModel.isShow()) {
            ((LoadingMoreNoNetView) view).setVisibility(View.GONE);
        } else {
            ((LoadingMoreNoNetView) view).setVisibility(View.VISIBLE);
            ((LoadingMoreNoNetView) view).getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback makes the tap do nothing.
                    if (loadMoreCallback != null) {
                        loadMoreCallback.onRetry();
                    }
                }
            });
        }
    }


}
