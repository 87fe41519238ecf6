/*
 * Pairs two SchoolPkDetailHeaderItemView entries with a central ImageView, ivPk, in a
 * ConstraintLayout exposed through MvpView. On inflation, initView caches the three children and
 * sizes both item logos from the screen width. Afterwards hidePk and showPk toggle ivPk. showPk
 * does not undo the constraints that hidePk sets, so once hidePk has run, later showPk calls show
 * ivPk at the new anchors.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class SchoolPkDetailHeaderView extends ConstraintLayout implements MvpView {
    private SchoolPkDetailHeaderItemView item1;
    private SchoolPkDetailHeaderItemView item2;
    private ImageView ivPk;

    public SchoolPkDetailHeaderView(Context context) {
        super(context);
    }

    public SchoolPkDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkDetailHeaderView inflateFromGroup(ViewGroup parent) {
        return (SchoolPkDetailHeaderView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_detail_header);
    }

    public static SchoolPkDetailHeaderView inflateFromContext(Context context) {
        return (SchoolPkDetailHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_detail_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        ivPk = findViewById(R.id.iv_pk);

        // Both items must be found, as the loop below calls getLogo on each.
        List<SchoolPkDetailHeaderItemView> itemViews = new ArrayList<>();
        itemViews.add(item1);
        itemViews.add(item2);
        // Each logo takes half the screen width; its height follows the header's ratio
        for (SchoolPkDetailHeaderItemView view : itemViews) {
            ViewGroup.LayoutParams params = view.getLogo().getLayoutParams();
            // Half the screen width in pixels, minus DimensionUtils.dip2px(1.0f). With a
            // 1080-pixel screen and 3 from dip2px, the width is 540 - 3 = 537.
            params.width = getResources().getDisplayMetrics().widthPixels / 2 - DimensionUtils.dip2px(1.0f);
            // The int cast truncates: with an aspect ratio of 0.5, 537 * 0.5 = 268.5 becomes 268.
            params.height = (int) (params.width * SchoolPkHeaderView.logoAspectRatio);
            // Passing the params back through setLayoutParams requests a new layout, so the new
            // size is used.
            view.getLogo().setLayoutParams(params);
        }
    }

    public SchoolPkDetailHeaderItemView getItem1() {
        return item1;
    }

    public SchoolPkDetailHeaderItemView getItem2() {
        return item2;
    }

    public void hidePk() {
        // The cast to ConstraintLayout.LayoutParams works because ivPk is a child of this
        // ConstraintLayout. The lines below edit that same params object in place.
        ConstraintLayout.LayoutParams params = (LayoutParams) ivPk.getLayoutParams();
        params.topToTop = R.id.item1;
        params.bottomToBottom = R.id.item2;
        params.topMargin = 0;
        ivPk.setVisibility(GONE);
    }

    public void showPk() {
        // Makes the whole header visible, then fades ivPk from transparent to opaque over 200
        // milliseconds.
        setVisibility(VISIBLE);
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        ivPk.startAnimation(animation);
        ivPk.setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }
}
