/*
 * Base fragment that loads one result of type T in the background and switches between loading,
 * error and content views around it. onCreateView wraps the subclass layout in a FrameLayout, and
 * onInflated stacks a loading view and a network-error view over it, all hidden. onStartLoading
 * checks connectivity, shows the loading view and runs loadData through ApiRequestRunner. The
 * callbacks then either show the content and call onDataLoaded, or show the error view, whose
 * retry button starts loading again. Each outcome goes to the setViewState hook as one of four
 * state constants.
 */
package app.ui.loading;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.uicore.view.LoadingDialog;

import com.zenranix.elrozo.android.main.view.StartPageLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import request.ApiRequestRunner;
import request.RequestCallback;

import io.reactivex.annotations.Nullable;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment2;

public abstract class AsyncLoadFragment<T> extends BaseFragment2 {
    /**
     * Values passed to setViewState: LOADING when a request starts, SUCCESS for a non-null result,
     * ERROR for API errors and exceptions, and EMPTY when offline or the result is null.
     */
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int EMPTY = 3;

    private StartPageLoadingView loadingView;
    private NetErrorView netErrorView;
    private FrameLayout container;
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper is what the fragment returns, so the loading and error views added later can
        // overlay the content inside the same parent.
        this.container = new FrameLayout(container.getContext());

        contentView = inflater.inflate(getLayoutResId(), this.container, false);
        this.container.addView(contentView);

        return this.container;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        if (getContext() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            netErrorView = new NetErrorView(getContext());
            netErrorView.setOnButtonClickListener(new NetErrorView.ButtonClickListener() {
                @Override
                public void onRetry() {
                    onStartLoading();
                }
            });
            // Inflated against the container only for layout params; with attachToRoot false, it
            // is added explicitly below.
            loadingView = (StartPageLoadingView) inflater.inflate(R.layout.start_page_loading, container, false);

            this.contentView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Added after the content, so the loading and error views draw above it; the error
            // view gets match-parent params to cover it.
            this.container.addView(loadingView);
            this.container.addView(netErrorView, lp);
        }
    }

    public void showLoading() {
        showLoadingMessage(StringUtils.getString(R.string.mars__loading));
    }

    public void showLoadingMessage(String message) {
        showProgressDialog(message, true);
    }

    /**
     * The dialog is created once, on the first call with an attached activity, and then reused;
     * without an activity nothing is shown. The cancelable flag governs both back-press and
     * outside-touch dismissal.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (progressDialog == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            progressDialog = new LoadingDialog(activity);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStartLoading() {
        // When offline, checkNetwork has already shown the error view and reported EMPTY, so no
        // request is made.
        if (checkNetwork()) {
            setViewState(LOADING);
            ApiRequestRunner.execute(new RequestCallback<T>() {
                @Override
                public T request() throws Exception {
                    return loadData();
                }

                @Override
                public void onSuccess(T t) {
                    // A gone host returns before any view changes. A null result shows the error
                    // view, whose retry loads again, and onDataLoaded is not called.
                    if (!isAlive()) {
                        return;
                    }
                    if (t == null) {
                        loadingView.setVisibility(View.GONE);
                        netErrorView.setVisibility(View.VISIBLE);
                        setViewState(EMPTY);
                        return;
                    }

                    setViewState(SUCCESS);

                    if (netErrorView.getVisibility() == View.VISIBLE) {
                        netErrorView.setVisibility(View.GONE);
                    }
                    loadingView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);

                    onDataLoaded(t);
                }

                @Override
                public void onError(int code, String errorMessage, ApiResponse response) {
                    super.onError(code, errorMessage, response);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                    showToast(errorMessage);
                    setViewState(ERROR);
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                    showToast("网络异常");
                    setViewState(ERROR);
                }
            });
        }
    }

    /**
     * Returns true only when a network is available, leaving just the loading view visible;
     * otherwise the error view shows and EMPTY is reported.
     */
    private boolean checkNetwork() {
        boolean result = false;

        if (!NetworkUtils.isNetworkAvailable()) {
            netErrorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            setViewState(EMPTY);
        } else {
            netErrorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);

            result = true;
        }

        return result;
    }

    /**
     * Runs inside the runner's request call; a null return leads to the error view instead of
     * onDataLoaded.
     */
    @Nullable
    protected abstract T loadData() throws InternalException, ApiException, HttpException;

    /**
     * Called only with a non-null result, after the content view has been made visible.
     */
    protected abstract void onDataLoaded(T t);

    protected void showToast(String message) {
        UiThreadUtils.toast(message);
    }

    // 子类可重写以响应加载状态变化
    protected void setViewState(int STATE) { }

    /**
     * True only while the host activity exists, is neither finishing nor destroyed, and the
     * fragment is not detached.
     */
    public boolean isAlive() {
        return getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()
                && !isDetached();
    }

    /**
     * Uses the host activity's stat name when it is a CallalinActivity, otherwise the base
     * class's.
     */
    @Override
    public String getStatName() {
        return getActivity() instanceof CallalinActivity ?
                ((CallalinActivity) getActivity()).getStatName() : super.getStatName();
    }

}
