package cn.callalin.android.qichetoutiao.lib.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AggregationNewsRequester;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import navigation.UrlRouter;

/**
 * 车系视频：列出该车系的视频资讯，点击打开
 */
public class ZalvinixSerialVideoActivity extends CallalinActivity {
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_TITLE = "title";

    private final List<ArticleListEntity> articles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void launch(long serialId, String title) {
        Context context = CallalinConfig.getCurrentActivity();
        Intent intent = new Intent(context == null ? CallalinConfig.getContext() : context, ZalvinixSerialVideoActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_TITLE, title);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallalinConfig.getContext().startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public String getStatName() {
        return "车系视频";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlRouter.navigate(articles.get(position).navProtocol);
            }
        });
        setContentView(listView);

        long serialId = getIntent().getLongExtra(EXTRA_SERIAL_ID, 0);
        new AggregationNewsRequester(0, 0, Collections.singletonList(serialId))
                .request(new McbdRequestCallback<AggregationNewsRsp>() {
                    @Override
                    public void onApiSuccess(AggregationNewsRsp data) {
                        articles.clear();
                        adapter.clear();
                        if (data != null && data.getItemList() != null) {
                            for (ArticleListEntity article : data.getItemList()) {
                                articles.add(article);
                                adapter.add(article.getTitle());
                            }
                        }
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                    }

                    @Override
                    public void onNetError(String message) {
                    }
                });
    }
}
