/*
 * Fills one coach row from a CoachRankingModel: name, rank cell, student count, star rating,
 * avatar, score text, certification badge, teaching age, and a stamp. bind casts the model and
 * calls fillCoachInfo, which SchoolCoachListPresenter also calls directly on freshly inflated
 * rows. Each field is written to its own child view, reached by casting the presenter's view to
 * MarsSchoolDetailCoachItemView. The constructor's from label drives the click: it picks the
 * source passed to CoachDetailActivity and is also the label of the logged stat event.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.booking.StatLogger;

import java.util.Locale;

import jiakaokeyi.app.good.R;

public class CoachItemPresenter extends BasePresenter {

    /**
     * Entry label set by the constructor. It must be non-null, because the click handler calls
     * from.equals on it.
     */
    private String from = "";

    public CoachItemPresenter(MarsSchoolDetailCoachItemView view, String from) {
        super(view);
        this.from = from;
    }

    @Override
    public void bind(BaseModel baseModel) {
        // Any other model type throws ClassCastException. A null model passes the cast, and
        // fillCoachInfo then changes nothing.
        fillCoachInfo((CoachRankingModel) baseModel);
    }

    public void fillCoachInfo(final CoachRankingModel coach) {
        // With a null coach nothing is written and no click listener is set, so the row keeps
        // whatever it showed before.
        if (coach != null) {
            //设置姓名
            ((MarsSchoolDetailCoachItemView) view).getName().setText(coach.getName());

            //设置排名
            fillRankView(coach);
            //设置学员数
            fillStudentCount(coach);
            //总评分
            ((MarsSchoolDetailCoachItemView) view).getFiveStarView().setRating(coach.getScore());
            //设置头像
            ((MarsSchoolDetailCoachItemView) view).getLogo().displayImage(coach.getAvatar(), R.drawable.jl_avatar_morentu);
            //设置分数
            ((MarsSchoolDetailCoachItemView) view).getScore().setText(String.format(Locale.CHINA, "%.1f分", coach.getScore()));
            //设置是否为认证教练
            ((MarsSchoolDetailCoachItemView) view).getAuthenticate().setVisibility(coach.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
            //设置教龄
            ((MarsSchoolDetailCoachItemView) view).getTvTeachAge().setText(String.format(Locale.CHINA, "教龄 %d年", coach.getTeachAge()));
            //设置印章
            fillStampView(coach);

            ((MarsSchoolDetailCoachItemView) view).setOnClickListener(new View.OnClickListener() {
                // The coach is captured by the listener, so a click always opens the coach this
                // row was filled with.
                @Override
                public void onClick(View v) {
                    // The two labels tested below are the ones SchoolCoachListPresenter passes,
                    // and they map to JKBD_SCHOOL. Any other value, such as the empty default,
                    // maps to JKBD_SCHOOL_TOTAL.
                    String source = "JKBD_SCHOOL";
                    if (from.equals("教练详情-我的驾校详情页") || from.equals("教练详情-驾校详情页")) {
                        source = "JKBD_SCHOOL";
                    } else {
                        source = "JKBD_SCHOOL_TOTAL";
                    }
                    CoachDetailActivity.launchWithSource(((MarsSchoolDetailCoachItemView) view).getContext(),
                            coach.getCoachId(), source);
                    // The from label, not the chosen source, is what gets logged.
                    StatLogger.logEvent("evtetec201605", from);
                }
            });
        }
    }


    /**
     * A star school (evtetecStar 1) shows icon level 0. Ranks 1 to 3 show icon levels 1 to 3. Any
     * other rank, including 0 or a negative one, is shown as text. INVISIBLE keeps the hidden
     * view's space, so the rank cell does not shift.
     */
    private void fillRankView(CoachRankingModel coach) {
        ((MarsSchoolDetailCoachItemView) view).getRlRank().setVisibility(View.VISIBLE);
        // The star check comes first, so a star school's rank number is never shown.
        if (coach.getEvtetecStar() == 1) {
            ((MarsSchoolDetailCoachItemView) view).getRank().setVisibility(View.INVISIBLE);
            ((MarsSchoolDetailCoachItemView) view).getRankIcon().setVisibility(View.VISIBLE);
            ((MarsSchoolDetailCoachItemView) view).getRankIcon().setImageLevel(0);
        } else {
            if (coach.getRankNum() >= 1 && coach.getRankNum() <= 3) {
                ((MarsSchoolDetailCoachItemView) view).getRank().setVisibility(View.INVISIBLE);
                ((MarsSchoolDetailCoachItemView) view).getRankIcon().setVisibility(View.VISIBLE);
                ((MarsSchoolDetailCoachItemView) view).getRankIcon().setImageLevel((int) coach.getRankNum());
            } else {
                ((MarsSchoolDetailCoachItemView) view).getRank().setVisibility(View.VISIBLE);
                ((MarsSchoolDetailCoachItemView) view).getRankIcon().setVisibility(View.INVISIBLE);
                ((MarsSchoolDetailCoachItemView) view).getRank().setText(String.valueOf(coach.getRankNum()));
            }
        }

    }

    /**
     * Counts above 10000 are shown in units of 万 with one decimal. For example, 12345 / 10000.0 =
     * 1.2345 gives "学员 1.2万", while exactly 10000 is not above the limit and shows as "学员 10000".
     */
    private void fillStudentCount(CoachRankingModel coach) {
        String count;

        if (coach.getStudentCount() > 10000) {
            // The decimal uses Locale.getDefault, so the separator follows the device locale,
            // unlike the Locale.CHINA formats used elsewhere in this class.
            count = String.format(Locale.getDefault(), "%.1f", (coach.getStudentCount() / 10000.0)) + "万";
        } else {
            count = String.valueOf(coach.getStudentCount());
        }

        ((MarsSchoolDetailCoachItemView) view).getTvNum().setText(String.format("学员 %s", count));
    }

    /**
     * The stamp is made visible first, so only the last fallback branch hides it. The "my coach"
     * marks depend only on isMyCoach. After that the stamp is chosen in priority order: star, then
     * gold coach, then a perfect score, then certification, and otherwise none.
     */
    private void fillStampView(CoachRankingModel coach) {
        ((MarsSchoolDetailCoachItemView) view).getIvStamp().setVisibility(View.VISIBLE);

        // 设置我的教练
        if (coach.isMyCoach()) {
            ((MarsSchoolDetailCoachItemView) view).getIvMyCoach().setVisibility(View.VISIBLE);
            ((MarsSchoolDetailCoachItemView) view).getTvMyCoach().setVisibility(View.VISIBLE);
        } else {
            ((MarsSchoolDetailCoachItemView) view).getIvMyCoach().setVisibility(View.GONE);
            ((MarsSchoolDetailCoachItemView) view).getTvMyCoach().setVisibility(View.GONE);
        }

        // A star school always hides the active-day text, whatever getLoginLiveness holds.
        if (coach.getEvtetecStar() == 1) {
            ((MarsSchoolDetailCoachItemView) view).getIvStamp().setImageResource(R.drawable.elrozo_ic_xiangqing_jxstar);
            ((MarsSchoolDetailCoachItemView) view).getTvActiveDay().setVisibility(View.GONE);
        } else {
            // The active-day text is shown only when it is non-empty. Otherwise it is hidden so no
            // blank label is left.
            if (StringUtils.isNotEmpty(coach.getLoginLiveness())) {
                ((MarsSchoolDetailCoachItemView) view).getTvActiveDay().setVisibility(View.VISIBLE);
                ((MarsSchoolDetailCoachItemView) view).getTvActiveDay().setText(coach.getLoginLiveness());
            } else {
                ((MarsSchoolDetailCoachItemView) view).getTvActiveDay().setVisibility(View.GONE);
            }

            // The score test is an exact == 5.0. A score of 4.95 gets no perfect-score stamp and
            // falls through to the certification check.
            if (coach.getGoldCoach() == 1) {
                ((MarsSchoolDetailCoachItemView) view).getIvStamp().setImageResource(R.drawable.elrozo_ic_xiangqing_jxjinpai);
            } else if (coach.getScore() == 5.0) {
                ((MarsSchoolDetailCoachItemView) view).getIvStamp().setImageResource(R.drawable.elrozo_ic_xiangqing_jxwufen);
            } else if (coach.getCertificationStatus() == 1) {
                ((MarsSchoolDetailCoachItemView) view).getIvStamp().setImageResource(R.drawable.elrozo_ic_xiangqing_jxrenzheng);
            } else {
                ((MarsSchoolDetailCoachItemView) view).getIvStamp().setVisibility(View.GONE);
            }
        }
    }
}
