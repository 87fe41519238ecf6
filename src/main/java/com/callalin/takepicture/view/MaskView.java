package com.callalin.takepicture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照遮罩: 中间留出行驶证大小的取景框, 框外变暗, 可显示拍摄提示
 */
public class MaskView extends View {

    /** 行驶证的宽高比 */
    private static final float LICENSE_RATIO = 88f / 60f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final Path maskPath = new Path();
    private boolean showGuide = true;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
        invalidate();
    }

    /**
     * 取景框在本视图中的位置
     */
    public RectF getImageRect() {
        return new RectF(imageRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w * 0.85f;
        float height = width / LICENSE_RATIO;
        if (height > h * 0.85f) {
            height = h * 0.85f;
            width = height * LICENSE_RATIO;
        }
        imageRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addRect(imageRect, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(imageRect, framePaint);
        if (showGuide) {
            canvas.drawText("请将行驶证放入框内", imageRect.centerX(), imageRect.bottom + textPaint.getTextSize() * 2, textPaint);
        }
    }
}
