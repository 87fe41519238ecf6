/*
 * Adapts school ranking rows. The ordinal of each item's SchoolRankingType is its view type, and
 * the my-school and school types each get their own view and presenter.
 */
package ranking.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ranking.presenter.CountrySchoolRankingPresenter;
import app.ranking.presenter.MySchoolRankingPresenter;

import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingMySchoolView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingSchoolView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;

public class SchoolRankingAdapter extends BaseAdapter2<SchoolRankingItem> {

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base adapter's view type.
        return getItem(position) != null
                ? getItem(position).getType().ordinal()
                : super.getItemViewType(position);
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        MvpView view = null;
        // viewType is turned back into the enum by indexing values(), reversing the ordinal from
        // getItemViewType; a constant not handled here leaves view null.
        switch (SchoolRankingItem.SchoolRankingType.values()[viewType]) {
            case COUNTRY_MY_SCHOOL:
                view = CountrySchoolRankingMySchoolView.inflateFromParent(parent);
                break;
            case COUNTRY_SCHOOL:
                view = CountrySchoolRankingSchoolView.inflateFromParent(parent);
                break;
        }
        return view;
    }

    @Override
    protected BasePresenter createPresenter(View view, int viewType) {
        BasePresenter presenter = null;
        // Uses the same lookup as createView; a constant not handled here yields a null presenter.
        switch (SchoolRankingItem.SchoolRankingType.values()[viewType]) {
            case COUNTRY_MY_SCHOOL:
                presenter = new MySchoolRankingPresenter((CountrySchoolRankingMySchoolView) view);
                break;
            case COUNTRY_SCHOOL:
                presenter = new CountrySchoolRankingPresenter((CountrySchoolRankingSchoolView) view);
                break;
        }
        return presenter;
    }

}
