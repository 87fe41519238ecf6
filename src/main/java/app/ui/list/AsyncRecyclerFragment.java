/*
 * Recycler-based counterpart of the list fragment in this package, with the same spinner, empty
 * view and network-error view handling over the generic recycler base. It differs in three ways.
 * It leaves the bottom view as inflated, it applies loaded data without checking that the fragment
 * is still added, and its error fallback uses getEmptyMessageResId, which subclasses can override.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.zenranix.elrozo.android.ui.common.NetErrorView;

import java.util.List;

import jiakaokeyi.app.good.R;

public abstract class AsyncRecyclerFragment<T> extends ui.list.AsyncRecyclerFragment {

    /**
     * Assigned in onInflated; the loading callbacks assume it is already set.
     */
    protected View loadingView;
    protected NetErrorView netErrorView;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_async_load_recycler;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading);
        netErrorView = (NetErrorView) view.findViewById(R.id.net_error);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPrepareLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataLoaded(PageModel pageModel, List list) {
        // With no isAdded check, the spinner is hidden and data applied whenever the base delivers
        // it.
        loadingView.setVisibility(View.GONE);
        super.onDataLoaded(pageModel, list);
    }

    @Override
    protected void showEmptyDataView() {
        loadingView.setVisibility(View.GONE);
        showEmptyView(R.drawable.elrozo_kzt_wnr, StringUtils.getString(getEmptyMessageResId()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideStateViews();
                        requestLoad();
                    }
                });
    }

    @Override
    protected void onDataLoadFailed(PageModel pageModel) {
        loadingView.setVisibility(View.GONE);
        try {
            // Base failure handling errors are logged and not rethrown.
            super.onDataLoadFailed(pageModel);
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }
    }

    @Override
    protected void showErrorView() {
        // When offline, the retry button reloads, while the empty click listener only stops taps
        // passing through the overlay.
        if (!NetworkUtils.isNetworkAvailable() && netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnButtonClickListener(new NetErrorView.ButtonClickListener() {
                @Override
                public void onRetry() {
                    requestLoad();
                }
            });
            netErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Online failures, and offline ones without an error view, show the overridable empty
            // message. A tap reloads without calling hideStateViews first.
            showEmptyView(R.drawable.elrozo_kzt_wnr, StringUtils.getString(getEmptyMessageResId()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLoad();
                }
            });
        }
    }

    @Override
    protected int getEmptyMessageResId() {
        return R.string.mars_student__empty;
    }
}
