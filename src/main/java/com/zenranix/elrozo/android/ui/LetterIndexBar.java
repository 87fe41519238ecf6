/*
 * Vertical index bar that draws a list of short labels from top to bottom and reports which one
 * the finger is over. onDraw lays the labels out in equal slots capped at 120px and records each
 * label's top edge in letterPositions. dispatchTouchEvent maps the touch y through those positions
 * to an index, and tells the listener when the index changes and when the finger lifts.
 * setLetterIdxData sizes the position table, and the positions hold real values only after a draw.
 */
package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母排序栏
 */
public class LetterIndexBar extends View {
    /**
     * Upper bound in pixels for one label's slot, so a short list does not spread over a tall bar.
     */
    private static final int MAX_ITEM_HEIGHT = 120;
    private OnLetterChangedListener touchingLetterListener;
    private List<String> letterIdxData = new ArrayList<>();
    /**
     * Index of the highlighted label, or -1 when no touch is active.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    /**
     * Top edge of each drawn label in view coordinates, rewritten on every draw.
     */
    private int[] letterPositions;
    private Rect textBoundsRect;
    /**
     * Package fields, separate from the View's own padding, that shrink the area the labels are
     * laid out in.
     */
    int paddingTop = 0;
    int paddingBottom = 0;

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        paint.setAntiAlias(true);
        paint.setTextSize(DimensionUtils.dip2px(12));
        textBoundsRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (CollectionUtils.isEmpty(letterIdxData)) {
            return;
        }

        int availableHeight = getHeight() - paddingTop - paddingBottom;
        int width = getWidth();
        // Slot height is the available height divided evenly, then capped. 600px for 26 labels
        // gives 23px each, while 600px for 3 labels gives 120px.
        int singleHeight = availableHeight / letterIdxData.size() > MAX_ITEM_HEIGHT ? MAX_ITEM_HEIGHT : availableHeight / letterIdxData.size();

        float currentTopY = paddingTop;
        for (int i = 0; i < letterIdxData.size(); i++) {
            paint.setColor(0xFF333333);
            if (i == choose) {
                paint.setColor(0xFF3399FF);
            }
            float xPos = width / 2 - paint.measureText(letterIdxData.get(i)) / 2;
            // Bounds are measured from the first character of each label only.
            paint.getTextBounds(letterIdxData.get(i), 0, 1, textBoundsRect);
            // Baseline that centers the glyph in its slot. With slot top 0, slot height 23 and
            // glyph height 9, it is (23 + 9) / 2 = 16, using integer division.
            float yPos = currentTopY + (singleHeight + textBoundsRect.height()) / 2;
            letterPositions[i] = (int) (yPos - textBoundsRect.height());

            canvas.drawText(letterIdxData.get(i), xPos, yPos, paint);
            // Moves to the next slot top: 16 + (11 - 4) = 23 in the same example, so slots follow
            // each other without gaps.
            currentTopY = yPos + (singleHeight / 2 - textBoundsRect.height() / 2);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no labels, touches go to normal View handling; otherwise every event is consumed.
        if (CollectionUtils.isEmpty(letterIdxData)) {
            return super.dispatchTouchEvent(event);
        }

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnLetterChangedListener listener = touchingLetterListener;
        final int c = findLetterIndex(y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only when the touched index differs from the current one, so
                // moving within one label does not repeat the callback.
                if (oldChoose != c) {
                    if (c >= 0 && c < letterIdxData.size()) {
                        if (listener != null) {
                            listener.onLetterSelected(letterIdxData.get(c), c);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On lift or cancel, sets a transparent background, drops the highlight and
                // notifies the listener.
                setBackground(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchReleased();
                }
                break;
        }
        return true;
    }

    /**
     * With tops {7, 30, 53}, y 3 gives 0, y 40 gives 1 and y 100 gives 2. Positions above the
     * first label map to it, and anything past the last top maps to the last.
     */
    private int findLetterIndex(final float y) {
        for (int i = 0; i < letterPositions.length; i++) {
            if (y <= letterPositions[0]) {
                return 0;
            }
            if (i == letterPositions.length - 1) {
                return i;
            }
            if (y >= letterPositions[i] && y < letterPositions[i + 1]) {
                return i;
            }
        }
        return 0;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.touchingLetterListener = listener;
    }

    /**
     * Copies the given labels and allocates a new position table, whose entries stay 0 until the
     * next draw.
     */
    public void setLetterIdxData(List<String> data) {
        letterIdxData.clear();
        letterIdxData.addAll(data);
        letterPositions = new int[letterIdxData.size()];
        invalidate();
    }

    public interface OnLetterChangedListener {

        void onTouchReleased();

        void onLetterSelected(String s, int selectPos);
    }
}
