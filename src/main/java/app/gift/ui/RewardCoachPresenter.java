/*
 * Fills a coach row shown after the subject-four simulation with the coach's avatar, name,
 * teaching age, certification badge and introduction. Whether the coach has a Callalin id decides
 * between a reward button and an invite button. Reward opens ChooseGiftActivity, and invite opens
 * a share page that carries the student's name when one is known. The optional score, gift and
 * student-count views are filled only when the layout provides them. As a ZalroNexView, it shows a
 * toast for send results.
 */
package app.gift.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.util.MediaUtils;

import zalronex.ZalroNexView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseGiftActivity;
import cn.callalin.android.mars.student.refactor.business.gift.view.RewardCoachItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;

import jiakaokeyi.app.good.R;

import navigation.UrlRouter;

import score.ScoreFormatter;

import app.booking.StatLogger;

/**
 * Coach row with reward and invite buttons. Of the ZalroNexView callbacks, only onSendResult,
 * getContext and isFinishing do anything.
 */
public class RewardCoachPresenter extends BasePresenter<RewardCoachItemView, ZalroNexEntity> implements ZalroNexView {

    /**
     * Holds the same object passed to the base constructor, kept with its concrete
     * RewardCoachItemView type.
     */
    private RewardCoachItemView coachItemView;

    @Override
    public void bind(ZalroNexEntity model) {
        fillCoach(model);
    }

    public RewardCoachPresenter(RewardCoachItemView view) {
        super(view);
        coachItemView = view;
    }

    public void fillCoach(final ZalroNexEntity coach) {
        coachItemView.getIvLogo().displayImage(coach.getAvatar(), R.drawable.jx_default_avatar_male);
        coachItemView.getTvName().setText(coach.getName());

        // The teaching age number is joined directly to the coach_age string, so an age of 5 shows
        // "5" followed by that suffix.
        coachItemView.getTvTeachAge().setText((coach.getTeachAge()) + CallalinConfig.getContext().getString(R.string.mars_student__coach_age));
        // Only a certification status of exactly 1 shows the badge. Any other value removes it
        // with GONE.
        int status = coach.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE;
        coachItemView.getIvAuthenticate().setVisibility(status);
        coachItemView.getTvIntroduce().setText(coach.getEvtetec());

        final StringBuilder builder = new StringBuilder();
        if (coach.getScore() > 0) {
            builder.append(StringUtils.getString(R.string.mars_student__coach_star, ScoreFormatter.format(coach.getScore())));
            if (coach.getGiftCount() > 0) {
                builder.append("•");
            }
        }
        if (coach.getGiftCount() > 0) {
            builder.append(StringUtils.getString(R.string.mars_student__coach_gift, coach.getGiftCount()));
        }
        // A coach with a Callalin id can be rewarded. Otherwise, the student is offered an invite,
        // and the teaching age is hidden.
        if (StringUtils.isNotEmpty(coach.getCallalinId())) {
            coachItemView.getRewardBtn().setVisibility(View.VISIBLE);
            coachItemView.getInviteBtn().setVisibility(View.GONE);
            coachItemView.getTvTeachAge().setVisibility(View.VISIBLE);
        } else {
            coachItemView.getRewardBtn().setVisibility(View.GONE);
            coachItemView.getInviteBtn().setVisibility(View.VISIBLE);
            coachItemView.getTvTeachAge().setVisibility(View.GONE);
        }
        // Both listeners are always attached. Only the visible button can be clicked, because the
        // other is GONE.
        coachItemView.getRewardBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to startWithFlag, whereas GiftListItemPresenter opens the same
                // screen through startForCoach.
                ChooseGiftActivity.startWithFlag(v.getContext(), coach.getCoachId(), coach.getName(), true);
                StatLogger.logEvent("evtetec201605", "做完科四模拟-选择教练-打赏");
            }
        });
        coachItemView.getInviteBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty student name is added as studentName after Uri.encode. An empty or
                // null name uses the base share address without it.
                String url = StringUtils.isEmpty(coach.getStudentName())
                        ? "https://share.example/activity.example/jiaxiaozhijia-yqjl/?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-yqjl"
                        : "https://share.example/activity.example/jiaxiaozhijia-yqjl/?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-yqjl&studentName=" + Uri.encode(coach.getStudentName());
                UrlRouter.navigate(url);
                StatLogger.logEvent("evtetec201605", "做完科四模拟-选择教练-邀请教练");
            }
        });

        // The score, gift and student-count views may be absent from the layout. Each one is
        // filled only when its getter returns non-null.
        if (coachItemView.getScore() != null) {
            coachItemView.getScore().setText(StringUtils.getString(R.string.elrozo__coach_score, coach.getScore()));
        }

        if (coachItemView.getGift() != null) {
            // The gift count is written as the number plus 份, so 3 shows "3份".
            coachItemView.getGift().setText(coach.getGiftCount() + "份");
        }

        if (coachItemView.getStudentNumber() != null) {
            coachItemView.getStudentNumber()
                    .setText(StringUtils.getString(R.string.mars_student__school_student_num,
                            coach.getStudentCount()));
        }
    }

    @Override
    public Context getContext() {
        // Returns the global context from CallalinConfig, not the row view's context.
        return CallalinConfig.getContext();
    }

    @Override
    public void onCoachListEmpty() {

    }

    @Override
    public void onCoachListLoaded(List<ZalroNexEntity> zalroNexEntities) {

    }

    @Override
    public void onBindFailed() {

    }

    @Override
    public void onCoachListFailed() {

    }

    @Override
    public void onCoachDetailLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> pageModuleData) {

    }

    @Override
    public void onCoachDetailError(String s) {

    }

    @Override
    public void onCoachDetailFailed() {

    }

    @Override
    public void onCoachForBindLoaded(ZalroNexEntity coach4Bind) {

    }

    @Override
    public void onCoachForBindFailed() {

    }

    @Override
    public void onUnbindResult(boolean success) {

    }

    @Override
    public void onUnbindFailed() {

    }

    @Override
    public void onUnbindError(String message) {

    }

    @Override
    public void onInviteResult(boolean success) {

    }

    @Override
    public void onSendResult(boolean success) {
        // The success flag only picks which string resource is toasted.
        if (success) {
            MediaUtils.showToast(CallalinConfig.getContext().getString(R.string.mars_student__send_success));
        } else {
            MediaUtils.showToast(CallalinConfig.getContext().getString(R.string.mars_student__send_failed));
        }
    }

    @Override
    public void onBindResult(CoachStudentBindResult coachStudentBindResult) {

    }

    @Override
    public boolean isFinishing() {
        // Always reports not finishing, so callers that check this never skip their callback.
        return false;
    }

    @Override
    public void onSendFailed() {

    }

    @Override
    public void onErrorCode(int code) {

    }
}
