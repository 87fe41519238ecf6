/*
 * Draws a vertical column of index strings, one per fixed-height row below the top padding, with
 * the chosen row marked by a filled circle and its text recoloured. dispatchTouchEvent maps each
 * touch Y to a row through getByIdx. When the row changes, it reports the string to the listener,
 * moves and shows a floating label added to the activity's decor view, and redraws. The chosen
 * index chosenCharacter is the state shared by onDraw, updateFloatView and chooseLetter, and it
 * survives finger-up and data changes. onMeasure derives the height from the data count, so
 * setLetterIdxData requests a layout as well as a redraw.
 */
package com.solvino.qichebaojia.lib.widget.letterindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ActivityUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有字符索引快速查找的listView侧边导航条
 */
public class LetterIndexBar extends View {
    // 显示的字符
    private List<String> letterIdxData = new ArrayList<>();
    // 当前选中项
    private int chosenCharacter = 0;
    // 临时的位置变量
    private int[] location = new int[2];
    // 临时的绘制区域变量
    private Rect rect = new Rect();
    // 未选中字符画笔
    private Paint textPaint = new Paint();
    // 选中字符背景画笔
    private Paint backgroundPaint = new Paint();
    // 监听事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 浮动显示框
    private View initFloatView;
    // 浮动显示框中的TextView
    private TextView initFloatTextView;
    // 浮动text距离当前View的距离
    private int spaceBetweenFloatView = DimensionUtils.dip2px(32f);
    // 每个字符的高度
    private int singleCharacterHeight = DimensionUtils.dip2px(15f);
    // 文字基线偏移
    private int textBaseLineOffset = -1;
    // 字体字号 默认为10dp
    private int textSize = 10;
    // 普通状态下的字体颜色
    private int normalColor = ContextCompat.getColor(getContext(), R.color.mcbd__secondary_text_color);
    // 高亮的字体颜色
    private int highlightColor = -1;
    // 高亮的背景颜色
    private int highlightBackgroundColor = ContextCompat.getColor(getContext(), R.color.mcbd__red);
    // 高亮背景半径
    private int highlightBackgroundRadius = DimensionUtils.dip2px(7f);

