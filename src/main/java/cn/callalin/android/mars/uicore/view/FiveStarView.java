package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 五颗星的评分：rating 四舍五入为亮几颗
 */
public class FiveStarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private int fullRes = android.R.drawable.btn_star_big_on;
    private int emptyRes = android.R.drawable.btn_star_big_off;
    private float rating;

    public FiveStarView(Context context) {
        this(context, null);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            addView(new ImageView(context));
        }
        update();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        update();
    }

    public void setStarDrawables(int fullRes, int emptyRes) {
        this.fullRes = fullRes;
        this.emptyRes = emptyRes;
        update();
    }

    /**
     * 每颗星的边长与星之间的间距（像素）
     */
    public void setStarDimensions(int starSize, int spacing) {
        for (int i = 0; i < STAR_COUNT; i++) {
            LayoutParams params = new LayoutParams(starSize, starSize);
            params.leftMargin = i == 0 ? 0 : spacing;
            getChildAt(i).setLayoutParams(params);
        }
    }

    private void update() {
        int full = Math.round(rating);
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < full ? fullRes : emptyRes);
        }
    }
}
