/*
 * Vertical index strip that draws a list of labels top to bottom and turns touches into a selected
 * label. onDraw lays the labels out and records each top edge in letterPositions;
 * dispatchTouchEvent looks the touch's y up in those edges, highlights the hit label, reports it
 * to the listener and shows it in an optional bubble TextView, and clears all of that when the
 * finger lifts. Hit testing therefore relies on a draw since the data was last set.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexBar extends View {
    private OnTouchingLetterChangedListener touchListener;
    private List<String> letterIdxData = new ArrayList<>();
    /**
     * One top edge per label, refilled on every draw and resized by setLetterIdxData.
     */
    private int[] letterPositions = new int[letterIdxData.size()];
    private int choose = -1;// 选中
    private Paint paint = new Paint();
    private TextView currentLetterView;

    int paddingTop = 50;
    int paddingBottom = 50;

    public LetterIndexBar(Context context) {
        super(context);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letterIdxData.size() == 0) {
            return;
        }
        int width = getWidth(); // 获取宽度
        int letterInterval = DimensionUtils.dip2px(20f);

        // Baselines end up about letterInterval apart. With an interval of 40 px and a label 20 px
        // tall, the first baseline is 50 + (40 + 20) / 2 = 80, its top edge 60 is stored, the next
        // start is 80 + (20 - 10) = 90 and the next baseline 120.
        float tmpUpY = paddingTop;
        for (int i = 0; i < letterIdxData.size(); i++) {
            paint.setColor(Color.rgb(128, 128, 128));
            paint.setAntiAlias(true);
            paint.setTextSize(DimensionUtils.dip2px(12f));
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
            }

            float xPos = width / 2 - paint.measureText(letterIdxData.get(i)) / 2;
            Rect rect = new Rect();

            // Only the first character is measured, so every label must be at least one character
            // long.
            paint.getTextBounds(letterIdxData.get(i), 0, 1, rect);
            int height = rect.height();

            float yPos = tmpUpY + (letterInterval + height) / 2;

            letterPositions[i] = (int) (yPos - height);
            canvas.drawText(letterIdxData.get(i), xPos, yPos, paint);
            tmpUpY = yPos + (letterInterval / 2 - height / 2);
            // reset clears color and size, which is why both are set again at the top of each
            // pass.
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = touchListener;
        final int c = letterIndexAt(y);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackground(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (currentLetterView != null) {
                    currentLetterView.setVisibility(View.GONE);
                }
                break;

            // Every action but UP, including DOWN and MOVE, can select; listener and bubble fire
            // only when the index differs from the current choice, so moving within one label
            // sends nothing new. The range check keeps an empty list, where the lookup returns 0,
            // from selecting.
            default:
                if (oldChoose != c) {
                    if (c >= 0 && c < letterIdxData.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letterIdxData.get(c));
                        }
                        if (currentLetterView != null) {
                            currentLetterView.setText(letterIdxData.get(c));
                            currentLetterView.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, so the strip keeps the whole gesture.
        return true;
    }

    /**
     * Returns the slot whose top edge is at or below y and whose next edge is above it; y at or
     * above the first edge gives 0, and y at or past the last edge gives the last index. For edges
     * 60, 100 and 140, y 110 gives 1 and y 200 gives 2; an empty array gives 0.
     */
    private int letterIndexAt(float y) {
        for (int i = 0; i < letterPositions.length; i++) {
            final int pos = letterPositions[i];
            if (y <= letterPositions[0] || i == letterPositions.length - 1 ||
                    (y >= pos && y < letterPositions[i + 1])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 设置触摸字母变化的监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }


    /**
     * 触摸字母变化的回调接口
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String letter);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the view, and zeroes
     * the positions until the next draw fills them.
     */
    public void setLetterIdxData(List<String> letterIdxData) {
        this.letterIdxData.clear();
        for (String idx : letterIdxData) {
            this.letterIdxData.add(idx);
        }
        this.letterPositions = new int[this.letterIdxData.size()];
    }

    public void setTvCurrentLetter(TextView currentLetterView) {
        this.currentLetterView = currentLetterView;
    }
}
