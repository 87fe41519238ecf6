/*
 * Animates BarrageElement gifts. addGift puts a gift in a queue. Each onDraw draws the visible
 * active gifts and drops the rest, then moves at most one queued gift into the active list after
 * laying it out with this view's size and animStyle. It then invalidates, so frames keep coming
 * while showing. setShowing(false) ends the loop because onDraw returns before invalidating, and
 * setShowing(true) restarts it.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.mars.student.ui.model.BarrageElement;

import com.zenranix.elrozo.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ShowGiftView extends View {
    private int animStyle;
    /**
     * Created by the first addGift; onDraw checks for null until then.
     */
    private Queue<BarrageElement> giftQueue;
    private int defaultHeight = 300;
    private List<BarrageElement> activeGifts;
    private boolean isShowing = true;

    public ShowGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    public ShowGiftView(Context context) {
        this(context, null);
    }

    public ShowGiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(@Nullable AttributeSet attrs) {
        activeGifts = new ArrayList<>();
        if (attrs != null) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ShowGiftView, 0, 0);
            try {
                // If the attribute is absent, 3 is used; with no attributes at all, animStyle
                // stays 0. It is passed to BarrageElement.layout unchanged.
                animStyle = typedArray.getInteger(R.styleable.ShowGiftView_showGiftView_animStyle, 3);
            } finally {
                typedArray.recycle();
            }
        }
    }


    public void addGift(BarrageElement gift) {
        if (giftQueue == null) {
            giftQueue = new LinkedBlockingQueue<>();
        }
        giftQueue.add(gift);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int childHeightSpec = heightMeasureSpec;
        // An AT_MOST height, as from wrap_content, becomes a 300 px AT_MOST spec, and the default
        // View measurement then takes the full 300 px. EXACTLY and UNSPECIFIED specs pass through
        // unchanged.
        if (specMode == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(defaultHeight, specMode);
        }

        super.onMeasure(widthMeasureSpec, childHeightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShowing) {
            return;
        }
        Iterator<BarrageElement> iterator = activeGifts.iterator();
        while (iterator.hasNext()) {
            BarrageElement gift = iterator.next();
            if (gift.isVisible()) {
                gift.draw(canvas);
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                iterator.remove();
            }
        }


        // Only one gift leaves the queue per frame, so a burst of queued gifts enters one frame
        // apart.
        if (giftQueue != null && giftQueue.size() > 0) {
            BarrageElement gift = giftQueue.poll();
            // BarrageElement.layout receives the height first, then the width.
            gift.layout(getMeasuredHeight(), getMeasuredWidth(), animStyle);
            activeGifts.add(gift);
        }

        invalidate();

    }

    public void setShowing(boolean showing) {
        // Invalidating only on a switch from hidden to shown restarts the draw loop that onDraw
        // stopped.
        if (showing && !this.isShowing) {
            invalidate();
        }
        this.isShowing = showing;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
