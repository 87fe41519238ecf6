/*
 * Adapter for the bound coach list that picks one of two row views per item from its register
 * status. Status 100 gets the regular BoundCoachView and any other status gets the fake variant.
 * Each row view is paired with a BoundCoachPresenter.
 */
package app.zalronex.ui;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.refactor.business.bind.view.BoundCoachView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;
import app.coach.bound.BoundCoachPresenter;

public class BoundCoachAdapter extends BaseAdapter2<ZalroNexEntity> {

    private static final int VIEW_TYPE_REGISTERED = 0;
    private static final int VIEW_TYPE_UNREGISTERED = 1;

    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        return new BoundCoachPresenter((BoundCoachView) view);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: status 100 gives type 0, the regular row; a status such as 0 or 200 gives type
        // 1, the fake row.
        return getItem(position).getRegisterStatus() == 100 ? VIEW_TYPE_REGISTERED : VIEW_TYPE_UNREGISTERED;
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        // The view type decides which of the two BoundCoachView factory methods builds the row.
        return viewType == VIEW_TYPE_REGISTERED ? BoundCoachView.inflate(parent) : BoundCoachView.inflateFake(parent);
    }
}
