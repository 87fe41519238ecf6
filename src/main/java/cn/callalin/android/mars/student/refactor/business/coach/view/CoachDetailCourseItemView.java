/*
 * Row view for one course entry on the coach detail screen, made of an image above or beside two
 * text views. The views are cached once inflation finishes and handed to callers through plain
 * getters, which fill them in.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailCourseItemView extends ConstraintLayout implements MvpView {
	public CoachDetailCourseItemView(Context context) {
		super(context);
	}

	public CoachDetailCourseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The cast holds only if the root of coach_detail_course_item is this class; otherwise it
	 * throws ClassCastException.
	 */
	public static CoachDetailCourseItemView inflate(ViewGroup parent) {
		return (CoachDetailCourseItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_course_item);
	}

	public static CoachDetailCourseItemView inflate(Context context) {
		return (CoachDetailCourseItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_course_item);
	}

	private ImageView iv;
	private TextView tvTop;
	private TextView tvBottom;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		iv = (ImageView) findViewById(R.id.iv);
		tvTop = (TextView) findViewById(R.id.tv_top);
		tvBottom = (TextView) findViewById(R.id.tv_bottom);
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTvTop() {
		return tvTop;
	}

	public TextView getTvBottom() {
		return tvBottom;
	}

	@Override
	public View getView() {
		return this;
	}
}
