/*
 * Binds one school row of a ranked school list from a SchoolListItemModel. bindSchoolListItem sets
 * the name, rank and index text, logo, authentication badge, score, first course price, distance,
 * festival image and an optional cooperator comment, and opens the school detail screen on click.
 * bindRank picks which index to show from the model's current sort type. For the passing-rate sort
 * it swaps the city rank for the passing-rate rank, and then showRank draws an icon for ranks 1–3
 * or a number above 3. A null model leaves the view untouched.
 */
package app.ranking.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import jiakaokeyi.app.good.R;

public class SchoolListItemPresenter extends BasePresenter {

    @Override
    public void bind(BaseModel baseModel) {
        // Only a SchoolListItemModel may be bound; other model types fail this cast.
        bindSchoolListItem((SchoolListItemModel) baseModel);
    }

    public SchoolListItemPresenter(SchoolRankingItemView schoolRankingItemView) {
        super(schoolRankingItemView);
    }

    public void bindSchoolListItem(final SchoolListItemModel schoolListItemModel) {
        // With a null model every view keeps what a previous bind set.
        if (schoolListItemModel != null) {
            ((SchoolRankingItemView) view).getTvSchoolName().setFocusable(true);
            ((SchoolRankingItemView) view).getTvSchoolName().setSelected(true);
            // bindRank sets the rate text's visibility, and nothing later in this method changes
            // it.
            bindRank(schoolListItemModel);
            ((SchoolRankingItemView) this.view).getLogo().displayImage(schoolListItemModel.getLogo(), R.drawable.evtetec__bg_morentu);
            ((SchoolRankingItemView) this.view).getTvSchoolName().setText(schoolListItemModel.getName());

            showAuthenticate(schoolListItemModel);

            ((SchoolRankingItemView) this.view).getTvScore().setText(CommonUtils.format("%.1f分", schoolListItemModel.getScore()));

            showPriceAndCourse(schoolListItemModel);
            showDistance(schoolListItemModel);
            ((SchoolRankingItemView) this.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set on this row view, so its context is the same as the
                    // clicked view's.
                    SchoolDetailActivity.launch(((SchoolRankingItemView) SchoolListItemPresenter.this.view).getContext(), String.valueOf(schoolListItemModel.getEvtetecId()));
                }
            });
            ((SchoolRankingItemView) this.view).getIvFestival().loadFestival(schoolListItemModel.getEvtetecListActivityImage(), Festival.SCHOOL_LIST);
            // This is the last step, so the early return skips nothing. Without a comment the
            // description is removed from layout with GONE.
            if (StringUtils.isNotEmpty(schoolListItemModel.getCooperatorComment())) {
                ((SchoolRankingItemView) this.view).getTvSchoolDesc().setText(schoolListItemModel.getCooperatorComment());
                ((SchoolRankingItemView) this.view).getTvSchoolDesc().setVisibility(View.VISIBLE);
                return;
            }
            ((SchoolRankingItemView) this.view).getTvSchoolDesc().setVisibility(View.GONE);
        }
    }

    private void showAuthenticate(SchoolListItemModel schoolListItemModel) {
        // A cooperator gets the first icon even if also certified, and a school that is only
        // certified gets the second. For example, isCooperator true with status 1 gives
        // jk_xy_ic_bm_rzz.
        if (schoolListItemModel.isCooperator() || schoolListItemModel.getCertificationStatus() == 1) {
            ((SchoolRankingItemView) this.view).getIvAuthenticate().setVisibility(View.VISIBLE);
            ((SchoolRankingItemView) this.view).getIvAuthenticate().setImageResource(schoolListItemModel.isCooperator() ? R.drawable.jk_xy_ic_bm_rzz : R.drawable.jk_xy_ic_bm_rz);
            return;
        }
        ((SchoolRankingItemView) this.view).getIvAuthenticate().setVisibility(View.GONE);
    }

    private void showDistance(SchoolListItemModel schoolListItemModel) {
        String formatDistance = CommonUtils.formatDistance(schoolListItemModel.getDistance());
        // An empty formatted distance hides the view with GONE instead of showing blank text.
        if (StringUtils.isNotEmpty(formatDistance)) {
            ((SchoolRankingItemView) this.view).getTvDistance().setVisibility(View.VISIBLE);
            ((SchoolRankingItemView) this.view).getTvDistance().setText(formatDistance);
            return;
        }
        ((SchoolRankingItemView) this.view).getTvDistance().setVisibility(View.GONE);
    }

    private void showPriceAndCourse(SchoolListItemModel schoolListItemModel) {
        // Only the first course is shown, as "price type className". With no courses the text is
        // just formatPrice(0).
        if (CollectionUtils.isNotEmpty(schoolListItemModel.getCourses())) {
            Course course = schoolListItemModel.getCourses().get(0);
            String courseClassName = course.getCourseClassName();
            ((SchoolRankingItemView) this.view).getTvPriceAndCourse().setText(CommonUtils.format("%s %s %s", CommonUtils.formatPrice(course.getPrice()), course.getType(), courseClassName));
            return;
        }
        ((SchoolRankingItemView) this.view).getTvPriceAndCourse().setText(CommonUtils.formatPrice(0));
    }

    private void bindRank(SchoolListItemModel schoolListItemModel) {
        // The city rank is the default; only the passing-rate sort replaces it before showRank.
        int cityRank = schoolListItemModel.getCityRank();
        // Without an index the rate text is hidden and the city rank is kept.
        if (schoolListItemModel.getIndex() != null) {
            int currentSortType = schoolListItemModel.getCurrentSortType();
            // Each index sort shows its own city index through showIndexText, which hides the text
            // when that index is not positive.
            if (currentSortType == IndexType.School.INCREASE.getSortType()) {
                int cityIncreaseIndex = schoolListItemModel.getIndex().getCityIncreaseIndex();
                showIndexText(cityIncreaseIndex, CommonUtils.format("蹿升指数%d", cityIncreaseIndex));
            } else if (currentSortType == IndexType.School.RECENT_KOUBEI.getSortType()) {
                int cityRecentScoreIndex = schoolListItemModel.getIndex().getCityRecentScoreIndex();
                showIndexText(cityRecentScoreIndex, CommonUtils.format("口碑指数%d", cityRecentScoreIndex));
            } else if (currentSortType == IndexType.School.PASSING_RATE.getSortType()) {
                // The passing-rate sort ranks by passing-rate position, and shows the rate string
                // as given without the index > 0 check the other sorts use.
                cityRank = schoolListItemModel.getPassingRateRankNum();
                if (StringUtils.isNotEmpty(schoolListItemModel.getPassingRateNum())) {
                    ((SchoolRankingItemView) view).getTvRate().setVisibility(View.VISIBLE);
                    ((SchoolRankingItemView) view).getTvRate().setText(schoolListItemModel.getPassingRateNum());
                } else {
                    ((SchoolRankingItemView) view).getTvRate().setVisibility(View.GONE);
                }
            } else {
                // Any other sort type, unknown ones included, falls back to the city scale index.
                showIndexText(schoolListItemModel.getIndex().getCityIndex(), CommonUtils.format("规模指数%d", schoolListItemModel.getIndex().getCityIndex()));
            }
        } else {
            ((SchoolRankingItemView) view).getTvRate().setVisibility(View.GONE);
        }
        // This runs on every path, after the rate text is settled.
        showRank(cityRank);
    }

    private void showIndexText(int index, String text) {
        // A zero or negative index hides the text: cityIncreaseIndex 0 never shows "蹿升指数0".
        if (index > 0) {
            ((SchoolRankingItemView) this.view).getTvRate().setVisibility(View.VISIBLE);
            ((SchoolRankingItemView) this.view).getTvRate().setText(text);
            return;
        }
        ((SchoolRankingItemView) this.view).getTvRate().setVisibility(View.GONE);
    }

    private void showRank(int rank) {
        // Ranks 1–3 show the icon, ranks above 3 show the number, and ranks below 1 show neither.
        // There is no 500+ cap here, so rank 742 shows "742".
        if (rank < 1 || rank > 3) {
            ((SchoolRankingItemView) this.view).getRankIcon().setVisibility(View.INVISIBLE);
            if (rank > 3) {
                ((SchoolRankingItemView) this.view).getRank().setVisibility(View.VISIBLE);
                ((SchoolRankingItemView) this.view).getRank().setText(String.valueOf(rank));
                return;
            }
            ((SchoolRankingItemView) this.view).getRank().setVisibility(View.GONE);
            return;
        }
        ((SchoolRankingItemView) this.view).getRank().setVisibility(View.INVISIBLE);
        ((SchoolRankingItemView) this.view).getRankIcon().setVisibility(View.VISIBLE);
        ((SchoolRankingItemView) this.view).getRankIcon().setImageLevel(rank);
    }
}
