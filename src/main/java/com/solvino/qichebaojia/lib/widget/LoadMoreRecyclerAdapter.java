/*
 * Wraps another RecyclerView adapter and appends one footer row that shows the load-more state and
 * asks a listener for the next page. getItemCount and getItemViewType both add the footer at the
 * last position whenever showLoadMoreViewWhileNoData is set or hasMore() is true. Every other
 * position is passed through to the wrapped adapter. The footer holder binds the current
 * loadMoreStatus. setLoadMoreStatus is the one place that changes that status and tells
 * RecyclerView whether the footer row changed, appeared or went away.
 */
package com.solvino.qichebaojia.lib.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;

import java.util.List;

public class LoadMoreRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * Reserved view type for the footer; if the wrapped adapter returned this same value, its rows
     * would also be given a footer holder.
     */
    private static final int VIEW_TYPE_LOAD_MORE = -3245;
    protected RecyclerView.Adapter adapter;
    /**
     * Starts as STATE_CONTENT, which hasMore() treats as more data, so the footer is shown from
     * the start.
     */
    private Integer loadMoreStatus = StateLayout.STATE_CONTENT;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean showLoadMoreViewWhileNoData = false;

    public LoadMoreRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setShowLoadMoreViewWhileNoData(boolean showLoadMoreViewWhileNoData) {
        this.showLoadMoreViewWhileNoData = showLoadMoreViewWhileNoData;
    }

    public boolean isItemLoadMore(int position) {
        return getItemViewType(position) == VIEW_TYPE_LOAD_MORE;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the final position: with 10 wrapped items and more data,
        // getItemCount is 11 and position 10 gets the footer type.
        return position == getItemCount() - 1 && (showLoadMoreViewWhileNoData || hasMore())
                ? VIEW_TYPE_LOAD_MORE
                : (adapter != null ? adapter.getItemViewType(position) : super.getItemViewType(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == VIEW_TYPE_LOAD_MORE) {
            LoadMoreViewHolder loadMoreViewHolder = new LoadMoreViewHolder(createLoadMoreView(parent));
            // A retry from the footer's state view and a plain tap on the footer both end in the
            // same onLoadMore callback.
            loadMoreViewHolder.setOnRefreshListener(new StateLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if(onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
            loadMoreViewHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
            holder = loadMoreViewHolder;
        } else if(adapter != null) {
            holder = adapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * Subclasses can override this to supply a different footer view.
     */
    protected LoadMoreView createLoadMoreView(ViewGroup parent) {
        return new LoadMoreView(parent.getContext());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Goes through the payload overload with null, so both bind paths share one dispatch.
        onBindViewHolder(holder, position, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if(holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).onBind(loadMoreStatus);
        } else if(adapter != null) {
            // Payloads are not forwarded; the wrapped adapter always gets a full bind.
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int count = adapter != null ? adapter.getItemCount() : 0;
        return showLoadMoreViewWhileNoData || hasMore() ? count + 1 : count;
    }

    public void setHasMore(boolean hasMore) {
        setLoadMoreStatus(hasMore ? StateLayout.STATE_CONTENT : StateLayout.STATE_EMPTY);
    }

    public boolean hasMore() {
        // Only STATE_EMPTY means no more data. A null status counts as more.
        return loadMoreStatus == null || loadMoreStatus != StateLayout.STATE_EMPTY;
    }

    public void setLoadMoreStatus(int status) {
        // Captured before the status changes, so the code below can tell whether the footer row
        // already existed and needs a change notice rather than an insert.
        boolean hadLoadMoreView = showLoadMoreViewWhileNoData || hasMore();
        this.loadMoreStatus = status;
        // STATE_LOADING fires the load callback at once, before the footer row is refreshed.
        if(status == StateLayout.STATE_LOADING && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
        // 需要加载更多或者无加载更多
        if(getItemCount() > 0 && getItemViewType(getItemCount() - 1) == VIEW_TYPE_LOAD_MORE
                && (showLoadMoreViewWhileNoData || hasMore())) {
            // Only the footer row is rebound, with the status as payload; a footer that was not
            // shown is inserted.
            if(hadLoadMoreView) {
                notifyItemChanged(getItemCount() - 1, loadMoreStatus);
            } else {
                notifyItemInserted(getItemCount() - 1);
            }
        } else {
            if(status == StateLayout.STATE_EMPTY) {
                // When STATE_EMPTY removes the footer, the row count shrinks by one, so the whole
                // list is refreshed.
                notifyDataSetChanged();
            }
        }
    }

    public boolean isLoadMore() {
        // True only while the status is STATE_LOADING; a null status counts as not loading.
        return loadMoreStatus != null && loadMoreStatus == StateLayout.STATE_LOADING;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    /**
     * Holds the footer view and pushes the current status into it on each bind.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        LoadMoreView loadMoreView;

        LoadMoreViewHolder(LoadMoreView itemView) {
            super(itemView);
            this.loadMoreView = itemView;
        }

        void setOnRefreshListener(StateLayout.OnRefreshListener onRefreshListener) {
            if(loadMoreView != null) {
                loadMoreView.setOnRefreshListener(onRefreshListener);
            }
        }

        void onBind(Integer loadMoreStatus) {
            // A null status leaves the footer in whatever state it last showed.
            if(loadMoreStatus != null) {
                loadMoreView.setState(loadMoreStatus);
            }
        }
    }
}
