/*
 * Fills one comment list row from a CommentItemData: author, text, score, date, essence icon,
 * images, praise button, reply, tags and a selection toggle. bind casts the model and runs
 * bindData, which calls the helpers in a fixed order. Tag keys are turned into display names
 * through a table built in the constructor from the TagStat list. User actions leave through the
 * CommentActionListener and the optional click listener, while praise merging and selection also
 * write back into the data object.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel;
import cn.callalin.android.mars.student.ui.adapter.CommentAdapter.CommentActionListener;
import cn.callalin.android.mars.student.ui.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import comment.PraiseManager;
import comment.PlaceTokens;
import app.booking.StatLogger;
import jiakaokeyi.app.good.R;

public class CommentItemPresenter extends BasePresenter {
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;

    /**
     * Formats createTime as a four-digit year, month and day joined by hyphens.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private CommentActionListener actionListener;
    private View.OnClickListener clickListener;
    /**
     * Maps a tag key to its display name; filled only in the constructor. Empty when no TagStat
     * list is given, which makes bindTags hide every tag.
     */
    private Map<String, String> tagNames;

    @Override
    public void bind(BaseModel model) {
        bindData((CommentItemData) model);
    }

    public CommentItemPresenter(MarsStudentCommentListItemView view, CommentActionListener actionListener, List<TagStat> tagStats) {
        super(view);
        this.actionListener = actionListener;
        tagNames = new HashMap<>();
        // With duplicate keys, the later TagStat's name replaces the earlier one.
        if (CollectionUtils.isNotEmpty(tagStats)) {
            for (TagStat tagStat : tagStats) {
                String key = tagStat.getKey();
                String cname = tagStat.getCname();
                tagNames.put(key, cname);
            }
        }
    }

    /**
     * bindPraise must run before the praise count is set, because applyLocalPraise may raise
     * data's zanCount.
     */
    public void bindData(final CommentItemData data) {
        // 头像、名字
        bindUserInfo(data);

        // 评论内容
        ((MarsStudentCommentListItemView) view).getTvCommentContent().setText(data.getContent());

        // 评分
        ((MarsStudentCommentListItemView) view).getViewScorestaritem().setRating(data.getAvgScore());
        ((MarsStudentCommentListItemView) view).getTvScore().setText(String.format(Locale.CHINA, "%.1f分", data.getAvgScore()));

        // 评论时间
        if (data.getCreateTime() != null) {
            ((MarsStudentCommentListItemView) view).getTvCommentDate().setText(dateFormat.format(data.getCreateTime()));
        }

        // 精华图标
        bindEssenceIcon(data);

        // 图片
        bindImages(data);

        // 点赞
        bindPraise(data);

        // 点赞人数
        ((MarsStudentCommentListItemView) view).getTvZanCount().setText(String.valueOf(data.getZanCount()));

        // 回复内容
        bindReply(data);

        // 底部分割线
        ((MarsStudentCommentListItemView) view).getBottomDivider().setVisibility(data.isLast() ? View.GONE : View.VISIBLE);

        // 标签
        bindTags(data);

        // 选中状态
        bindSelectState(data);
    }

    private void bindUserInfo(CommentItemData data) {
        if (data.isAnonymity()) {
            // Anonymous authors get one of two fixed avatars picked by the parity of the user id's
            // hash, so the same id always gets the same image; e.g. hash -7 gives abs 7, odd, the
            // second image.
            if (Math.abs(data.getUserId().hashCode()) % 2 == 0) {
                ((MarsStudentCommentListItemView) view).getIvUserLogo()
                        .displayImage("http://avatars.example/default-avatar/niming_icon_lanse.png", -1);
            } else {
                ((MarsStudentCommentListItemView) view).getIvUserLogo()
                        .displayImage("http://avatars.example/default-avatar/niming_icon_chengse.png", -1);
            }
            ((MarsStudentCommentListItemView) view).getTvCommentTitle().setText("匿名用户");
        } else {
            ((MarsStudentCommentListItemView) view).getIvUserLogo().displayImage(data.getAvatar(), R.drawable.mars_student__ic_user_default);
            ((MarsStudentCommentListItemView) view).getTvCommentTitle().setText(data.getNickname());
        }
    }

    private void bindEssenceIcon(CommentItemData data) {
        ((MarsStudentCommentListItemView) view).getJinghuaIcon().setVisibility(data.isJinghua() ? View.VISIBLE : View.GONE);
    }

    private void bindImages(CommentItemData data) {
        // Each entry gets a new CallalinImageView sized 100 by 100 pixels, and the grid receives
        // the whole list at once.
        if (CollectionUtils.isNotEmpty(data.getImages())) {
            ((MarsStudentCommentListItemView) view).getFlImage().setVisibility(View.VISIBLE);
            List<View> imageViewList = new ArrayList<>();
            for (int i = 0; i < data.getImages().size(); i++) {
                CallalinImageView imageView =
                        new CallalinImageView(((MarsStudentCommentListItemView) view).getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (data.getDianpingId() > 0) {
                    imageView.displayImage(data.getImages().get(i) + "!170.140", R.drawable.mars_student__ic_image_loading);
                } else {
                    imageView.displayImage("file:///" + data.getImages().get(i), R.drawable.mars_student__ic_image_loading);
                }
                imageView.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
                imageViewList.add(imageView);
            }
            ((MarsStudentCommentListItemView) view).getGridviewImage().display(imageViewList);
        } else {
            ((MarsStudentCommentListItemView) view).getGridviewImage().display(null);
            ((MarsStudentCommentListItemView) view).getFlImage().setVisibility(View.GONE);
        }
    }

    /**
     * 点赞
     */
    private void bindPraise(final CommentItemData data) {
        // The praise block is shown only for a positive dianpingId; otherwise it is hidden without
        // touching its icon or listener.
        if (data.getDianpingId() > 0) {
            ((MarsStudentCommentListItemView) view).getLayoutPraise().setVisibility(View.VISIBLE);
            // Local praise records are merged first so the heart icon and click state below
            // reflect them.
            applyLocalPraise(data);
            if (data.isPraise()) {
                ((MarsStudentCommentListItemView) view).getIvHeart().setImageResource(R.drawable.ic_dianzai_xuanzhong);
            } else {
                ((MarsStudentCommentListItemView) view).getIvHeart().setImageResource(R.drawable.ic_zan);
            }
            // Once praised, the button loses its listener and is disabled, so this row offers
            // praise only while isPraise is false.
            if (data.isPraise()) {
                ((MarsStudentCommentListItemView) view).getLayoutPraise().setOnClickListener(null);
                ((MarsStudentCommentListItemView) view).getLayoutPraise().setEnabled(false);
            } else {
                ((MarsStudentCommentListItemView) view).getLayoutPraise().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is logged on every tap, even when no actionListener is set.
                        StatLogger.logEvent("evtetec201605", "评价-评价列表-点赞");
                        if (actionListener != null) {
                            actionListener.onPraise(data);
                        }
                    }
                });
                ((MarsStudentCommentListItemView) view).getLayoutPraise().setEnabled(true);
            }
        } else {
            ((MarsStudentCommentListItemView) view).getLayoutPraise().setVisibility(View.GONE);
        }
        // Image taps are forwarded only for a positive dianpingId with images and a listener;
        // otherwise the grid listener is cleared so the view does not keep a callback from earlier
        // data.
        if (CollectionUtils.isNotEmpty(data.getImages()) &&
                data.getDianpingId() > 0 &&
                actionListener != null) {
            ((MarsStudentCommentListItemView) view).getGridviewImage().setOnGridViewClickListener(new CustomGridView.OnGridViewClickListener() {
                @Override
                public void onItemClick(int position) {
                    actionListener.onImageClick(data, position);
                }
            });
        } else {
            ((MarsStudentCommentListItemView) view).getGridviewImage().setOnGridViewClickListener(null);
        }
    }

    // 用本地保存的点赞记录更新点赞状态和人数
    private void applyLocalPraise(CommentItemData data) {
        // Without a logged-in user, the praise state and count from data are kept unchanged.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            CommentPraiseEntity entity = PraiseManager.getInstance().findPraise(AccountManager.getInstance().getCurrentUser().getCallalinId(),
                    data.getDianpingId(),
                    PlaceTokens.COMMENT_PLACE);
            // A local record forces the praised state and can only raise the count: e.g. data 4
            // with local 5 gives 5, while data 6 with local 5 keeps 6.
            if (entity != null) {
                data.setIsPraise(true);
                if (entity.zanCount > data.getZanCount()) {
                    data.setZanCount(entity.zanCount);
                }
            }
        }
    }

    private void bindReply(CommentItemData data) {
        // Comment type 2 shows the reply on as many lines as needed; every other type cuts it to
        // one line with a trailing ellipsis.
        if (data.getCommentType() == 2) {
            ((MarsStudentCommentListItemView) view).getReplyText().setSingleLine(false);
        } else {
            ((MarsStudentCommentListItemView) view).getReplyText().setSingleLine(true);
            ((MarsStudentCommentListItemView) view).getReplyText().setEllipsize(TextUtils.TruncateAt.END);
        }
        // An empty reply hides the reply view; the single-line setting above is still applied
        // first.
        if (StringUtils.isEmpty(data.getReply())) {
            ((MarsStudentCommentListItemView) view).getReplyText().setVisibility(View.GONE);
        } else {
            ((MarsStudentCommentListItemView) view).getReplyText().setVisibility(View.VISIBLE);
            // Only the name and the " : " separator are colored; e.g. a 3-character name colors
            // the first 6 characters.
            String replyName = data.getReplyName() + " : ";
            SpannableString spannableString = new SpannableString(replyName
                    + data.getReply());
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(((MarsStudentCommentListItemView) view).getContext().getResources()
                            .getColor(R.color.mars_student__apply_explore_live_text_color));
            spannableString.setSpan(colorSpan, 0, replyName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((MarsStudentCommentListItemView) view).getReplyText().setText(spannableString);
        }
    }

    /**
     * 标签
     */
    private void bindTags(CommentItemData data) {
        // Tags are shown only when the comment has tags and the name table is not empty.
        if (CollectionUtils.isNotEmpty(data.getTags()) &&
                CollectionUtils.isNotEmptyMap(tagNames)) {
            bindSelectedTags(data);
        } else {
            hideTags();
        }
    }

    private void bindSelectedTags(CommentItemData data) {
        if (data.getTags() != null) {
            List<String> tagList = new ArrayList<>();
            boolean hasSelected = false;
            for (String tag : data.getTags()) {
                // Tags without a known name are dropped, and the tag equal to selectTag goes to
                // the front; e.g. tags a, b, c with selectTag c and names for all give the names
                // of c, a, b.
                if (tagNames.containsKey(tag)) {
                    if (tag.equals(data.getSelectTag())) {
                        tagList.add(0, tagNames.get(tag));
                        hasSelected = true;
                    } else {
                        tagList.add(tagNames.get(tag));
                    }
                }
            }
            // If none of the tags had a name, the tag area is hidden as if there were no tags.
            if (CollectionUtils.isNotEmpty(tagList)) {
                showTags(data, tagList, hasSelected);
            } else {
                hideTags();
            }
        }
    }

    /**
     * Starts with the arrow hidden and at most one line of tags; onTagsMeasured then decides
     * whether the arrow is needed once the tags view reports its measure.
     */
    private void showTags(final CommentItemData data, List<String> tagList, boolean hasSelected) {
        ((MarsStudentCommentListItemView) view).getIvArrow().setVisibility(View.GONE);
        ((MarsStudentCommentListItemView) view).getTagsView().setVisibility(View.VISIBLE);
        ((MarsStudentCommentListItemView) view).getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
            @Override
            public void onFinishMeasure() {
                onTagsMeasured(data);
            }
        });
        // bindSelectedTags puts the selected tag first, so index 0 is the one to highlight.
        if (hasSelected) {
            ((MarsStudentCommentListItemView) view).getTagsView().setSelectIndex(0);
        }
        ((MarsStudentCommentListItemView) view).getTagsView().setTagMaxLineCount(1);
        ((MarsStudentCommentListItemView) view).getTagsView().setTagList(tagList);
    }

    private void onTagsMeasured(CommentItemData data) {
        // The arrow appears only when a single line cannot hold all tags; otherwise it stays
        // hidden.
        if (!((MarsStudentCommentListItemView) view).getTagsView().getCanShowAllTags()) {
            bindExpandArrow(data);
        } else {
            ((MarsStudentCommentListItemView) view).getIvArrow().setVisibility(View.GONE);
        }
    }

    private void bindExpandArrow(final CommentItemData data) {
        ((MarsStudentCommentListItemView) view).getIvArrow().setVisibility(View.VISIBLE);
        ((MarsStudentCommentListItemView) view).getIvArrow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When collapsed, the tags grow to at most 20 lines, the arrow switches to its
                // collapse icon and the expansion is logged; when expanded, they go back to one
                // line. The collapse flag is flipped after either branch.
                if (((MarsStudentCommentListItemView) view).getTagsView().getStateCollapse()) {
                    ((MarsStudentCommentListItemView) view).getTagsView().setTagMaxLineCount(20);
                    ((MarsStudentCommentListItemView) view).getIvArrow().setImageResource(R.drawable.elrozo_ic_jiantou_shouqi);
                    trackExpand(data);
                } else {
                    ((MarsStudentCommentListItemView) view).getTagsView().setTagMaxLineCount(1);
                    ((MarsStudentCommentListItemView) view).getIvArrow().setImageResource(R.drawable.elrozo_ic_jiantou);
                }
                ((MarsStudentCommentListItemView) view).getTagsView().setStateCollapse(!((MarsStudentCommentListItemView) view).getTagsView().getStateCollapse());
            }
        });
    }

    private void trackExpand(CommentItemData data) {
        // Only comment types 0, 1 and 2 log an event; any other type logs nothing.
        switch (data.getCommentType()) {
            case 0: // 关于驾校的评论
                StatLogger.logEvent("evtetec201605", "评价-展开标签-学员评价-驾校详情");
                break;
            case 1: // 关于教练的评论
                StatLogger.logEvent("evtetec201605", "评价-展开标签-学员评价-教练详情");
                break;
            case 2:
                StatLogger.logEvent("evtetec201605", "评价-展开标签-学员评价-评价列表-驾校");
                break;
            default:
                break;
        }
    }

    private void hideTags() {
        ((MarsStudentCommentListItemView) view).getIvArrow().setVisibility(View.GONE);
        ((MarsStudentCommentListItemView) view).getTagsView().setVisibility(View.GONE);
    }

    private void bindSelectState(final CommentItemData data) {
        // A null model hides the selector and clears the item click listener.
        if (data.getSelectStateModel() == null) {
            ((MarsStudentCommentListItemView) view).getTvSelect().setVisibility(View.GONE);
            ((MarsStudentCommentListItemView) view).setOnClickListener(null);
        } else {
            // DISABLE returns early, so no click listener is installed; the two visible states
            // fall through to the shared toggle listener below.
            switch (data.getSelectStateModel()) {
                case DISABLE:
                    ((MarsStudentCommentListItemView) view).getTvSelect().setVisibility(View.GONE);
                    ((MarsStudentCommentListItemView) view).setOnClickListener(null);
                    return;
                case NOT_SELECT:
                    ((MarsStudentCommentListItemView) view).getTvSelect().setVisibility(View.VISIBLE);
                    ((MarsStudentCommentListItemView) view).getTvSelect().setSelected(false);
                    break;
                case SELECTED:
                    ((MarsStudentCommentListItemView) view).getTvSelect().setVisibility(View.VISIBLE);
                    ((MarsStudentCommentListItemView) view).getTvSelect().setSelected(true);
                    break;
            }
            ((MarsStudentCommentListItemView) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MarsStudentCommentListItemView) view).getTvSelect().setSelected(!((MarsStudentCommentListItemView) view).getTvSelect().isSelected());
                    data.setSelectStateModel(((MarsStudentCommentListItemView) view).getTvSelect().isSelected() ? SelectStateModel.SELECTED : SelectStateModel.NOT_SELECT);
                    if (clickListener != null) {
                        clickListener.onClick(((MarsStudentCommentListItemView) view).getTvSelect());
                    }
                }
            });
        }
    }

    /**
     * Only the selection toggle uses this, and it reads the field at tap time, so setting it after
     * binding still takes effect.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
