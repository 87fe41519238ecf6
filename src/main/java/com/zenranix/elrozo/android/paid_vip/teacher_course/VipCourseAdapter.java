/*
 * Supplies one pager page per VipCourseModel, each a VipCourseView rendered by its own new
 * VipCoursePresenter.
 */
package com.zenranix.elrozo.android.paid_vip.teacher_course;

import android.view.View;
import android.view.ViewGroup;

import app.vip.course.VipCoursePresenter;

import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseModel;
import com.zenranix.elrozo.android.paid_vip.teacher_course.view.VipCourseView;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class VipCourseAdapter extends PagerAdapter {
    /**
     * Keeps the caller's list itself, so getCount follows any changes made to it.
     */
    private List<VipCourseModel> courseModels;

    public VipCourseAdapter(List<VipCourseModel> models) {
        this.courseModels = models;
    }

    @Override
    public int getCount() {
        return courseModels.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, which tells ViewPager that no existing page keeps its
     * place.
     */
    @Override
    public int getItemPosition(Object object) {
        // -2: 每次刷新都重建页面
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity check
        // matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VipCourseView itemView = VipCourseView.newInstance(container);
        VipCoursePresenter presenter = new VipCoursePresenter(itemView);
        presenter.renderCourse(courseModels.get(position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
