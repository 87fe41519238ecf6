package cn.callalin.drunkremind.android.lib.base.mvp;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;

/**
 * A presenter of a paged list: keeps the cursor of the next page and whether one follows.
 */
public class BasePagingPresenter<V> extends BasePresenter<V> {
    protected String cursor;
    protected boolean hasMore;

    protected void resetPageInfo() {
        cursor = null;
        hasMore = false;
    }

    protected void updatePageInfo(PagingResponse<?> response) {
        cursor = response != null ? response.getCursor() : null;
        hasMore = response != null && response.isHasMore();
    }
}
