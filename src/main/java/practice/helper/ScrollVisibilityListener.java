/*
 * Scroll listener that acts only on vertical scrolls while the page is visible to the user. It
 * follows the top of an anchor item and publishes it as an offset through PracticeProgressManager,
 * clamped so it never drops below -maxOffset, and it tells a ToggleListener when the item at a
 * threshold position becomes, or stops being, fully visible. currentOffset and lastVisibleReached
 * keep the last published values, so notifications fire only on a change.
 */
package practice.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenranix.elrozo.android.practice_refactor.manager.PracticeProgressManager;

import practice.AccessControl;
import practice.callback.ToggleListener;

public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    private int maxOffset;
    private int anchorPosition;
    private int currentOffset;

    private boolean isVisibleToUser;

    /**
     * A negative threshold turns the visibility check off; the constructor always overwrites this
     * default of -1.
     */
    private int threshold = -1;//目标itemCount
    private boolean lastVisibleReached;
    private ToggleListener visibilityCallback;

    public ScrollVisibilityListener(int maxOffset, int anchorPosition, int threshold, ToggleListener visibilityCallback) {
        this.maxOffset = maxOffset;
        this.anchorPosition = anchorPosition;
        this.threshold = threshold;
        this.visibilityCallback = visibilityCallback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Horizontal-only scrolls and scrolls on a hidden page are ignored, so
        // setVisibleToUser(true) must be called before anything is tracked.
        if (dy != 0 && isVisibleToUser) {
            // follow the anchor item's top, clamped to -maxOffset
            if (!AccessControl.isSuppressed()) {
                View v = recyclerView.getLayoutManager().findViewByPosition(anchorPosition);
                if (v != null) {
                    int top = v.getTop();
                    int adjustedTop = Math.max(top, -maxOffset);
                    // Only an anchor at or above the list top moves the offset: with maxOffset
                    // 100, a top of -40 publishes -40 and a top of -150 publishes -100, while a
                    // positive top leaves the offset as it was.
                    if (top <= 0 && currentOffset != adjustedTop) {
                        applyOffset(Math.max(top, -maxOffset));
                    }
                } else if (currentOffset != -maxOffset) {
                    applyOffset(-maxOffset);
                }
            }

            // report whether the threshold item is fully visible
            if (threshold >= 0) {
                // Casts to LinearLayoutManager, so a non-negative threshold needs that layout
                // manager.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                boolean newReached = last >= threshold;
                if (lastVisibleReached != newReached) {
                    if (visibilityCallback != null)
                        visibilityCallback.onToggle(newReached);
                    lastVisibleReached = newReached;
                }
            }
        }
    }

    private void applyOffset(int offset) {
        this.currentOffset = offset;
        PracticeProgressManager.getInstance().notifyProgress(offset);
    }

    public boolean isLastVisibleReached() {
        return lastVisibleReached;
    }

    public void reapplyOffset() {
        applyOffset(currentOffset);
    }

    /**
     * Notifies false even when the state was already false, so the listener is brought back in
     * step after every reset.
     */
    public void reset() {
        currentOffset = 0;
        lastVisibleReached = false;
        if (visibilityCallback != null)
            visibilityCallback.onToggle(false);
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }
}
