/*
 * Location row for the coach detail screen, inflated from coach_detail_location. It holds an
 * address icon, location and distance texts, and an arrow icon. Each is cached when inflation
 * finishes and reached through a getter. The class sets no text, visibility or listeners of its
 * own.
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

public class CoachDetailLocationView extends ConstraintLayout implements MvpView {
	public CoachDetailLocationView(Context context) {
		super(context);
	}

	public CoachDetailLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The cast requires coach_detail_location's root to be this class, otherwise
	 * ClassCastException.
	 */
	public static CoachDetailLocationView inflate(ViewGroup parent) {
		return (CoachDetailLocationView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_location);
	}

	public static CoachDetailLocationView inflate(Context context) {
		return (CoachDetailLocationView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_location);
	}

	private ImageView ivAddress;
	private TextView tvLocation;
	private TextView tvDistance;
	private ImageView ivLocationArrow;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * An id missing from the layout leaves its field null without error. The problem only surfaces
	 * when a caller uses that getter's result.
	 */
	private void initView() {
		ivAddress = (ImageView) findViewById(R.id.iv_address);
		tvLocation = (TextView) findViewById(R.id.tv_location);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		ivLocationArrow = (ImageView) findViewById(R.id.iv_location_arrow);
	}

	public ImageView getIvAddress() {
		return ivAddress;
	}

	public TextView getTvLocation() {
		return tvLocation;
	}

	public TextView getTvDistance() {
		return tvDistance;
	}

	public ImageView getIvLocationArrow() {
		return ivLocationArrow;
	}

	@Override
	public View getView() {
		return this;
	}
}
