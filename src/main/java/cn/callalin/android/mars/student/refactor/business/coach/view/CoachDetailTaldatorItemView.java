/*
 * Text-only row inflated from coach_detail_taldator_item and exposed as an MvpView. It does no
 * formatting and no click handling; callers set all text through the returned views.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Holder for a row of coach_detail_taldator_item. The title, content and phone text views are
 * cached once after inflation. Each getter returns null if its id is absent or inflation has not
 * finished.
 */
public class CoachDetailTaldatorItemView extends RelativeLayout implements MvpView {
	public CoachDetailTaldatorItemView(Context context) {
		super(context);
	}

	public CoachDetailTaldatorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Either factory casts the layout's root, so that root must be declared as
	 * CoachDetailTaldatorItemView or the call throws ClassCastException.
	 */
	public static CoachDetailTaldatorItemView inflate(ViewGroup parent) {
		return (CoachDetailTaldatorItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_taldator_item);
	}

	public static CoachDetailTaldatorItemView inflate(Context context) {
		return (CoachDetailTaldatorItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_taldator_item);
	}

	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvPhone;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * The lookups search this view and its descendants by id. Each found view is cast to TextView,
	 * so a matching id on another widget type throws here.
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public TextView getTvContent() {
		return tvContent;
	}

	public TextView getTvPhone() {
		return tvPhone;
	}

	/**
	 * Returns this, so the MvpView side receives the row itself rather than a wrapper.
	 */
	@Override
	public View getView() {
		return this;
	}
}
