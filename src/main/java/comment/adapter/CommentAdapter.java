/*
 * Extends the comment list adapter with three extra view types (title, error and comment), pairing
 * each type code with a view in createItemView and a presenter in createPresenter. When a comment
 * is published to this adapter's own topic, canPublish inserts it into the data list itself. The
 * hidden flag makes the list show nothing while keeping its data. The hasErrorModel flag records
 * that an error view was created, and removeErrorModels depends on it.
 */
package comment.adapter;

import android.view.ViewGroup;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;
import cn.callalin.android.core.utils.CollectionUtils;

import app.comment.adapter.CommentListAdapter;

import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareCommentPresenter;
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareCommentTitlePresenter;
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareCommentTitleView;
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareCommentView;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentErrorModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.PracticeCommentErrorPresenter;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentErrorView;

import java.util.Iterator;
import java.util.List;

public class CommentAdapter extends CommentListAdapter {

    /**
     * When true, getItemCount reports 0 but the data list is kept, so switching back shows the
     * same items.
     */
    private boolean hidden = false;
    /**
     * Set when an error view is inflated, not when an error model is added; while false,
     * removeErrorModels does nothing even if CommentErrorModel items are in the list.
     */
    private boolean hasErrorModel;   // 是否已创建纠错视图

    public CommentAdapter(CommentConfig config, boolean vertical) {
        super(config, vertical);
        registerModelClass(CommentTitleModel.class);
    }

    /**
     * Each presenter casts the view to the class createItemView makes for the same code, so the
     * two methods must keep their codes in step or a ClassCastException follows.
     */
    @Override
    protected cn.callalin.android.ui.framework.mvp.MvpPresenter createPresenter(cn.callalin.android.ui.framework.mvp.MvpView view, int type) {
        // 视图类型: 100001 标题, 100002 纠错, 1000011 点评
        if (type == 100001) {
            return new CoursewareCommentTitlePresenter((CoursewareCommentTitleView) view);
        }
        if (type == 100002) {
            return new PracticeCommentErrorPresenter((PracticeCommentErrorView) view);
        }
        if (type == 1000011) {
            return new CoursewareCommentPresenter((CoursewareCommentView) view);
        }
        return super.createPresenter(view, type);
    }

    @Override
    protected cn.callalin.android.ui.framework.mvp.MvpView createItemView(ViewGroup parent, int viewType) {
        if (viewType == 100001) {
            return CoursewareCommentTitleView.inflateFromParent(parent);
        }
        if (viewType == 100002) {
            hasErrorModel = true;
            return PracticeCommentErrorView.inflateWithParent(parent);
        }
        if (viewType == 1000011) {
            return CoursewareCommentView.inflateFromParent(parent);
        }
        return super.createItemView(parent, viewType);
    }

    @Override
    protected boolean canPublish(PublishCommentModel publishCommentModel, CommentItemModel commentItemModel) {
        // A publish for another topic leaves the list unchanged; true is returned either way.
        if (publishCommentModel.getPublishConfig().getTopic()
                .equals(getCommentConfig().getTopic())) {
            List<CommentBaseModel> dataList = getData();
            if (dataList != null) {
                // An empty list gets a title model first, then the new comment.
                if (CollectionUtils.isEmpty(dataList)) {
                    dataList.add(new CommentTitleModel("\u5168\u90e8\u70b9\u8bc4", false, true));
                    dataList.add(commentItemModel);
                } else if (dataList.get(0) instanceof CommentErrorModel) {
                    dataList.clear();
                    dataList.add(new CommentTitleModel("\u5168\u90e8\u70b9\u8bc4", false, true));
                    dataList.add(commentItemModel);
                } else {
                    // Puts the comment right after the first title that is not a jinghua title;
                    // e.g. for [jinghua title, c1, title, c2] that title is at 2, so index is 3
                    // and the comment lands before c2. With no such title, index stays 0 and the
                    // comment goes to the top.
                    int index = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        CommentBaseModel baseModel = dataList.get(i);
                        if (baseModel instanceof CommentTitleModel
                                && !((CommentTitleModel) baseModel).isJinghuaTitle()) {
                            index = i + 1;
                            break;
                        }
                    }
                    dataList.add(index, commentItemModel);
                }
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return hidden ? 0 : super.getItemCount();
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void removeAds() {
        super.removeAds();
    }

    public void removeErrorModels() {
        // 删除所有纠错数据
        if (!CollectionUtils.isEmpty(getData()) && hasErrorModel) {
            // Removal goes through the iterator so the list is not changed under the loop; no
            // change notification is sent here.
            Iterator<CommentBaseModel> iterator = getData().iterator();
            while (iterator.hasNext()) {
                CommentBaseModel model = iterator.next();
                if (model instanceof CommentErrorModel) {
                    iterator.remove();
                }
            }
            hasErrorModel = false;
        }
    }

    /**
     * Changes the topic that canPublish compares published comments against.
     */
    public void setConfig(String topic) {
        getCommentConfig().setTopic(topic);
    }

    public void setHidden(boolean hidden) {
        // Notifies only on an actual change, and only when dataList holds items.
        if (this.hidden != hidden) {
            this.hidden = hidden;
            if (CollectionUtils.isNotEmpty(dataList)) {
                notifyDataSetChanged();
            }
        }
    }
}
