package commentlist;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;
import cn.callalin.android.comment.reform.publish.PublishConfig;
import cn.callalin.android.comment.reform.publish.PublishManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表的数据：发表成功的点评放进同一地点、同一题目的列表
 */
public abstract class CommentListPresenter implements PublishManager.PublishListener {

    private final CommentConfig commentConfig;

    public CommentListPresenter(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        CommentManager.getInstance().getPublishManager().addListener(this);
    }

    public abstract List<CommentBaseModel> getDataList();

    public abstract void setDataList(List<CommentBaseModel> dataList);

    /**
     * Returns true when it has put the published comment into the list itself.
     */
    protected boolean canPublish(PublishCommentModel commentModel, CommentItemModel commentItemModel) {
        return false;
    }

    @Override
    public void onPublished(PublishCommentModel model) {
        if (model == null || model.getData() == null) {
            return;
        }
        CommentItemModel itemModel = new CommentItemModel(commentConfig, model.getData());
        if (canPublish(model, itemModel)) {
            setDataList(getDataList());
            return;
        }
        if (isSameTarget(model.getPublishConfig())) {
            List<CommentBaseModel> dataList = getDataList() == null ? new ArrayList<CommentBaseModel>() : getDataList();
            dataList.add(0, itemModel);
            setDataList(dataList);
        }
    }

    private boolean isSameTarget(PublishConfig publishConfig) {
        return publishConfig != null
                && same(publishConfig.getPlaceToken(), commentConfig.getPlaceToken())
                && same(publishConfig.getTopic(), commentConfig.getTopic());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
