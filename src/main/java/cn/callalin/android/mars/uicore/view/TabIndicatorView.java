/*
 * Draws a bar along the bottom edge of the view, with its top corners rounded by its own height.
 * The bar is filled with one colour when selected and another when unselected. Selecting it can
 * start an IndicatorAnimator, whose update callback redraws the view, and onDraw widens the bar by
 * the animator's current indicator width.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimFactory;
import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimMode;
import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimator;
import cn.callalin.android.ui.framework.widget.tab.animation.QuestionDbVersion;

import com.zenranix.elrozo.android.R;

public class TabIndicatorView extends View {

    /**
     * Measured in dip. Half of it, converted to pixels, is trimmed from each side of the bar
     * before the animator's width is added back.
     */
    private static final int defaultMargin = 20;

    private Paint paint;
    private float[] cornerRadii;
    private Path path;
    @ColorInt
    private int indicatorColor = 0xFF333333;
    @ColorInt
    private int indicatorUnSelectedColor = 0xFFFFFFFF;

    private float indicatorHeight;
    private IndicatorAnimator animator;
    private boolean needAnim = true;
    @ColorInt
    private int currentColor;
    private RectF rect;


    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabIndicatorView);
            indicatorColor = typedArray.getColor(R.styleable.TabIndicatorView_tabIndicatorView_indicatorColor, indicatorColor);
            indicatorHeight = typedArray.getDimension(R.styleable.TabIndicatorView_tabIndicatorView_indicatorHeight, indicatorHeight);
            indicatorUnSelectedColor = typedArray.getColor(R.styleable.TabIndicatorView_tabIndicatorView_indicatorUnSelectedColor, indicatorUnSelectedColor);
            currentColor = indicatorUnSelectedColor;
            typedArray.recycle();
        }
        // Must run after the attributes are read, because the corner radii copy indicatorHeight.
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The first four values round the top-left and top-right corners; the bottom corners stay
        // square.
        cornerRadii = new float[]{indicatorHeight, indicatorHeight,
                indicatorHeight, indicatorHeight
                , 0, 0, 0, 0};
        path = new Path();
        rect = new RectF();
        animator = IndicatorAnimFactory.create(IndicatorAnimMode.WIDTH_SCALE);
        animator.setListener(new QuestionDbVersion() {
            @Override
            public void onAnimationUpdate() {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(currentColor);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        path.reset();
        // With a width of 200 px, 20 dip at 2x density is 40 px, so l = 20 and r = 180. An
        // animator width of 10 then gives 15 and 185.
        int l = (DimensionUtils.dip2px(defaultMargin) / 2);
        int r = w - (DimensionUtils.dip2px(defaultMargin) / 2);
        //增加动画过程
        l = l - (animator.getIndicatorWidth() / 2);
        r = r + (animator.getIndicatorWidth() / 2);
        rect.left = l;
        // The bar fills the bottom indicatorHeight pixels of the view; a height of 0 draws nothing
        // visible.
        rect.top = h - indicatorHeight;
        rect.right = r;
        rect.bottom = h;
        //create pill path
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setSelected(boolean selected) {
        // The colour is chosen before super.setSelected and invalidate, so the next draw uses it.
        currentColor = selected ? indicatorColor : indicatorUnSelectedColor;
        // Only selecting animates; deselecting just changes the colour.
        if (selected && needAnim) {
            animator.start(100L);
        }
        super.setSelected(selected);
        this.invalidate();
    }

    public void setNeedAnim(boolean needAnim) {
        // Turning this off makes setSelected(true) change the colour without starting the
        // animator.
        this.needAnim = needAnim;
    }
}
