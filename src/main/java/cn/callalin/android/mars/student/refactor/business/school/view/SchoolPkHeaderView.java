/*
 * Builds a header from school_pk_header that shows two SchoolPkHeaderItemView entries and a
 * divider. After inflation it resizes each item's logo so that the two logos fill the screen width
 * side by side, using logoAspectRatio for the height. It then exposes both items and the divider
 * for a presenter to bind.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class SchoolPkHeaderView extends ConstraintLayout implements MvpView {
    // Logo height relative to its width
    public static float logoAspectRatio = 0.72192514F;

    private SchoolPkHeaderItemView item1;
    private SchoolPkHeaderItemView item2;
    private View divider;

    public SchoolPkHeaderView(Context context) {
        super(context);
    }

    public SchoolPkHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkHeaderView inflate(ViewGroup parent) {
        return (SchoolPkHeaderView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_header);
    }

    public static SchoolPkHeaderView create(Context context) {
        return (SchoolPkHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        List<SchoolPkHeaderItemView> itemLogoViews = new ArrayList<>();
        itemLogoViews.add(item1);
        itemLogoViews.add(item2);
        for (SchoolPkHeaderItemView itemView : itemLogoViews) {
            // Relies on the logo already having layout params from inflation; a logo without them
            // makes the next line throw NullPointerException.
            ViewGroup.LayoutParams params = itemView.getLogo().getLayoutParams();
            // Half the screen width minus one dip, with integer division dropping any remainder:
            // with widthPixels 1080 and dip2px(1.0f) returning 3, the width is 540 - 3 = 537.
            params.width = getResources().getDisplayMetrics().widthPixels / 2 - DimensionUtils.dip2px(1.0f);
            // The cast truncates: 537 * 0.72192514 is about 387.67, which gives a height of 387.
            params.height = (int)(params.width * logoAspectRatio);
            itemView.getLogo().setLayoutParams(params);
        }
        divider = findViewById(R.id.divider);
    }

    public SchoolPkHeaderItemView getItem1() {
        return item1;
    }

    public SchoolPkHeaderItemView getItem2() {
        return item2;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }

}
