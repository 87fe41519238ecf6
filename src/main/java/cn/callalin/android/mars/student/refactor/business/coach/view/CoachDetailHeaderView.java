/*
 * Header block of the coach detail screen, built from the coach_detail_header layout. Once
 * inflation finishes, it caches fourteen child views of mixed kinds: circle and plain images,
 * text, a five-star view, a linear layout and two tag views. Each one is exposed through a getter.
 * The class holds no coach data and sets no content, visibility or listeners itself. Everything
 * shown comes from callers that fetch the views through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailHeaderView extends ConstraintLayout implements MvpView {
	public CoachDetailHeaderView(Context context) {
		super(context);
	}

	public CoachDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both factories cast the inflated root, so coach_detail_header must have this class at its
	 * root.
	 */
	public static CoachDetailHeaderView inflate(ViewGroup parent) {
		return (CoachDetailHeaderView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_header);
	}

	public static CoachDetailHeaderView inflate(Context context) {
		return (CoachDetailHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_header);
	}

	private CallalinCircleImageView avatar;
	private TextView tvName;
	private ImageView ivEvtetecStar;
	private FiveYellowStarView fiveStarView;
	private TextView tvScore;
	private TextView tvStudentNum;
	private ImageView ivPhone;
	private ImageView ivAuthenticate;
	private LinearLayout llScore;
	private CallalinImageView ivActivity;
	private FestivalImageView ivFestival;
	/**
	 * Two separate MultiLineTagsView instances, found by tags_authenticate and tags. Swapping the
	 * ids in initView would send each set of tags to the other row.
	 */
	private MultiLineTagsView tagsAuthenticate;
	private MultiLineTagsView tags;
	private ImageView ivJcjl;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Each lookup casts to a concrete type, so a layout child whose id matches but whose class
	 * differs throws ClassCastException here.
	 */
	private void initView() {
		avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
		tvName = (TextView) findViewById(R.id.tv_name);
		ivEvtetecStar = (ImageView) findViewById(R.id.iv_evtetec_star);
		fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
		tvScore = (TextView) findViewById(R.id.tv_score);
		tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
		ivPhone = (ImageView) findViewById(R.id.iv_phone);
		ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
		ivActivity = (CallalinImageView) findViewById(R.id.iv_activity);
		ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
		tagsAuthenticate = (MultiLineTagsView) findViewById(R.id.tags_authenticate);
		tags = (MultiLineTagsView) findViewById(R.id.tags);
		ivJcjl = (ImageView) findViewById(R.id.iv_jcjl);
	}

	/**
	 * Getters return the cached reference itself, so changes made through it show on screen
	 * directly.
	 */
	public CallalinCircleImageView getAvatar() {
		return avatar;
	}

	public TextView getTvName() {
		return tvName;
	}

	public ImageView getIvEvtetecStar() {
		return ivEvtetecStar;
	}

	public FiveYellowStarView getFiveStarView() {
		return fiveStarView;
	}

	public TextView getTvScore() {
		return tvScore;
	}

	public TextView getTvStudentNum() {
		return tvStudentNum;
	}

	public ImageView getIvPhone() {
		return ivPhone;
	}

	public ImageView getIvAuthenticate() {
		return ivAuthenticate;
	}

	public LinearLayout getLlScore() {
		return llScore;
	}

	public CallalinImageView getIvActivity() {
		return ivActivity;
	}

	public FestivalImageView getIvFestival() {
		return ivFestival;
	}

	public MultiLineTagsView getTagsAuthenticate() {
		return tagsAuthenticate;
	}

	public MultiLineTagsView getTags() {
		return tags;
	}

	public ImageView getIvJcjl() {
		return ivJcjl;
	}

	@Override
	public View getView() {
		return this;
	}
}
