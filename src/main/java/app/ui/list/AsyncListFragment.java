/*
 * Adds loading, empty and network-error state views, on this app's layout, to the generic list
 * fragment it extends. The base class drives the calls. onInflated binds the views,
 * onPrepareLoading shows the spinner, and onDataLoaded, showEmptyDataView and onDataLoadFailed
 * hide it again. Every retry path calls requestLoad. The stat name comes from the host activity
 * when it is a CallalinActivity.
 */
package app.ui.list;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.ui.common.NetErrorView;

import java.util.List;

import jiakaokeyi.app.good.R;

public abstract class AsyncListFragment<M extends BaseModel> extends ui.list.AsyncListFragment<M> {

    /**
     * Bound in onInflated; the loading callbacks use it without a null check, so they must not run
     * before inflation.
     */
    protected View loadingView;
    protected NetErrorView netErrorView;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__async_list;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading);
        netErrorView = (NetErrorView) view.findViewById(R.id.net_error);
        // Clears whatever the base put in the bottom area; PagedListFragment refills it itself.
        bottomView.removeAllViews();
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
        // Results that arrive after the fragment is detached are dropped entirely, the spinner
        // update included.
        if (isAdded()) {
            loadingView.setVisibility(View.GONE);
            super.onDataLoaded(pageModel, list);
        }
    }

    @Override
    protected void showEmptyDataView() {
        loadingView.setVisibility(View.GONE);
        showEmptyView(R.drawable.elrozo_kzt_wnr, StringUtils.getString(getEmptyMessageResId()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the state views before reloading, so the retry starts from a blank
                        // state.
                        hideStateViews();
                        requestLoad();
                    }
                });
    }

    @Override
    protected void onDataLoadFailed(PageModel pageModel) {
        loadingView.setVisibility(View.GONE);
        try {
            // Exceptions from the base failure handling are logged rather than propagated.
            super.onDataLoadFailed(pageModel);
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }
    }

    @Override
    protected void showErrorView() {
        // Offline with an error view present shows the retry view. Anything else, including a
        // failure while online, shows the fixed empty message with tap-to-reload, not
        // getEmptyMessageResId.
        if (!NetworkUtils.isNetworkAvailable() && netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnButtonClickListener(new NetErrorView.ButtonClickListener() {
                @Override
                public void onRetry() {
                    requestLoad();
                }
            });
            // An empty click listener makes the error view take taps, so they do not reach views
            // underneath it.
            netErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            showEmptyView(R.drawable.elrozo_kzt_wnr, StringUtils.getString(R.string.mars_student__empty), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLoad();
                }
            });
        }
    }

    @Override
    public String getStatName() {
        FragmentActivity fragmentActivity = getActivity();
        // The host activity's stat name wins when it is a CallalinActivity.
        return fragmentActivity instanceof CallalinActivity ? ((CallalinActivity) fragmentActivity).getStatName() : super.getStatName();
    }
}
