package cn.callalin.android.saturn.owners.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * 社区的分页列表：按游标取页，滑到底部时取下一页
 */
public abstract class BaseListFragment<T> extends OwnerBaseFragment {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<T> contentAdapter;
    private DataFetcher<T> fetcher;
    private String nextPageCursor;
    private boolean loading;
    private boolean hasMore;

    protected abstract DataFetcher<T> createFetcher();

    protected abstract BaseRecyclerAdapter<T> createAdapter();

    public int getPageSize() {
        return PageModel.DEFAULT_PAGE_SIZE;
    }

    public BaseRecyclerAdapter<T> getContentAdapter() {
        return contentAdapter;
    }

    public void setBackgroundColor(int color) {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(color);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.saturn__base_list_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        fetcher = createFetcher();
        contentAdapter = createAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(contentAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    loadPage(nextPageCursor);
                }
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        showLoadingView();
        loadPage(null);
    }

    private void loadPage(final String cursor) {
        loading = true;
        PageModel pageModel = new PageModel(PageModel.PageMode.CURSOR, getPageSize());
        pageModel.setCursor(cursor);
        fetcher.fetch(pageModel, new DataSource.Callback<T>() {
            @Override
            public void onSuccess(PageModel pageModel, List<T> list) {
                loading = false;
                if (isDestroyed()) {
                    return;
                }
                List<T> page = list == null ? new ArrayList<T>() : list;
                if (cursor == null) {
                    contentAdapter.setData(new ArrayList<>(page));
                } else {
                    contentAdapter.getData().addAll(page);
                    contentAdapter.notifyDataSetChanged();
                }
                nextPageCursor = pageModel.getNextPageCursor();
                hasMore = !page.isEmpty() && nextPageCursor != null && !Boolean.FALSE.equals(pageModel.hasMore());
                if (contentAdapter.getItemCount() == 0) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }

            @Override
            public void onFailure(PageModel pageModel) {
                loading = false;
                if (!isDestroyed() && cursor == null) {
                    showNetErrorView();
                }
            }
        });
    }
}
