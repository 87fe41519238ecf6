/*
 * Shows a coach's introduction text, taken from a serialized CoachDetailModel passed in through
 * the arguments. When there is nothing to show, it falls back to a no-data view with fixed
 * placeholder text. newInstance stores the model under ARG_COACH_DETAIL, and onInflated reads it
 * back with the same key.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailNoDataView;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class CoachIntroduceFragment extends BaseFragment3 {
    /**
     * Shared by newInstance and onInflated. It is not final, so reassigning it between the two
     * calls would stop a stored model from being found.
     */
    public static String ARG_COACH_DETAIL = "coachDetail";

    public static CoachIntroduceFragment newInstance(CoachDetailModel model) {
        CoachIntroduceFragment fragment = new CoachIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_COACH_DETAIL, model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {

        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        MarsSchoolDetailNoDataView noDataView = (MarsSchoolDetailNoDataView) rootView.findViewById(R.id.no_data);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        // With no arguments neither branch runs, and the text, no-data and scroll views all keep
        // their layout defaults.
        if (getArguments() != null) {
            CoachDetailModel detail = (CoachDetailModel) getArguments().getSerializable(ARG_COACH_DETAIL);
            // A null model and an introduction that StringUtils.isNotEmpty rejects both take the
            // else branch.
            if (detail != null && StringUtils.isNotEmpty(detail.getIntroduction())) {
                tvContent.setText(detail.getIntroduction());
                // On success only the no-data view is hidden; the scroll view keeps whatever
                // visibility the layout gives it.
                noDataView.setVisibility(View.GONE);
            } else {
                // The no-data view is shown with fixed placeholder text, and the scroll view is
                // hidden so the two never appear together.
                noDataView.setVisibility(View.VISIBLE);
                noDataView.getTvContent().setText("暂无教练简介");
                scrollView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coach_introduce;
    }

    @Override
    public String getStatName() {
        return "教练简介";
    }

}
