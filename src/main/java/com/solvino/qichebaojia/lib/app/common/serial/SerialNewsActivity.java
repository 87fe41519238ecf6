package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AggregationNewsRequester;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The articles about a serial; a tap opens the article.
 */
public class SerialNewsActivity extends BaseActivity {
    private static final String EXTRA_SERIAL = "serial";
    private SerialEntity serial;
    private ArticleListAdapter adapter;

    public static void launch(Context context, SerialEntity serial) {
        Intent intent = new Intent(context, SerialNewsActivity.class);
        intent.putExtra(EXTRA_SERIAL, serial);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Bundle data) {
        serial = (SerialEntity) data.getSerializable(EXTRA_SERIAL);
    }

    @Override
    protected boolean verityVariables() {
        return serial != null;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(serial.getName() == null ? "资讯" : serial.getName() + "资讯");
        ListView listView = (ListView) findViewById(R.id.list_single_list);
        adapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), -1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleUtils.openArticle(SerialNewsActivity.this, adapter.getDataItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        new AggregationNewsRequester(0, 0, Collections.singletonList(serial.getId()))
                .request(new McbdRequestCallback<AggregationNewsRsp>() {
                    @Override
                    public void onApiSuccess(AggregationNewsRsp data) {
                        adapter.appendData(data == null ? null : data.getItemList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                    }

                    @Override
                    public void onNetError(String message) {
                    }
                });
    }

    @Override
    public String getStatName() {
        return "车系资讯";
    }
}
