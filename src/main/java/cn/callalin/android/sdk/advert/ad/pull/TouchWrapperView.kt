/*
 * A vertical layout with a header frame laid out above its own top edge and a content frame that
 * fills it. The header shows only when the view is scrolled to a negative scrollY. Children added
 * by callers go into the content frame. While interceptTouch is true, the view records down, up
 * and cancel state, and on other events it asks OnTouchInterceptor whether to take the gesture.
 * Moves it takes become scroll steps that OnScrollXInterceptor and OnScrollYInterceptor may change
 * before scrollTo.
 */
package cn.callalin.android.sdk.advert.ad.pull

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import cn.callalin.android.core.utils.LogUtils

/**
 * 针对广告头部，自动显示的处理触摸拦截的组件
 */
class TouchWrapperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
    private val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    //单帧计算的结果
    private var deltaY: Float = 0.toFloat()
    private var deltaX: Float = 0.toFloat()

    /**
     * Each interceptor is optional. When one is null, the raw step is applied or the touch is not
     * taken.
     */
    var onScrollYEventInterceptor: OnScrollYInterceptor? = null
    var onInterceptorTouchEventHandler: OnTouchInterceptor? = null
    var onScrollXEventInterceptor: OnScrollXInterceptor? = null
    //头部容器
    val headerContainer: FrameLayout = FrameLayout(context)
    //内容容器
    val contentContainer: FrameLayout = FrameLayout(context)

    private var touchDown: Boolean = false
    /**
     * Set at ACTION_DOWN in the intercept path and zeroed on up or cancel, so a non-zero value
     * means a press is active.
     */
    private var downActionTime: Long = 0
    //上一次触摸事件的位置，用于计算delta
    private var lastY: Float = 0.toFloat()
    private var lastX: Float = 0.toFloat()

    /**
     * When false, both touch handlers return false and touch never scrolls this view.
     */
    var interceptTouch = true

    init {
        orientation = LinearLayout.VERTICAL
        isClickable = true
        // Calls super.addView because this class's own addView redirects into the content frame.
        super.addView(headerContainer, -1, LinearLayout.LayoutParams(matchParent, WRAP))
        super.addView(contentContainer, -1, LinearLayout.LayoutParams(matchParent, matchParent))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // The header may be as tall as the available height but no taller.
        val headerSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.AT_MOST)
        headerContainer.measure(widthMeasureSpec, headerSpec)

        contentContainer.measure(widthMeasureSpec, heightMeasureSpec)
        // The view takes the content's size. The header adds nothing because it is drawn outside
        // the bounds.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(contentContainer.measuredHeight, View.MeasureSpec.EXACTLY)
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(contentContainer.measuredWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The header sits at negative y, just above the content.
        headerContainer.layout(0, 0 - headerContainer.measuredHeight, headerContainer.measuredWidth, 0)
        contentContainer.layout(0, 0, contentContainer.measuredWidth, contentContainer.measuredHeight)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Existing content is removed first, so the content frame holds only the child added last.
        contentContainer.removeAllViews()
        contentContainer.addView(child, index, params)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var ret = false
        if (interceptTouch) {
            if (ev.action == MotionEvent.ACTION_CANCEL) {
                lastY = ev.rawY
                lastX = ev.rawX
                touchDown = false
                downActionTime = 0
                LogUtils.error("AdHeader", "i cancel action.........")
            } else if (ev.action == MotionEvent.ACTION_DOWN) {
                lastY = ev.rawY
                lastX = ev.rawX
                touchDown = true
                downActionTime = System.currentTimeMillis()
                LogUtils.error("AdHeader", "i down action.........")
            } else if (ev.action == MotionEvent.ACTION_UP) {
                lastY = 0f
                lastX = 0f
                touchDown = false
                downActionTime = 0
                LogUtils.error("AdHeader", "i up action.........")
            } else {
                // lastX and lastY are not updated on moves here, so the interceptor sees the
                // distance from the press. The offsets are negated, so a pulled-down header reads
                // as positive.
                ret = onInterceptorTouchEventHandler != null && onInterceptorTouchEventHandler!!.shouldInterceptTouch(-scrollX, -scrollY, lastX.toInt(), ev.rawX.toInt(), lastY.toInt(), ev.rawY.toInt())
            }
        } else {
            return false
        }
        return ret
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (interceptTouch) {
            if (ev.action == MotionEvent.ACTION_CANCEL) {
                touchDown = false
                downActionTime = 0
                // Applies the finger's last step before the gesture ends.
                handleMove(ev)
                LogUtils.error("AdHeader", "t cancel action.........")
            } else if (ev.action == MotionEvent.ACTION_UP) {
                touchDown = false
                downActionTime = 0
                handleMove(ev)
                LogUtils.error("AdHeader", "t up action.........")
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                handleMove(ev)
                // Returning true keeps move events coming to this view.
                return true
            }
            return false

        } else
            return false
    }

    // ---------------------------------------------------- action move
    private fun handleMove(ev: MotionEvent) {

        // Each delta is the previous raw position minus the current one, plus 0.5, before
        // truncation. A finger going from y 100 to y 110 gives -9.5, which toInt turns into -9.
        deltaX = lastX - ev.rawX + 0.5f
        deltaY = lastY - ev.rawY + 0.5f
        lastY = ev.rawY
        lastX = ev.rawX
        applyScroll()
    }

    private fun applyScroll() {
        val x = deltaX.toInt()
        val y = deltaY.toInt()
        // Offsets are handled in negated form. With scrollY 0 and y -9, yf is 9; the interceptor
        // may change it, and scrollTo(0, -9) pulls the content down 9 px.
        var xf = -(x + scrollX)
        if (onScrollXEventInterceptor != null) {
            xf = onScrollXEventInterceptor!!.interceptScrollX(-scrollX, xf)
        }
        var yf = -(y + scrollY)


        if (onScrollYEventInterceptor != null) {
            yf = onScrollYEventInterceptor!!.interceptScrollY(-scrollY, yf)
        }
        scrollTo(-xf, -yf)
    }

    val isTouchDown: Boolean
        get() = touchDown

    fun getDownActionTime(): Long {
        return downActionTime
    }

    /**
     * Receives the current offset and the proposed offset, both as negated scroll, and returns the
     * offset to apply.
     */
    interface OnScrollYInterceptor {
        fun interceptScrollY(currentY: Int, scrollY: Int): Int
    }

    interface OnScrollXInterceptor {
        fun interceptScrollX(currentX: Int, scrollX: Int): Int
    }

    /**
     * Receives the current negated offsets and the last and new raw positions, and decides whether
     * this view takes the gesture.
     */
    interface OnTouchInterceptor {
        fun shouldInterceptTouch(scrollX: Int, scrollY: Int, lstX: Int, newX: Int, lstY: Int, newY: Int): Boolean
    }
}
