/*
 * Draws an evenly spaced grid sized to the whole display, not to the view's own measured bounds.
 * init reads the display width and height once, and onDraw splits them by fixed column and row
 * counts, drawing one line per column and one per row starting at zero.
 */
package com.zenranix.elrozo.android.practice.knowledge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.DimensionUtils;

public class KnowledgeGridView extends View {

    private int lineWidth = DimensionUtils.dip2px(1.0f);
    private int color = Color.parseColor("#eef5fe");
    private int rowCount = 30;
    private int columnCount = 16;
    private Paint paint;
    private int screenWidth, screenHeight;

    public KnowledgeGridView(Context context) {
        super(context);
        init();
    }

    public KnowledgeGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KnowledgeGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Integer division truncates. On a 1080 by 1920 display, columnWidth is 1080 / 16 = 67 and
        // rowHeight is 1920 / 30 = 64, so vertical lines fall at x = 0, 67, ..., 1005 and
        // horizontal ones at y = 0, 64, ..., 1856, with no line on the far edges.
        int columnWidth = screenWidth / columnCount;
        int rowHeight = screenHeight / rowCount;
        for (int i = 0; i < rowCount; i++) {
            canvas.drawLine(0, i * rowHeight, screenWidth, i * rowHeight, paint);
        }
        for (int i = 0; i < columnCount; i++) {
            canvas.drawLine(i * columnWidth, 0, i * columnWidth, screenHeight, paint);
        }
    }

    private void init() {
        paint = new Paint();
        // The sizes are taken only here, so a later rotation or display change shows up only in a
        // newly constructed view.
        screenWidth = CloseUtils.getDisplayMetrics().widthPixels;
        screenHeight = CloseUtils.getDisplayMetrics().heightPixels;
    }
}
