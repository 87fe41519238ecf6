/*
 * Fills the comment-list header from a CommentHeaderInfo. With no info it shows only a "no score"
 * text; otherwise it shows the school name, numeric score, star rating, an HTML list of praise
 * ratios and a row of tag chips led by an "all" entry. bind hands off to fillInfo, which ends by
 * calling setupTags. setupTags registers a measure callback that runs setupLookMore after the tag
 * view has laid out, and a click callback that passes the chosen TagStat to the listener given
 * through setTagClickListener. The constructor's key picks the tag that starts selected.
 */
package app.school.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.comment.model.CommentHeaderInfo;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.comment.view.CommentListHeaderView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.booking.StatLogger;
import jiakaokeyi.app.good.R;

/**
 * 评价列表头部
 */
public class CommentListHeaderPresenter extends BasePresenter<CommentListHeaderView, CommentHeaderInfo> {
    /**
     * Key of the synthetic "全部" entry that setupTags puts first; a listener can compare a clicked
     * TagStat's key with it to tell that entry from real tags.
     */
    public static final String ALL_TAG_KEY = "ALL";
    /**
     * Rows of tags shown while collapsed; the expand toggle raises the limit to 20 and later
     * restores this value.
     */
    private static final int DEFAULT_MAX_LINES = 2;

    /**
     * Compared with each tag's key in setupTags to choose the selected chip.
     */
    private String key;
    private String name;
    private TagClickListener tagClickListener;

    @Override
    public void bind(CommentHeaderInfo model) {
        fillInfo(model);
    }

    public CommentListHeaderPresenter(CommentListHeaderView view, String key, String name) {
        super(view);
        this.key = key;
        this.name = name;
    }

    /**
     * A null info returns before the tags are touched, so the tag view keeps whatever an earlier
     * bind put there.
     */
    public void fillInfo(CommentHeaderInfo info) {
        if (info == null) {
            view.getTvHasNoScore().setVisibility(View.VISIBLE);
            view.getScoreView().setVisibility(View.GONE);
            return;
        }

        view.getTvHasNoScore().setVisibility(View.GONE);
        view.getScoreView().setVisibility(View.VISIBLE);

        view.getScoreView().getTvSchoolName().setText(name);
        // 星星和得分
        view.getScoreView().getTvScore().setText(String.valueOf(info.getScore()));
        view.getScoreView().getFiveStarView().setRating(info.getScore());
        // 描述的赞
        List<TagStat> zanTagList = info.getZanTagList();
        // A null praise list leaves the description text from any earlier bind in place. Each
        // entry becomes name, a blue ratio ("-" when the ratio is 0) and "觉得赞"; for example, ratio
        // 85 shows " 85%" in blue.
        if (zanTagList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TagStat tagStat : zanTagList) {
                if (tagStat == null) {
                    continue;
                }
                stringBuilder.append(tagStat.getCname()).append(
                        "<font color='#1DACF9'> "
                                + (tagStat.getRatio() == 0 ? "-" : tagStat.getRatio() + "%") + "</font>")
                        .append("觉得赞");
                // Null entries are skipped but still count toward size, so if the list ends with a
                // null the last real line keeps a trailing <br>.
                if (zanTagList.indexOf(tagStat) != zanTagList.size() - 1) {
                    stringBuilder.append("<br>");
                }
            }
            view.getScoreView().getTvDesc().setText(CommonUtils.fromHtml(stringBuilder.toString()));
        }
        // 标签
        setupTags(info);
    }

    /**
     * 标签
     */
    private void setupTags(CommentHeaderInfo info) {
        // setupLookMore shows the expand control only when getCanShowAllTags() is false and the
        // view reports itself collapsed.
        view.getTagsView().setCanShowAllTags(true);
        final List<TagStat> dataList = info.getTotalTagList();
        // A null or empty list leaves the tag view's visibility alone and registers no listeners.
        if (CollectionUtils.isNotEmpty(dataList)) {
            view.getTagsView().setVisibility(View.VISIBLE);
            view.getTagsView().setTagMaxLineCount(DEFAULT_MAX_LINES);
            TagStat tagStat = new TagStat();
            tagStat.setCname("全部");
            tagStat.setCount(info.getDianpingCount());
            tagStat.setKey(ALL_TAG_KEY);
            // The entry goes into the model's own list, so click positions line up with dataList.
            // Each fillInfo call with the same info object adds one more entry to that list.
            dataList.add(0, tagStat);

            List<String> tagList = new ArrayList<>();
            for (TagStat stat : dataList) {
                tagList.add(stat.getCname() + "  " + stat.getCount());
                // A tag with a null key throws here. When key is "ALL", index 0 is selected. If
                // several tags match, the last setSelectIndex call wins.
                if (stat.getKey().equals(key)) {
                    view.getTagsView().setSelectIndex(dataList.indexOf(stat));
                }
            }
            view.getTagsView().setTagList(tagList);
            // 测量结束后决定是否显示“展开更多”
            view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
                @Override
                public void onFinishMeasure() {
                    setupLookMore();
                }
            });
            view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    // position indexes dataList, which includes the "全部" entry at 0.
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(dataList.get(position));
                    }
                }
            });
        }
    }

    private void setupLookMore() {
        // When this condition fails, the expand control's visibility is left unchanged.
        if (!view.getTagsView().getCanShowAllTags() && view.getTagsView().getStateCollapse()) {
            view.getLlLookMore().setVisibility(View.VISIBLE);
            view.getLlLookMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsed: allow up to 20 rows, show 收起更多 and the up arrow, and log the
                    // expand event. Expanded: go back to DEFAULT_MAX_LINES.
                    if (view.getTagsView().getStateCollapse()) {
                        view.getTvLookMore().setText("收起更多");
                        view.getTagsView().setTagMaxLineCount(20);
                        view.getIvArrow().setImageResource(R.drawable.elrozo_ic_jiantou_shouqi);
                        StatLogger.logEvent("evtetec201605",
                                "评价-展开标签-总标签-评价列表-驾校");
                    } else {
                        view.getTvLookMore().setText("展开更多");
                        view.getTagsView().setTagMaxLineCount(DEFAULT_MAX_LINES);
                        view.getIvArrow().setImageResource(R.drawable.elrozo_ic_jiantou);
                    }
                    // The state is flipped last, so the branch above reads the state from before
                    // this click.
                    view.getTagsView().setStateCollapse(!view.getTagsView().getStateCollapse());
                }
            });
        }
    }

    /**
     * The field is read at click time, so a new listener also applies to tag views set up earlier.
     */
    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface TagClickListener {
        void onTagClick(TagStat tagStat);
    }
}
