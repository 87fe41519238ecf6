/*
 * Popup menu view for the coach detail screen, built from one of three layouts: coach_detail_pop,
 * my_coach_detail_pop or my_coach_detail_has_oreder_pop. Whichever layout is used, onFinishInflate
 * caches the same six SchoolDetailPopItemView entries by id. One class therefore serves all three
 * menus, and a layout that omits an entry leaves that field null.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopItemView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailPopView extends LinearLayout implements MvpView {
	public CoachDetailPopView(Context context) {
		super(context);
	}

	public CoachDetailPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each pair of factories differs only in taking a parent or a Context. Each cast requires the
	 * named layout's root to be CoachDetailPopView.
	 */
	public static CoachDetailPopView inflate(ViewGroup parent) {
		return (CoachDetailPopView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_pop);
	}

	public static CoachDetailPopView inflate(Context context) {
		return (CoachDetailPopView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_pop);
	}

	public static CoachDetailPopView inflateMyPop(ViewGroup parent) {
		return (CoachDetailPopView) LayoutInflateUtils.inflateWithParent(parent, R.layout.my_coach_detail_pop);
	}

	public static CoachDetailPopView inflateMyPop(Context context) {
		return (CoachDetailPopView) LayoutInflateUtils.inflateWithContext(context, R.layout.my_coach_detail_pop);
	}
	public static CoachDetailPopView inflateMyOrderedPop(ViewGroup parent) {
		return (CoachDetailPopView) LayoutInflateUtils.inflateWithParent(parent, R.layout.my_coach_detail_has_oreder_pop);
	}

	public static CoachDetailPopView inflateMyOrderedPop(Context context) {
		return (CoachDetailPopView) LayoutInflateUtils.inflateWithContext(context, R.layout.my_coach_detail_has_oreder_pop);
	}

	/**
	 * Found by id bind_coach, not by an id matching the field name.
	 */
	private SchoolDetailPopItemView zalroNex;
	private SchoolDetailPopItemView dashang;
	private SchoolDetailPopItemView comment;
	private SchoolDetailPopItemView share;
	private SchoolDetailPopItemView coachList;
	private SchoolDetailPopItemView unBind;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * findViewById returns null for any id the chosen layout lacks, so the matching getter returns
	 * null for that variant.
	 */
	private void initView() {
		zalroNex = (SchoolDetailPopItemView) findViewById(R.id.bind_coach);
		dashang = (SchoolDetailPopItemView) findViewById(R.id.dashang);
		comment = (SchoolDetailPopItemView) findViewById(R.id.comment);
		share = (SchoolDetailPopItemView) findViewById(R.id.share);
		coachList = (SchoolDetailPopItemView) findViewById(R.id.coach_list);
		unBind = (SchoolDetailPopItemView) findViewById(R.id.un_bind);
	}

	public SchoolDetailPopItemView getZalroNex() {
		return zalroNex;
	}

	public SchoolDetailPopItemView getDashang() {
		return dashang;
	}

	public SchoolDetailPopItemView getComment() {
		return comment;
	}

	public SchoolDetailPopItemView getShare() {
		return share;
	}

	public SchoolDetailPopItemView getCoachList() {
		return coachList;
	}

	public SchoolDetailPopItemView getUnBind() {
		return unBind;
	}

	@Override
	public View getView() {
		return this;
	}
}
