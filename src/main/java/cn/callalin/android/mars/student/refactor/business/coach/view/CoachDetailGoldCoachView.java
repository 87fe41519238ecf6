/*
 * Gold-coach image for the coach detail screen, inflated from coach_detail_gold_coach. Unlike the
 * other holders here, the class is itself a CallalinImageView rather than a layout that contains
 * one.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailGoldCoachView extends CallalinImageView implements MvpView {
	public CoachDetailGoldCoachView(Context context) {
		super(context);
	}

	public CoachDetailGoldCoachView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both factories cast the inflated root, so that root must be this class.
	 */
	public static CoachDetailGoldCoachView inflate(ViewGroup parent) {
		return (CoachDetailGoldCoachView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_gold_coach);
	}

	public static CoachDetailGoldCoachView inflate(Context context) {
		return (CoachDetailGoldCoachView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_gold_coach);
	}

	private CallalinImageView ivGoldCoach;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		// findViewById also checks the view's own id, so this can resolve to this view itself when
		// it carries id iv. Otherwise only a matching descendant is found, or null.
		ivGoldCoach = (CallalinImageView) findViewById(R.id.iv);
	}

	public CallalinImageView getIv() {
		return ivGoldCoach;
	}

	@Override
	public View getView() {
		return this;
	}
}
