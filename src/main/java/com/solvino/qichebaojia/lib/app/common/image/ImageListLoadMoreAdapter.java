/*
 * Wraps another RecyclerView adapter with a load-more footer, inflated from its own layout. Once
 * no pages remain, the footer text shows the number of images loaded.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.LoadMoreRecyclerAdapter;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;

public class ImageListLoadMoreAdapter extends LoadMoreRecyclerAdapter {
    private LoadMoreView loadMoreView;

    public ImageListLoadMoreAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected LoadMoreView createLoadMoreView(ViewGroup parent) {
        // The footer view exists only from this point on, so the count is filled in here as well
        // as on status changes.
        loadMoreView = (LoadMoreView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__image_list_load_more, parent, false);
        updateCount();
        return loadMoreView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setLoadMoreStatus(int status) {
        super.setLoadMoreStatus(status);
        updateCount();
    }

    private void updateCount() {
        // Example: an ImageListAdapter with 42 normal images gives "42 张图"; other adapters report
        // their whole item count instead.
        if (!hasMore() && loadMoreView != null) {
            int count = 0;
            if (adapter instanceof ImageListAdapter) {
                count = ((ImageListAdapter) adapter).getNormalImageCount();
            } else if (adapter != null) {
                count = adapter.getItemCount();
            }
            loadMoreView.setEmptyText(count + " 张图");
        }
    }
}
