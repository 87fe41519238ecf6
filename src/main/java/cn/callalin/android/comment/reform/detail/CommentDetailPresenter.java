package cn.callalin.android.comment.reform.detail;

import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;

import java.util.List;

/**
 * 点评详情页的数据：持有列表的一方提供并接收数据
 */
public abstract class CommentDetailPresenter {

    private final CommentDetailConfig detailConfig;

    public CommentDetailPresenter(CommentDetailConfig detailConfig) {
        this.detailConfig = detailConfig;
    }

    public CommentDetailConfig getDetailConfig() {
        return detailConfig;
    }

    public abstract List<CommentBaseModel> getDataList();

    public abstract void setDataList(List<CommentBaseModel> dataList);
}
