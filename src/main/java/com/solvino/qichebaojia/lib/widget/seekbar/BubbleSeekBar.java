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
    private int thumbRadius = DimensionUtils.dip2px(12);
    private final int bubbleHeight = DimensionUtils.dip2px(24);
    private Integer[] lineTexts = {0, 100};
    private int leftProgress;
    private int rightProgress = 100;
    private boolean draggingLeft;
    private boolean tiedAtDown;
    private OnProgressChangedListener listener;
    /** Single-thumb mode: one float value between two bounds, kept in hundredths. */
    private boolean single;
    private int decimals;
    private boolean showMarks = true;
    private boolean showThumbText;
    private String unit = "";
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor = Color.parseColor("#3A6D75");
    private int bubbleTextColor = Color.parseColor("#3A6D75");
    private int trackSize = DimensionUtils.dip2px(3);
    private int secondTrackSize = DimensionUtils.dip2px(3);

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
            listener.getLeftAndRightProgressOnFinally(this, leftProgress, rightProgress, false);
        }
    }

    public float getProgressFloat() {
        return rightProgress / 100f;
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    /**
     * Turns the bar into a single-thumb bar over a float range; build() applies the settings.
     */
    public class ConfigBuilder {
        private float min;
        private float max = 100;
        private float progress;
        private boolean floatType;

        /** Whether the mark texts show under the line. */
        public ConfigBuilder showMarks(boolean showMarks) {
            BubbleSeekBar.this.showMarks = showMarks;
            return this;
        }

        /** The low end. */
        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        /** The high end. */
        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        /** Values are floats (two decimals). */
        public ConfigBuilder floatType() {
            floatType = true;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder secondTrackColor(int secondTrackColor) {
            BubbleSeekBar.this.secondTrackColor = secondTrackColor;
            return this;
        }

        /** The value also shows under the thumb. */
        public ConfigBuilder showThumbText() {
            showThumbText = true;
            return this;
        }

        public ConfigBuilder trackColor(int trackColor) {
            BubbleSeekBar.this.trackColor = trackColor;
            return this;
        }

        /** Track width in dp. */
        public ConfigBuilder trackSize(int dp) {
            trackSize = DimensionUtils.dip2px(dp);
            return this;
        }

        /** Width of the track's chosen part in dp. */
        public ConfigBuilder secondTrackSize(int dp) {
            secondTrackSize = DimensionUtils.dip2px(dp);
            return this;
        }

        public ConfigBuilder bubbleTextColor(int bubbleTextColor) {
            BubbleSeekBar.this.bubbleTextColor = bubbleTextColor;
            return this;
        }

        /** Bubble text size in sp. */
        public ConfigBuilder bubbleTextSize(int sp) {
            paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
            return this;
        }

        /** Thumb radius in dp. */
        public ConfigBuilder thumbRadius(int dp) {
            thumbRadius = DimensionUtils.dip2px(dp);
            return this;
        }

        public ConfigBuilder unit(String unit) {
            BubbleSeekBar.this.unit = unit == null ? "" : unit;
            return this;
        }

        public void build() {
            single = true;
            decimals = floatType ? 2 : 0;
            lineTexts = new Integer[]{Math.round(min * 100), Math.round(max * 100)};
            leftProgress = lineTexts[0];
            rightProgress = Math.max(lineTexts[0], Math.min(Math.round(progress * 100), lineTexts[1]));
            requestLayout();
            invalidate();
        }
    }

    private String singleText(int progress) {
        return String.format(java.util.Locale.US, "%." + decimals + "f", progress / 100f) + unit;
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
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        canvas.drawLine(left(), lineY, right(), lineY, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        float leftX = xOf(leftProgress);
        float rightX = xOf(rightProgress);
        canvas.drawLine(leftX, lineY, rightX, lineY, paint);
        for (int i = 0; showMarks && i < lineTexts.length; i++) {
            paint.setColor(Color.GRAY);
            String mark = single ? singleText(lineTexts[i]) : String.valueOf(lineTexts[i]);
            canvas.drawText(mark, xOf(lineTexts[i]), lineY + thumbRadius + DimensionUtils.dip2px(14), paint);
        }
        if (single) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(rightX, lineY, thumbRadius, paint);
            paint.setColor(bubbleTextColor);
            canvas.drawText(singleText(rightProgress), rightX, getPaddingTop() + bubbleHeight * 2 / 3f, paint);
            if (showThumbText) {
                canvas.drawText(singleText(rightProgress), rightX, lineY + thumbRadius + DimensionUtils.dip2px(14), paint);
            }
            return;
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
                draggingLeft = !single && Math.abs(event.getX() - xOf(leftProgress)) < Math.abs(event.getX() - xOf(rightProgress));
                tiedAtDown = !single && leftProgress == rightProgress;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int progress = progressOf(event.getX());
                if (tiedAtDown && progress != leftProgress) {
                    draggingLeft = progress < leftProgress;
                    tiedAtDown = false;
                }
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
