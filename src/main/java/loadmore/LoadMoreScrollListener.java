package loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll leaves no more than threshold items below the last
 * visible one.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final int threshold;

    public LoadMoreScrollListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= layoutManager.getItemCount() - 1 - threshold) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
