package cn.callalin.android.ui.framework.widget.tab.animation;

import android.animation.ValueAnimator;

/**
 * 指示条动画: getIndicatorWidth 给出当前相对原宽的增量 (像素)
 */
public class IndicatorAnimator {

    private final int fromWidth;
    private final int toWidth;
    private int indicatorWidth;
    private QuestionDbVersion listener;
    private ValueAnimator animator;

    IndicatorAnimator(int fromWidth, int toWidth) {
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.indicatorWidth = toWidth;
    }

    public void setListener(QuestionDbVersion listener) {
        this.listener = listener;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public void start(long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorWidth = (Integer) animation.getAnimatedValue();
                if (listener != null) {
                    listener.onAnimationUpdate();
                }
            }
        });
        animator.start();
    }
}
