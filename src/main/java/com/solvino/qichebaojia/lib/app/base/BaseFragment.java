/*
 * Base fragment that reads its arguments in onCreate and builds its view in onCreateView,
 * optionally wrapped in a StateLayout that starts in loading. initData runs lazily through
 * lazyLoad: only after the view exists and a visibility callback has marked the fragment visible.
 * It runs on the first load, or again when setForceLoad(true) has been called. An event receiver
 * is registered on the application context when the subclass lists any events, and it is removed
 * in onDestroyView. Resume, pause and visibility are also passed to a UserBehaviorInterceptor for
 * page statistics.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorInterceptor;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.utils.event.LocalEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * fragment基类
 */

public abstract class BaseFragment extends CallalinFragment implements UserBehaviorStatProvider, LocalEventBus {
    /**
     * Set back to true in every onCreateView, so a recreated view loads its data again.
     */
    private boolean isFirstLoad = true; // 是否第一次加载
    /**
     * One-shot: lazyLoad clears it after the load it triggers.
     */
    private boolean forceLoad = false; // 是否强制刷新
    private boolean isPrepared; // 参数准备完毕
    /**
     * Starts false and changes only through onFragmentVisible and onFragmentInvisible.
     */
    private boolean isFragmentVisible; // 前台状态

    private EventBroadcastReceiver eventBroadcastReceiver;

    public String fragmentTitle;

    protected StateLayout loadView;

    protected boolean firstResume = true; //是否第一次执行onResume方法

    StateLayout.OnRefreshListener onRefreshListener = new StateLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onLoadViewRefresh();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null && data.size() > 0) {
            initVariables(data);
        }
    }

    /**
     * lazyLoad runs right after isPrepared is set, so a fragment already marked visible loads
     * here. This happens before the event receiver is registered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstLoad = true;

        View view;
        if (shouldShowLoadView()) {
            loadView = new StateLayout(getContext());
            loadView.setOnRefreshListener(onRefreshListener);
            loadView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // The StateLayout is passed as container so the subclass can inflate against its
            // layout params. The returned view is then added to it.
            View contentView = initViews(
                    inflater, loadView, savedInstanceState
            );
            loadView.addView(contentView);
            loadView.showLoading();
            view = loadView;
        } else {
            view = initViews(
                    inflater, container, savedInstanceState
            );
        }

        isPrepared = true;
        lazyLoad();

        List<Class<? extends Event>> eventClassList = new ArrayList<>();
        onPrepareEvents(eventClassList);
        // Unlike the activity, no receiver is registered when the subclass lists no events.
        if (eventClassList.size() > 0) {
            eventBroadcastReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BaseFragment.this.handleEvent(event);
                }
            };
            // Registered on the application context, so the registration outlives the host.
            // onDestroyView removes it.
            EventUtils.registerReceiver(CallalinConfig.getContext(), eventBroadcastReceiver, eventClassList.toArray(new Class[eventClassList.size()]));
        }

        return view;
    }

    private UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);

    @Override
    public void onResume() {
        // The background flag is read before super and is not cleared here.
        boolean inBackground = McbdUtils.isInBackground();
        super.onResume();
        userBehaviorInterceptor.onResume();
        if (inBackground) {
            onResumeFromBackground();
        }
    }

    /**
     * True when the fragment is detached or its host activity is finishing.
     */
    protected boolean isFinished() {
        return !isAdded() || McbdUtils.isActivityFinished(getActivity());
    }

    /**
     * 从后台切换到前台
     */
    protected void onResumeFromBackground() {

    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, and the interceptor gets the raw value.
        if (getUserVisibleHint()) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
        userBehaviorInterceptor.setUserVisibleHint(isVisibleToUser);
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

    /**
     * Fragment可视
     */
    protected void onFragmentVisible() {
        isFragmentVisible = true;
        lazyLoad();
    }

    /**
     * Fragment不可视
     */
    protected void onFragmentInvisible() {
        isFragmentVisible = false;
    }

    /**
     * forceLoad为true时强制加载，否则只在第一次加载
     */
    protected void lazyLoad() {
        // For example, the first time the fragment becomes visible, initData runs. Becoming
        // visible again does nothing unless setForceLoad(true) was called in between.
        if (isPrepared() && isFragmentVisible() && (forceLoad || isFirstLoad)) {
            forceLoad = false;
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isPrepared stops visibility changes after the view is gone from calling
        // initData.
        isPrepared = false;
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(CallalinConfig.getContext(), eventBroadcastReceiver);
        }
    }

    public void initVariables(Bundle data) {

    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventClassList) {

    }

    @Override
    public <E extends Event> void handleEvent(E event) {

    }

    /**
     * 是否一开始就展示loading状态
     */
    protected boolean shouldShowLoadView() {
        return false;
    }

    /**
     * The show methods call through getLoadView, which can return null here, so they need
     * shouldShowLoadView to return true.
     */
    protected void showLoadView() {
        getLoadView().showLoading();
    }

    protected void showContent() {
        getLoadView().showContent();
    }

    protected void showEmpty() {
        getLoadView().showEmpty();
    }

    protected void showError() {
        getLoadView().showError();
    }

    protected void showNetError() {
        getLoadView().showNetError();
    }

    /**
     * Puts the load view in one of StateLayout's states (StateLayout.STATE_LOADING ...).
     */
    protected void setLoadState(@StateLayout.State int state) {
        // Does nothing when no load view was created.
        if (loadView != null) {
            loadView.setState(state);
        }
    }

    /**
     * Shows the content when the page has data, else the empty state.
     */
    protected void setHasData(boolean hasData) {
        setLoadState(hasData ? StateLayout.STATE_CONTENT : StateLayout.STATE_EMPTY);
    }

    /**
     * 重新加载
     */
    protected void onLoadViewRefresh() {
    }

    /**
     * The host's back press; true when the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A touch the host may hand over before its children get it; true to keep it.
     */
    public boolean interceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public StateLayout getLoadView() {
        return loadView;
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    //--------------------------- 页面统计 start -------------------------
    public String getTitle() {
        // Returns an empty string when no title is set.
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }
    public void setTitle(String title) {
        fragmentTitle = title;
    }

    public EventBroadcastReceiver getEventBroadcastReceiver() {
        return eventBroadcastReceiver;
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

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.NORMAL;
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return userBehaviorInterceptor;
    }

    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        return null;
    }
    //-------------------------- 页面统计 end -------------------------
}
