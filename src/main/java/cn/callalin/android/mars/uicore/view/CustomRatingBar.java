/*
 * Horizontal star rating widget. It reads the star count, drawable, size and spacing from XML
 * attributes and builds one ImageView per star. currentRating counts the leading stars drawn with
 * the drawable's first layer. A tap sets the rating from the touch x position, and a horizontal
 * drag of more than 60 px steps it by one star at a time. Touch changes call the listener and then
 * repaint through updateStars; setCurrentRating repaints without notifying the listener.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jiakaokeyi.app.good.R;

public class CustomRatingBar extends LinearLayout {

    private static final int DEFAULT_WIDTH = 180;
    private static final int DEFAULT_SPACING = 10;
    private static final int DEFAULT_COUNT = 5;
    private static final int DEFAULT_DRAWABLE = R.drawable.rating;

    /**
     * Number of leading stars drawn with layer 0. Touch handling keeps it within 0..starCount, but
     * setCurrentRating stores any value it is given.
     */
    private int currentRating = 0;

    private int starCount;
    private int starDrawableId;
    private int starWidth;
    private int starPadding;
    /**
     * Derived in initStars from starWidth and the last layer's aspect ratio, not read from
     * attributes.
     */
    private int starHeight;
    private ImageView[] starViews;

    private LayerDrawable starDrawable;
    private OnRatingChangeListener listener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star takes starWidth plus two margins of starPadding / 2, so the defaults give 5 *
        // (180 + 10) = 950 px. Both specs are AT_MOST and are built without the parent's specs.
        int measuredWidth = starWidth * starCount + starPadding * starCount;
        int measuredHeight = starHeight;

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST));

    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zenranix.elrozo.android.R.styleable.CustomRatingBar);

        starCount = typedArray.getInteger(com.zenranix.elrozo.android.R.styleable.CustomRatingBar_customRatingBar_starCount, DEFAULT_COUNT);
        starDrawableId = typedArray.getResourceId(com.zenranix.elrozo.android.R.styleable.CustomRatingBar_customRatingBar_starDrawableId, DEFAULT_DRAWABLE);
        // The defaults are plain pixels, because getDimensionPixelSize returns its default value
        // unconverted.
        starWidth = typedArray.getDimensionPixelSize(com.zenranix.elrozo.android.R.styleable.CustomRatingBar_customRatingBar_starWidth, DEFAULT_WIDTH);
        starPadding = typedArray.getDimensionPixelSize(com.zenranix.elrozo.android.R.styleable.CustomRatingBar_customRatingBar_starPadding, DEFAULT_SPACING);

        typedArray.recycle();

        // Horizontal order is what lets updateRatingFromTouch map an x position to a star index.
        setOrientation(HORIZONTAL);

        initStars(context);
    }

    private void initStars(Context context) {
        starViews = new ImageView[starCount];
        Drawable drawable = context.getResources().getDrawable(starDrawableId);
        // A drawable that is not a layer drawable is replaced by the default rating drawable,
        // whose layers are then indexed directly.
        starDrawable = drawable instanceof LayerDrawable ? (LayerDrawable) drawable : (LayerDrawable) context.getResources().getDrawable(DEFAULT_DRAWABLE);

        Drawable starFull = starDrawable.getDrawable(starDrawable.getNumberOfLayers() - 1);
        // Keeps the star's aspect ratio: an intrinsic 48x40 layer at starWidth 180 gives 180 * 40
        // / 48 = 150 px. Multiplying before dividing keeps integer division from dropping the
        // fraction early.
        starHeight = starWidth * starFull.getIntrinsicHeight() / starFull.getIntrinsicWidth();

        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            starViews[i] = imageView;
            imageView.setImageDrawable(starFull);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starWidth, starHeight);
            // Half the padding on each side leaves starPadding between neighbours and matches the
            // per-star slot used in onMeasure and in touch mapping.
            params.leftMargin = starPadding / 2;
            params.rightMargin = starPadding / 2;

            addView(imageView, params);
        }
    }

    /**
     * X of the last ACTION_DOWN. moveRating shifts it after each step, so the next step needs
     * another 60 px.
     */
    private float downX;

    /**
     * 手指滑动事件监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                if (isClickable()) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float offset = event.getX() - downX;
                // Example: down at 100 and a move to 170 give an offset of 70, so the rating goes
                // up one star and downX becomes 170.
                if (Math.abs(offset) > 60) {
                    dragging = true;
                    moveRating(offset);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // A drag has already changed the rating, so the lift must not also be read as a
                // tap.
                if (dragging) {
                    dragging = false;
                } else {
                    updateRatingFromTouch(event.getX());
                }
                break;
        }
        return true;
    }

    boolean dragging = false;

    // 根据滑动方向增减一颗星
    private void moveRating(float offset) {
        if (starDrawable.getNumberOfLayers() == 0) {
            return;
        }
        // At either bound the rating stays as it is and the listener is not called.
        if (offset < 0 && currentRating == 0) {
            return;
        }
        if (offset > 0 && currentRating == starCount) {
            return;
        }
        if (offset > 0) {
            currentRating++;
        } else {
            currentRating--;
        }

        notifyRatingChanged();
        updateStars();

        downX += offset;
    }

    // 更新评分星级显示
    private void updateStars() {
        for (int i = 0; i < starViews.length; i++) {
            ImageView starView = starViews[i];

            if (i < currentRating) {
                // Stars before currentRating use layer 0, and the rest use the last layer, the
                // same one initStars set.
                starView.setImageDrawable(starDrawable.getDrawable(0));
            } else {
                starView.setImageDrawable(starDrawable.getDrawable(starDrawable.getNumberOfLayers() - 1));
            }
        }
    }

    /**
     * 根据触摸位置更新评分
     */
    private void updateRatingFromTouch(float x) {

        // Each star slot is starWidth + starPadding wide. With the defaults, x = 400 gives 400 /
        // 190 = 2, plus one, so the rating is 3.
        int touchRating = (int) (x / (starWidth + starPadding)) + 1;

        // 确保评分在合理范围内
        if (touchRating < 0) touchRating = 0;
        // Taps past the last star cap the rating at starCount.
        if (touchRating > starCount) touchRating = starCount;

        currentRating = touchRating;
        notifyRatingChanged();

        updateStars();
    }

    /**
     * 通知评分变化监听器
     */
    private void notifyRatingChanged() {
        if (listener != null) {
            listener.onRatingChanged(currentRating);
        }
    }

    // Getter/Setter方法
    public int getCurrentRating() {
        return currentRating;
    }

    // 设置当前评分（外部调用）
    public void setCurrentRating(int rating) {
        // The stars repaint only once initStars has built all starCount views.
        this.currentRating = rating;

        if (starViews != null && starViews.length == starCount) {
            updateStars();
        }
    }

    // 设置评分变化监听器
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the new rating after each touch-driven change, before the stars repaint.
     */
    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }
}
