/*
 * List fragment that turns off pull-to-refresh and manages the bottom area itself. While paging it
 * shows a loading-more row. When the base hides the bottom view, it shows an end-of-list view
 * instead, and that view is removed when a new load begins. It also records whether the list can
 * scroll, which callers read through isCanScroll.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import jiakaokeyi.app.good.R;

public abstract class PagedListFragment<M extends BaseModel> extends AsyncListFragment<M> {
    private ApplyListEndView endView;

    private boolean scrollable = false;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        bottomView.setVisibility(View.GONE);
    }

    @Override
    protected void handleScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True while the first visible index is below the item count: first 0 of 10 items gives
        // true, while an empty list gives false.
        scrollable = firstVisibleItem < totalItemCount;
        super.handleScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    protected void hideBottomView() {
        super.hideBottomView();
        // Rather than leaving the bottom blank, this shows the end-of-list view; the context check
        // skips inflation when the fragment has no context.
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        if (getContext() != null) {
            endView = ApplyListEndView.inflateFromParent(bottomView);
            bottomView.addView(endView);
        }
    }

    @Override
    protected void onLoadingMore() {
        if (NetworkUtils.isNetworkAvailable()) {
            bottomView.setVisibility(View.VISIBLE);
            View loadingView = LayoutInflateUtils.inflate(bottomView, R.layout.ui_framework__view_bottom_loading_more);
            bottomView.addView(loadingView);
        } else {
            // Offline, the bottom area is hidden and emptied, and the base still goes on to
            // onLoadingMore.
            bottomView.setVisibility(View.GONE);
            bottomView.removeAllViews();
        }
        super.onLoadingMore();
    }

    @Override
    protected void onPrepareLoading() {
        // Removes the end view left from an earlier load, so it does not stay visible during a new
        // one.
        if (endView != null) {
            bottomView.removeView(endView);
            endView = null;
        }
        super.onPrepareLoading();
    }

    public boolean isCanScroll() {
        return scrollable;
    }

}
