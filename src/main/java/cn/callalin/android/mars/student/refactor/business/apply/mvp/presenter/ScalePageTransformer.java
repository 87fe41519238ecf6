/*
 * Shrinks ViewPager pages as they move off center, scaling each one about the vertical middle of
 * its edge nearest the center page.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private float scale = 0.9f;

    public ScalePageTransformer() {
    }

    public ScalePageTransformer(float scale) {
        this.scale = scale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Scale falls linearly from 1 at the center to this.scale one page away; with 0.9 and
        // position -0.5 it is 0.95.
        float scale = (Math.abs(position) * (this.scale - 1.0f)) + 1.0f;
        if (position < 0.0f) {
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {
            page.setPivotX(0.0f);
            page.setPivotY(page.getHeight() / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
