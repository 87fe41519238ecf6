/*
 * Draws a bitmap stretched to the view's bounds and one line of text centered on it, rotated about
 * the view's center. The font size comes from a sample string, not from the displayed text: init
 * turns two integer attributes into a width ratio, onMeasure sizes the view to the bitmap unless
 * the size is exact, and updateTextSize then grows the font until the sample spans that share of
 * the measured width and computes a centered baseline. onDraw uses the font size and baseline left
 * by the latest measure.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenranix.elrozo.android.R;

/**
 * 在图片上绘制一行可旋转的文本，字号按图片宽度的比例自动计算。
 */
public class ImageOuterTextView extends View {
    private static final int DEFAULT_TEXT_PADDING = 2;
    private static final int DEFAULT_INNER_TEXT_COLOR = Color.parseColor("#E66060");

    private int outerDrawableId;
    private int innerTextColor;
    private Paint textPaint;
    private Bitmap outerBitmap;

    /**
     * Share of the view's width the sample text should span, maxTextWidth divided by
     * totalTextWidth; 3 and 4 give 0.75.
     */
    private float textWidthRatio;
    private float rotationDegrees;
    private int baseline;

    /**
     * sizingText fixes the font size and innerText is what gets drawn, so changing innerText never
     * changes the size.
     */
    private String sizingText;
    private String innerText;

    public int getInnerTextColor() {
        return innerTextColor;
    }

    public void setInnerTextColor(int innerTextColor) {
        this.innerTextColor = innerTextColor;
        textPaint.setColor(innerTextColor);
        invalidate();
    }

    public int getOuterDrawableId() {
        return outerDrawableId;
    }

    public void setOuterDrawableId(int outerDrawableId) {
        this.outerDrawableId = outerDrawableId;
        // The new bitmap is drawn at the next draw, but only invalidate is called, so the measured
        // size and font size stay from the last measure until another layout pass.
        outerBitmap = BitmapFactory.decodeResource(getResources(), outerDrawableId);
        invalidate();
    }

    public String getInnerText() {
        return innerText;
    }

    public void setInnerText(String innerText) {
        this.innerText = innerText;
        invalidate();
    }

    public ImageOuterTextView(Context context) {
        this(context, null);
    }

    public ImageOuterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageOuterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageOuterTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageOuterTextView);
        int drawableId = typedArray.getResourceId(R.styleable.ImageOuterTextView_imageOuterTextView_drawableId, 0);
        innerTextColor = typedArray.getColor(R.styleable.ImageOuterTextView_imageOuterTextView_innerTextColor, DEFAULT_INNER_TEXT_COLOR);
        int maxTextWidth = typedArray.getInt(R.styleable.ImageOuterTextView_imageOuterTextView_maxTextWidth, 0);
        int totalTextWidth = typedArray.getInt(R.styleable.ImageOuterTextView_imageOuterTextView_totalTextWidth, 0);
        rotationDegrees = typedArray.getFloat(R.styleable.ImageOuterTextView_imageOuterTextView_rotationDegrees, 0f);
        sizingText = typedArray.getString(R.styleable.ImageOuterTextView_imageOuterTextView_sizingText);
        innerText = typedArray.getString(R.styleable.ImageOuterTextView_imageOuterTextView_innerText);
        typedArray.recycle();

        outerBitmap = BitmapFactory.decodeResource(getResources(), drawableId);

        textWidthRatio = (float) (maxTextWidth) / totalTextWidth;

        textPaint = new Paint();
        textPaint.setColor(innerTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under AT_MOST or UNSPECIFIED the bitmap's own size is used, even above an AT_MOST bound;
        // only EXACTLY keeps the given size.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                widthSize = outerBitmap.getWidth();
                break;
            case MeasureSpec.EXACTLY:
            default:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                heightSize = outerBitmap.getHeight();
                break;
            case MeasureSpec.EXACTLY:
            default:
                break;
        }
        setMeasuredDimension(widthSize, heightSize);

        // Must follow setMeasuredDimension, because the sizing loop and the baseline read the
        // measured width and height.
        updateTextSize();
    }

    /**
     * Steps the size up by 1 dp from 1 dp, measuring sizingText each time, until its width reaches
     * textWidthRatio of the measured width, then backs off 2 dp; with ratio 0.75 and a 200 px wide
     * view the loop stops at the first size whose sample is at least 150 px wide. Sizes use the
     * system display metrics, not the view's context.
     */
    private void updateTextSize() {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics()));
        Rect rect = new Rect();
        int size = 1;
        // The rect starts empty, so the first check sees width 0 and the loop always runs at least
        // once.
        while ((float) rect.width() / getMeasuredWidth() < textWidthRatio) {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ++size, Resources.getSystem().getDisplayMetrics()));
            textPaint.getTextBounds(sizingText, 0, sizingText.length(), rect);
        }
        size -= DEFAULT_TEXT_PADDING;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().getDisplayMetrics()));
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers the font's top-to-bottom box: for height 100, top -30 and bottom 8 the baseline
        // is (100 - 8 - 30) / 2 + 30 = 61, leaving 31 px above and below the text.
        baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(outerBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        // save and restore confine the rotation to the text; the bitmap above is drawn unrotated.
        canvas.save();
        // Negated, so a positive rotationDegrees attribute turns the text counterclockwise.
        canvas.rotate(-rotationDegrees, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.drawText(innerText, getMeasuredWidth() / 2, baseline, textPaint);
        canvas.restore();
    }
}
