/*
 * Shows the scene-based car selection list. initViews builds the list with a grey hint header and
 * a SceneSelectCarAdapter that starts empty, and creates a SceneSelectCarPresenter with this
 * fragment as its view. initData, and a retry from the load view, ask the presenter for scene
 * groups. The ISceneSelectCarView callbacks then set the page to a network error, an error, an
 * empty state or content, and a successful result also refills the adapter. The fragment reports
 * itself for page statistics under a fixed name.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.main.presenter.SceneSelectCarPresenter;
import com.solvino.qichebaojia.lib.app.main.view.ISceneSelectCarView;
import com.solvino.qichebaojia.lib.app.scene.SceneDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SceneEntity;
import com.solvino.qichebaojia.lib.model.network.response.GetSceneGroupListRsp;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.List;

/**
 * 情景选车
 */
public class SceneSelectCarFragment extends BaseFragment implements ISceneSelectCarView {
    /**
     * Takes no arguments, because the presenter fetches everything the page needs once the views
     * exist.
     */
    public static SceneSelectCarFragment newInstance() {
        return new SceneSelectCarFragment();
    }

    private ListView mListView;
    private SceneSelectCarAdapter mAdapter;

    private SceneSelectCarPresenter mPresenter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__scene_select_car_fragment, container, false);
        mListView = view.findViewById(R.id.list_scene_select_car_fragment);
        // The header is built in code: 34dp tall, 12dp left padding, and 12sp text centred
        // vertically.
        TextView headerView = new TextView(getContext());
        headerView.setHeight(DimensionUtils.dip2px(34));
        headerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mcbd__light_gray));
        headerView.setPadding(DimensionUtils.dip2px(12), 0, 0, 0);
        headerView.setText("您有没有特殊的用车情景？可根据您的需求来选配置");
        headerView.setTextSize(12);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        // Passing false makes the header not selectable. The header also takes list position 0, so
        // adapter item i appears at list position i + 1.
        mListView.addHeaderView(headerView, null, false);
        // Starts with null values; rows appear only after onGetSceneGroup passes a list to
        // replaceAll.
        mAdapter = new SceneSelectCarAdapter(this, getActivity(), null);
        mListView.setAdapter(mAdapter);
        mPresenter = new SceneSelectCarPresenter();
        // Results of getSceneGroupList come back through this fragment's ISceneSelectCarView
        // methods, so the view is attached as soon as the presenter is created.
        mPresenter.setView(this);
        return view;
    }

    @Override
    protected void initData() {
        mPresenter.getSceneGroupList();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Shows the loading state again before the new request, so a retry does not leave the
        // error screen up while it waits.
        showLoadView();
        mPresenter.getSceneGroupList();
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "情景选车页";
    }

    // ====================== 网络回调处理事件
    @Override
    public void onGetSceneGroupNetError(String errorMessage) {
        // Network failures and coded errors lead to two separate states, and neither the message
        // nor the code is shown to the user.
        showNetError();
    }

    @Override
    public void onGetSceneGroupError(int errorCode, String errorMessage) {
        showError();
    }

    @Override
    public void onGetSceneGroup(List<GetSceneGroupListRsp.SceneGroup> list) {
        // The adapter is refilled first. An empty result then shows the empty state instead of the
        // content.
        mAdapter.replaceAll(list);
        if (CollectionUtils.isEmpty(list)) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * Records the same throttled "sceneTag" event as the adapter's label click, but opens
     * SceneDetailActivity for the SceneEntity with 0 as the last argument instead of routing to a
     * URL.
     */
    private HorizontalElementView.HEMOnItemClickListener<SceneEntity> onItemClickListener = new HorizontalElementView.HEMOnItemClickListener<SceneEntity>() {
        @Override
        public void onItemClick(View itemView, List<SceneEntity> values, SceneEntity item, int position) {
            if (!OnClickUtils.isOnClickTooFast()) {
                try {
                    PropertiesBuilder builder = new PropertiesBuilder();
                    builder.putIfNotEmpty("sceneTag", item.getName());
                    UserBehaviorStatisticsUtils.onEvent(SceneSelectCarFragment.this, "点击情景标签", builder.buildProperties());
                    SceneDetailActivity.launch(getActivity(), item, 0);
                } catch (Exception e) {
                    LogUtils.debugThrowable("Exception", e);
                }
            }
        }
    };

}
