/*
 * Binds a LoadMoreItem to a footer row holding a LoadMoreView: it makes the row span every column
 * in a staggered grid, then forwards the item's hasMore flag and, when present, its state to the
 * view.
 */
package com.solvino.qichebaojia.lib.app.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;

import me.drakeet.multitype.ItemViewBinder;

public class LoadMoreViewBinder extends ItemViewBinder<LoadMoreItem, LoadMoreViewBinder.Holder> {
    @Override
    protected @NonNull
    Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__load_more_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull LoadMoreItem item) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only a StaggeredGridLayoutManager hands out these params; under other layout managers
        // the check fails and the row's params are left as they are.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }

        LoadMoreView loadMoreView = holder.loadMoreView;
        loadMoreView.setHasMore(item.isHasMore());
        // A null state means no setState call, so the view keeps whatever state it had apart from
        // the effect of setHasMore.
        if (item.getState() != null) {
            loadMoreView.setState(item.getState());
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        LoadMoreView loadMoreView;

        Holder(View itemView) {
            super(itemView);
            this.loadMoreView = (LoadMoreView) itemView.findViewById(R.id.load_more_view);
        }
    }
}
