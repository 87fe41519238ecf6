package cn.callalin.android.saturn.core.refactor.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.comment.adapter.CommentListAdapter;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

import commentdata.CommentDataSource;
import navigation.UrlRouter;
import recycler.BaseRecyclerAdapter;
import saturn.SaturnManager;
import ui.list.AsyncRecyclerFragment;

/**
 * 帖子详情：帖子的标题、作者与正文，下面是它的回复（帖子下的点评，点评下跟着它的回复）；
 * 点一条回复打开它的详情，底部的“回复”回复主贴
 */
public class TopicDetailFragment extends AsyncRecyclerFragment<CommentBaseModel> {

    /**
     * 帖子的回复在点评接口中的地点；题目为帖子 id
     */
    public static final String COMMENT_PLACE_TOKEN = "saturn_topic";

    private static final String TOPIC_PATH = "/api/open/topic/view.htm?topicId=";
    private static final String REPLY_URL = "http://community.routes.example/topic/reply?topicType=%d&topicId=%d";
    private static final String COMMENT_DETAIL_URL = "http://community.routes.example/comment/detail?topicId=%d&commentId=%d";

    private long topicId;
    private int topicType;
    private CommentConfig commentConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getArguments().getLong("topicId");
        topicType = getArguments().getInt("topicType");
        commentConfig = new CommentConfig(COMMENT_PLACE_TOKEN, String.valueOf(topicId));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.saturn__topic_detail_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        findViewById(R.id.saturn__topic_detail_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(String.format(REPLY_URL, topicType, topicId), false);
            }
        });
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final TopicListJsonData topic = SaturnManager.getInstance().getApiClient()
                            .httpGetData(TOPIC_PATH + topicId, TopicListJsonData.class);
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTopic(topic);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.debugThrowable("Saturn", e);
                }
            }
        });
    }

    private void showTopic(TopicListJsonData topic) {
        if (!isAdded() || topic == null) {
            return;
        }
        ((TextView) findViewById(R.id.saturn__topic_detail_title)).setText(topic.getTitle());
        ((TextView) findViewById(R.id.saturn__topic_detail_content)).setText(topic.getContent());
        if (topic.getAuthor() != null) {
            ((TextView) findViewById(R.id.saturn__topic_detail_author)).setText(topic.getAuthor().getName());
        }
    }

    @Override
    protected DataSource<CommentBaseModel> createDataSource() {
        return new DataFetcher<CommentBaseModel>() {
            @Override
            protected List<CommentBaseModel> fetchData(PageModel pageModel) throws Exception {
                CommentDataSource dataSource = CommentManager.getInstance().getDataSource();
                return dataSource.toModels(commentConfig, dataSource.loadComments(commentConfig, pageModel));
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<CommentBaseModel> createAdapter() {
        return new CommentListAdapter(commentConfig, false) {
            @Override
            public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final CommentBaseModel model = getItem(position);
                if (model instanceof CommentItemModel) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long commentId = ((CommentItemModel) model).getData().getDianpingId();
                            UrlRouter.navigate(String.format(COMMENT_DETAIL_URL, topicId, commentId), false);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.CURSOR;
    }
}
