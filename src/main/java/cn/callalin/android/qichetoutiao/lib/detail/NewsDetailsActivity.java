package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import apitask.ActivityApiTask;
import apitask.TaskRunner;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.ArticleDetailApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * 文章详情页: 按文章 id 取文章, 显示标题和正文
 */
public class NewsDetailsActivity extends CallalinActivity {

    public static final String EXTRA_ARTICLE_ID = "qc_extra_article_id";
    public static final String EXTRA_FROM = "qc_extra_from";

    private TextView titleView;
    private WebView contentView;

    public static void launchArticle(long articleId, String from) {
        Context context = CallalinConfig.getCurrentActivity();
        Intent intent = new Intent(context == null ? CallalinConfig.getContext() : context, NewsDetailsActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_FROM, from);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallalinConfig.getContext().startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public String getStatName() {
        return "文章详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_news_details);
        titleView = (TextView) findViewById(R.id.toutiao__news_title);
        contentView = (WebView) findViewById(R.id.toutiao__news_content);
        findViewById(R.id.toutiao__news_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText("加载中...");
        TaskRunner.execute(new ArticleLoader(this, getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0)));
    }

    private void showArticle(ArticleEntity article) {
        if (article == null) {
            titleView.setText("加载失败");
            return;
        }
        titleView.setText(article.getTitle());
        contentView.loadDataWithBaseURL(null, article.getContent() == null ? "" : article.getContent(),
                "text/html", "utf-8", null);
    }

    private static class ArticleLoader extends ActivityApiTask<NewsDetailsActivity, ArticleEntity> {
        private final long articleId;

        ArticleLoader(NewsDetailsActivity activity, long articleId) {
            super(activity);
            this.articleId = articleId;
        }

        @Override
        public ArticleEntity request() throws Exception {
            return new ArticleDetailApi().fetchArticle(articleId);
        }

        @Override
        public void onApiSuccess(ArticleEntity article) {
            NewsDetailsActivity activity = get();
            if (activity != null && !activity.isFinishing()) {
                activity.showArticle(article);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            NewsDetailsActivity activity = get();
            if (activity != null && !activity.isFinishing()) {
                activity.showArticle(null);
            }
        }
    }
}
