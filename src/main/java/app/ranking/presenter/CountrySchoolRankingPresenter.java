/*
 * Fills one row of the country-wide school ranking from a SchoolRankingItem: name, rank badge or
 * number, scale index, logo, certification mark and city. A click on the whole row opens the
 * school's detail screen and logs a stat event. The rank picks an icon for ranks 1–3, plain text
 * above 3, and nothing below 1. Ranks over 500 are then shown as "500+".
 */
package app.ranking.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingSchoolView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import app.booking.StatLogger;

import java.util.Locale;

import jiakaokeyi.app.good.R;

public class CountrySchoolRankingPresenter extends BasePresenter{

    @Override
    public void bind(BaseModel baseModel) {
        // Only a SchoolRankingItem may be bound; other model types fail this cast.
        bindSchoolRanking((SchoolRankingItem) baseModel);
    }

    public CountrySchoolRankingPresenter(CountrySchoolRankingSchoolView countrySchoolRankingSchoolView) {
        super(countrySchoolRankingSchoolView);
    }

    public void bindSchoolRanking(SchoolRankingItem schoolRankingItem){
        // The item must carry a non-null model here, because this method has no empty-state
        // branch.
        SchoolRankingModel schoolRankingModel = schoolRankingItem.getSchoolRankingModel();
        ((CountrySchoolRankingSchoolView) this.view).getSchoolName().setText(schoolRankingModel.getName());
        // Ranks outside 1–3 hide the icon but keep its space. Rank 0 or below also removes the
        // text with GONE, so an unranked school shows neither.
        if (schoolRankingModel.getRank() < 1 || schoolRankingModel.getRank() > 3) {
            ((CountrySchoolRankingSchoolView) this.view).getRankIcon().setVisibility(View.INVISIBLE);
            if (schoolRankingModel.getRank() > 3) {
                ((CountrySchoolRankingSchoolView) this.view).getRank().setVisibility(View.VISIBLE);
                ((CountrySchoolRankingSchoolView) this.view).getRank().setText(String.valueOf(schoolRankingModel.getRank()));
            } else {
                ((CountrySchoolRankingSchoolView) this.view).getRank().setVisibility(View.GONE);
            }
        } else {
            ((CountrySchoolRankingSchoolView) this.view).getRank().setVisibility(View.INVISIBLE);
            ((CountrySchoolRankingSchoolView) this.view).getRankIcon().setVisibility(View.VISIBLE);
            ((CountrySchoolRankingSchoolView) this.view).getRankIcon().setImageLevel((int) schoolRankingModel.getRank());
        }
        // With no index the text is set to empty rather than left alone, so a view bound earlier
        // keeps no old value. Locale.CHINA keeps the %d output the same on any device locale.
        if (schoolRankingModel.getIndex() != null) {
            ((CountrySchoolRankingSchoolView) view).getTvStudentNum().setText(String.format(Locale.CHINA, "规模指数%d", schoolRankingModel.getIndex().getNationIndex()));
        } else {
            ((CountrySchoolRankingSchoolView) view).getTvStudentNum().setText("");
        }
        // This runs after the rank text was set and overrides it: rank 742 first shows "742", then
        // "500+". Its visibility is already VISIBLE, since any rank over 500 is over 3.
        if (schoolRankingModel.getRank() > 500) {
            ((CountrySchoolRankingSchoolView) this.view).getRank().setText("500+");
        }
        ((CountrySchoolRankingSchoolView) this.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's model, so a click opens the school bound at
                // that moment. The id is passed as a string.
                SchoolDetailActivity.launch(view.getContext(), String.valueOf(schoolRankingModel.getEvtetecId()));
                StatLogger.logEvent("evtetec201605", "驾校详情-全国排行榜");
            }
        });
        ((CountrySchoolRankingSchoolView) this.view).getLogo().displayImage(schoolRankingModel.getLogo(), R.drawable.evtetec__bg_morentu);
        // Only status 1 shows the certification mark; any other value hides it with GONE.
        if (schoolRankingModel.getCertificationStatus() == 1) {
            ((CountrySchoolRankingSchoolView) this.view).getAuthenticate().setVisibility(View.VISIBLE);
        } else {
            ((CountrySchoolRankingSchoolView) this.view).getAuthenticate().setVisibility(View.GONE);
        }
        ((CountrySchoolRankingSchoolView) this.view).getTvCity().setText(schoolRankingModel.getCityName());
    }
}
