package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import apitask.ActivityApiTask;
import apitask.TaskRunner;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.SubjectNewsApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

import navigation.UrlRouter;

/**
 * 栏目资讯: 一个栏目的文章列表, 点击一行打开该文章
 */
public class SubjectNewsActivity extends CallalinActivity {

    public static final String EXTRA_CATEGORY_ID = "__top_extra_category_id__";
    public static final String EXTRA_TITLE = "__top_extra_title__";

    private NewsListAdapter adapter;

    @Override
    public String getStatName() {
        return "栏目资讯";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_subject_news);
        ((TextView) findViewById(R.id.toutiao__subject_news_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.toutiao__subject_news_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.toutiao__subject_news_list);
        adapter = new NewsListAdapter(new ArrayList<ArticleListEntity>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlRouter.navigate(adapter.getDataItem(position).navProtocol);
            }
        });
        TaskRunner.execute(new NewsListLoader(this, getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0)));
    }

    private void showNews(List<ArticleListEntity> list) {
        adapter.getData().clear();
        adapter.appendData(list);
        adapter.notifyDataSetChanged();
    }

    private static class NewsListLoader extends ActivityApiTask<SubjectNewsActivity, List<ArticleListEntity>> {
        private final long categoryId;

        NewsListLoader(SubjectNewsActivity activity, long categoryId) {
            super(activity);
            this.categoryId = categoryId;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return new SubjectNewsApi().fetchNewsList(categoryId);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> list) {
            SubjectNewsActivity activity = get();
            if (activity != null && !activity.isFinishing()) {
                activity.showNews(list);
            }
        }
    }
}
