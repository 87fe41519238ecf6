/*
 * Renders a search result's "more" row for either schools or coaches, chosen by the model's search
 * type. Each branch sets the title and divider visibility and attaches a click that opens
 * ApplySingleSearchActivity with the search keyword and the matching ApplyListType name, then logs
 * a search event. bind casts to BaseListModel, and updateSearchSection then narrows it to
 * SearchListMoreModel, so a model of any other class throws ClassCastException.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySingleSearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ApplyListViewModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchListMoreModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchSectionMoreView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.booking.StatLogger;

public class SearchMorePresenter extends BasePresenter {


    public SearchMorePresenter(ApplySearchSectionMoreView sectionView) {
        super(sectionView);
    }

    @Override
    public void bind(BaseModel baseModel) {
        updateSearchSection((BaseListModel) baseModel);
    }

    public void updateSearchSection(BaseListModel baseListModel) {
        // A null model returns early, leaving the row's title, dividers and listener as they were.
        if (baseListModel == null) {
            return;
        }
        final SearchListMoreModel listMoreModel = (SearchListMoreModel)baseListModel;
        // Type 0 renders the school row and 1 the coach row; any other value changes nothing on
        // the view.
        switch (((SearchListMoreModel) baseListModel).getSearchType()) {
            case 0:
                showSchoolMoreSection(listMoreModel);
                break;
            case 1:
                showCoachMoreSection(listMoreModel);
                break;
            default:
                break;
        }
    }

    /**
     * The dividers change only when the school section is followed by coaches; otherwise they keep
     * whatever visibility the view already had.
     */
    private void showSchoolMoreSection(final SearchListMoreModel model) {
        ((ApplySearchSectionMoreView) view).getTitle().setText("\u66f4\u591a\u9a7e\u6821");
        if (model.isSchoolMoreHasCoach()) {
            ((ApplySearchSectionMoreView) view).getDivider().setVisibility(View.GONE);
            ((ApplySearchSectionMoreView) view).getDividerSchoolAndCoach().setVisibility(View.VISIBLE);
        }
        ((ApplySearchSectionMoreView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list type is passed as the enum constant's name, here SCHOOL, together with
                // the model's keyword.
                ApplySingleSearchActivity.launch(v.getContext(), model.getKeyWord(), ApplyListViewModel.ApplyListType.SCHOOL.name());
                StatLogger.logEvent("evtetec201605", "\u641c\u7d22-\u9a7e\u6821-\u66f4\u591a");
            }
        });
    }

    /**
     * Unlike the school branch, this one sets both dividers every time, showing the plain divider
     * and hiding the school-and-coach one.
     */
    private void showCoachMoreSection(final SearchListMoreModel model) {
        ((ApplySearchSectionMoreView) view).getTitle().setText("\u66f4\u591a\u6559\u7ec3");
        ((ApplySearchSectionMoreView) view).getDivider().setVisibility(View.VISIBLE);
        ((ApplySearchSectionMoreView) view).getDividerSchoolAndCoach().setVisibility(View.GONE);
        ((ApplySearchSectionMoreView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the school row, but with the COACH type name and a different
                // logged event.
                ApplySingleSearchActivity.launch(v.getContext(), model.getKeyWord(), ApplyListViewModel.ApplyListType.COACH.name());
                StatLogger.logEvent("evtetec201605", "\u641c\u7d22-\u6559\u7ec3-\u66f4\u591a");
            }
        });
    }


}
