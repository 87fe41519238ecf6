/*
 * Overlays an Activity's content with a translucent mask that leaves a circular, rectangular or no
 * hole around a target view, and draws a bubble bitmap holding up to two lines of tip text above
 * or below that view. show() splits the tip into lines, computes the hole and anchor centre from
 * the target's window position, then adds this view full-screen to the activity; the refresh
 * methods repeat the first two steps and redraw. onDraw reads the centre, radius, path and text
 * lines those steps leave in fields. A tap anywhere dismisses it, and a static flag lets only one
 * instance be shown at a time.
 */
package com.zenranix.elrozo.android.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ScreenUtils;

import com.zenranix.elrozo.android.R;

public class GuideView extends View {
    public static final int TYPE_CIRCLE = 0;  //圆形
    public static final int TYPE_RECT = 1;  //矩形
    public static final int TYPE_NONE = 2;

    public static final int UP = 0;
    public static final int DOWN = 1;

    /**
     * Pixel sizes are fixed once, when the class loads, from density-independent values.
     */
    private static final int TEXT_PADDING = DimensionUtils.dip2px(5);
    private static final int RING_WIDTH = DimensionUtils.dip2px(2);
    private static final int BUBBLE_INSET = DimensionUtils.dip2px(17);
    private static final int LINE_SPACING = DimensionUtils.dip2px(3);
    private static final int BUBBLE_GAP = DimensionUtils.dip2px(10);
    private static final int TEXT_SIZE = DimensionUtils.dip2px(15);


    private int type = TYPE_CIRCLE;
    private int maskColor = Color.parseColor("#99000000");
    private int ringColor = Color.parseColor("#FFFFFF");

