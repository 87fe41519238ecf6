/*
 * Draws one dashed line, either horizontal near the top or vertical near the left edge. Color,
 * dash length, gap, orientation and thickness start from the field defaults, and XML attributes
 * can override them in init. onDraw builds a fresh paint and path from those values on each pass.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenranix.elrozo.android.R;

/**
 * 虚线画笔
 */
public class DashedView extends View {
    private int color = Color.DKGRAY;
    /**
     * These defaults are raw pixels; values read from XML are converted from dimensions to pixels.
     */
    private int dashWidth = 5;
    private int dashGap = 5;
    private int orientation = LinearLayout.HORIZONTAL;
    private int thickness = 1;

    public DashedView(Context context) {
        super(context);
        init(null);
    }

    public DashedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DashedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DashedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (null != attrs) {
            // Without attributes, as in code-only construction, the field defaults stay.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DashedView);

            color = ta.getColor(R.styleable.DashedView_dashedView_color, color);

            dashWidth = ta.getDimensionPixelSize(R.styleable.DashedView_dashedView_dashWidth, dashWidth);
            dashGap = ta.getDimensionPixelSize(R.styleable.DashedView_dashedView_dashGap, dashGap);

            // Only LinearLayout.HORIZONTAL draws a horizontal line; any other value draws a
            // vertical one.
            orientation = ta.getInt(R.styleable.DashedView_dashedView_orientation, orientation);

            thickness = ta.getDimensionPixelSize(R.styleable.DashedView_dashedView_thickness, thickness);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(color);

        Path path = new Path();
        if (orientation == LinearLayout.HORIZONTAL) {
            // The path runs at y equal to thickness, and the stroke is centered on it; with
            // thickness 2 the line covers y 1 to 3.
            path.moveTo(0, thickness);
            path.lineTo(this.getWidth(), thickness);
        } else {
            path.moveTo(thickness, 0);
            path.lineTo(thickness, this.getHeight());
        }

        // The intervals alternate drawn and skipped lengths: with 5 and 5, each dash is 5 px
        // followed by a 5 px gap, a 10 px period, and the phase of 1 shifts where the pattern
        // starts by one pixel.
        PathEffect effects = new DashPathEffect(new float[]{dashWidth, dashGap}, 1);
        paint.setPathEffect(effects);
        // This final width, not the 1 set above, is the one the line is drawn with.
        paint.setStrokeWidth(thickness);
        canvas.drawPath(path, paint);
    }
}
