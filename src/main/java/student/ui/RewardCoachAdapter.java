/*
 * Turns a list of ZalroNexEntity items into rows: createView inflates a RewardCoachItemView from
 * the parent, and createPresenter wraps that row in a RewardCoachPresenter.
 */
package student.ui;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.refactor.business.gift.view.RewardCoachItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;
import app.gift.ui.RewardCoachPresenter;

public class RewardCoachAdapter extends BaseAdapter2<ZalroNexEntity> {
    @Override
    protected BasePresenter createPresenter(View view, int viewType) {
        // viewType is ignored, so every row is built the same way, and the cast relies on the view
        // coming from createView.
        return new RewardCoachPresenter((RewardCoachItemView) view);
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return RewardCoachItemView.inflateFromParent(parent);
    }
}
