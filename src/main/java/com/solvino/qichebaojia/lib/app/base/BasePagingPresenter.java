/*
 * Holds paging state for a presenter. resetPageInfo starts from zero, with more pages assumed, and
 * readPageInfo copies the counters from each response.
 */
package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.model.network.response.BasePagingRsp;

public class BasePagingPresenter<T extends IBasePagingView> extends BasePresenter<T> {
    protected long pageCount;
    protected boolean hasMore;
    protected long cursor;

    //重置页面信息
    public void resetPageInfo() {
        pageCount = 0;
        hasMore = true;
        cursor = 0;
    }

    /**
     * A null response leaves the previous values untouched.
     */
    public void readPageInfo(BasePagingRsp rsp) {
        if (rsp != null) {
            this.pageCount = rsp.getPageCount();
            this.hasMore = rsp.isHasMore();
            this.cursor = rsp.getCursor();
        }
    }
}
