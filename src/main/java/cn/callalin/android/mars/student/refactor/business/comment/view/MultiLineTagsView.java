/*
 * Lays out a list of text tags as rounded boxes that flow left to right and wrap into rows, then
 * draws them and reports taps by index. Attributes are read once in the constructor and copied
 * into the three Paints by init, so text size, colours and stroke width are fixed after
 * construction. setTagList stores the list and sizes tagRects to match it. onMeasure then runs
 * layoutTags, which fills each RectF, shortens text in column mode, limits rows to tagMaxLineCount
 * and counts visibleTagCount; onDraw and the touch hit test read those rects. selectedIndex links
 * the three steps: it is drawn highlighted, it is set by taps, and it can carry layout past the
 * row limit.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.zenranix.elrozo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A flowlayout to show tags(multiple lines in one view).
 *
 *
 *
 * <p>
 * Usage:
 * <p>
 * Create instance of this class, and call {@link MultiLineTagsView#setTagList(java.util.List)} and
 * request layout action happens automatically.
 * </p>
 */
public class MultiLineTagsView extends View {
    public static final int DEFAULT_LIMIT = 20;
    /**
     * Stretched to the selected tag's bounds when drawn; null when the attribute is absent, and
     * then no icon is drawn.
     */
    private Drawable tagIcon;
    private float tagCornerRadius;
    /**
     * Used in three ways: as the offset of the first row from the top and left padding, as an
     * extra gap after each tag and each row, and as the border stroke width.
     */
    private float tagMargin;
    private float tagPaddingHorizontal;
    private float tagPaddingVertical;
    private float tagSpacing;
    private float tagTextSize;
    /**
     * When greater than zero, every tag gets the same width so that colCount tags fill a row; zero
     * lets each tag size itself to its text.
     */
    private int colCount;
    private int tagBackgroundColor;
    private int tagClickedBackgroundColor;
    private int tagBorderColor;
    /**
     * Rows allowed before layout stops. It is 1 by default from XML, but stays 0 with the
     * Context-only constructor.
     */
    private int tagMaxLineCount;
    private int tagTextColor;
    private int tagClickedTextColor;
    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Paint textPaint = new Paint();
    /**
     * Captured once in init from tagTextSize; gives the single text height used for every row and
     * the baseline offset in onDraw.
     */
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Results of the last layoutTags pass, passed to super.onMeasure as EXACTLY sizes.
     */
    private int contentWidth;
    private int contentHeight;
    private List<String> tagList;
    /**
     * Holds one rect per entry of tagList, at the same index; replaced by setTagList and filled by
     * layoutTags.
     */
    private List<RectF> tagRects = new ArrayList<>();
    /**
     * Number of non-null tags that layoutTags placed; onDraw stops after drawing this many.
     */
    private int visibleTagCount;
    /**
     * -1 means no tag is selected.
     */
    private int selectedIndex = -1;
    private OnTagClickListener onTagClickListener;
    private OnFinishMeasureListener onFinishMeasureListener;
    private boolean collapsed = true;
    /**
     * Reset to true only by setTagList or setCanShowAllTags; layoutTags can only set it to false.
     */
    private boolean canShowAllTags = true;
    private boolean finishCallbackSent = false;
    /**
     * Distance in event pixels beyond which a drag stops tap handling.
     */
    private int touchSlop = 10;
    private boolean borderDisabled = false;

    /**
     * No attributes are read here, so sizes and colours keep their zero defaults and init
     * configures the paints with those values.
     */
    public MultiLineTagsView(Context context) {
        super(context);
        init();
    }

