/*
 * Shows a star rating by setting each star image in an inflated row to a yellow or a gray
 * drawable. setRating keeps the raw value and maps it to whole yellow stars plus one partial star
 * rounded on the tenths digit, and setSize resizes every star. Both work on the row added in init,
 * so neither can run in the layout editor, where that row is skipped and stays null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jiakaokeyi.app.good.R;

public class FiveYellowStarView extends LinearLayout {

	private LinearLayout starLayout;
	private float rating;

	public FiveYellowStarView(Context context) {
		super(context);
		init(context);
	}

	public FiveYellowStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		if (!isInEditMode()) {
			starLayout = (LinearLayout) View.inflate(context, R.layout.mars__view_rating, null);
			addView(starLayout);
		}
	}

	/**
	 * Applies the same width and height, in pixels, to every child of the star row.
	 */
	public void setSize(int width, int height) {
		for (int i = 0, count = starLayout.getChildCount(); i < count; i++) {
			View view = starLayout.getChildAt(i);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			view.setLayoutParams(layoutParams);
		}
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
		// Works in tenths and truncates the rest: 2.58 gives 25, so intPart is 2 and decimalPart
		// is 5.
		int ten = (int) (rating * 10);
		final int intPart = ten / 10;
		final int decimalPart = ten % 10;
		final int childCount = starLayout.getChildCount();

		// A rating of five or more turns every star yellow and returns early, so the partial-star
		// step below never runs.
		if (intPart >= 5) {
			for (int i = 0; i < childCount; i++) {
				ImageView star = (ImageView) starLayout.getChildAt(i);
				star.setImageResource(R.drawable.evtetec__ic_baoming_star_yellow);
			}
			return;
		}
		for (int i = 0; i < childCount; i++) {
			ImageView star = (ImageView) starLayout.getChildAt(i);
			if (i < intPart) {
				star.setImageResource(R.drawable.evtetec__ic_baoming_star_yellow);
			} else {
				star.setImageResource(R.drawable.evtetec__ic_baoming_star_gray);
			}
		}
		// The star at index intPart shows the tenths, so it must exist whenever intPart is below
		// 5: for 2.5, stars 0 and 1 are yellow and star 2 turns yellow as well, while for 2.0 star
		// 2 stays gray.
		ImageView star = (ImageView) starLayout.getChildAt(intPart);
		int drawable = starDrawableFor(decimalPart);
		star.setImageResource(drawable);
	}

	/**
	 * Rounds half up on the tenths digit: 5 to 9 give yellow, and 1 to 4 or any other value give
	 * gray.
	 */
	private int starDrawableFor(int decimalPart) {
		int drawable;
		switch (decimalPart) {
			case 1:
			case 2:
			case 3:
			case 4:
				drawable = R.drawable.evtetec__ic_baoming_star_gray;
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				drawable = R.drawable.evtetec__ic_baoming_star_yellow;
				break;
			default:
				drawable = R.drawable.evtetec__ic_baoming_star_gray;
				break;
		}
		return drawable;
	}
}
