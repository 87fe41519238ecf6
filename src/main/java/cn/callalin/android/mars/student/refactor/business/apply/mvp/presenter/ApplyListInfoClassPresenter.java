/*
 * Fills one course card from a CourseItemModel: name, first service feature, pay info, price,
 * struck-through store price and description, plus a click that opens the course web page and
 * records a tracking event. A null model leaves the card as it was, and hide removes it from
 * layout.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.graphics.Paint;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.ApplyTracker;
import cn.callalin.android.mars.student.refactor.business.apply.activity.CourseListActivity;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListInfoClassView;
import cn.callalin.android.mars.student.refactor.common.utils.AppNavigator;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import jiakaokeyi.app.good.R;

public class ApplyListInfoClassPresenter extends BasePresenter {
    @Override
    public void bind(BaseModel model) {
        // The model is cast without a check, so bind expects a CourseItemModel.
        bindCourseItem((ListCourseModel.CourseItemModel) model);
    }

    public ApplyListInfoClassPresenter(ApplyListInfoClassView view) {
        super(view);
    }

    /**
     * setFlags replaces all of the paint's flags with strike-through, which is why anti-aliasing
     * is switched back on right after it.
     */
    public void bindCourseItem(final ListCourseModel.CourseItemModel model) {
        if (model != null) {
            ((ApplyListInfoClassView) this.view).setVisibility(View.VISIBLE);
            ((ApplyListInfoClassView) this.view).getName().setText(model.getName());
            // Only the first feature is shown; INVISIBLE rather than GONE keeps its space when
            // there are none.
            if (CollectionUtils.isEmpty(model.getServiceFeatures())) {
                ((ApplyListInfoClassView) this.view).getFeature().setVisibility(View.INVISIBLE);
            } else {
                ((ApplyListInfoClassView) this.view).getFeature().setVisibility(View.VISIBLE);
                ((ApplyListInfoClassView) this.view).getFeature().setText(model.getServiceFeatures().get(0));
            }
            // The submit view shows only when goods exists and has a non-empty payInfo.
            if (model.getGoods() != null && !StringUtils.isEmpty(model.getGoods().getPayInfo())) {
                ((ApplyListInfoClassView) this.view).getPay().setText(model.getGoods().getPayInfo());
                ((ApplyListInfoClassView) this.view).getSubmit().setVisibility(View.VISIBLE);
            } else {
                ((ApplyListInfoClassView) this.view).getSubmit().setVisibility(View.INVISIBLE);
            }
            ((ApplyListInfoClassView) this.view).getPrice().setText(String.valueOf(model.getPrice()));
            ((ApplyListInfoClassView) this.view).getOldPrice().setText(StringUtils.getString(R.string.mars_student__item_old_price, Integer.valueOf(model.getStorePrice())));
            // Strike-through for the original price
            ((ApplyListInfoClassView) this.view).getOldPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((ApplyListInfoClassView) this.view).getOldPrice().getPaint().setAntiAlias(true);
            ((ApplyListInfoClassView) this.view).getDesc().setText(model.getDesc());
            // The divider shows only when the card sits inside CourseListActivity; elsewhere it is
            // INVISIBLE and keeps its space.
            if (ActivityUtils.findActivity((View) this.view) instanceof CourseListActivity) {
                ((ApplyListInfoClassView) this.view).getDivider().setVisibility(View.VISIBLE);
            } else {
                ((ApplyListInfoClassView) this.view).getDivider().setVisibility(View.INVISIBLE);
            }
            ((ApplyListInfoClassView) this.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures model, hence the final parameter; each bind replaces
                    // the previous click listener.
                    AppNavigator.openCourseWebPage(v.getContext(), model.getEvtetecCourseId());
                    ApplyTracker.trackClassInfo();
                }
            });
        }
    }

    /**
     * GONE, unlike the INVISIBLE states above, frees the card's space.
     */
    public void hide() {
        ((ApplyListInfoClassView) this.view).setVisibility(View.GONE);
    }
}
