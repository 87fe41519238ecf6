package cn.callalin.android.saturn.core.refactor.detail;

import android.os.Bundle;
import android.view.View;

import app.comment.adapter.CommentDetailAdapter;
import app.comment.api.CommentApi;

import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.detail.CommentDetailConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.model.CommentReplyModel;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

import navigation.UrlRouter;
import paging.FetchMoreResponse;
import paging.PageCursorRequest;
import recycler.BaseRecyclerAdapter;
import ui.list.AsyncRecyclerFragment;

/**
 * 评论详情：帖子下的一条回复（点评）和回复它的回复，一页一页取；底部的“回复”回复这条点评
 */
public class CommentDetailFragment extends AsyncRecyclerFragment<CommentBaseModel> {

    private static final String REPLY_URL = "http://community.routes.example/topic/reply?topicType=0&topicId=%d&commentId=%d";

    private long topicId;
    private long commentId;
    private CommentConfig commentConfig;
    private final CommentApi commentApi = new CommentApi();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getArguments().getLong("topicId");
        commentId = getArguments().getLong("commentId");
        commentConfig = new CommentConfig(TopicDetailFragment.COMMENT_PLACE_TOKEN, String.valueOf(topicId));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.saturn__comment_detail_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        findViewById(R.id.saturn__comment_detail_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(String.format(REPLY_URL, topicId, commentId), false);
            }
        });
    }

    @Override
    protected DataSource<CommentBaseModel> createDataSource() {
        return new DataFetcher<CommentBaseModel>() {
            @Override
            protected List<CommentBaseModel> fetchData(PageModel pageModel) throws Exception {
                List<CommentBaseModel> list = new ArrayList<>();
                if (pageModel.getCursor() == null) {
                    list.add(new CommentItemModel(commentConfig, commentApi.getDianping(commentId)));
                }
                PageCursorRequest request = new PageCursorRequest();
                request.setCursor(pageModel.getCursor());
                FetchMoreResponse<CommentReplyJsonData> response = commentApi.fetchReplyPage(commentId, request);
                pageModel.setNextPageCursor(response.getCursor());
                pageModel.setHasMore(response.isHasMore());
                if (response.getList() != null) {
                    for (CommentReplyJsonData reply : response.getList()) {
                        list.add(new CommentReplyModel(commentConfig, reply));
                    }
                }
                return list;
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<CommentBaseModel> createAdapter() {
        return new CommentDetailAdapter(new CommentDetailConfig(commentConfig, commentId), false);
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.CURSOR;
    }
}
