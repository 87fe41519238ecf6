package recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<M> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    protected List<M> dataList = new ArrayList<>();

    protected abstract MvpView createView(ViewGroup parent, int viewType);

    protected abstract MvpPresenter createPresenter(MvpView view, int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MvpView view = createView(parent, viewType);
        return new ViewHolder(view.getView(), createPresenter(view, viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.presenter != null) {
            setModel(holder.presenter, (BaseModel) getItem(position));
        }
    }

    @SuppressWarnings("unchecked")
    protected void setModel(MvpPresenter presenter, BaseModel model) {
        presenter.bind(model);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public M getItem(int position) {
        return dataList.get(position);
    }

    public List<M> getData() {
        return dataList;
    }

    public void setData(List<M> data) {
        dataList = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final MvpPresenter presenter;

        public ViewHolder(View itemView, MvpPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }
}
