/*
 * Shows a label, a RatingBar and a description line inflated from one layout, and keeps the
 * description in step with the rating. The bar's change listener clears the description, shows the
 * text for the rounded rating, and passes the raw rating on to an optional RatingChangeListener.
 * Descriptions take effect only after setDesc supplies at least one per star.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenranix.elrozo.android.R;

public class StarRatingLabelEditView extends RelativeLayout {

    private TextView tvLabel;
    private RatingBar ratingBar;
    private String label;
    private TextView tvDesc;
    private RatingChangeListener ratingChangeListener;
    private String[] descriptions;
    private static final int defaultRating = 0;

    public StarRatingLabelEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }

    public StarRatingLabelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is read from XML before init so that init can put it on the TextView and on
        // the bar's tag; the other constructors leave it null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Mars__ScoreRatingEdItView);
        label = a.getString(R.styleable.Mars__ScoreRatingEdItView_mars_ScoreRatingEdItView_label);
        a.recycle();
        init();
    }

    public StarRatingLabelEditView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View layout = View.inflate(getContext(), jiakaokeyi.app.good.R.layout.mars__score_rating_edit_view, null);
        tvLabel = (TextView) layout.findViewById(jiakaokeyi.app.good.R.id.tv_label);
        ratingBar = (RatingBar) layout.findViewById(jiakaokeyi.app.good.R.id.rating);
        tvDesc = (TextView) layout.findViewById(jiakaokeyi.app.good.R.id.tv_desc);
        tvLabel.setText(label);
        ratingBar.setTag(label);
        // The initial zero is set before the change listener below is attached.
        ratingBar.setRating(defaultRating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Clearing first means a rating that rounds to zero, or a missing description
                // array, leaves the line empty instead of keeping the previous text.
                tvDesc.setText("");
                showDescription(rating);
                if (ratingChangeListener != null) {
                    ratingChangeListener.onRatingChanged2(rating);
                }
            }
        });
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public StarRatingLabelEditView setRatingChangeListener(RatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
        return this;
    }

    private void showDescription(float rating) {
        // Half-star ratings round up, so 2.5 becomes 3 and shows descriptions[2], while zero shows
        // nothing. setDesc guarantees the array covers every star, so b - 1 stays in range.
        int b = Math.round(rating);
        if (descriptions != null && b != 0) {
            tvDesc.setText(descriptions[b - 1]);
        }
    }

    public void setDesc(String[] descriptions) {
        // A null array, or one shorter than the star count, is ignored and the previous
        // descriptions stay.
        if (descriptions == null ||
                descriptions.length < ratingBar.getNumStars()) {
            return;
        }
        this.descriptions = descriptions;
        // Shows the text for the current rating at once, without waiting for a change.
        showDescription(ratingBar.getRating());
    }

    public void setLabel(String label) {
        // A null label hides the TextView instead of showing empty text.
        if (label == null) {
            tvLabel.setVisibility(GONE);
        } else {
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setText(label);
        }
    }

    public int getScore() {
        if (ratingBar == null) {
            return 0;
        }
        // Rounded the same way as the description, so 3.5 stars scores 4.
        return Math.round(ratingBar.getRating());
    }

    public void reset() {
        if (ratingBar != null) {
            ratingBar.setRating(0);
        }
    }

    public void setLabelColor(int color) {
        tvLabel.setTextColor(color);
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public interface RatingChangeListener {
        /**
         * Receives the unrounded rating on every change the bar reports.
         */
        void onRatingChanged2(float rating);
    }
}
