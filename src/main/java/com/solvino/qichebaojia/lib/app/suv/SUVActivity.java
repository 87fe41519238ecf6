package com.solvino.qichebaojia.lib.app.suv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.SUVTopicEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSUVRequester;

import java.util.List;

/**
 * SUV home page: the SUV themes, each row opening its topic page.
 */
public class SUVActivity extends BaseActivity {
    private ListView listView;

    public static void launch(Context context, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, SUVActivity.class);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initVariables(Bundle data) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.list_single_list);
    }

    @Override
    protected void initData() {
        new GetSUVRequester().request(new McbdRequestCallback<List<SUVTopicEntity>>() {
            @Override
            public void onApiSuccess(List<SUVTopicEntity> topics) {
                listView.setAdapter(new SUVAdapter(SUVActivity.this, SUVActivity.this, topics));
                if (CollectionUtils.isEmpty(topics)) {
                    showEmpty();
                } else {
                    showContent();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                showError();
            }

            @Override
            public void onNetError(String message) {
                showNetError();
            }
        });
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "SUV";
    }
}
