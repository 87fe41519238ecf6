package cn.callalin.android.saturn.core.refactor.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.comment.adapter.CommentListAdapter;
import app.zan.ZanDetailPresenter;
import app.zan.ZanUserPresenter;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.event.SaturnEventBus;
import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.core.model.ZanDetailModel;
import cn.callalin.android.saturn.core.model.ZanUserModel;
import cn.callalin.android.saturn.core.view.ZanUserView;
import cn.callalin.android.saturn.core.view.ZanView;
import cn.callalin.android.saturn.sdk.model.TopicDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import commentdata.CommentDataSource;
import navigation.UrlRouter;
import recycler.BaseRecyclerAdapter;
import saturn.SaturnManager;
import ui.list.AsyncRecyclerFragment;

/**
 * 帖子详情：帖子的标题、作者与正文，点赞按钮与点赞墙，下面是它的回复（帖子下的点评，点评下跟着它的回复）；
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
    private ZanUserPresenter zanUserPresenter;
    private TopicDetailJsonData topicDetail;
    /**
     * 点赞按钮赞过或取消后（它改的是同一份帖子数据），点赞墙按这份数据重排
     */
    private final BroadcastReceiver zanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZanDetailUpdateModel update = (ZanDetailUpdateModel) intent.getSerializableExtra(SaturnEventBus.EXTRA_EVENT);
            if (topicDetail != null && update != null && update.topicId == topicDetail.getTopicId()) {
                showZanUsers(topicDetail);
            }
        }
    };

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
                    JSONObject data = SaturnManager.getInstance().getApiClient()
                            .httpGetData(TOPIC_PATH + topicId, JSONObject.class);
                    final TopicListJsonData topic = data == null ? null : data.toJavaObject(TopicListJsonData.class);
                    final TopicDetailJsonData detail = data == null ? null : data.toJavaObject(TopicDetailJsonData.class);
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTopic(topic);
                            showZan(detail);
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

    private void showZan(TopicDetailJsonData detail) {
        if (!isAdded() || getView() == null || detail == null) {
            return;
        }
        topicDetail = detail;
        ZanDetailPresenter zanPresenter = new ZanDetailPresenter((ZanView) findViewById(R.id.saturn__topic_detail_zan));
        zanPresenter.setTipView((TextView) findViewById(R.id.saturn__topic_detail_zan_tip));
        zanPresenter.bind(new ZanDetailModel(detail, 0));
        zanUserPresenter = new ZanUserPresenter((ZanUserView) findViewById(R.id.saturn__topic_detail_zan_users));
        showZanUsers(detail);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(zanReceiver,
                new IntentFilter(ZanDetailUpdateModel.class.getName()));
    }

    private void showZanUsers(TopicDetailJsonData detail) {
        zanUserPresenter.bind(new ZanUserModel(detail.getTopicId(), 0, "帖子详情", detail.getZanCount(), detail.getZanList()));
    }

    @Override
    public void onDestroyView() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(zanReceiver);
        super.onDestroyView();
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
