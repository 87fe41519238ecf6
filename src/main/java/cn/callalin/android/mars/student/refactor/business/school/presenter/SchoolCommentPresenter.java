/*
 * Fills the school detail's comment section from the comment page given to the constructor. It
 * shows up to two previews built by a CommentAdapter, sets the total count text, opens
 * CommentListActivity from the "more" entrance, and shows tag chips that open the list filtered by
 * tag key. As the adapter's action listener, it handles praise: the user must be logged in, the
 * praise is recorded, the local count is raised and the previews are rebuilt. onPraise and
 * refreshCommentViews use commentAdapter and commentPraiseManager, which exist only after
 * fillComments has run with non-null data. The CommentLoadView methods do nothing and are there so
 * this can be passed to CommentManagerImpl.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.manager.CommentCallback;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.CommentView;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import cn.callalin.android.mars.student.ui.adapter.CommentAdapter;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.utils.LoginHelper;

import comment.CommentLoadView;
import comment.PlaceTokens;
import comment.PraiseManager;
import app.booking.StatLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolCommentPresenter extends BasePresenter implements CommentAdapter.CommentActionListener, CommentLoadView {
    /**
     * The number of comment previews shown inline, used both when adding the previews and when
     * rebuilding them.
     */
    private static final int MAX_PREVIEW_COUNT = 2;
    private static final int LIMIT_ONE = 1;
    /**
     * The page's items are changed in place: their comment type, their last flag and their praise
     * count.
     */
    private PageModuleData<CommentItemData> pageModuleData;
    private CommentAdapter commentAdapter;
    private CommentCallback commentPraiseManager;

    public SchoolCommentPresenter(CommentView view, PageModuleData<CommentItemData> moduleData) {
        super(view);
        this.pageModuleData = moduleData;
    }

    @Override
    public void bind(BaseModel baseModel) {
        fillComments((EvteTecDetail) baseModel);
    }

    public void fillComments(final EvteTecDetail evteTecDetail) {
        // Both the detail and the constructor's page data must be non-null, or the section is left
        // unchanged.
        if (evteTecDetail != null && pageModuleData != null) {
            commentPraiseManager = new CommentManagerImpl(this);

            //填充点评
            LinearLayout layout = ((CommentView) view).getCommentLayout();
            // Clearing first keeps a second bind from stacking another set of previews.
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }

            // Every item's comment type is set to 0 before the adapter gets the list.
            for (CommentItemData data : pageModuleData.getData()) {
                data.setCommentType(0);
            }

            addCommentViews(evteTecDetail, layout, pageModuleData);

            //填充评论个数
            ((CommentView) view).getCommentCount()
                    .setText(CommonUtils.format("学员评价(%d)", evteTecDetail.getDianpingCount()));

            //查看全部评论
            ((CommentView) view).getMoreEntrance().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListActivity.startForSchool(((CommentView) view).getContext(), evteTecDetail);
                    StatLogger.logEvent("evtetec201605", "查看全部-右侧评价-驾校详情页");
                }
            });

            //填充标签
            fillDianpingTags(evteTecDetail);
        }
    }

    private void addCommentViews(EvteTecDetail evteTecDetail, LinearLayout layout, PageModuleData<CommentItemData> pageModuleData) {
        // Only the last shown item is flagged. For example, 5 items give showCount 2, so index 1
        // is marked last. 1 item marks index 0. An empty page marks nothing.
        int showCount = Math.min(MAX_PREVIEW_COUNT, pageModuleData.getData().size());

        if (showCount >= LIMIT_ONE) {
            pageModuleData.getData().get(showCount - 1).setLast(true);
        }

        // 添加评论
        if (evteTecDetail != null) {
            // The adapter gets the school's tag list along with the page items.
            commentAdapter = new CommentAdapter(evteTecDetail.getDianpingTagList());
            commentAdapter.setActionListener(this);

            commentAdapter.setData(pageModuleData.getData());
            // Each getView call gets a null convertView, so every preview is a new standalone view
            // added to the LinearLayout.
            for (int i = 0; i < showCount; i++) {
                layout.addView(commentAdapter.getView(i, null, layout));
            }
        }
    }

    private void fillDianpingTags(final EvteTecDetail evteTecDetail) {
        // With no tags the tags view is not touched, so it keeps its layout visibility.
        if (CollectionUtils.isNotEmpty(evteTecDetail.getDianpingTagList())) {
            ((CommentView) view).getTagsView().setVisibility(View.VISIBLE);
            List<String> tagData = new ArrayList<>();
            for (TagStat temp : evteTecDetail.getDianpingTagList()) {
                // Each label is the tag's name, two spaces, then its count.
                tagData.add(temp.getCname() + "  " + temp.getCount());
            }
            ((CommentView) view).getTagsView().setTagList(tagData);
            ((CommentView) view).getTagsView().setTagMaxLineCount(1);
            ((CommentView) view).getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                @Override
                public void onTagClick(int i) {
                    Map<String, Object> eventMap = new HashMap<>();
                    // The clicked index is looked up in the same list the labels were built from,
                    // so label order and key order match.
                    eventMap.put("str1", evteTecDetail.getDianpingTagList().get(i).getKey());
                    StatLogger.logEventWithCommon("evtetec201605", "评价-驾校详情", eventMap);
                    CommentListActivity.startForSchoolWithKey(((CommentView) view).getContext(), evteTecDetail, evteTecDetail.getDianpingTagList().get(i).getKey());
                }
            });
        }
    }

    @Override
    public void onPraise(CommentItemData commentItemData) {
        // A user who is not logged in is sent to log in, and the praise count is not changed.
        if (!AccountManager.getInstance().isLogin()) {
            LoginHelper.login(((CommentView) view).getContext());
        } else {
            CommentPraiseEntity praiseEntity = new CommentPraiseEntity();
            praiseEntity.commentId = commentItemData.getDianpingId();
            praiseEntity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            // The stored entity carries the count already raised by one, matching the local
            // increment below.
            praiseEntity.zanCount = commentItemData.getZanCount() + 1;
            praiseEntity.placeToken = PlaceTokens.COMMENT_PRAISE;
            PraiseManager.getInstance().savePraise(praiseEntity);
            commentPraiseManager.completeComment(commentItemData.getDianpingId());

            commentItemData.setZanCount(commentItemData.getZanCount() + 1);
            // The previews are standalone views and not children of a list widget, so notifying
            // the adapter alone does not redraw them. They are rebuilt below.
            commentAdapter.notifyDataSetChanged();
            refreshCommentViews();
        }
    }

    private void refreshCommentViews() {
        LinearLayout commentLayout = ((CommentView) view).getCommentLayout();
        commentLayout.removeAllViews();
        // The same two-item cap as addCommentViews, taken from the adapter's count. The last flags
        // are not touched here.
        int showCount = commentAdapter.getCount() > MAX_PREVIEW_COUNT ? MAX_PREVIEW_COUNT : commentAdapter.getCount();
        for (int i = 0; i < showCount; i++) {
            commentLayout.addView(commentAdapter.getView(i, null, commentLayout));
        }
    }

    @Override
    public void onResend(CommentItemData commentItemData) {

    }

    @Override
    public void onDelete(CommentItemData commentItemData) {

    }

    @Override
    public void onImageClick(CommentItemData commentItemData, int position) {
        // The cast needs getImages to return an ArrayList. Any other List implementation throws
        // ClassCastException.
        ArrayList<String> imageList = (ArrayList<String>) commentItemData.getImages();
        // The gallery opens from the current activity held by CallalinConfig, not from the comment
        // view's context.
        PhotoGalleryActivity.launchWithSaveOption(CallalinConfig.getCurrentActivity(), position, "查看图片", imageList, true);
    }

    @Override
    public Context getContext() {
        // No context is supplied to the comment manager through this load view.
        return null;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    /**
     * The load callbacks do nothing; the previews come only from the page data passed to the
     * constructor.
     */
    @Override
    public void onFirstPageLoaded(PageModuleData<CommentItemData> pageModuleData) {

    }

    @Override
    public void onMoreDataLoaded(PageModuleData<CommentItemData> pageModuleData) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onTrainFieldsLoaded(List<TrainFieldItemEntity> fieldList) {

    }
}
