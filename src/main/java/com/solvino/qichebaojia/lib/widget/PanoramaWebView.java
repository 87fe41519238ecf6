/*
 * WebView that tells a tap from a pan. It records where a gesture starts and marks it as moved
 * once it strays more than touchSlop pixels on either axis, reporting that to the listener. On
 * release it calls performClick only for gestures that never moved. While a finger is down it
 * keeps the parent from intercepting, and every event still goes on to the base class.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.callalin.android.core.webview.core.CallalinWebView;

/**
 * 主要用于全景页面禁用点击跳转，触摸移动超过一定距离认为执行了移动事件，页面点击不执行 {@link #performClick()}
 */
public class PanoramaWebView extends CallalinWebView {

    private boolean webViewMoved = false;
    private OnWebViewMoveListener listener;

    private float downX;
    private float downY;
    private float upX;
    private float upY;

    /**
     * Threshold in raw pixels, not scaled by density.
     */
    private int touchSlop = 2;

    public PanoramaWebView(Context context) {
        this(context, null);
    }

    public PanoramaWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanoramaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnWebViewMoveListener(OnWebViewMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each new gesture starts unmoved.
                webViewMoved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // The listener fires on every move event past the threshold, not just the first.
                if (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) {
                    webViewMoved = true;
                    if (this.listener != null) {
                        listener.onWebViewMove();
                    }
                }
                // The threshold applies from the first touch, so a slow pan counts as a move too.
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                float deltaX = upX - downX;
                float deltaY = upY - downY;
                // Clicks only when neither a move nor the release went past the threshold.
                if (Math.abs(deltaX) <= touchSlop
                        && Math.abs(deltaY) <= touchSlop
                        && !webViewMoved) {
                    // 执行Click，也就是手抬起来的时候如果WebView没有被移动，则执行click
                    performClick();
                }
                // Up and cancel both hand interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event reaches the base class, so the page still handles the touch itself as well.
        return super.onTouchEvent(event);
    }

    public interface OnWebViewMoveListener {
        void onWebViewMove();
    }
}
