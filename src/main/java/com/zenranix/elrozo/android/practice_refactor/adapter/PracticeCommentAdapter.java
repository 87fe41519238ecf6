/*
 * Shows the comments on a practice page, built on the shared comment list adapter. It adds four
 * row types of its own: title, error, title divider and cheats. Each row gets a view and a
 * presenter created for the same view type. A comment published under this list's topic is
 * inserted into the local data list at once. Reloads are suppressed once ads are removed or
 * ad-free mode is on, and a hidden flag collapses the list to zero rows while its data stays.
 */
package com.zenranix.elrozo.android.practice_refactor.adapter;

import android.view.ViewGroup;

import practice.AccessControl;
import app.comment.adapter.CommentListAdapter;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentDividerModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentErrorModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.PracticeCommentCheatsPresenter;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.PracticeCommentErrorPresenter;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.PracticeCommentTitleDividerPresenter;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.PracticeCommentTitlePresenter;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentCheatsView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentErrorView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentTitleDividerView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentTitleView;

import java.util.Iterator;
import java.util.List;

public class PracticeCommentAdapter extends CommentListAdapter {

    /**
     * Set by removeAds and never cleared here. Once true, reloadIfNeeded stops reloading for the
     * rest of this adapter's life.
     */
    private boolean adsRemoved;
    /**
     * Ad-free mode, taken from the constructor or setAntiAd. While true it also suppresses
     * reloads.
     */
    private boolean antiAd;
    /**
     * When true, getItemCount reports zero so no rows are drawn, while the data list stays intact.
     */
    private boolean hidden = false;

    public PracticeCommentAdapter(CommentConfig commentConfig, boolean enabled, boolean antiAd) {
        super(commentConfig, enabled);
        this.antiAd = antiAd;
        registerModelClass(CommentTitleModel.class);
    }

    // 视图类型：100001 标题，100002 错误，100003 标题分隔线，100004 秘籍
    @Override
    protected MvpPresenter createPresenter(MvpView view, int viewType) {
        // Every view type handled here must also appear in createView with the matching class,
        // because each presenter constructor casts the view it receives. Types not handled in
        // either switch fall back to the base adapter.
        switch (viewType) {
            case 100001:
                return new PracticeCommentTitlePresenter((PracticeCommentTitleView) view);
            case 100002:
                return new PracticeCommentErrorPresenter((PracticeCommentErrorView) view);
            case 100003:
                return new PracticeCommentTitleDividerPresenter((PracticeCommentTitleDividerView) view);
            case 100004:
                return new PracticeCommentCheatsPresenter((PracticeCommentCheatsView) view);
            default:
                return super.createPresenter(view, viewType);
        }
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100001:
                return PracticeCommentTitleView.inflateWithParent(parent);
            case 100002:
                return PracticeCommentErrorView.inflateWithParent(parent);
            case 100003:
                return PracticeCommentTitleDividerView.inflateWithParent(parent);
            case 100004:
                return PracticeCommentCheatsView.inflateWithParent(parent);
            default:
                return super.createView(parent, viewType);
        }
    }

    /**
     * Returns true in every branch. Its real work is a side effect: placing the newly published
     * comment into the local list when it belongs to this list's topic.
     */
    @Override
    protected boolean canPublish(PublishCommentModel publishCommentModel, CommentItemModel result) {
        // A comment published under a different topic leaves the list untouched.
        if (publishCommentModel.getPublishConfig().getTopic().equals(getCommentConfig().getTopic())) {

            List<CommentBaseModel> dataList = getData();
            // With no backing list there is nowhere to insert, so publishing goes ahead without a
            // local update.
            if (dataList == null) {
                return true;
            }

            // An empty list gets the header rows it would otherwise lack: a divider, a title, then
            // the new comment.
            if (CollectionUtils.isEmpty(dataList)) {
                dataList.add(new CommentDividerModel(true));
                dataList.add(new CommentTitleModel("全部点评", false));
                dataList.add(result);
            } else if (dataList.get(0) instanceof CommentErrorModel) {
                dataList.clear();
                dataList.add(new CommentDividerModel(true));
                dataList.add(new CommentTitleModel("全部点评", false));
                dataList.add(result);
            } else {
                // 插入到第一个非精华点评标题之后
                int pos = 0;
                // Example: in [divider, featured title, c1, other title, c2] the first title with
                // isJinghuaTitle false is at index 3. So pos becomes 4 and the new comment lands
                // just before c2.
                for (int i = 0, size = dataList.size(); i < size; i++) {
                    CommentBaseModel commentBaseModel = dataList.get(i);
                    if (commentBaseModel instanceof CommentTitleModel) {
                        CommentTitleModel commentTitleModel = (CommentTitleModel) commentBaseModel;
                        if (!commentTitleModel.isJinghuaTitle()) {
                            pos = i + 1;
                            break;
                        }
                    }
                }
                // If no such title exists, pos stays 0 and the comment is placed at the very top.
                dataList.add(pos, result);
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return hidden ? 0 : super.getItemCount();
    }

    /**
     * Skips the base reload while ad-free mode is on, after ads were removed, or when
     * AccessControl.isReady() returns true. Only otherwise does the base adapter decide.
     */
    @Override
    public void reloadIfNeeded() {
        if (antiAd || adsRemoved || AccessControl.isReady()) {
            return;
        }
        super.reloadIfNeeded();
    }

    /**
     * The flag is set after the base removal and latches, so every later reloadIfNeeded call
     * returns early.
     */
    @Override
    public void removeAds() {
        super.removeAds();
        adsRemoved = true;
    }

    /**
     * Drops every CommentErrorModel row wherever it sits. The iterator is used because removing
     * during traversal is only valid through it. An empty list returns at once, and no change
     * notification is sent from here.
     */
    public void removeErrorItems() {
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        Iterator<CommentBaseModel> iterator = getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof CommentErrorModel) {
                iterator.remove();
            }
        }
    }

    /**
     * Acts only on a real change of state. The refresh is skipped when there are no rows, since
     * the visible count is zero either way.
     */
    public void setHidden(boolean hidden) {
        if (this.hidden != hidden) {
            this.hidden = hidden;
            if (CollectionUtils.isNotEmpty(dataList)) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Turning ad-free on removes ads immediately and, through removeAds, latches adsRemoved.
     * Turning it off later does not undo that latch. Returns this for chaining.
     */
    public PracticeCommentAdapter setAntiAd(boolean antiAd) {
        this.antiAd = antiAd;
        if (antiAd) {
            removeAds();
        }
        return this;
    }
}
