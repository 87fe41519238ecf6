/*
 * Shows one coach's detail screen. Once the layout is inflated, it binds the view at main_content
 * to an UnEnterCoachDetailPresenter and asks that presenter to load the coach whose id arrives in
 * the arguments. Later, showPopView reads the entity the presenter holds. If one exists, it builds
 * a CoachUnbindPresenter over a freshly inflated CoachPopViewView and passes along the isFromList
 * flag captured at inflation.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.refactor.business.coach.view.UnEnterCoachDetailFragmentView;
import cn.callalin.android.mars.student.refactor.business.gift.view.CoachPopViewView;

import coach.detail.UnEnterCoachDetailPresenter;
import app.gift.ui.CoachUnbindPresenter;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class CoachDetailFragment2 extends BaseFragment3 {
    private UnEnterCoachDetailPresenter coachPresenter;
    /**
     * Set in onInflated from the arguments and stays false when there are none. It is only ever
     * forwarded to the popup presenter.
     */
    private boolean isFromList;

    /**
     * The bundle is expected to carry "isFromList" and "coachId"; missing keys fall back to false
     * and 0 through the Bundle defaults.
     */
    public static CoachDetailFragment2 newInstance(Bundle bundle) {
        CoachDetailFragment2 fragment = new CoachDetailFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        UnEnterCoachDetailFragmentView coachDetailFragmentView = (UnEnterCoachDetailFragmentView) rootView.findViewById(R.id.main_content);
        coachPresenter = new UnEnterCoachDetailPresenter(coachDetailFragmentView);
        // With no arguments, loadCoach is never called and isFromList keeps its default.
        if (getArguments() != null) {
            isFromList = getArguments().getBoolean("isFromList");
            long coachId = getArguments().getLong("coachId");
            coachPresenter.loadCoach(coachId);
        }
    }

    /**
     * Must run after onInflated, because coachPresenter is only assigned there. The anchor
     * supplies nothing but its Context for inflating the popup.
     */
    public void showPopView(View anchor) {
        if (coachPresenter.getCoachEntity() != null) {
            CoachUnbindPresenter coachUnbindPresenter = new CoachUnbindPresenter(
                    CoachPopViewView.inflateFromContext(anchor.getContext()),isFromList
            );
            coachUnbindPresenter.showCoachPop(coachPresenter.getCoachEntity());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.un_enter_coach_detail_fragment;
    }

    @Override
    public String getStatName() {
        return "教练详情";
    }

}
