/*
 * Extends CallalinCircleImageView and fixes the scale type at CENTER_CROP. In onDraw it adds an
 * optional stroked ring on top of the image that the parent class draws. The ring's width and
 * colour come from XML attributes or from the setters, and each setter redraws only when the value
 * changes.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.callalin.android.image.view.CallalinCircleImageView;

import com.zenranix.elrozo.android.R;

public class MarsCircleImageView extends CallalinCircleImageView {

    private static final int DEFAULT_PADDING = 2;
    // 默认边框宽度
    private static final int DEFAULT_BORDER_WIDTH = 0;
    // 默认边框颜色
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    // ScaleType只支持CENTER_CROP
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    private final RectF borderRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint borderPaint = new Paint();

    // 边框宽度
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    // 边框颜色
    private int borderColor = DEFAULT_BORDER_COLOR;

    public MarsCircleImageView(Context context) {
        this(context, null);
    }

    public MarsCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Without attributes the defaults stand, giving a width of 0 and therefore no ring.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarsCircleImageView);

            // With a border width of 0, onDraw draws no ring.
            borderWidth = a.getDimensionPixelSize(R.styleable.MarsCircleImageView_marsCircleImageView_borderWidth,
                    DEFAULT_BORDER_WIDTH);
            borderColor = a.getColor(R.styleable.MarsCircleImageView_marsCircleImageView_borderColor, DEFAULT_BORDER_COLOR);

            a.recycle();
        }

        init();
    }

    private void init() {
        // This must go through super because the override below only validates and never applies a
        // scale type.
        super.setScaleType(DEFAULT_SCALE_TYPE);
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP passes without effect because init has already applied it; any other value
        // throws.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is accepted and ignored; true throws.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (borderWidth == 0) {
            return;
        }

        borderPaint.setAntiAlias(true);

        // 布局的尺寸必须是正方形
        int width = getWidth();
        // 布局的中心坐标
        int centerX = width / 2;
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the view. For example, width 100 and border 4 give 50 - 2 + 0.5 = 48.5,
        // truncated to 48, so the ring spans 46 to 50.
        int outerRadius = (int) (centerX - (1.0f * borderWidth) / 2 + 0.5f);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // 绘制边框
        canvas.drawCircle(centerX, centerX, outerRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    /**
     * 返回边框颜色
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(int borderColor) {
        // Skipping equal values avoids a needless redraw.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * 返回边框线宽
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 设置边框线宽
     */
    public void setBorderWidth(int borderWidth) {
        // Setting 0 removes the ring at the next draw.
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        invalidate();
    }

}
