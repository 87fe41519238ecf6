/*
 * Rank row for the coach detail screen, inflated from coach_detail_rank. It has one image and one
 * content text, cached after inflation and exposed through getters that have no logic of their
 * own.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailRankView extends RelativeLayout implements MvpView {
	public CoachDetailRankView(Context context) {
		super(context);
	}

	public CoachDetailRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The cast requires coach_detail_rank's root to be this class.
	 */
	public static CoachDetailRankView inflate(ViewGroup parent) {
		return (CoachDetailRankView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_rank);
	}

	public static CoachDetailRankView inflate(Context context) {
		return (CoachDetailRankView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_rank);
	}

	private ImageView iv;
	private TextView tvContent;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Called only from onFinishInflate. For a view built in code without a layout, both fields
	 * stay null.
	 */
	private void initView() {
		iv = (ImageView) findViewById(R.id.iv);
		tvContent = (TextView) findViewById(R.id.tv_content);
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTvContent() {
		return tvContent;
	}

	@Override
	public View getView() {
		return this;
	}
}