    public MultiLineTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init copies them into the paints.
        readAttributes(attrs);
        init();
    }

    /**
     * Read attributes of default or specified XML tag.
     * <p>
     * tagIcon is the drawable drawn over a tag when it is selected.
     * </p>
     */
    private void readAttributes(AttributeSet attrs) {
        final TypedArray attrArray = this.getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.MultiLineTagsView, 0, 0);
        try {
            // A color default of 0 for the clicked colors means onDraw falls back to the normal
            // colors.
            tagBorderColor = attrArray.getColor(R.styleable.MultiLineTagsView_multiLineTagsView_tagBorderColor, 0);
            tagBackgroundColor = attrArray.getColor(R.styleable.MultiLineTagsView_multiLineTagsView_tagBackgroundColor, 0);
            tagClickedBackgroundColor = attrArray.getColor(R.styleable.MultiLineTagsView_multiLineTagsView_tagClickedBackgroundColor, 0);
            tagTextColor = attrArray.getColor(R.styleable.MultiLineTagsView_multiLineTagsView_tagTextColor, 0);
            tagMaxLineCount = attrArray.getInteger(R.styleable.MultiLineTagsView_multiLineTagsView_tagMaxLineCount, 1);
            tagCornerRadius = attrArray.getDimension(R.styleable.MultiLineTagsView_multiLineTagsView_tagCornerRadius, 0);
            tagPaddingHorizontal = attrArray.getDimension(R.styleable.MultiLineTagsView_multiLineTagsView_tagPaddingHorizontal, 0);
            tagPaddingVertical = attrArray.getDimension(R.styleable.MultiLineTagsView_multiLineTagsView_tagPaddingVertical, 0);
            tagSpacing = attrArray.getDimension(R.styleable.MultiLineTagsView_multiLineTagsView_tagSpacing, 0);
            tagTextSize = attrArray.getDimension(R.styleable.MultiLineTagsView_multiLineTagsView_tagTextSize, 0);
            colCount = attrArray.getInteger(R.styleable.MultiLineTagsView_multiLineTagsView_colCount, 0);
            tagIcon = attrArray.getDrawable(R.styleable.MultiLineTagsView_multiLineTagsView_tagIcon);
            tagClickedTextColor = attrArray.getColor(R.styleable.MultiLineTagsView_multiLineTagsView_tagClickedTextColor, 0);
            tagMargin = attrArray.getDimension(R.styleable.MultiLineTagsView_multiLineTagsView_tagMargin, 0);
        } finally {
            // Recycling in finally releases the typed array even if a read throws.
            attrArray.recycle();
        }
    }

    /**
     * init curren view data
     */
    private void init() {
        // Ensures onDraw is called for this view.
        this.setWillNotDraw(false);
        textPaint.setTextSize(tagTextSize);
        textPaint.setColor(tagTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Read after the text size is set, so the metrics match the size used for drawing.
        fontMetrics = textPaint.getFontMetricsInt();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(tagBackgroundColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(tagBorderColor);
        strokePaint.setAntiAlias(true);
        // The border width equals tagMargin, so a zero margin draws hairline borders.
        strokePaint.setStrokeWidth(tagMargin);
    }

    /**
     * Null or empty lists are ignored and the previous tags stay. The list itself is stored, so
     * the truncation in layoutTags writes back into the caller's list. Each tag gets a fresh
     * zeroed rect, and requestLayout leads to onMeasure and so to layoutTags.
     */
    public void setTagList(List<String> tags) {
        if (!CollectionUtils.isEmpty(tags)) {
            this.canShowAllTags = true;
            this.tagList = tags;
            tagRects = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                tagRects.add(new RectF());
            }
            this.requestLayout();
        }
    }

    public void setTagMaxLineCount(int tagMaxLineCount) {
        // The new limit applies through the re-measure requested on the next line.
        this.tagMaxLineCount = tagMaxLineCount;
        this.requestLayout();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled here only when a listener is set and tags exist; otherwise default
        // View handling applies.
        if (onTagClickListener != null && CollectionUtils.isNotEmpty(tagList) && CollectionUtils.isNotEmpty(tagRects)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on ACTION_DOWN is what makes the view receive the following
                    // move and up events.
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    // The hit test uses the rects from the last layout; a release outside every
                    // tag is still consumed.
                    int index = findTagIndexAt(event.getX(), event.getY());
                    if (index >= 0) {
                        RectF rect = tagRects.get(index);
                        // selectedIndex is updated before the listener runs, so a listener that
                        // calls clearSelection or setSelectedTagIndex overrides this highlight.
                        // Only the tapped rect is redrawn.
                        selectedIndex = index;
                        invalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                        onTagClickListener.onTagClick(index);
                        return true;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Once the pointer has moved more than touchSlop from the down point on either
                    // axis, handling stops for this event.
                    if (event.getX() - downX > touchSlop || event.getY() - downY > touchSlop) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    return false;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 相应TouchEvent，点击滑动移动的距离
     */
    float downX = 0;
    float downY = 0;

    /**
     * Scans tagRects in order and returns the first rect that contains the point, edges included,
     * or -1 if none does. Rects are in view coordinates, the same as MotionEvent getX and getY.
     */
    private int findTagIndexAt(float x, float y) {
        for (int index = 0, count = tagRects.size(); index < count; index++) {
            RectF rect = tagRects.get(index);
            if (y >= rect.top && y <= rect.bottom && x >= rect.left && x <= rect.right) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 设置选中的条目，并重绘该条目。
     */
    public void setSelectIndex(int selectIndex) {
        // Only the selected rect is redrawn, so when tags are set the index must lie within
        // tagRects; setSelectedTagIndex accepts -1. No layout is requested, so the row-limit
        // exception for the selected tag applies from the next measure.
        this.selectedIndex = selectIndex;
        if (CollectionUtils.isNotEmpty(tagList) && CollectionUtils.isNotEmpty(tagRects)) {
            RectF rect = tagRects.get(this.selectedIndex);
            invalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, DimensionUtils.dip2px(15));
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (CollectionUtils.isNotEmpty(tagList)) {
                // layoutTags computes the content size for this width. The measured size is then
                // forced to exactly that size, whatever the parent's height mode.
                layoutTags(widthSize);
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
                );
            } else {
                // With no tags, default View measuring applies.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Places tags in list order into rows for widthSize, writing their tagRects and setting
     * contentWidth, contentHeight and visibleTagCount. Example with colCount 3, width 300, zero
     * padding and margin, and tagSpacing 10: tagWidth = (300 - 30) / 3 = 90. Tag 0 fits at cursor
     * 0 (0 + 10 + 90 = 100 ≤ 300) with rect 10..90, and the cursor moves to 100. Tags 1 and 2 land
     * at 110..190 and 210..290. Tag 3 tests 300 + 100 > 300 and wraps.
     */
    private void layoutTags(int widthSize) {
        contentHeight = 0;
        contentWidth = 0;
        visibleTagCount = 0;
        float cursorTop = this.getPaddingTop() + tagMargin;
        float cursorLeft = this.getPaddingLeft() + tagMargin;
        int lineCounter = 1;
        int tagCount = tagList.size();
        float rowHeight = 0;
        boolean showMoreButton = true;
        for (int index = 0; index < tagCount; ++index) {
            String tag = tagList.get(index);
            // Null entries take no space and are not counted; onDraw skips them the same way,
            // which keeps its count in step.
            if (tag == null) {
                continue;
            }
            RectF tagRect = tagRects.get(index);
            // calculate text size,width,height at first
            float textWidth = textPaint.measureText(tag);
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            float tagWidth = textWidth + (tagPaddingHorizontal * 2);
            if (colCount > 0) {
                // Column width subtracts one tagSpacing per column but not tagMargin.
                tagWidth = (widthSize - this.getPaddingLeft() - this.getPaddingRight() - tagSpacing * colCount) / colCount;
                if (textWidth > (tagWidth - (tagPaddingHorizontal * 2))) {
                    // Text that does not fit is cut to its first four characters plus an ellipsis
                    // and written back into tagList, so later passes measure the shortened text.
                    String subTag = tag.substring(0, Math.min(4, tag.length()));
                    // 在subTag后面添加省略号
                    if (!tag.equals(subTag)) {
                        subTag += "…";
                    }
                    tagList.set(index, subTag);
                }
            }
            // if row height is equals to zero, then calculate them.
            if (rowHeight == 0) {
                // Set once from the first non-null tag; since textHeight never varies, all rows
                // share this height.
                rowHeight = textHeight + (tagPaddingVertical * 2);
            }
            // To check cursor position is beyond width.
            if ((int) (cursorLeft + tagSpacing + tagWidth + this.getPaddingRight()) > widthSize) { // next row
                lineCounter++;
                // The first row beyond tagMaxLineCount marks the list as not fully shown. If this
                // tag comes after selectedIndex, layout stops here. Otherwise the selected tag is
                // on this row or a later one, so the row limit is dropped for the rest of the pass
                // to keep it visible. With selectedIndex at -1, layout always stops at the first
                // extra row.
                if (showMoreButton && (lineCounter > tagMaxLineCount)) {
                    canShowAllTags = false;
                    if (index > selectedIndex) {
                        break;
                    } else {
                        showMoreButton = false;
                    }
                }
                // Wrapped rows start at the left padding without tagMargin, and each new row sits
                // rowHeight + tagSpacing + tagMargin below the previous one.
                cursorLeft = this.getPaddingLeft();
                cursorTop += rowHeight + tagSpacing + tagMargin;
            }
            // In column mode the left edge moves in by tagSpacing, so the spacing comes before
            // each tag. Otherwise the rect starts at the cursor and the spacing follows it.
            tagRect.left = cursorLeft + (colCount > 0 ? tagSpacing : 0);
            tagRect.top = cursorTop;
            tagRect.right = cursorLeft + tagWidth;
            tagRect.bottom = tagRect.top + rowHeight;

            cursorLeft = cursorLeft + tagSpacing + tagWidth + tagMargin;
            // Tracks the end of the widest row, including the trailing spacing and margin, plus
            // the right padding.
            contentWidth = (int) Math.max(contentWidth, cursorLeft + this.getPaddingRight());
            visibleTagCount++;
        }
        // Taken from the top of the last row placed, so the height covers only the rows actually
        // laid out.
        contentHeight = (int) (cursorTop + rowHeight + this.getPaddingBottom() + tagMargin);
        // Runs at the end of a pass whenever finishCallbackSent is false.
        if (!finishCallbackSent && onFinishMeasureListener != null) {
            onFinishMeasureListener.onFinishMeasure();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!CollectionUtils.isEmpty(tagList) && !CollectionUtils.isEmpty(tagRects)) {
            for (int index = 0, drawnCount = 0, tagCount = tagList.size(); index < tagCount; ++index) {
                // The first visibleTagCount non-null tags are exactly those layoutTags placed,
                // because layout covers a prefix of the list and skips nulls the same way.
                if (drawnCount >= visibleTagCount) {
                    break;
                }
                String tag = tagList.get(index);
                if (tag == null) {
                    continue;
                }
                drawnCount++;
                RectF tagRect = tagRects.get(index);
                // For the selected tag: the clicked background if one is set, else the normal one;
                // the border unless disableBorder was called; then tagIcon over the fill and
                // border but under the text.
                if (selectedIndex == index) {
                    if (tagClickedBackgroundColor != 0) {
                        fillPaint.setColor(tagClickedBackgroundColor);
                    } else {
                        fillPaint.setColor(tagBackgroundColor);
                    }
                    canvas.drawRoundRect(tagRect, tagCornerRadius, tagCornerRadius, fillPaint);
                    if (!borderDisabled) {
                        canvas.drawRoundRect(tagRect, tagCornerRadius, tagCornerRadius, strokePaint);
                    }
                    if (tagIcon != null) {
                        tagIcon.setBounds((int) tagRect.left, (int) tagRect.top, (int) tagRect.right, (int) tagRect.bottom);
                        tagIcon.draw(canvas);
                    }
                } else {
                    fillPaint.setColor(tagBackgroundColor);
                    canvas.drawRoundRect(tagRect, tagCornerRadius, tagCornerRadius, fillPaint);
                    // Unselected tags always get the border; borderDisabled is not checked here.
                    canvas.drawRoundRect(tagRect, tagCornerRadius, tagCornerRadius, strokePaint);
                }
                // change tag text color when click it.
                if (tagClickedTextColor != 0) {
                    if (selectedIndex == index) {
                        textPaint.setColor(tagClickedTextColor);
                    } else {
                        textPaint.setColor(tagTextColor);
                    }
                } else {
                    textPaint.setColor(tagTextColor);
                }
                // Text is centred horizontally because Align.CENTER was set in init. The baseline
                // is placed so the font's lowest point sits tagPaddingVertical above the rect's
                // bottom.
                canvas.drawText(tag,
                        tagRect.left + (tagRect.right - tagRect.left) / 2,
                        tagRect.bottom - tagPaddingVertical - fontMetrics.bottom,
                        textPaint);
            }
        }
    }

    /**
     * @return false: 超出最大行数，标签未能全部显示
     */
    public boolean getCanShowAllTags() {
        return canShowAllTags;
    }

    public void setCanShowAllTags(boolean canShowAllTags) {
        // A later layout can set this back to false but never to true.
        this.canShowAllTags = canShowAllTags;
    }

    /**
     * 设置 是否收起状态
     */
    public void setStateCollapse(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * @return 是否收起状态
     */
    public boolean getStateCollapse() {
        return collapsed;
    }

    public void clearSelection() {
        // Redraws the whole view but requests no layout, so tags kept past the row limit for the
        // old selection stay until the next measure.
        selectedIndex = -1;
        invalidate();
    }

    /**
     * Called from onTouchEvent when a touch is released over a tag, after selectedIndex has been
     * set to that index.
     */
    public interface OnTagClickListener {
        /**
         * @param index Tag's index in list.
         */
        void onTagClick(int index);
    }

    /**
     * 设置选中的tag
     *
     * @param selectedIndex 选中的index
     */
    public void setSelectedTagIndex(int selectedIndex) {
        // Unlike setSelectIndex, this accepts any value, including -1, and redraws the whole view.
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    /**
     * 禁用选中标签的边框，默认是有边框
     */
    public void disableBorder() {
        // Nothing is redrawn here; the flag is read at the next onDraw.
        borderDisabled = true;
    }

    public void setOnFinishMeasureListener(OnFinishMeasureListener onFinishMeasureListener) {
        this.onFinishMeasureListener = onFinishMeasureListener;
    }

    /**
     * Called at the end of layoutTags, before onMeasure records the measured size, so the measured
     * width and height still hold the previous values during the callback.
     */
    public interface OnFinishMeasureListener {
        void onFinishMeasure();
    }
}
