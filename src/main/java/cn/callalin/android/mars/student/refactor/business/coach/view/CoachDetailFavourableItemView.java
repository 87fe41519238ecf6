/*
 * Offer card for the coach detail screen, with a title, content, a get label, a background image
 * and an original price. The price is always drawn struck through. The strike-through is set once
 * when inflation finishes, so callers only need to put text and images into the views returned by
 * the getters.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailFavourableItemView extends FrameLayout implements MvpView {
	public CoachDetailFavourableItemView(Context context) {
		super(context);
	}

	public CoachDetailFavourableItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The cast requires coach_detail_favourable_item to have this class at its root, or a
	 * ClassCastException is thrown.
	 */
	public static CoachDetailFavourableItemView inflate(ViewGroup parent) {
		return (CoachDetailFavourableItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.coach_detail_favourable_item);
	}

	public static CoachDetailFavourableItemView inflate(Context context) {
		return (CoachDetailFavourableItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.coach_detail_favourable_item);
	}

	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvGet;
	private CallalinImageView ivBackground;
	private TextView tvOriginPrice;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvGet = (TextView) findViewById(R.id.tv_get);
		ivBackground = (CallalinImageView) findViewById(R.id.iv_background);
		tvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
		// OR-ing the flag keeps whatever flags the paint already had, whereas assigning it alone
		// would drop them. This line needs tv_origin_price to exist in the layout; if it is
		// missing, getPaint throws NullPointerException during inflation.
		tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public TextView getTvContent() {
		return tvContent;
	}

	public TextView getTvGet() {
		return tvGet;
	}

	public CallalinImageView getIvBackground() {
		return ivBackground;
	}

	public TextView getTvOriginPrice() {
		return tvOriginPrice;
	}

	@Override
	public View getView() {
		return this;
	}
}
