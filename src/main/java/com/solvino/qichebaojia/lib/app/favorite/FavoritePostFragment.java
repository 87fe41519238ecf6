/*
 * Shows the user's favorited posts in a list and reloads it whenever a local broadcast reports a
 * favor or favor-remove action. initViews builds the list adapter and a FavoritePresenter bound to
 * this view, then registers the receiver; onDestroyView unregisters it. Loading runs from initData
 * to the presenter, which reports back through the IFavoritePostView callbacks. showLoading and
 * hideLoading toggle a progress dialog on the current activity. The update and error methods
 * switch the load view between content, empty, error and network-error states.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.favorite.presenter.FavoritePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoritePostView;
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog;

import java.util.List;

import topiclist.FavoritePostListAdapter;

public class FavoritePostFragment extends BaseFragment implements IFavoritePostView {

    private ListView listView;
    private FavoritePostListAdapter postListAdapter;
    private FavoritePresenter presenter;
    /**
     * Either favor action re-runs initData, so the list follows favorites changed elsewhere in the
     * app while this view exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE".equals(intent.getAction())
                    || "cn.callalin.android.saturn.ACTION_FAVOR".equals(intent.getAction())) {
                FavoritePostFragment.this.initData();
            }

        }
    };

    public FavoritePostFragment() {
    }

    public static FavoritePostFragment newInstance() {
        FavoritePostFragment fragment = new FavoritePostFragment();
        fragment.setTitle("帖子");
        return fragment;
    }

    public void initVariables(Bundle bundle) {
    }

    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setTitle("帖子");
        this.setHasOptionsMenu(false);
        View containerView = inflater.inflate(R.layout.mcbd__favorite_fragment, container, false);
        this.listView = (ListView) containerView.findViewById(R.id.lv_favorite_list);
        this.postListAdapter = new FavoritePostListAdapter();
        this.listView.setAdapter(this.postListAdapter);
        // The presenter is created before the receiver is registered, so a broadcast arriving
        // right away finds it ready when onReceive calls initData.
        this.presenter = new FavoritePresenter(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE");
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_FAVOR");
        // Registration happens on each view creation and is undone in onDestroyView, pairing one
        // registration with each view lifecycle.
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.receiver, intentFilter);
        return containerView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // getContext() returns null once the fragment is detached, and the unregister call needs a
        // context to reach LocalBroadcastManager.
        if (this.receiver != null && this.getContext() != null) {
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.receiver);
        }

    }

    protected void initData() {
        this.presenter.getFavoritePostList();
    }

    protected boolean shouldShowLoadView() {
        return true;
    }

    public void showLoading() {
        McbdProgressDialog.showProgress(CallalinConfig.getCurrentActivity());
    }

    public void hideLoading() {
        McbdProgressDialog.dismissProgress();
    }

    public void netError() {
        this.showNetError();
    }

    public String getStatName() {
        return "收藏的帖子";
    }

    public void updateFavoritePostListFailed() {
        this.showError();
    }

    public void updateFavoritePostList(List<TopicItemViewModel> topicItemViewModelList) {
        // A null or empty list shows the empty state and leaves the adapter's previous data
        // unchanged.
        if (CollectionUtils.isNotEmpty(topicItemViewModelList)) {
            this.postListAdapter.setData(topicItemViewModelList);
            this.showContent();
        } else {
            this.showEmpty();
        }

    }
}
