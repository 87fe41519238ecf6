/*
 * Supplies list rows for PayInfo items: createView inflates an OrderItemView into the parent, and
 * createPresenter wraps that view in an OrderItemPresenter, which then renders each bound PayInfo
 * onto it.
 */
package pay.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseAdapter2;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.business.pay.view.OrderItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;
import pay.presenter.OrderItemPresenter;

public class OrderItemAdapter extends BaseAdapter2<PayInfo> {

    @Override
    protected BasePresenter createPresenter(View view, int viewType) {
        // The cast expects the row view built by createView below.
        return new OrderItemPresenter((OrderItemView) view);
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return OrderItemView.inflateOrderItemIn(parent);
    }

}
