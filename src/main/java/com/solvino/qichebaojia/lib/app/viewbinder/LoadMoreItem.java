package com.solvino.qichebaojia.lib.app.viewbinder;

import cn.callalin.android.core.widget.StateLayout;

public class LoadMoreItem {
    private boolean hasMore;
    private Integer state;

    /**
     * A state of StateLayout.STATE_LOADING blocks loading whatever hasMore says. A null state, or
     * any other value, defers to hasMore.
     */
    public boolean canLoadMore() {
        boolean canLoadMore;
        if (state == null) {
            canLoadMore = hasMore;
        } else if (state == StateLayout.STATE_LOADING) {
            canLoadMore = false;
        } else {
            canLoadMore = hasMore;
        }
        return canLoadMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Setting hasMore clears any state, so call setState after it, not before.
        this.state = null;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
