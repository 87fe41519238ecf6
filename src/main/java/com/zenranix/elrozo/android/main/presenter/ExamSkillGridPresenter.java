/*
 * Binds a titled grid model to a five-column icon grid and routes taps on its cells. bindGridModel
 * shows the root view, sets the label, builds a fresh adapter from the model's data list and icon
 * list, then calls updateUI to attach that adapter and this click listener. On a tap, an icon with
 * a click url only fires its statistic. Otherwise the adapter's item decides the action: a special
 * topic id, a news detail for a numeric id, or a bundled local page when the id is empty. The
 * video type kept from the last bind is read only by the "more" entry.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.title.TitleHelper;
import app.brisavan.ui.ExamSkillIconAdapter;
import icon.ButtonIcon;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.sdk.advert.ad.bbx.WelfareParams;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.jupiter.subject.SubjectStatusHelper;
import com.zenranix.elrozo.android.main.model.GridWithTitleModel;
import com.zenranix.elrozo.android.main.view.BogusGridWithTitleView;
import com.zenranix.elrozo.android.skill.activity.ExamSkillActivity;
import com.zenranix.elrozo.android.skill.model.ExamSkillModel;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.NewsNavigator;
import com.zenranix.elrozo.android.utils.SubjectUtils;

import java.util.List;

public class ExamSkillGridPresenter extends BasePresenter
        implements AdapterView.OnItemClickListener {

    /**
     * Null until the first bind with a non-null model, and replaced on every later bind; updateUI
     * does nothing while it is null.
     */
    private ExamSkillIconAdapter adapter;
    /**
     * Item count from the last bind, used as the minimum icon-list size before a tapped position
     * is looked up in iconList.
     */
    private int dataCount;
    private List<ButtonIcon> iconList;
    /**
     * Read only by handleSpecialTopic for the "more" entry, so a tap on it needs a bind that set a
     * non-null video type.
     */
    private SubjectUtils.VideoType videoType;


    public ExamSkillGridPresenter(BogusGridWithTitleView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // A model of any other type throws ClassCastException here.
        bindGridModel((GridWithTitleModel) model);
    }

    public void bindGridModel(GridWithTitleModel model) {
        // A null model leaves the view as it is and does not call show, so a hidden grid stays
        // hidden.
        if (model != null) {
            show();
            videoType = model.getVideoType();
            // The split view is hidden in both branches; only the label handling differs.
            if (StringUtils.isEmpty(model.getLabel())) {
                ((BogusGridWithTitleView) view).getLabelView().setVisibility(View.GONE);
                ((BogusGridWithTitleView) view).getSplitView().setVisibility(View.GONE);
            }else{
                ((BogusGridWithTitleView) view).getSplitView().setVisibility(View.GONE);
                ((BogusGridWithTitleView) view).getLabel().setText(model.getLabel());
            }
            // The data list must be non-null, since its size is read directly.
            this.dataCount = model.getDataList().size();
            this.adapter = new ExamSkillIconAdapter(model.getDataList());
            iconList = model.getIconList();
            adapter.setIconList(iconList);
            updateUI();
        }
    }

    public void updateUI() {
        if (adapter != null) {
            ((BogusGridWithTitleView) view).getBogusGridView().setNumColumns(5);
            ((BogusGridWithTitleView) view).getBogusGridView()
                    .setHorizontalSpacing(DimensionUtils.dip2px(10.0F));
            ((BogusGridWithTitleView) view).getBogusGridView().setAdapter(adapter);
            ((BogusGridWithTitleView) view).getBogusGridView().setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        SubjectStatusHelper.recordClick();

        ButtonIcon redPointInfo = null;
        // A tapped position is always below dataCount, so it is in range only if the icon list has
        // at least that many entries: 5 items with 5 icons reads icon 2 for position 2, but 5
        // items with 4 icons leaves redPointInfo null.
        if (CollectionUtils.isNotEmpty(iconList) && iconList.size() >= dataCount) {
            redPointInfo = iconList.get(position);
        }
        // An icon with a click url only fires its statistic, and no navigation starts from this
        // method.
        if (redPointInfo != null && StringUtils.isNotEmpty(redPointInfo.getClickUrl())) {
            redPointInfo.fireClickStatistic();
        } else {
            if (redPointInfo != null) {
                redPointInfo.fireClickStatistic();
            }

            // Without a matching icon with a click url, the grid item itself picks the action.
            ExamSkillModel examSkillModel = adapter.getModel(position);
            if (StringUtils.isNotEmpty(examSkillModel.topicId)) {
                boolean b = handleSpecialTopic(examSkillModel.topicId);
                if (!b) {
                    // The cast needs the view's context to be an Activity, and the id string is
                    // parsed to a long for the news detail.
                    NewsNavigator.openNewsDetail((Activity) ((BogusGridWithTitleView) view).getContext(),
                            ElrozoUtils.parseLongOrDefault(examSkillModel.topicId).longValue());
                    ElrozoUtils.onEvent(TitleHelper.homeTitle("自学考试技巧-" + examSkillModel.title));
                }
            } else {
                // An empty topic id opens the page bundled in the app assets, titled in the web
                // view.
                WebViewUtils.openWithTitle(itemView.getContext(), "file:///android_asset/data/subject_2_xiaoche/tebiemingxie.html", "特别鸣谢");
                ElrozoUtils.onEvent(TitleHelper.homeTitle("-自学考试技巧-特别鸣谢"));
            }
        }
    }

    // Returns true when the topic id names a special entry that is handled here instead of opening a topic.
    private boolean handleSpecialTopic(String topicId) {
        // Stays false for any id other than the three names below, so the caller falls back to
        // opening a news detail.
        boolean hasHandled = false;
        if ("youjiangshijia".equals(topicId)) {
            AdManager.getInstance().openDriveCenter(new DriveParams(StringUtils.getString(R.string.elrozo_drive_prize)));
            ElrozoUtils.onEvent(TitleHelper.homeTitle("自学考试技巧-有奖试驾"));
            hasHandled = true;
        } else if ("xueyuanfuli".equals(topicId)) {
            AdManager.getInstance().openWelfareCenter(null);
            ElrozoUtils.onEvent(TitleHelper.homeTitle("自学考试技巧-学员福利"));
            hasHandled = true;
        } else if ("more".equals(topicId)) {
            Intent intent = new Intent(((BogusGridWithTitleView) view).getContext(), ExamSkillActivity.class);
            intent.putExtra("__exam_skill_subject__", videoType.getSubject());
            // NEW_TASK lets the view's context start the activity even when that context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((BogusGridWithTitleView) view).getContext().startActivity(intent);
            ElrozoUtils.onEvent(TitleHelper.homeTitle("自学考试技巧-更多"));
            hasHandled = true;
        }
        return hasHandled;
    }

    /**
     * Hides the whole root view; bindGridModel makes it visible again through show.
     */
    public void hide(){
        ((BogusGridWithTitleView) view).getView().setVisibility(View.GONE);
    }
    public void show(){
        ((BogusGridWithTitleView) view).getView().setVisibility(View.VISIBLE);
    }
}
