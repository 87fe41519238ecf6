package com.solvino.qichebaojia.lib.app.viewbinder;

public class LoadMoreItem {
    private boolean hasMore;
    private Integer state;

    /**
     * A state of 1 blocks loading whatever hasMore says. A null state, or any other value, defers
     * to hasMore.
     */
    public boolean canLoadMore() {
        boolean canLoadMore;
        if (state == null) {
            canLoadMore = hasMore;
        } else if (state == 1) {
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
