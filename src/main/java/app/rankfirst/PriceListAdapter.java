/*
 * Lists PriceModel rows, each shown by a PriceItemView with its own PriceItemPresenter. The choose
 * and long-click listeners are stored in fields and passed to each presenter when it is built, so
 * they must be set before rows are created to reach them. appendData grows the backing list in
 * place.
 */
package app.rankfirst;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.PriceItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.PriceItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;

import java.util.List;

public class PriceListAdapter extends BaseAdapter2<PriceModel> {
    /**
     * Null until setChooseListener is called; each presenter receives the value held at its
     * construction.
     */
    private OnChooseListener chooseListener;
    private View.OnLongClickListener longClickListener;

    /**
     * Receives the chosen names as a list and the chosen ids as one string.
     */
    public interface OnChooseListener {
        void onItemsChosen(List<String> chosenNames, String chosenIds);
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return PriceItemView.inflateFromParent(parent);
    }

    @Override
    protected BasePresenter createPresenter(View itemView, int viewType) {
        return new PriceItemPresenter((PriceItemView) itemView, chooseListener, longClickListener);
    }

    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Adds the models to the end of dataList without sending any change notification from here.
     */
    public void appendData(List<PriceModel> priceModels) {
        dataList.addAll(priceModels);
    }
}
