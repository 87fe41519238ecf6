/*
 * Shows the nationwide driving-school ranking in a titled screen. The base title activity takes
 * its layout and title text from the two overrides, and onCreate installs a
 * CountrySchoolRankingFragment. Tapping the title text calls scrollToTop4 on that fragment.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.CommonTitleView;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;

import coach.ranking.CountrySchoolRankingFragment;

import jiakaokeyi.app.good.R;

/**
 *   全国排行
 */
public class CountrySchoolRankingActivity extends MarsBaseTitleActivity {

    public static void launch(Context context) {
        // No extras are attached, so the fragment's arguments are null when the screen is started
        // this way.
        context.startActivity(new Intent(context, CountrySchoolRankingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected String getTitleText() {
        return "全国排行";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final so the click listener below can capture it.
        final CountrySchoolRankingFragment rankingFragment = new CountrySchoolRankingFragment();
        rankingFragment.setArguments(getIntent().getExtras());
        switchFragment(rankingFragment);

        ActivityTitleView titleView = getTitleView();
        // Title views of any other type get no tap handler.
        if (titleView instanceof CommonTitleView) {
            CommonTitleView commonTitleView = (CommonTitleView) titleView;
            commonTitleView.findViewById(R.id.ui_framework__common_title_view_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankingFragment.scrollToTop4();
                }
            });
        }
    }

}
