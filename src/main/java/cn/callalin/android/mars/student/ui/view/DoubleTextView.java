/*
 * Draws two strings on one line without a layout. The left string starts at x 0, and the right one
 * is placed so its measured right edge meets the view's right edge. Both share a baseline computed
 * in onMeasure that centers the text vertically. Colors and size come from the four-argument
 * constructor, where 0 for any value means the default, red or 36 px. The other constructors
 * always use those defaults, and the setters change them later and redraw.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class DoubleTextView extends View {

    private Paint leftPaint;
    private Paint rightPaint;

    private String leftText;
    private String rightText;
    private int baseline = 0;
    private int leftTextColor;
    private int rightTextColor;
    private int textSizePx;
    /**
     * Holds the bounds of the right string measured with leftPaint; onDraw uses its right value to
     * align that string.
     */
    private Rect bounds;

    public DoubleTextView(Context context) {
        super(context);
        init();
    }

    public DoubleTextView(Context context, int leftTextColor, int rightTextColor, int textSizePx) {
        super(context);
        this.leftTextColor = leftTextColor;
        this.rightTextColor = rightTextColor;
        this.textSizePx = textSizePx;
        init();
    }

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoubleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setText(String leftText, String rightText) {
        // Null becomes an empty string, so measuring and drawing never see null.
        this.leftText = leftText == null ? "" : leftText;
        this.rightText = rightText == null ? "" : rightText;
        bounds = new Rect();
        // Both paints always get the same text size, so measuring with leftPaint matches how
        // rightPaint draws this string.
        leftPaint.getTextBounds(this.rightText, 0, this.rightText.length(), bounds);
        invalidate();
    }

    public void setTextSizePx(int textSizePx) {
        this.textSizePx = textSizePx;
        leftPaint.setTextSize(this.textSizePx);
        rightPaint.setTextSize(this.textSizePx);
        // Re-measures the right string, because its bounds depend on the text size.
        leftPaint.getTextBounds(this.rightText, 0, this.rightText.length(), bounds);
        invalidate();
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        leftPaint.setColor(this.leftTextColor);
        invalidate();
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        rightPaint.setColor(this.rightTextColor);
        invalidate();
    }

    private void init() {
        this.rightText = "";
        this.leftText = "";
        this.leftPaint = new Paint();
        // A caller passing 0, fully transparent, gets red, since 0 is read as unset.
        this.leftPaint.setColor(leftTextColor == 0 ? Color.RED : leftTextColor);
        this.leftPaint.setTextSize(textSizePx == 0 ? 36 : (float)textSizePx);
        this.leftPaint.setAntiAlias(true);
        this.leftPaint.setTextAlign(Paint.Align.LEFT);
        bounds = new Rect();
        leftPaint.getTextBounds(this.rightText,0 ,this.rightText.length() ,bounds);

        rightPaint = new Paint();
        rightPaint.setColor(rightTextColor != 0 ? rightTextColor : Color.RED);
        rightPaint.setTextSize(textSizePx != 0 ? textSizePx : 36);
        rightPaint.setAntiAlias(true);
        rightPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Vertically center the text
        Paint.FontMetricsInt fontMetrics = leftPaint.getFontMetricsInt();
        // Centers the font box in the measured height: with height 100, top -40 and bottom 10,
        // (100 - 10 - 40) / 2 = 25, and subtracting top gives a baseline of 65, so the text spans
        // y 25 to 75.
        baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(this.leftText, 0, baseline, leftPaint);
        // With width 300 and bounds.right 80, the right string starts at x 220 and ends at the
        // right edge.
        canvas.drawText(this.rightText, getMeasuredWidth() - bounds.right , baseline, rightPaint);
    }
}
