/*
 * Shows one buy-car guide section: a header row of entrance shortcuts read from a bundled JSON
 * asset, above a paged article list fetched by a presenter. newInstance stores the directory
 * number in the arguments and initVariables reads it back. initViews builds the list, header,
 * load-more footer and presenter for that directory before initData asks for the first page. The
 * presenter answers through the view callbacks: first-page results switch the state layout between
 * content and empty, later pages are appended, and hasMorePage drives the footer. The directory
 * also chooses the JSON key and the click rules for shortcuts.
 */
package com.solvino.qichebaojia.lib.app.main;

import navigation.UrlRouter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.main.presenter.BuyCarStrategyPresenter;
import com.solvino.qichebaojia.lib.app.main.view.IBuyCarStrategyView;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarStrategyFragment extends BaseFragment implements IBuyCarStrategyView {
    /**
     * Each directory number is both the presenter's directory and the key into the entrance JSON;
     * for example, 6 reads the "6" entry.
     */
    public static final int DIRECTORY_BUDGET = 5;  // 预算
    public static final int DIRECTORY_SPEC = 6;  // 车型
    public static final int DIRECTORY_PRICE = 7;  // 价格
    public static final int DIRECTORY_INSURANCE = 8;  // 保险
    public static final int DIRECTORY_MAINTENANCE = 9;  // 保养

    private static final String EXTRA_DIRECTORY = "directory";

    StateLayout loadView;
    ListView listView;
    HorizontalElementView hevRecommend;
    LoadMoreView loadMoreView;

    ArticleListAdapter adapter;

    int directory;

    /**
     * The directory goes into the fragment arguments rather than a constructor, so it is kept when
     * the system recreates the fragment.
     */
    public static BuyCarStrategyFragment newInstance(int directory) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_DIRECTORY, directory);
        BuyCarStrategyFragment fragment = new BuyCarStrategyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        // A bundle without the key yields 0.
        directory = bundle.getInt(EXTRA_DIRECTORY);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is the directory number as text, for example "7".
        setTitle("" + directory);

        View v = inflater.inflate(R.layout.mcbd__buy_car_strategy_fragment, container, false);
        loadView = v.findViewById(R.id.layout_buy_car_strategy_fragment_load);
        listView = v.findViewById(R.id.list_buy_car_strategy_fragment);
        // Retrying from the error or empty state shows the spinner and reruns initData, which
        // requests the first page again.
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadView.showLoading();
                initData();
            }
        });

        // The header is inflated against listView so it gets list-row layout params, and it is
        // added before setAdapter, which older ListView versions require.
        View header = inflater.inflate(R.layout.mcbd__buy_car_strategy_fragment_header, listView, false);
        hevRecommend = header.findViewById(R.id.hev_buy_car_strategy_fragment_header);
        listView.addHeaderView(header);

        loadMoreView = new LoadMoreView(getContext());
        // A footer refresh asks the presenter for the next page, and the answer comes back in
        // onGetMoreNews or onGetMoreNewsNetError.
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMoreNews();
            }
        });
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);

        // Starts with an empty list that onGetNews and onGetMoreNews append to.
        adapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), -1);
        listView.setAdapter(adapter);

        // The presenter is created here, so initData must run after initViews or presenter is
        // still null.
        presenter = new BuyCarStrategyPresenter(directory);
        presenter.setView(this);

        hevRecommend.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {
            @Override
            public void getView(View view, EntranceInfo entranceInfo, int position) {
                ImageView ivIcon = view.findViewById(R.id.iv_buy_car_strategy_recommend_item_image);
                TextView tvTitle = view.findViewById(R.id.tv_buy_car_strategy_recommend_item_title);
                if (entranceInfo != null) {
                    tvTitle.setText(entranceInfo.getTitle());
                    if (TextUtils.isEmpty(entranceInfo.getIconUrl())) {
                        Bitmap bitmap = AssetsUtils.getBitmapFromAssets(getContext(), "image/" + entranceInfo.getLocalIconUrl());
                        if (bitmap != null) {
                            ivIcon.setImageBitmap(bitmap);
                        }
                    } else {
                        ImageUtils.displayImage(ivIcon, entranceInfo.getIconUrl());
                    }
                }
            }
        });
        hevRecommend.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener() {
            @Override
            public void onItemClick(View view, List elements, Object element, int position) {
                // A non-empty value is a route passed to UrlRouter. Without one, only the spec
                // directory has fixed targets: position 0 opens the comparison screen, position 2
                // opens the condition-based selector, and any other position does nothing.
                if (element instanceof EntranceInfo) {
                    EntranceInfo entranceInfo = (EntranceInfo) element;
                    if (!TextUtils.isEmpty(entranceInfo.getValue())) {
                        // The cast requires the host activity to implement
                        // UserBehaviorStatProviderA.
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击" + entranceInfo.getTitle());
                        UrlRouter.navigate(entranceInfo.getValue());
                    } else if (directory == DIRECTORY_SPEC) {
                        if (position == 0) {
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击车型对比");
                            getActivity().startActivity(new Intent(getActivity(), PkActivity.class));
                        } else if (position == 2) {
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击条件选车");
                            getActivity().startActivity(new Intent(getActivity(), ConditionSelectCarActivity.class));
                        }
                    }
                }
            }
        });

        // The asset is a JSON object keyed by directory number, and each value is an array parsed
        // by fastjson into EntranceInfo. A missing key makes getString throw a JSONException,
        // which is caught, and the header then receives no data.
        String json = AssetsUtils.readStringObjectFromAssets(CallalinConfig.getContext(), "builtindata/mcbd_buy_car_strategy_entrance_data.json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            String entranceDataStr = jsonObject.getString("" + directory);
            if (entranceDataStr != null) {
                List<EntranceInfo> entranceDatas = JSON.parseArray(entranceDataStr, EntranceInfo.class);
                hevRecommend.setData(entranceDatas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header row, whose item is null, so a tap on the header is
                // skipped here.
                ArticleListEntity articleItem = (ArticleListEntity) parent.getItemAtPosition(position);
                if (articleItem != null) {
                    ArticleUtils.openArticle(BuyCarStrategyFragment.this.getContext(), articleItem);
                }
            }
        });
        return v;
    }

    BuyCarStrategyPresenter presenter;

    @Override
    protected void initData() {
        // Requests the first page; the state layout's refresh also calls this.
        presenter.getNews();
    }

    @Override
    public String getStatName() {
        return "购车攻略页";
    }

    @Override
    public void onGetNewsNetError(String message) {
        // Only a first-page failure replaces the whole area with the net-error state.
        loadView.showNetError();
    }

    @Override
    public void onGetNews(List<ArticleListEntity> modelList) {
        // Results are appended rather than replacing the list. Empty versus content is decided
        // from the adapter's total after appending, so an empty first page shows the empty state.
        adapter.appendData(modelList);
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.showContent();
        }
    }

    @Override
    public void onGetMoreNewsNetError(String message) {
        // A later-page failure marks only the footer and leaves the loaded articles visible.
        loadMoreView.showNetError();
    }

    @Override
    public void onGetMoreNews(List<ArticleListEntity> modelList) {
        adapter.appendData(modelList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hasMorePage(boolean b) {
        // The presenter's flag for whether the footer offers another page.
        loadMoreView.setHasMore(b);
    }
}
