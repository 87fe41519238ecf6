/*
 * A vertical LinearLayout holding a three-column grid of suggested series, filled by updateData,
 * which hands the list to BrandGuessAdapter and redraws it. The view itself is the adapter's click
 * listener. An ask-price tap logs an inquiry statistic and opens AskPriceActivity for that series,
 * and a row tap logs a series click and opens SerialDetailActivity. The statProvider from
 * setStatProvider is passed to both statistics calls and stays null until it is set.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.RecyclerViewCompat;

import java.util.List;

/**
 * 品牌介绍页，头部猜你喜欢View.
 */
public class BrandIntroductionHeaderView extends LinearLayout implements BrandGuessAdapter.OnGuessItemClickListener{
    private View rootView;
    private GridLayoutManager gridLayoutManager;
    private RecyclerViewCompat guessRecyclerView;
    private BrandGuessAdapter brandGuessAdapter;
    private UserBehaviorStatProviderA statProvider;

    public BrandIntroductionHeaderView(Context context) {
        this(context, null);
    }

    public BrandIntroductionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    private void initViews() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__common_brand_introduction_header,
                this);
        rootView = findViewById(R.id.rootView);
        guessRecyclerView = (RecyclerViewCompat) findViewById(R.id.guess_recyclerView);

        // Three columns match BrandGuessAdapter's left, centre and right treatment of positions 0
        // to 2, so the first row fills one line.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        guessRecyclerView.setLayoutManager(gridLayoutManager);

        // Passing this makes the view receive both the ask-price and the row click callbacks.
        brandGuessAdapter = new BrandGuessAdapter(this);
        guessRecyclerView.setAdapter(brandGuessAdapter);
    }

    public void updateData(List<SerialEntity> list) {
        // The adapter does not notify itself on setData, so the refresh on the next line is
        // required.
        brandGuessAdapter.setData(list);
        brandGuessAdapter.notifyDataSetChanged();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onAskPriceClick(View v, final SerialEntity item, int position) {
        // Uses the same order type, series id and entrance page as the launch below, so the logged
        // inquiry matches the screen that opens.
        UserBehaviorStatisticsUtils.onEventClickInquiry(statProvider,
                OrderType.GET_SERIAL_PRICE,
                item.getId(), -1L, 0L, EntrancePage.Second.PPZY.entrancePage);
        AskPriceActivity.launch(v.getContext(), OrderType.GET_SERIAL_PRICE, EntrancePage.Second.PPZY.entrancePage, item.getId());
    }

    @Override
    public void onItemClick(View v, SerialEntity item, int position) {
        // The series click is logged under the "猜你喜欢" label before opening the series detail page.
        UserBehaviorStatisticsUtils.onEventClickSeries(statProvider, "猜你喜欢", item.getId());
        SerialDetailActivity.launch(v.getContext(), item, 0);
    }
}
