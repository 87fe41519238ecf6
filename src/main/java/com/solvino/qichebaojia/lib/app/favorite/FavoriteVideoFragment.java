/*
 * Shows the user's favorited videos as a three-column grid that ends in a full-width load-more
 * footer, and supports a multi-select delete mode. The presenter is created in initViews and
 * answers through the IFavoriteVideoView callbacks. Each callback edits the one shared items list
 * and then notifies the adapter. initData and onLoadViewRefresh request the first page, and
 * stopping a scroll near the end requests the next one. A local broadcast receiver reloads the
 * list on a like and removes one video on a dislike or deletion. Edit mode lives in isEditMode and
 * is mirrored into the adapter, the delete bar, the options menu and the host Listener.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.qichetoutiao.lib.news.collect.CollectEditContract;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.favorite.presenter.FavoriteVideoPresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteVideoView;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;

import navigation.UrlRouter;
import cn.callalin.android.core.widget.StateLayout;

public class FavoriteVideoFragment extends BaseFragment implements CollectEditContract.EditView, IFavoriteVideoView {

    private FrameLayout layoutDeleteBar;
    private TextView tvDeleteBtn;
    private FavoriteVideoPresenter presenter;

    private RecyclerView recyclerView;
    private FavoriteVideoAdapter adapter;
    private Items items;
    private GridLayoutManager layoutManager;
    private FavoriteVideoBinder favoriteVideoBinder;

    /**
     * One footer instance, found by identity through indexOf and contains; its place in items is
     * where load-more state is drawn, and its canLoadMore result gates paging.
     */
    private final LoadMoreItem loadMoreItem = new LoadMoreItem();
    /**
     * True while the grid is in selection mode; set from the menu item and cleared by the delete
     * button or exitEditMode.
     */
    private boolean isEditMode = false;

    /**
     * Assigned in onAttach only when the host context implements the Listener, so it can stay null
     * and every use checks it first.
     */
    private CollectEditContract.Listener mListener;

    /**
     * A like brings in a video this list does not hold, so the first page is requested again; a
     * dislike or deletion carries an id, so that row is removed locally with no presenter call. A
     * missing id extra reads as 0.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_video_like".equals(intent.getAction())) {
                initData();
            } else if ("action_video_dislike".equals(intent.getAction())
                    || "action_video_deleted".equals(intent.getAction())) {
                long videoId = intent.getLongExtra("extra_video_id", 0);
                notifyVideoRemoved(videoId);
            }
        }
    };

    private void notifyVideoRemoved(long videoId) {
        // Returns early before initViews has built the adapter, or when the list is empty.
        if (CollectionUtils.isEmpty(items) || adapter == null) return;
        // Each Video whose id matches is removed and announced with notifyItemRemoved at its
        // current index; the footer and other item types are skipped.
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof Video)) continue;
            if (((Video) items.get(i)).getId() == videoId) {
                items.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
        // If only the footer is left, for example items was [video 7, footer] and id 7 was
        // removed, the list is cleared and the empty state is shown instead of a lone footer.
        if (CollectionUtils.size(items) == 1 && items.indexOf(loadMoreItem) != -1) {
            items.clear();
            adapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    public static FavoriteVideoFragment newInstance() {
        FavoriteVideoFragment fragment = new FavoriteVideoFragment();
        fragment.setTitle("短视频");

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CollectEditContract.Listener) {
            mListener = (CollectEditContract.Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void initVariables(Bundle bundle) {
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        setTitle("短视频");
        setHasOptionsMenu(true);

        View root = inflater.inflate(R.layout.mcbd__favorite_video_fragment, viewGroup, false);
        recyclerView = root.findViewById(R.id.rv_video_list);
        // Three spans per row. The span lookup gives the footer all 3 spans so it fills its own
        // row, and every video gets 1; the size check covers positions past the end of items.
        layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < CollectionUtils.size(items) && items.get(position) instanceof LoadMoreItem ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimensionUtils.dip2px(1), false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, a load is started if the footer allows it and the last
                // visible position is within 6 of the item count. Example: 20 videos plus the
                // footer is 21 items; with position 15 visible, 15 + 6 >= 21, so the next 20 are
                // requested after the footer is redrawn as loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当不滑动时
                    if (loadMoreItem.canLoadMore() && getLastPosition() + 6 >= adapter.getItemCount()) {
                        // 加载更多
                        loadMoreItem.setState(StateLayout.STATE_LOADING);
                        int loadPosition = items.indexOf(loadMoreItem);
                        if (loadPosition >= 0) {
                            adapter.notifyItemChanged(loadPosition);
                        }
                        presenter.getMoreVideoList(20);
                    }
                }
            }
        });

        // The adapter keeps this same list, so every later change to items has to be followed by
        // an adapter notification.
        items = new Items(20);
        adapter = new FavoriteVideoAdapter(items);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter exists, because it registers the binders on it.
        registerItems();

        layoutDeleteBar = root.findViewById(R.id.layout_favorite_delete_bar);
        tvDeleteBtn = root.findViewById(R.id.tv_favorite_delete_btn);
        tvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only in edit mode. It leaves edit mode, hides the bar, tells the listener,
                // and passes the presenter a copy of the selected ids. The copy is taken before
                // initSelectedList clears the selection. The rows are removed later, in
                // deleteFavoriteVideo.
                if (isEditMode) {
                    adapter.setEditMode(false);
                    isEditMode = !isEditMode;

                    if (mListener != null) {
                        mListener.onExitEditMode();
                    }
                    layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                    presenter.deleteVideoList(1, new ArrayList<>(adapter.getSelected()));
                    adapter.initSelectedList();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // setView routes the presenter's results to the view callbacks below; initData and the
        // scroll listener use this field, so it must be set before either runs.
        presenter = new FavoriteVideoPresenter();
        presenter.setView(this);

        // 注册管理器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_video_like");
        intentFilter.addAction("action_video_dislike");
        intentFilter.addAction("action_video_deleted");
        // Registered each time the view is created and unregistered in onDestroyView, so the
        // receiver's life matches the view's.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 注销管理器
        if (receiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    @SuppressLint("RestrictedApi")
    private void registerItems() {
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
        // Tapping a video opens its detail page through UrlRouter, passing its id as both the list
        // id and the selected id. Toggling a checkbox refreshes the delete button's enabled state
        // and the menu title.
        favoriteVideoBinder = new FavoriteVideoBinder(new FavoriteVideoBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Video item) {
                // 进入详情页
                UrlRouter.navigate("http://dsp.nav.example/detail?originalVideoIds=" + item.getId() + "&selectedVideoId=" + item.getId());
            }

            @Override
            public void onCheckedChanged(boolean isSelected) {
                updateDeleteButton();
                updateMenu();
            }
        });
        adapter.register(Video.class, favoriteVideoBinder);
    }

    protected int getLastPosition() {
        // Returns 0 before initViews has created the layout manager.
        return layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
    }

    @Override
    protected void initData() {
        presenter.getVideoList(20);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means repeated calls do not add the favorite menu twice.
        menu.clear();
        inflater.inflate(R.menu.mcbd__menu_favorite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem editItem = menu.findItem(R.id.menu_favorite_edit);
        if (editItem != null) {
            // The edit item is shown only while the load view reports STATE_CONTENT; in any other state
            // it is hidden, so edit mode cannot be entered from those screens.
            if (getLoadView().getState() == StateLayout.STATE_CONTENT) {
                editItem.setVisible(true);
                if (isEditMode) {
                    // The selection is compared with the item count minus one, which leaves out
                    // the footer. Example: 20 videos plus the footer gives 21 items; with 20
                    // selected the item offers to clear all.
                    if (adapter.getSelected().size() == adapter.getItems().size() - 1) {
                        editItem.setTitle("取消全选");
                    } else {
                        editItem.setTitle("全选");
                    }
                } else {
                    editItem.setTitle("编辑");
                }
            } else {
                editItem.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favorite_edit) {
            // Taps within 200 ms of the previous one are consumed and do nothing.
            if (OnClickUtils.isOnClickTooFast(200L)) {
                return true;
            }

            // Already in edit mode, the item toggles select-all: a full selection is cleared and a
            // partial one becomes full. Otherwise it enters edit mode. onEnterEditMode is sent in
            // both cases.
            if (isEditMode) {
                if (adapter.getSelected().size() == adapter.getItems().size() - 1) {
                    adapter.initSelectedList();
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                }
                updateDeleteButton();
            } else {
                isEditMode = true;
                adapter.setEditMode(isEditMode);
                adapter.notifyDataSetChanged();
            }

            if (mListener != null) {
                mListener.onEnterEditMode();
            }
            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            updateMenu();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateDeleteButton() {
        // Enabled only when at least one video is selected.
        tvDeleteBtn.setEnabled(adapter.getSelected().size() > 0);
    }

    @Override
    public void exitEditMode() {
        // Does nothing unless the fragment is visible and in edit mode. It then clears the
        // selection, hides the bar, notifies the listener and refreshes the menu and the button.
        if (isEditMode && isFragmentVisible()) {
            adapter.setEditMode(false);
            adapter.initSelectedList();
            adapter.notifyDataSetChanged();
            isEditMode = !isEditMode;

            if (mListener != null) {
                mListener.onExitEditMode();
            }
            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            updateMenu();
            updateDeleteButton();
        }
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        updateMenu();
    }

    public void updateMenu() {
        // Invalidating makes onPrepareOptionsMenu run again, so the edit item's visibility and
        // title follow the current state.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public String getStatName() {
        return "收藏的短视频";
    }

    @Override
    public void getFavoriteVideoNetError(String msg) {
        showNetError();
    }

    @Override
    public void getFavoriteVideoError(String msg) {
        showError();
    }

    @Override
    public void getFavoriteVideo(List<Video> videoList) {
        // A first-page result replaces the whole list. The footer is added only with a non-empty
        // result, so an empty one leaves items empty and shows the empty state.
        items.clear();
        if (CollectionUtils.isNotEmpty(videoList)) {
            updateMenu();
            items.addAll(videoList);
            items.add(loadMoreItem);
        }
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void getMoreFavoriteVideoResult(List<Video> videoList) {
        if (!CollectionUtils.isEmpty(videoList)) {
            // With the footer present, new videos go in just before it, and the inserted range
            // starts at oldSize - 1. Example: 20 videos plus the footer gives oldSize 21 and pos
            // 20; 20 new videos fill positions 20 to 39 and the footer moves to 40.
            int oldSize = items.size();
            int pos = items.indexOf(loadMoreItem);
            if (pos >= 0) {
                items.addAll(pos, videoList);
                adapter.notifyItemRangeInserted(oldSize - 1, videoList.size());
            } else {
                items.addAll(videoList);
                adapter.notifyItemRangeInserted(oldSize, videoList.size());
            }
        }
    }

    @Override
    public void getMoreFavoriteVideoNetError(String msg) {
        // The footer is redrawn in place in its network-error state; the rest of the list is left
        // as it is.
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
        int pos = items.indexOf(loadMoreItem);
        if (pos >= 0) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void getMoreFavoriteVideoError(String msg) {
        loadMoreItem.setState(StateLayout.STATE_ERROR);
        int pos = items.indexOf(loadMoreItem);
        if (pos >= 0) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void deleteFavoriteVideoNetError(String msg) {
        UiThreadUtils.toast("删除失败，请检查网络");
    }

    @Override
    public void deleteFavoriteVideoError(String msg) {
        UiThreadUtils.toast("删除失败");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void deleteFavoriteVideo(boolean isDelete, List<Long> vid) {
        // On success, the footer is taken out first so the loop casts only videos to Video; every
        // video whose id is in vid is then removed and the whole grid is refreshed.
        if (isDelete && CollectionUtils.isNotEmpty(vid)) {
            if (items.contains(loadMoreItem)) {
                items.remove(loadMoreItem);
            }

            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                if (vid.contains(((Video) iterator.next()).getId())) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            UiThreadUtils.toast("删除失败");
        }
        if (CollectionUtils.size(items) == 0) {
            showEmpty();
        }
        // The footer is appended again at the end, so later pages still have a place to insert
        // before it.
        if (!items.contains(loadMoreItem)) {
            items.add(loadMoreItem);
        }
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // Stores the flag on the footer and redraws the footer where it sits.
        loadMoreItem.setHasMore(hasMorePage);
        int pos = items.indexOf(loadMoreItem);
        if (pos >= 0) {
            adapter.notifyItemChanged(pos);
        }
    }

}
