/*
 * Fragment base that loads its data lazily. initData runs only once the view exists and the
 * fragment is visible, and only the first time after each onCreateView unless setForceLoad asks
 * for another load. Visibility comes from setUserVisibleHint and onHiddenChanged, and both of
 * these, like onCreateView itself, go through lazyLoad. The returned view can optionally be
 * wrapped in a StateLayout that starts in the loading state.
 */
package cn.callalin.android.framework.video.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.widget.StateLayout;

public abstract class BaseFragment2 extends CallalinFragment {

    // 是否准备加载
    private boolean isPrepared;

    // 是否第一次加载数据
    private boolean isFirstLoad = true;

    // 标记强制去加载数据
    private boolean forceLoad = false;

    // 是否呈现视图界面
    private boolean isFragmentVisible;

    // 是否第一次加载View
    protected boolean firstResume = true;


    // 加载界面
    protected StateLayout loadView;

    public String fragmentTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            initVariables(bundle);
        }
    }

    public void initVariables(Bundle bundle) {
        // to override
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Reset on every view creation, so a fragment whose view is rebuilt loads its data again.
        isFirstLoad = true;
        if (shouldShowLoadView()) {

            loadView = new StateLayout(getContext());
            loadView.setOnRefreshListener(onRefreshListener);
            loadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With a load view, the subclass inflates against the StateLayout as its container
            // instead of the fragment's container.
            View childLoadView = initViews(inflater, loadView, savedInstanceState);
            loadView.addView(childLoadView);
            loadView.showLoading();

            view = loadView;
        } else {
            view = initViews(inflater, container, savedInstanceState);
        }

        isPrepared = true;

        // This loads only if visibility has already been reported. isFragmentVisible starts false
        // and is set only through setUserVisibleHint or onHiddenChanged, so a fragment that
        // receives neither call never runs initData.
        lazyLoad();

        return view;
    }

    /**
     * 设置是否需要显示加载界面，默认不需要
     *
     * @return true: 需要, false: 不需要
     */
    protected boolean shouldShowLoadView() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    private void onFragmentVisible() {
        isFragmentVisible = true;
        lazyLoad();
    }

    private void onFragmentInvisible() {
        isFragmentVisible = false;
    }

    /**
     * Example: the first visible call after the view is created runs initData and clears
     * isFirstLoad. Later visible calls do nothing until setForceLoad(true), which allows one more
     * initData and then resets forceLoad. setForceLoad does not trigger a load by itself. Calls
     * before onCreateView or after onDestroyView return early.
     */
    protected void lazyLoad() {
        if (!isPrepared() || !isFragmentVisible()) {
            return;
        }
        // 满足加载条件去做相应的耗时和加载数据
        boolean canLoad = forceLoad || isFirstLoad;
        if (canLoad) {
            forceLoad = false;
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, visibility changes no longer load data until a new view is created.
        isPrepared = false;
    }

    /**
     * 显示loadView的加载中
     */
    protected void showLoading() {
        // Requires loadView, which exists only when shouldShowLoadView returned true.
        loadView.showLoading();
    }

    /**
     * 显示loadView正常状态
     */
    protected void showContent() {
        loadView.showContent();
    }

    /**
     * 显示loadView空界面，没有可显示的内容
     */
    protected void showEmpty() {
        // Here getLoadView returns loadView without creating one, so these calls also need
        // shouldShowLoadView to be true.
        getLoadView().showEmpty();
    }

    /**
     * 显示loadView错误界面
     */
    protected void showError() {
        getLoadView().showError();
    }

    /**
     * 显示loadView网络错误界面
     */
    protected void showNetError() {
        getLoadView().showNetError();
    }

    protected void onLoadViewRefresh() {
    }

    StateLayout.OnRefreshListener onRefreshListener = new StateLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onLoadViewRefresh();
        }
    };

    public StateLayout getLoadView() {
        return loadView;
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    public String getTitle() {
        // Null and empty titles both come back as an empty string.
        if (TextUtils.isEmpty(fragmentTitle)) {
            return "";
        }
        return fragmentTitle;
    }

    public void setTitle(String title) {
        this.fragmentTitle = title;
    }

    public boolean isPrepared() {
        return isPrepared;
    }


    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }


    public boolean onBackPressed() {
        return false;
    }
}
