package cn.callalin.android.ui.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新头、头部视图和加载更多尾部的 RecyclerView
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    private static final int TYPE_HEADER_BASE = -2000;
    private static final float FRICTION = 2f;

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final LoadingMoreFooter footerView;
    private final int triggerDistance;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int preLoadCount = 1;
    private float lastY = -1;
    private GridLayoutManager.SpanSizeLookup wrapSpanLookup;
    private GridLayoutManager.SpanSizeLookup innerSpanLookup;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshHeader = createLabel(context);
        refreshHeader.setText("下拉刷新");
        setHeaderHeight(0);
        footerView = new LoadingMoreFooter(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setMinHeight(triggerDistance * 2 / 3);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerView.currentState == LoadingMoreFooter.STATE_ERROR) {
                    startLoadMore();
                }
            }
        });
    }

    private static TextView createLabel(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public LoadingMoreFooter getFootView() {
        return footerView;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footerView.setVisibility(GONE);
        }
    }

    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        footerView.currentState = noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE;
        footerView.setText(noMore ? "没有更多了" : "");
        footerView.setVisibility(noMore && loadingMoreEnabled ? VISIBLE : GONE);
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        refreshHeader.setText("下拉刷新");
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footerView.currentState = LoadingMoreFooter.STATE_COMPLETE;
        footerView.setVisibility(GONE);
    }

    /**
     * Shows the header refreshing and asks the listener for fresh data, as a pull does.
     */
    public void refresh() {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            refreshing = true;
            setHeaderHeight(triggerDistance);
            refreshHeader.setText("正在刷新...");
            loadingListener.onRefresh();
        }
    }

    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    public void loadMoreError() {
        loadingMore = false;
        footerView.setState(LoadingMoreFooter.STATE_ERROR);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || noMore || refreshing || wrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getChildCount() > 0
                && lastVisible >= wrapAdapter.getItemCount() - 1 - preLoadCount
                && wrapAdapter.getItemCount() > layoutManager.getChildCount()) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        if (loadingListener == null) {
            return;
        }
        loadingMore = true;
        footerView.currentState = LoadingMoreFooter.STATE_LOADING;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        loadingListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullRefreshEnabled || refreshing || loadingListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = event.getRawY();
                }
                float deltaY = (event.getRawY() - lastY) / FRICTION;
                lastY = event.getRawY();
                if (refreshHeader.getParent() != null && !canScrollVertically(-1)
                        && (deltaY > 0 || refreshHeader.getHeight() > 0)) {
                    int height = Math.max(0, refreshHeader.getLayoutParams().height + (int) deltaY);
                    setHeaderHeight(height);
                    refreshHeader.setText(height >= triggerDistance ? "松开刷新" : "下拉刷新");
                    return false;
                }
                break;
            default:
                lastY = -1;
                if (refreshHeader.getLayoutParams().height >= triggerDistance) {
                    refreshing = true;
                    setHeaderHeight(triggerDistance);
                    refreshHeader.setText("正在刷新...");
                    loadingListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    /**
     * 在原 Adapter 前加上刷新头和头部视图, 后加上加载更多尾部
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + offset(), toPosition + offset());
                }
            });
        }

        private int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            int inner = position - offset();
            if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - offset();
            return inner >= 0 && inner < adapter.getItemCount() ? adapter.getItemId(inner) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footerView);
            }
            if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < headerViews.size()) {
                return new FixedHolder(headerViews.get(TYPE_HEADER_BASE - viewType));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
                final GridLayoutManager.SpanSizeLookup lookup =
                        current == wrapSpanLookup ? innerSpanLookup : current;
                innerSpanLookup = lookup;
                wrapSpanLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int inner = position - offset();
                        if (inner < 0 || inner >= adapter.getItemCount()) {
                            return grid.getSpanCount();
                        }
                        return lookup.getSpanSize(inner);
                    }
                };
                grid.setSpanSizeLookup(wrapSpanLookup);
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /**
     * The row under the list: loading, done, or nothing more to load.
     */
    public static class LoadingMoreFooter extends TextView {
        public static final int STATE_LOADING = 0;
        public static final int STATE_COMPLETE = 1;
        public static final int STATE_NO_MORE = 2;
        public static final int STATE_ERROR = 3;

        private int currentState = STATE_COMPLETE;

        public LoadingMoreFooter(Context context) {
            super(context);
            setId(R.id.x_recycler_view_footer_tv);
        }

        /**
         * In the error state the row asks to be tapped; a tap loads the next page again.
         */
        public void setState(int state) {
            currentState = state;
            if (state == STATE_ERROR) {
                setText("加载失败, 点击重试");
                setVisibility(VISIBLE);
            }
        }

        public int getCurrentState() {
            return currentState;
        }
    }
}
