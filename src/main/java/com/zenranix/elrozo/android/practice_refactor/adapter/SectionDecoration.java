/*
 * Draws a pinned section header over the top of a RecyclerView. On each frame, the first visible
 * child decides which section is shown. The header view is built and measured through the
 * DecorationProvider only when that section changes, and then it is reused. When the next
 * section's first row comes within the header's height from the top, the header is drawn shifted
 * up by the overlap, so the new section pushes it off.
 */
package com.zenranix.elrozo.android.practice_refactor.adapter;

import practice.callback.DecorationProvider;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class SectionDecoration extends RecyclerView.ItemDecoration {

    private DecorationProvider<TextView> sectionCallback;
    private TextView sectionView;
    /**
     * Holds a 40dp estimate until the first header is measured, then the measured height.
     */
    private int sectionHeight;
    /**
     * Section id of the cached header; -1 forces a rebuild on the first frame that shows a
     * section.
     */
    private int currentSection = -1;

    public SectionDecoration(DecorationProvider<TextView> sectionCallback) {
        this.sectionCallback = sectionCallback;
        sectionHeight = (int) ElrozoUtils.dipToPx(40);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int dy = 0;
        boolean needDraw = true;

        if (sectionCallback != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition == RecyclerView.NO_POSITION) {
                    continue;
                }
                int sectionId = sectionCallback.getChapterId(childPosition);
                if (i == 0) {
                    // When the first visible position has no section, nothing is drawn this frame,
                    // but the cached header is kept.
                    if (sectionId == -500) {
                        needDraw = false;
                    } else if (currentSection != sectionId) {
                        sectionView = sectionCallback.createHeaderView(parent.getContext(), childPosition, sectionView);
                        // The exact parent width and an unspecified height let the header size
                        // itself vertically; layout at (0,0) is needed before draw() will render
                        // it.
                        sectionView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        sectionView.layout(0, 0, sectionView.getMeasuredWidth(), sectionView.getMeasuredHeight());
                        currentSection = sectionId;
                        sectionHeight = sectionView.getMeasuredHeight();
                    }
                }

                // the next section's start pushes the pinned header up
                boolean shouldCheckSection = (i != 0) && sectionCallback.isChapterStart(childPosition);
                if (shouldCheckSection) {
                    int childTop = child.getTop();
                    if (sectionView != null && childTop < sectionView.getMeasuredHeight()) {
                        // Example: a 120px header with the next section starting at top 80 gives
                        // dy = -40, so the header is drawn 40px higher.
                        dy = childTop - sectionView.getMeasuredHeight();
                    }
                    // Only the first following section start can push the header, so the scan
                    // stops there.
                    break;
                }
            }
            if (needDraw && sectionView != null) {
                // The translation is undone afterwards, so later drawing on the canvas is not
                // shifted.
                int save = c.save();
                c.translate(0, dy);
                sectionView.draw(c);
                c.restoreToCount(save);
            }
        }
    }

    public int getSectionHeight() {
        return sectionHeight;
    }

    /**
     * Only recolors the cached header; it has no effect before a header has been built.
     */
    public void setSectionColors(int sectionBg, int sectionTextColor) {
        if (sectionView != null) {
            sectionView.setBackgroundColor(sectionBg);
            sectionView.setTextColor(sectionTextColor);
        }
    }
}
