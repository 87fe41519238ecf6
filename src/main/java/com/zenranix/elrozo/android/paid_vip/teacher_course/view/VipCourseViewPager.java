package com.zenranix.elrozo.android.paid_vip.teacher_course.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the VIP course stage cards.
 */
public class VipCourseViewPager extends ViewPager {
    public VipCourseViewPager(Context context) {
        super(context);
    }

    public VipCourseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
