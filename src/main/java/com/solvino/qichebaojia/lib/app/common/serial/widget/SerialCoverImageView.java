/*
 * Shows either one plain cover image or a multi-frame image that the user scrubs by dragging
 * sideways. displayAppearanceImage picks the mode. An empty appearance string loads the plain
 * image through ImageUtils and removes touch handling. Otherwise AppearanceImage.from decodes the
 * string, and its callback stores the frames, shows the current frame, can play every frame once
 * with a ValueAnimator, and installs a touch listener that steps frames. The animator, the touch
 * listener and setFrame all share appearanceImageIndex. displayImage loads the frame at that index
 * through Glide into a target kept in the view tag.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.common.serial.AppearanceImage;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.RatioImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Description: 车款封面图 用于显示封面图或者360度展示图
 */
public class SerialCoverImageView extends RatioImageView {

    /**
     * Decoded multi-frame image. It is null until a decode succeeds and again after a plain image
     * or a failed decode. While it is null, setFrame only records the index.
     */
    private AppearanceImage image;
    /**
     * Frame currently shown. It is -1 before any frame. setFrame may store an unchecked value
     * before decoding ends, so onDecodeSuccess range-checks it before use.
     */
    private int appearanceImageIndex = -1;
    /**
     * Last appearance string accepted. It lets a repeated call skip decoding, and it is null after
     * a plain image or a failed decode, so the next call decodes again.
     */
    private String appearanceImage;
    /**
     * The running one-pass frame animation, or null when none is active. Every path that stops it
     * also detaches its listeners.
     */
    private ValueAnimator autoPlayAnimator;
    /**
     * When true, ACTION_DOWN asks the parent not to intercept, so even a short drag reaches this
     * view.
     */
    private boolean interceptTouchWhenTouchDown;
    private boolean forceShowAnim;

    public SerialCoverImageView(Context context) {
        super(context);
    }

    public SerialCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按下时禁止父控件拦截屏幕事件
     */
    public void setInterceptTouchWhenTouchDown(boolean interceptTouchWhenTouchDown) {
        this.interceptTouchWhenTouchDown = interceptTouchWhenTouchDown;
    }

    /**
     * 即使不显示引导也要播放360度动画
     */
    public void setForceShowAnim(boolean forceShowAnim) {
        this.forceShowAnim = forceShowAnim;
    }

