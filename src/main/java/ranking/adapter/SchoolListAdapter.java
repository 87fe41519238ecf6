/*
 * Adapts school list rows by using the model's own type as the view type. Ad rows get an ad view
 * with an EmptyPresenter, and every other type gets a school ranking row and its presenter.
 */
package ranking.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ranking.presenter.SchoolListItemPresenter;

import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyAdView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;

public class SchoolListAdapter extends BaseAdapter2<SchoolListItemModel> {

    /**
     * Model types used as view types must lie in 0 to 2 to stay below this count.
     */
    private static final int TYPE_COUNT = 3;

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        // The ad row has its own view. Every other type gets the school ranking row.
        return viewType == SchoolListItemModel.TYPE_AD
                ? ApplyAdView.inflateFromParent(parent, 349)
                : SchoolRankingItemView.createFromParent(parent);
    }

    @Override
    protected BasePresenter createPresenter(View view, int viewType) {
        // Must agree with createView, because any non-ad type is cast to SchoolRankingItemView
        // here.
        return viewType == SchoolListItemModel.TYPE_AD
                ? new EmptyPresenter((MvpView) view)
                : new SchoolListItemPresenter((SchoolRankingItemView) view);
    }
}
