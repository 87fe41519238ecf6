package cn.callalin.android.comment.reform.detail;

import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentReplyModel;
import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;
import cn.callalin.android.comment.reform.publish.PublishManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评详情页的数据：持有列表的一方提供并接收数据；回复这条点评成功后，回复加到列表末尾
 */
public abstract class CommentDetailPresenter implements PublishManager.PublishListener {

    private final CommentDetailConfig detailConfig;

    public CommentDetailPresenter(CommentDetailConfig detailConfig) {
        this.detailConfig = detailConfig;
        CommentManager.getInstance().getPublishManager().addListener(this);
    }

    public CommentDetailConfig getDetailConfig() {
        return detailConfig;
    }

    public abstract List<CommentBaseModel> getDataList();

    public abstract void setDataList(List<CommentBaseModel> dataList);

    @Override
    public void onPublished(PublishCommentModel model) {
        if (model == null || model.getReply() == null || model.getPublishConfig() == null
                || model.getPublishConfig().getCommentId() != detailConfig.getCommentId()) {
            return;
        }
        List<CommentBaseModel> dataList = getDataList() == null ? new ArrayList<CommentBaseModel>() : getDataList();
        dataList.add(new CommentReplyModel(detailConfig.getCommentConfig(), model.getReply()));
        setDataList(dataList);
    }
}
