/*
 * Adds coach rows to the school detail's content layout, one inflated
 * MarsSchoolDetailCoachItemView per coach, each filled by its own CoachItemPresenter. There are at
 * most three rows. When the school's total coach count is above three, a "view all" row is
 * appended that logs an event and opens ShowAllCoachActivity. Rows are appended to whatever the
 * layout already holds; nothing is removed first. A null detail, or an empty or null coach list,
 * adds nothing.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCoachActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.booking.StatLogger;

import java.util.List;
import java.util.Locale;

public class SchoolCoachListPresenter extends BasePresenter {

    /**
     * The largest number of coach rows shown inline before the "view all" row is added.
     */
    private static final int maxCoachCount = 3;

    public SchoolCoachListPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel baseModel) {
        fillCoachList((EvteTecDetail) baseModel);
    }

    public void fillCoachList(EvteTecDetail evteTecDetail) {
        if (evteTecDetail != null) {
            List<CoachRankingModel> coachModelList = evteTecDetail.getRankCoachList();

            if (!CollectionUtils.isNotEmpty(coachModelList)) {
                return;
            }

            // The row count comes from the reported total, and the loop also stops at the list
            // size. For example, a total of 5 with 3 listed coaches gives 3 rows plus
            // "查看全部教练（共5个）". A total of 2 with 4 listed gives 2 rows and no "view all" row.
            int allCoachCount = evteTecDetail.getRankCoachCount();
            boolean isShowAll = allCoachCount <= maxCoachCount;
            int coachCount = isShowAll ? allCoachCount : maxCoachCount;

            for (int i = 0; i < coachCount && i < coachModelList.size(); i++) {
                // The local variable named view shadows the presenter's field, so this.view is
                // needed here to reach the content view.
                MarsSchoolDetailCoachItemView view = MarsSchoolDetailCoachItemView.inflate(((SchoolDetailSelectContentView) this.view).getLayout());
                ((SchoolDetailSelectContentView) this.view).getLayout().addView(view);
                // The label depends on isMyEvteTec and is one of the two that CoachItemPresenter
                // maps to the JKBD_SCHOOL source.
                new CoachItemPresenter(view, evteTecDetail.isMyEvteTec() ? "教练详情-我的驾校详情页" : "教练详情-驾校详情页").
                    fillCoachInfo(coachModelList.get(i));
            }


            if (!isShowAll) {
                // Outside the loop, view again means the presenter's field.
                SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.inflate(((SchoolDetailSelectContentView) view).getLayout());
                ((SchoolDetailSelectContentView) view).getLayout().addView(moreView);
                moreView.getTv().setText(String.format(Locale.CHINA, "查看全部教练（共%d个）", evteTecDetail.getRankCoachCount()));
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatLogger.logEvent("evtetec201605", "查看全部-教练-驾校详情页");
                        ShowAllCoachActivity.launch(((SchoolDetailSelectContentView) view).getContext(),
                                evteTecDetail.getEvtetecId(), evteTecDetail.getName(), evteTecDetail.isMyEvteTec());
                    }
                });
            }

        }
    }
}
