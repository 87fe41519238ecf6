package factory;

import android.view.ViewGroup;

import cn.callalin.android.comment.reform.mvp.model.CommentAdModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.model.CommentReplyModel;
import cn.callalin.android.comment.reform.mvp.view.CommentAdView;
import cn.callalin.android.comment.reform.mvp.view.CommentItemView;
import cn.callalin.android.comment.reform.mvp.view.CommentReplyContentViewImpl;
import cn.callalin.android.comment.reform.mvp.view.CommentReplyListView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import presenter.CommentAdPresenter;
import presenter.CommentItemPresenter;
import presenter.CommentReplyContentPresenter;
import presenter.CommentReplyListPresenter;

/**
 * 点评详情页的行：按视图类型建视图与 presenter
 */
public class CommentPresenterFactory {

    private static final int TYPE_REPLY_LIST = 1073741820;

    public static MvpView createView(ViewGroup parent, int type) {
        if (type >= CommentAdModel.TYPE_BASE) {
            return new CommentAdView(parent.getContext());
        }
        switch (type) {
            case CommentItemModel.TYPE:
                return new CommentItemView(parent.getContext());
            case CommentReplyModel.TYPE:
                return new CommentReplyContentViewImpl(parent.getContext());
            case TYPE_REPLY_LIST:
                return new CommentReplyListView(parent.getContext());
            default:
                throw new IllegalArgumentException("no view for type " + type);
        }
    }

    public static MvpPresenter createPresenter(MvpView view, int type) {
        if (type >= CommentAdModel.TYPE_BASE) {
            return new CommentAdPresenter((CommentAdView) view);
        }
        switch (type) {
            case CommentItemModel.TYPE:
                return new CommentItemPresenter((CommentItemView) view);
            case CommentReplyModel.TYPE:
                return new CommentReplyContentPresenter((CommentReplyContentViewImpl) view);
            case TYPE_REPLY_LIST:
                return new CommentReplyListPresenter((CommentReplyListView) view);
            default:
                throw new IllegalArgumentException("no presenter for type " + type);
        }
    }
}
