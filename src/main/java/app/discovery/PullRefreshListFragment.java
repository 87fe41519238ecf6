/*
 * Abstract base for a vertical list fragment: subclasses load data of type M off the main thread,
 * convert it to BaseElroZoModel items and supply the placeholder items shown first. A load can
 * start through onStartLoading, through a deferred task that runs when the fragment becomes
 * visible, or at the end of each pull on the PullToRefreshBehavior. isLoading keeps pull-triggered
 * loads from overlapping. Visibility and lifecycle calls start or stop the adapter's animations.
 */
package app.discovery;

import app.promo.ListenerDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.ad.pull.AdHeaderController;
import cn.callalin.android.sdk.advert.ad.pull.TouchWrapperView;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import app.mainlist.MainListAdapter;
import mirinex.MiriNexListener;
import ui.list.BaseFragment2;
import pageconfig.PageConfig;
import ui.task.PageLoadTask;
import ui.executor.TaskExecutor;
import ui.trigger.DelayedTask;
import ui.trigger.DelayedTaskRunner;
import ui.visibility.VisibilityListener;

import com.zenranix.elrozo.android.main.behavior.PullToRefreshBehavior;
import com.zenranix.elrozo.android.main.behavior.PullRefreshListener;
import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.presenter.TitlePanelPresenter;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

import jiakaokeyi.app.good.R;

