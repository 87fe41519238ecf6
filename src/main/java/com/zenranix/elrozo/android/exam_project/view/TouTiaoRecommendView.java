package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apitask.ActivityApiTask;
import apitask.TaskRunner;
import cn.callalin.android.qichetoutiao.lib.api.ArticleDetailApi;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Row showing the title of one recommended article; a tap opens the article.
 */
public class TouTiaoRecommendView extends LinearLayout implements MvpView {

    private final TextView titleView;
    private long articleId;

    public TouTiaoRecommendView(Context context) {
        super(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        addView(titleView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailsActivity.launchArticle(articleId, "科目二三项目");
            }
        });
    }

    public void setData(long articleId) {
        this.articleId = articleId;
        titleView.setText("");
        TaskRunner.execute(new ArticleLoader(this, articleId));
    }

    @Override
    public View getView() {
        return this;
    }

    private static class ArticleLoader extends ActivityApiTask<TouTiaoRecommendView, ArticleEntity> {
        private final long articleId;

        ArticleLoader(TouTiaoRecommendView view, long articleId) {
            super(view);
            this.articleId = articleId;
        }

        @Override
        public ArticleEntity request() throws Exception {
            return new ArticleDetailApi().fetchArticle(articleId);
        }

        @Override
        public void onApiSuccess(ArticleEntity article) {
            TouTiaoRecommendView view = get();
            if (view != null && view.articleId == articleId && article != null) {
                view.titleView.setText(article.getTitle());
            }
        }
    }
}
