/*
 * A ViewPager that becomes vertical by swapping touch coordinates and moving each page with a
 * transformer. enableVerticalMode turns this on. After that, every touch event is converted to the
 * other axis before ViewPager handles it, and pages slide on the Y axis instead of the X axis.
 * Measuring uses the request's aspect ratio when one is set, and the largest child size otherwise.
 * Drawing and measuring errors are printed instead of thrown.
 */
package cn.callalin.android.sdk.priv.item.container

import android.graphics.Canvas
import android.support.annotation.RestrictTo
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.priv.data.AdGlobals

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class VerticalViewPager(
        var request: AdContainerCreateRequest? = null
) : ViewPager(request?.context
        ?: AdGlobals.context), Releasable {
    /**
     * Only enableVerticalMode sets this, and nothing clears it, so vertical mode cannot be turned
     * off.
     */
    private var swapAxes = false

    //将ViewPager设置为垂直滚动
    fun enableVerticalMode() {
        swapAxes = true
        setPageTransformer(true, VerticalPageTransformer())
        //不显示越界滚动效果
        setOverScrollMode(View.OVER_SCROLL_NEVER)
    }

    //绘制出现异常时只打印, 不抛出
    override fun dispatchDraw(canvas: Canvas?) {
        try {
            super.dispatchDraw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //设置了宽高比时按宽度计算高度, 否则按子View的尺寸测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            val widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec)
            var widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec)
            var heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec)

            val adOptions = request?.adOptions
            val aspectRatio = adOptions?.aspectRatio ?: 0F

            // The ratio branch is taken only when a request with adOptions exists and the ratio is
            // positive. A null request, for example after release, uses the child-based branch.
            if (request?.adOptions != null && aspectRatio > 0) {
                when (widthSpecMode) {
                    //宽度未精确指定时取子View的最大宽度
                    MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                        // In EXACTLY mode the given width is kept. In other modes the width
                        // becomes the widest measured child.
                        measureChildren(widthMeasureSpec, heightMeasureSpec)
                        widthSpecSize = 0
                        for (i in 0 until childCount) {
                            val childView = getChildAt(i)
                            widthSpecSize = Math.max(childView.measuredWidth, widthSpecSize)
                        }
                    }
                }
                //根据宽度和宽高比计算高度
                val width = widthSpecSize + View.MeasureSpec.EXACTLY
                // The height is width divided by ratio, so a width of 1080 and a ratio of 1.5 give
                // 720. Adding EXACTLY packs size and mode the way makeMeasureSpec does.
                val height = (widthSpecSize / aspectRatio).toInt() + View.MeasureSpec.EXACTLY
                super.onMeasure(width, height)
            } else {
                // Skips GONE children, and uses margins only when the layout params are
                // MarginLayoutParams.
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child != null
                            && child.visibility != View.GONE) {
                        val lp = child.layoutParams
                        if (lp == null
                                || lp !is ViewGroup.MarginLayoutParams) {
                            measureChild(child, widthMeasureSpec, heightMeasureSpec)
                        } else {
                            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                        }
                    }
                }
                //高度赋值
                when (heightSpecMode) {
                //父组件希望子组件的大小就是heightSpecSize, 所以直接赋值heightSpecSize
                    MeasureSpec.EXACTLY -> {
                    }
                    MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                        // In AT_MOST and UNSPECIFIED modes the parent's limit is ignored, and the
                        // height becomes the tallest child. For example, children of 300 and 450
                        // give 450.
                        heightSpecSize = 0
                        for (i in 0 until childCount) {
                            val childView = getChildAt(i)
                            heightSpecSize = Math.max(childView.measuredHeight, heightSpecSize)
                        }
                    }
                }
                //宽度赋值
                when (widthSpecMode) {
                    MeasureSpec.EXACTLY -> {
                    }
                    MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                        widthSpecSize = 0
                        for (i in 0 until childCount) {
                            val childView = getChildAt(i)
                            widthSpecSize = Math.max(childView.measuredWidth, widthSpecSize)
                        }
                    }
                }
                super.onMeasure(widthSpecSize + View.MeasureSpec.EXACTLY, heightSpecSize + View.MeasureSpec.EXACTLY)
            }
        } catch (e: Exception) {
            RuntimeException("已经catch:${e.message}", e).printStackTrace()
            // If measuring fails, the raw spec sizes are used, whatever the spec mode was.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
                    View.MeasureSpec.getSize(heightMeasureSpec))
        }
    }

    //将坐标中X、Y轴颠倒
    private fun swapEventAxes(e: MotionEvent): MotionEvent {
        if (swapAxes) {
            val width = width.toFloat()
            val height = height.toFloat()
            // Scales each coordinate into the other axis. In a 1000×500 view, (400,100) becomes
            // (200,200). Applying the swap again gives back (400,100).
            val newY = e.x / width * height
            val newX = e.y / height * width
            e.setLocation(newX, newY)
        }
        return e
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val count = adapter?.count ?: 0

        //如果当前页数>1,且事件是MotionEvent.ACTION_DOWN, 并且request要求时, disallow父控件的touch事件拦截
        if (ev.action == MotionEvent.ACTION_DOWN && count > 1)
            parent?.let {
                // Stops the parent from stealing the gesture on ACTION_DOWN. This happens only
                // when there is more than one page and the request asks for it.
                if (request?.isRequestNotIntercept == true) {
                    it.requestDisallowInterceptTouchEvent(true)
                }
            }

        //接下来对当前ev进行事件的转换
        val intercepted = super.onInterceptTouchEvent(swapEventAxes(ev))

        //将ev复原成原始的坐标
        swapEventAxes(ev)
        return intercepted
    }

    //转换坐标后交给父类处理
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(swapEventAxes(ev))
    }

    override fun release() {
        request = null
    }


    private class VerticalPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            // 抵消水平滑动, 并改为垂直方向平移
            val translationX = view.width * -position
            val translationY = view.height * position
            // Pages more than one page away are hidden. Pages within one page are fully shown and
            // moved.
            if (position < -1) { // 该view超出左边屏幕
                view.alpha = 0f
            } else if (position <= 1) { //该view在屏幕内
                view.alpha = 1f
                view.translationX = translationX
                view.translationY = translationY
            } else { //超出右边屏幕
                view.alpha = 0f
            }
        }
    }
}
