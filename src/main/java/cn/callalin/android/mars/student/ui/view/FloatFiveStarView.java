/*
 * Draws five star slots for a fractional rating using two bitmap layers of one layer drawable: the
 * layer with id full paints the rated part from the left, and the layer with id empty paints the
 * rest. Each slot is size plus margin wide, with half the margin on each side of its star, so with
 * size 60 and margin 20 the stars sit at x 10 to 70, 90 to 150 and so on. Attributes are read once
 * at construction; setRating stores the value and invalidates, and each onDraw reloads the
 * drawable and redraws both parts.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenranix.elrozo.android.R;

public class FloatFiveStarView extends View {
    private Paint paint;
    private Rect srcRect;
    private RectF dstRect;
    private float rating;

    private int starDrawableId;
    private int size;
    private int margin;

    private static final int DEFAULT_SIZE = 60;
    private static final int DEFAULT_MARGIN = 20;

    public FloatFiveStarView(Context context) {
        this(context, null);
    }

    public FloatFiveStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatFiveStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The drawable attribute is a layer drawable and the margin is the gap between stars.
     * Size and margin fall back to 60 and 20 pixels.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatFiveStarView);
        starDrawableId = typedArray.getResourceId(R.styleable.FloatFiveStarView_floatFiveStarView_starDrawableId, jiakaokeyi.app.good.R.drawable.rating);
        size = typedArray.getDimensionPixelSize(R.styleable.FloatFiveStarView_floatFiveStarView_size, DEFAULT_SIZE);
        margin = typedArray.getDimensionPixelSize(R.styleable.FloatFiveStarView_floatFiveStarView_margin, DEFAULT_MARGIN);
        typedArray.recycle();

        srcRect = new Rect();
        dstRect = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Under AT_MOST the bound is replaced by five slots, 400 pixels for size 60 and margin 20,
        // whatever the parent allowed; other width modes pass through unchanged.
        if (widthMode == MeasureSpec.AT_MOST) {
            int width = (size + margin) * 5;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        }
        // Height is always bounded by one star, and default View measuring takes an AT_MOST bound
        // as the size, so the view is size pixels tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable drawable = getResources().getDrawable(starDrawableId);
        // Any other drawable, an empty layer list or a missing full or empty layer leaves the view
        // blank; both layers are cast to BitmapDrawable, so they must be bitmaps.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            if (layerDrawable.getNumberOfLayers() <= 0) {
                return;
            }

            layerDrawable.getDrawable(layerDrawable.getNumberOfLayers() - 1);
            BitmapDrawable background = (BitmapDrawable) layerDrawable.findDrawableByLayerId(jiakaokeyi.app.good.R.id.empty);
            BitmapDrawable overlay = (BitmapDrawable) layerDrawable.findDrawableByLayerId(jiakaokeyi.app.good.R.id.full);
            if (background == null || overlay == null) {
                return;
            }

            drawFullStars(canvas, overlay);
            drawEmptyStars(canvas, background);

        }
    }

    /**
     * Walks left from the fifth slot while the slot number exceeds the rating. Whole empty slots
     * get the whole bitmap; the slot holding the edge gets only the bitmap's right part, placed
     * where the filled part ends. For size 60, margin 20 and rating 2.5, slots 5 and 4 cover 330
     * to 390 and 250 to 310, slot 3 gets the right half at 200 to 230, and the loop stops. A
     * rating of 5 or more draws nothing here.
     */
    private void drawEmptyStars(Canvas canvas, BitmapDrawable background) {
        float engravingStar = 5;
        float engravingStarWidth = size + margin;

        Bitmap backgroundBitmap = background.getBitmap();
        if (rating < 5) {
            for (; engravingStar > rating; engravingStar -= 1) {
                int dstLeft;
                int dstRight = (int) (engravingStar * engravingStarWidth - margin / 2);
                if (engravingStar - rating >= 1) {
                    srcRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                    dstLeft = (int) ((engravingStar - 1) * engravingStarWidth + margin / 2);
                } else {
                    srcRect.set((int) ((1 - (engravingStar - rating)) * backgroundBitmap.getWidth()), 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                    dstLeft = (int) ((engravingStar - 1) * engravingStarWidth + margin / 2 + (rating - (engravingStar - 1)) * size);
                }
                dstRect.set(dstLeft, 0, dstRight, size);
                canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, paint);
            }
        }
    }

    /**
     * Walks right from the first slot while its index is below the rating; the last, partial star
     * copies the left fraction of the bitmap into the same fraction of its slot. For size 60,
     * margin 20 and rating 2.5 this draws 10 to 70, 90 to 150, and the left half at 170 to 200,
     * meeting the empty part at 200.
     */
    private void drawFullStars(Canvas canvas, BitmapDrawable overlay) {
        Bitmap overlayBitmap = overlay.getBitmap();
        float fullStarWidth = size + margin;

        if (rating > 0) {
            for (int i = 0; i < rating; i++) {
                int dstLeft = (int) (i * fullStarWidth + margin / 2);
                int dstRight;
                if (rating - i >= 1) {
                    srcRect.set(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
                    dstRight = (int) (i * fullStarWidth + margin / 2 + size);
                } else {
                    srcRect.set(0, 0, (int) ((rating - i) * overlayBitmap.getWidth()), overlayBitmap.getHeight());
                    dstRight = (int) (i * fullStarWidth + margin / 2 + size * (rating - i));
                }
                dstRect.set(dstLeft, 0, dstRight, size);
                canvas.drawBitmap(overlayBitmap, srcRect, dstRect, paint);
            }
        }
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }
}
