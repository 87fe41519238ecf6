/*
 * Base fragment whose layout holds a single RecyclerView. Once inflated, it attaches the
 * subclass's adapter and data, a vertical LinearLayoutManager and an optional item decoration.
 * Data is fetched once in onInflated, and onStartLoading does nothing.
 */
package app.discovery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

import jiakaokeyi.app.good.R;

import recycler.BaseRecyclerAdapter;
import ui.list.BaseFragment2;

public abstract class SimpleRecyclerFragment<M extends BaseModel> extends BaseFragment2 {

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.elrozo_simple_recycler_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        BaseRecyclerAdapter<M> recyclerAdapter = createAdapter();
        // The data is set before the adapter is attached, so the first layout already has its
        // rows.
        recyclerAdapter.setData(getDataList());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        // A subclass may return null to draw no decoration.
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    protected void onStartLoading() {

    }

    protected abstract BaseRecyclerAdapter<M> createAdapter();

    protected abstract List<M> getDataList();

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * Null until onInflated has run.
     */
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
