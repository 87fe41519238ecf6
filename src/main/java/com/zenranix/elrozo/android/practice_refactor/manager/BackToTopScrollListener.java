/*
 * Slides a back-to-top button in and out as a RecyclerView scrolls, and jumps the list back to its
 * first item when the button is clicked. onScrolled stores the RecyclerView it receives, and the
 * click handler needs that reference, so a click before the first scroll event does nothing. The
 * buttonVisible flag gates the two animators, so a show or hide animation starts only when the
 * state changes. When a drag starts, the separate topIcon view is also hidden.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * 列表滚动时显示/隐藏回到顶部按钮，点击按钮回到列表顶部。
 */
public class BackToTopScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Computed once when the class is initialized, from the value ElrozoUtils.dipToPx returns for
     * 66.
     */
    private static final float TRANSLATION_DISTANCE = ElrozoUtils.dipToPx(66);
    private View topButton;
    private ImageView topIcon;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private boolean buttonVisible;
    private RecyclerView recyclerView;

    public BackToTopScrollListener(View topButton, ImageView topIcon) {
        this.topButton = topButton;
        this.topIcon = topIcon;
        // Showing animates translationY from the offset down to 0, and hiding runs the reverse.
        // Both take the 300 ms set below.
        showAnimator = ObjectAnimator.ofFloat(topButton, "translationY",
                TRANSLATION_DISTANCE, 0);
        hideAnimator = ObjectAnimator.ofFloat(topButton, "translationY",
                0, TRANSLATION_DISTANCE);

        showAnimator.setDuration(300);
        hideAnimator.setDuration(300);

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    // The flag is cleared before the hide animation starts, so a later onScrolled
                    // does not treat the button as visible and start a second hide.
                    buttonVisible = false;
                    hideAnimator.start();
                    PracticeProgressManager.getInstance().reset();

                    // 通知更新界面数据
                    PracticeLayoutNotifier.getInstance().notifyLayoutUpdate();

                    ElrozoUtils.onEvent("用户点击回到顶部按钮");
                }
            }
        });
        // The button starts out unclickable. onScrolled makes it clickable and visible the first
        // time it is shown.
        topButton.setClickable(false);
    }

    /**
     * Does nothing when the button is already hidden, so repeated calls never start a second hide
     * animation.
     */
    public void hideButton() {
        if (buttonVisible) {
            buttonVisible = false;
            hideAnimator.start();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.recyclerView = recyclerView;

        // Moves of 15 pixels or less in either direction are ignored. Example: dy of -20 with the
        // first attached child at adapter position 30 shows the button, and dy of +20 while it is
        // shown hides it.
        if (Math.abs(dy) > 15) {
            if (!buttonVisible && dy < 0 &&
                    recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 15) {
                buttonVisible = true;
                showAnimator.start();
                topButton.setClickable(true);
                topButton.setVisibility(View.VISIBLE);
            } else if (buttonVisible && dy > 0) { // 上滑
                buttonVisible = false;
                hideAnimator.start();
            } else if (buttonVisible && dy < 0
                    && recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) < 15) { // 下滑且已接近顶部
                // An adapter position of exactly 15 passes neither the show test (> 15) nor this
                // hide test (< 15).
                buttonVisible = false;
                hideAnimator.start();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the start of a user drag hides topIcon, and passing resource 0 also clears its
        // image.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (topIcon != null && topIcon.getVisibility() == View.VISIBLE) {
                topIcon.setVisibility(View.GONE);
                topIcon.setImageResource(0);
            }
        }
    }
}
