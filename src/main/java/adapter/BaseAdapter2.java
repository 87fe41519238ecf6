package adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

public abstract class BaseAdapter2<M> extends ItemAdapter<M> {

    protected abstract MvpView createView(ViewGroup parent, int viewType);

    protected abstract MvpPresenter createPresenter(View view, int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        MvpPresenter presenter = view == null ? null : (MvpPresenter) view.getTag();
        if (presenter == null) {
            view = createView(parent, viewType).getView();
            presenter = createPresenter(view, viewType);
            view.setTag(presenter);
        }
        if (presenter != null) {
            bindPresenter(presenter, getItem(position));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    protected void bindPresenter(MvpPresenter presenter, M item) {
        presenter.bind((BaseModel) item);
    }
}