    /**
     * markView is shown only while a multi-frame image is displayed. fixedSize keeps the current
     * ratio instead of switching between 0 and 0.76. The decode callback can run after this method
     * returns, so the final state is set there. The two listeners are used only on the multi-frame
     * path.
     */
    public void displayAppearanceImage(final View markView, String appearanceImage, final String normalImage, final boolean showGuide, final boolean fixedSize,
                                       final Animator.AnimatorListener autoPlayAnimationListener, final OnFrameChangedListener onFrameChangedListener) {
        // 判断是否是多镜头图
        if (StringUtils.isEmpty(appearanceImage)) {
            this.appearanceImage = null;
            this.image = null;
            stopAutoPlay();
            markView.setVisibility(INVISIBLE);
            setOnTouchListener(null);
            if (!fixedSize) {
                setRatio(0); // 清空原来的比例
            }
            ImageUtils.displayImage(this, normalImage, ImageUtils.DEFAULT_PLACEHOLDER_TRANSPARENT);
            return;
        }

        // 判断图片是否发生变化，如果没变，则不需要重复解析
        if (TextUtils.equals(this.appearanceImage, appearanceImage)) {
            return;
        }
        this.appearanceImage = appearanceImage;
        // The old animation and touch listener are removed first, so frames of the previous image
        // cannot be stepped while the new one decodes.
        stopAutoPlay();
        setOnTouchListener(null);

        AppearanceImage.from(appearanceImage, new AppearanceImage.DecodeCallback() {
            @Override
            public void onDecodeSuccess(final AppearanceImage image) {
                SerialCoverImageView.this.image = image;

                // The index may come from an earlier image or from setFrame. For example, index 5
                // with a 4-frame image is reset to 0.
                if (appearanceImageIndex < 0 || appearanceImageIndex >= image.getFileCount()) {
                    appearanceImageIndex = 0;
                }

                // The frames are already stored, so a later setFrame still works even if display
                // is skipped here.
                if (McbdUtils.isActivityFinished(getContext())) {
                    return;
                }

                if (!fixedSize) {
                    setRatio(0.76f);
                }
                markView.setVisibility(VISIBLE);
                displayImage(image);

                // 自动轮播一遍各镜头图片
                boolean shouldShowGuide = showGuide && PreferenceUtils.getBoolean("key_appearance_image_anim", true);
                // The guide plays only when the caller asks for it and the preference has not been
                // cleared (it defaults to true). forceShowAnim plays the animation without
                // counting as the guide, so it never clears the preference.
                if (shouldShowGuide || forceShowAnim) {
                    // Listeners are removed before end(). Otherwise the old end listener would run
                    // and set the field to null just before the new animator is assigned.
                    if (autoPlayAnimator != null) {
                        autoPlayAnimator.removeAllListeners();
                        autoPlayAnimator.removeAllUpdateListeners();
                        if (autoPlayAnimator.isRunning()) {
                            autoPlayAnimator.end();
                        }
                    }
                    // Values run from 0 to the frame count, at 200 ms per frame. With 4 frames it
                    // lasts 800 ms, and the final value 4 becomes 4 % 4 = 0, back on the first
                    // frame.
                    autoPlayAnimator = ValueAnimator.ofInt(0, image.getFileCount());
                    autoPlayAnimator.setInterpolator(new LinearInterpolator());
                    autoPlayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int anxIndex = ((int) animation.getAnimatedValue()) % image.getFileCount();

                            // Update callbacks fire many times per frame value, so Glide is asked
                            // to load only when the index actually changes.
                            if (anxIndex != appearanceImageIndex) {


                                appearanceImageIndex = anxIndex;

                                if (McbdUtils.isActivityFinished(getContext())) {
                                    return;
                                }

                                displayImage(image);
                            }
                        }
                    });
                    if (autoPlayAnimationListener != null) {
                        autoPlayAnimator.addListener(autoPlayAnimationListener);
                    }
                    // Clears the field when the pass ends, so later touch and stop paths see no
                    // animator.
                    autoPlayAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            autoPlayAnimator.removeAllListeners();
                            autoPlayAnimator.removeAllUpdateListeners();
                            autoPlayAnimator = null;
                        }
                    });
                    autoPlayAnimator.setDuration(200 * image.getFileCount());
                    autoPlayAnimator.start();
                }

                // Captured so the first real swipe can record that the guide was seen.
                final boolean animShowed = shouldShowGuide;
                setOnTouchListener(new OnTouchListener() {
                    float initialX;
                    float initialY;
                    float lastX;
                    float lastY;
                    // The system paging slop serves both as the tap threshold and as the drag
                    // distance needed per frame step.
                    int touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean consumer = false;
                        switch (event.getActionMasked()) {
                            // Returning true on DOWN keeps the rest of the gesture coming to this
                            // listener.
                            case MotionEvent.ACTION_DOWN:
                                initialX = event.getX();
                                initialY = event.getY();
                                lastX = event.getX();
                                lastY = event.getY();

                                if (interceptTouchWhenTouchDown) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                consumer = true;
                                break;
                            case MotionEvent.ACTION_UP:
                                lastX = event.getX();
                                lastY = event.getY();
                                // A release within the slop on both axes counts as a tap and
                                // triggers the view's click.
                                if (Math.abs(lastX - initialX) < touchSlop && Math.abs(lastY - initialY) < touchSlop) {
                                    performClick();
                                }
                                getParent().requestDisallowInterceptTouchEvent(false);
                                consumer = true;
                                lastX = 0;
                                lastY = 0;
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                getParent().requestDisallowInterceptTouchEvent(false);
                                consumer = true;
                                lastX = 0;
                                lastY = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                float currX = event.getX();
                                float currY = event.getY();
                                // The offset is measured from the point of the last frame step,
                                // not from the previous event. So with a 16 px slop, a steady 40
                                // px drag to the right steps back two frames.
                                float offsetX = currX - lastX;
                                float offsetY = currY - lastY;

                                float absX = Math.abs(offsetX);
                                float absY = Math.abs(offsetY);

                                // The frame steps only when the movement is mostly horizontal and
                                // longer than the slop, so vertical drags are left to the parent.
                                if (absX > absY && absX > touchSlop) {
                                    if (McbdUtils.isActivityFinished(getContext())) {
                                        return false;
                                    }
                                    // A swipe takes over from auto-play. The listeners are
                                    // detached first so the animation cannot change frames after
                                    // the user does.
                                    if (autoPlayAnimator != null) {
                                        autoPlayAnimator.removeAllListeners();
                                        autoPlayAnimator.removeAllUpdateListeners();
                                        if (autoPlayAnimator.isRunning()) {
                                            autoPlayAnimator.cancel();
                                            autoPlayAnimator = null;
                                        }
                                    }
                                    if (animShowed) {
                                        // 说明已经看过了
                                        PreferenceUtils.putBoolean("key_appearance_image_anim", false);
                                    }
                                    lastX = currX;
                                    lastY = currY;

                                    // Dragging right goes to the previous frame and dragging left
                                    // goes to the next one.
                                    appearanceImageIndex = offsetX > 0 ? --appearanceImageIndex : ++appearanceImageIndex;

                                    // The index wraps around. With 4 frames, -1 becomes 3 and 4
                                    // becomes 0.
                                    if (appearanceImageIndex < 0) {
                                        appearanceImageIndex = image.getFileCount() - 1;
                                    } else if (appearanceImageIndex >= image.getFileCount()) {
                                        appearanceImageIndex = 0;
                                    }
                                    displayImage(image);
                                    // Once scrubbing starts, the parent is kept from stealing the
                                    // rest of the gesture.
                                    getParent().requestDisallowInterceptTouchEvent(true);

                                    // In this class the frame listener is called only from here,
                                    // so auto-play and setFrame do not report frame changes.
                                    if (onFrameChangedListener != null) {
                                        onFrameChangedListener.onFrameChanged(appearanceImageIndex, image.getFileCount());
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        return consumer;
                    }
                });
            }

            @Override
            public void onDecodeFailed() {
                // Falls back to the plain image. Clearing appearanceImage lets the same string be
                // decoded again on the next call.
                markView.setVisibility(INVISIBLE);
                SerialCoverImageView.this.appearanceImage = null;
                SerialCoverImageView.this.image = null;
                if (!fixedSize) {
                    setRatio(0); // 清空原来的比例
                }
                ImageUtils.displayImage(SerialCoverImageView.this, normalImage, ImageUtils.DEFAULT_PLACEHOLDER_TRANSPARENT);
            }
        });
    }

    /**
     * Before decoding finishes, any index is stored and checked later. After decoding, an
     * out-of-range index is ignored. This does not stop auto-play or notify the frame listener.
     */
    public void setFrame(int frameIndex) {
        if (frameIndex != appearanceImageIndex) {
            // 图片还在解析中
            if (image == null) {
                appearanceImageIndex = frameIndex;
            } else {
                if (frameIndex >= 0 && frameIndex < image.getFileCount()) {
                    appearanceImageIndex = frameIndex;
                    displayImage(image);
                }
            }
        }
    }

    /**
     * A still-running load from an earlier frame is cleared so it cannot finish after the newer
     * one. The new target goes into the tag for the next call, and dontAnimate swaps frames
     * without a fade.
     */
    private void displayImage(AppearanceImage image) {
        if (getTag() instanceof Target) {
            Request request = ((Target) getTag()).getRequest();
            if (request != null && request.isRunning()) {
                request.clear();
            }
        }
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                SerialCoverImageView.this.setImageDrawable(resource);
            }
        };
        setTag(target);
        Glide.with(this)
                .asDrawable()
                .apply(new RequestOptions().dontAnimate())
                .load(image.getFileBody(appearanceImageIndex))
                .into(target);
    }

    /**
     * Listeners are removed before cancel(), so the caller's animation listener gets no cancel or
     * end callback from this stop.
     */
    private void stopAutoPlay() {
        if (autoPlayAnimator != null) {
            autoPlayAnimator.removeAllUpdateListeners();
            autoPlayAnimator.removeAllListeners();
            if (autoPlayAnimator.isRunning()) {
                autoPlayAnimator.cancel();
            }
            autoPlayAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the animator the same way stopAutoPlay does, so no update runs against a
        // detached view.
        if (autoPlayAnimator != null) {
            autoPlayAnimator.removeAllUpdateListeners();
            autoPlayAnimator.removeAllListeners();
            if (autoPlayAnimator.isRunning()) {
                autoPlayAnimator.cancel();
            }
            autoPlayAnimator = null;
        }
    }

    public interface OnFrameChangedListener {
        /**
         * 通知调用者图的变换
         *
         * @param currentFrameIdx 当前处于第几张图
         * @param totalFrameCount 总共有多少张图
         */
        void onFrameChanged(int currentFrameIdx, int totalFrameCount);
    }
}
