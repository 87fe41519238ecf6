/*
 * Game-center screen that loads a MainEntity through GameIndexRequest when the activity is created
 * or the user refreshes, with a StateLayout switching between loading, error, empty and content
 * views. showResult chooses empty or content. bindData then fills the middle title and a
 * RecyclerView of MiddleAdapter rows, plus the game section, hiding each part that has no data.
 */
package cn.callalin.android.framework.lib.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.game.GameIndexRequest;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.framework.lib.GameSdkManager;
import cn.callalin.android.framework.lib.R;
import cn.callalin.android.framework.lib.base.SimpleApiCallback;
import cn.callalin.android.framework.lib.model.MainEntity;

public class MainFragment extends CallalinFragment {

    private RecyclerView middleList;
    private TextView titleView;
    private View gameContainer;
    private TextView gameTitle;
    private View gameDivider;
    private StateLayout stateLayout;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SDK setup runs before super.onCreate, ahead of anything the base class does there.
        GameSdkManager.getInstance().initIfNeed(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rubik__frag_main, container, false);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        titleView = (TextView) view.findViewById(R.id.tv_middle_title);
        middleList = (RecyclerView) view.findViewById(R.id.rv_middle);
        gameContainer = view.findViewById(R.id.ll_game_container);
        gameDivider = view.findViewById(R.id.v_game_divider);
        gameTitle = (TextView) view.findViewById(R.id.tv_game_title);
        // Refresh shows the loading state and repeats the same request; the first load from
        // onActivityCreated does not call showLoading.
        stateLayout.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stateLayout.showLoading();
                requestData();
            }
        });
        middleList.setLayoutManager(new LinearLayoutManager(middleList.getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so the callbacks can safely reach stateLayout and the
        // bound views.
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.cmcm.cmgame.a_2.aUA();
    }

    @Override
    public String getStatName() {
        return "游戏中心";
    }

    private void requestData() {
        new GameIndexRequest().load(new SimpleApiCallback<MainEntity>() {
            @Override
            public void onApiSuccess(MainEntity data) {
                showResult(data);
            }

            @Override
            public void onNetError(String message) {
                stateLayout.showNetError();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                stateLayout.showError();
            }

            public void showResult(MainEntity data) {
                // A game counts only when it has a non-empty title, the same test bindData uses to
                // show gameContainer.
                boolean hasGame = data != null && data.cmcmGame != null && StringUtils.isNotEmpty(data.cmcmGame.title);
                // Example: no middle but a titled game shows content; no middle and no game title
                // shows empty; a middle with an empty list still counts as content.
                if (data == null || (data.middle == null && !hasGame)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    bindData(data);
                }
            }
        });
    }

    private void bindData(MainEntity data) {
        MainEntity.Middle middle = data.middle;
        // Without a middle section the title is cleared and an adapter over null is set, so items
        // from an earlier load disappear on refresh.
        if (middle != null) {
            titleView.setText(middle.title);
            middleList.setAdapter(new MiddleAdapter(middle.list));
            // The divider follows the middle section alone, not the game section.
            gameDivider.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(null);
            middleList.setAdapter(new MiddleAdapter(null));
            gameDivider.setVisibility(View.GONE);
        }
        // Visibility comes from the bound values, so an empty title hides its view even when the
        // middle section exists.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        // A middle section whose list has no items still hides the list.
        if (middleList.getAdapter() == null || middleList.getAdapter().getItemCount() == 0) {
            middleList.setVisibility(View.GONE);
        } else {
            middleList.setVisibility(View.VISIBLE);
        }
        String cmGameTitle = data.cmcmGame != null ? data.cmcmGame.title : null;
        gameTitle.setText(cmGameTitle);
        if (StringUtils.isEmpty(cmGameTitle)) {
            gameContainer.setVisibility(View.GONE);
        } else {
            gameContainer.setVisibility(View.VISIBLE);
        }
        titleView.requestFocus();
    }
}
