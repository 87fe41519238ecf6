package com.solvino.qichebaojia.lib.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

/**
 * A range bar with two thumbs over a scale of marked values (the line texts, such as 0, 5, 10 ...
 * 160). Each thumb shows its text, the value a thumb stands on shows in a bubble above it, and the
 * listener hears each change and the values the user let go at.
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onLeftAndRightProgressChanged(BubbleSeekBar bubbleSeekBar, int leftProgress, int rightProgress, boolean fromUser);

        void getLeftAndRightProgressOnFinally(BubbleSeekBar bubbleSeekBar, int leftProgress, int rightProgress, boolean fromUser);

        String getLeftThumbProgress(int progress);

        String getRightThumbProgress(int progress);

        String getBubbleFormatProgress(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbRadius = DimensionUtils.dip2px(12);
    private final int bubbleHeight = DimensionUtils.dip2px(24);
    private Integer[] lineTexts = {0, 100};
    private int leftProgress;
    private int rightProgress = 100;
    private boolean draggingLeft;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DimensionUtils.dip2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLineTextList(Integer[] lineTexts) {
        if (lineTexts != null && lineTexts.length >= 2) {
            this.lineTexts = lineTexts;
            leftProgress = lineTexts[0];
            rightProgress = lineTexts[lineTexts.length - 1];
            invalidate();
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setLeftAndRightProgress(long left, long right) {
        int max = lineTexts[lineTexts.length - 1];
        leftProgress = (int) Math.max(lineTexts[0], Math.min(left, max));
        rightProgress = right <= 0 ? max : (int) Math.max(leftProgress, Math.min(right, max));
        invalidate();
        if (listener != null) {
            listener.onLeftAndRightProgressChanged(this, leftProgress, rightProgress, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = bubbleHeight + thumbRadius * 2 + DimensionUtils.dip2px(20) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /** The marks are spread evenly, so the value between two marks is read off linearly. */
    private float xOf(int progress) {
        int segments = lineTexts.length - 1;
        for (int i = 0; i < segments; i++) {
            if (progress <= lineTexts[i + 1] || i == segments - 1) {
                float fraction = (float) (progress - lineTexts[i]) / Math.max(1, lineTexts[i + 1] - lineTexts[i]);
                return left() + (right() - left()) * (i + Math.max(0f, Math.min(1f, fraction))) / segments;
            }
        }
        return left();
    }

    private int progressOf(float x) {
        int segments = lineTexts.length - 1;
        float position = Math.max(0f, Math.min(1f, (x - left()) / Math.max(1f, right() - left()))) * segments;
        int i = Math.min((int) position, segments - 1);
        return Math.round(lineTexts[i] + (lineTexts[i + 1] - lineTexts[i]) * (position - i));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = getPaddingTop() + bubbleHeight + thumbRadius;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(DimensionUtils.dip2px(3));
        canvas.drawLine(left(), lineY, right(), lineY, paint);
        paint.setColor(Color.parseColor("#3A6D75"));
        float leftX = xOf(leftProgress);
        float rightX = xOf(rightProgress);
        canvas.drawLine(leftX, lineY, rightX, lineY, paint);
        for (int i = 0; i < lineTexts.length; i++) {
            paint.setColor(Color.GRAY);
            canvas.drawText(String.valueOf(lineTexts[i]), xOf(lineTexts[i]), lineY + thumbRadius + DimensionUtils.dip2px(14), paint);
        }
        drawThumb(canvas, leftX, lineY, leftProgress, true);
        drawThumb(canvas, rightX, lineY, rightProgress, false);
    }

    private void drawThumb(Canvas canvas, float x, float y, int progress, boolean isLeft) {
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setColor(Color.parseColor("#3A6D75"));
        if (listener != null) {
            String thumbText = isLeft ? listener.getLeftThumbProgress(progress) : listener.getRightThumbProgress(progress);
            canvas.drawText(thumbText == null ? "" : thumbText, x, y + paint.getTextSize() / 3, paint);
            String bubble = listener.getBubbleFormatProgress(progress);
            canvas.drawText(bubble == null ? "" : bubble, x, getPaddingTop() + bubbleHeight * 2 / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - xOf(leftProgress)) < Math.abs(event.getX() - xOf(rightProgress));
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int progress = progressOf(event.getX());
                if (draggingLeft) {
                    leftProgress = Math.min(progress, rightProgress);
                } else {
                    rightProgress = Math.max(progress, leftProgress);
                }
                invalidate();
                if (listener != null) {
                    listener.onLeftAndRightProgressChanged(this, leftProgress, rightProgress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.getLeftAndRightProgressOnFinally(this, leftProgress, rightProgress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
