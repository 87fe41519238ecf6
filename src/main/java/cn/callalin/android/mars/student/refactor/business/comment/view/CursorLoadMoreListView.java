/*
 * A ListView that pages by cursor. On the first setAdapter it adds a footer holding a loading
 * label and an end marker. Further pages are requested from the LoadMoreListener either by tapping
 * the footer or, when auto-load is on, by scrolling near the end. The loading flag blocks a second
 * request until the caller calls finishLoading (page arrived) or stopLoadMore (hide the footer and
 * stop auto-loading). Between requests the caller must update state with setCursor and setHasMore,
 * because the list only passes the stored cursor back and never advances it.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jiakaokeyi.app.good.R;

public class CursorLoadMoreListView extends ListView {

	/**
	 * 默认的开始点
	 */
	public static final int DEFAULT_CURSOR = 0;

	/**
	 * Read once in setAdapter to decide whether the footer gets a click listener, so it must be
	 * set before the first setAdapter call.
	 */
	private boolean autoLoadMore = false;

	private View loadMoreView;
	private TextView loadMoreText;
	private View endView;

	private boolean loading = false;
	private int cursor = DEFAULT_CURSOR;
	/**
	 * 是否有更多数据
	 */
	private boolean hasMore = false;
	private int pageSize = 20;

	private boolean footerAdded = false;

	/**
	 * 为 true 时不再自动加载
	 */
	private boolean loadFinished = false;

	private LoadMoreListener onLoadMoreListener;

	public interface LoadMoreListener {
		void onLoadMore(int cursor);
	}

	/**
	 * Every listener set on the list goes through this wrapper, so the auto-load check runs on
	 * each scroll event whatever listener the caller supplies.
	 */
	private class ScrollListenerWrapper implements OnScrollListener {

		private OnScrollListener onScrollListener;

		public ScrollListenerWrapper(OnScrollListener onScrollListener) {
			this.onScrollListener = onScrollListener;
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (onScrollListener != null) {
				onScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (hasMoreData()
					&& autoLoadMore
					&& !loading
					&& hasMore
					&& !loadFinished
					&& firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
				// Set before calling the listener so that later scroll events, and the inner
				// wrapper created by init, don't issue the same request again.
				loading = true;
				loadMoreText.setVisibility(View.VISIBLE);
				endView.setVisibility(View.GONE);
				loadMoreText.setText("加载中...");
				if (onLoadMoreListener != null) {
					onLoadMoreListener.onLoadMore(cursor);
				}
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}

	}

	public CursorLoadMoreListView(Context context) {
		super(context);
		init();
	}

	public CursorLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		loadMoreView = View.inflate(getContext(), R.layout.mars__load_more_bottom_view, null);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.load_more_text);
		endView = loadMoreView.findViewById(R.id.end_view);

		// Goes through the overriding setOnScrollListener, so the auto-load wrapper is installed
		// even if no caller ever sets a listener.
		setOnScrollListener(new ScrollListenerWrapper(null));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			addFooterView(loadMoreView);
			if (!autoLoadMore) {
				loadMoreView.setOnClickListener(loadMoreClickListener);
			}
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}

	private OnClickListener loadMoreClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (!loading && onLoadMoreListener != null) {
				loading = true;
				loadMoreText.setVisibility(View.VISIBLE);
				endView.setVisibility(View.GONE);
				loadMoreText.setText("加载中...");
				onLoadMoreListener.onLoadMore(cursor);
			}
		}
	};

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		super.setOnScrollListener(new ScrollListenerWrapper(onScrollListener));
	}

	public void finishLoading() {
		loading = false;
		// Clearing loadFinished here re-enables auto-loading after a stopLoadMore.
		loadFinished = false;

		if (autoLoadMore) {
			loadMoreView.setOnClickListener(null);
		}

		if (!hasMore) {
			loadMoreText.setVisibility(View.GONE);
			endView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 隐藏底部视图并停止自动加载
	 */
	public void stopLoadMore() {
		loadMoreText.setVisibility(View.GONE);
		endView.setVisibility(View.GONE);
		if (autoLoadMore) {
			loadMoreView.setOnClickListener(loadMoreClickListener);
		}
		loading = false;
		loadFinished = true;
	}

	public boolean isAutoLoadMore() {
		return autoLoadMore;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCursor() {
		return cursor;
	}

	public CursorLoadMoreListView setCursor(int cursor) {
		this.cursor = cursor;
		return this;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public CursorLoadMoreListView setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		return this;
	}

	private boolean hasMoreData() {
		return hasMore;
	}

	public LoadMoreListener getOnLoadMoreListener() {
		return onLoadMoreListener;
	}

	public CursorLoadMoreListView setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
		return this;
	}
}
