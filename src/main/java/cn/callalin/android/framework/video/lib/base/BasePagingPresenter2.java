/*
 * Presenter base that tracks paging state from the server. resetPageInfo starts over at cursor 0
 * with more pages assumed, and applyResponse copies the page count, more-pages flag, cursor and
 * total from each non-null response.
 */
package cn.callalin.android.framework.video.lib.base;

import cn.callalin.android.framework.video.lib.common.model.entity.BasePagingResponse;

/**
 * 基础的支持分页的Presenter<br>
 *
 */
public class BasePagingPresenter2<T extends PagingView> extends BasePresenter2<T> {

    protected long pageCount;
    protected boolean hasMore;
    protected long cursor;
    protected int total;

    public void resetPageInfo() {
        pageCount = 0;
        hasMore = true;
        cursor = 0;
        total = 0;
    }

    public void applyResponse(BasePagingResponse response) {
        if (response != null) {
            this.pageCount = response.getPageCount();
            this.hasMore = response.isHasMore();
            this.cursor = response.getCursor();
            this.total = response.getTotal();
        }
    }

}
