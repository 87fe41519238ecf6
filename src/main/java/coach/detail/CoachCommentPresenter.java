/*
 * Fills the comment section of a coach detail view from a preloaded page of comments and the coach
 * model. Binding marks every loaded comment with the first view type, clears the container,
 * renders at most the first comment through a CommentAdapter, sets the count title and wires the
 * see-all link. When the coach has tag statistics, it also shows them in a tag view limited to two
 * lines, whose measure callback decides whether to offer an expand button. Praising a comment
 * requires login; it records the praise, raises the count locally and rebuilds the single visible
 * row.
 */
package coach.detail;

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
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.school.view.CommentView;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import cn.callalin.android.mars.student.ui.adapter.CommentAdapter;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.booking.StatLogger;
import comment.PlaceTokens;
import comment.PraiseManager;
import comment.CommentLoadView;
import com.zenranix.elrozo.android.utils.LoginHelper;
import jiakaokeyi.app.good.R;

public class CoachCommentPresenter extends BasePresenter<CommentView, CoachDetailModel>
        implements CommentAdapter.CommentActionListener, CommentLoadView {
    private static final int VIEW_TYPE_FIRST = 1;
    private static final int VIEW_TYPE_SECOND = 2;
    /**
     * Both the type marking and the first-comment rendering read this page, so its data list must
     * be non-null by the time bind runs.
     */
    private PageModuleData<CommentItemData> pageModuleData;
    private CommentAdapter commentAdapter;
    /**
     * A new instance is created on each non-null bind with this presenter as its load view;
     * onPraise relies on it.
     */
    private CommentCallback commentManager;


    public CoachCommentPresenter(CommentView commentView, PageModuleData<CommentItemData> pageModuleData) {
        super(commentView);
        this.pageModuleData = pageModuleData;
    }

    @Override
    public void bind(CoachDetailModel model) {
        zalroNexDetail(model);
    }

    /**
     * Does nothing for a null model and leaves earlier rows in place. Comments are marked before
     * fillCommentLayout hands them to a new adapter, so the rendered row uses that type.
     */
    public void zalroNexDetail(final CoachDetailModel coachDetailModel) {
        if (coachDetailModel != null) {
            markCommentsAsDetail();
            commentManager = new CommentManagerImpl(this);
            LinearLayout commentLayout = view.getCommentLayout();
            // Removes old rows so that rebinding does not stack them.
            if (commentLayout.getChildCount() > 0) {
                commentLayout.removeAllViews();
            }
            fillCommentLayout(commentLayout);
            // The title shows the model's total comment count, for example 学员评价(12), however many
            // rows are displayed.
            view.getCommentCount().setText("学员评价(" + coachDetailModel.getDianpingCount() + ")");
            view.getMoreEntrance().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListActivity.startForCoachWithKey(view.getContext(), coachDetailModel, null);
                    StatLogger.logEvent("evtetec201605", "查看全部-右侧评价-教练详情页");
                }
            });

            if (CollectionUtils.isNotEmpty(coachDetailModel.getDianpingTagList())) {
                view.getTagsView().setVisibility(View.VISIBLE);
                List<String> tagList = new ArrayList<>();

                for (TagStat tagStat : coachDetailModel.getDianpingTagList()) {
                    tagList.add(tagStat.getCname() + "  " + tagStat.getCount());
                }
                view.getTagsView().setTagList(tagList);
                // The tag view starts at two lines; the expand click in setupLookMoreButton raises
                // the limit to 20.
                view.getTagsView().setTagMaxLineCount(2);

                // Whether an expand button is needed is known only after the tag view has measured
                // how many lines its tags take, so the check runs from this callback.
                view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
                    @Override
                    public void onFinishMeasure() {
                        setupLookMoreButton();
                    }
                });

                view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int index) {
                        Map<String, Object> data = new HashMap<>();
                        // The clicked index maps to the same position in the model's tag list;
                        // that tag's key is both logged and passed to the comment list as a
                        // filter.
                        data.put("str1", coachDetailModel.getDianpingTagList().get(index).getKey());
                        StatLogger.logEventWithCommon("evtetec201605", "评价-教练详情", data);
                        CommentListActivity.startForCoachWithKey(view.getContext(), coachDetailModel,
                                coachDetailModel.getDianpingTagList().get(index).getKey());
                    }
                });

            }
        }
    }

    // 只展示第一条评价，并将其标记为最后一条
    private void fillCommentLayout(LinearLayout commentLayout) {
        commentAdapter = new CommentAdapter();
        commentAdapter.setActionListener(this);
        if (!CollectionUtils.isEmpty(pageModuleData.getData())) {
            // count is min(size, 1): a list of 5 gives 1 and a list of 1 gives 1, and an empty
            // list never reaches this line. The adapter still receives the whole list, but only
            // the first row is inflated.
            int count = pageModuleData.getData().size() > 1 ? 1 : pageModuleData.getData().size();
            if (count >= 1) {
                pageModuleData.getData().get(count - 1).setLast(true);
            }
            commentAdapter.setData(pageModuleData.getData());
            for (int i = 0; i < count; i++) {
                commentLayout.addView(commentAdapter.getView(i, null, commentLayout));
            }
        }
    }

    private void markCommentsAsDetail() {
        for (CommentItemData commentItemData : pageModuleData.getData()) {
            commentItemData.setCommentType(VIEW_TYPE_FIRST);
        }
    }

    private void setupLookMoreButton() {
        // The button appears only when the tags do not all fit and the view reports the collapsed
        // state; otherwise no listener is attached.
        if (!view.getTagsView().getCanShowAllTags()) {
            if (view.getTagsView().getStateCollapse()) {
                view.getLlLookMore().setVisibility(View.VISIBLE);
                view.getLlLookMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click while collapsed raises the limit to 20 and swaps the arrow. The
                        // collapse flag is then flipped and the button hides itself.
                        if (view.getTagsView().getStateCollapse()) {
                            view.getTagsView().setTagMaxLineCount(20);
                            view.getIvArrow().setImageResource(R.drawable.elrozo_ic_jiantou_shouqi);
                            StatLogger.logEvent("evtetec201605", "评价-展开标签-总标签-教练详情");
                        }
                        view.getTagsView().setStateCollapse(!view.getTagsView().getStateCollapse());
                        view.getLlLookMore().setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onResend(CommentItemData item) {

    }

    @Override
    public void onDelete(CommentItemData item) {

    }

    @Override
    public void onPraise(CommentItemData item) {
        // When the user is not logged in, this starts the login flow and records nothing, so the
        // praise has to be given again after login.
        if (!AccountManager.getInstance().isLogin()) {
            LoginHelper.login(view.getContext());
        } else {
            CommentPraiseEntity entity = new CommentPraiseEntity();
            entity.commentId = item.getDianpingId();
            entity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            // The saved entity carries the count after this praise, for example 3 becomes 4,
            // computed before the item itself is incremented.
            entity.zanCount = item.getZanCount() + 1;
            entity.placeToken = PlaceTokens.PRAISE_TOKEN;
            PraiseManager.getInstance().savePraise(entity);
            commentManager.completeComment(item.getDianpingId());
            item.setZanCount(item.getZanCount() + 1);
            commentAdapter.notifyDataSetChanged();
            // Notifying the adapter leaves rows already added to the LinearLayout unchanged, so
            // the visible row is rebuilt here.
            refreshCommentLayout();
        }
    }

    private void refreshCommentLayout() {
        LinearLayout commentLayout = view.getCommentLayout();
        commentLayout.removeAllViews();
        // Uses the same at-most-one rule as fillCommentLayout, so after a praise the same first
        // comment is shown again.
        int count = commentAdapter.getCount() > 1 ? 1 : commentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            commentLayout.addView(commentAdapter.getView(i, null, commentLayout));
        }
    }

    @Override
    public void onImageClick(CommentItemData item, int position) {
        ArrayList<String> imageList = (ArrayList<String>) item.getImages();
        PhotoGalleryActivity.launchWithSaveOption(CallalinConfig.getCurrentActivity(), position,
                "查看图片", imageList, true);
    }

    @Override
    public void onFirstPageLoaded(PageModuleData<CommentItemData> data) {

    }

    @Override
    public void onMoreDataLoaded(PageModuleData<CommentItemData> data) {

    }

    @Override
    public void onTrainFieldsLoaded(List<TrainFieldItemEntity> fields) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }


}
