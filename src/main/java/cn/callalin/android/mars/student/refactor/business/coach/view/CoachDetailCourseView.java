/*
 * Wraps the coach_detail_course layout as an MvpView. Its only cached child is the LinearLayout
 * with id ll, reached through getLl.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailCourseView extends LinearLayout implements MvpView {
	public CoachDetailCourseView(Context context) {
		super(context);
	}

	public CoachDetailCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both factories cast the inflated root, so coach_detail_course must declare this class at its
	 * root.
	 */
	public static CoachDetailCourseView inflate(ViewGroup parent) {
		return (CoachDetailCourseView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_course);
	}

	public static CoachDetailCourseView inflate(Context context) {
		return (CoachDetailCourseView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_course);
	}

	/**
	 * The field is named container while its getter is getLl; both refer to the view with id ll.
	 */
	private LinearLayout container;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		container = (LinearLayout) findViewById(R.id.ll);
	}

	public LinearLayout getLl() {
		return container;
	}

	@Override
	public View getView() {
		return this;
	}
}