public abstract class PullRefreshListFragment<M> extends BaseFragment2
        implements VisibilityListener {

    /**
     * Key of the single deferred entry that performs the first visible load.
     */
    private static final int INITIAL_INDEX = 0;
    protected MainListAdapter adapter;
    protected XRecyclerView recyclerView;
    protected boolean isLoading;
    /**
     * Set by setUserVisibleHint, whereas isFragmentVisible comes from onVisibilityChanged, and
     * only isFragmentVisible gates animations in onPause and onResume.
     */
    protected boolean isUserVisible;
    protected AdHeaderController adPullView;
    private LoadTask loadTask;
    private List<BaseElroZoModel> list;
    private boolean isFragmentVisible;
    private DelayedTaskRunner delayedTaskRunner;
    /**
     * Registered with ListenerDispatcher in onInflated and removed in onDestroy; a refresh scrolls
     * the list back to the top, and isZoneLoading reports the user-visible flag.
     */
    private MiriNexListener refreshListener = new MiriNexListener() {
        @Override
        public void onRefresh() {
            recyclerView.scrollToPosition(0);
        }

        @Override
        public boolean isZoneLoading() {
            return isUserVisible;
        }
    };

    /**
     * Receives the same Bundle that onInflated got, before any view setup.
     */
    protected abstract void initArguments(Bundle arguments);

    /**
     * Bridges PageLoadTask to the subclass: runInBackground calls loadInBackground, and
     * onPostExecute converts the result, replaces the adapter's whole data set and clears
     * isLoading.
     */
    protected class LoadTask extends PageLoadTask<Void, Void, M> {
        LoadTask(PageConfig config, String type, String fileName) {
            super(config, type, fileName);
        }

        @Override
        protected M runInBackground(Void... voids) {
            return PullRefreshListFragment.this.loadInBackground();
        }

        @Override
        protected void onPostExecute(M data) {
            super.onPostExecute(data);
            list = convertToModels(data);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            isLoading = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
        ListenerDispatcher.getInstance().removeListener(refreshListener);
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // The order matters: attachRefreshBehavior reads the recycler view's layout params, and
        // onVisibilityChanged needs delayedTaskRunner as soon as the adapter exists.
        initArguments(savedInstanceState);
        initRecyclerView(contentView);
        attachRefreshBehavior();
        initRefreshTimer();
        ListenerDispatcher.getInstance().addListener(refreshListener);
    }

    /**
     * Starts a load only when none is running and the network is connected, so a pull made during
     * a load is dropped.
     */
    private void loadIfVisible() {
        if (!isLoading && NetworkUtils.isNetworkConnected()) {
            startLoad();
        }
    }

    private void initRecyclerView(View contentView) {
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.recycler_view);
        TouchWrapperView touchWrapperView = (TouchWrapperView) contentView.findViewById(R.id.rawTouchContainer);
        adPullView = new AdHeaderController();
        adPullView.attach(touchWrapperView);
        // The built-in pull and load-more are off; refreshing comes from the coordinator behavior
        // instead.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        // 添加adapter数据
        adapter = new MainListAdapter(isUserVisible);
        // The subclass's placeholder items stay on screen until the first load finishes and
        // onPostExecute swaps them out.
        list = createInitialData();
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hooks the pull callbacks only when the list sits in a CoordinatorLayout with a
     * PullToRefreshBehavior; otherwise pulls never reload.
     */
    private void attachRefreshBehavior() {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof PullToRefreshBehavior) {
                ((PullToRefreshBehavior) behavior).addListener(createPullBehaviorCallback());
            }
        }
    }

    /**
     * Queues one startLoad under INITIAL_INDEX; onVisibilityChanged runs pending entries when the
     * fragment turns visible, and the entry marks itself done after starting the load.
     */
    private void initRefreshTimer() {
        delayedTaskRunner = new DelayedTaskRunner(1);
        delayedTaskRunner.addTask(new DelayedTask.Entry(INITIAL_INDEX, new Runnable() {
            @Override
            public void run() {
                PullRefreshListFragment.this.startLoad();
                delayedTaskRunner.markDone(INITIAL_INDEX);
            }
        }));
    }

    @MainThread
    protected abstract List<BaseElroZoModel> createInitialData();

    /**
     * The first two callbacks only log ad pull statistics, with a -UV event the first time each
     * flag is read; only onPullEnd reloads.
     */
    protected PullRefreshListener createPullBehaviorCallback() {
        return new PullRefreshListener() {
            @Override
            public void onRefreshTriggered(PullToRefreshBehavior behavior) {
                boolean readFlag = ElrozoUtils.readFlagOnce("main_page_pull_to_refresh_ad", true);
                if (readFlag) {
                    ElrozoUtils.onEvent("刷新广告下拉次数-UV");
                }
                ElrozoUtils.onEvent("刷新广告下拉次数");
            }

            @Override
            public void onPullStart() {
                boolean readFlag = ElrozoUtils.readFlagOnce("main_page_pull_to_refresh_ad_show", true);
                if (readFlag) {
                    ElrozoUtils.onEvent("刷新广告弹出次数-UV");
                }
                ElrozoUtils.onEvent("刷新广告弹出次数");
            }

            @Override
            public void onPullEnd() {
                loadIfVisible();
            }
        };
    }

    protected void startLoad() {
        // Cancels the previous task before the reference to it is replaced by the new one.
        TaskExecutor.cancel(loadTask);
        loadTask = createLoadTask();
        loadTask.prepare();
        // Set here on the main thread and cleared in onPostExecute. loadIfVisible checks it so
        // pulls do not stack loads.
        isLoading = true;
        TaskExecutor.execute(loadTask, new Void[0]);
    }

    protected abstract PullRefreshListFragment<M>.LoadTask createLoadTask();

    @Override
    protected final void onStartLoading() {
        startLoad();
    }

    @WorkerThread
    protected abstract M loadInBackground();

    @MainThread
    protected abstract List<BaseElroZoModel> convertToModels(M data);

    protected abstract KemuStyle getKemuStyle();

    @Override
    protected final int getLayoutResId() {
        return R.layout.elrozo_recycler_fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isUserVisible) {
            Intent intent = new Intent(TitlePanelPresenter.showAdAction);
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
        }
        if (adapter != null) {
            adapter.setVisibleToUser(isUserVisible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFragmentVisible && adapter != null) {
            adapter.stopAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible && adapter != null) {
            adapter.startAnimation();
            adapter.onResume();
        }
        if (adPullView != null) {
            adPullView.setActive(true);
        }
    }

    @Override
    public final void onVisibilityChanged(Fragment fragment, boolean isVisible) {
        isFragmentVisible = isVisible;
        if (adapter == null) {
            return;
        }
        if (isVisible) {
            delayedTaskRunner.runPending();
            adapter.startAnimation();
        } else {
            adapter.stopAnimation();
        }
    }
}