    /**
     * Field initialisers run after super() and before init(), so the colours and sizes set on the
     * fields are already in place when the paints are configured.
     */
    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    private void init() {
        textPaint.setColor(normalColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DimensionUtils.dip2px(textSize));

        backgroundPaint.setColor(highlightBackgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Rows are drawn from the top padding in steps of singleCharacterHeight, matching the offset
     * that touch handling and the float view add.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for an empty list. The circle branch below also never fires when
        // chosenCharacter is past the end, for example after shorter data is set.
        if (letterIdxData == null || letterIdxData.size() == 0) {
            return;
        }
        for (int i = 0; i < letterIdxData.size(); i++) {
            if (i == chosenCharacter) {
                // 绘制背景
                canvas.drawCircle(
                        (getWidth() / 2),
                        getPaddingTop() + singleCharacterHeight * i + singleCharacterHeight / 2,
                        highlightBackgroundRadius,
                        backgroundPaint
                );
            }
            String currentCharacter = letterIdxData.get(i);
            // One paint serves every row, so its colour is reset on each iteration; without this
            // the highlight colour would carry over to the rows after the chosen one.
            textPaint.setColor(i == chosenCharacter ? highlightColor : normalColor);
            float widthIndex = textPaint.measureText(currentCharacter);
            Rect tempRect = rect;
            tempRect.setEmpty();
            // Vertical placement uses the bounds of the first character only, while horizontal
            // centring uses the measured width of the whole string.
            textPaint.getTextBounds(currentCharacter, 0, 1, tempRect);
            int textHeight = tempRect.height();
            float startWidth = getWidth() / 2 - widthIndex / 2;
            int startHeight = getPaddingTop() + singleCharacterHeight * i + (singleCharacterHeight / 2);
            // The baseline is the row centre plus half the glyph height. For example, with no top
            // padding, a 15 px row, i = 2 and an 8 px glyph: 37 + 4 - 1 = 40.
            canvas.drawText(
                    currentCharacter,
                    startWidth,
                    startHeight + (textHeight / 2) + textBaseLineOffset,
                    textPaint
            );
        }
    }

    /**
     * Overrides dispatch rather than onTouchEvent and never calls super, so any OnTouchListener
     * and onTouchEvent are skipped. Returning true for every action keeps the later MOVE and UP
     * events coming to this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int originIdx = chosenCharacter;
        // Computed before the action switch, so it is also evaluated on UP and CANCEL, where it is
        // not used.
        int currIdx = getByIdx(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The selection stays on the last row after the finger lifts. Only the floating
                // label is hidden, and the parent may intercept again.
                invalidate();
                if (initFloatView != null) {
                    initFloatView.setVisibility(View.INVISIBLE);
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
            break;
            default: {
                // Because chosenCharacter starts at 0, a first touch on row 0 changes nothing and
                // does not call the listener; only moving into a different row does.
                if (originIdx != currIdx) {
                    // Touches below the last row are dropped here. Because getByIdx truncates
                    // toward zero, a touch slightly above the first row still maps to 0 and
                    // passes.
                    if (currIdx >= 0 && currIdx < letterIdxData.size()) {
                        if (onTouchingLetterChangedListener != null) {
                            onTouchingLetterChangedListener.onTouchingLetterChanged(letterIdxData.get(currIdx));
                        }
                        // The label is created or recreated before positioning, so updateFloatView
                        // has a view to move.
                        initFloatView();
                        if (initFloatView != null) {
                            updateFloatView(currIdx);
                            initFloatView.setVisibility(View.VISIBLE);
                        }
                        chosenCharacter = currIdx;
                        invalidate();
                        ViewParent parent = getParent();
                        if (parent != null) {
                            // Parent interception is blocked only from the first row change
                            // onward, so a scrolling parent can still take a gesture that never
                            // changes rows.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
            }
            break;
        }
        return true;
    }

    /**
     * 宽度保持不变
     * 高度模式为AT_MOST时，取数据长度*单个字符高度 + 上下内边距
     * 与原始高度中的最小值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dataSize = letterIdxData != null ? letterIdxData.size() : 0;
        // With 27 strings, 15 px rows and no padding, the wanted height is 405. Under AT_MOST 600
        // the bar measures exactly 405, and under AT_MOST 300 it measures 300. EXACTLY and
        // UNSPECIFIED specs, or empty data, pass through unchanged.
        super.onMeasure(widthMeasureSpec,
                dataSize > 0
                        && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                        ? MeasureSpec.makeMeasureSpec(
                        Math.min(dataSize * singleCharacterHeight
                                        + getPaddingTop()
                                        + getPaddingBottom(),
                                MeasureSpec.getSize(heightMeasureSpec)),
                        MeasureSpec.EXACTLY)
                        : heightMeasureSpec);
    }

    /**
     * 获取当前Y轴数值应该对应的Index位置
     *
     * @param currentY 当前Y轴坐标
     * @return 在其中有效返回>=0
     */
    private int getByIdx(float currentY) {
        // With a top padding of 0 and 15 px rows, y = 40 gives 2.66, cast to 2, and y = -5 gives
        // -0.33, cast to 0. With 27 rows, y = 420 gives 28, which the caller rejects as out of
        // range.
        return (int) ((currentY - getPaddingTop()) / singleCharacterHeight);
    }

    /**
     * 初始化弹出显示框
     */
    private void initFloatView() {
        // The label is rebuilt when either view reference is missing or the label is no longer
        // attached to a parent.
        if (initFloatView == null
                || initFloatTextView == null
                || initFloatView.getParent() == null) {
            View decorView = ActivityUtils.findActivity(getContext()).getWindow().getDecorView();
            // If the decor view is not a ViewGroup, nothing is created, and the callers' null
            // checks then skip the label.
            if (decorView instanceof ViewGroup) {
                ViewGroup decorViewGroup = (ViewGroup) decorView;
                initFloatView = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__letter_index_float, decorViewGroup, false);
                initFloatTextView = (TextView) initFloatView.findViewById(R.id.text);
                // addView with a width and height builds params through the decor view's
                // generateDefaultLayoutParams. updateFloatView only repositions the label when
                // these are FrameLayout.LayoutParams.
                decorViewGroup.addView(initFloatView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * 更新文字显示框的布局参数
     *
     * @param currentIdx 当前选中数据的idx
     */
    private void updateFloatView(int currentIdx) {
        if (initFloatTextView == null || initFloatView == null) {
            return;
        }
        initFloatTextView.setText(letterIdxData.get(currentIdx));
        ViewGroup.LayoutParams params = initFloatView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            int floatViewHeight = initFloatView.getHeight();
            // Before the label's first layout its height is 0, so 50 dp is assumed for centring.
            floatViewHeight = floatViewHeight > 0 ? floatViewHeight : DimensionUtils.dip2px(50f);
            // The top margin centres the label on the row. With the bar at screen y 200, no
            // padding, 15 px rows, row 2 and a 150 px label: 200 + 30 + 7 - 75 = 162. With gravity
            // RIGHT, the right margin puts the label the bar's width plus spaceBetweenFloatView in
            // from the decor view's right edge.
            getLocationOnScreen(location);
            ((FrameLayout.LayoutParams) params).topMargin = location[1]
                    + getPaddingTop()
                    + singleCharacterHeight * currentIdx
                    + (singleCharacterHeight / 2)
                    - (floatViewHeight / 2);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.RIGHT;
            ((FrameLayout.LayoutParams) params).rightMargin = spaceBetweenFloatView + getWidth();
            // Setting the params back requests a new layout so the changed margins take effect.
            initFloatView.setLayoutParams(params);
        }
    }

    /**
     * 选中指定的字符
     *
     * @param character 字符
     */
    public void chooseLetter(String character) {
        // Matching ignores case and stops at the first match. A null or unknown string leaves the
        // selection as it is, and the listener is not called for choices made here.
        if (letterIdxData != null) {
            for (int i = 0; i < letterIdxData.size(); i++) {
                if (letterIdxData.get(i).equalsIgnoreCase(character)) {
                    if (chosenCharacter != i) {
                        chosenCharacter = i;
                        // This only moves the label if it already exists; its visibility is left
                        // unchanged.
                        updateFloatView(chosenCharacter);
                        invalidate();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 设置触摸的字符改变时的回调
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * The data is copied into the bar's own list, so later changes to the caller's list are not
     * seen, and a null list clears the bar. chosenCharacter is not reset.
     */
    public void setLetterIdxData(List<String> data) {
        letterIdxData.clear();
        if (data != null) {
            letterIdxData.addAll(data);
        }
        // Layout is requested because onMeasure derives the height from the data count.
        requestLayout();
        invalidate();
    }

    /**
     * 用户手指落点监听回调
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * 使用者切换了某个字符
         * @param character 此字符
         */
        void onTouchingLetterChanged(String character);
    }
}
