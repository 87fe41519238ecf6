/*
 * Shows popular car-condition labels as a flow of randomly styled tags, loaded through
 * `ConditionSelectCarTagPresenter`. `initData` asks the presenter for the list, and the
 * `IConditionSelectCarTagView` callbacks switch the base load view between error, empty and
 * content states. A tapped tag logs an event and routes to a result page keyed by the label id,
 * with the URL-encoded label as the title. A menu action routes to a search page.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import navigation.UrlRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.presenter.ConditionSelectCarTagPresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarTagView;
import com.solvino.qichebaojia.lib.model.entity.SearchCarConditionEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.flowlayout.FlowLayout;
import com.solvino.qichebaojia.lib.widget.flowlayout.TagAdapter;
import com.solvino.qichebaojia.lib.widget.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Random;

public class ConditionSelectCarTagActivity extends BaseActivity implements IConditionSelectCarTagView {

    private TagFlowLayout mTagContainer;

    private ConditionSelectCarTagPresenter mPresenter;

    /**
     * Three alternative tag styles; the random index below uses 3 to match this length.
     */
    private int[] itemLayouts = new int[]{
            R.layout.mcbd__condition_select_car_tag_1,
            R.layout.mcbd__condition_select_car_tag_2,
            R.layout.mcbd__condition_select_car_tag_3,
    };

    private Random random = new Random();
    /**
     * Starts at -1 so the first pick can never count as a repeat.
     */
    private int lastRandomResult = -1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ConditionSelectCarTagActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__condition_select_car_tag_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("大家都在选");
        mTagContainer = (TagFlowLayout) findViewById(
                R.id.layout_condition_select_car_tag_container
        );
        mPresenter = new ConditionSelectCarTagPresenter();
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {
        mPresenter.getTagList();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retrying shows the loading view again and repeats the same request as the first load.
        showLoadView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcbd__menu_condition_select_car_tag, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_condition_select_car_search) {
            UrlRouter.navigate("http://news.nav.example/search-result");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "大家都在选页";
    }


    @Override
    public void onGetTagListNetError(String msg) {
        showNetError();
    }

    @Override
    public void onGetTagListError(int errorCode, String msg) {
        showError();
    }

    @Override
    public void onGetTagList(List<SearchCarConditionEntity> searchCarConditionEntities) {
        // An empty or null list shows the empty state, but an adapter is still set with that list.
        if (CollectionUtils.isEmpty(searchCarConditionEntities)) {
            showEmpty();
        } else {
            showContent();
        }
        mTagContainer.setAdapter(new TagAdapter<SearchCarConditionEntity>(searchCarConditionEntities) {

            @Override
            public View getView(FlowLayout parent, int position, final SearchCarConditionEntity data) {
                // Pick a random tag style, avoiding the same style twice in a row
                int random1 = random.nextInt(3);
                // Changing a repeated pick to the next style avoids two equal neighbours. For
                // example, with last = 2 and a draw of 2, the result is (2+1)%3 = 0.
                if (random1 == lastRandomResult) {
                    random1 = (lastRandomResult + 1) % 3;
                }
                lastRandomResult = random1;
                View inflate = getLayoutInflater()
                        .inflate(itemLayouts[random1], mTagContainer, false);
                // The cast requires each tag layout's root view to be a TextView.
                TextView textView = (TextView) inflate;
                textView.setText(data.label);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String eventLabel = data.label;
                        UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarTagActivity.this, "点击" + eventLabel);
                        // The label is URL-encoded so that spaces or '&' in it cannot break the
                        // query string.
                        UrlRouter.navigate("http://car.nav.example/condition-select-car/result?labelId=" + data.id + "&navTitle=" + Uri.encode(eventLabel));
                    }
                });
                return inflate;
            }
        });
    }
}