    private float centerX, centerY;
    private float radius;
    private Paint paint = new Paint();
    private Path highlightPath = new Path();
    /**
     * Decoded from resources in init and replaceable through setBg; recycled and cleared on
     * detach, after which no bubble or text is drawn and setTips does nothing.
     */
    private Bitmap bubbleBitmap;
    private Bitmap arrowBitmap;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Filled by getLocationInWindow with x then y of the target's top-left corner; calcBubbleX
     * reads it too.
     */
    private int[] targetLocation = new int[2];
    /**
     * Static, so the flag is shared by every GuideView. While any one is attached, show() on
     * another instance returns without showing anything until that one is dismissed or detached.
     */
    private static boolean showing;
    /**
     * Only indexes 0 and 1 are ever drawn; lines decides whether index 1 is shown.
     */
    private String[] tipLines = {"", ""};
    private int direction = DOWN;
    private int lastDirection = direction;
    private int lines = 1;
    private int lineGap = LINE_SPACING;
    private OnDismissListener dismissListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(TEXT_SIZE);
        fontMetrics = paint.getFontMetricsInt();
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_shangzhiyin);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_2hang_1);

        // Any tap on the overlay removes it, including a tap inside the highlighted hole.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * Must run before the view draws, since onDraw uses the centerX, centerY, radius and
     * highlightPath set here; a null target throws before anything is added. For the circle type
     * the centre is the target's midpoint plus the offsets; for the other types it sits on the
     * target's bottom edge (DOWN) or BUBBLE_GAP above its top (UP), which is where drawTips
     * anchors the bubble.
     */
    private void calcHighlightPath(View targetView, int backgroundRadius, int offsetX, int offsetY) {
        if (targetView == null) {
            throw new IllegalArgumentException("target view must not be null");
        }

        targetView.getLocationInWindow(targetLocation);

        //4.4以下的系统需要从纵坐标中减去这部分高度
        int virtualKeyBoardHeight = 0;
        // On releases before KitKat the virtual key height is subtracted from each vertical
        // centre.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            virtualKeyBoardHeight = ScreenUtils.getVirtualKeyBoardHeight();
        }

        // Reset first so a refresh replaces the previous hole instead of adding a second one.
        highlightPath.reset();

        if (type == TYPE_CIRCLE) {
            centerX = targetLocation[0] + targetView.getWidth() / 2 + offsetX;
            centerY = targetLocation[1] + targetView.getHeight() / 2 + offsetY - virtualKeyBoardHeight;
            // Half-diagonal of the target, grown by backgroundRadius and shrunk by 20dp. Example
            // at density 2: a 100x60 px target gives sqrt(50*50 + 30*30) ≈ 58.3, and
            // backgroundRadius 40 minus 40 px leaves ≈ 58.3. The products are integer and
            // evaluated left to right, so an odd width rounds slightly differently.
            radius = (float) Math.sqrt((targetView.getWidth() / 2 * targetView.getWidth() / 2) + (targetView.getHeight() / 2 * targetView.getHeight() / 2)) + backgroundRadius - DimensionUtils.dip2px(20);
            highlightPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        } else if (type == TYPE_RECT) {
            centerX = targetLocation[0] + targetView.getWidth() / 2 + offsetX;
            if (direction == DOWN) {
                centerY = targetLocation[1] + targetView.getHeight() + offsetY - virtualKeyBoardHeight;
            } else {
                centerY = targetLocation[1] - BUBBLE_GAP + offsetY - virtualKeyBoardHeight;
            }
            float left = targetLocation[0] - DimensionUtils.dip2px(5);
            float right = targetLocation[0] + targetView.getWidth() + DimensionUtils.dip2px(5);
            float top = targetLocation[1] + targetView.getTop() - backgroundRadius / 2 - DimensionUtils.dip2px(55);
            float bottom = targetLocation[1] + targetView.getBottom() + backgroundRadius / 2 - DimensionUtils.dip2px(50);

            highlightPath.addRect(left, top, right, bottom, Path.Direction.CCW);
        } else {
            centerX = targetLocation[0] + targetView.getWidth() / 2 + offsetX;
            if (direction == DOWN) {
                centerY = targetLocation[1] + targetView.getHeight() + offsetY - virtualKeyBoardHeight;
            } else {
                centerY = targetLocation[1] - BUBBLE_GAP + offsetY - virtualKeyBoardHeight;
            }
        }

        lastDirection = direction;
    }

    /**
     * A null tip or a missing bubble leaves the previous lines untouched. A tip containing a
     * newline is split there, keeping empty parts, and is shown as two lines. Otherwise the
     * per-line capacity is the bubble width less two BUBBLE_GAPs, divided by the width of one
     * sample glyph. Example: a 300 px bubble, 20 px gaps and a 30 px glyph give (300-40)/30 = 8
     * per line; a 20-char tip is cut to 16 and split 8/8, while a 5-char tip stays on one line.
     */
    private void setTips(String tips) {
        if (tips != null && bubbleBitmap != null) {
            if (tips.contains("\n")) {
                tipLines = tips.split("\n", -1);
                lines = 2;
            } else {
                int curSize = tips.length();
                //气泡宽度能容纳的文字数
                int maxCount = (int) ((bubbleBitmap.getWidth() - 2 * BUBBLE_GAP) / paint.measureText("你"));

                //最多显示两行，超出部分截掉
                if (curSize > (maxCount * 2)) {
                    tips = tips.substring(0, maxCount * 2);
                }
                //每行是否放得下最大的文字数
                if (curSize > (bubbleBitmap.getWidth() - 2 * BUBBLE_GAP) / paint.measureText("你")) {
                    tipLines[0] = tips.substring(0, maxCount);
                    tipLines[1] = tips.substring(maxCount, tips.length());

                    lines = 2;
                } else {
                    tipLines[0] = tips;

                    lines = 1;
                }
            }
        }
    }

    /**
     * Returns without doing anything for a null activity or while any GuideView is showing; the
     * flag is set only after addContentView returns. For the rect type the offsets move the bubble
     * anchor but not the rectangle.
     */
    public void show(Activity activity, View targetView, String tip, int backgroundRadius, int offsetX, int offsetY) {
        if (activity == null) {
            return;
        }
        if (showing) {
            return;
        }

        setTips(tip);
        calcHighlightPath(targetView, backgroundRadius, offsetX, offsetY);
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void show(Activity activity, View targetView, String tip, int backgroundRadius) {
        show(activity, targetView, tip, backgroundRadius, 0, 0);
    }

    public void show(Activity activity, View targetView, String tip) {
        show(activity, targetView, tip, 0);
    }

    /**
     * Re-targets a guide that is already shown without touching the showing flag; the offsets go
     * back to zero.
     */
    public void refresh(View targetView, String tip, int backgroundRadius) {
        setTips(tip);
        calcHighlightPath(targetView, backgroundRadius, 0, 0);
        invalidate();
    }

    public void refreshWithOffset(View targetView, String tip, int backgroundRadius, int offsetX, int offsetY) {
        setTips(tip);
        calcHighlightPath(targetView, backgroundRadius, offsetX, offsetY);
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * A detached view has no parent, so a second call does nothing and the listener fires once per
     * removal.
     */
    public void dismiss() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the mask first, then the ring, then the bubble on top; only the circle
        // type gets a ring.
        drawMask(canvas);
        if (type == TYPE_CIRCLE) {
            drawCircle(canvas);
        }
        drawTips(canvas);
    }

    private void drawMask(Canvas canvas) {
        canvas.save();
        // DIFFERENCE clips away the highlight path, so drawColor fills only outside it and the
        // hole stays unmasked.
        canvas.clipPath(highlightPath, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColor);
        canvas.restore();
    }

    private void drawCircle(Canvas canvas) {
        paint.setColor(Color.WHITE);
        // The paint is in stroke style from init, so these are two outlines just outside the hole,
        // one and two ring widths out.
        canvas.drawCircle(centerX, centerY, radius + RING_WIDTH, paint);
        paint.setColor(ringColor);
        canvas.drawCircle(centerX, centerY, radius + 2 * RING_WIDTH, paint);
    }

    /**
     * radius is added to the centre as a gap; for types other than circle it keeps whatever value
     * it last held, 0 by default. For DOWN the arrow slot starts BUBBLE_GAP below centre plus
     * radius and the bubble begins BUBBLE_INSET above the slot's end; for UP the bubble sits
     * wholly above the slot. Text is centred in the bubble part below BUBBLE_INSET, and
     * subtracting the negative fontMetrics.top turns the block's top into the first baseline.
     * Example: bubble 120 px, inset 34, two 40 px lines plus gap 6 give (120-34-86)/2 = 0.
     */
    private void drawTips(Canvas canvas) {
        if (bubbleBitmap != null) {
            float bubbleY = 0;
            float tipY = 0;
            if (direction == DOWN) {
                float arrowX = centerX - arrowBitmap.getWidth() / 2;
                float arrowY = centerY + radius + BUBBLE_GAP;
                bubbleY = arrowY + arrowBitmap.getHeight() - BUBBLE_INSET;
                tipY = bubbleY + BUBBLE_INSET + (bubbleBitmap.getHeight() - BUBBLE_INSET - (lines * (fontMetrics.bottom - fontMetrics.top) + lineGap)) / 2 - fontMetrics.top;
            } else if (direction == UP) {
                float arrowX = centerX - arrowBitmap.getWidth() / 2;
                float arrowY = centerY - radius - arrowBitmap.getHeight() - BUBBLE_GAP;
                bubbleY = arrowY - bubbleBitmap.getHeight();
                tipY = bubbleY + BUBBLE_INSET + (bubbleBitmap.getHeight() - BUBBLE_INSET - (lines * (fontMetrics.bottom - fontMetrics.top) + lineGap)) / 2 - fontMetrics.top;
            }

            float tipX = calcBubbleX();
            canvas.drawBitmap(bubbleBitmap, tipX, bubbleY, null);

            paint.setColor(Color.WHITE);
            canvas.drawText(tipLines[0], tipX + TEXT_PADDING, tipY, paint);

            if (lines > 1) {
                // The second baseline is one line height plus LINE_SPACING below the first.
                float offsetY = tipY + (fontMetrics.bottom - fontMetrics.top + LINE_SPACING);
                canvas.drawText(tipLines[1], tipX + TEXT_PADDING, offsetY, paint);
            }
        }
    }

    //保证气泡不超出左右边界
    private float calcBubbleX() {
        // Starts 10 ring widths left of the target's left edge. If a bubble placed at the target's
        // left edge would run past the view, it is right-aligned TEXT_PADDING from the edge, then
        // clamped to at least TEXT_PADDING on the left. Example at density 2: view 1080, bubble
        // 400, target x 800 gives 800+400 > 1080, so x = 1080-400-10 = 670.
        int x = targetLocation[0] - 10 * RING_WIDTH;
        if (targetLocation[0] + bubbleBitmap.getWidth() > getWidth()) {
            x = getWidth() - bubbleBitmap.getWidth() - TEXT_PADDING;
        }

        if (x < TEXT_PADDING) {
            x = TEXT_PADDING;
        }

        return x;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared flag even when the view is removed without dismiss(), so another guide
        // can show; the listener is not called on this path.
        showing = false;
        if (bubbleBitmap != null && !bubbleBitmap.isRecycled()) {
            bubbleBitmap.recycle();
            bubbleBitmap = null;
        }
    }

    public void setBg(Bitmap bg) {
        bubbleBitmap = bg;
    }

    /**
     * Returns a mirrored copy: direction 0 flips left to right, 1 flips top to bottom, and any
     * other value returns null. Filtering is on.
     */
    private Bitmap flipBitmap(Bitmap bitmap, int direction) {
        float[] cM = null;
        switch (direction) {
            case 0:
                cM = new float[]{
                        -1, 0, 0,
                        0, 1, 0,
                        0, 0, 1
                };
                break;
            case 1:
                cM = new float[]{
                        1, 0, 0,
                        0, -1, 0,
                        0, 0, 1
                };
                break;
        }
        if (cM == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.setValues(cM);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {

        void onDismiss();

    }

}
